/*
 * Callback pair: a response with a string, or an error with an operation string.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface PasswordResultListener {
    void onSuccessWith(BaseRespon baseRespon, String error);
    void onErrorWith(String error, String operation);
}

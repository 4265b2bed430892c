/*
 * Callback pair for a password check: a response with a string, or error text.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface PasswordCheckListener {
    void onCheckResult(BaseRespon baseRespon, String error);
    void onCheckError(String error);
}

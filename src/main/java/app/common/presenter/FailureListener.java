/*
 * Callback pair: onOk gets a server response, onFail an error text.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface FailureListener {
    void onOk(BaseRespon respond);
    void onFail(String error);
}

/*
 * Receives a request result: the full response, or an error message.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface ResultCallback {
    void onSuccess(BaseRespon response);
    void onError(String error);
}

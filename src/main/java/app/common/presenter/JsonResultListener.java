/*
 * Callback for postJson: onSuccess gets a successful body, onError any failure text.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface JsonResultListener {
    void onSuccess(BaseRespon respon);

    void onError(String error);
}

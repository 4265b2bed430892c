/*
 * Callback pair: onResult gets a server response, onFail a failure message.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface ApiResultListener {
    void onResult(BaseRespon respon);

    void onFail(String message);
}

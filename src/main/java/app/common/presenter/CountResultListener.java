/*
 * Callbacks for an integer-valued response, a plain success, a warning or a failure.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface CountResultListener {
    void onCountResult(BaseRespon<Integer> respon);

    void onSuccess(BaseRespon respon);

    void onWarning(String message);

    void onFailure(String message);
}

/*
 * Reports a request's outcome: the response body, or an error description.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface CommonCallback {
    void onSuccess(BaseRespon body);

    void onFailure(String errorDesc);
}

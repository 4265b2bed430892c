/*
 * Reports one request outcome: a response body, or an error description.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface SimpleResultCallback {
    void onResult(BaseRespon response);

    void onError(String errorDesc);
}

/*
 * Reports a generic request outcome: the server response on success, or an error message.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface ResultCallback2 {
    void onResultSuccess(BaseRespon result);

    void onResultError(String error);
}

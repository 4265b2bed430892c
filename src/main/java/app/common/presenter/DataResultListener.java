/*
 * Callback pair delivering either a server response or an error message.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface DataResultListener {
    void onData(BaseRespon respond);
    void onFailed(String error);
}

/*
 * Callback pair delivering a server response or a warning text.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface WarningListener {
    void onResponse(BaseRespon respond);
    void onWarn(String warning);
}

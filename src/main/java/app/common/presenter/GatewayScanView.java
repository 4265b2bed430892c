/*
 * Receives scanGateway's results through showScanResult and its failure messages through
 * showError3.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface GatewayScanView {
    void showScanResult(BaseRespon response);

    public void showError3(String msg);

}

/*
 * Receives the locks a gateway reports, through showScanLocks, or the failure message from
 * queryGateway, through showError.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GateWayScanLockBean;

import java.util.List;

public interface ScanLockView {
    public void showScanLocks(BaseRespon<List<GateWayScanLockBean>> response);

    public void showError(String msg);
}

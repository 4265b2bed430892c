/*
 * Declares one success callback that takes the whole response, plus an error-message callback.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface ResultView {
    void showResult(BaseRespon response);

    public void showError(String msg);

}

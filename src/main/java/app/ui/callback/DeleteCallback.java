/*
 * Reports a result response with a description string, or an error description.
 */
package app.ui.callback;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface DeleteCallback {
    void onDeleteResult(BaseRespon response, String desc);

    void onDeleteError(String errorDesc);
}

/*
 * Reports a request outcome: response on success, or error description.
 */
package app.ui.callback;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface PasswordCallback {

    void onPasswordSuccess(BaseRespon response);

    void onPasswordError(String errorDesc);
}

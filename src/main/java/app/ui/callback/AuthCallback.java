/*
 * Reports a request outcome: the response on success, or an error description.
 */
package app.ui.callback;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface AuthCallback {

    void onSuccess(BaseRespon response);

    void onAuthError(String errorDesc);
}

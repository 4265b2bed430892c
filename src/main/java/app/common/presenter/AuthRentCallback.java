/*
 * Receives an auth-and-rent outcome: the wrapped AuthAndRentBean response on success, else an
 * error message.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.AuthAndRentBean;
import com.brisario.smartapartment.net.bean.BaseRespon;

public interface AuthRentCallback {
    void onAuthRentSuccess(BaseRespon<AuthAndRentBean> result);

    void onAuthRentError(String error);
}

/*
 * Reports an auth-and-rent result: an error message on failure, or the AuthAndRentBean response on
 * success.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.AuthAndRentBean;
import com.brisario.smartapartment.net.bean.BaseRespon;

public interface AuthRentResultCallback {
    void onAuthRentFailure(String error);

    void onAuthRentSucceeded(BaseRespon<AuthAndRentBean> result);
}

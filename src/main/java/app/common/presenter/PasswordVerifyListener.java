/*
 * Callback for verifyPassword: onVerified gets the body and passed account, onVerifyFailed error
 * text.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface PasswordVerifyListener {
    void onVerified(BaseRespon response, String account);
    void onVerifyFailed(String error);
}

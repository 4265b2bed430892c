/*
 * Declares callbacks for a password screen: a list of RuzhuPwd entries, a result tagged with a
 * request code, and errors with or without a numeric code.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.RuzhuPwd;

import java.util.List;

public interface PasswordView {
    void showPasswords(BaseRespon<List<RuzhuPwd>> response);

    void showError2(String msg);

    void showErrorCode(int code, String msg);

    void showResult(BaseRespon response, int requestCode);


}

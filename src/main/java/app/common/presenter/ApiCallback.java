/*
 * Returns a response with an elecid and password strings, or an error.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

import java.util.List;

public interface ApiCallback {
    void onResult(BaseRespon respon, String elecid, List<String> roomPwd);
    void onError(String error);
}

/*
 * Delivers a BaseRespon holding a list of strings, or an error.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

import java.util.List;

public interface StringListCallback {
    void onStringsLoaded(BaseRespon<List<String>> respon);
    void onError(String error);
}

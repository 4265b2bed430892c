/*
 * Declares callbacks for a response carrying a list of strings, or for an error message.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;

import java.util.List;

public interface StringListView {
    void showStringList(BaseRespon<List<String>> response);

    void onError(String msg);

}

/*
 * Receives area lists at three levels, parent, child and all, each wrapped in a BaseRespon, or an
 * error string.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.AreaBean;
import com.brisario.smartapartment.net.bean.BaseRespon;

import java.util.List;

public interface AreaCallback {
    void onParentAreasLoaded(BaseRespon<List<AreaBean>> response);
    void onChildAreasLoaded(BaseRespon<List<AreaBean>> response);
    void onAreasLoaded(BaseRespon<List<AreaBean>> response);
    void onError(String string);
}

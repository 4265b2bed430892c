/*
 * Delivers a response holding a group list, or an error description when loading fails.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.Group;

import java.util.List;

//获取门锁分组列表回调
public interface GroupCallback {
    void onGroupsLoaded(BaseRespon<List<Group>> response);

    void onGroupsFailed(String errorDesc);
}

/*
 * Delivers a loaded list of MemberPriority entries in a BaseRespon, or an error message.
 */
package app.common.presenter;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.MemberPriority;

import java.util.List;

public interface MemberPriorityCallback {
    void onMemberPriorityLoaded(BaseRespon<List<MemberPriority>> resp);

    void onError(String msg);
}

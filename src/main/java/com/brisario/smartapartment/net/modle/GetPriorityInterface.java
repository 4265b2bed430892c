/*
 * Callback for loading member priorities; success receives the whole list reply, failure receives
 * only message text.
 */
package com.brisario.smartapartment.net.modle;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.MemberPriority;

import java.util.List;

public interface GetPriorityInterface {
    void fail(String msg);

    void getPrioritySuccess(BaseRespon<List<MemberPriority>> respon);
}

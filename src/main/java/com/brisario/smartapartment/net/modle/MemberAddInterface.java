/*
 * Callback through which MemberModle.addMember reports its outcome.
 */
package com.brisario.smartapartment.net.modle;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface MemberAddInterface {
    void fail(String string);

    void addMemberSuccess(BaseRespon respon);
}

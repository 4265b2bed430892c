/*
 * Callbacks for fetching TenantPwd entries: a list wrapped in BaseRespon on success, or a failure
 * message.
 */
package com.brisario.smartapartment.net.modle;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.TenantPwd;

import java.util.List;

public interface ZMKInterface {

    void getZMKSuccess(BaseRespon<List<TenantPwd>> response);

    void fail(String msg);


}

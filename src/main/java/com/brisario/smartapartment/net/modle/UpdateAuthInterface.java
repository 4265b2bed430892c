/*
 * Callbacks for listing and deleting tenant authorizations. Deletion outcomes report the list
 * position of the entry concerned; other failures report only a message.
 */
package com.brisario.smartapartment.net.modle;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.TenantAuth;

import java.util.List;

public interface UpdateAuthInterface {

    void getUpdateAuthSuccess(BaseRespon<List<TenantAuth>> response);

    void deleteUpdateAuthSuccess(BaseRespon response,int position);

    void deleteUpdateAuthFail(int position);

    void fail(String msg);


}

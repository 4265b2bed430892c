/*
 * Callbacks for an update request: the server response on success, otherwise a message.
 */
package com.brisario.smartapartment.net.modle;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface ZMKUpdateInterface {

    void updateSuccess(BaseRespon response);

    void fail(String msg);


}

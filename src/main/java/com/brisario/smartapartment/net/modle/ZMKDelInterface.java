/*
 * Callbacks for a delete request: the server response on success, otherwise a message.
 */
package com.brisario.smartapartment.net.modle;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface ZMKDelInterface {

    void delSuccess(BaseRespon response);
    void fail(String msg);
}

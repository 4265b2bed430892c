/*
 * Callbacks for an add request: the server response on success, otherwise a message.
 */
package com.brisario.smartapartment.net.modle;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface ZMKAddInterface {

    void addSuccess(BaseRespon response);
    void fail(String msg);
}

/*
 * Callback contract for a device check, with three outcomes: success with the response, failure
 * with a message, or the device already being bound.
 */
package com.brisario.smartapartment.net.modle;

import com.brisario.smartapartment.net.bean.BaseRespon;

public interface  CheckDeviceInterface{

    void checkSuccess(BaseRespon data);

    void fail(String msg);

    void hasBind();
}

/*
 * A reply without data, parsed on its own and then turned into the generic form.
 */
package com.brisario.smartapartment.net.bean;

/**
 * A reply with no data, read for BaseRespon&lt;Void&gt;.
 */
public class SimpleResponse {

    public int status;
    public String message;

    /**
     * Copies status and message into a raw BaseRespon whose data stays null, so isSuccess works as
     * it does for replies with data.
     */
    public BaseRespon toLzyResponse() {
        BaseRespon baseRespon = new BaseRespon();
        baseRespon.status = status;
        baseRespon.message = message;
        return baseRespon;
    }
}

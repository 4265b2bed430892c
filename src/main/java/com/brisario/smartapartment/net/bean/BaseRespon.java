/*
 * Generic reply filled by the JSON parser or by SimpleResponse. The fields are public so either
 * can set them.
 */
package com.brisario.smartapartment.net.bean;

/**
 * The server's reply: status 200 is success, message the server's text, data the payload.
 */
public class BaseRespon<T> {

    public int status;
    public String message;
    public T data;

    public boolean isSuccess() {
        // Only exactly 200 counts; any other status, 0 included, is a failure.
        return status == 200;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

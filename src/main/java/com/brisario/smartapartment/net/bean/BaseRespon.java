package com.brisario.smartapartment.net.bean;

/**
 * The server's reply: status 200 is success, message the server's text, data the payload.
 */
public class BaseRespon<T> {

    public int status;
    public String message;
    public T data;

    public boolean isSuccess() {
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }
}

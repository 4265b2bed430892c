/*
 * Request body naming the one binding to remove, set once by the constructor.
 */
package com.brisario.smartapartment.net.bean;

/**
 * Request body for deleting one device binding (card, password or fingerprint): the binding's id.
 */
public class DelDevBindRequest {
    public String id;

    public DelDevBindRequest(String id) {
        this.id = id;
    }
}

/*
 * Request body set once by the constructor. type is a string "1" or "2", not a number.
 */
package com.brisario.smartapartment.net.bean;

/**
 * Tells the server that an A2 lock changed mode: type "2" it became a public lock, "1" a private one.
 */
public class SwitchModeRequest {
    public String gid;
    public String did;
    public String type;

    public SwitchModeRequest(String gid, String did, String type) {
        this.gid = gid;
        this.did = did;
        this.type = type;
    }
}

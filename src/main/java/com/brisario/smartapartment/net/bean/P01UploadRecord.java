/*
 * Holds one operation entry made of three strings, oprType, oprInfo and oprTime, each reached as a
 * public field or through its getter and setter; nothing is parsed or checked.
 */
package com.brisario.smartapartment.net.bean;

public class P01UploadRecord {
    public String oprType;
    public String oprInfo;
    public String oprTime;

    public String getOprInfo() {
        return oprInfo;
    }

    public String getOprTime() {
        return oprTime;
    }

    public String getOprType() {
        return oprType;
    }

    public void setOprInfo(String oprInfo) {
        this.oprInfo = oprInfo;
    }

    public void setOprTime(String oprTime) {
        this.oprTime = oprTime;
    }

    public void setOprType(String oprType) {
        this.oprType = oprType;
    }
}

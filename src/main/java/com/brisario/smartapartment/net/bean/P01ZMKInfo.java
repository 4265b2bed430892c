/*
 * Holds five string values, with public fields, getters, setters, an empty constructor and one
 * constructor that fills every field.
 */
package com.brisario.smartapartment.net.bean;

public class P01ZMKInfo {
    public String zmkInfo;
    public String zmkType;
    public String endDate;
    public String timeType;
    public String userNO;

    public P01ZMKInfo() {

    }

    public String getEndDate() {
        return endDate;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getUserNO() {
        return userNO;
    }

    public String getZmkInfo() {
        return zmkInfo;
    }

    public String getZmkType() {
        return zmkType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setUserNO(String userNO) {
        this.userNO = userNO;
    }

    public void setZmkInfo(String zmkInfo) {
        this.zmkInfo = zmkInfo;
    }

    public void setZmkType(String zmkType) {
        this.zmkType = zmkType;
    }

    /**
     * The arguments come in the reverse of the field declaration order, with timeType first and
     * zmkInfo last. All five are Strings, so a call that follows the field list instead still
     * compiles but stores each value in the wrong field.
     */
    public P01ZMKInfo(String timeType, String endDate, String userNO, String zmkType, String zmkInfo) {
        this.timeType = timeType;
        this.endDate = endDate;
        this.userNO = userNO;
        this.zmkType = zmkType;
        this.zmkInfo = zmkInfo;
    }
}

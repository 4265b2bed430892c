/*
 * Holds the result of an order export: a string execlurl and the ExportOrderItem rows in rentdata.
 * Both fields are public and also have plain getters and setters.
 */
package com.brisario.smartapartment.net.bean;

import java.util.List;

/**
 * 获取订单信息
 */

public class ExportOrderData {

    public String execlurl;
    public List<ExportOrderItem> rentdata;

    public String getExeclurl() {
        return execlurl;
    }

    public void setExeclurl(String execlurl) {
        this.execlurl = execlurl;
    }

    public List<ExportOrderItem> getRentdata() {
        return rentdata;
    }

    public void setRentdata(List<ExportOrderItem> rentdata) {
        this.rentdata = rentdata;
    }
}

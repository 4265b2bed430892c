/*
 * Models a response envelope made of status, message, a success flag and a timestamp. The envelope
 * wraps one nested DataBean holding a record's project, flag, software and hardware version
 * strings, url, upload time and download count. There is no constructor, so data starts null until
 * setData runs; check it before reading its fields.
 */
package com.brisario.smartapartment.net.bean;

public class UpdateOtaBean {

    public DataBean data;
    public int status;
    public String message;
    /**
     * success and status are stored independently, and nothing here derives one from the other.
     */
    public boolean success;
    /**
     * timestamp is a long, so values past the int range, such as millisecond epoch times, fit
     * without overflow.
     */
    public long timestamp;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The class is static, so it can be created on its own as new UpdateOtaBean.DataBean() without
     * an outer instance.
     */
    public static class DataBean {

        public int id;
        public String btproject;
        public String btflag;
        /**
         * btsoftver and bthardver are Strings. Comparing them as text orders "10" before "9", so
         * split them and compare the numeric parts when ordering versions.
         */
        public String btsoftver;
        public String bthardver;
        public String bturl;
        public String btuptime;
        /**
         * btdlcount is an int and starts at 0 until it is set.
         */
        public int btdlcount;

        public int getBtdlcount() {
            return btdlcount;
        }

        public String getBtflag() {
            return btflag;
        }

        public String getBthardver() {
            return bthardver;
        }

        public String getBtproject() {
            return btproject;
        }

        public String getBtsoftver() {
            return btsoftver;
        }

        public String getBtuptime() {
            return btuptime;
        }

        public String getBturl() {
            return bturl;
        }

        public int getId() {
            return id;
        }

        public void setBtdlcount(int btdlcount) {
            this.btdlcount = btdlcount;
        }

        public void setBtflag(String btflag) {
            this.btflag = btflag;
        }

        public void setBthardver(String bthardver) {
            this.bthardver = bthardver;
        }

        public void setBtproject(String btproject) {
            this.btproject = btproject;
        }

        public void setBtsoftver(String btsoftver) {
            this.btsoftver = btsoftver;
        }

        public void setBtuptime(String btuptime) {
            this.btuptime = btuptime;
        }

        public void setBturl(String bturl) {
            this.bturl = bturl;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}

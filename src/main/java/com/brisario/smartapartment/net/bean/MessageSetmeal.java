/*
 * Holds a mid and four int SMS counters, each with a getter and setter. The counters are
 * independent: setting smscost or smstotal does not change smsremain, and no method checks that
 * the numbers add up or stay non-negative.
 */
package com.brisario.smartapartment.net.bean;

public class MessageSetmeal {
    public String mid;
    public int smscost;
    public int smsfree;
    public int smsremain;
    public int smstotal;

    public String getMid() {
        return mid;
    }

    public int getSmscost() {
        return smscost;
    }

    public int getSmsfree() {
        return smsfree;
    }

    public int getSmsremain() {
        return smsremain;
    }

    public int getSmstotal() {
        return smstotal;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSmscost(int smscost) {
        this.smscost = smscost;
    }

    public void setSmsfree(int smsfree) {
        this.smsfree = smsfree;
    }

    public void setSmsremain(int smsremain) {
        this.smsremain = smsremain;
    }

    public void setSmstotal(int smstotal) {
        this.smstotal = smstotal;
    }
}

/*
 * Order statistics: a per-day list of FormRentDayItem, a rent percentage and an income.
 */
package com.brisario.smartapartment.net.bean;

import java.util.List;

/**
 * 订单统计
 */

public class FormRentStatistics {

    public List<FormRentDayItem> day;
    /**
     * rentpercent is a double and income an int, so income holds whole units only. Both read zero
     * when the value is never set.
     */
    public double rentpercent;
    public int income;

    public List<FormRentDayItem> getDay() {
        return day;
    }

    public void setDay(List<FormRentDayItem> day) {
        this.day = day;
    }

    public double getRentpercent() {
        return rentpercent;
    }

    public void setRentpercent(double rentpercent) {
        this.rentpercent = rentpercent;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }
}

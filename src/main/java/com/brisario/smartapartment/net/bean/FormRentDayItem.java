/*
 * One row of statistics as parsed. The values stay text, so callers must parse income and
 * rentpercent themselves.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 每日统计: one day of the rent statistics (date yyyy-MM-dd, the day's income and rent rate, as
 * text).
 */
public class FormRentDayItem {
    public String date;
    public String income;
    public String rentpercent;

    public String getDate() {
        return date;
    }

    public String getIncome() {
        return income;
    }

    public String getRentpercent() {
        return rentpercent;
    }
}

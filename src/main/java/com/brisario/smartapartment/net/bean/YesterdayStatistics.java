/*
 * Holds two figures, an int income and a double rentpercent, each with a getter and setter.
 */
package com.brisario.smartapartment.net.bean;

public class YesterdayStatistics {
    /**
     * income is an int, so it holds whole numbers only.
     */
    public int income;
    public double rentpercent;

    public int getIncome() {
        return income;
    }

    public double getRentpercent() {
        return rentpercent;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public void setRentpercent(double rentpercent) {
        this.rentpercent = rentpercent;
    }
}

/*
 * Carries a roid with a start and an end moment, each split into separate year, Mouth, day and
 * hour ints; there are no minute fields.
 */
package com.brisario.smartapartment.net.bean;

public class SelDateLimitBean {
    public String roid;
    /**
     * All eight ints default to 0. Nothing checks their ranges or that the start comes before the
     * end, so an unset bean reads as year 0, day 0, hour 0.
     */
    public int startYear;
    /**
     * This class does not fix whether months count from 0, as in java.util.Calendar, or from 1.
     * Code that writes these fields and code that reads them must agree.
     */
    public int startMouth;
    public int startDay;
    public int startHour;
    public int endYear;
    public int endMouth;
    public int endDay;
    public int endHour;

    public int getEndDay() {
        return endDay;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMouth() {
        return endMouth;
    }

    public int getEndYear() {
        return endYear;
    }

    public String getRoid() {
        return roid;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMouth() {
        return startMouth;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMouth(int endMouth) {
        this.endMouth = endMouth;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setRoid(String roid) {
        this.roid = roid;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMouth(int startMouth) {
        this.startMouth = startMouth;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }
}

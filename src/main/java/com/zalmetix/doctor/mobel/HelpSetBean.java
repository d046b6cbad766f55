/*
 * Holds one day label and three time strings, for morning, afternoon and night, as a mutable value
 * object. The single constructor sets all four at once, and each setter replaces one of them.
 * Nothing is parsed or checked, so any string, null included, is stored and returned as given.
 */
package com.zalmetix.doctor.mobel;

public class HelpSetBean {
    private String day;
    private String morningTime;
    private String afternoonTime;
    private String atNightTime;

    public HelpSetBean(String day, String morningTime, String afternoonTime, String atNightTime) {
        this.day = day;
        this.morningTime = morningTime;
        this.afternoonTime = afternoonTime;
        this.atNightTime = atNightTime;
    }

    public String getMorningTime() {
        return morningTime;
    }

    public void setMorningTime(String morningTime) {
        this.morningTime = morningTime;
    }

    public String getAfternoonTime() {
        return afternoonTime;
    }

    public void setAfternoonTime(String afternoonTime) {
        this.afternoonTime = afternoonTime;
    }

    public String getAtNightTime() {
        return atNightTime;
    }

    public void setAtNightTime(String atNightTime) {
        this.atNightTime = atNightTime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}

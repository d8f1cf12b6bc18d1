/*
 * Immutable record of one reminder's request code, texts, recipe ids and fire time, set once in
 * the constructor and read through getters. recipeIds is held as a single string rather than a
 * list.
 */
package com.ma.chefchilli.dto;

/**
 * One planned-menu reminder, as stored in user.db table tablealarmnotifier.
 * Month is 0-based and hour is 0-23, as Calendar uses them.
 */
public class AlarmEntry {
    private int requestCode;
    private String title;
    private String description;
    private String recipeIds;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private String timeSet;

    /**
     * Example: a reminder at 9:30 PM in January is passed as month 0, hour 21 and minute 30, with
     * day and year as on the calendar.
     */
    public AlarmEntry(int requestCode, String title, String description, String recipeIds,
                      int year, int month, int day, int hour, int minute, String timeSet) {
        this.requestCode = requestCode;
        this.title = title;
        this.description = description;
        this.recipeIds = recipeIds;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.timeSet = timeSet;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getRecipeIds() {
        return this.recipeIds;
    }

    public int getYear() {
        return this.year;
    }

    public int getMonth() {
        return this.month;
    }

    public int getDay() {
        return this.day;
    }

    public int getHour() {
        return this.hour;
    }

    public int getMinute() {
        return this.minute;
    }
}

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

    public AlarmEntry(int requestCode2, String title2, String description2, String recipeIds2,
                      int year2, int month2, int day2, int hour2, int minute2, String timeSet2) {
        this.requestCode = requestCode2;
        this.title = title2;
        this.description = description2;
        this.recipeIds = recipeIds2;
        this.year = year2;
        this.month = month2;
        this.day = day2;
        this.hour = hour2;
        this.minute = minute2;
        this.timeSet = timeSet2;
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

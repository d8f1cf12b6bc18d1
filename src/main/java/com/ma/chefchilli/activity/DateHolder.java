/*
 * Mutable holder for the year, month and day picked in the menu planner.
 */
package com.ma.chefchilli.activity;

class DateHolder{
	final MenuPlanner planner;
	/**
	 * month is zero-based, as the date picker reports it.
	 */
	int year, month, day;
	DateHolder(MenuPlanner planner){
		this.planner=planner;
	}
}

/*
 * Mutable holder for the hour (0 to 23) and minute picked in the menu planner.
 */
package com.ma.chefchilli.activity;

class TimeHolder{
	final MenuPlanner planner;
	int hour, minute;
	TimeHolder(MenuPlanner planner){
		this.planner=planner;
	}
}

/*
 * Validates and saves a menu planner entry when the add button is pressed. The checks run in
 * order: a name is entered, a menu type (pendingTitle) is set, the stored coinCount is at least 5,
 * and the picked date and time lie after now. A failed check shows a toast, except that too few
 * coins opens an alert with an option to get coins. If all checks pass, an entry is built from the
 * picked recipes. Unless an equal entry is already saved, it is inserted in the database, a
 * reminder is scheduled under a random request code, and 5 coins are taken off.
 */
package com.ma.chefchilli.activity;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ma.chefchilli.database.DatabaseHelper;
import com.ma.chefchilli.dto.AlarmEntry;
import com.ma.chefchilli.utils.AppUtils;

import java.util.Calendar;

class PlannerAddClickListener implements View.OnClickListener{
	
	final MenuPlanner planner;
	PlannerAddClickListener(MenuPlanner planner){
		this.planner=planner;
	}
	@Override
	public void onClick(View v) {
		planner.hideKeyboard();
		if(!planner.nameEditText.getText().toString().trim().equalsIgnoreCase("")){
			if(!planner.pendingTitle.trim().equalsIgnoreCase("")){
				if(planner.preferences.getInt("coinCount", 0)>=5){
					// Gives a six-digit code from 100000 to 999999, shared by the stored alarm and
					// its scheduled reminder.
					planner.requestCode = 100000 + planner.random.nextInt(900000);
					planner.timeCalendar = Calendar.getInstance();
					// A copy of now gets the picked fields, with seconds and milliseconds zeroed,
					// so the compare below tests the exact picked minute against the current
					// instant.
					planner.dateCalendar = (Calendar) planner.timeCalendar.clone();
					planner.dateCalendar.set(Calendar.HOUR_OF_DAY, planner.pickedTime.hour);
					planner.dateCalendar.set(Calendar.MINUTE, planner.pickedTime.minute);
					planner.dateCalendar.set(Calendar.SECOND, 0);
					planner.dateCalendar.set(Calendar.MILLISECOND, 0);
					planner.dateCalendar.set(Calendar.YEAR, planner.pickedDate.year);
					// Months are zero-based here, as the date picker supplies them.
					planner.dateCalendar.set(Calendar.MONTH, planner.pickedDate.month);
					planner.dateCalendar.set(Calendar.DAY_OF_MONTH, planner.pickedDate.day);
					
					// The time must be strictly in the future; the current minute or earlier is
					// rejected.
					if (planner.dateCalendar.compareTo(planner.timeCalendar) > 0) {
						StringBuilder builder = new StringBuilder();
						String recipeIds = "";
						// Ids are joined with '|' and the trailing '|' is cut below; for example,
						// 3 and 7 give "3|7".
						for (Integer recipeId : planner.extras.getIntegerArrayList("recipeIdList")) {
							recipeIds += recipeId + "|";
						}
						for (String position : planner.extras.getStringArrayList("recipePositionList")) {
							// Each position gets ", " appended, and "of <name> for <pendingTitle>"
							// follows, forming the reminder text.
							builder.append(AppUtils.capitalizeWords(position + ", ", " "));
						}
						recipeIds = recipeIds.substring(0, recipeIds.length() - 1);
						builder.append("of " + AppUtils.capitalizeWords(planner.nameEditText.getText().toString(), " ").trim() + " for " + planner.pendingTitle);
						AlarmEntry alarmEntry= new AlarmEntry(planner.requestCode, "ChefChili", builder.toString(), recipeIds.toString(), planner.pickedDate.year, planner.pickedDate.month, planner.pickedDate.day, planner.pickedTime.hour, planner.pickedTime.minute, planner.pendingDescription);
						// The duplicate check runs before anything is stored, scheduled or
						// charged.
						if(!planner.isMenuItemSaved(alarmEntry)){
							try {
								// An analytics failure is only logged, so it never stops the save.
								AppUtils.getInstance().logEvent("Added to Menu planner");
							} catch (Exception e) {
								e.printStackTrace();
							}
							DatabaseHelper.getInstance(planner.getApplicationContext()).insertAlarm("ChefChili", builder.toString(), recipeIds.toString(), planner.requestCode, planner.pickedDate.year, planner.pickedDate.month, planner.pickedDate.day, planner.pickedTime.hour, planner.pickedTime.minute,
									planner.pendingDescription);
							planner.scheduleReminder(planner.dateCalendar, planner.requestCode, "ChefChili", builder.toString(),recipeIds);
							planner.preferencesEditor = planner.preferences.edit();
							// The count is read again from preferences when the 5 coins are taken
							// off. commit writes it at once.
							planner.preferencesEditor.putInt("coinCount", planner.preferences.getInt("coinCount", 0)-5);
							planner.preferencesEditor.commit();
						} 
						else{
							Toast toast=Toast.makeText(planner, R.string.can_t_add_duplicate_planned_recipe, Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							toast.show();
						}
					} else {
						Toast toast=Toast.makeText(planner, R.string.choose_date_msg, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
					}
				}
				else{
					AlertDialog.Builder builder = new AlertDialog.Builder(planner);
					builder.setMessage(R.string.you_need_to_earn_coins_to_purchase_menu_planner);
					builder.setTitle(R.string.sub_title_get_coins);
					// Both buttons get helpers that hold this listener, so they can reach the
					// planner.
					builder.setPositiveButton(planner.getString(R.string.get_dracoins), new PlannerGetCoinsClickListener(this));
					builder.setNegativeButton(planner.getString(R.string.cancel_button_alert_text), new CancelClickListener(this));	
					builder.show();
				}
			} else{
				Toast toast=Toast.makeText(planner, R.string._menu_planner_type_not_entered_msg, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
		} else{
			Toast toast=Toast.makeText(planner, R.string._menu_planner_name_not_entered_msg, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
	}
	
}

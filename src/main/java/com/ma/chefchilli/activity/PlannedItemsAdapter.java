/*
 * RecyclerView adapter that lists planned menu entries. Each row shows "Prepare <description>."
 * and a line with the day, the short month name, the year and a 12-hour time. Tapping the row and
 * tapping its close view each get a listener bound to that row's position.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ma.chefchilli.dto.AlarmEntry;

import java.text.DateFormatSymbols;
import java.util.List;

public class PlannedItemsAdapter extends RecyclerView.Adapter {

	Context context;
	/**
	 * Held by reference, so changes to this list show after the adapter is notified.
	 */
	List<AlarmEntry> items;

	public PlannedItemsAdapter(Context context, List<AlarmEntry> list) {
		this.context = context;
		this.items = list;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		PlannedItemViewHolder holder = (PlannedItemViewHolder) viewHolder;
		bindHolder(holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
		return createHolder(group, viewType);
	}

	public void bindHolder(PlannedItemViewHolder holder, int position) {
		// For example, a description of "soup" gives "Prepare soup.".
		String text = "Prepare " + items.get(position).getDescription() + ".";
		String time = null;
		// Hours 0 to 11 are AM, others PM, and minutes are printed without padding.
		// Hour 0 (midnight and noon) shows as 12 on the 12-hour clock.
		int shownHour = items.get(position).getHour() % 12 == 0 ? 12 : items.get(position).getHour() % 12;
		// For example, hour 14 and minute 5 give "2:5 PM"; hour 0 and minute 30 give "12:30 AM".
		if (items.get(position).getHour() % 12 == items.get(position).getHour()) {
			time = shownHour + ":" + items.get(position).getMinute() + " AM";
		} else if (items.get(position).getHour() % 12 >= 0) {
			time = shownHour + ":" + items.get(position).getMinute() + " PM";
		}
		holder.descriptionView.setText(text);
		// The month indexes getShortMonths directly, so it must be zero-based (0 to 11). Month
		// names follow the default locale.
		holder.dateTimeView.setText(items.get(position).getDay() + "-" + (new DateFormatSymbols().getShortMonths())[items.get(position).getMonth()] + "-" + items.get(position).getYear() + " " + time);
		// Each listener keeps the position from bind time, so it goes stale if items move without
		// a rebind.
		holder.mainLayout.setOnClickListener(new MenuAlarmClickListener(this, position));
		holder.closeView.setOnClickListener(new DeleteMenuClickListener(this, position));
	}

	public PlannedItemViewHolder createHolder(ViewGroup parent, int viewType) {
		// Inflated with attachToRoot false because RecyclerView attaches the row itself.
		View v = LayoutInflater.from(context).inflate(R.layout.one_item_remove_alarm_layout, parent, false);
		return new PlannedItemViewHolder(this, v);
	}
}

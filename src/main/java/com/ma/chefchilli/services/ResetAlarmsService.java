/*
 * Started service that registers the stored meal-planner alarms with AlarmManager again, for
 * example after a boot. onStart loads every AlarmEntry and builds its trigger time from the stored
 * fields. Entries that are not yet past are scheduled through scheduleAlarm, past ones are
 * deleted, and then the service stops itself. All of this runs synchronously inside onStart.
 */
package com.ma.chefchilli.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ma.chefchilli.database.DatabaseHelper;
import com.ma.chefchilli.dto.AlarmEntry;

import java.util.Calendar;
import java.util.List;

public class ResetAlarmsService extends Service {

    /**
     * Scratch calendar, replaced with a fresh instance for each entry.
     */
    private Calendar calendar;

    /* (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent) */
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    /* (non-Javadoc)
     * @see android.app.Service#onStart(android.content.Intent, int) */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        List<AlarmEntry> alarms = DatabaseHelper.getInstance(getApplicationContext()).getAlarms();
        if (alarms != null && !alarms.isEmpty()) {
            for (int i = 0; i < alarms.size(); i++) {
                calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, alarms.get(i).getHour());
                calendar.set(Calendar.MINUTE, alarms.get(i).getMinute());
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(Calendar.YEAR, alarms.get(i).getYear());
                // Calendar.MONTH is zero-based, so getMonth() is used as a zero-based month: 10
                // lands in November.
                calendar.set(Calendar.MONTH, alarms.get(i).getMonth());
                calendar.set(Calendar.DAY_OF_MONTH, alarms.get(i).getDay());
                try {
                    // An entry set for 18:00 today, checked at 17:30, is scheduled. One set for
                    // 17:00 is already past and its row is deleted.
                    if (calendar.getTimeInMillis() >= Calendar.getInstance().getTimeInMillis()) {
                        scheduleAlarm(calendar, alarms.get(i).getRequestCode(), this, alarms.get(i).getTitle(), alarms
                                .get(i).getDescription(), alarms.get(i).getRecipeIds());
                    }
                    else {
                        DatabaseHelper.getInstance(getApplicationContext()).deleteAlarm(alarms.get(i).getRequestCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Both calls end this service after the single pass over the alarms.
            stopService(intent);
            stopSelf();
        } catch (Exception e) {
            Log.e("Service error", "error while stopping the service");
            e.printStackTrace();
        }

    }

    /**
     * The extras use the keys AlarmReceivedBroadcastReceiver reads. The request code is also the
     * PendingIntent request code, so each alarm gets its own PendingIntent, and scheduling the
     * same code again replaces the earlier alarm.
     */
    public void scheduleAlarm(Calendar calendar, int requestCode, Context c, String title, String description,
            String recipeIds) {
        Intent intent = new Intent(this, AlarmReceivedBroadcastReceiver.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("title", title);
        intent.putExtra("recipeids", recipeIds);
        intent.putExtra("description", description);
        PendingIntent pi = PendingIntent.getBroadcast(this, requestCode, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at the given wall-clock time and wakes the device if it is asleep.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
    }


}

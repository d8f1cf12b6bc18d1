/*
 * Grants 20 coins for every ten minutes of foreground use. It pairs activity start and stop
 * callbacks with an AlarmManager broadcast. onActivityStarted and onActivityStopped both increase
 * a shared startStopCount in the ccSharedPreference file. They use its parity, together with the
 * class name of the last stopped activity, to decide whether the app is still in use or has left
 * the foreground. While in use, currentTime marks the start of the current ten-minute interval. On
 * leaving, the elapsed part is saved as timeSpent so the next schedule resumes it.
 * Splash.appContext is set while in use and cleared on leaving, and onReceive only pays out while
 * it is set.
 */
package com.ma.chefchilli.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

public class CoinsBroadcastReceiver extends BroadcastReceiver {

    /**
     * Each call adds one to startStopCount and commits before branching, so the parity checks
     * below see a count that includes this start.
     */
    public static void onActivityStarted(Context context) {
        System.out.println("CBR start "+context.getClass().getName());
        SharedPreferences preferences = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("startStopCount", preferences.getInt("startStopCount", 0)+1);
        editor.commit();

        // lastActivityName is non-empty only right after onActivityStopped, and it is cleared at
        // the end of this method. A match therefore means the activity that just stopped is
        // starting again, which is treated as a return to the foreground.
        if(!context.getClass().getName().equalsIgnoreCase(preferences.getString("lastActivityName", ""))) {
            if(!(context instanceof Splash)) {
                // Splash is left out of this bookkeeping. With an odd count the pending alarm is
                // cancelled, though cancelCoinAlarm acts only once the count exceeds 2. With an
                // even count the time since currentTime is stored as timeSpent.
                if(preferences.getInt("startStopCount", 0) % 2 != 0) {
                    cancelCoinAlarm(context,preferences,editor);
                }else {
                    // Example: currentTime 1,000,000 and now 1,180,000 store a timeSpent of
                    // 180,000 ms; a missing currentTime defaults to now, giving 0.
                    editor.putLong("timeSpent", (System.currentTimeMillis() - preferences.getLong("currentTime", System.currentTimeMillis())));
                    editor.commit();
                }
            }

        }else {
            // Marks the app as in use so that onReceive will pay out, then restarts the ten-minute
            // alarm from any saved timeSpent.
            Splash.appContext = context;

            scheduleCoinAlarm(context,preferences,editor);

            // This is a second increment for the same start, so a return to the foreground moves
            // the count by two in total.
            editor.putInt("startStopCount",  preferences.getInt("startStopCount", 0)+1);
            editor.commit();
        }
        // Cleared so that only a start that immediately follows a stop of the same activity takes
        // the else branch above.
        editor.putString("lastActivityName", "");
        editor.commit();
    }

    private static void scheduleCoinAlarm(Context context, SharedPreferences preferences,
                                          SharedPreferences.Editor editor) {

        // A zero timeSpent means no partial interval is pending, so a fresh interval starts now
        // and the alarm fires 600000 ms (ten minutes) later.
        if(preferences.getLong("timeSpent", 0) == 0){
            editor.putLong("currentTime", System.currentTimeMillis());
            editor.commit();

            AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            // Both branches pass the PendingIntent built by createCoinAlarmIntent. Setting it
            // again therefore replaces any earlier coin alarm instead of adding a second one.
            alarm.set(
                    AlarmManager.RTC_WAKEUP,
                    preferences.getLong("currentTime", 0)+600000L,
                    createCoinAlarmIntent(context) );
        }else {
            // Resume the interval, counting time already spent
            editor.putLong("currentTime", (System.currentTimeMillis() - preferences.getLong("timeSpent", 0)));
            // Example: a timeSpent of 240,000 moves currentTime four minutes into the past, so the
            // alarm fires six minutes from now. timeSpent is zeroed because it is now absorbed
            // into currentTime.
            editor.putLong("timeSpent", 0);
            editor.commit();

            AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            alarm.set(AlarmManager.RTC_WAKEUP,
                    preferences.getLong("currentTime", System.currentTimeMillis())+600000L, createCoinAlarmIntent(context) );
        }
    }

    /**
     * Records the stopping activity's name for the next onActivityStarted, then uses the
     * incremented count to decide between leaving the foreground and continuing a session.
     */
    public static void onActivityStopped(Context context) {
        System.out.println("CBR stop "+context.getClass().getName());
        SharedPreferences preferences = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("startStopCount", preferences.getInt("startStopCount", 0)+1);
        editor.putString("lastActivityName",  context.getClass().getName());
        editor.commit();

        // A zero or even count after this stop counts as leaving the foreground. The alarm is
        // cancelled, the elapsed part of the interval is saved as timeSpent, and appContext is
        // cleared so a late broadcast grants nothing. An odd count cancels the alarm and
        // reschedules it at once, carrying over any saved timeSpent.
        if(preferences.getInt("startStopCount", 0) == 0 || preferences.
                getInt("startStopCount", 0) % 2 == 0){
            cancelCoinAlarm(context,preferences,editor);

            editor.putLong("timeSpent", (System.currentTimeMillis() - preferences.getLong("currentTime", System.currentTimeMillis())));
            editor.commit();

            Splash.appContext = null;

            System.out.println("Time Spent(s)="+preferences.getLong("timeSpent", 0)/ 1000);
        }else {
            cancelCoinAlarm(context,preferences,editor);

            System.out.println("Time Spent(s) at start of new session="+preferences.getLong("timeSpent", 0)/1000);

            scheduleCoinAlarm(context,preferences,editor);
        }

        // When the splash screen stops while destroySplash is set, the counter restarts from zero,
        // overriding the increment made at the top of this call.
        if(context instanceof Splash && preferences.getBoolean("destroySplash", false)) {
            editor.putInt("startStopCount", 0);
            editor.commit();
        }
    }

    private static void cancelCoinAlarm(Context context, SharedPreferences preferences,
                                        SharedPreferences.Editor editor) {
        // Counts of 2 or less skip the cancel. The intent repeats the target class, action and
        // request code 51 used by createCoinAlarmIntent, which AlarmManager needs in order to
        // match and remove the scheduled alarm.
        if(preferences.getInt("startStopCount", 0) > 2){
            Intent intent = new Intent(context,CoinsBroadcastReceiver.class);
            intent.setAction("com.ma.chefchilli.activity.TenCoinsActivityBrodCast");

            System.out.println("on start called "+context.getClass().getName());

            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(context, 51, intent, 0);

            AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    private static PendingIntent createCoinAlarmIntent(Context context){
        Intent intent = new Intent(context,CoinsBroadcastReceiver.class);
        intent.setAction("com.ma.chefchilli.activity.TenCoinsActivityBrodCast");
        return PendingIntent.getBroadcast(context, 51, intent, 0);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Pays out only for the coin action, and only while appContext shows the app is in use.
        if(intent.getAction().equalsIgnoreCase("com.ma.chefchilli.activity.TenCoinsActivityBrodCast")
                && Splash.appContext != null){
            System.out.println("Time Spent Dracoins Recieved");
            SharedPreferences preferences = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Adds 20 coins and starts a new interval at the current time with no carried-over
            // time. It then schedules the next alarm ten minutes out with the same request code,
            // so it stays cancellable.
            editor.putInt("coinCount", preferences.getInt("coinCount", 0)+20);
            editor.putLong("currentTime", System.currentTimeMillis());
            editor.putLong("timeSpent", 0);
            editor.commit();

            Intent alarmIntent = new Intent(context,CoinsBroadcastReceiver.class);
            alarmIntent.setAction("com.ma.chefchilli.activity.TenCoinsActivityBrodCast");
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(context, 51, alarmIntent, 0);
            AlarmManager alarmManager =	(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP,
        		    System.currentTimeMillis()+600000L, pendingIntent );

            Toast toast = Toast.makeText(context,
                    context.getString(R.string.coin_gain_msg1)+" "+20+" "+context.getString(R.string.coin_gain_msg2),
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();

        }else if(Splash.appContext == null){
            // Any broadcast that arrives while appContext is null resets startStopCount to zero
            // instead of paying out.
            SharedPreferences preferences = context.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("startStopCount", 0);
            editor.commit();
        }
    }
}

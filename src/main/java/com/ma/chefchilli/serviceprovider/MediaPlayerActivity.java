/*
 * Full-screen alarm screen for a meal-planner reminder. It takes the title, description, recipe
 * ids and notification id from the launching intent's extras and shows them. It then loops a
 * bundled sound on the alarm stream at maximum volume and vibrates continuously. initAudio must
 * run before playAlarm, because it records the original alarm volume and creates the player;
 * stopAlarm restores that volume and resets the player. The button listeners read the
 * package-visible fields and call stopAlarm, onStop calls it again, and onDestroy cancels the
 * vibration.
 */
package com.ma.chefchilli.serviceprovider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ma.chefchilli.activity.R;
import com.ma.chefchilli.utils.AppUtils;

import java.io.IOException;

@SuppressLint("NewApi")
public class MediaPlayerActivity extends Activity {

    private TextView titleView, messageView;
    private Button openRecipeButton, okButton;

    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * Alarm-stream volume captured in initAudio, written back by stopAlarm.
     */
    private int originalVolume;
    /**
     * Package-visible so OpenRecipeListener can cancel the vibration directly.
     */
    Vibrator vibrator;
    int counter = 1;
    String recipeIds;
    /**
     * Id of the status-bar notification for this alarm, taken from the "notificationId" extra,
     * which AlarmReceivedBroadcastReceiver sets to 1545.
     */
    int notificationId;

    public void initAudio() {
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        mediaPlayer = new MediaPlayer();
    }

    public void playAlarm(String uri) {
        // Fallback: if parsing the given uri throws, the default ringtone plays instead.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        try {
            Uri alarmUri = Uri.parse(uri);
            if (alarmUri != null) {
                alarmSound = alarmUri;
            }
        } catch (Exception e) {
        }

        try {
            // A player that is already running keeps its current source and is not set up a second
            // time.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.setDataSource(this, alarmSound);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mediaPlayer.setLooping(true);
                // Synchronous prepare. An IOException from any of these steps shows the toast and
                // leaves the alarm silent.
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (IOException e) {
            Toast.makeText(this, "Your alarm sound was unavailable.", Toast.LENGTH_LONG).show();
        }
        // Raised to maximum after the start attempt whether or not playback began; stopAlarm
        // restores the saved level.
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), AudioManager.FLAG_PLAY_SOUND);
    }

    public void stopAlarm() {
        // The volume is restored before the player is stopped, so the stream never stays at
        // maximum once the alarm ends.
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, originalVolume, AudioManager.FLAG_PLAY_SOUND);
        // reset returns the player to the idle state so a later playAlarm can set a new data
        // source.
        // The buttons stop it before onStop does again; stop() on a reset player throws.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed first so failures during the rest of setup are handled.
        AppUtils.installUncaughtHandler();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_player_layout);

        titleView = (TextView) findViewById(R.id.customalert_title);
        messageView = (TextView) findViewById(R.id.customalert_msg);

        openRecipeButton = (Button) findViewById(R.id.open_recipe);
        okButton = (Button) findViewById(R.id.ok_button);

        initAudio();
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so this screen relies on being started with
        // extras. A missing "notificationId" reads as 0.
        recipeIds = intent.getExtras().getString("recipeids");
        notificationId = intent.getExtras().getInt("notificationId");
        titleView.setText(AppUtils.capitalizeWords(intent.getExtras().getString("title"), " "));
        messageView.setText(getString(R.string.hey_its_time_for_prep) + " "
                + AppUtils.capitalizeWords(intent.getExtras().getString("description"), " ").trim() + ".");
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.key_collection;

        playAlarm(uri);

        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern {0, 500, 0} with repeat index 0 gives 500 ms of vibration with no gaps, repeated
        // until cancel() is called.
        vibrator.vibrate(new long[]{0, 500, 0}, 0);

        openRecipeButton.setOnClickListener(new OpenRecipeListener(this));
        okButton.setOnClickListener(new AlarmDismissListener(this));
    }

    @Override
    protected void onDestroy() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            AppUtils.getInstance().startFlurrySession(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        // Runs on every stop, including after a button has already stopped the alarm; stopAlarm's
        // isPlaying guard allows this.
        stopAlarm();
        super.onStop();

        try {
            AppUtils.getInstance().endFlurrySession(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

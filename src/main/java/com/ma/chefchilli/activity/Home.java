/*
 * Runs the landing screen. It picks a background image and, on wide enough screens, pans it with a
 * looping translate animation. It shows a greeting on certain dates and forwards to another screen
 * when the launching intent carries certain flags. It also counts launches to decide when to offer
 * a rate dialog. The launch count and first-launch time live in the ccSharedPreference file.
 * onCreate writes them through the inherited prefsEditor before it may call showRateDialog, which
 * reuses that editor. The animation starts in onResume and is cleared in onStop, and onStart loads
 * banner ads for non-premium users.
 */
package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("NewApi")
public class Home extends ExpandableMenuActivity
{
    
    private View authorView;
    private IconBar iconBar;
    private ImageView backgroundImage;
    private TranslateAnimation backgroundAnimation;
    private long launchCount;
    /**
     * Static, so it counts onStart calls across every Home instance, not just this one.
     */
    static int backCounter = 0;
    AdView adView;
    private AdRequest adRequest;
    SharedPreferences homePrefs;
    private final int premiumFlag = 1;
    private final int holidayMonth = 12;
    private long firstLaunchDate;
    /**
     * Advanced by each changeBackgroundImage call; the modulo there maps it onto backgroundImages.
     */
    public int imageIndex = 0;
    private int[] backgroundImages = new int[] { R.drawable.recipe_img_1, R.drawable.recipe_img_2,
                                                 R.drawable.recipe_img_3, R.drawable.recipe_img_4 };
    Bundle intentExtras;
    
    // set to true to use background
    Boolean useAnimation = false;
    
    void setAuthorEnabled(Boolean setting)
    {
        authorView.setEnabled(setting.booleanValue());
    }
    
    /**
     * Returns the window width in dp, rounded to the nearest whole number. The pixel width comes
     * from getSize on API 13 and later, or getWidth on older releases, then goes through
     * convertPxToDp. For example, 720 px at 320 dpi gives 720 / 2 = 360.
     */
    private int getScreenWidth()
    {
        int w = -1;
        Display display = null;
        Point size = new Point();
        WindowManager windowManager = getWindowManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            display = windowManager.getDefaultDisplay();
            display.getSize(size);
            w = size.x;
        }
        else
        {
            w = windowManager.getDefaultDisplay().getWidth();
        }
        int screenWidth = (int) Math.round(convertPxToDp(w, this.getApplicationContext()));
        System.out.println("Screen Width=" + screenWidth);
        return screenWidth;
    }
    
    /**
     * Gives the same pixel width as getScreenWidth but without the dp conversion; it sizes the
     * rate dialog text.
     */
    private int getRawScreenWidth()
    {
        int w = -1;
        Display display = null;
        Point size = new Point();
        WindowManager windowManager = getWindowManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            display = windowManager.getDefaultDisplay();
            display.getSize(size);
            w = size.x;
        }
        else
        {
            w = windowManager.getDefaultDisplay().getWidth();
        }
        return w;
    }
    
    /**
     * Clears the current image first, then shows the next tile. With four images the shown index
     * runs 0, 1, 2, 3, 0 as imageIndex climbs from 0.
     */
    final void changeBackgroundImage()
    {
        backgroundImage.destroyDrawingCache();
        backgroundImage.setImageResource(0);
        // cycle through background images
        // Update backgroundImages to change or add tiles.
        backgroundImage.setImageResource(backgroundImages[imageIndex++ % backgroundImages.length]);
    }
    
    private void stopBackgroundAnimation()
    {
        if (backgroundImage != null)
        {
            backgroundImage.clearAnimation();
        }
    }
    
    /**
     * Divides by densityDpi / 160, the scale relative to the 160 dpi baseline; at 480 dpi, 900 px
     * becomes 300 dp.
     */
    public float convertPxToDp(float px, Context context)
    {
        return px
                / (context.getResources().getDisplayMetrics().densityDpi / 160.0F);
    }
    
    /**
     * Releases the background drawable after the normal finish. The null checks in
     * stopBackgroundAnimation and onResume rely on this field being cleared.
     */
    @Override
    public void finish()
    {
        super.finish();
        if (backgroundImage != null)
        {
            backgroundImage.setImageResource(0);
        }
        backgroundImage = null; // Prevent memory leaks (hopefully)
    }
    
    /**
     * Builds the rate dialog in code: a message, then rate, remind-later and cancel buttons, each
     * with a listener that receives both this activity and the dialog.
     */
    public void showRateDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Rate ChefChili");
        
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        
        TextView tv = new TextView(this);
        tv.setText("If you enjoy using ChefChili, please take a moment to rate it. Thanks for your support!");
        // Three quarters of the raw width; on a 1080 px screen this is 1080 - 270 = 810 px.
        tv.setWidth(getRawScreenWidth() - getRawScreenWidth() / 4);
        tv.setPadding(6, 1, 6, 10);
        ll.addView(tv);
        
        Button rateButton = new Button(this);
        rateButton.setText("Rate ChefChili");
        rateButton.setOnClickListener(new RateAppRewardListener(this, dialog));
        ll.addView(rateButton);
        
        Button remindLaterButton = new Button(this);
        remindLaterButton.setText(R.string.remind_me_later_app_rater_text);
        remindLaterButton.setOnClickListener(new ResetLaunchCountListener(this, dialog));
        ll.addView(remindLaterButton);
        
        Button cancelButton = new Button(this);
        cancelButton.setText(getString(R.string.cancel_button_alert_text));
        cancelButton.setOnClickListener(new ResetLaunchCountAltListener(this, dialog));
        ll.addView(cancelButton);
        
        dialog.setContentView(ll);
        dialog.show();
        // After showing the dialog, each trigger that fired is reset. A launch count of five or
        // more goes back to 0. An expired three-day window clears the first-launch time, so the
        // next onCreate stores a fresh one. This uses the prefsEditor set in onCreate.
        if (homePrefs.getLong("launch_count", 0) >= 5)
        {
            prefsEditor.putLong("launch_count", 0);
        }
        // three days in milliseconds
        if (System.currentTimeMillis() >= homePrefs.getLong("date_firstlaunch", 0)
                + 259200000L)
        {
            prefsEditor.putLong("date_firstlaunch", 0);
        }
        prefsEditor.commit();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 42 triggers refreshAfterResult; other results get only the default
        // handling.
        if (resultCode == 42)
        {
            refreshAfterResult();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppUtils.installUncaughtHandler(); // add the uncaught handler for
        // debugging
        
        if (AppUtils.launchState != 0)
        {
            setContentView(R.layout.home_layout);
            homePrefs = getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
            adView = (AdView) findViewById(R.id.adView);
            backgroundImage = (ImageView) findViewById(R.id.main_bg);
            intentExtras = getIntent().getExtras();
            new ActivityHelper(this, true);
            iconBar = new IconBar(this);
            // The dp width chooses the background mode. Below 325 a static cropped image is shown.
            // From 325 an animated tile is used, with a pan of 250 from 600 up and 150 otherwise.
            // A 360 dp phone gets the 150 pan.
            int w = getScreenWidth();
            
            // choose between animating the background or simply displaying a
            // static image
            if (w >= 325)
            {
                useAnimation = true;
                changeBackgroundImage();
            }
            if (useAnimation)
            {
                if (w >= 600)
                {
                    backgroundAnimation = new TranslateAnimation(250, -250, -250, 250);
                }
                else
                {
                    backgroundAnimation = new TranslateAnimation(150, -150, -150, 150);
                    
                }
                
                // Each pass takes ten seconds and the animation loops forever; it is started in
                // onResume, not here.
                backgroundAnimation.setDuration(10000);
                backgroundAnimation.setRepeatCount(Animation.INFINITE);
                backgroundAnimation.setAnimationListener(new HomeAnimationListener(this));
            }
            else
            {
                // show a cropped, static image instead of the animation
                android.support.v4.widget.DrawerLayout.LayoutParams param = new android.support.v4.widget.DrawerLayout.LayoutParams(
                        android.support.v4.widget.DrawerLayout.LayoutParams.MATCH_PARENT, android.support.v4.widget.DrawerLayout.LayoutParams.MATCH_PARENT);
                // The negative margins push the static image past the view's left, top and right
                // edges, which crops it.
                param.setMargins(-20, -30, -20, 25);
                backgroundImage.setLayoutParams(param);
                backgroundImage.setImageResource(R.drawable.recipe_img_2);
            }
            authorView = findViewById(R.id.recipes_author_textview);
            authorView.setOnClickListener(new RecipesFromAuthorsListener(this));
            Animation growAnimation = AnimationUtils.loadAnimation(this, R.anim.grow);
            growAnimation.setDuration(2000); // duration in ms; 1000ms = 1sec
            growAnimation.setRepeatCount(Animation.INFINITE); // loop repeat
                                                             // infinitely!
            Calendar calendar = Calendar.getInstance();
            // Month and day are read by formatting the current time and parsing the digits. The
            // greeting appears from the 15th of December to the month's end, and on the 5th of
            // January.
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("MM"); // month
            int mm = Integer.parseInt(simpleDateformat.format(calendar.getTime()));
            SimpleDateFormat simpleDateformatTwo = new SimpleDateFormat("dd"); // day of month
            int dd = Integer.parseInt(simpleDateformatTwo.format(calendar.getTime()));
            if ((dd >= 15 && mm == holidayMonth) || (dd == 5 && mm == 1))
            {
                View greetingView = findViewById(R.id.recipes_happy_holiday_textview);
                greetingView.setVisibility(View.VISIBLE);
                greetingView.startAnimation(growAnimation);
                greetingView.setOnClickListener(new HappyHolidaysListener(this));
            }
            
            // The flags are checked in order, so an intent that carries both opens only the recipe
            // list. All extras are passed on to the next screen.
            if (intentExtras != null
                    && intentExtras.getBoolean("fromMenuPlammerAlarm"))
            {
                Intent intent = new Intent(Home.this, RecipeList.class);
                intent.putExtras(intentExtras);
                startActivity(intent);
            }
            else if (intentExtras != null && intentExtras.getBoolean("thnaksgiving"))
            {
                Intent intent = new Intent(Home.this, FestivalsActivity.class);
                intent.putExtras(intentExtras);
                startActivity(intent);
            }
            // check launch count and if it's time rate the app
            launchCount = homePrefs.getLong("launch_count", 0) + 1;
            prefsEditor = homePrefs.edit();
            prefsEditor.putLong("launch_count", launchCount);
            
            // Get date of first launch
            firstLaunchDate = homePrefs.getLong("date_firstlaunch", 0);
            if (firstLaunchDate == 0)
            {
                firstLaunchDate = System.currentTimeMillis();
                prefsEditor.putLong("date_firstlaunch", firstLaunchDate);
            }
            prefsEditor.commit();
            
            // The dialog is offered after five launches or three days since the first launch,
            // unless menuPlannerFirstLoad or dontShowAgainAppRate is set. For example, a third
            // launch on day four qualifies by time alone.
            if (launchCount >= 5 || System.currentTimeMillis() >= firstLaunchDate + 259200000L)
            {
                if (!homePrefs.getBoolean("menuPlannerFirstLoad", false))
                {
                    if (!homePrefs.getBoolean("dontShowAgainAppRate", false))
                    {
                        showRateDialog();
                    }
                }
            }
            
        }
        else
        {
            AppUtils.redirectToSplash(this);
            finish();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key opens the confirmation dialog and is consumed here, so the default back
        // handling does not close the screen; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            AlertDialog.Builder conAlert = new AlertDialog.Builder(this);
            conAlert.setCancelable(true);
            conAlert.setPositiveButton(R.string.yes, new ExitAppListener(this));
            conAlert.setNegativeButton(R.string.not_now, new ExitDialogDismissListener(this));
            conAlert.setMessage(R.string.exit_app_msg);
            conAlert.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Closes the inherited progress dialog and re-enables the author link and icon bar on
        // return. The animation restarts here because onStop clears it.
        progressDialog.cancel();
        setAuthorEnabled(true);
        iconBar.setAllIconsEnabled(true);
        if (useAnimation && backgroundImage != null)
        {
            backgroundImage.startAnimation(backgroundAnimation);
        }
        
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        // The counter runs from 0 to 10. The start that finds 10 resets it and requests garbage
        // collection instead of counting, so this happens once in every eleven starts.
        if (backCounter == 10)
        {
            backCounter = 0;
            System.gc();
        }
        else
        {
            backCounter++;
        }
        
        // Banner height is set to zero in both branches. Premium users get no ad request; other
        // users get one with HomeAdListener attached.
        if (!homePrefs.getBoolean("ispremium", false))
        {
            try
            {
                adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.getLayoutParams().height = 0;
                adView.setAdListener(new HomeAdListener(this));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            adView.getLayoutParams().height = 0;
        }
        try
        {
            AppUtils.getInstance().startFlurrySession(this);
            AppUtils.getInstance().logPageEvent("Home Page");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        if (useAnimation)
        {
            stopBackgroundAnimation();
        }
        try
        {
            AppUtils.getInstance().endTimedEvent("Home Page");
            AppUtils.getInstance().endFlurrySession(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
}

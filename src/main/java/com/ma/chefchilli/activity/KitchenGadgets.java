/*
 * Shows the kitchen appliances stored in the recipe database in a grid, with a click listener that
 * receives this activity, plus a banner ad for non-premium users. The list is fetched once in
 * onCreate and given to the adapter. onStart and onStop open and close the page's analytics
 * session, and onStart decides on the banner.
 */
package com.ma.chefchilli.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.KitchenAppliance;
import com.ma.chefchilli.utils.AppUtils;

import java.util.ArrayList;

/**
 * Shows the kitchen appliances in a grid.
 */
public class KitchenGadgets extends BaseMenuActivity
{
    
    /** The gadget grid. GridView object that is used to hold our Kitchen Products */
    private GridView     gadgetGrid;
    
    /** The gadget list. Array list of kitchen products */
    ArrayList<KitchenAppliance>   gadgetList;
    Bundle               savedState;
    
    /** The progress dialog. Progress dialog to show while loading is taking place */
    ProgressDialog       progressDialog;
    AdView               adView;
    private AdRequest    adRequest;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppUtils.installUncaughtHandler(); // add the uncaught handler for
        // debugging
        if (AppUtils.launchState != 0)
        {
            // Sets the fade transition before the content view is set.
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            setContentView(R.layout.kitchen_gadgets);
            adView = (AdView) findViewById(R.id.adView);
            new ActivityHelper(this, false);
            gadgetGrid = (GridView) findViewById(R.id.gridView1);
            // A spacing of -1 makes neighbouring cells overlap by one pixel.
            gadgetGrid.setHorizontalSpacing(-1);
            // Fetched synchronously on the main thread while the screen is created; this same list
            // instance goes to the adapter.
            gadgetList = RecipeDatabase.getInstance(getApplicationContext()).getAppliances();
            gadgetGrid.setAdapter(new KitchenApplianceAdapter(this, gadgetList));
            // Click listener for the Grid Menu to Show Kitchen gadgets
            gadgetGrid.setOnItemClickListener(new KitchenGadgetClickListener(this));
        }
        else
        {
            AppUtils.redirectToSplash(this);
            finish();
        }
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        try
        {
            AppUtils.getInstance().startFlurrySession(this);
            AppUtils.getInstance().logPageEvent("Appliances Page");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reads the inherited prefs. Premium users get the banner at zero height with no request;
        // other users get a request with KitchenGadgetsAdListener attached.
        if (!prefs.getBoolean("ispremium", false))
        {
            try
            {
                adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.getLayoutParams().height = 0;
                adView.setAdListener(new KitchenGadgetsAdListener(this));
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
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        // Cancels the dialog only if one was assigned; with none set, this step does nothing.
        if (progressDialog != null)
        {
            progressDialog.cancel();
        }
        try
        {
            AppUtils.getInstance().endTimedEvent("Appliances Page");
            AppUtils.getInstance().endFlurrySession(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
}

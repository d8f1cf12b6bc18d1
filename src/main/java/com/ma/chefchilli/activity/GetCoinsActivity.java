/*
 * Lists the coin packages a user can buy and shows the current coin balance, while setting up
 * in-app billing and, for non-premium users, banner and interstitial ads. onCreate pairs two
 * integer resource arrays index by index into CoinPackage entries, gives them to a RecyclerView
 * adapter, and only then starts billing setup. The billing listeners are built with this activity.
 * Premium status and the coin balance both come from the shared ccSharedPreference file. The
 * isBusy flag is read by back-press and touch handling, and onDestroy disposes the billing helper.
 */
package com.ma.chefchilli.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ma.chefchilli.billing.util.BillingHelper;
import com.ma.chefchilli.billing.util.IabConsumeListener;
import com.ma.chefchilli.billing.util.IabInventoryListener;
import com.ma.chefchilli.billing.util.IabPurchaseListener;
import com.ma.chefchilli.dto.CoinPackage;
import com.ma.chefchilli.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GetCoinsActivity extends BaseMenuActivity
{
    private CoinPackageAdapter          coinsAdapter;
    private RecyclerView                coinsListView;
    /**
     * Read by onBackPressed and onTouchEvent; while it is true, back presses do not leave the
     * screen and outside touches return false.
     */
    private Boolean                     isBusy = false;
    private InterstitialAd              interstitialAd;
    private AdRequest                   interstitialRequest;
    private TextView                    learnMoreText;
    private TextView                    titleText;
    private TextView                    coinCountText;
    AdView                              adView;
    private AdRequest                   adRequest;
    
    // DRACOIN PURCHASING CODE SECTION BEGINS HERE
    /*****************************************************************************************/
    final String                        logTag = "InApp";                           // logging key for In-App Purchases
    /**
     * Assigned in setupInterstitialAd and again in onCreate, both times to the same preference
     * file; onStart and showInterstitialAd read it.
     */
    SharedPreferences                   preferences;
    SharedPreferences.Editor            preferencesEditor;
    /**
     * Coin amount for each package; index i pairs with coinPrices[i].
     */
    int[]                               coinCounts;
    private int[]                       coinPrices;
    final int                           purchaseRequestCode = 10001;                // in app request code
    BillingHelper                       billingHelper;
    
    // in-app billing callbacks
    IabInventoryListener                inventoryListener = new InventoryListener(this);
    IabPurchaseListener                 purchaseListener  = new PurchaseListener(this);
    IabConsumeListener                  consumeListener   = new PurchaseFinishedListener(this);
    int                                 purchaseCount = 0;
    String                              selectedSku   = "";
    
    /**
     * Creates and starts loading an interstitial only for non-premium users. For premium users
     * interstitialAd stays null, so showInterstitialAd must keep its own premium check before
     * touching it.
     */
    private void setupInterstitialAd()
    {
        preferences = getSharedPreferences("ccSharedPreference", MODE_PRIVATE);
        
        if (!preferences.getBoolean("ispremium", false))
        {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.adunitid_interstitial));
            interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
            
        }
        
    }
    
    void logPurchaseError(String message)
    {
        Log.e(logTag, "**** Purchase Error: " + message);
    }
    
    /**
     * Shows the interstitial only if it has finished loading, and adds one to startStopCount each
     * time it is shown; an ad that is still loading is skipped, not waited for.
     */
    public void showInterstitialAd()
    {
        if (preferences.getBoolean("ispremium", false) == false)
        {
            if (interstitialAd.isLoaded())
            {
                interstitialAd.show();
                SharedPreferences.Editor editor = preferences.edit();
                int count = preferences.getInt("startStopCount", 0);
                count++;
                editor.putInt("startStopCount", count);
                // commit writes synchronously, so the new count is stored before the method
                // returns.
                editor.commit();
            }
        }
        
    }
    
    // ////////////////DRACOIN PURCHASING CODE//////////////////////
    // //////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////
    void setupBilling()
    {
        Log.d(logTag, "Creating Inapp helper.");
        final String publicKey = "YOUR_PLAY_BILLING_PUBLIC_KEY";
        billingHelper = new BillingHelper(this, publicKey);
        billingHelper.setDebugLogging(false);
        // start setup.
        Log.d(logTag, "Starting setup.");
        billingHelper.startSetup(new SetupListener(this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The billing helper sees every result first. Normal activity handling runs only when the
        // helper reports that it did not handle the request.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // While busy, the back press does not leave the screen, but the interstitial is still
        // tried either way.
        if (!isBusy)
        {
            super.onBackPressed();
        }
        showInterstitialAd();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppUtils.installUncaughtHandler();
        // A launchState of 0 sends the user back to the splash screen instead of building this
        // screen.
        if (AppUtils.launchState != 0)
        {
            setContentView(R.layout.get_coins_layout);
            adView = (AdView) findViewById(R.id.adView);
            coinCountText = (TextView) findViewById(R.id.coin_count_text);
            coinsListView = (RecyclerView) findViewById(R.id.remove_alarms_listView);
            titleText = (TextView) findViewById(R.id.title_text);
            
            coinsListView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            coinsListView.setLayoutManager(layoutManager);
            setupInterstitialAd();
            new ActivityHelper(this, false);
            List<CoinPackage> coinPackages = new ArrayList<CoinPackage>();
            // Both arrays are paired by index, so the price array must be at least as long as the
            // count array; a shorter one throws ArrayIndexOutOfBoundsException. For example,
            // counts {100, 500} with prices {1, 4} give two packages: 100 for 1 and 500 for 4.
            coinCounts = getResources().getIntArray(R.array.coins_count_array);
            coinPrices = getResources().getIntArray(R.array.coins_price_array);
            // pair each coin count from the resources with its price
            for (int i = 0; i < coinCounts.length; i++)
            {
                coinPackages.add(new CoinPackage(coinCounts[i], coinPrices[i]));
            }
            coinsAdapter = new CoinPackageAdapter(this, this, coinPackages);
            preferences = getSharedPreferences("ccSharedPreference", MODE_PRIVATE);
            
            // The balance is appended to the localized message; with no stored coinCount the text
            // ends in 0.
            coinCountText
                    .setText(getString(R.string.your_current_dracoin_balance_is_msg) + preferences.getInt("coinCount", 0));
            titleText.setOnClickListener(new NoOpClickListener(this));
            coinsListView.setAdapter(coinsAdapter);
            learnMoreText = (TextView) findViewById(R.id.learn_more);
            learnMoreText.setOnClickListener(new EarnMoreClickListener(this));
            
            // Billing setup starts last, after the list, adapter and click listeners are in place.
            setupBilling();
            
        }
        else
        {
            AppUtils.redirectToSplash(this);
            finish();
        }
    }
    
    @Override
    public void onDestroy()
    {
        Log.d(logTag, "Destroying helper.");
        // The helper can be null if onCreate went to the splash screen before setupBilling ran.
        // Clearing the field afterwards leaves no disposed helper referenced.
        if (billingHelper != null)
        {
            billingHelper.dispose();
        }
        billingHelper = null;
        super.onDestroy();
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        try
        {
            AppUtils.getInstance().startFlurrySession(this);
            AppUtils.getInstance().logPageEvent("GetCoinsActivity");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The banner is set to zero height in both branches. Premium users get no ad request at
        // all; other users get a request with CoinsAdListener attached.
        if (!preferences.getBoolean("ispremium", false))
        {
            try
            {
                adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.getLayoutParams().height = 0;
                adView.setAdListener(new CoinsAdListener(this));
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
        try
        {
            AppUtils.getInstance().endTimedEvent("GetCoinsActivity");
            AppUtils.getInstance().endFlurrySession(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returns false only for an outside touch while busy; every other event returns true.
        boolean swallowEvent = false;
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE && isBusy)
        {
            swallowEvent = true;
        }
        
        return !swallowEvent;
    }
    
}

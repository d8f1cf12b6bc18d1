/*
 * Shows a local HTML file in a WebView, taking its path from the path extra of the launching
 * intent, plus a banner ad for non-premium users. onCreate sets up the view and loads the file.
 * onStart and onStop open and close the analytics session for the page, and onStart re-checks
 * premium status each time the screen becomes visible.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.utils.AppUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HtmlOpener extends CoinsAwareActivity
{
    
    private SharedPreferences                 prefs;
    AdView                                    adView;
    private AdRequest                         adRequest;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppUtils.installUncaughtHandler();
        if (AppUtils.launchState != 0)
        {
            // Must run before setContentView, because the platform rejects window feature requests
            // once content has been added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.html_opener_layout);
            adView = (AdView) findViewById(R.id.adView);
            WebView webView = (WebView) findViewById(R.id.webview);
            // The intent must carry extras; if getExtras returns null, this line throws a
            // NullPointerException.
            String path = getIntent().getExtras().getString("path");
            // switch the web view to a software layer where setLayerType exists
            try
            {
                // Reflection keeps this working on platforms without setLayerType.
                Method setLayerType = webView.getClass().getMethod("setLayerType", new Class[] { int.class, Paint.class });
                // A NoSuchMethodException is ignored silently. The other reflection failures are
                // only printed, and the page loads either way.
                setLayerType.invoke(webView, View.LAYER_TYPE_SOFTWARE, null);
            }
            catch (NoSuchMethodException nsme)
            {
                // older platform without setLayerType
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
            WebSettings settings = webView.getSettings();
            settings.setDefaultTextEncodingName("utf-8");
            // Pages load without the cache, so each open reads the file again.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.setBackgroundColor(Color.TRANSPARENT);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            webView.loadUrl("file://" + path);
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
            AppUtils.getInstance().logPageEvent("FAQ/Disclaimer Page");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Preferences are read on every start, so a premium change takes effect the next time the
        // page becomes visible.
        prefs = getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("ispremium", false))
        {
            try
            {
                adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // When an ad is requested, the banner is set to zero height; premium users get the
                // same zero height without any request.
                adView.getLayoutParams().height = 0;
                adView.setAdListener(new HtmlOpenerAdListener(this));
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
            AppUtils.getInstance().endTimedEvent("FAQ/Disclaimer Page");
            AppUtils.getInstance().endFlurrySession(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
}

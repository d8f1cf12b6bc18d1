/*
 * Builds the settings menu: a list of text rows and a notifications checkbox, each given a
 * listener object that holds this activity. Preferences decide which rows collapse. The image
 * download row hides when the stored package count is 18, remove ads hides for premium users, and
 * the rate row hides once dontShowAgainAppRate is set. onCreate creates and starts the in-app
 * billing helper, onActivityResult passes results to it first, and onDestroy disposes of it.
 * onResume refreshes the download row label, and onStart requests a banner ad for non-premium
 * users.
 */
package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.billing.util.BillingHelper;
import com.ma.chefchilli.billing.util.IabInventoryListener;
import com.ma.chefchilli.billing.util.IabPurchaseListener;
import com.ma.chefchilli.utils.AppUtils;

@SuppressLint("NewApi")
public class Settings extends BaseMenuActivity {
	private TextView shareButton;
	private TextView rateButton;
	private TextView removeAdsView;
	TextView downloadImagesView;
	private TextView removePlannedView;
	private TextView privacyView;
	private TextView termsView;
	private TextView disclaimerView;
	private TextView faqView;
	private TextView feedbackView;
	private CheckBox notificationsCheckbox;
	AdView adView;
	private AdRequest adRequest;
	// The helper object

	BillingHelper iabHelper;
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  Log.d(logTag, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
	  // Results the billing helper recognises from its purchase flow are consumed there;
	  // everything else goes to the normal activity handling.
	  if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
	       // not handled by the billing helper, so pass it on
	   super.onActivityResult(requestCode, resultCode, data);
	  }
	  else {
	       Log.d(logTag, "onActivityResult handled by IABUtil.");
	  }
	 }
    
    final int purchaseRequestCode = 10001;
    final String logTag = "InApp";
    String payload = "";
    
    /**
     * Both billing listeners are created when the object is built, before onCreate runs, and each
     * holds this activity.
     */
    IabInventoryListener inventoryListener = new PurchaseInventoryListener(this);
	IabPurchaseListener purchaseListener = new PremiumPurchaseListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.installUncaughtHandler();
		if(AppUtils.launchState==0){
			AppUtils.redirectToSplash(this);
			finish();
		}else{
		setContentView(R.layout.settings_layout);
		new ActivityHelper(this,false);
		adView = (AdView)this.findViewById(R.id.adView);
		prefs = this.getApplicationContext().getSharedPreferences("ccSharedPreference", MODE_PRIVATE);
		removePlannedView = (TextView)findViewById(R.id.remove_planned_menu);
		removeAdsView = (TextView)findViewById(R.id.remove_ads);
		privacyView = (TextView)findViewById(R.id.privacy);
		prefsEditor = this.prefs.edit();
		termsView = (TextView)findViewById(R.id.terms);
		disclaimerView = (TextView)findViewById(R.id.disclaimer);
		faqView = (TextView) findViewById(R.id.faq);
		feedbackView = (TextView) findViewById(R.id.send_us_feedback);
		shareButton = (TextView) findViewById(R.id.share_this_app);
        rateButton = (TextView) findViewById(R.id.rate_this_app);
        downloadImagesView = (TextView)findViewById(R.id.download_image_packages);
        notificationsCheckbox = (CheckBox)this.findViewById(R.id.notifications_checkbox);
        // Only a stored count equal to 18 collapses the download row and hides its separator; any
        // other count, including the default 0, leaves it visible.
        if(prefs.getInt("ImagePackagesDownloadedCount", 0) == 18){
        downloadImagesView.setHeight(0);
        RelativeLayout layout = (RelativeLayout)this.findViewById(R.id.seperator4);
        	layout.setVisibility(View.INVISIBLE);
        }

        
        // The checkbox starts from internalNotification, which defaults to false (unchecked). The
        // listener is attached only afterwards, so this initial setChecked does not trigger it.
        if(prefs.getBoolean("internalNotification", false))
        	notificationsCheckbox.setChecked(true);
        else
        	notificationsCheckbox.setChecked(false);
        notificationsCheckbox.setOnCheckedChangeListener(new SettingsCheckListener(this));
        // Premium users get the remove ads row collapsed and its separator hidden; its click
        // listener is still attached below.
        if(prefs.getBoolean("ispremium", false)){
        	removeAdsView.setHeight(0);
            RelativeLayout seperatorView = (RelativeLayout)this.findViewById(R.id.seperator5);
            seperatorView.setVisibility(View.INVISIBLE);
        }
        removeAdsView.setOnClickListener(new RemoveAdsPurchaseListener(this));
        downloadImagesView.setOnClickListener( new ImageDownloadToggleListener(this));
        rateButton.setOnClickListener(new RateAppListener(this));
        shareButton.setOnClickListener(new ShareFacebookListener(this));
        removePlannedView.setOnClickListener(new RemoveAlarmsListener(this));
        faqView.setOnClickListener(new FaqOpenListener(this));
        disclaimerView.setOnClickListener(new DisclaimerClickListener(this));
        feedbackView.setOnClickListener(new FeedbackMailListener(this));
        termsView.setOnClickListener(new SettingsTermsListener(this));
        privacyView.setOnClickListener(new SettingsPrivacyListener(this));
        String base64EncodedPublicKey ="YOUR_BASE64_ENCODED_PUBLIC_KEY";
         // The helper reports the result of setup through BillingSetupListener, which also
         // receives this activity.
         iabHelper = new BillingHelper(this, base64EncodedPublicKey);
         iabHelper.startSetup(new BillingSetupListener(this));
        

	}
}
     
  @Override
  public void onDestroy() {
   Log.d(logTag, "Destroying helper.");
   // The helper is disposed only if it was created, then the field is cleared so nothing later
   // uses a disposed helper.
   if (iabHelper != null) {
    iabHelper.dispose();
       
   }
   iabHelper = null;
   super.onDestroy();
  }
    @Override
    protected void onResume() {
    	super.onResume();
        // The label is rebuilt on every resume, so a download started or stopped elsewhere shows
        // the right action ("stop" versus "start/resume") on return.
        if(this.prefs.getBoolean("DownloadImagePackages", false)){
            downloadImagesView.setText(this.getString(R.string.stop)+" "+this.getString(R.string.image_packages_downloading));
        }else{
        downloadImagesView.setText(this.getString(R.string.start_resume)+" "+this.getString(R.string.image_packages_downloading));
        }
        // Once the user has opted out of rating prompts, the rate row and its separator line are
        // collapsed to zero height.
        if(prefs.getBoolean("dontShowAgainAppRate", false)){
    		rateButton.setHeight(0);
    		View line = this.findViewById(R.id.seperator3);
    		ViewGroup.LayoutParams params = line.getLayoutParams();
    		params.height = 0;
    		}
     	
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		AppUtils.getInstance().startFlurrySession(this);
		// Same ad handling as the other screens: a request only for non-premium users, with the
		// banner collapsed to zero height in both cases.
		if(!prefs.getBoolean("ispremium", false)){
			try{
				adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				adView.getLayoutParams().height = 0;
				adView.setAdListener(new SettingsAdListener(this));
			}catch(Exception e){
				e.printStackTrace();}
		}else{
			adView.getLayoutParams().height = 0;
		}
		}
	@Override
	protected void onStop() {
		super.onStop();
		AppUtils.getInstance().endFlurrySession(this);
	}
	
}

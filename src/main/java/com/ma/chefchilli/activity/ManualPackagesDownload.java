/*
 * Shows the downloadable packages in a RecyclerView and connects the select-all, wifi-only,
 * package-name and start-download controls to listener objects that are given this activity. The
 * screen is only built when AppUtils.launchState is non-zero. Once the adapter is attached, saved
 * choices are restored by simulating taps, so the listeners run the same way they would for a user
 * tap.
 */
package com.ma.chefchilli.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ma.chefchilli.adapter.PackageDownloadAdapter;
import com.ma.chefchilli.utils.AppUtils;

public class ManualPackagesDownload extends BaseMenuActivity {
	
	private RecyclerView recyclerView;
	PackageDownloadAdapter adapter;
	CheckBox selectAllCheckbox;
	TextView packageNameView;
	private CheckBox autoDownloadWifiCheckbox;
	
	private SharedPreferences preferences;
	private Button startDownloadButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			AppUtils.installUncaughtHandler();
		
			// When launchState is 0 the layout is never inflated. The activity sends the user to
			// the splash screen and ends.
			if(AppUtils.launchState == 0){
				AppUtils.redirectToSplash(this);
				this.finish();
			}
			else{	
				setContentView(R.layout.manual_package_download_layout);
				
				recyclerView = (RecyclerView) findViewById(R.id.listview);
			    recyclerView.setHasFixedSize(true);
			    recyclerView.setLayoutManager(new LinearLayoutManager(this));
			    
			    startDownloadButton = (Button) findViewById(R.id.start_download_btn);
			    startDownloadButton.setOnClickListener(new DownloadClickListener(this));
			    
				autoDownloadWifiCheckbox = (CheckBox) findViewById(R.id.chkbx_auto_download_wifi);
				selectAllCheckbox = (CheckBox) findViewById(R.id.checkbox_select_all);
				packageNameView = (TextView) findViewById(R.id.package_name);
				packageNameView.setOnClickListener(new ProxyClickListener(this));
				
				selectAllCheckbox.setOnClickListener(new SelectAllCheckListener(this));
				new ActivityHelper(this, false);
				
				// prefs (BaseMenuActivity) is read below and by the click listeners.
				prefs = preferences = this.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
				prefsEditor = preferences.edit();
				
				autoDownloadWifiCheckbox.setOnClickListener(new WifiOnlyCheckListener(this));
				
				adapter = new PackageDownloadAdapter(this);
				recyclerView.setAdapter(this.adapter);
				
					// performClick toggles the box and runs SelectAllCheckListener as a real tap
					// would. It fires when no entry of adapter.selected is false, and that
					// includes an empty list.
					if(!adapter.selected.contains(false))
						selectAllCheckbox.performClick();
					
					// The stored value defaults to false, so the wifi box is only clicked when
					// true was saved.
					if(prefs.getBoolean("autoDownloadOverWifi", false))
						autoDownloadWifiCheckbox.performClick();
		    }
		
		} catch(Exception e) {
				// Any exception during setup is printed and swallowed, and the screen stays as far
				// as setup got.
				e.printStackTrace();
		}
	}
	  
}

/*
 * Starts the remove-ads purchase flow from Settings. It asks the billing helper for inventory
 * details that include the remove-ads SKU, then records that SKU as the expected purchase payload.
 */
package com.ma.chefchilli.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ma.chefchilli.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

class RemoveAdsPurchaseListener  implements OnClickListener{
	Settings settings;
	RemoveAdsPurchaseListener(Settings settings)
	{
		this.settings = settings;
	}
	@Override
	public void onClick(View v) {
		if(AppUtils.isNetworkConnected(settings,true,null))
		{
			try 
			{
				List<String> additionalSkuList = new ArrayList<String>();
				additionalSkuList.add("com.ma.chefchili.removeads");
				// The payload is set only after queryInventory returns; if the query throws, the
				// catch shows an error toast and the payload keeps its earlier value.
				settings.iabHelper.queryInventory(true, additionalSkuList, settings.inventoryListener);
				settings.payload =  "com.ma.chefchili.removeads";
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				Toast.makeText(settings, settings.getString(R.string.inapp_purchase_error), Toast.LENGTH_LONG).show();
			}
		}
	}

}

/*
 * Billing setup callback: when setup reports success, or hands back no result at all, it starts an
 * asynchronous inventory query on the activity's billing helper with the activity's inventory
 * listener.
 */
package com.zenvonia.clashofclans;

import android.util.Log;

import com.zenvonia.clashofclans.exceptions.ErrorInfo;
import com.zenvonia.clashofclans.billing.util.OnSetupFinishedListener;

class BillingSetupListener implements OnSetupFinishedListener
{
	final ClashOfClansActivity activity;

	BillingSetupListener(ClashOfClansActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSetupFinished(ErrorInfo result)
	{
		Log.v("shooter", "iabsetup finished!");

		if ((result == null) || (result.isSuccess())){
			this.activity.mIabHelper.queryInventoryAsync(this.activity.mGotInventoryListener);
		}
	}
}

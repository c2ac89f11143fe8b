/*
 * Purchase callback that treats a null result as success: on success it caches the purchase on the
 * activity and hands it to the server verify-and-consume step; on failure it only logs.
 */
package com.zenvonia.clashofclans;

import android.util.Log;

import com.zenvonia.clashofclans.exceptions.ErrorInfo;
import com.zenvonia.clashofclans.billing.util.OnPurchaseFinishedListener;
import com.zenvonia.clashofclans.billing.util.Purchase;

class PurchaseFinishedListener implements OnPurchaseFinishedListener
{
	final ClashOfClansActivity activity;

	PurchaseFinishedListener(ClashOfClansActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPurchaseFinished(ErrorInfo result, Purchase purchase)
	{
		Log.v("shooter", "purchase finished!");
		if ((result != null) && (result.isFailure()))
			Log.v("shooter", "purchase failed!");
		else {
			Log.v("shooter", "purchase success!");
			// Cached so the consume tasks can find it later.
			this.activity.cachePurchase = purchase;
			this.activity.sendPurchaseInfoToServerToVerifyAndConsume(purchase);
		}
	}
}

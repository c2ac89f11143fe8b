/*
 * Inventory callback that checks GOODS_ID in order for an owned item and sends the first one found
 * for server verification and consumption. Unlike the purchase callback, a null result means
 * nothing is handled.
 */
package com.zenvonia.clashofclans;

import android.util.Log;

import com.zenvonia.clashofclans.exceptions.ErrorInfo;
import com.zenvonia.clashofclans.billing.util.Inventory;
import com.zenvonia.clashofclans.billing.util.OnQueryInventoryFinishedListener;
import com.zenvonia.clashofclans.billing.util.Purchase;

class QueryInventoryFinishedListener implements OnQueryInventoryFinishedListener
{
	final ClashOfClansActivity activity;

	QueryInventoryFinishedListener(ClashOfClansActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onQueryInventoryFinished(ErrorInfo result, Inventory inventory)
	{
		Log.v("shooter", "query inventory finished!");
		// Cleared first, so a query that finds nothing leaves no cached purchase.
		this.activity.cachePurchase = null;
		if ((result != null) && (!result.isFailure()))
			for (int i = 0; i < ClashOfClansActivity.GOODS_ID.length; i++)
				if (inventory.hasPurchase(ClashOfClansActivity.GOODS_ID[i])) {
					Purchase purchase = inventory.getPurchase(ClashOfClansActivity.GOODS_ID[i]);
					this.activity.cachePurchase = purchase;
					this.activity.sendPurchaseInfoToServerToVerifyAndConsume(purchase);

					// One purchase per query: if entries 0 and 2 are both owned, only entry 0 is
					// sent.
					return;
				}
	}
}

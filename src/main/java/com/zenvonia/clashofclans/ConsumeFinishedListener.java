/*
 * Billing callback run when consuming a purchase ends: it logs the SKU and, only when the result
 * reports success, shows a toast confirming the purchase.
 */
package com.zenvonia.clashofclans;

import android.util.Log;
import android.widget.Toast;

import com.zenvonia.clashofclans.exceptions.ErrorInfo;
import com.zenvonia.clashofclans.billing.util.OnConsumeFinishedListener;
import com.zenvonia.clashofclans.billing.util.Purchase;

class ConsumeFinishedListener implements OnConsumeFinishedListener
{
	final ClashOfClansActivity activity;

	ConsumeFinishedListener(ClashOfClansActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, ErrorInfo result)
	{
		Log.v("shooter", "consume finished! + " + purchase.getSku());

		// A duration of 1 is Toast.LENGTH_LONG, so the message stays up for the long period.
		if (result.isSuccess())
			Toast.makeText(this.activity, "Purchase successful. Good Luck!", 1).show();
	}
}

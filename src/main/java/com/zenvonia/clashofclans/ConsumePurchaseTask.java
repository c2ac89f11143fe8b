/*
 * Consumes the purchase cached on the activity, if any, through the billing helper, then clears
 * the cache so another run does nothing.
 */
package com.zenvonia.clashofclans;

class ConsumePurchaseTask implements Runnable
{
	final ClashOfClansActivity activity;

	ConsumePurchaseTask(ClashOfClansActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		try
		{
			if (this.activity.cachePurchase != null) {
				this.activity.mIabHelper.consumeAsync(this.activity.cachePurchase, this.activity.mConsumeFinishedListener);
				// Stays set if consumeAsync throws, because the catch skips this line.
				this.activity.cachePurchase = null;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}

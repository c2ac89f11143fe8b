/*
 * Repeats the steps of ConsumePurchaseTask: consumes any cached purchase, clears the cache only
 * after consumeAsync returns, and prints exceptions.
 */
package com.zenvonia.clashofclans;

class RetryConsumePurchaseTask implements Runnable
{
	final ClashOfClansActivity activity;

	RetryConsumePurchaseTask(ClashOfClansActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		try
		{
			if (this.activity.cachePurchase != null) {
				this.activity.mIabHelper.consumeAsync(this.activity.cachePurchase, this.activity.mConsumeFinishedListener);
				this.activity.cachePurchase = null;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}

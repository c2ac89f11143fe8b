/*
 * Forwards one purchase's details to the game director for server verification, but only while
 * NetworkManager reports a connection; otherwise the task ends without sending or retrying, and
 * any exception is printed and dropped.
 */
package com.zenvonia.clashofclans;

import android.util.Log;

import com.zenvonia.clashofclans.network.NetworkManager;

class SendPurchaseToServerTask implements Runnable
{
	final ClashOfClansActivity activity;
	final String productId;
	final String orderId;
	final String purchaseToken;
	final String developerPayload;
	final int extraInt;
	final int extraInt2;

	SendPurchaseToServerTask(ClashOfClansActivity activity, String productId, String orderId,
	                         String purchaseToken, String developerPayload, int value1, int value2)
	{
		this.activity = activity;
		this.productId = productId;
		this.orderId = orderId;
		this.purchaseToken = purchaseToken;
		this.developerPayload = developerPayload;
		this.extraInt = value1;
		this.extraInt2 = value2;
	}

	public void run()
	{
		try {
			NetworkManager networkManager = NetworkManager.getInstance();

			if (networkManager.isConnected()) {
				Log.v("shooter", "send purchase to server = " + this.productId);

				// Argument order differs from the constructor: order id and token come before
				// product id, and both ints pass through unchanged.
				this.activity.gameDirector.sendPurchaseToServer(this.orderId, this.purchaseToken,
						this.productId, this.developerPayload, this.extraInt, this.extraInt2);
			}
		}
		catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}

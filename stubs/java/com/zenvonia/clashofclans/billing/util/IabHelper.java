package com.zenvonia.clashofclans.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zenvonia.clashofclans.exceptions.ErrorInfo;

/**
 * Stand-in for the in-app billing helper that talks to the store: no store exists on this
 * machine, so nothing is ever paid for. Setup succeeds, the inventory is always empty, a purchase
 * flow ends with USER_CANCELED and no purchase, and a consume finds nothing owned. Every outcome
 * reaches its listener with a result (never null), on the main thread, as the store's answers do.
 */
public class IabHelper {

	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean setupDone = false;
	private boolean disposed = false;
	private int purchaseRequestCode = -1;
	private OnPurchaseFinishedListener purchaseListener;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(final OnSetupFinishedListener listener) {
		checkNotDisposed();
		setupDone = true;
		post(new Runnable() {
			public void run() {
				listener.onSetupFinished(new ErrorInfo(ErrorInfo.OK, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final OnQueryInventoryFinishedListener listener) {
		checkSetupDone();
		post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new ErrorInfo(ErrorInfo.OK, "Inventory refresh successful."), new Inventory());
			}
		});
	}

	/**
	 * The store's purchase screen answers through the activity's result; with no store, that
	 * answer is a cancel, delivered as handleActivityResult would deliver it.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnPurchaseFinishedListener listener, String extraData) {
		checkSetupDone();
		purchaseRequestCode = requestCode;
		purchaseListener = listener;
		final int code = requestCode;
		post(new Runnable() {
			public void run() {
				handleActivityResult(code, Activity.RESULT_CANCELED, null);
			}
		});
	}

	/** True when the result belongs to the pending purchase flow, which then ends. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != purchaseRequestCode || purchaseListener == null) {
			return false;
		}
		OnPurchaseFinishedListener listener = purchaseListener;
		purchaseRequestCode = -1;
		purchaseListener = null;
		if (!disposed) {
			listener.onPurchaseFinished(new ErrorInfo(ErrorInfo.USER_CANCELED, "User canceled."), null);
		}
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		checkSetupDone();
		post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, new ErrorInfo(ErrorInfo.ITEM_NOT_OWNED,
						"Error consuming sku " + purchase.getSku()));
			}
		});
	}

	public void dispose() {
		disposed = true;
		setupDone = false;
		purchaseListener = null;
	}

	private void post(final Runnable answer) {
		main.post(new Runnable() {
			public void run() {
				if (!disposed) {
					answer.run();
				}
			}
		});
	}

	private void checkNotDisposed() {
		if (disposed) {
			throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
		}
	}

	private void checkSetupDone() {
		checkNotDisposed();
		if (!setupDone) {
			throw new IllegalStateException("IAB helper is not set up.");
		}
	}
}

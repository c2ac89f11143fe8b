package com.zenvonia.clashofclans.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zenvonia.clashofclans.exceptions.ErrorInfo;

/**
 * Stand-in for the in-app billing helper that talks to the store: no store exists on this
 * machine, so nothing is ever paid for. Setup succeeds, the inventory is empty, a purchase flow
 * ends with USER_CANCELED and no purchase, and a consume finds nothing owned. Only a test's own
 * call (setOwned) puts a purchase in the store: it is then in the inventory, a flow for its product
 * ends with it, and a consume takes it away. Every outcome reaches its listener with a result
 * (never null), on the main thread, as the store's answers do.
 */
public class IabHelper {

	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean setupDone = false;
	private boolean disposed = false;
	private int purchaseRequestCode = -1;
	private OnPurchaseFinishedListener purchaseListener;
	private String purchaseSku;
	/**
	 * Unlike the store, which keeps purchases per player, owned purchases live in this static map,
	 * shared by every helper in the process and kept between tests until setOwned(null) clears it.
	 */
	private static final java.util.Map<String, Purchase> owned = new java.util.HashMap<String, Purchase>();

	/** For a test only: the store holds this purchase (paid, not consumed); null empties the store. */
	public static void setOwned(Purchase purchase) {
		if (purchase == null) owned.clear(); else owned.put(purchase.getSku(), purchase);
	}

	public static boolean isOwned(String sku) {
		return owned.containsKey(sku);
	}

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
				Inventory inventory = new Inventory();
				for (Purchase purchase : owned.values()) inventory.addPurchase(purchase);
				listener.onQueryInventoryFinished(new ErrorInfo(ErrorInfo.OK, "Inventory refresh successful."), inventory);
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
		purchaseSku = sku;
		final int code = requestCode;
		post(new Runnable() {
			public void run() {
				// Where the store's answer arrives only when the app forwards its activity result,
				// the helper answers itself here; a result forwarded afterwards with the same
				// request code returns false, since the flow is already closed.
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
		Purchase paid = owned.get(purchaseSku);
		if (!disposed && paid != null) {
			listener.onPurchaseFinished(new ErrorInfo(ErrorInfo.OK, "Success"), paid);
		} else if (!disposed) {
			listener.onPurchaseFinished(new ErrorInfo(ErrorInfo.USER_CANCELED, "User canceled."), null);
		}
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		checkSetupDone();
		post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, owned.remove(purchase.getSku()) != null
						? new ErrorInfo(ErrorInfo.OK, "Successful consume of sku " + purchase.getSku())
						: new ErrorInfo(ErrorInfo.ITEM_NOT_OWNED, "Error consuming sku " + purchase.getSku()));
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

/*
 * Reports store purchases as "store" analytics events: gem packs are labelled with a price string,
 * and builder hut purchases with the town level. Each method builds a single-entry map and sends
 * it through FlurryAgent. An OutOfMemoryError, thrown directly or found in the cause chain, is
 * routed to owner.handleOutOfMemory. init and release are empty, and the stored activity is not
 * read here.
 */
package com.zenvonia.clashofclans.stats;

import com.zenvonia.clashofclans.ClashOfClansActivity;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.config.ProductCatalog;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * StoreTracker tracks store activity.
 */
public class StoreTracker {
	private GameContext owner;
	private ClashOfClansActivity activity;
	
	public StoreTracker(GameContext owner, ClashOfClansActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}
	
	public void init() {
	}
	
	public void release() {
	}

	/**
	 *	Log gem buy
	 */
	public void logGemPurchase(boolean isNewbie, String productId) {
		try
		{
			final Map<String, String> gemBuyParams = new HashMap<String, String>();

			String itemName = "";
			// Catalog slots i and i+6 share a price label, so index 0 and index 6 both log "0.99".
			// This needs ProductCatalog.productIds to hold at least 12 entries; a shorter array or
			// a null productId throws and is caught below.
			if (productId.equals(ProductCatalog.productIds[0]) || productId.equals(ProductCatalog.productIds[6])) {
				itemName = "0.99";
			} else if (productId.equals(ProductCatalog.productIds[1]) || productId.equals(ProductCatalog.productIds[7])) {
				itemName = "4.99";
			} else if (productId.equals(ProductCatalog.productIds[2]) || productId.equals(ProductCatalog.productIds[8])) {
				itemName = "9.99";
			} else if (productId.equals(ProductCatalog.productIds[3]) || productId.equals(ProductCatalog.productIds[9])) {
				itemName = "19.99";
			} else if (productId.equals(ProductCatalog.productIds[4]) || productId.equals(ProductCatalog.productIds[10])) {
				itemName = "49.99";
			} else if (productId.equals(ProductCatalog.productIds[5]) || productId.equals(ProductCatalog.productIds[11])) {
				itemName = "99.99";
			}

			// An id that matches no slot leaves itemName empty. The event is still sent, with the
			// value "newbie-" or an empty string.
			if (isNewbie) {
				gemBuyParams.put("gem_buy", "newbie-" + itemName);
			} else {
				gemBuyParams.put("gem_buy", itemName);
			}
			FlurryAgent.logEvent("store", gemBuyParams);
		} catch (Error e) {				
			System.out.println("flurry error");
			if (e instanceof OutOfMemoryError) {
				owner.handleOutOfMemory();
			} else if (e != null) {
				
				if (e.getCause() instanceof OutOfMemoryError) {
					owner.handleOutOfMemory();
				}
			}
		} catch (Exception e) {
			System.out.println("flurry exception");
			Throwable cause = e.getCause();

			if (cause instanceof OutOfMemoryError) {
				owner.handleOutOfMemory();
			} else if (cause != null) {

				if (cause.getCause() instanceof OutOfMemoryError) {
					owner.handleOutOfMemory();
				}
			}

			e.printStackTrace();
		}

	}
	
	/**
	 *	Log build hut purchase
	 */
	public void logBuildHutPurchase(int townLevel) {
		try
		{
			final Map<String, String> buildHutBuyParams = new HashMap<String, String>();
			// The town level is sent as its decimal string, so level 5 logs "5" under
			// build_hut_buy.
			buildHutBuyParams.put("build_hut_buy", String.valueOf(townLevel));
			FlurryAgent.logEvent("store", buildHutBuyParams);
		} catch (Error e) {				
			// This uses the same recovery as logGemPurchase: out-of-memory failures go to owner,
			// and all other failures are printed and swallowed.
			System.out.println("flurry error");
			if (e instanceof OutOfMemoryError) {
				owner.handleOutOfMemory();
			} else if (e != null) {
				
				if (e.getCause() instanceof OutOfMemoryError) {
					owner.handleOutOfMemory();
				}
			}
		} catch (Exception e) {
			System.out.println("flurry exception");
			Throwable cause = e.getCause();

			if (cause instanceof OutOfMemoryError) {
				owner.handleOutOfMemory();
			} else if (cause != null) {

				if (cause.getCause() instanceof OutOfMemoryError) {
					owner.handleOutOfMemory();
				}
			}

			e.printStackTrace();
		}
	}
}

/*
 * Tracks which of the six newbie gem products have been bought. While the three-day window from
 * the shared start runs, it adds one point to the shared progress score for each product not yet
 * bought. grantProduct records a purchase and takes a point back. updatePending, called on each
 * progress tick, adds the points on the first tick after the start and removes whatever is left
 * once the window expires. load replays saved product IDs through grantProduct, and save writes
 * back the bought ones.
 */
package com.zenvonia.clashofclans.i.unlocks;

import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.shop.GemProduct;
import com.zenvonia.clashofclans.messages.ClientStateReport;
import com.zenvonia.clashofclans.messages.UnlockStateBuilder;

import java.util.HashSet;
import java.util.Set;

public class PurchasedContent extends TimedUnlock {

    private static GemProduct[] items = {
        GemProduct.NEWBIE_GEM_099,
        GemProduct.NEWBIE_GEM_499,
        GemProduct.NEWBIE_GEM_999,
        GemProduct.NEWBIE_GEM_1999,
        GemProduct.NEWBIE_GEM_4999,
        GemProduct.NEWBIE_GEM_9999,};

    static {
        // Checked only when the JVM runs with assertions enabled.
        assert 6 == items.length;
    }
    private Set<GemProduct> purchased;
    /**
     * pendingCount is the number of points this offer currently holds in the shared score;
     * pendingFlag is set while those points are counted.
     */
    private int pendingCount;
    private boolean pendingFlag;

    PurchasedContent(Village village, UnlockProgress progress) {
        super(village, progress, 3 * 24 * 3600 * 1000L);
        purchased = new HashSet<GemProduct>();
    }

    public boolean hasProduct(GemProduct product) {
        return purchased.contains(product);
    }

    public int getPurchasedCount() {
        return purchased.size();
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public boolean grantProduct(GemProduct product) {
        // Products without a bonus and repeat grants are rejected, so the set never holds them.
        if (!product.hasBonus() || !purchased.add(product)) {
            return false;
        }
        // This applies only while pending points are counted; e.g. 2 products bought at the start
        // give 4 pending, and a third purchase drops that to 3 and the shared score by 1.
        if (pendingFlag) {
            pendingCount--;
            progress.addScore(-1);
        }
        return true;
    }

    // Counts the products not yet bought towards the score while the offer runs
    void updatePending() {
        if (!pendingFlag) {
            // The offer must still be running; if it is first seen after expiry, nothing is added.
            if (isStarted() && !isExpired()) {
                pendingCount = items.length - getPurchasedCount();
                progress.addScore(pendingCount);
                pendingFlag = true;
            }
        } else {
            // If purchases have already brought pendingCount to 0, the flag stays set and nothing
            // more changes.
            if (pendingCount != 0 && isExpired()) {
                progress.addScore(-pendingCount);
                pendingCount = 0;
                pendingFlag = false;
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        purchased.clear();
        pendingCount = 0;
        pendingFlag = false;
    }

    void load(ClientStateReport state) {
        for (String name : state.getNamesList()) {
            GemProduct product;
            try {
                product = GemProduct.fromProductId(name);
            } catch (IllegalArgumentException ex) {
                LogFacade.error("PurchaseContent", ex.getMessage());
                continue;
            }
            // Loading goes through grantProduct, so unknown IDs are logged and skipped, and duplicates
            // are ignored.
            grantProduct(product);
        }
    }

    void save(UnlockStateBuilder builder) {
        // Only products in items are written, in the order of that array.
        for (GemProduct product : items) {
            if (hasProduct(product)) {
                builder.addNames(product.getProductId());
            }
        }
    }
}

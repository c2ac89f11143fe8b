/*
 * Maps six slot indices to the newbie gem products, and checks or grants those products on a
 * PurchasedContent.
 */
package com.zenvonia.clashofclans.config;

import com.zenvonia.clashofclans.i.unlocks.PurchasedContent;
import com.zenvonia.clashofclans.shop.GemProduct;

public class SlotRules {
    public static GemProduct[] slots = null;

    static {
        // The slot index equals the array position, so reordering this array changes which product
        // each slot checks.
        slots = new GemProduct[]{
                GemProduct.NEWBIE_GEM_099,
                GemProduct.NEWBIE_GEM_499,
                GemProduct.NEWBIE_GEM_999,
                GemProduct.NEWBIE_GEM_1999,
                GemProduct.NEWBIE_GEM_4999,
                GemProduct.NEWBIE_GEM_9999
        };
    }

    /**
     * Slots 0 to 5 report whether that newbie product is owned; a null content or any other slot
     * index falls through and returns true.
     */
    public static boolean isUnlocked(PurchasedContent content, int slot) {
        if (content != null) {
            switch (slot) {
                case 0:
                    return content.hasProduct(slots[0]);
                case 1:
                    return content.hasProduct(slots[1]);
                case 2:
                    return content.hasProduct(slots[2]);
                case 3:
                    return content.hasProduct(slots[3]);
                case 4:
                    return content.hasProduct(slots[4]);
                case 5:
                    return content.hasProduct(slots[5]);
            }
        }
        return true;
    }

    public static void grantByName(PurchasedContent content, String name) {
        if (content != null) {
            for (GemProduct p : slots) {
                // Compares the name against each slot's product id and grants every match; a name
                // that matches none grants nothing.
                if (p.getProductId().equals(name)) {
                    content.grantProduct(p);
                }
            }
        }
    }
}

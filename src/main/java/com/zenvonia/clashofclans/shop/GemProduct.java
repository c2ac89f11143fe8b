/*
 * Defines the fixed set of purchasable gem packs, each with a store product id, a price, a base
 * gem count, an optional bonus percentage and a featured flag. All instances are the static
 * constants, registered in a map by id so fromProductId can turn an incoming id back into its
 * pack. Identity equality works because the private constructors allow no other instances to be
 * made.
 */
package com.zenvonia.clashofclans.shop;

import java.util.HashMap;
import java.util.Map;

public final class GemProduct {

    public static final GemProduct
        GEM_099 = new GemProduct("gem_099", 0.99f, 100),
        GEM_499 = new GemProduct("gem_499", 4.99f, 600, true),
        GEM_999 = new GemProduct("gem_999", 9.99f, 1300, true),
        GEM_1999 = new GemProduct("gem_1999", 19.99f, 2800, true),
        GEM_4999 = new GemProduct("gem_4999", 49.99f, 7200, true),
        GEM_9999 = new GemProduct("gem_9999", 99.99f, 15000, true);

    /**
     * The newbie packs match the regular ones in price and gems but add a bonus percentage.
     */
    public static final GemProduct
        NEWBIE_GEM_099 = new GemProduct("newbie_gem_099", 0.99f, 100, 30),
        NEWBIE_GEM_499 = new GemProduct("newbie_gem_499", 4.99f, 600, 50, true),
        NEWBIE_GEM_999 = new GemProduct("newbie_gem_999", 9.99f, 1300, 60, true),
        NEWBIE_GEM_1999 = new GemProduct("newbie_gem_1999", 19.99f, 2800, 80, true),
        NEWBIE_GEM_4999 = new GemProduct("newbie_gem_4999", 49.99f, 7200, 100, true),
        NEWBIE_GEM_9999 = new GemProduct("newbie_gem_9999", 99.99f, 15000, 150, true);

    /**
     * Keyed by productId; a second pack with the same id would silently replace the first.
     */
    private static Map<String, GemProduct> productsById = new HashMap<>();
    static {
        productsById.put(GEM_099.getProductId(), GEM_099);
        productsById.put(GEM_499.getProductId(), GEM_499);
        productsById.put(GEM_999.getProductId(), GEM_999);
        productsById.put(GEM_1999.getProductId(), GEM_1999);
        productsById.put(GEM_4999.getProductId(), GEM_4999);
        productsById.put(GEM_9999.getProductId(), GEM_9999);

        productsById.put(NEWBIE_GEM_099.getProductId(), NEWBIE_GEM_099);
        productsById.put(NEWBIE_GEM_499.getProductId(), NEWBIE_GEM_499);
        productsById.put(NEWBIE_GEM_999.getProductId(), NEWBIE_GEM_999);
        productsById.put(NEWBIE_GEM_1999.getProductId(), NEWBIE_GEM_1999);
        productsById.put(NEWBIE_GEM_4999.getProductId(), NEWBIE_GEM_4999);
        productsById.put(NEWBIE_GEM_9999.getProductId(), NEWBIE_GEM_9999);
    }

    private final String productId;
    private final float price;
    private final int gems;
    private final int bonusPercent;
    private final boolean featured;

    /**
     * Throws for any id not in the table, including null, rather than returning null.
     */
    public static GemProduct fromProductId(String productId) {
        GemProduct p = productsById.get(productId);
        if(p == null) throw new IllegalArgumentException("Invalid product id: " + productId);
        return p;
    }

    /**
     * The shorter constructors default bonusPercent to 0 and featured to false.
     */
    private GemProduct(String productId, float price, int gems) {
        this(productId, price, gems, 0, false);
    }

    private GemProduct(String productId, float price, int gems, boolean featured) {
        this(productId, price, gems, 0, featured);
    }

    private GemProduct(String productId, float price, int gems, int bonusPercent) {
        this(productId, price, gems, bonusPercent, false);
    }

    private GemProduct(String productId, float price, int gems, int bonusPercent, boolean featured) {
        this.productId = productId;
        this.price = price;
        this.gems = gems;
        this.bonusPercent = bonusPercent;
        this.featured = featured;
    }

    public String getProductId() {
        return productId;
    }

    public float getPrice() {
        return price;
    }

    public int getGems() {
        return gems;
    }

    public boolean hasBonus() {
        return bonusPercent != 0;
    }

    /**
     * Integer arithmetic truncates: NEWBIE_GEM_499 gives 600 * 50 / 100 = 300, NEWBIE_GEM_099
     * gives 100 * 30 / 100 = 30, and packs without a bonus give 0.
     */
    public int getBonusGems() {
        return gems * bonusPercent / 100;
    }

    /**
     * Consistent with identity equals, since equal objects are the same instance and therefore
     * share one productId.
     */
    @Override
    public int hashCode() {
        return productId.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }
}

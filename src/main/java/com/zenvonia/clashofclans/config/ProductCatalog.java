/*
 * Describes twelve products in six parallel arrays that share one index. Positions 0 to 5 hold the
 * gem_ ids with tiers 0 to 5, and positions 6 to 11 hold the newbie_gem_ ids with tier -1.
 */
package com.zenvonia.clashofclans.config;

public class ProductCatalog {

    public static final String[] productIds = new String[]{
            "gem_099",
            "gem_499",
            "gem_999",
            "gem_1999",
            "gem_4999",
            "gem_9999",
            "newbie_gem_099",
            "newbie_gem_499",
            "newbie_gem_999",
            "newbie_gem_1999",
            "newbie_gem_4999",
            "newbie_gem_9999",
    };

    public static final int[] gemAmounts = new int[]{
            100,
            600,
            1300,
            2800,
            7200,
            15000,
            8500,
            15000,
            30000,
            6300,
            17000,
            130000,
    };

    /**
     * For the first six products the bonus exceeds gemAmounts, for example 100 becomes 130 and
     * 15000 becomes 37500; for the newbie entries the two arrays are equal.
     */
    public static final int[] bonusGems = new int[]{
            130,
            900,
            2080,
            5040,
            14400,
            37500,
            8500,
            15000,
            30000,
            6300,
            17000,
            130000,
    };

    /**
     * The newbie entries cycle through 0.1, 0.5, 1.0, and their prices below cycle through 0.2,
     * 0.5, 1.0.
     */
    public static final float[] priceScales = new float[]{
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            0.1F,
            0.5F,
            1.0F,
            0.1F,
            0.5F,
            1.0F,
    };

    public static final float[] prices = new float[]{
            0.99F,
            4.99F,
            9.99F,
            19.99F,
            49.99F,
            99.99F,
            0.2F,
            0.5F,
            1.0F,
            0.2F,
            0.5F,
            1.0F,
    };

    public static final int[] tiers = new int[]{
            0,
            1,
            2,
            3,
            4,
            5,
            -1,
            -1,
            -1,
            -1,
            -1,
            -1,
    };
}

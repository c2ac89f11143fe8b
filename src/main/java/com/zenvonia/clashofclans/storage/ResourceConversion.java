/*
 * Converts resource amounts and durations into gem costs by piecewise linear interpolation between
 * fixed breakpoints. Each step array pairs index by index with a value table, which the static
 * block fills with defaults and the setters can replace.
 */
package com.zenvonia.clashofclans.storage;

import com.zenvonia.clashofclans.util.MathUtil;

public class ResourceConversion {

    private static int[] amountValues;
    private static int[] timeValues;

    private static int[] amountSteps = { 100, 1000, 10000, 100000, 1000000, 10000000 };
    private static int[] timeSteps = { 60, 3600, 24 * 3600, 7 * 24 * 3600 };

    static {
        setAmountTable(1, 5, 25, 125, 600, 3000);
        setTimeTable(1, 20, 260, 1000);
    }

    // applies scaling for specified resource type
    public static int adjustForType(ResourceType type, int resource) {
        // Gems pass through unchanged; any type other than the three listed throws AssertionError.
        switch(type) {
            case Gold:
            case Elixir:
                return scaleAmount(resource);

            case Gem:
                return resource;
            default:
                throw new AssertionError(type);
        }
    }

    // scales specified gold/elixir resource amount
    private static int scaleAmount(int value) {
        if(value <= 0) return 0;

        final int[] a = amountSteps;
        final int[] g = amountValues;
        if(value <= a[0]) return g[0];

        // Stops at the first segment whose upper step is at least the value, or at the last
        // segment, so values above ten million extrapolate along it. E.g. 550 lies between 100 and
        // 1000: 1 + 450 * (5 - 1) / 900 = 1 + 2 = 3.
        int i = 0;
        while(true) {
            if(value > a[i + 1] && i != (a.length - 2)) {
                i++;
                continue;
            }
            long v = (value - a[i]) * (long)(g[i + 1] - g[i]);
            return (int) (g[i] + MathUtil.divideLong(v, a[i+1] - a[i]));
        }
    }

    // converts a duration in milliseconds into a gem cost
    public static int gemsForTime(long delta) {
        // Rounds milliseconds up to whole seconds first; 45,000,000 ms is 45000 s, between the
        // hour and day steps, giving 20 + 41400 * 240 / 82800 = 20 + 120 = 140 gems.
        int seconds = (int) MathUtil.divideCeilLong(delta, 1000L);
        if(seconds <= 0) return 0;

        final int[] t = timeSteps;
        final int[] g = timeValues;
        if(seconds <= t[0]) return g[0];

        int i = 0;
        while(true) {
            if(seconds > t[i + 1] && (i != (t.length - 2))) {
                i++;
                continue;
            }
            long v = (seconds - t[i]) * (long)(g[i + 1] - g[i]);
            return (int) (g[i] + MathUtil.divideRoundedLong(v, t[i+1] - t[i]));
        }
    }

    /**
     * Arguments are the values at 100, 1,000, 10,000, 100,000, 1,000,000 and 10,000,000, in that
     * order.
     */
    public static void setAmountTable(int m100, int k1, int k10, int k100, int m1, int m10) {
        amountValues = new int[] {m100, k1, k10, k100, m1, m10};
    }

    /**
     * Values at one minute, one hour, one day and one week, matching the order of timeSteps.
     */
    public static void setTimeTable(int minute, int hour, int day, int week) {
        timeValues = new int[] {minute, hour, day, week};
    }
}

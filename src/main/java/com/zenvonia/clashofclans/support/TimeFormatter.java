/*
 * format splits milliseconds into whole minutes and leftover seconds and appends both, padded,
 * around a colon.
 */
package com.zenvonia.clashofclans.support;

import com.badlogic.gdx.utils.ap;

public class TimeFormatter {
    // Formats a duration in milliseconds as mm:ss; the returned builder is reused by every call.
    private static ap padBuffer;
    private static ap timeBuffer;

    static
    {
        padBuffer = new ap(2);
        timeBuffer = new ap(5);
    }

    public static ap format(long time)
    {
        // second holds whole minutes: 125000 ms gives 2 here and (125000 - 120000) / 1000 = 5
        // below, so "02:05".
        long second = time / 60000L;
        long millis = (time - 60000L * second) / 1000L;
        timeBuffer.setLength(0);
        // padTwoDigits returns its own shared buffer, so its content has to be appended before the
        // next call clears it, as happens here.
        timeBuffer.append(padTwoDigits(second));
        timeBuffer.append(':');
        timeBuffer.append(padTwoDigits(millis));
        return timeBuffer;
    }

    private static ap padTwoDigits(long val)
    {
        padBuffer.setLength(0);
        // Zero and negative values both print "00".
        if(val <= 0L)
        {
            padBuffer.append('0');
            padBuffer.append('0');
        } else
        if(val > 0L && val < 10L)
        {
            padBuffer.append('0');
            padBuffer.append(val);
        } else
        {
            padBuffer.append(val);
        }
        return padBuffer;
    }
}

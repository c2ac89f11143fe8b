/*
 * Produces a TimedAmount by handing the input and extension registry to its parsing constructor.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.k;

/**
 * Parser for TimedAmount. It returns the message even when required fields are missing.
 */
final class TimedAmountParser extends c<TimedAmount> {

    @Override
    public Object b(h input, k extensionRegistry) {
        return new TimedAmount(input, extensionRegistry);
    }
}

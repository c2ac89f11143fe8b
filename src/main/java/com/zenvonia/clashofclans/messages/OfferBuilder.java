/*
 * Builds an Offer with nothing to copy, as Offer declares no fields.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of Offer.
 */
public final class OfferBuilder extends m<Offer> {
    OfferBuilder() {
    }

    @Override
    public Offer buildPartial() {
        Offer built = new Offer(this);
        return built;
    }
}

/*
 * Holds one lightning strike's grid position and the moment it lands, timed against its owning
 * spell's elapsedTime.
 */
package com.zenvonia.clashofclans.spell2;

import com.zenvonia.clashofclans.village.grid.GridConverter;
import com.zenvonia.clashofclans.village.grid.LegacyGridConverter;

public class LightningStrike {

    private LightningSpell owner;
    private long delay;
    private int x;
    private int y;

    private long hitTime;

    LightningStrike(LightningSpell owner, long delay, int x, int y) {
        this.owner = owner;
        this.delay = delay;
        this.x = x;
        this.y = y;

        // Lands delay units after the owner's current elapsedTime: with elapsedTime 3000 and delay
        // 400, isExpired turns true once elapsedTime reaches 3400.
        hitTime = owner.elapsedTime + delay;
    }

    public long getDelay() {
        return delay;
    }

    public float getWorldX() {
        return GridConverter.centiGridToFloat(x);
    }

    public float getWorldY() {
        return LegacyGridConverter.centiGridToFloatLegacy(y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    boolean isExpired() {
        return owner.elapsedTime >= hitTime;
    }
}

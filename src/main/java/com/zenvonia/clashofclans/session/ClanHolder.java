/*
 * A lazily created singleton holding one current Tier, set either directly or by index.
 */
package com.zenvonia.clashofclans.session;

import com.zenvonia.clashofclans.battle.sim.Tier;

public class ClanHolder {
    
    private static ClanHolder instance;
    private Tier clan;

    public static ClanHolder getInstance() {
        if (instance == null) {
            instance = new ClanHolder();
        }

        return instance;
    }

    /**
     * An index of -1 clears the clan. Any other index goes through Tier.fromIndex, and any
     * exception it throws also leaves clan null instead of propagating.
     */
    public void setClanById(int value) {
        try {
            if (value == -1) {
                clan = null;
            } else {
                clan = Tier.fromIndex(value);
            }
        } catch (Exception e) {
            clan = null;
        }
    }

    public void setClan(Tier value) {
        clan = value;
    }

    public Tier getClan() {
        return clan;
    }
}

/*
 * Builds spells by type and sets their tracker level; persist is not called here, so per-level
 * values stay zero until the caller runs it.
 */
package com.zenvonia.clashofclans.spell2;

public class SpellFactory {

    public static Spell create(SpellType type, int level) {
        switch (type) {
            case LightningSpell:
                return createLightning(level);
            case HealingSpell:
                return createHealing(level);
            default:
                // Reached only by a SpellType constant that has no case here.
                throw new AssertionError("Invalid type: " + type);
        }
    }

    public static LightningSpell createLightning(int level) {
        LightningSpell lightning = new LightningSpell();
        lightning.getTracker().setLevel(level);
        return lightning;
    }

    public static HealingPulseSpell createHealing(int level) {
        HealingPulseSpell healing = new HealingPulseSpell();
        healing.getTracker().setLevel(level);
        return healing;
    }
}

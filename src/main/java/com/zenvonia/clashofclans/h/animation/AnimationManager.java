/*
 * Lazily created singleton that maps each TroopType to one AnimationSet2. The map is created
 * together with the instance inside getInstance.
 */
package com.zenvonia.clashofclans.h.animation;

import com.zenvonia.clashofclans.battle.sim.TroopType;

import java.util.EnumMap;

public class AnimationManager {
    private static AnimationManager instance;
    private static EnumMap<TroopType, AnimationSet2> animationSets;

    private AnimationManager() {}

    public static AnimationManager getInstance() {
        if(instance == null) {
            instance = new AnimationManager();
            animationSets = new EnumMap<TroopType, AnimationSet2>(TroopType.class);
        }
        return instance;
    }

    public void registerAnimationSet(TroopType type, AnimationSet2 set) {
        if(animationSets == null) return;
        // Registering the same type a second time replaces the earlier set.
        animationSets.put(type, set);
    }

    public AnimationSet2 getAnimationSet(TroopType type) {
        // Returns null for a type that was never registered.
        return (animationSets == null)? null : animationSets.get(type);
    }

}

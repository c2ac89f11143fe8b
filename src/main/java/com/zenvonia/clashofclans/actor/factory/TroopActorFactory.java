/*
 * Turns a simulated battle.sim.Troop into its on-screen enemy.troop.Troop actor. createFpsActor
 * reads the troop's type, fetches that type's animation set from the AnimationManager singleton
 * and gets FpsResources from the context, then dispatches to one builder per type. Each builder
 * gets its actor through PoolWarmer.createInstance and calls init with the same three regions:
 * levelBackground, monsterHitpointBackground and monsterHitpoint. A new TroopType needs its own
 * case in the switch, or createFpsActor throws for it.
 */
package com.zenvonia.clashofclans.actor.factory;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.sim.Troop;
import com.zenvonia.clashofclans.battle.sim.TroopType;
import com.zenvonia.clashofclans.h.animation.AnimationManager;
import com.zenvonia.clashofclans.h.animation.AnimationSet2;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.enemy.troop.Archer;
import com.zenvonia.clashofclans.enemy.troop.Barbarian;
import com.zenvonia.clashofclans.enemy.troop.Giant;
import com.zenvonia.clashofclans.enemy.troop.PEKKA;
import com.zenvonia.clashofclans.enemy.troop.WallBreaker;
import com.zenvonia.clashofclans.troopart.FpsResources;
import com.zenvonia.clashofclans.pool.PoolWarmer;

public class TroopActorFactory {


    /**
     * Returns null when context, troop or the troop's type is null. A non-null type outside the
     * five handled cases throws AssertionError instead.
     */
    public static com.zenvonia.clashofclans.enemy.troop.Troop createFpsActor(GameContext context, BattleController battleController, Troop troop) {
        com.zenvonia.clashofclans.enemy.troop.Troop actor = null;
        if (context != null && troop != null) {
            TroopType type = troop.getType();
            if (type != null) {
                // getHudLayer returns the FpsResources object that every builder reads its regions
                // from.
                FpsResources fpsResources = context.getHudLayer();
                // The lookup happens before the switch, so it also runs for a type that then
                // reaches the default branch.
                AnimationSet2 animationSet = AnimationManager.getInstance().getAnimationSet(type);
                switch (type) {
                    case Barbarian:
                        actor = createBarbarianFpsActor(context, battleController, troop, animationSet, fpsResources);
                        break;
                    case Archer:
                        actor = createArcherFpsActor(context, battleController, troop, animationSet, fpsResources);
                        break;
                    case Giant:
                        actor = createGiantFpsActor(context, battleController, troop, animationSet, fpsResources);
                        break;
                    case WallBreaker:
                        actor = createWallBreakerFpsActor(context, battleController, troop, animationSet, fpsResources);
                        break;
                    case PEKKA:
                        actor = createPekkaFpsActor(context, battleController, troop, animationSet, fpsResources);
                        break;
                    default:
                        // Reached for any TroopType without a case above, and the error goes to
                        // the caller instead of a null result.
                        throw new AssertionError("create fps base Actor3D failed");
                }
            }
        }

        return actor;
    }

    /**
     * All five builders share this shape and differ only in the actor class, so any change to the
     * init arguments has to be made in each one.
     */
    public static Barbarian createBarbarianFpsActor(GameContext context, BattleController battleController, Troop troop, AnimationSet2 animationSet, FpsResources fpsResources) {
        Barbarian barbarian = PoolWarmer.createInstance(Barbarian.class);
        barbarian.init(context, battleController, troop, animationSet, fpsResources.levelBackground, fpsResources.monsterHitpointBackground, fpsResources.monsterHitpoint);
        return barbarian;
    }

    public static Archer createArcherFpsActor(GameContext context, BattleController battleController, Troop troop, AnimationSet2 animationSet, FpsResources fpsResources) {
        Archer archer = PoolWarmer.createInstance(Archer.class);
        archer.init(context, battleController, troop, animationSet, fpsResources.levelBackground, fpsResources.monsterHitpointBackground, fpsResources.monsterHitpoint);
        return archer;
    }

    public static Giant createGiantFpsActor(GameContext context, BattleController battleController, Troop troop, AnimationSet2 animationSet, FpsResources fpsResources) {
        Giant giant = PoolWarmer.createInstance(Giant.class);
        giant.init(context, battleController, troop, animationSet, fpsResources.levelBackground, fpsResources.monsterHitpointBackground, fpsResources.monsterHitpoint);
        return giant;
    }

    public static PEKKA createPekkaFpsActor(GameContext context, BattleController battleController, Troop troop, AnimationSet2 animationSet, FpsResources fpsResources) {
        PEKKA pekka = PoolWarmer.createInstance(PEKKA.class);
        pekka.init(context, battleController, troop, animationSet, fpsResources.levelBackground, fpsResources.monsterHitpointBackground, fpsResources.monsterHitpoint);
        return pekka;
    }

    public static WallBreaker createWallBreakerFpsActor(GameContext context, BattleController battleController, Troop troop, AnimationSet2 animationSet, FpsResources fpsResources) {
        WallBreaker wallBreaker = PoolWarmer.createInstance(WallBreaker.class);
        wallBreaker.init(context, battleController, troop, animationSet, fpsResources.levelBackground, fpsResources.monsterHitpointBackground, fpsResources.monsterHitpoint);
        return wallBreaker;
    }
}

/*
 * Turns a model entity into its on-screen troop sprite. createCharacter reads the entity's
 * BuildingType, picks the army, hero or NPC group through isArmy, isHero and isNpc, and then
 * dispatches on the exact type. Each per-unit method casts the entity, takes that unit's
 * animation, shadow, health bar and effect assets from the GameResources returned by
 * context.getViewRoot(), and passes them to a ViewFactory method. The per-unit methods are public,
 * so a caller that already holds the right entity subtype and resources can call them directly.
 */
package com.zenvonia.clashofclans.factory;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.troop.VillagerTroop;
import com.zenvonia.clashofclans.troop.WallBreakerTroop;
import com.zenvonia.clashofclans.troop.WizardView;
import com.zenvonia.clashofclans.actor.troop.MeleeTroop;
import com.zenvonia.clashofclans.troop.DragonTroop;
import com.zenvonia.clashofclans.troop.GiantTroop;
import com.zenvonia.clashofclans.troop.GoblinTroop;
import com.zenvonia.clashofclans.troop.HealerTroopView;
import com.zenvonia.clashofclans.troop.ArcherTroopView;
import com.zenvonia.clashofclans.troop.WitchTroop;
import com.zenvonia.clashofclans.troop.PekkaTroop;
import com.zenvonia.clashofclans.troop.ArcherTroop;
import com.zenvonia.clashofclans.troop.BalloonView;
import com.zenvonia.clashofclans.troop.Barbarian;
import com.zenvonia.clashofclans.actor.troop.TroopSprite;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.ai.task.ArmyAttackTask;
import com.zenvonia.clashofclans.ai.task.VillagerTask;

public class UnitFactory {

    /**
     * For example, a Giant whose type passes isArmy reaches createGiant with the entity cast to
     * Troop. A cast fails with ClassCastException if the entity's class does not match what its
     * type's branch expects.
     */
    public static TroopSprite createCharacter(GameContext context, Village village, Entity entity) {
        TroopSprite character = null;
        // A null entity skips all dispatch, and the method returns null.
        if (entity != null) {
            BuildingType type = entity.getType();
            // Fetched once before dispatch and passed to every per-unit method, which reads only
            // the fields its sprite needs.
            GameResources res = context.getViewRoot();
            // The groups are tested in order army, hero, NPC, so a type that passes more than one
            // test only ever reaches the first matching switch.
            if (type.isArmy()) {
                switch (type) {
                    case Archer:
                        character = createArcher(context, res, village, (Troop) entity);
                        break;
                    case Balloon:
                        character = createBalloonUnit(context, res, village, (Troop) entity);
                        break;
                    case Barbarian:
                        character = createBarbarian(context, res, village, (Troop) entity);
                        break;
                    case Dragon:
                        character = createDragon(context, res, village, (Troop) entity);
                        break;
                    case Giant:
                        character = createGiant(context, res, village, (Troop) entity);
                        break;
                    case Goblin:
                        character = createGoblin(context, res, village, (Troop) entity);
                        break;
                    case Healer:
                        character = createHealer(context, res, village, (Troop) entity);
                        break;
                    case PEKKA:
                        character = createPekka(context, res, village, (Troop) entity);
                        break;
                    case WallBreaker:
                        character = createWallBreaker(context, res, village, (Troop) entity);
                        break;
                    case Wizard:
                        character = createWizard(context, res, village, (Troop) entity);
                        break;
                    // A type that isArmy accepts but that has no case here ends in an
                    // AssertionError rather than a null return, so each new army type needs a case
                    // in this switch. The hero and NPC defaults below behave the same way.
                    default:
                        throw new AssertionError("add army failed!");
                }
            } else if (type.isHero()) {
                switch (type) {
                    case Alice:
                        // The fully qualified name is needed because the imported Troop refers to
                        // the entity.troop class, and heroes use the troop2 Troop class instead.
                        character = createAliceHero(context, res, village, (com.zenvonia.clashofclans.troop2.Troop) entity);
                        break;
                    case Bob:
                        character = createBobHero(context, res, village, (com.zenvonia.clashofclans.troop2.Troop) entity);
                        break;
                    default:
                        throw new AssertionError("add hero failed!");
                }
            } else if (type.isNpc()) {
                switch (type) {
                    case Builder:
                        // NPC entities are cast to task classes rather than to Troop, because
                        // createBuilder and createVillagerNpc take ArmyAttackTask and
                        // VillagerTask.
                        character = createBuilder(context, res, village, (ArmyAttackTask) entity);
                        break;
                    case Villager:
                        character = createVillagerNpc(context, res, village, (VillagerTask) entity);
                        break;
                    default:
                        throw new AssertionError("add npc failed!");
                }
            }
        }
        // Null when the entity is null, or when its type passes none of isArmy, isHero or isNpc.
        return character;
    }

    /**
     * Archer is one of the units that also passes a unit-specific effect, archerEffect, after the
     * shared shadow, health bar and death effect.
     */
    public static ArcherTroop createArcher(GameContext context, GameResources res, Village village, Troop entity) {
        ArcherTroop character = ViewFactory.createTileSprite(context, village, entity,
                res.archerAnimation, res.troopShadow, res.troopHealthBar, res.troopDeathEffect, res.archerEffect);
        return character;
    }

    /**
     * Balloon, like Dragon, Healer and both heroes, passes troopAtlas ahead of its animation, so
     * the ViewFactory methods for these units take the atlas as their first asset.
     */
    public static BalloonView createBalloonUnit(GameContext context, GameResources res, Village village, Troop entity) {
        BalloonView character = ViewFactory.createBarracksSprite(context, village, entity,
                res.troopAtlas, res.balloonAnimation, res.troopShadow, res.troopHealthBar, res.troopDeathEffect);
        return character;
    }

    public static Barbarian createBarbarian(GameContext context, GameResources res, Village village, Troop entity) {
        Barbarian character = ViewFactory.createCannonSprite(context, village, entity,
                res.barbarianAnimation, res.troopShadow, res.troopHealthBar, res.troopDeathEffect);
        return character;
    }

    public static DragonTroop createDragon(GameContext context, GameResources res, Village village, Troop entity) {
        DragonTroop character = ViewFactory.createWallSprite(context, village, entity,
                res.troopAtlas, res.dragonAnimation, res.troopShadow, res.troopHealthBar, res.troopDeathEffect);
        return character;
    }

    public static GiantTroop createGiant(GameContext context, GameResources res, Village village, Troop entity) {
        GiantTroop character = ViewFactory.createTrapSprite(context, village, entity,
                res.giantAnimation, res.troopShadow, res.troopHealthBar, res.troopDeathEffect);
        return character;
    }

    public static GoblinTroop createGoblin(GameContext context, GameResources res, Village village, Troop entity) {
        GoblinTroop character = ViewFactory.createDecorSprite(context, village, entity,
                res.goblinAnimation, res.troopShadow, res.troopHealthBar, res.troopDeathEffect);
        return character;
    }

    /**
     * healerEffect comes right after the animation and before the shadow, unlike archer and wall
     * breaker, whose extra effects come last.
     */
    public static HealerTroopView createHealer(GameContext context, GameResources res, Village village, Troop entity) {
        HealerTroopView character = ViewFactory.createTowerSprite(context, village, entity,
                res.troopAtlas, res.healerAnimation, res.healerEffect, res.troopShadow, res.troopHealthBar, res.troopDeathEffect);
        return character;
    }

    public static PekkaTroop createPekka(GameContext context, GameResources res, Village village, Troop entity) {
        PekkaTroop character = ViewFactory.createObstacleSprite(context, village, entity,
                res.pekkaAnimation, res.troopShadow, res.troopHealthBar, res.troopDeathEffect);
        return character;
    }

    public static WallBreakerTroop createWallBreaker(GameContext context, GameResources res, Village village, Troop entity) {
        WallBreakerTroop character = ViewFactory.createWallBreakerSprite(context, village, entity,
                res.wallBreakerAnimation, res.troopShadow, res.troopHealthBar, res.troopDeathEffect, res.wallBreakerEffect);
        return character;
    }

    /**
     * Wizard passes two trailing effects, an attack effect and then a hit effect, in that order.
     */
    public static WizardView createWizard(GameContext context, GameResources res, Village village, Troop entity) {
        WizardView character = ViewFactory.createMineSprite(context, village, entity,
                res.wizardAnimation, res.troopShadow, res.troopHealthBar, res.troopDeathEffect, res.wizardAttackEffect, res.wizardHitEffect);
        return character;
    }

    /**
     * The NPC builders pass only an animation, with no shadow, health bar or death effect.
     */
    public static MeleeTroop createBuilder(GameContext context, GameResources res, Village village, ArmyAttackTask entity) {
        MeleeTroop character = ViewFactory.createStatusSprite(context, village, entity,
                res.builderAnimation);
        return character;
    }

    public static VillagerTroop createVillagerNpc(GameContext context, GameResources res, Village village, VillagerTask entity) {
        VillagerTroop character = ViewFactory.createLabelSprite(context, village, entity,
                res.villagerAnimation);
        return character;
    }

    /**
     * Both heroes pass an atlas, an animation, the shared troop assets, then a skill animation and
     * an effect. createBobHero mirrors this with the bob assets.
     */
    public static WitchTroop createAliceHero(GameContext context, GameResources res, Village village, com.zenvonia.clashofclans.troop2.Troop entity) {
        WitchTroop character = ViewFactory.createEffectSprite(context, village, entity,
                res.troopAtlas, res.aliceAnimation, res.troopShadow, res.troopHealthBar,
                res.troopDeathEffect, res.aliceSkillAnimation, res.aliceEffect);
        return character;
    }

    public static ArcherTroopView createBobHero(GameContext context, GameResources res, Village village, com.zenvonia.clashofclans.troop2.Troop entity) {
        ArcherTroopView character = ViewFactory.createFxSprite(context, village, entity,
                res.troopAtlas, res.bobAnimation, res.troopShadow, res.troopHealthBar,
                res.troopDeathEffect, res.bobSkillAnimation, res.bobEffect);
        return character;
    }
}

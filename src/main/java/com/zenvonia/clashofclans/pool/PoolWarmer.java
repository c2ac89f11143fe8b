/*
 * Preallocates objects into pools ahead of use, with counts chosen by graphics quality. Four
 * constant tables of PoolSpec entries drive it. preloadPools walks a spawn table and fills
 * libGDX's global Pools, while preloadUnits walks a unit table and fills PoolRegistry; each picks
 * its low table only for LOW_QUALITY and the high one otherwise. createInstance and
 * releaseInstance take single objects from PoolRegistry and return them. Every member is static,
 * so the tables are shared by all callers.
 */
package com.zenvonia.clashofclans.pool;

import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.a.c;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.f;
import com.badlogic.gdx.f.a.a.g;
import com.badlogic.gdx.f.a.a.h;
import com.badlogic.gdx.f.a.a.i;
import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.a.l;
import com.badlogic.gdx.f.a.a.m;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.actor.AnglePositionedEffect;
import com.zenvonia.clashofclans.actor.AnimatedFrameActor;
import com.zenvonia.clashofclans.actor.AnimatedMovingActor;
import com.zenvonia.clashofclans.actor.AnimatedProjectileActor;
import com.zenvonia.clashofclans.actor.DelayedAnimationActor;
import com.zenvonia.clashofclans.actor.DualImageActor;
import com.zenvonia.clashofclans.actor.DualSpriteActor;
import com.zenvonia.clashofclans.actor.FadingSpriteActor;
import com.zenvonia.clashofclans.actor.FrameAnimationActor;
import com.zenvonia.clashofclans.actor.FrameAnimationEffect;
import com.zenvonia.clashofclans.actor.ImageActor;
import com.zenvonia.clashofclans.actor.LayeredSpriteActor;
import com.zenvonia.clashofclans.actor.LoopAnimationEffect;
import com.zenvonia.clashofclans.actor.LoopingAnimationActor;
import com.zenvonia.clashofclans.actor.PositionedSpriteActor;
import com.zenvonia.clashofclans.actor.PositionedSpriteEffect;
import com.zenvonia.clashofclans.actor.PulseEffect;
import com.zenvonia.clashofclans.actor.ResourceIconActor;
import com.zenvonia.clashofclans.actor.ScaleGrowEffect;
import com.zenvonia.clashofclans.actor.ScaledImageActor;
import com.zenvonia.clashofclans.actor.ScaledShadowActor;
import com.zenvonia.clashofclans.actor.ScaledSpriteActor;
import com.zenvonia.clashofclans.actor.ShadowSpriteActor;
import com.zenvonia.clashofclans.actor.ShadowedImageActor;
import com.zenvonia.clashofclans.actor.SpinningActor;
import com.zenvonia.clashofclans.actor.SpinningSparkEffect;
import com.zenvonia.clashofclans.actor.RotatedSpriteActor;
import com.zenvonia.clashofclans.actor.SpriteSequenceEffect;
import com.zenvonia.clashofclans.actor.StaticSpriteActor;
import com.zenvonia.clashofclans.actor.StaticSpriteEffect;
import com.zenvonia.clashofclans.actor.StretchLineEffect;
import com.zenvonia.clashofclans.actor.TickEffectActor;
import com.zenvonia.clashofclans.actor.TrailActor;
import com.zenvonia.clashofclans.animation.BouncePath;
import com.zenvonia.clashofclans.animation.DelayedLinearMove3D;
import com.zenvonia.clashofclans.animation.DelayedPulse;
import com.zenvonia.clashofclans.animation.ElasticAction;
import com.zenvonia.clashofclans.animation.FadeAction;
import com.zenvonia.clashofclans.animation.FadeInOut;
import com.zenvonia.clashofclans.animation.FadeScaleAction;
import com.zenvonia.clashofclans.animation.FollowTarget;
import com.zenvonia.clashofclans.animation.FountainAction;
import com.zenvonia.clashofclans.animation.GravityDrop;
import com.zenvonia.clashofclans.animation.HomingCurve;
import com.zenvonia.clashofclans.animation.LinearMove3D;
import com.zenvonia.clashofclans.animation.LinearScale;
import com.zenvonia.clashofclans.animation.MoveToAction;
import com.zenvonia.clashofclans.animation.ParabolicMove;
import com.zenvonia.clashofclans.animation.ParabolicTrackAction;
import com.zenvonia.clashofclans.animation.PopOut;
import com.zenvonia.clashofclans.animation.Pulsate;
import com.zenvonia.clashofclans.animation.RiseFade;
import com.zenvonia.clashofclans.animation.ScatterAction;
import com.zenvonia.clashofclans.animation.ShakeFade;
import com.zenvonia.clashofclans.animation.SpinAction;
import com.zenvonia.clashofclans.animation.ThrowArc;
import com.zenvonia.clashofclans.animation.TwoPhaseMoveAction;
import com.zenvonia.clashofclans.animation.WaveAction;
import com.zenvonia.clashofclans.animation.Wobble;
import com.zenvonia.clashofclans.battle.screen.ArmyDeployScreen;
import com.zenvonia.clashofclans.h.action.FallAction;
import com.zenvonia.clashofclans.h.action.ParabolaAction;
import com.zenvonia.clashofclans.h.action.ShakeAction;
import com.zenvonia.clashofclans.h.action.VectorMoveAction;
import com.zenvonia.clashofclans.effects2.AnimatedEffect;
import com.zenvonia.clashofclans.effects2.BeamEffect;
import com.zenvonia.clashofclans.effects2.BounceEffect;
import com.zenvonia.clashofclans.effects2.FpsAnimatedSprite;
import com.zenvonia.clashofclans.effects2.FpsFadeSprite;
import com.zenvonia.clashofclans.effects2.FpsGlowSprite;
import com.zenvonia.clashofclans.effects2.FpsOwnedSprite;
import com.zenvonia.clashofclans.effects2.FpsPulseSprite;
import com.zenvonia.clashofclans.effects2.FpsRegionSprite;
import com.zenvonia.clashofclans.effects2.ScaledEffect;
import com.zenvonia.clashofclans.effects2.ShadowEffect;
import com.zenvonia.clashofclans.effects2.TrailEffect;
import com.zenvonia.clashofclans.battle.layer.IconBadge;
import com.zenvonia.clashofclans.battle.layer.LayeredActor;
import com.zenvonia.clashofclans.battle.layer.ResettableImage;
import com.zenvonia.clashofclans.enemy.troop.Archer;
import com.zenvonia.clashofclans.enemy.troop.Giant;
import com.zenvonia.clashofclans.enemy.troop.PEKKA;
import com.zenvonia.clashofclans.enemy.troop.WallBreaker;
import com.zenvonia.clashofclans.defense.AirBombTroop;
import com.zenvonia.clashofclans.defense.AirDefenseView;
import com.zenvonia.clashofclans.defense.ArcherTowerView;
import com.zenvonia.clashofclans.defense.ArmyCamp;
import com.zenvonia.clashofclans.defense.BarracksView;
import com.zenvonia.clashofclans.defense.BombTrap;
import com.zenvonia.clashofclans.defense.BuilderHut;
import com.zenvonia.clashofclans.defense.CannonView;
import com.zenvonia.clashofclans.defense.ClanCastleBuilding;
import com.zenvonia.clashofclans.defense.DecorationActor;
import com.zenvonia.clashofclans.defense.ElixirCollectorView;
import com.zenvonia.clashofclans.defense.ElixirStorageView;
import com.zenvonia.clashofclans.defense.GiantBombView;
import com.zenvonia.clashofclans.defense.GoblinHutView;
import com.zenvonia.clashofclans.defense.GoldMine;
import com.zenvonia.clashofclans.defense.GoldStorageView;
import com.zenvonia.clashofclans.defense.HiddenTeslaSprite;
import com.zenvonia.clashofclans.defense.MortarTower;
import com.zenvonia.clashofclans.defense.ObstacleView;
import com.zenvonia.clashofclans.defense.ThornTrap;
import com.zenvonia.clashofclans.defense.view.TownHall;
import com.zenvonia.clashofclans.defense.WallBuilding;
import com.zenvonia.clashofclans.defense.WallGroup;
import com.zenvonia.clashofclans.defense.WizardTowerSprite;
import com.zenvonia.clashofclans.particle.EffectTrigger;
import com.zenvonia.clashofclans.particle.SparkEffect;
import com.zenvonia.clashofclans.timed.TimedEffect;
import com.zenvonia.clashofclans.troop.ArcherTroop;
import com.zenvonia.clashofclans.troop.ArcherTroopView;
import com.zenvonia.clashofclans.troop.BalloonView;
import com.zenvonia.clashofclans.troop.Barbarian;
import com.zenvonia.clashofclans.troop.DragonTroop;
import com.zenvonia.clashofclans.troop.GiantTroop;
import com.zenvonia.clashofclans.troop.GoblinTroop;
import com.zenvonia.clashofclans.troop.HealerTroopView;
import com.zenvonia.clashofclans.troop.PekkaTroop;
import com.zenvonia.clashofclans.actor.troop.MeleeTroop;
import com.zenvonia.clashofclans.troop.VillagerTroop;
import com.zenvonia.clashofclans.troop.WallBreakerTroop;
import com.zenvonia.clashofclans.troop.WitchTroop;
import com.zenvonia.clashofclans.troop.WizardView;
import com.zenvonia.clashofclans.geometry.BytePoint;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.touch.DragState;
import com.zenvonia.clashofclans.defense.LaboratoryPanel;
import com.zenvonia.newbie.ui.PoolRegistry;

import java.util.Arrays;
import java.util.List;

/**
 * Has no instance state. The preload methods read a table afresh on each call, so a count edited
 * in a table changes what the next call preallocates, and calling a preload method again warms the
 * same classes again.
 */
public class PoolWarmer {

    // Number of instances preallocated per pooled class; the low tables are used for LOW_QUALITY.
    public static final List<PoolSpec> highSpawnTable = Arrays.asList(
        new PoolSpec(g.class, 100),
        new PoolSpec(f.class, 50),
        new PoolSpec(n.class, 100),
        new PoolSpec(l.class, 15),
        new PoolSpec(c.class, 60),
        new PoolSpec(b_2.class, 95),
        new PoolSpec(d.class, 50),
        new PoolSpec(o.class, 100),
        new PoolSpec(i.class, 50),
        new PoolSpec(m.class, 2),
        new PoolSpec(k.class, 50),
        new PoolSpec(h.class, 10),
        new PoolSpec(FallAction.class, 3),
        new PoolSpec(ShakeAction.class, 2),
        new PoolSpec(com.zenvonia.clashofclans.h.action.WaveAction.class, 50),
        new PoolSpec(VectorMoveAction.class, 10),
        new PoolSpec(ParabolaAction.class, 6)
    );

    /**
     * Lists the same seventeen classes in the same order as highSpawnTable, with equal or smaller
     * counts, so switching quality changes only how many are made, never which classes are warmed.
     * For example, g drops from 100 to 30 and n from 100 to 50, while the five action classes at
     * the end keep their counts.
     */
    public static final List<PoolSpec> lowSpawnTable = Arrays.asList(
        new PoolSpec(g.class, 30),
        new PoolSpec(f.class, 30),
        new PoolSpec(n.class, 50),
        new PoolSpec(l.class, 13),
        new PoolSpec(c.class, 40),
        new PoolSpec(b_2.class, 50),
        new PoolSpec(d.class, 40),
        new PoolSpec(o.class, 50),
        new PoolSpec(i.class, 50),
        new PoolSpec(m.class, 2),
        new PoolSpec(k.class, 30),
        new PoolSpec(h.class, 10),
        new PoolSpec(FallAction.class, 3),
        new PoolSpec(ShakeAction.class, 2),
        new PoolSpec(com.zenvonia.clashofclans.h.action.WaveAction.class, 50),
        new PoolSpec(VectorMoveAction.class, 10),
        new PoolSpec(ParabolaAction.class, 6)
    );

    /**
     * Drives preloadUnits for every quality except LOW_QUALITY. BytePoint at 400 and WallBuilding
     * at 200 are its largest counts. Some simple names occur twice under different packages, which
     * is why they are written fully qualified: the unit tables use the imported animation
     * WaveAction and the spawn tables the one in h.action, and Barbarian appears both as the
     * imported troop class and as enemy.troop.Barbarian. d is listed here and in both spawn
     * tables; those entries go through libGDX Pools and these through PoolRegistry.
     */
    public static final List<PoolSpec> highUnitTable = Arrays.asList(
        new PoolSpec(TownHall.class, 1),
        new PoolSpec(AirDefenseView.class, 4),
        new PoolSpec(ArmyCamp.class, 4),
        new PoolSpec(BarracksView.class, 6),
        new PoolSpec(BuilderHut.class, 5),
        new PoolSpec(ClanCastleBuilding.class, 1),
        new PoolSpec(DecorationActor.class, 25),
        new PoolSpec(GoldMine.class, 6),
        new PoolSpec(GoldStorageView.class, 4),
        new PoolSpec(HiddenTeslaSprite.class, 4),
        new PoolSpec(MortarTower.class, 5),
        new PoolSpec(WallBuilding.class, 200),
        new PoolSpec(ElixirStorageView.class, 4),
        new PoolSpec(ElixirCollectorView.class, 6),
        new PoolSpec(BombTrap.class, 6),
        new PoolSpec(GiantBombView.class, 4),
        new PoolSpec(AirBombTroop.class, 4),
        new PoolSpec(ThornTrap.class, 4),
        new PoolSpec(GoblinHutView.class, 6),
        new PoolSpec(WizardTowerSprite.class, 4),
        new PoolSpec(ArcherTowerView.class, 6),
        new PoolSpec(CannonView.class, 5),
        new PoolSpec(ObstacleView.class, 40),
        new PoolSpec(WallGroup.class, 1),
        new PoolSpec(LaboratoryPanel.class, 1),
        new PoolSpec(ArcherTroop.class, 60),
        new PoolSpec(BalloonView.class, 20),
        new PoolSpec(DragonTroop.class, 10),
        new PoolSpec(Barbarian.class, 60),
        new PoolSpec(WallBreakerTroop.class, 20),
        new PoolSpec(WizardView.class, 20),
        new PoolSpec(GoblinTroop.class, 50),
        new PoolSpec(HealerTroopView.class, 8),
        new PoolSpec(GiantTroop.class, 25),
        new PoolSpec(PekkaTroop.class, 6),
        new PoolSpec(MeleeTroop.class, 5),
        new PoolSpec(VillagerTroop.class, 10),
        new PoolSpec(WitchTroop.class, 2),
        new PoolSpec(ArcherTroopView.class, 2),
        new PoolSpec(SpinningSparkEffect.class, 6),
        new PoolSpec(LoopingAnimationActor.class, 40),
        new PoolSpec(SpinningActor.class, 40),
        new PoolSpec(FrameAnimationActor.class, 60),
        new PoolSpec(TrailActor.class, 4),
        new PoolSpec(StretchLineEffect.class, 4),
        new PoolSpec(FrameAnimationEffect.class, 10),
        new PoolSpec(LayeredSpriteActor.class, 10),
        new PoolSpec(DualSpriteActor.class, 10),
        new PoolSpec(AnimatedProjectileActor.class, 10),
        new PoolSpec(PulseEffect.class, 20),
        new PoolSpec(ScaledSpriteActor.class, 80),
        new PoolSpec(FadingSpriteActor.class, 100),
        new PoolSpec(StaticSpriteActor.class, 100),
        new PoolSpec(TickEffectActor.class, 12),
        new PoolSpec(ImageActor.class, 12),
        new PoolSpec(ScaledImageActor.class, 5),
        new PoolSpec(AnimatedMovingActor.class, 1),
        new PoolSpec(AnglePositionedEffect.class, 40),
        new PoolSpec(StaticSpriteEffect.class, 10),
        new PoolSpec(ScaleGrowEffect.class, 10),
        new PoolSpec(ResourceIconActor.class, 6),
        new PoolSpec(SpriteSequenceEffect.class, 8),
        new PoolSpec(RotatedSpriteActor.class, 4),
        new PoolSpec(PositionedSpriteEffect.class, 20),
        new PoolSpec(ShadowedImageActor.class, 20),
        new PoolSpec(ShadowSpriteActor.class, 15),
        new PoolSpec(LoopAnimationEffect.class, 3),
        new PoolSpec(DualImageActor.class, 4),
        new PoolSpec(PositionedSpriteActor.class, 1),
        new PoolSpec(ScaledShadowActor.class, 5),
        new PoolSpec(DelayedAnimationActor.class, 5),
        new PoolSpec(ParabolicMove.class, 10),
        new PoolSpec(FountainAction.class, 60),
        new PoolSpec(ParabolicTrackAction.class, 100),
        new PoolSpec(FollowTarget.class, 4),
        new PoolSpec(TwoPhaseMoveAction.class, 6),
        new PoolSpec(FadeAction.class, 20),
        new PoolSpec(BouncePath.class, 80),
        new PoolSpec(ScatterAction.class, 80),
        new PoolSpec(RiseFade.class, 80),
        new PoolSpec(ThrowArc.class, 80),
        new PoolSpec(MoveToAction.class, 12),
        new PoolSpec(AnimatedFrameActor.class, 12),
        new PoolSpec(FadeInOut.class, 12),
        new PoolSpec(DelayedPulse.class, 50),
        new PoolSpec(ShakeFade.class, 1),
        new PoolSpec(Pulsate.class, 1),
        new PoolSpec(Wobble.class, 5),
        new PoolSpec(SpinAction.class, 1),
        new PoolSpec(WaveAction.class, 2),
        new PoolSpec(PopOut.class, 12),
        new PoolSpec(LinearScale.class, 10),
        new PoolSpec(FadeScaleAction.class, 20),
        new PoolSpec(LinearMove3D.class, 4),
        new PoolSpec(HomingCurve.class, 25),
        new PoolSpec(ElasticAction.class, 5),
        new PoolSpec(GravityDrop.class, 10),
        new PoolSpec(d.class, 5),
        new PoolSpec(DelayedLinearMove3D.class, 5),
        new PoolSpec(EffectTrigger.class, 2),
        new PoolSpec(SparkEffect.class, 2),
        new PoolSpec(TimedEffect.class, 12),
        new PoolSpec(ArmyDeployScreen.class, 4),
        new PoolSpec(com.zenvonia.clashofclans.touch.EditState.class, 2),
        new PoolSpec(com.zenvonia.clashofclans.touch.SelectionState.class, 2),
        new PoolSpec(DragState.class, 2),
        new PoolSpec(BytePoint.class, 400),
        new PoolSpec(Giant.class, 4),
        new PoolSpec(WallBreaker.class, 10),
        new PoolSpec(Archer.class, 12),
        new PoolSpec(com.zenvonia.clashofclans.enemy.troop.Barbarian.class, 12),
        new PoolSpec(PEKKA.class, 4),
        new PoolSpec(FpsFadeSprite.class, 3),
        new PoolSpec(FpsGlowSprite.class, 4),
        new PoolSpec(FpsOwnedSprite.class, 3),
        new PoolSpec(FpsAnimatedSprite.class, 4),
        new PoolSpec(FpsPulseSprite.class, 8),
        new PoolSpec(TrailEffect.class, 3),
        new PoolSpec(AnimatedEffect.class, 3),
        new PoolSpec(BeamEffect.class, 40),
        new PoolSpec(BounceEffect.class, 6),
        new PoolSpec(ShadowEffect.class, 3),
        new PoolSpec(ScaledEffect.class, 3),
        new PoolSpec(FpsRegionSprite.class, 10),
        new PoolSpec(ResettableImage.class, 45),
        new PoolSpec(LayeredActor.class, 80),
        new PoolSpec(IconBadge.class, 6)
    );

    /**
     * Mirrors highUnitTable entry for entry, with the same classes in the same order and equal or
     * smaller counts. WallBuilding falls from 200 to 120, DragonTroop from 10 to 2 and PekkaTroop
     * from 6 to 1, while every entry from ElasticAction to the end keeps its high count. RiseFade
     * has a count of 0 here, so on LOW_QUALITY preloadUnits creates none of it.
     */
    public static final List<PoolSpec> lowUnitTable = Arrays.asList(
        new PoolSpec(TownHall.class, 1),
        new PoolSpec(AirDefenseView.class, 4),
        new PoolSpec(ArmyCamp.class, 3),
        new PoolSpec(BarracksView.class, 5),
        new PoolSpec(BuilderHut.class, 5),
        new PoolSpec(ClanCastleBuilding.class, 1),
        new PoolSpec(DecorationActor.class, 12),
        new PoolSpec(GoldMine.class, 6),
        new PoolSpec(GoldStorageView.class, 4),
        new PoolSpec(HiddenTeslaSprite.class, 2),
        new PoolSpec(MortarTower.class, 3),
        new PoolSpec(WallBuilding.class, 120),
        new PoolSpec(ElixirStorageView.class, 4),
        new PoolSpec(ElixirCollectorView.class, 6),
        new PoolSpec(BombTrap.class, 6),
        new PoolSpec(GiantBombView.class, 4),
        new PoolSpec(AirBombTroop.class, 4),
        new PoolSpec(ThornTrap.class, 4),
        new PoolSpec(GoblinHutView.class, 6),
        new PoolSpec(WizardTowerSprite.class, 4),
        new PoolSpec(ArcherTowerView.class, 6),
        new PoolSpec(CannonView.class, 5),
        new PoolSpec(ObstacleView.class, 40),
        new PoolSpec(WallGroup.class, 1),
        new PoolSpec(LaboratoryPanel.class, 1),
        new PoolSpec(ArcherTroop.class, 40),
        new PoolSpec(BalloonView.class, 12),
        new PoolSpec(DragonTroop.class, 2),
        new PoolSpec(Barbarian.class, 40),
        new PoolSpec(WallBreakerTroop.class, 15),
        new PoolSpec(WizardView.class, 12),
        new PoolSpec(GoblinTroop.class, 20),
        new PoolSpec(HealerTroopView.class, 6),
        new PoolSpec(GiantTroop.class, 16),
        new PoolSpec(PekkaTroop.class, 1),
        new PoolSpec(MeleeTroop.class, 5),
        new PoolSpec(VillagerTroop.class, 10),
        new PoolSpec(WitchTroop.class, 1),
        new PoolSpec(ArcherTroopView.class, 1),
        new PoolSpec(SpinningSparkEffect.class, 2),
        new PoolSpec(LoopingAnimationActor.class, 20),
        new PoolSpec(SpinningActor.class, 20),
        new PoolSpec(FrameAnimationActor.class, 40),
        new PoolSpec(TrailActor.class, 3),
        new PoolSpec(StretchLineEffect.class, 2),
        new PoolSpec(FrameAnimationEffect.class, 10),
        new PoolSpec(LayeredSpriteActor.class, 6),
        new PoolSpec(DualSpriteActor.class, 10),
        new PoolSpec(AnimatedProjectileActor.class, 10),
        new PoolSpec(PulseEffect.class, 5),
        new PoolSpec(ScaledSpriteActor.class, 20),
        new PoolSpec(FadingSpriteActor.class, 20),
        new PoolSpec(StaticSpriteActor.class, 20),
        new PoolSpec(TickEffectActor.class, 12),
        new PoolSpec(ImageActor.class, 12),
        new PoolSpec(ScaledImageActor.class, 1),
        new PoolSpec(AnimatedMovingActor.class, 1),
        new PoolSpec(AnglePositionedEffect.class, 20),
        new PoolSpec(StaticSpriteEffect.class, 10),
        new PoolSpec(ScaleGrowEffect.class, 10),
        new PoolSpec(ResourceIconActor.class, 6),
        new PoolSpec(SpriteSequenceEffect.class, 4),
        new PoolSpec(RotatedSpriteActor.class, 4),
        new PoolSpec(PositionedSpriteEffect.class, 4),
        new PoolSpec(ShadowedImageActor.class, 20),
        new PoolSpec(ShadowSpriteActor.class, 10),
        new PoolSpec(LoopAnimationEffect.class, 3),
        new PoolSpec(DualImageActor.class, 4),
        new PoolSpec(PositionedSpriteActor.class, 1),
        new PoolSpec(ScaledShadowActor.class, 5),
        new PoolSpec(DelayedAnimationActor.class, 5),
        new PoolSpec(ParabolicMove.class, 10),
        new PoolSpec(FountainAction.class, 30),
        new PoolSpec(ParabolicTrackAction.class, 50),
        new PoolSpec(FollowTarget.class, 2),
        new PoolSpec(TwoPhaseMoveAction.class, 3),
        new PoolSpec(FadeAction.class, 20),
        new PoolSpec(BouncePath.class, 20),
        new PoolSpec(ScatterAction.class, 20),
        new PoolSpec(RiseFade.class, 0),
        new PoolSpec(ThrowArc.class, 5),
        new PoolSpec(MoveToAction.class, 8),
        new PoolSpec(AnimatedFrameActor.class, 8),
        new PoolSpec(FadeInOut.class, 8),
        new PoolSpec(DelayedPulse.class, 10),
        new PoolSpec(ShakeFade.class, 1),
        new PoolSpec(Pulsate.class, 1),
        new PoolSpec(Wobble.class, 5),
        new PoolSpec(SpinAction.class, 1),
        new PoolSpec(WaveAction.class, 2),
        new PoolSpec(PopOut.class, 12),
        new PoolSpec(LinearScale.class, 10),
        new PoolSpec(FadeScaleAction.class, 20),
        new PoolSpec(LinearMove3D.class, 4),
        new PoolSpec(HomingCurve.class, 15),
        new PoolSpec(ElasticAction.class, 5),
        new PoolSpec(GravityDrop.class, 10),
        new PoolSpec(d.class, 5),
        new PoolSpec(DelayedLinearMove3D.class, 5),
        new PoolSpec(EffectTrigger.class, 2),
        new PoolSpec(SparkEffect.class, 2),
        new PoolSpec(TimedEffect.class, 12),
        new PoolSpec(ArmyDeployScreen.class, 4),
        new PoolSpec(com.zenvonia.clashofclans.touch.EditState.class, 2),
        new PoolSpec(com.zenvonia.clashofclans.touch.SelectionState.class, 2),
        new PoolSpec(DragState.class, 2),
        new PoolSpec(BytePoint.class, 400),
        new PoolSpec(Giant.class, 4),
        new PoolSpec(WallBreaker.class, 10),
        new PoolSpec(Archer.class, 12),
        new PoolSpec(com.zenvonia.clashofclans.enemy.troop.Barbarian.class, 12),
        new PoolSpec(PEKKA.class, 4),
        new PoolSpec(FpsFadeSprite.class, 3),
        new PoolSpec(FpsGlowSprite.class, 4),
        new PoolSpec(FpsOwnedSprite.class, 3),
        new PoolSpec(FpsAnimatedSprite.class, 4),
        new PoolSpec(FpsPulseSprite.class, 8),
        new PoolSpec(TrailEffect.class, 3),
        new PoolSpec(AnimatedEffect.class, 3),
        new PoolSpec(BeamEffect.class, 40),
        new PoolSpec(BounceEffect.class, 6),
        new PoolSpec(ShadowEffect.class, 3),
        new PoolSpec(ScaledEffect.class, 3),
        new PoolSpec(FpsRegionSprite.class, 10),
        new PoolSpec(ResettableImage.class, 45),
        new PoolSpec(LayeredActor.class, 80),
        new PoolSpec(IconBadge.class, 6)
    );

    /**
     * Warms libGDX's global Pools. For each spawn-table entry it obtains spec.count objects of
     * that class and then frees them all back, leaving that many spares in the pool for that
     * class. With LOW_QUALITY, for example, the class g gets 30 spares instead of 100.
     */
    public static void preloadPools(GraphicsQuality quality) {
        // The comparison is != LOW_QUALITY, so every other value, null included, picks the high
        // table; only an exact LOW_QUALITY match gets the smaller counts.
        List<PoolSpec> poolTable = (quality != GraphicsQuality.LOW_QUALITY) ? highSpawnTable : lowSpawnTable;
        if (poolTable == null) return;
        // Classes are warmed in the order listed. An exception from one entry ends the loop and
        // leaves the later classes unwarmed.
        for (int index = 0; index < poolTable.size(); index++) {
            // Each spec supplies the class handed to Pools.obtain and the count. The count field
            // is package-private, and it is readable here because PoolSpec sits in the same
            // package.
            PoolSpec spec = poolTable.get(index);
            // A fresh Array per entry, presized to the count, keeps every obtained object
            // referenced until the freeAll below.
            Array<Object> holding = new Array<Object>(spec.count);
            // For a count of 100 this runs 100 obtains before anything is freed. A count of 0
            // skips the body, and freeAll then gets an empty array.
            for (int i = 0; i < spec.count; ++i) {
                // Holding each object instead of freeing it at once is what forces distinct
                // instances. An obtain followed straight by a free would hand back the same object
                // on every pass and leave a single spare. Objects already free in the pool are
                // taken first, so repeating the call reuses them rather than piling up more.
                holding.add(Pools.obtain(spec.type));
            }
            // Pools.freeAll finds each object's pool by its own class, so one call returns the
            // whole batch. The batch becomes the spares that later Pools.obtain calls for that
            // class hand out.
            Pools.freeAll(holding);
        }
    }

    /**
     * Warms PoolRegistry from a unit table. Unlike preloadPools, it keeps no batch of objects:
     * each pass builds one object and releases it straight away. On the high table, WallBuilding
     * takes 200 passes and BytePoint 400; on LOW_QUALITY, WallBuilding takes 120.
     */
    public static void preloadUnits(HomeScreen homeScreen, GraphicsQuality quality) {
        // Uses the same selection rule as preloadPools: any value but LOW_QUALITY, null included,
        // takes highUnitTable.
        List<PoolSpec> poolTable = (quality != GraphicsQuality.LOW_QUALITY) ? highUnitTable : lowUnitTable;
        if (poolTable == null) return;
        // Walks the table in listed order. An exception from one entry ends the loop, leaving
        // later classes unwarmed.
        for (int index = 0; index < poolTable.size(); index++) {
            PoolSpec spec = poolTable.get(index);
            // spec.count is both the number of passes and the second argument to PoolRegistry.get.
            // A count of 0, as RiseFade has in lowUnitTable, skips the body entirely, so
            // PoolRegistry.get is never called for that class here.
            for (int i = 0; i < spec.count; ++i) {
                // The pool is looked up anew on every pass with the same class and count. The
                // object comes from newObject, not from the obtain that createInstance uses, and
                // no reference to it survives the pass.
                Object obj = PoolRegistry.get(spec.type, spec.count).newObject();
                // Hands the object to PoolRegistry.free through releaseInstance before the next
                // pass, so this loop holds only one unit object at a time.
                releaseInstance(obj);
            }
        }
    }

    /**
     * Gets one object of the given class from PoolRegistry, passing 1 where preloadUnits passes
     * the table count as the second argument to get. The result is typed by the class argument, so
     * callers need no cast. Objects taken here go back through releaseInstance.
     */
    public static <T> T createInstance(Class<T> cls) {
        return PoolRegistry.get(cls, 1).obtain();
    }

    /**
     * Takes a plain Object and passes it straight to PoolRegistry.free. It is the counterpart to
     * createInstance, and preloadUnits uses it for every object it warms.
     */
    public static void releaseInstance(Object obj) {
        PoolRegistry.free(obj);
    }
}

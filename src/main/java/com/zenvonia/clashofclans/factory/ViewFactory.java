/*
 * Builds village building views, troop views, visual effects and animation actions, each obtained
 * through PoolWarmer.createInstance and then configured before it is returned. The building
 * methods share one order: the view gets its Village and GameContext, then showPendingNotice may
 * attach action buttons from BuildingButtonFactory to the home screen, then the view is bound to
 * the AddMenuType and TileHolder and given its regions from GameResources. Troop and effect
 * methods pass their arguments to one setup call on the new object and skip the button step.
 * Animation methods return the bare instance and leave every parameter to the caller. The two
 * spell methods pair a GameResources and a VillageEditor with a spell source.
 */
package com.zenvonia.clashofclans.factory;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.actor.ActorLayer;
import com.zenvonia.clashofclans.actor.ActorRole;
import com.zenvonia.clashofclans.actor.AnglePositionedEffect;
import com.zenvonia.clashofclans.actor.AnimatedFrameActor;
import com.zenvonia.clashofclans.actor.AnimatedProjectileActor;
import com.zenvonia.clashofclans.actor.DualImageActor;
import com.zenvonia.clashofclans.actor.DualSpriteActor;
import com.zenvonia.clashofclans.actor.ResourceType;
import com.zenvonia.clashofclans.actor.FadingSpriteActor;
import com.zenvonia.clashofclans.actor.FrameAnimationActor;
import com.zenvonia.clashofclans.actor.FrameAnimationEffect;
import com.zenvonia.clashofclans.actor.ImageActor;
import com.zenvonia.clashofclans.actor.ResourceIconActor;
import com.zenvonia.clashofclans.actor.LayeredSpriteActor;
import com.zenvonia.clashofclans.actor.LoopingAnimationActor;
import com.zenvonia.clashofclans.actor.MultiFrameEffect;
import com.zenvonia.clashofclans.actor.PositionedSpriteEffect;
import com.zenvonia.clashofclans.actor.PulseEffect;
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
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.clashofclans.animation.BouncePath;
import com.zenvonia.clashofclans.animation.DelayedLinearMove3D;
import com.zenvonia.clashofclans.animation.DelayedPulse;
import com.zenvonia.clashofclans.animation.FadeAction;
import com.zenvonia.clashofclans.animation.FadeInOut;
import com.zenvonia.clashofclans.animation.FadeScaleAction;
import com.zenvonia.clashofclans.animation.FollowTarget;
import com.zenvonia.clashofclans.animation.FountainAction;
import com.zenvonia.clashofclans.animation.GravityDrop;
import com.zenvonia.clashofclans.animation.HomingCurve;
import com.zenvonia.clashofclans.animation.LinearMove3D;
import com.zenvonia.clashofclans.animation.MoveToAction;
import com.zenvonia.clashofclans.animation.ParabolicMove;
import com.zenvonia.clashofclans.animation.ParabolicMoveAction;
import com.zenvonia.clashofclans.animation.ParabolicTrackAction;
import com.zenvonia.clashofclans.animation.RiseFade;
import com.zenvonia.clashofclans.animation.ScatterAction;
import com.zenvonia.clashofclans.animation.ShakeFade;
import com.zenvonia.clashofclans.animation.ThrowArc;
import com.zenvonia.clashofclans.animation.TwoPhaseMoveAction;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.defense.ArmyCamp;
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
import com.zenvonia.clashofclans.defense.LaboratoryPanel;
import com.zenvonia.clashofclans.defense.MortarTower;
import com.zenvonia.clashofclans.defense.ObstacleView;
import com.zenvonia.clashofclans.defense.ThornTrap;
import com.zenvonia.clashofclans.defense.view.TownHall;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.defense.WallBuilding;
import com.zenvonia.clashofclans.defense.WallGroup;
import com.zenvonia.clashofclans.defense.WizardTowerSprite;
import com.zenvonia.clashofclans.particle.EffectTrigger;
import com.zenvonia.clashofclans.particle.SparkEffect;
import com.zenvonia.clashofclans.troop.ArcherTroop;
import com.zenvonia.clashofclans.troop.ArcherTroopView;
import com.zenvonia.clashofclans.actor.troop.MeleeTroop;
import com.zenvonia.clashofclans.troop.BalloonView;
import com.zenvonia.clashofclans.troop.Barbarian;
import com.zenvonia.clashofclans.troop.DragonTroop;
import com.zenvonia.clashofclans.troop.GiantTroop;
import com.zenvonia.clashofclans.troop.GoblinTroop;
import com.zenvonia.clashofclans.troop.HealerTroopView;
import com.zenvonia.clashofclans.troop.PekkaTroop;
import com.zenvonia.clashofclans.troop.VillagerTroop;
import com.zenvonia.clashofclans.troop.WallBreakerTroop;
import com.zenvonia.clashofclans.troop.WitchTroop;
import com.zenvonia.clashofclans.troop.WizardView;
import com.zenvonia.clashofclans.village.SessionKind;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.spell2.HealingPulseSpell;
import com.zenvonia.clashofclans.spell2.LightningSpell;
import com.zenvonia.clashofclans.ai.task.ArmyAttackTask;
import com.zenvonia.clashofclans.entity.troop.Troop;
import com.zenvonia.clashofclans.tile.TileHolder;

/**
 * Has no fields, so every method works only from its arguments and the PoolWarmer and
 * BuildingButtonFactory calls it makes; nothing carries over from one call to the next inside this
 * class.
 */
public class ViewFactory {
	/**
	 * Builds a TownHall view for the village at the given tile. This is the only building method
	 * with a branch: the village's owner type chooses both the busy flag and the frame set, while
	 * every other region passed to loadTextures is the same in both branches.
	 */
	public static TownHall createMissionPanel(GameContext context, com.zenvonia.clashofclans.assets.GameResources resources,
			com.zenvonia.clashofclans.battle.AddMenuType addMenuType, com.zenvonia.clashofclans.tile.TileHolder tileHolder, Village village) {
		// showPendingNotice sees the view after setVillage and setGame but before setOwner and
		// loadTextures, so its checks read the view in that half-set state; moving the call would
		// change what isTouchable(), getAnimations() and getType() return to it.
		TownHall townHall = PoolWarmer.<TownHall>createInstance(TownHall.class);
		townHall.setVillage(village);
		townHall.setGame(context);
		showPendingNotice(townHall, context);
		// Example: a village whose getOwnerType() is SessionKind.Mission takes the else branch, so
		// the hall is marked busy and drawn with missionTownHallFrames; any other owner type,
		// including a home village, leaves it not busy and uses townHallFrames.
		if (village.getOwnerType() != SessionKind.Mission) {
			// In both branches setBusy comes before setOwner, so the flag is already set when the
			// owner and tile are bound.
			townHall.setBusy(false);
			townHall.setOwner(addMenuType, tileHolder);
			townHall.loadTextures(resources.largeBaseRegion, resources.shadowRegion, resources.townHallFrames, resources.rubbleRegion, resources.scaffoldRegion,
					resources.fenceRegion, resources.largeLevelFrames, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.largeDestroyedRegion);
		} else {
			townHall.setBusy(true);
			townHall.setOwner(addMenuType, tileHolder);
			// Only the third argument differs from the other branch; the base, shadow, rubble,
			// scaffold, fence, level, selection and destroyed regions are identical.
			townHall.loadTextures(resources.largeBaseRegion, resources.shadowRegion, resources.missionTownHallFrames, resources.rubbleRegion, resources.scaffoldRegion,
					resources.fenceRegion, resources.largeLevelFrames, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.largeDestroyedRegion);
		}

		return townHall;
	}

	/**
	 * Builds a BarracksView. Unlike most building methods it also takes a BuildingType, which bind
	 * receives together with the menu type and tile, so the type reaches the view before its
	 * sprites are set up.
	 */
	public static com.zenvonia.clashofclans.defense.BarracksView createAttackPanel(GameContext context, com.zenvonia.clashofclans.assets.GameResources resources,
			com.zenvonia.clashofclans.battle.AddMenuType addMenuType, com.zenvonia.clashofclans.tile.TileHolder tileHolder, Village village,
			BuildingType buildingType) {
		com.zenvonia.clashofclans.defense.BarracksView barracksView = PoolWarmer.<com.zenvonia.clashofclans.defense.BarracksView>createInstance(com.zenvonia.clashofclans.defense.BarracksView.class);
		barracksView.setVillage(village);
		barracksView.setGame(context);
		showPendingNotice(barracksView, context);
		barracksView.bind(addMenuType, tileHolder, buildingType);
		// Besides the shared base, shadow, scaffold, fence, level, selection and destroyed
		// regions, this view receives door, flag, training, fire, smoke and work-effect frames.
		// The argument order has to match setupSprites' parameter list exactly, because the values
		// are matched by position.
		barracksView.setupSprites(resources.mediumBaseRegion, resources.shadowRegion, resources.barracksFrames, resources.scaffoldRegion, resources.scaffoldSideRegion, resources.fenceRegion, resources.tallLevelFrames,
				resources.barracksDoorFrames, resources.barracksFlagFrames, resources.trainingFrames, resources.barracksFireFrames, resources.barracksSmokeFrames, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion,
				resources.tallDestroyedRegion, resources.workEffectFrames);
		return barracksView;
	}

	/**
	 * Builds a LaboratoryPanel bound to a BuildingType in the same way as createAttackPanel. It
	 * uses the large base, level and destroyed regions and adds laboratory effect, training and
	 * work-effect frames.
	 */
	public static LaboratoryPanel createDefensePanel(GameContext context, com.zenvonia.clashofclans.assets.GameResources resources,
			com.zenvonia.clashofclans.battle.AddMenuType addMenuType, com.zenvonia.clashofclans.tile.TileHolder tileHolder, Village village,
			BuildingType buildingType) {
		LaboratoryPanel laboratoryPanel = PoolWarmer.<LaboratoryPanel>createInstance(LaboratoryPanel.class);
		laboratoryPanel.setVillage(village);
		laboratoryPanel.setGame(context);
		showPendingNotice(laboratoryPanel, context);
		laboratoryPanel.bindModel(addMenuType, tileHolder, buildingType);
		// Laboratory effect frames and training frames sit between the level frames and the
		// selection regions; work-effect frames come last, in the same final slot the barracks
		// method uses.
		laboratoryPanel.loadTextures(resources.largeBaseRegion,
				resources.shadowRegion,
				resources.laboratoryFrames,
				resources.scaffoldRegion,
				resources.scaffoldSideRegion,
				resources.fenceRegion,
				resources.largeLevelFrames,
				resources.laboratoryEffectFrames, resources.trainingFrames,
				resources.selectionRegion,
				resources.selectionBorderRegion,
				resources.selectionArrowRegion,
				resources.largeDestroyedRegion,
				resources.workEffectFrames);
		return laboratoryPanel;
	}

	/**
	 * Builds a CannonView that draws with darkShadowRegion rather than shadowRegion and pairs
	 * mediumLevelFrames with mediumDestroyedRegion.
	 */
	public static CannonView createResourcePanel(GameContext context,
											 com.zenvonia.clashofclans.assets.GameResources resources,
											 com.zenvonia.clashofclans.battle.AddMenuType addMenuType,
											 com.zenvonia.clashofclans.tile.TileHolder tileHolder,
											 Village village) {
		CannonView cannonView = PoolWarmer.<CannonView>createInstance(CannonView.class);
		cannonView.setVillage(village);
		cannonView.setGame(context);
		showPendingNotice(cannonView, context);
		cannonView.setBuilding(addMenuType, tileHolder);
		cannonView.loadTextures(resources.mediumBaseRegion, resources.darkShadowRegion, resources.cannonFrames, resources.rubbleRegion, resources.scaffoldRegion,
				resources.fenceRegion, resources.mediumLevelFrames, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.mediumDestroyedRegion);
		return cannonView;
	}

	/**
	 * Builds an AirDefenseView on the medium base, but with tallLevelFrames and
	 * tallDestroyedRegion.
	 */
	public static com.zenvonia.clashofclans.defense.AirDefenseView createStoragePanel(GameContext context,
											 com.zenvonia.clashofclans.assets.GameResources resources,
											 com.zenvonia.clashofclans.battle.AddMenuType addMenuType,
											 com.zenvonia.clashofclans.tile.TileHolder tileHolder,
											 Village village) {
		com.zenvonia.clashofclans.defense.AirDefenseView airDefenseView = PoolWarmer.<com.zenvonia.clashofclans.defense.AirDefenseView>createInstance(com.zenvonia.clashofclans.defense.AirDefenseView.class);
		airDefenseView.setVillage(village);
		airDefenseView.setGame(context);
		showPendingNotice(airDefenseView, context);
		airDefenseView.setBuilding(addMenuType, tileHolder);
		airDefenseView.loadTextures(resources.mediumBaseRegion, resources.shadowRegion, resources.airDefenseFrames, resources.rubbleRegion, resources.scaffoldRegion,
				resources.fenceRegion, resources.tallLevelFrames, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.tallDestroyedRegion);
		return airDefenseView;
	}

	/**
	 * Builds an ArcherTowerView. Its level frames come from the medium set and its destroyed
	 * region from the tall set, so the two come from different size groups.
	 */
	public static com.zenvonia.clashofclans.defense.ArcherTowerView createBuildingPanel(GameContext context,
			com.zenvonia.clashofclans.assets.GameResources resources, com.zenvonia.clashofclans.battle.AddMenuType addMenuType,
			com.zenvonia.clashofclans.tile.TileHolder tileHolder, Village village) {
		com.zenvonia.clashofclans.defense.ArcherTowerView archerTowerView = PoolWarmer.<com.zenvonia.clashofclans.defense.ArcherTowerView>createInstance(com.zenvonia.clashofclans.defense.ArcherTowerView.class);
		archerTowerView.setVillage(village);
		archerTowerView.setGame(context);
		showPendingNotice(archerTowerView, context);
		archerTowerView.bindData(addMenuType, tileHolder);
		archerTowerView.loadSprites(resources.mediumBaseRegion, resources.shadowRegion, resources.archerTowerFrames, resources.rubbleRegion, resources.scaffoldRegion,
				resources.fenceRegion, resources.mediumLevelFrames, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.tallDestroyedRegion);
		return archerTowerView;
	}

	/**
	 * Builds a BuilderHut on the small base. It takes builderFrames next to its own hut frames and
	 * receives no rubble, scaffold or level regions.
	 */
	public static BuilderHut createShopPanel(GameContext context, com.zenvonia.clashofclans.assets.GameResources resources,
			AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		BuilderHut builderHut = PoolWarmer.<BuilderHut>createInstance(BuilderHut.class);
		builderHut.setVillage(village);
		builderHut.setGame(context);
		showPendingNotice(builderHut, context);
		builderHut.attachTo(addMenuType, tileHolder);
		builderHut.setupSprites(resources.smallBaseRegion, resources.shadowRegion, resources.builderHutFrames, resources.fenceRegion, resources.builderFrames,
				resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.smallDestroyedRegion);
		return builderHut;
	}

	/**
	 * Creates nothing and sets no village or context. The caller's WallGroup only goes through
	 * showPendingNotice, so that check reads whatever state the caller has already given the
	 * group.
	 */
	public static void initCommonWidgets(GameContext context, WallGroup wallGroup) {
		showPendingNotice(wallGroup, context);
	}

	/**
	 * Builds a BombTrap. drawLayers takes only the shadow, the trap frames, the explosion frames
	 * and trapRubbleRegion, with no base, level or selection regions.
	 */
	public static com.zenvonia.clashofclans.defense.BombTrap createTrophyPanel(GameContext context,
			com.zenvonia.clashofclans.assets.GameResources resources, com.zenvonia.clashofclans.battle.AddMenuType addMenuType,
			com.zenvonia.clashofclans.tile.TileHolder tileHolder, Village village) {
		com.zenvonia.clashofclans.defense.BombTrap bombTrap = PoolWarmer.<com.zenvonia.clashofclans.defense.BombTrap>createInstance(com.zenvonia.clashofclans.defense.BombTrap.class);
		bombTrap.setVillage(village);
		bombTrap.setGame(context);
		showPendingNotice(bombTrap, context);
		bombTrap.attachTo(addMenuType, tileHolder);
		bombTrap.drawLayers(resources.shadowRegion, resources.bombTrapFrames, resources.bombTrapExplosionFrames, resources.trapRubbleRegion);
		return bombTrap;
	}

	/**
	 * Builds an AirBombTroop from the defense package, using darkShadowRegion, its own frames and
	 * the general rubbleRegion rather than trapRubbleRegion.
	 */
	public static com.zenvonia.clashofclans.defense.AirBombTroop createHeroPanel(GameContext context,
			com.zenvonia.clashofclans.assets.GameResources resources, AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		com.zenvonia.clashofclans.defense.AirBombTroop airBombTroop = PoolWarmer.<com.zenvonia.clashofclans.defense.AirBombTroop>createInstance(com.zenvonia.clashofclans.defense.AirBombTroop.class);
		airBombTroop.setVillage(village);
		airBombTroop.setGame(context);
		showPendingNotice(airBombTroop, context);
		airBombTroop.setup(addMenuType, tileHolder);
		airBombTroop.setupSprites(resources.darkShadowRegion, resources.airBombFrames, resources.rubbleRegion);
		return airBombTroop;
	}

	/**
	 * Builds a GiantBombView from three regions: darkShadowRegion, giantBombFrames and
	 * trapRubbleRegion.
	 */
	public static GiantBombView createSpellPanel(GameContext context,
			com.zenvonia.clashofclans.assets.GameResources resources, AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		GiantBombView giantBombView = PoolWarmer.<GiantBombView>createInstance(GiantBombView.class);
		giantBombView.setVillage(village);
		giantBombView.setGame(context);
		showPendingNotice(giantBombView, context);
		giantBombView.attachBuilding(addMenuType, tileHolder);
		giantBombView.setupSprites(resources.darkShadowRegion, resources.giantBombFrames, resources.trapRubbleRegion);
		return giantBombView;
	}

	/**
	 * Builds a ThornTrap from shadowRegion, thornTrapFrames and trapRubbleRegion. As with the
	 * other traps, setup runs after attachTarget has bound the menu type and tile.
	 */
	public static ThornTrap createTroopPanel(GameContext context, com.zenvonia.clashofclans.assets.GameResources resources,
			AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		ThornTrap thornTrap = PoolWarmer.<ThornTrap>createInstance(ThornTrap.class);
		thornTrap.setVillage(village);
		thornTrap.setGame(context);
		showPendingNotice(thornTrap, context);
		thornTrap.attachTarget(addMenuType, tileHolder);
		thornTrap.setup(resources.shadowRegion, resources.thornTrapFrames, resources.trapRubbleRegion);
		return thornTrap;
	}

	/**
	 * Builds a MortarTower, the only building here given both rubbleRegion and mortarRubbleRegion.
	 * It also draws with darkShadowRegion.
	 */
	public static MortarTower createCampPanel(GameContext context,
			com.zenvonia.clashofclans.assets.GameResources resources, AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		MortarTower mortarTower = PoolWarmer.<MortarTower>createInstance(MortarTower.class);
		mortarTower.setVillage(village);
		mortarTower.setGame(context);
		showPendingNotice(mortarTower, context);
		mortarTower.bindBuilding(addMenuType, tileHolder);
		mortarTower.setupLayout(resources.mediumBaseRegion, resources.darkShadowRegion, resources.mortarFrames, resources.rubbleRegion, resources.mortarRubbleRegion,
				resources.scaffoldRegion, resources.fenceRegion, resources.mediumLevelFrames, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.mediumDestroyedRegion);
		return mortarTower;
	}

	/**
	 * Builds a HiddenTeslaSprite. Beside teslaFrames it receives separate reveal and attack frame
	 * sets, and it uses the small base, level and destroyed regions.
	 */
	public static HiddenTeslaSprite createLabPanel(GameContext context,
			com.zenvonia.clashofclans.assets.GameResources resources, AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		HiddenTeslaSprite hiddenTeslaSprite = PoolWarmer.<HiddenTeslaSprite>createInstance(HiddenTeslaSprite.class);
		hiddenTeslaSprite.setVillage(village);
		hiddenTeslaSprite.setGame(context);
		showPendingNotice(hiddenTeslaSprite, context);
		hiddenTeslaSprite.bindModel(addMenuType, tileHolder);
		hiddenTeslaSprite.setSprites(resources.smallBaseRegion, resources.shadowRegion, resources.teslaFrames, resources.teslaRevealFrames, resources.teslaAttackFrames,
				resources.rubbleRegion, resources.scaffoldRegion, resources.fenceRegion, resources.smallLevelFrames, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.smallDestroyedRegion);
		return hiddenTeslaSprite;
	}

	/**
	 * Builds a WizardTowerSprite. Its attack and glow frames are passed after
	 * mediumDestroyedRegion, at the end of the list, rather than next to wizardTowerFrames.
	 */
	public static WizardTowerSprite createWallPanel(GameContext context, com.zenvonia.clashofclans.assets.GameResources resources,
			AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		WizardTowerSprite wizardTowerSprite = PoolWarmer.<WizardTowerSprite>createInstance(WizardTowerSprite.class);
		wizardTowerSprite.setVillage(village);
		wizardTowerSprite.setGame(context);
		showPendingNotice(wizardTowerSprite, context);
		wizardTowerSprite.bindBuilding(addMenuType, tileHolder);
		wizardTowerSprite.setupSprites(resources.mediumBaseRegion, resources.darkShadowRegion, resources.wizardTowerFrames, resources.rubbleRegion, resources.scaffoldRegion, resources.fenceRegion,
				resources.tallLevelFrames, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.mediumDestroyedRegion, resources.wizardTowerAttackFrames, resources.wizardTowerGlowFrames);
		return wizardTowerSprite;
	}

	/**
	 * Builds an ArmyCamp on the huge base. Its ground frames come second, before the shadow, it
	 * uses smallDestroyedRegion for its ruin, and campfireRegion is the last argument.
	 */
	public static ArmyCamp createClanPanel(GameContext context, com.zenvonia.clashofclans.assets.GameResources resources,
			AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		ArmyCamp armyCamp = PoolWarmer.<ArmyCamp>createInstance(ArmyCamp.class);
		armyCamp.setVillage(village);
		armyCamp.setGame(context);
		showPendingNotice(armyCamp, context);
		armyCamp.setBuilding(addMenuType, tileHolder);
		armyCamp.setImages(resources.hugeBaseRegion, resources.armyCampGroundFrames, resources.shadowRegion, resources.armyCampFrames, resources.scaffoldRegion, resources.fenceRegion,
				resources.hugeLevelFrames, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.smallDestroyedRegion, resources.campfireRegion);
		return armyCamp;
	}

	/**
	 * Builds a WallBuilding with no base, scaffold, fence or level regions. init gets the shadow,
	 * the wall frames, the three selection regions and wallDestroyedRegion.
	 */
	public static WallBuilding createChatPanel(GameContext context, com.zenvonia.clashofclans.assets.GameResources resources,
			AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		WallBuilding wallBuilding = PoolWarmer.<WallBuilding>createInstance(WallBuilding.class);
		wallBuilding.setVillage(village);
		wallBuilding.setGame(context);
		showPendingNotice(wallBuilding, context);
		wallBuilding.setBuilding(addMenuType, tileHolder);
		wallBuilding.init(resources.shadowRegion, resources.wallFrames, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.wallDestroyedRegion);
		return wallBuilding;
	}

	/**
	 * Builds a GoldMine from its mine, work and full frames. resourceIconFrames,
	 * resourceFullFrames, collectTextFrames and collectGlowFrames are the same fields that
	 * createProfilePanel passes; only the collect frames differ, goldCollectFrames here.
	 */
	public static GoldMine createSettingsPanel(GameContext context,
			com.zenvonia.clashofclans.assets.GameResources resources, AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		GoldMine goldMine = PoolWarmer.<GoldMine>createInstance(GoldMine.class);
		goldMine.setVillage(village);
		goldMine.setGame(context);
		showPendingNotice(goldMine, context);
		goldMine.setMode(addMenuType, tileHolder);
		// The resource and collect frame sets are placed between the level frames and the
		// selection regions; a collector view whose arguments shift by one slot would get the
		// wrong set with no compile error if those fields share a type.
		goldMine.initTextures(resources.mediumBaseRegion, resources.darkShadowRegion, resources.goldMineFrames, resources.goldMineWorkFrames, resources.goldMineFullFrames, resources.scaffoldRegion, resources.fenceRegion,
				resources.mediumLevelFrames, resources.resourceIconFrames, resources.resourceFullFrames,resources.goldCollectFrames, resources.collectTextFrames, resources.collectGlowFrames, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.tallDestroyedRegion);
		return goldMine;
	}

	/**
	 * Builds an ElixirCollectorView with eight collector frame sets (collector, pump, full, tank,
	 * pipe, bubble, glow and shine), followed by the same scaffold, level, resource, collect and
	 * selection regions as the gold mine.
	 */
	public static ElixirCollectorView createProfilePanel(GameContext context,
			com.zenvonia.clashofclans.assets.GameResources resources, AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		ElixirCollectorView elixirCollectorView = PoolWarmer.<ElixirCollectorView>createInstance(ElixirCollectorView.class);
		elixirCollectorView.setVillage(village);
		elixirCollectorView.setGame(context);
		showPendingNotice(elixirCollectorView, context);
		elixirCollectorView.setBuilding(addMenuType, tileHolder);
		elixirCollectorView.setupSprites(resources.mediumBaseRegion, resources.darkShadowRegion, resources.elixirCollectorFrames, resources.elixirCollectorPumpFrames, resources.elixirCollectorFullFrames,
				resources.elixirCollectorTankFrames, resources.elixirCollectorPipeFrames, resources.elixirCollectorBubbleFrames, resources.elixirCollectorGlowFrames, resources.elixirCollectorShineFrames, resources.scaffoldRegion, resources.fenceRegion,
				resources.mediumLevelFrames, resources.resourceIconFrames, resources.resourceFullFrames,resources.elixirCollectFrames, resources.collectTextFrames, resources.collectGlowFrames, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.tallDestroyedRegion);
		return elixirCollectorView;
	}

	/**
	 * Builds a GoldStorageView with darkShadowRegion. createInboxPanel passes the same layout but
	 * with shadowRegion and elixirStorageFrames.
	 */
	public static GoldStorageView createNewsPanel(GameContext context,
			com.zenvonia.clashofclans.assets.GameResources resources, AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		GoldStorageView goldStorageView = PoolWarmer.<GoldStorageView>createInstance(GoldStorageView.class);
		goldStorageView.setVillage(village);
		goldStorageView.setGame(context);
		showPendingNotice(goldStorageView, context);
		goldStorageView.attachTo(addMenuType, tileHolder);
		goldStorageView.configure(resources.mediumBaseRegion, resources.darkShadowRegion, resources.goldStorageFrames, resources.scaffoldRegion, resources.fenceRegion, resources.mediumLevelFrames,
				resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.mediumDestroyedRegion);
		return goldStorageView;
	}

	/**
	 * Builds an ElixirStorageView. Its arguments mirror createNewsPanel in every slot except the
	 * shadow and the storage frames.
	 */
	public static ElixirStorageView createInboxPanel(GameContext context,
			com.zenvonia.clashofclans.assets.GameResources resources, AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		ElixirStorageView elixirStorageView = PoolWarmer.<ElixirStorageView>createInstance(ElixirStorageView.class);
		elixirStorageView.setVillage(village);
		elixirStorageView.setGame(context);
		showPendingNotice(elixirStorageView, context);
		elixirStorageView.attachBuilding(addMenuType, tileHolder);
		elixirStorageView.initLayout(resources.mediumBaseRegion, resources.shadowRegion, resources.elixirStorageFrames, resources.scaffoldRegion, resources.fenceRegion, resources.mediumLevelFrames,
				resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.mediumDestroyedRegion);
		return elixirStorageView;
	}

	/**
	 * Builds a ClanCastleBuilding. It gets both scaffoldRegion and scaffoldSideRegion, and its
	 * list ends with clanCastleFlagRegion after the destroyed region.
	 */
	public static ClanCastleBuilding createMapPanel(GameContext context,
			com.zenvonia.clashofclans.assets.GameResources resources, AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		ClanCastleBuilding clanCastleBuilding = PoolWarmer.<ClanCastleBuilding>createInstance(ClanCastleBuilding.class);
		clanCastleBuilding.setVillage(village);
		clanCastleBuilding.setGame(context);
		showPendingNotice(clanCastleBuilding, context);
		clanCastleBuilding.bindClan(addMenuType, tileHolder);
		clanCastleBuilding.initTextures(resources.mediumBaseRegion, resources.shadowRegion, resources.clanCastleFrames, resources.rubbleRegion, resources.scaffoldRegion,
				resources.scaffoldSideRegion, resources.fenceRegion, resources.tallLevelFrames, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.mediumDestroyedRegion, resources.clanCastleFlagRegion);
		return clanCastleBuilding;
	}

	/**
	 * Builds a GoblinHutView with no scaffold or level regions. initLayout gets the base, shadow,
	 * hut frames, fence, selection regions and mediumDestroyedRegion.
	 */
	public static GoblinHutView createRankPanel(GameContext context,
			com.zenvonia.clashofclans.assets.GameResources resources, AddMenuType addMenuType, TileHolder tileHolder, Village village) {
		GoblinHutView goblinHutView = PoolWarmer.<GoblinHutView>createInstance(GoblinHutView.class);
		goblinHutView.setVillage(village);
		goblinHutView.setGame(context);
		showPendingNotice(goblinHutView, context);
		goblinHutView.attachBuilding(addMenuType, tileHolder);
		goblinHutView.initLayout(resources.mediumBaseRegion, resources.shadowRegion, resources.goblinHutFrames, resources.fenceRegion, resources.selectionRegion, resources.selectionBorderRegion, resources.selectionArrowRegion, resources.mediumDestroyedRegion);
		return goblinHutView;
	}

	/**
	 * Builds a DecorationActor whose picture depends on buildingType. The same value drives the
	 * image lookup in GameResources, the handleEvent binding and loadGraphics, so these three
	 * always agree on the type.
	 */
	public static DecorationActor createTutorialPanel(GameContext context, com.zenvonia.clashofclans.assets.GameResources resources,
			AddMenuType addMenuType, TileHolder tileHolder, Village village, BuildingType buildingType) {
		// The image is looked up before the instance is obtained, so if getDecorationImage throws,
		// createInstance is never reached for this call.
		k frame = resources.getDecorationImage(buildingType);
		DecorationActor decorationActor = PoolWarmer.<DecorationActor>createInstance(DecorationActor.class);
		decorationActor.setVillage(village);
		decorationActor.setGame(context);
		showPendingNotice(decorationActor, context);
		decorationActor.handleEvent(buildingType, addMenuType, tileHolder);
		// The looked-up image goes in second, between smallBaseRegion and the decoration shadow,
		// and the type is passed again as the final argument.
		decorationActor.loadGraphics(resources.smallBaseRegion, frame, resources.decorationShadowRegion, resources.decorationHighlightRegion, buildingType);
		return decorationActor;
	}

	/**
	 * Builds an ObstacleView for the given BuildingType, with the same sequence as
	 * createTutorialPanel: the type-specific image is fetched first, then the view is created,
	 * bound and given its regions.
	 */
	public static ObstacleView createEventPanel(GameContext context,
			com.zenvonia.clashofclans.assets.GameResources resources, AddMenuType addMenuType, TileHolder tileHolder, Village village, BuildingType buildingType) {
		// As with decorations, the lookup happens before createInstance, so a failing lookup
		// leaves no view obtained.
		k image = resources.getObstacleImage(buildingType);
		ObstacleView obstacleView = PoolWarmer.<ObstacleView>createInstance(ObstacleView.class);
		obstacleView.setVillage(village);
		obstacleView.setGame(context);
		showPendingNotice(obstacleView, context);
		obstacleView.bindTarget(buildingType,addMenuType, tileHolder);
		// setupRegions receives both shadowRegion and darkShadowRegion along with the obstacle
		// base and grass regions, and the type again as the last argument.
		obstacleView.setupRegions(resources.obstacleBaseRegion, resources.obstacleGrassRegion, resources.shadowRegion, resources.darkShadowRegion, image, resources.scaffoldRegion,
				resources.fenceRegion, buildingType);
		return obstacleView;
	}

	// Shows the object's action buttons when it is touchable and its button list has settled.
	public static void showPendingNotice(VillageObject villageObject, GameContext context) {
		// The list counts as settled once none of its items runs an action; untouchable objects
		// never get buttons here.
		if (villageObject.isTouchable() && villageObject.getAnimations().isIdle()) {
			// The buttons are attached to the home screen of the screen manager, so that screen
			// must exist before any view is created.
			BuildingButtonFactory buttons = BuildingButtonFactory.getInstance();
			// buildButtons takes the kind from the object's own getType() rather than from a
			// caller argument, so the buttons follow the object. An object that fails either check
			// gets no call, and the method returns with no effect. Every building method here
			// calls this right after setVillage and setGame, and initCommonWidgets calls it for
			// wall groups.
			buttons.buildButtons(context.getScreenManager().getHomeScreen(), villageObject, villageObject.getType());
		}
	}

	/**
	 * Builds an ArcherTroop from a Troop model and its sprite data, all passed unchanged and in
	 * the same order to initWithSprites. Unlike building views, troop views get no button step.
	 */
	public static ArcherTroop createTileSprite(GameContext context, Village village,
											   Troop troop, p[][] textureRegions, p textureRegion, p textureRegion2, p textureRegion3, k sprite) {
		ArcherTroop villager = PoolWarmer.<ArcherTroop>createInstance(ArcherTroop.class);
		villager.initWithSprites(context, village, troop, textureRegions, textureRegion, textureRegion2, textureRegion3, sprite);
		return villager;
	}

	/**
	 * Builds a BalloonView. Here a single region comes before the 2D array, and setUpAnimations
	 * keeps that order.
	 */
	public static BalloonView createBarracksSprite(GameContext context, Village village, Troop troop, p textureRegion, p[][] textureRegions, p textureRegion2, p textureRegion3, p textureRegion4) {
		BalloonView balloonView = PoolWarmer.<BalloonView>createInstance(BalloonView.class);
		balloonView.setUpAnimations(context, village, troop, textureRegion, textureRegions, textureRegion2, textureRegion3, textureRegion4);
		return balloonView;
	}

	/**
	 * Builds a DragonTroop with the same argument layout as createBarracksSprite, passed through
	 * unchanged to initSprites.
	 */
	public static DragonTroop createWallSprite(GameContext context, Village village, Troop troop, p textureRegion, p[][] textureRegions, p textureRegion2, p textureRegion3, p textureRegion4) {
		DragonTroop dragonTroop = PoolWarmer.<DragonTroop>createInstance(DragonTroop.class);
		dragonTroop.initSprites(context, village, troop, textureRegion, textureRegions, textureRegion2, textureRegion3, textureRegion4);
		return dragonTroop;
	}

	/**
	 * Builds a Barbarian from the 2D array and three single regions, with no extra k values.
	 */
	public static Barbarian createCannonSprite(GameContext context, Village village, Troop troop, p[][] textureRegions, p textureRegion, p textureRegion2, p textureRegion3) {
		Barbarian barb = PoolWarmer.<Barbarian>createInstance(Barbarian.class);
		barb.setupTroop(context, village, troop, textureRegions, textureRegion, textureRegion2, textureRegion3);
		return barb;
	}

	/**
	 * Builds a WallBreakerTroop. The k array is passed through as the last argument of
	 * initWithSprites.
	 */
	public static WallBreakerTroop createWallBreakerSprite(GameContext context, Village village, Troop troop, p[][] textureRegions, p textureRegion, p textureRegion2, p textureRegion3, k[] sprites) {
		WallBreakerTroop skeleton = PoolWarmer.<WallBreakerTroop>createInstance(WallBreakerTroop.class);
		skeleton.initWithSprites(context, village, troop, textureRegions, textureRegion, textureRegion2, textureRegion3, sprites);
		return skeleton;
	}

	/**
	 * Builds a WizardView. Two separate k values follow the three single regions and keep their
	 * order in setUpAnimations.
	 */
	public static WizardView createMineSprite(GameContext context, Village village, Troop troop, p[][] textureRegions, p textureRegion, p textureRegion2, p textureRegion3, k sprite, k sprite2) {
		WizardView wizardView = PoolWarmer.<WizardView>createInstance(WizardView.class);
		wizardView.setUpAnimations(context, village, troop, textureRegions, textureRegion, textureRegion2, textureRegion3, sprite, sprite2);
		return wizardView;
	}

	/**
	 * Builds a GoblinTroop with the same layout as createCannonSprite, forwarded to initSprites.
	 */
	public static GoblinTroop createDecorSprite(GameContext context, Village village, Troop troop, p[][] textureRegions, p textureRegion, p textureRegion2, p textureRegion3) {
		GoblinTroop goblinTroop = PoolWarmer.<GoblinTroop>createInstance(GoblinTroop.class);
		goblinTroop.initSprites(context, village, troop, textureRegions, textureRegion, textureRegion2, textureRegion3);
		return goblinTroop;
	}

	/**
	 * Builds a HealerTroopView with one region ahead of the array and four after it, all forwarded
	 * in the order received.
	 */
	public static HealerTroopView createTowerSprite(GameContext context, Village village, Troop troop, p textureRegion, p[][] textureRegions, p textureRegion2, p textureRegion3, p textureRegion4, p textureRegion5) {
		HealerTroopView healerTroopView = PoolWarmer.<HealerTroopView>createInstance(HealerTroopView.class);
		healerTroopView.setup(context, village, troop, textureRegion, textureRegions, textureRegion2, textureRegion3, textureRegion4, textureRegion5);
		return healerTroopView;
	}

	/**
	 * Builds a GiantTroop. Its layout matches createCannonSprite and createDecorSprite.
	 */
	public static GiantTroop createTrapSprite(GameContext context, Village village, Troop troop, p[][] textureRegions, p textureRegion, p textureRegion2, p textureRegion3) {
		GiantTroop giantTroop = PoolWarmer.<GiantTroop>createInstance(GiantTroop.class);
		giantTroop.initSprites(context, village, troop, textureRegions, textureRegion, textureRegion2, textureRegion3);
		return giantTroop;
	}

	/**
	 * Builds a PekkaTroop with the same 2D-array-then-three-regions layout, forwarded to init.
	 */
	public static PekkaTroop createObstacleSprite(GameContext context, Village village, Troop troop, p[][] textureRegions, p textureRegion, p textureRegion2, p textureRegion3) {
		PekkaTroop pekkaTroop = PoolWarmer.<PekkaTroop>createInstance(PekkaTroop.class);
		pekkaTroop.init(context, village, troop, textureRegions, textureRegion, textureRegion2, textureRegion3);
		return pekkaTroop;
	}

	/**
	 * Builds a WitchTroop from a com.zenvonia.clashofclans.troop2.Troop rather than the
	 * entity.troop.Troop used by most troop methods. init takes the 2D array ahead of the single
	 * regions, then the k array and the fifth region.
	 */
	public static WitchTroop createEffectSprite(GameContext context, Village village, com.zenvonia.clashofclans.troop2.Troop troop, p textureRegion, p[][] textureRegions, p textureRegion2, p textureRegion3, p textureRegion4, k[] sprites, p textureRegion5) {
		WitchTroop witchTroop = PoolWarmer.<WitchTroop>createInstance(WitchTroop.class);
		witchTroop.init(context, village, troop, textureRegions, textureRegion2, textureRegion3, textureRegion4, sprites, textureRegion5);
		return witchTroop;
	}

	/**
	 * Army troops are built from an ArmyAttackTask rather than a Troop.
	 */
	public static MeleeTroop createStatusSprite(GameContext context, Village village, ArmyAttackTask troopTask, p[][] textureRegions) {
		// Needs only the task and a 2D array; no single regions or k values are passed to setup.
		MeleeTroop troop = PoolWarmer.<MeleeTroop>createInstance(MeleeTroop.class);
		troop.setup(context, village, troopTask, textureRegions);
		return troop;
	}

	/**
	 * Builds a VillagerTroop driven by a VillagerTask instead of a Troop model, with the 2D array
	 * as its only graphics.
	 */
	public static VillagerTroop createLabelSprite(GameContext context, Village village, com.zenvonia.clashofclans.ai.task.VillagerTask villagerTask, p[][] textureRegions) {
		VillagerTroop villager = PoolWarmer.<VillagerTroop>createInstance(VillagerTroop.class);
		villager.initVillager(context, village, villagerTask, textureRegions);
		return villager;
	}

	/**
	 * Builds an ArcherTroopView from a troop2.Troop. Its parameter list matches
	 * createEffectSprite, and setup receives the arguments in the same arrangement as
	 * WitchTroop.init.
	 */
	public static ArcherTroopView createFxSprite(GameContext context, Village village, com.zenvonia.clashofclans.troop2.Troop troop, p textureRegion, p[][] textureRegions, p textureRegion2, p textureRegion3, p textureRegion4, k[] sprites, p textureRegion5) {
		ArcherTroopView archerTroopView = PoolWarmer.<ArcherTroopView>createInstance(ArcherTroopView.class);
		archerTroopView.setup(context, village, troop, textureRegions, textureRegion2, textureRegion3, textureRegion4, sprites, textureRegion5);
		return archerTroopView;
	}

	/**
	 * Starts a SpinningSparkEffect. The int and every other argument go to start in the order
	 * received, and unlike most effect methods it also receives the GameContext and VillageEditor.
	 */
	public static SpinningSparkEffect createMovingParticle(int i, GameContext gameContext, VillageEditor villageEditor, p textureRegion, p textureRegion2, ActorLayer actorLayer) {
		SpinningSparkEffect spinningSparkEffect = PoolWarmer.<SpinningSparkEffect>createInstance(SpinningSparkEffect.class);
		spinningSparkEffect.start(i,gameContext,villageEditor,textureRegion,textureRegion2,actorLayer);
		return spinningSparkEffect;
	}

	/**
	 * Builds a LayeredSpriteActor from two regions on the given layer; the first region stays
	 * first in setup.
	 */
	public static LayeredSpriteActor createJumpEffect(p textureRegion, p textureRegion2, ActorLayer actorLayer) {
		LayeredSpriteActor layeredSpriteActor = PoolWarmer.<LayeredSpriteActor>createInstance(LayeredSpriteActor.class);
		layeredSpriteActor.setup(textureRegion,textureRegion2,actorLayer);
		return layeredSpriteActor;
	}

	/**
	 * Starts a TrailActor. The region array and the float are forwarded to start unchanged, with
	 * the layer last.
	 */
	public static TrailActor createWaveEffect(p[] textureRegions, float f, ActorLayer actorLayer) {
		TrailActor trailActor = PoolWarmer.<TrailActor>createInstance(TrailActor.class);
		trailActor.start(textureRegions, f, actorLayer);
		return trailActor;
	}

	/**
	 * Starts a StretchLineEffect from a region array on the given layer.
	 */
	public static StretchLineEffect createStretchLine(p[] textureRegions, ActorLayer actorLayer) {
		StretchLineEffect stretchLineEffect = PoolWarmer.<StretchLineEffect>createInstance(StretchLineEffect.class);
		stretchLineEffect.start(textureRegions, actorLayer);
		return stretchLineEffect;
	}

	/**
	 * Starts a SpriteSequenceEffect with the same two arguments as the stretch line.
	 */
	public static SpriteSequenceEffect createSequenceEffect(p[] textureRegions, ActorLayer actorLayer) {
		SpriteSequenceEffect effectSprite = PoolWarmer.<SpriteSequenceEffect>createInstance(SpriteSequenceEffect.class);
		effectSprite.start(textureRegions, actorLayer);
		return effectSprite;
	}

	/**
	 * Starts a FrameAnimationActor from a region array and a layer; the call shape matches
	 * createSequenceEffect.
	 */
	public static FrameAnimationActor createSpinEffect(p[] textureRegions, ActorLayer actorLayer) {
		FrameAnimationActor effectSprite = PoolWarmer.<FrameAnimationActor>createInstance(FrameAnimationActor.class);
		effectSprite.start(textureRegions, actorLayer);
		return effectSprite;
	}

	/**
	 * Builds a RotatedSpriteActor through setFrame rather than start, from one region and the
	 * layer.
	 */
	public static RotatedSpriteActor createSlideEffect(p textureRegion, ActorLayer actorLayer) {
		RotatedSpriteActor effectSprite = PoolWarmer.<RotatedSpriteActor>createInstance(RotatedSpriteActor.class);
		effectSprite.setFrame(textureRegion, actorLayer);
		return effectSprite;
	}

	/**
	 * Builds an AnimatedProjectileActor. The VillageEditor comes first and the two durations keep
	 * their order in setup.
	 */
	public static AnimatedProjectileActor createAnimatedProjectile(VillageEditor villageEditor, float duration1, float duration2, p[] textureRegions, ActorLayer actorLayer) {
		AnimatedProjectileActor sprite = PoolWarmer.<AnimatedProjectileActor>createInstance(AnimatedProjectileActor.class);
		sprite.setup(villageEditor, duration1, duration2, textureRegions, actorLayer);
		return sprite;
	}

	/**
	 * Builds a DualImageActor from two regions through setupImages, keeping their order.
	 */
	public static DualImageActor createDualImage(p textureRegion, p textureRegion2, ActorLayer actorLayer) {
		DualImageActor dualImageActor = PoolWarmer.<DualImageActor>createInstance(DualImageActor.class);
		dualImageActor.setupImages(textureRegion,textureRegion2,actorLayer);
		return dualImageActor;
	}

	/**
	 * Starts a MultiFrameEffect from two k arrays and five floats, each reaching start in the same
	 * position. Because the floats share one type, swapping two of them at a call site changes the
	 * effect without a compile error.
	 */
	public static MultiFrameEffect createMorphEffect(k[] sprites, k[] sprites2, float f, float f2, float f3, float f4, float f5, ActorLayer actorLayer, ActorRole actorRole) {
		MultiFrameEffect multiFrameEffect = PoolWarmer.<MultiFrameEffect>createInstance(MultiFrameEffect.class);
		multiFrameEffect.start(sprites, sprites2, f, f2, f3, f4, f5, actorLayer, actorRole);
		return multiFrameEffect;
	}

	/**
	 * Builds a TickEffectActor from one region, the VillageEditor it belongs to, a duration and a
	 * layer.
	 */
	public static com.zenvonia.clashofclans.actor.TickEffectActor createTickEffect(p textureRegion, VillageEditor source, float duration, ActorLayer layer) {
		TickEffectActor tickEffectActor = PoolWarmer.<TickEffectActor>createInstance(TickEffectActor.class);
		tickEffectActor.setupImage(textureRegion, source, duration, layer);
		return tickEffectActor;
	}

	/**
	 * Builds a ScaledImageActor. The float comes after the layer here and stays in that slot in
	 * setupImage.
	 */
	public static ScaledImageActor createCurveEffect(p textureRegion, ActorLayer layer, float f) {
		ScaledImageActor scaledImageActor = PoolWarmer.<ScaledImageActor>createInstance(ScaledImageActor.class);
		scaledImageActor.setupImage(textureRegion, layer, f);
		return scaledImageActor;
	}

	/**
	 * Builds a ShadowSpriteActor from a region, a layer and a role, with no timing value.
	 */
	public static ShadowSpriteActor createRotateEffect(p textureRegion, ActorLayer layer, ActorRole role) {
		ShadowSpriteActor shadowSpriteActor = PoolWarmer.<ShadowSpriteActor>createInstance(ShadowSpriteActor.class);
		shadowSpriteActor.setup(textureRegion, layer, role);
		return shadowSpriteActor;
	}

	/**
	 * Builds a FadingSpriteActor that runs for the given duration on the layer.
	 */
	public static FadingSpriteActor createFadingSprite(p textureRegion, float duration, ActorLayer layer) {
		// The local variable has the same name as its class. In the start call the name refers to
		// the variable, because Java lets a variable obscure a type of the same name.
		FadingSpriteActor FadingSpriteActor = PoolWarmer.<FadingSpriteActor>createInstance(FadingSpriteActor.class);
		FadingSpriteActor.start(textureRegion, duration, layer);
		return FadingSpriteActor;
	}

	/**
	 * Starts a StaticSpriteActor with a duration, a layer and a role.
	 */
	public static StaticSpriteActor createStaticSprite(p textureRegion, float duration, ActorLayer layer, ActorRole role) {
		StaticSpriteActor staticSpriteActor = PoolWarmer.<StaticSpriteActor>createInstance(StaticSpriteActor.class);
		staticSpriteActor.start(textureRegion, duration, layer, role);
		return staticSpriteActor;
	}

	/**
	 * Starts a ScaleGrowEffect. The duration comes before the speed, and start keeps that order.
	 */
	public static ScaleGrowEffect createFlashEffect(p textureRegion, float duration, float speed, ActorLayer layer) {
		ScaleGrowEffect effect = PoolWarmer.<ScaleGrowEffect>createInstance(ScaleGrowEffect.class);
		effect.start(textureRegion, duration, speed, layer);
		return effect;
	}

	/**
	 * Starts a PulseEffect with the same duration and speed order as createFlashEffect, plus a
	 * role.
	 */
	public static PulseEffect createScaleEffect(p textureRegion, float duration, float speed, ActorLayer layer, ActorRole role) {
		PulseEffect pulseEffect = PoolWarmer.<PulseEffect>createInstance(PulseEffect.class);
		pulseEffect.start(textureRegion, duration, speed, layer, role);
		return pulseEffect;
	}

	/**
	 * Starts a DualSpriteActor from two regions. The loop flag and duration are forwarded as
	 * received.
	 */
	public static DualSpriteActor createBlinkEffect(p textureRegion, p textureRegion2, boolean loop, float duration, ActorLayer layer, ActorRole role) {
		DualSpriteActor dualSpriteActor = PoolWarmer.<DualSpriteActor>createInstance(DualSpriteActor.class);
		dualSpriteActor.start(textureRegion, textureRegion2, loop, duration, layer, role);
		return dualSpriteActor;
	}

	/**
	 * Builds a LoopingAnimationActor from a region array, two velocities, a layer and a role.
	 * Example: a call with velocityX 1 and velocityY 2 reaches start as 2 then 1.
	 */
	public static LoopingAnimationActor createLoopingAnimation(p[] textureRegions, float velocityX, float velocityY, ActorLayer layer, ActorRole role) {
		LoopingAnimationActor loopingAnimationActor = PoolWarmer.<LoopingAnimationActor>createInstance(LoopingAnimationActor.class);
		// The two velocities are passed on in reverse order.
		loopingAnimationActor.start(textureRegions, velocityY, velocityX, layer, role);
		return loopingAnimationActor;
	}

	/**
	 * Starts a FrameAnimationEffect. All nine arguments are forwarded in the same order, including
	 * posX, which comes last after the role.
	 */
	public static FrameAnimationEffect createFadeEffect(p[] textureRegions, float targetX, float targetY, float startX, float startY, float endX, ActorLayer layer, ActorRole role, float posX) {
		FrameAnimationEffect frameAnimationEffect = PoolWarmer.<FrameAnimationEffect>createInstance(FrameAnimationEffect.class);
		frameAnimationEffect.start(textureRegions, targetX, targetY, startX, startY, endX, layer, role, posX);
		return frameAnimationEffect;
	}

	/**
	 * Only the region, scale and layer come from the caller. Each call draws a new Math.random()
	 * value, so two sprites built with equal arguments usually face different ways.
	 */
	public static ScaledSpriteActor createScaledSprite(p textureRegion, float scale, ActorLayer actorLayer) {
		ScaledSpriteActor scaledSpriteActor = PoolWarmer.<ScaledSpriteActor>createInstance(ScaledSpriteActor.class);
		// Rotation is uniform in 0 to 360 degrees; for a random value of 0.5 that is 180 degrees.
		scaledSpriteActor.start(textureRegion, 360.0f * (float) Math.random(), scale, actorLayer);
		return scaledSpriteActor;
	}


	/**
	 * Builds a ScaledShadowActor from a region on the given effect layer and role.
	 */
	public static ScaledShadowActor createImage(p textureRegion, ActorLayer effectLayer, ActorRole effectRole) {
		ScaledShadowActor scaledShadowActor = PoolWarmer.<ScaledShadowActor>createInstance(ScaledShadowActor.class);
		scaledShadowActor.setupImage(textureRegion, effectLayer, effectRole);
		return scaledShadowActor;
	}

	/**
	 * Builds a ShadowedImageActor. The float sits between the region and the layer, in the same
	 * slot in setupImage.
	 */
	public static ShadowedImageActor createShadowedImage(p textureRegion, float f, ActorLayer layer, ActorRole role) {
		ShadowedImageActor shadowedImageActor = PoolWarmer.<ShadowedImageActor>createInstance(ShadowedImageActor.class);
		shadowedImageActor.setupImage(textureRegion, f, layer, role);
		return shadowedImageActor;
	}

	/**
	 * Starts an AnglePositionedEffect from one region, a depth and the layer.
	 */
	public static AnglePositionedEffect createAnglePositioned(p textureRegion, float depth, ActorLayer layer) {
		AnglePositionedEffect anglePositionedEffect = PoolWarmer.<AnglePositionedEffect>createInstance(AnglePositionedEffect.class);
		anglePositionedEffect.start(textureRegion, depth, layer);
		return anglePositionedEffect;
	}

	/**
	 * Builds a SpinningActor whose second argument is picked at random between the two velocities.
	 */
	public static SpinningActor createSpinningActor(p textureRegion, float velocityX, float velocityY, ActorLayer layer, ActorRole role) {
		SpinningActor spinningActor = PoolWarmer.<SpinningActor>createInstance(SpinningActor.class);
		// The value is velocityX + (velocityY - velocityX) * r with r in [0, 1). Example:
		// velocityX 2, velocityY 6 and r 0.25 give 2 + 4 * 0.25 = 3. When velocityY is below
		// velocityX the result still lies between them, and equal inputs always give that same
		// value.
		spinningActor.setupImage(textureRegion, (float) ((velocityY - velocityX) * Math.random()) + velocityX, layer, role);
		return spinningActor;
	}

	/**
	 * Builds a ResourceIconActor through setupLabel. The index, the two floats, the layer, the
	 * role and the ResourceType are forwarded in order.
	 */
	public static ResourceIconActor createResourceIconActor(int index, float f, float f2, ActorLayer actorLayer, ActorRole actorRole, ResourceType callback) {
		ResourceIconActor indexedEffect = PoolWarmer.<ResourceIconActor>createInstance(ResourceIconActor.class);
		indexedEffect.setupLabel(index, f, f2, actorLayer, actorRole, callback);
		return indexedEffect;
	}

	/**
	 * Builds an AnimatedFrameActor through playAnimation from a region array, a float and a layer.
	 */
	public static AnimatedFrameActor createAnimatedFrame(p[] textureRegions, float f, ActorLayer actorLayer) {
		AnimatedFrameActor animatedFrameActor = PoolWarmer.<AnimatedFrameActor>createInstance(AnimatedFrameActor.class);
		animatedFrameActor.playAnimation(textureRegions, f, actorLayer);
		return animatedFrameActor;
	}

	/**
	 * Starts a PositionedSpriteEffect with a fixed 0 as its second value and a random third value.
	 */
	public static com.zenvonia.clashofclans.actor.PositionedSpriteEffect createPositioned(p textureRegion, ActorLayer actorLayer) {
		PositionedSpriteEffect positionedSpriteEffect = PoolWarmer.<PositionedSpriteEffect>createInstance(PositionedSpriteEffect.class);
		// The third value is 0.3 + r * 0.2 with r in [0, 1), so it falls in [0.3, 0.5). Example: r
		// 0.5 gives 0.3 + 0.1 = 0.4.
		positionedSpriteEffect.start(textureRegion, 0.0f, 0.3f + (float) Math.random() * 0.2f, actorLayer);
		return positionedSpriteEffect;
	}

	/**
	 * Builds an ImageActor. The float sits between the region and the layer, as in
	 * createShadowedImage.
	 */
	public static ImageActor createScaledImage(p textureRegion, float f, ActorLayer actorLayer, ActorRole actorRole) {
		ImageActor imageActor = PoolWarmer.<ImageActor>createInstance(ImageActor.class);
		imageActor.setupImage(textureRegion, f, actorLayer, actorRole);
		return imageActor;
	}

	/**
	 * Starts a StaticSpriteEffect from one region on the given layer.
	 */
	public static StaticSpriteEffect createStaticSpriteEffect(p textureRegion, ActorLayer actorLayer) {
		StaticSpriteEffect staticSpriteEffect = PoolWarmer.<StaticSpriteEffect>createInstance(StaticSpriteEffect.class);
		staticSpriteEffect.start(textureRegion, actorLayer);
		return staticSpriteEffect;
	}

	/**
	 * Returns a ParabolicMove from PoolWarmer with no setup here; any parameters are left for the
	 * caller to set.
	 */
	public static ParabolicMove createParabolicMove() {
		return PoolWarmer.<ParabolicMove>createInstance(ParabolicMove.class);
	}

	/**
	 * Returns a FollowTarget with nothing set; the caller supplies the target and timing.
	 */
	public static FollowTarget createFollowTarget() {
		return PoolWarmer.<FollowTarget>createInstance(FollowTarget.class);
	}

	/**
	 * Returns an unconfigured MoveToAction.
	 */
	public static MoveToAction createMoveTo() {
		return PoolWarmer.<MoveToAction>createInstance(MoveToAction.class);
	}

	/**
	 * Returns an unconfigured TwoPhaseMoveAction.
	 */
	public static TwoPhaseMoveAction createTwoPhaseMove() {
		return PoolWarmer.<TwoPhaseMoveAction>createInstance(TwoPhaseMoveAction.class);
	}

	/**
	 * Returns a ParabolicTrackAction, with no setup here.
	 */
	public static ParabolicTrackAction createThrowArc() {
		return PoolWarmer.<ParabolicTrackAction>createInstance(ParabolicTrackAction.class);
	}

	/**
	 * Returns an unconfigured HomingCurve.
	 */
	public static HomingCurve createHomingCurve() {
		return PoolWarmer.<HomingCurve>createInstance(HomingCurve.class);
	}

	/**
	 * Returns a ParabolicMoveAction, with no setup here.
	 */
	public static ParabolicMoveAction createParabolicTrack() {
		return PoolWarmer.<ParabolicMoveAction>createInstance(ParabolicMoveAction.class);
	}

	/**
	 * Returns a LinearMove3D; callers get that type from this method, whatever motion they then
	 * give it.
	 */
	public static LinearMove3D createFountain() {
		return PoolWarmer.<LinearMove3D>createInstance(LinearMove3D.class);
	}

	/**
	 * Returns a DelayedLinearMove3D with nothing set.
	 */
	public static DelayedLinearMove3D createDelayedPulse() {
		return PoolWarmer.<DelayedLinearMove3D>createInstance(DelayedLinearMove3D.class);
	}

	/**
	 * Returns an unconfigured GravityDrop.
	 */
	public static GravityDrop createGravityDrop() {
		return PoolWarmer.<GravityDrop>createInstance(GravityDrop.class);
	}

	/**
	 * Returns an unconfigured FadeAction.
	 */
	public static FadeAction createFade() {
		return PoolWarmer.<FadeAction>createInstance(FadeAction.class);
	}

	/**
	 * Returns an unconfigured FadeScaleAction.
	 */
	public static FadeScaleAction createFadeScale() {
		return PoolWarmer.<FadeScaleAction>createInstance(FadeScaleAction.class);
	}

	/**
	 * Returns a ShakeFade, with no setup here.
	 */
	public static ShakeFade createScaledShadow() {
		return PoolWarmer.<ShakeFade>createInstance(ShakeFade.class);
	}

	/**
	 * Returns a DelayedPulse, with no setup here.
	 */
	public static DelayedPulse createParabolicMoveAction() {
		return PoolWarmer.<DelayedPulse>createInstance(DelayedPulse.class);
	}

	/**
	 * Returns an unconfigured LinearScale, referred to by its full package name since it is not
	 * imported.
	 */
	public static com.zenvonia.clashofclans.animation.LinearScale createLinearScale() {
		return PoolWarmer.<com.zenvonia.clashofclans.animation.LinearScale>createInstance(com.zenvonia.clashofclans.animation.LinearScale.class);
	}

	/**
	 * Returns an unconfigured FadeInOut.
	 */
	public static FadeInOut createFadeInOut() {
		return PoolWarmer.<FadeInOut>createInstance(FadeInOut.class);
	}

	/**
	 * Returns a FountainAction, with no setup here.
	 */
	public static FountainAction createElastic() {
		return PoolWarmer.<FountainAction>createInstance(FountainAction.class);
	}

	/**
	 * Returns an unconfigured BouncePath.
	 */
	public static BouncePath createBouncePath() {
		return PoolWarmer.<BouncePath>createInstance(BouncePath.class);
	}

	/**
	 * Returns an unconfigured ScatterAction.
	 */
	public static ScatterAction createScatter() {
		return PoolWarmer.<ScatterAction>createInstance(ScatterAction.class);
	}

	/**
	 * Returns an unconfigured RiseFade.
	 */
	public static RiseFade createRiseFade() {
		return PoolWarmer.<RiseFade>createInstance(RiseFade.class);
	}

	/**
	 * Returns a ThrowArc, with no setup here.
	 */
	public static ThrowArc createLinearMove3D() {
		return PoolWarmer.<ThrowArc>createInstance(ThrowArc.class);
	}


	/**
	 * Builds an EffectTrigger for a LightningSpell. setContext hands over the resources and editor
	 * first, and setSource then links the spell, so both are set before the trigger is returned.
	 */
	public static EffectTrigger createLightningEffect(LightningSpell source, GameResources resources, VillageEditor editor) {
		EffectTrigger effectTrigger = PoolWarmer.<EffectTrigger>createInstance(EffectTrigger.class);
		effectTrigger.setContext(resources, editor);
		effectTrigger.setSource(source);
		return effectTrigger;
	}

	/**
	 * Builds a SparkEffect for a HealingPulseSpell, in the same two steps as the lightning
	 * trigger: setContext first, then attachTo with the spell.
	 */
	public static SparkEffect createHealingSparkEffect(HealingPulseSpell source, GameResources resources, VillageEditor editor) {
		SparkEffect sparkEffect = PoolWarmer.<SparkEffect>createInstance(SparkEffect.class);
		sparkEffect.setContext(resources, editor);
		sparkEffect.attachTo(source);
		return sparkEffect;
	}
}

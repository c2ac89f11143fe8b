/*
 * Owns one instance of each rendering layer for a village stage and routes stage objects into
 * them. initManagers builds the layers and points the EffectSpawner at them. addEntity,
 * addBuilding and addRoleActor sort incoming objects into layers by entity kind, type flags and
 * move layer. The update methods advance the animated layers, and each render method draws one
 * layer or a fixed sequence of layers. Removal runs through removeObject, which picks a path by
 * runtime type, throws AssertionError when the owning layer did not hold the object, and returns
 * the object to the pool.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.defense.BarracksView;
import com.zenvonia.clashofclans.defense.BuildingSprite;
import com.zenvonia.clashofclans.defense.ClanCastleBuilding;
import com.zenvonia.clashofclans.defense.ObstacleView;
import com.zenvonia.clashofclans.defense.ThornTrap;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.defense.WallBuilding;
import com.zenvonia.clashofclans.particle.ParticleEffectBase;
import com.zenvonia.clashofclans.timed.TimedEffectBase;
import com.zenvonia.clashofclans.actor.troop.HeroActor;
import com.zenvonia.clashofclans.actor.troop.TroopSprite;
import com.zenvonia.clashofclans.troop.Troop;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.factory.BuildingFactory;
import com.zenvonia.clashofclans.factory.UnitFactory;
import com.zenvonia.clashofclans.actor.BaseActor;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.clashofclans.ui.widget.ClanBadgeButton;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.building.Barracks;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.game.units.Sided;

import java.util.List;

/**
 * Rendering controller - organizes all visual layers of the village stage
 */
public class BattleController {
	private GameContext gameContext;
	private VillageEditor stageContext;
	
	// Rendering layer managers
	private ProgressLayer effectManager;
	private ArmyManager armyManager;
	private FloatingTextLayer spellManager;
	private SpellGroup groundSpellManager;
	private BuildingLayer heroManager;
	private VillagerLayer villagerManager;
	private WallManager wallManager;
	private OverlayList overlayList;
	private SpriteLayer spriteLayer;
	private GuideLayer guideLayer;
	private ServerLayer serverLayer;
	private MarkerLayer markerLayer;
	private ShadowLayer shadowLayer;
	private TextLayer textLayer;
	private ObjectLayer objectLayer;
	private ComponentGroup componentGroup;
	private BarracksManager barracksManager;
	private EffectSystem effectSystem;
	private SkyLayer skyLayer;
	private com.zenvonia.clashofclans.effects.ActorLayer actorLayer;
	private BuildingGroup buildingGroup;
	private ProjectileGroup projectileGroup;
	private EffectGroup effectGroup;
	private PlacementPreviewLayer placementPreviewLayer;
	
	public BattleController(GameContext gameContext, VillageEditor stageContext) {
		super();
		this.gameContext = gameContext;
		this.stageContext = stageContext;
		this.initManagers();
	}
	
	/**
	 * Calling this again replaces every layer with a new empty one and rebinds the spawner to the
	 * new layers. Objects added before the call are no longer tracked by this controller.
	 */
	public void initManagers() {
		effectManager = new ProgressLayer(this, gameContext, stageContext);
		armyManager = new ArmyManager(this, gameContext, stageContext);
		spellManager = new FloatingTextLayer(this, gameContext, stageContext);
		groundSpellManager = new SpellGroup(this, gameContext, stageContext);
		heroManager = new BuildingLayer(this, gameContext, stageContext);
		villagerManager = new VillagerLayer(this, gameContext, stageContext);
		wallManager = new WallManager(this, gameContext, stageContext);
		overlayList = new OverlayList(this, gameContext, stageContext);
		spriteLayer = new SpriteLayer(this, gameContext, stageContext);
		guideLayer = new GuideLayer(this, gameContext, stageContext);
		serverLayer = new ServerLayer(this, gameContext, stageContext);
		markerLayer = new MarkerLayer(this, gameContext, stageContext);
		shadowLayer = new ShadowLayer(this, gameContext, stageContext);
		textLayer = new TextLayer(this, gameContext, stageContext);
		objectLayer = new ObjectLayer(this, gameContext, stageContext);
		componentGroup = new ComponentGroup(this, gameContext, stageContext);
		barracksManager = new BarracksManager(this, gameContext, stageContext);
		effectSystem = new EffectSystem(this, gameContext, stageContext);
		skyLayer = new SkyLayer(this, gameContext, stageContext);
		actorLayer = new ActorLayer(this, gameContext, stageContext);
		buildingGroup = new BuildingGroup(this, gameContext, stageContext);
		projectileGroup = new ProjectileGroup(this, gameContext, stageContext);
		effectGroup = new EffectGroup(this, gameContext, stageContext);
		placementPreviewLayer = new PlacementPreviewLayer(this, gameContext, stageContext);
		// The spawner the views call draws through this controller's effect, sky and ground layers.
		EffectSpawner spawner = EffectSpawner.getInstance();
		spawner.setGameContext(gameContext);
		spawner.setStageContext(stageContext);
		spawner.setBattleController(this);
		spawner.setStageContext(effectSystem);
		spawner.setSkyLayer(skyLayer);
		spawner.setGroundLayer(actorLayer);
	}
	
	/**
	 * The three update passes all run the progress, ground-spell, particle and projectile steps.
	 * They differ in which floating-text pass runs (first, second or third) and which
	 * building-group step runs (update, tick or lateUpdate).
	 */
	public void updateEffects(float deltaTime) {
		effectManager.update(deltaTime);
		spellManager.updateFirst(deltaTime);
		groundSpellManager.update(deltaTime);
		effectSystem.updateParticles(deltaTime);
		buildingGroup.update(deltaTime);
		projectileGroup.update(deltaTime);
	}
	
	public void updateArmy(float deltaTime) {
		effectManager.update(deltaTime);
		spellManager.updateSecond(deltaTime);
		groundSpellManager.update(deltaTime);
		effectSystem.updateParticles(deltaTime);
		buildingGroup.tick(deltaTime);
		projectileGroup.update(deltaTime);
	}
	
	/**
	 * Unlike the other two passes, particles advance last here, after projectiles.
	 */
	public void updateSpells(float deltaTime) {
		effectManager.update(deltaTime);
		spellManager.updateThird(deltaTime);
		groundSpellManager.update(deltaTime);
		buildingGroup.lateUpdate(deltaTime);
		projectileGroup.update(deltaTime);
		effectSystem.updateParticles(deltaTime);
	}
	
	public void onVillageEvent(Village village) {
		effectManager.onEvent(village);
	}
	
	public void renderBattle(h spriteBatch) {
		effectManager.render(spriteBatch);
	}
	
	public void renderComponents(h spriteBatch) {
		componentGroup.drawComponents(spriteBatch);
	}
	
	/**
	 * Later layers paint over earlier ones. The order is trap overlays, hidden teslas,
	 * decorations, obstacles, markers, then heroes.
	 */
	public void renderGround(h spriteBatch) {
		overlayList.renderOverlays(spriteBatch);
		guideLayer.render(spriteBatch);
		spriteLayer.render(spriteBatch);
		serverLayer.render(spriteBatch);
		markerLayer.render(spriteBatch);
		heroManager.render(spriteBatch);
	}
	
	public void renderObjects(h spriteBatch) {
		objectLayer.render(spriteBatch);
	}
	
	/**
	 * Back shadows are drawn before front shadows, so front shadows cover them.
	 */
	public void renderShadows(h spriteBatch) {
		shadowLayer.renderBack(spriteBatch);
		shadowLayer.renderFront(spriteBatch);
	}
	
	public void renderFloatingText(h spriteBatch) {
		spellManager.render(spriteBatch);
	}
	
	public void renderActors(h spriteBatch) {
		actorLayer.render(spriteBatch);
	}
	
	public void renderText(h spriteBatch, float x) {
		textLayer.render(spriteBatch);
	}
	
	/**
	 * Draws the building group's children, passing the time step through.
	 */
	public void drawBuildings(h spriteBatch, float deltaTime) {
		buildingGroup.drawChildren(spriteBatch, deltaTime);
	}
	
	/**
	 * Draws the sky layer's lower pass.
	 */
	public void renderBuildings(h spriteBatch) {
		skyLayer.renderBelow(spriteBatch);
	}
	
	/**
	 * Draws the building group's children, which hold the sky-layer troop sprites added by
	 * addRoleActor, without a time step.
	 */
	public void renderSkyBelow(h spriteBatch) {
		buildingGroup.drawChildren(spriteBatch);
	}
	
	public void renderSkyOver(h spriteBatch) {
		skyLayer.renderOver(spriteBatch);
	}
	
	public void renderSkyCollectors(h spriteBatch) {
		skyLayer.renderCollectors(spriteBatch);
	}
	
	public void renderSkyHeroes(h spriteBatch) {
		skyLayer.renderHeroes(spriteBatch);
	}
	
	/**
	 * Rebuilds the stage from a village: first one building view per tile holder, then one sprite
	 * per placed entity. Heroes also join the hero layer, so renderGround draws them. Walls are
	 * shown again at the end, although addBuilding already shows them after each building.
	 */
	public void populateVillage(Village village) {
		List<TileHolder> buildings = village.getObjectList();
		int buildingCount = buildings.size();
		
		for (int i = 0; i < buildingCount; ++i) {
			TileHolder building = buildings.get(i);
			VillageObject buildingObject = BuildingFactory.createBuilding(
				building, stageContext, AddMenuType.ADD_SERVER, gameContext);
			this.addBuilding(buildingObject);
			// By this point addBuilding has put the view in its layers and on the stage. The view
			// is then enabled only when the session's current scene is its main scene.
			buildingObject.refreshActive();
			GameSession session = gameContext.getGameState();
			if (session.getCurrentScene() == session.getMainScene()) {
				buildingObject.setEnabled(true);
			} else {
				buildingObject.setEnabled(false);
			}
		}
		
		List<Sided> characters = village.getPlacedEntities();
		int characterCount = characters.size();
		
		for (int i = 0; i < characterCount; ++i) {
			Sided entity = characters.get(i);
			// Each sprite goes through addRoleActor, which throws AssertionError for a sprite on
			// neither the ground nor the sky move layer.
			TroopSprite character = UnitFactory.createCharacter(gameContext, village, entity);
			this.addRoleActor(character);
			if (character instanceof HeroActor) {
				heroManager.addItem((HeroActor)character);
			}
		}
		
		this.setWallsVisible(true);
	}
	
	/**
	 * Does nothing when either context is null. Tombstones, buildings, decorations and traps add
	 * nothing here. Any kind not listed throws AssertionError; the throw is explicit, so it
	 * happens even with assertions disabled.
	 */
	public void addEntity(Village village, Entity entity) {
		if (gameContext != null && stageContext != null) {
			BuildingType entityType = entity.getType();
			switch (entityType.getKind()) {
				case Tombstone:
				case Building:
				case Decoration:
				case Trap:
					break;
				case NPC:
					villagerManager.onEvent(village, entity);
					break;
				case Spell:
					groundSpellManager.addSpell(entity);
					break;
				case Army:
					armyManager.addArmy(village, entity);
					break;
				case Hero:
					heroManager.onEvent(village, entity);
					break;
				case Obstacle:
					serverLayer.onEvent(entity);
					break;
				default:
					throw new AssertionError("unit add unit type failed!");
			}
		}
	}
	
	/**
	 * Uses the same null guard as addEntity. Armies get a smoke puff and a sound, buildings get a
	 * placement preview at the point, and heroes go to the hero layer's touch handling. All other
	 * kinds are ignored, and buildingData is read only for buildings.
	 */
	public void onUnitPlaced(com.zenvonia.clashofclans.battle.state.BuildingData buildingData, BuildingType entityType, float x, float y) {
		if (gameContext != null && stageContext != null) {
			switch (entityType.getKind()) {
				case Army:
					armyManager.onDeployed(entityType, x, y);
					break;
				case Building:
					placementPreviewLayer.drawAt(buildingData, x, y);
					break;
				case Hero:
					heroManager.onTouch(entityType, x, y);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * A null view, or a view without tile data, is skipped entirely. Layers are attached before
	 * the stage receives the actor.
	 */
	public void addBuilding(VillageObject villageObject) {
		if (villageObject != null) {
			TileHolder buildingData = villageObject.getVillageObject();
			if (buildingData != null) {
				BuildingType entityType = buildingData.getType();
				attachBuildingLayers(entityType, buildingData, villageObject);
				
				// Whenever a town hall is added, its grid cell is converted to screen pixels and
				// the stage focuses there.
				if (entityType == BuildingType.TownHall) {
					float x = buildingData.getGridX();
					float y = buildingData.getGridY();
					float screenX = IsoCoordinates.gridToPixelX(x, y);
					float screenY = IsoCoordinates.gridToPixelY(x, y);
					stageContext.focusOn(screenX, screenY);
				}
				
				// For a clan castle, the view must be a ClanCastleBuilding or the cast throws.
				if (entityType == BuildingType.ClanCastle) {
					stageContext.setClanCastle((ClanCastleBuilding)villageObject);
				}
				
				stageContext.addActor(villageObject);
				this.setWallsVisible(true);
			}
		}
	}
	
	/**
	 * Each flag comes straight from the type, and the flags combine independently. A wall joins
	 * only the wall manager and the text layer. A type with none of the flags gets the marker,
	 * shadow and text layers. A type with only the obstacle flag gets the obstacle layer, shadow
	 * and text, but no marker. A Thorn must be a ThornTrap and also joins the component group.
	 */
	public void attachBuildingLayers(BuildingType entityType, TileHolder buildingData, VillageObject villageObject) {
		boolean isWall = entityType == BuildingType.Wall;
		boolean isThor = entityType == BuildingType.Thorn;
		boolean isTesla = entityType == BuildingType.HiddenTesla;
		boolean hasRange = entityType.isTrap();
		boolean hasDeployment = entityType.isDecoration();
		boolean hasSelection = entityType.isObstacle();
		
		if (isWall) {
			wallManager.addWall((WallBuilding)villageObject);
		}
		
		if (isThor) {
			componentGroup.addComponent((ThornTrap)villageObject);
		}
		
		if (isTesla) {
			guideLayer.addItem(villageObject);
		}
		
		if (hasRange) {
			overlayList.addOverlay(villageObject);
		}
		
		if (hasDeployment) {
			spriteLayer.addItem(villageObject);
		}
		
		if (hasSelection) {
			serverLayer.addItem(villageObject);
		}
		
		// A barracks joins the paging list only when at least one troop is queued and no upgrade
		// is running. The tile data must be a Barracks and the view a BarracksView.
		if (entityType == BuildingType.Barracks) {
			Barracks barracks = (Barracks)buildingData;
			if (barracks.getBarracks().getQueueSize() > 0 && !barracks.getUpgrade().isUpgrading()) {
				barracksManager.addBarracks((BarracksView)villageObject);
			}
		}
		
		// Markers go to anything that is not a wall, hidden tesla, trap, decoration or obstacle.
		if (!isWall && !isTesla && !hasRange && !hasDeployment && !hasSelection) {
			markerLayer.addItem(villageObject);
		}
		
		if (!isWall && !hasRange && !hasDeployment) {
			shadowLayer.addItem(villageObject);
		}
		
		if (!hasDeployment && !hasRange) {
			textLayer.addItem(villageObject);
		}
	}
	
	/**
	 * Only sprites that are also Troop instances get a text entry; others add nothing here.
	 */
	public void addTroop(TroopSprite roleActor) {
		if (roleActor instanceof Troop) {
			textLayer.addItem(roleActor);
		}
	}
	
	/**
	 * The text-layer step runs before the layer check, so a sprite rejected by the AssertionError
	 * is already in the text layer. Ground sprites go on the stage and sky sprites go into the
	 * building group, which removeRoleActor mirrors.
	 */
	public void addRoleActor(TroopSprite roleActor) {
		this.addTroop(roleActor);
		
		if (roleActor.isGroundLayer(roleActor.getMoveLayer())) {
			stageContext.addActor(roleActor);
		} else {
			if (!roleActor.isSkyLayer(roleActor.getMoveLayer())) {
				throw new AssertionError("actor stage addRoleActor failed!");
			}
			
			buildingGroup.addBuilding(roleActor);
		}
	}
	
	/**
	 * First the obstacle leaves the obstacle layer. Then removeObject takes it off the stage and
	 * releases it to the pool. Finally the floating-text layer receives it.
	 */
	public void removeObstacle(ObstacleView obstacleView) {
		serverLayer.removeItem(obstacleView);
		this.removeObject(obstacleView);
		spellManager.addFloater(obstacleView);
	}
	
	/**
	 * Asks each layer that attachBuildingLayers can add to to drop the view, whichever layers it
	 * actually joined. Then the view is removed from the stage and released.
	 */
	public void removeBuilding(VillageObject villageObject) {
		markerLayer.removeItem(villageObject);
		wallManager.removeWall(villageObject);
		overlayList.removeOverlay(villageObject);
		spriteLayer.removeItem(villageObject);
		guideLayer.removeItem(villageObject);
		serverLayer.removeItem(villageObject);
		shadowLayer.removeItem(villageObject);
		textLayer.removeItem(villageObject);
		componentGroup.removeComponent(villageObject);
		barracksManager.removeBarracks(villageObject);
		this.removeObject(villageObject);
	}
	
	public void addHero(HeroActor heroActor) {
		heroManager.addItem(heroActor);
	}
	
	/**
	 * Timed effects go to the projectile group, and removeTimed takes them out again.
	 */
	public void addFloater(TimedEffectBase strikeEffect) {
		projectileGroup.addProjectile(strikeEffect);
	}
	
	/**
	 * Empties the layers, including the wall list and the barracks paging list. The progress
	 * layer, villager layer and placement preview are left to clearEffects and resetAll.
	 */
	public void clearAll() {
		wallManager.clear();
		overlayList.clearOverlays();
		spriteLayer.clear();
		guideLayer.clear();
		serverLayer.clear();
		spellManager.clear();
		markerLayer.clear();
		heroManager.clear();
		componentGroup.clearComponents();
		shadowLayer.clear();
		textLayer.clear();
		objectLayer.clear();
		barracksManager.clear();
		effectSystem.clearParticles();
		skyLayer.clear();
		actorLayer.clear();
		buildingGroup.releaseAll();
		projectileGroup.releaseAll();
		groundSpellManager.releaseAll();
		effectGroup.clearAll();
	}
	
	/**
	 * A battle-only clear. It keeps the walls, overlays, decorations, guide, obstacle, marker,
	 * hero, component and object layers and the building group, and it calls removeEffects on the
	 * effect group instead of clearAll.
	 */
	public void clearBattle() {
		spellManager.clear();
		shadowLayer.clear();
		textLayer.clear();
		barracksManager.clear();
		effectSystem.clearParticles();
		skyLayer.clear();
		actorLayer.clear();
		projectileGroup.releaseAll();
		groundSpellManager.releaseAll();
		effectGroup.removeEffects();
	}
	
	/**
	 * Drops the sprite from the text layer only; other layers are untouched.
	 */
	public void onBuildingNotified(BuildingSprite buildingSprite) {
		if (textLayer != null) {
			textLayer.removeItem(buildingSprite);
		}
	}
	
	/**
	 * The checks run in order and the first match wins, so an object that is both a BaseActor and
	 * a VillageObject takes the BaseActor path. Each matched path removes the object from its
	 * layer, then releases it through removeFromRenderer. A ClanBadgeButton is only taken off the
	 * ground layer and is not released. Anything else, including null, throws AssertionError.
	 */
	public void removeObject(Object object) {
		if (object instanceof BaseActor) {
			BaseActor baseActor = (BaseActor)object;
			this.removeBaseActor(baseActor);
			this.removeFromRenderer(baseActor);
		} else if (object instanceof VillageObject) {
			VillageObject villageObject = (VillageObject)object;
			this.removeGroundObject(villageObject);
			this.removeFromRenderer(villageObject);
		} else if (object instanceof TroopSprite) {
			TroopSprite roleActor = (TroopSprite)object;
			this.removeRoleActor(roleActor);
			this.removeFromRenderer(roleActor);
		} else if (object instanceof ParticleEffectBase) {
			ParticleEffectBase particle = (ParticleEffectBase)object;
			this.removeParticle(particle);
			this.removeFromRenderer(particle);
		} else if (object instanceof TimedEffectBase) {
			TimedEffectBase strikeEffect = (TimedEffectBase)object;
			this.removeTimed(strikeEffect);
			this.removeFromRenderer(strikeEffect);
		} else {
			if (!(object instanceof ClanBadgeButton)) {
				throw new AssertionError("remove object type failed object type = " + object);
			}
			
			stageContext.getGroundLayer().c((ClanBadgeButton)object);
		}
	}
	
	/**
	 * Each layer's remove returns false when it did not hold the actor, and that becomes an
	 * AssertionError. A layer value other than GROUND, SKY or GROUND_LOWER also throws.
	 */
	private void removeBaseActor(BaseActor baseActor) {
		if (baseActor.getLayer() == com.zenvonia.clashofclans.actor.ActorLayer.GROUND) {
			if (!stageContext.getGroundLayer().c(baseActor)) {
				throw new AssertionError("remove object is not base ground object");
			}
		} else if (baseActor.getLayer() == com.zenvonia.clashofclans.actor.ActorLayer.SKY) {
			if (!skyLayer.removeSprite(baseActor)) {
				throw new AssertionError("remove object is not base sky object");
			}
		} else {
			if (baseActor.getLayer() != com.zenvonia.clashofclans.actor.ActorLayer.GROUND_LOWER) {
				throw new AssertionError("remove baseObject failed");
			}
			
			if (!actorLayer.removeSprite(baseActor)) {
				throw new AssertionError("remove object is not base ground lower object");
			}
		}
	}
	
	/**
	 * The tile detach and linked-actor removal happen only after the stage confirms it held the
	 * view. The linked actor is removed through the screen manager's village editor rather than
	 * this controller's stage, and that result is not checked.
	 */
	private void removeGroundObject(VillageObject villageObject) {
		if (!stageContext.getGroundLayer().c(villageObject)) {
			throw new AssertionError("remove object is not ground baseActor");
		} else {
			villageObject.detachTile();
			gameContext.getScreenManager().getVillageEditor().getGroundLayer().c(villageObject.getLinkedActor());
		}
	}
	
	/**
	 * onRemoved runs only after a successful removal. The move-layer test here is the same one
	 * addRoleActor used to place the sprite.
	 */
	private void removeRoleActor(TroopSprite roleActor) {
		if (roleActor.isGroundLayer(roleActor.getMoveLayer())) {
			if (!stageContext.getGroundLayer().c(roleActor)) {
				throw new AssertionError("remove object is not ground baseRoleActor");
			}
		} else {
			if (!roleActor.isSkyLayer(roleActor.getMoveLayer())) {
				throw new AssertionError("remove roleActor failed");
			}
			if (!buildingGroup.removeBuilding(roleActor)) {
				throw new AssertionError("remove object is not sky baseRoleActor");
			}
		}
		
		roleActor.onRemoved();
	}
	
	public void removeHero(HeroActor heroActor) {
		heroManager.removeItem(heroActor);
	}
	
	public void removeParticle(ParticleEffectBase particle) {
		// Throws AssertionError when the ground spell group did not hold the effect.
		if (!groundSpellManager.removeEffect(particle)) {
			throw new AssertionError("remove object is not ground spellActor");
		}
	}
	
	public void removeTimed(TimedEffectBase strikeEffect) {
		// Throws AssertionError when the projectile group did not hold the effect.
		if (!projectileGroup.removeProjectile(strikeEffect)) {
			throw new AssertionError("remove object is not ground strikeActor");
		}
	}
	
	/**
	 * The object is returned to the pool before update() resets it, so the reset sees an object
	 * that is already released.
	 */
	public void removeFromRenderer(Object object) {
		PoolWarmer.releaseInstance(object);
		if (object instanceof Updatable) {
			Updatable updatable = (Updatable)object;
			updatable.update();
		}
	}
	
	/**
	 * Switches every listed wall at once. populateVillage, addBuilding and addWall all end here
	 * with true.
	 */
	public void setWallsVisible(boolean visible) {
		if (visible) {
			wallManager.showAll(0.0F);
		} else {
			wallManager.hideAll(0.0F);
		}
	}
	
	public void addWall(WallBuilding wallBuilding) {
		wallManager.addWall(wallBuilding);
		this.setWallsVisible(true);
	}
	
	public BarracksManager getBarracksManager() {
		return barracksManager;
	}
	
	/** A barracks joins the paging list when it gets its first queued troop or finishes an upgrade; one already listed moves to its end. */
	public void addBarracks(BarracksView barracksView) {
		barracksManager.removeBarracks(barracksView);
		barracksManager.addBarracks(barracksView);
	}
	
	/**
	 * Only the first equal entry is removed.
	 */
	public void removeBarracks(BarracksView barracksView) {
		barracksManager.removeBarracks((VillageObject)barracksView);
	}
	
	/**
	 * Removal is deferred: the view goes to the object layer, which clearAll and resetAll empty.
	 */
	public void queueRemoval(VillageObject villageObject) {
		objectLayer.addItem(villageObject);
	}
	
	public void setEffectsEnabled(boolean enabled) {
		effectManager.show(enabled);
	}
	
	public void clearEffects() {
		effectManager.clear();
	}
	
	/**
	 * Returns null when the view is null or fewer than two barracks are listed. The wrap rule is
	 * in BarracksManager.
	 */
	public BarracksView getPreviousBarracks(BarracksView barracksView) {
		return barracksManager.getPreviousBarracks(barracksView);
	}
	
	public BarracksView getNextBarracks(BarracksView barracksView) {
		return barracksManager.getNextBarracks(barracksView);
	}
	
	public boolean hasMultipleBarracks() {
		return barracksManager.hasMultiple();
	}
	
	public EffectSystem getEffectSystem() {
		return effectSystem;
	}
	
	public SkyLayer getSkyLayer() {
		return skyLayer;
	}
	
	public com.zenvonia.clashofclans.effects.ActorLayer getActorLayer() {
		return actorLayer;
	}
	
	/**
	 * Stops the progress layer, resets the layers, and clears the villager layer and placement
	 * preview. The wall and barracks lists keep their entries here; clearAll empties them.
	 */
	public void resetAll() {
		effectManager.stop();
		armyManager.clear();
		spriteLayer.reset();
		guideLayer.reset();
		serverLayer.reset();
		markerLayer.reset();
		shadowLayer.reset();
		objectLayer.reset();
		overlayList.reset();
		spellManager.reset();
		groundSpellManager.reset();
		heroManager.reset();
		villagerManager.clear();
		wallManager.reset();
		barracksManager.reset();
		effectSystem.reset();
		skyLayer.reset();
		actorLayer.reset();
		buildingGroup.reset();
		projectileGroup.reset();
		effectGroup.reset();
		placementPreviewLayer.clear();
	}
}

/*
 * Holds the image regions, animation frame arrays and troop hitbox sets used by the troops, UI and
 * particle effects, and wires them into the shared AnimationManager. The constructor registers
 * troop textures, creates one AnimationSet2 per troop type and builds the hitbox arrays before any
 * asset is read. After that, advance is polled. Once the scene loader reports it has finished,
 * advance records the map type and loadAssets pulls each region by name from the loader's store.
 * Last, bindAnimations attaches frames and hitboxes to the sets registered earlier. loadFont
 * depends on the font region that loadUi sets, and dispose or reset hand the store back and null
 * most references.
 */
package com.zenvonia.clashofclans.troopart;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.a.f;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.battle.sim.TroopType;
import com.zenvonia.clashofclans.h.animation.AnimationManager;
import com.zenvonia.clashofclans.h.animation.AnimationSet2;
import com.zenvonia.clashofclans.h.animation.AnimationState;
import com.zenvonia.clashofclans.collision.HitboxData;
import com.zenvonia.clashofclans.battle.controller.MapType;
import com.zenvonia.clashofclans.shapes.PolygonData;
import com.zenvonia.clashofclans.screen.FpsAssetLoader;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.FontData;

public class FpsResources {
	// ui
	public k aim;
	public k point;
	public k weaponFemaleNormal;
	public k weaponFemaleReloading;
	public k weaponMaleNormal;
	public k weaponMaleReloading;
	public k shot;
	public k shotSelect;
	public k switchIcon;
	public k switchSelectIcon;
	public k headShot;
	public k miss;
	public k combo;
	public k hitpoint;
	public k monsterHitpoint;
	public k monsterHitpointBackground;
	public k hitpointBackground;
	public k timeBackground;
	public k bulletBackground;
	public k levelBackground;
	public k spellShade;
	public k spellHealing;
	public k spellLighting;
	public k spellHealingGray;
	public k spellLightingGray;
	public k direction;
	public k pekkaHeadHitBlood;
	public k headHitBlood;
	public k bloodGroup;
	public k rightBodyHitBlood;
	public k weaponFire;
	public k fog;
	public k reloading;
	public k bullet;
	public k fpsFontRegion;
	public k missionCompleted;
	public k missionFailed;
	public k keyA;
	public k keyB;
	public k keyC;
	public k keyD;
	public k keyS;
	public k line;
	public k snow;
	public k rain;
	public k gray;
	public k healingBackground;
	public k healingAdd;
	public k beAttack;
	public k clock;
	public k lightning;
	public k lightningSmog;
	public k lightningGround;
	public k lightningGroundLight;
	public k desertFog;
	public k lastWave;
	public k lightningGroupHalo;
	public k lightShadow;
	public k hp;
	public k score;
	public k cityLight;
	public k scoreBackground;
	public k winBackground;
	public k loseBackground;
	public k skipBackground;
	public k map1;
	public k map2;
	public k characterBase;
	public k spellFrame;
	public k pulseTexture;
	public k sparkTexture;
	public k sparkGlowTexture;
	public k fadeTexture;
	public k shineLeft;
	public k shineRight;
	public k victoryBanner;
	public k defeatBanner;
	public k victoryRays;
	public k defeatImage;
	public k statSlot;
	public k tierSBadge;
	public k tierABadge;
	public k tierBBadge;
	public k tierCBadge;
	public k tierDBadge;
	public k skipButton;
	
	/**
	 * These frame arrays are filled by loadUi and loadParticles from SpriteNames lists, and each
	 * stays null until its pack is reported loaded.
	 */
	public k[] uiFrames;
	public k[] particleFrames;
	public k[] extraUiFrames;
	public k[] particleExtraFrames;
	
	/**
	 * This is static, so every instance shares one font cache: loadFont builds it on the first
	 * call and only reloads it afterwards.
	 */
	public static FontCache fontSet;
	
	/**
	 * This stays null until advance first sees the loader finish, and getMapType returns it as it
	 * is.
	 */
	private MapType mapType;
	
	private GameContext game;
	public k directionGroup;
	/**
	 * createParts builds these once in initAnimations, and bindAnimations hands them to the
	 * animation sets. Their vertexX and uv fields refer to the HitboxData rows themselves rather
	 * than to copies.
	 */
	private PolygonData[] giantWalkHitboxes; 
	private PolygonData[] giantStandHitboxes;
	private PolygonData[] giantAttackHitboxes;
	
	private PolygonData[] pekkaWalkHitboxes; 
	private PolygonData[] pekkaStandHitboxes;
	private PolygonData[] pekkaAttackHitboxes;
	
	private PolygonData[] barbarianWalkHitboxes; 
	private PolygonData[] barbarianStandHitboxes;
	private PolygonData[] barbarianAttackHitboxes;
	
	private PolygonData[] archerWalkHitboxes; 
	private PolygonData[] archerStandHitboxes;
	private PolygonData[] archerAttackHitboxes;
	
	private PolygonData[] wallBreakerWalkHitboxes; 
	private PolygonData[] wallBreakerStandHitboxes;
	/**
	 * This comes from AnimationManager.getInstance(). bindAnimations fetches the instance again
	 * instead of reading this field.
	 */
	private AnimationManager animationManager;
	/**
	 * Only loadAssets sets this. dispose and reset skip their store call while it is still null.
	 */
	private f assets;
	/**
	 * Created in the constructor. advance polls it and takes both the map type and the asset store
	 * from it.
	 */
	private FpsAssetLoader sceneLoader;
	
	// animates
	public k[] wallBreakerWalkFrames;
	/**
	 * Troop frame arrays are sized from the same SpriteNames lists that initAnimations uses for
	 * frame counts. They are filled in loadTroopPacks and stay null when the matching pack is not
	 * loaded.
	 */
	public k[] wallBreakerAttackFrames;
	public k[] wallBreakerStandFrames;
	public k[] wallBreakerDeadFrames;
	
	public k[] giantWalkFrames;
	public k[] giantStandFrames;
	public k[] giantAttackFrames;
	public k[] giantDeadFrames;
	
	public k[] pekkaWalkFrames;
	public k[] pekkaStandFrames;
	public k[] pekkaAttackFrames;
	public k[] pekkaDeadFrames;
	
	public k[] barbarianWalkFrames;
	public k[] barbarianStandFrames;
	public k[] barbarianAttackFrames;
	public k[] barbarianDeadFrames;
	
	public k[] archerWalkFrames;
	public k[] archerStandFrames;
	public k[] archerAttackFrames;
	public k[] archerDeadFrames;
	
	/**
	 * Order matters. initAnimations must register the animation sets before bindAnimations can
	 * look them up, and the two holders created last must exist before loadParticles and loadUi
	 * pass regions to them, so loadAssets only works on a constructed instance.
	 */
	public FpsResources(GameContext game){
		this.game = game;
		initSceneLoader();
		initTroopTextures();
		initAnimations();
		// This runs after createParts has taken references to the HitboxData rows.
		HitboxData.applyAllOffsets();
		
		// Both holders are created once here and reused by every later load call, which passes
		// each of them a newly found region.
		bloodGroup = new k();
		directionGroup = new k();
	}
	
	public void initSceneLoader(){
		sceneLoader = new FpsAssetLoader(game);
	}
	
	public void initTroopTextures(){
		TroopTextures.init();
	}
	
	/**
	 * Each troop gets one AnimationSet2 with four states. Frame counts come from the same
	 * SpriteNames arrays that loadTroopPacks reads, so an animation's length and its loaded frame
	 * array match. Walk and stand pass 2 as the third argument, while attack and dead pass 0.
	 */
	public void initAnimations(){
		animationManager = AnimationManager.getInstance();
		
		AnimationSet2 wallBreakerAnimations = new AnimationSet2();
		// createParts receives the first array's own length, so its check in effect compares the
		// lengths of the two HitboxData arrays.
		wallBreakerWalkHitboxes = createParts(HitboxData.baseShapesGroupE.length, 
				HitboxData.baseShapesGroupE, HitboxData.wallShapesGroupE);
		wallBreakerStandHitboxes = createParts(HitboxData.baseShapesSingleE.length, 
				HitboxData.baseShapesSingleE, HitboxData.wallShapesSingleE);
		// Wall breaker gets no attack hitboxes here, so bindAnimations passes null for both its
		// attack and dead states.
		wallBreakerAnimations.createAnimation(AnimationState.WALK, 0.1f, 2, SpriteNames.wallBreakerWalkFrames.length);
		wallBreakerAnimations.createAnimation(AnimationState.DEAD, 0.1f, 0, SpriteNames.wallBreakerDieFrames.length);
		wallBreakerAnimations.createAnimation(AnimationState.ATTACK, 0.1f, 0, SpriteNames.wallBreakerAttackFrames.length);
		// Stand counts frames from the single attack frame list, the same list loadTroopPacks uses
		// for wallBreakerStandFrames.
		wallBreakerAnimations.createAnimation(AnimationState.STAND, 0.1f, 2, SpriteNames.wallBreakerAttackSingleFrame.length);
		
		AnimationSet2 giantAnimations = new AnimationSet2();
		giantWalkHitboxes = createParts(HitboxData.troopShapesGroupC.length, 
				HitboxData.troopShapesGroupC, HitboxData.largeShapesGroupC);
		giantStandHitboxes = createParts(HitboxData.tinyShapesGroupC.length, 
				HitboxData.tinyShapesGroupC, HitboxData.tinyShapesAltGroupC);
		giantAttackHitboxes = createParts(HitboxData.smallShapesGroupC.length, 
				HitboxData.smallShapesGroupC, HitboxData.mediumShapesGroupC);
		giantAnimations.createAnimation(AnimationState.WALK, 0.16f, 2, SpriteNames.giantWalkFrames.length);
		giantAnimations.createAnimation(AnimationState.DEAD, 0.12f, 0, SpriteNames.giantDieFrames.length);
		giantAnimations.createAnimation(AnimationState.ATTACK, 0.13f, 0, SpriteNames.giantAttackFrames.length);
		giantAnimations.createAnimation(AnimationState.STAND, 0.16f, 2, SpriteNames.giantAttackSingleFrame.length);
		
		AnimationSet2 pekkaAnimations = new AnimationSet2();
		pekkaWalkHitboxes = createParts(HitboxData.shapesGroupD1.length, 
				HitboxData.shapesGroupD1, HitboxData.shapesGroupD2);
		pekkaStandHitboxes = createParts(HitboxData.shapesSingleD.length, 
				HitboxData.shapesSingleD, HitboxData.shapesSingleDAlt);
		pekkaAttackHitboxes = createParts(HitboxData.shapesGroupD3.length, 
				HitboxData.shapesGroupD3, HitboxData.shapesGroupD4);
		pekkaAnimations.createAnimation(AnimationState.WALK, 0.18f, 2, SpriteNames.pekkaWalkFrames.length);
		pekkaAnimations.createAnimation(AnimationState.DEAD, 0.15f, 0, SpriteNames.pekkaDieFrames.length);
		pekkaAnimations.createAnimation(AnimationState.ATTACK, 0.15f, 0, SpriteNames.pekkaAttackFrames.length);
		pekkaAnimations.createAnimation(AnimationState.STAND, 0.18f, 2, SpriteNames.pekkaAttackSingleFrame.length);
		
		AnimationSet2 barbarianAnimations = new AnimationSet2();
		barbarianWalkHitboxes = createParts(HitboxData.shapesGroupA.length, 
				HitboxData.shapesGroupA, HitboxData.shapesGroupA2);
		barbarianStandHitboxes = createParts(HitboxData.shapesSingleA3.length, 
				HitboxData.shapesSingleA3, HitboxData.shapesSingleA4);
		barbarianAttackHitboxes = createParts(HitboxData.shapesSingleA.length, 
				HitboxData.shapesSingleA, HitboxData.shapesSingleA2);
		barbarianAnimations.createAnimation(AnimationState.WALK, 0.1f, 2, SpriteNames.barbarianWalkFrames.length);
		barbarianAnimations.createAnimation(AnimationState.DEAD, 0.13f, 0, SpriteNames.barbarianDieFrames.length);
		barbarianAnimations.createAnimation(AnimationState.ATTACK, 0.1f, 0, SpriteNames.barbarianAttackFrames.length);
		barbarianAnimations.createAnimation(AnimationState.STAND, 0.1f, 2, SpriteNames.barbarianAttackSingleFrame.length);
		
		AnimationSet2 archerAnimations = new AnimationSet2();
		archerWalkHitboxes = createParts(HitboxData.shapesGroupB.length, 
				HitboxData.shapesGroupB, HitboxData.shapesGroupB2);
		archerStandHitboxes = createParts(HitboxData.shapesSingleB2.length, 
				HitboxData.shapesSingleB2, HitboxData.shapesSingleB3);
		archerAttackHitboxes = createParts(HitboxData.shapesSingleB.length, 
				HitboxData.shapesSingleB, HitboxData.shapesGroupB3);
		// Archer counts use the fps-prefixed SpriteNames lists, the same ones loadTroopPacks reads
		// out of the barbarian pack.
		archerAnimations.createAnimation(AnimationState.WALK, 0.1f, 2, SpriteNames.fpsArcherWalkFrames.length);
		archerAnimations.createAnimation(AnimationState.DEAD, 0.1f, 0, SpriteNames.fpsArcherDieFrames.length);
		archerAnimations.createAnimation(AnimationState.ATTACK, 0.1f, 0, SpriteNames.fpsArcherAttackFrames.length);
		archerAnimations.createAnimation(AnimationState.STAND, 0.1f, 2, SpriteNames.fpsArcherAttackSingleFrame.length);
		
		// bindAnimations later fetches these same sets by TroopType, so every type bound there
		// must be registered here first.
		animationManager.registerAnimationSet(TroopType.Barbarian, barbarianAnimations);
		animationManager.registerAnimationSet(TroopType.Archer, archerAnimations);
		animationManager.registerAnimationSet(TroopType.Giant, giantAnimations);
		animationManager.registerAnimationSet(TroopType.WallBreaker, wallBreakerAnimations);
		animationManager.registerAnimationSet(TroopType.PEKKA, pekkaAnimations);
	}
	
	/**
	 * Forwards to the scene loader's loadAll. advance is the separate poll that detects when the
	 * loading has finished.
	 */
	public void updateLoader(){
		sceneLoader.loadAll();
	}
	
	/**
	 * Returns false while the loader is still busy. Every call on which the loader reports loaded
	 * reads the map type and reruns loadAssets before returning true, so polling again after a
	 * true repeats the whole load.
	 */
	public boolean advance(float delta){
		boolean loaded;
		if(sceneLoader.isLoaded(delta)){
			// map type
			mapType = sceneLoader.getMapType();
			
			// The map type is stored first because loadMapTextures chooses its asset names from
			// it.
			loadAssets(sceneLoader.getAssetManager(), mapType);
			loaded = true;
		}
		else{
			loaded = false;
		}
		return loaded;
	}
	
	/**
	 * Map, troop, UI and particle loading do not depend on each other. bindAnimations must run
	 * last because it reads the troop frame arrays that loadTroopPacks has just filled.
	 */
	public void loadAssets(f assets, MapType mapType) {
		this.assets = assets;
		loadMapTextures(mapType);
		loadTroopPacks();
		loadUi();
		loadParticles();
		bindAnimations();
	}

	/**
	 * Each listed map type picks a pair of asset names. A region is taken only when the store
	 * reports that name loaded.
	 */
	public void loadMapTextures(MapType mapType) {
		String mapName1 = "";
		String mapName2 = "";
		// Only the four map types tested here set names.
		if(mapType == MapType.CITY){
			mapName1 = "fpsCityMapName1";
			mapName2 = "fpsCityMapName2";
		}
		else if(mapType == MapType.FACTORY){
			mapName1 = "fpsFactoryMapName1";
			mapName2 = "fpsFactoryMapName2";
		}
		else if(mapType == MapType.DESERT){
			mapName1 = "fpsDesertMapName1";
			mapName2 = "fpsDesertMapName2";
		}
		else if(mapType == MapType.SNOW){
			mapName1 = "fpsSnowMapName1";
			mapName2 = "fpsSnowMapName2";
		}
		
		// If a name is not loaded, map1 or map2 keeps whatever it held before, for example null
		// after clearReferences.
		if(assets.isLoaded(mapName1, i.class)){
			map1 = loadRegion(assets.get(mapName1, i.class), "map1");
		}
		if(assets.isLoaded(mapName2, i.class)){
			map2 = loadRegion(assets.get(mapName2, i.class), "map2");
		}
	}

	/**
	 * Each pack is optional. A missing pack leaves its frame arrays untouched (null right after
	 * construction), and bindAnimations then passes those values on.
	 */
	public void loadTroopPacks() {
		if(assets.isLoaded("fpsWallBreakerPack", i.class)){
			i fpsWallBreakerPack = assets.get("fpsWallBreakerPack", i.class);
			// Each call passes the name list's own length, so loadRegions reads every name exactly
			// once.
			wallBreakerWalkFrames = loadRegions(fpsWallBreakerPack, SpriteNames.wallBreakerWalkFrames, SpriteNames.wallBreakerWalkFrames.length);
			wallBreakerAttackFrames = loadRegions(fpsWallBreakerPack, SpriteNames.wallBreakerAttackFrames, SpriteNames.wallBreakerAttackFrames.length);
			wallBreakerDeadFrames = loadRegions(fpsWallBreakerPack, SpriteNames.wallBreakerDieFrames, SpriteNames.wallBreakerDieFrames.length);
			wallBreakerStandFrames = loadRegions(fpsWallBreakerPack, SpriteNames.wallBreakerAttackSingleFrame, SpriteNames.wallBreakerAttackSingleFrame.length);
		}
		
		if(assets.isLoaded("fpsGiantPack", i.class)){
			i fpsGiantPack = assets.get("fpsGiantPack", i.class);
			giantWalkFrames = loadRegions(fpsGiantPack, SpriteNames.giantWalkFrames, SpriteNames.giantWalkFrames.length);
			giantAttackFrames = loadRegions(fpsGiantPack, SpriteNames.giantAttackFrames, SpriteNames.giantAttackFrames.length);
			giantDeadFrames = loadRegions(fpsGiantPack, SpriteNames.giantDieFrames, SpriteNames.giantDieFrames.length);
			giantStandFrames = loadRegions(fpsGiantPack, SpriteNames.giantAttackSingleFrame, SpriteNames.giantAttackSingleFrame.length);
		}
			
		if(assets.isLoaded("fpsPekkaPack", i.class)){
			i fpsPekkaPack = assets.get("fpsPekkaPack", i.class);
			pekkaWalkFrames = loadRegions(fpsPekkaPack, SpriteNames.pekkaWalkFrames, SpriteNames.pekkaWalkFrames.length);
			pekkaAttackFrames = loadRegions(fpsPekkaPack, SpriteNames.pekkaAttackFrames, SpriteNames.pekkaAttackFrames.length);
			pekkaDeadFrames = loadRegions(fpsPekkaPack, SpriteNames.pekkaDieFrames, SpriteNames.pekkaDieFrames.length);
			pekkaStandFrames = loadRegions(fpsPekkaPack, SpriteNames.pekkaAttackSingleFrame, SpriteNames.pekkaAttackSingleFrame.length);
		}
			
		if(assets.isLoaded("fpsBarbarianPack", i.class)){
			i fpsBarbarianPack = assets.get("fpsBarbarianPack", i.class);
			barbarianWalkFrames = loadRegions(fpsBarbarianPack, SpriteNames.barbarianWalkFrames, SpriteNames.barbarianWalkFrames.length);
			barbarianAttackFrames = loadRegions(fpsBarbarianPack, SpriteNames.barbarianAttackFrames, SpriteNames.barbarianAttackFrames.length);
			barbarianDeadFrames = loadRegions(fpsBarbarianPack, SpriteNames.barbarianDieFrames, SpriteNames.barbarianDieFrames.length);
			barbarianStandFrames = loadRegions(fpsBarbarianPack, SpriteNames.barbarianAttackSingleFrame, SpriteNames.barbarianAttackSingleFrame.length);
			
			// Archer frames are read from the barbarian pack, so they exist only when
			// fpsBarbarianPack is loaded.
			archerWalkFrames = loadRegions(fpsBarbarianPack, SpriteNames.fpsArcherWalkFrames, SpriteNames.fpsArcherWalkFrames.length);
			archerAttackFrames = loadRegions(fpsBarbarianPack, SpriteNames.fpsArcherAttackFrames, SpriteNames.fpsArcherAttackFrames.length);
			archerDeadFrames = loadRegions(fpsBarbarianPack, SpriteNames.fpsArcherDieFrames, SpriteNames.fpsArcherDieFrames.length);
			archerStandFrames = loadRegions(fpsBarbarianPack, SpriteNames.fpsArcherAttackSingleFrame, SpriteNames.fpsArcherAttackSingleFrame.length);
		}
	}

	public void loadParticles() {
		if(assets.isLoaded("fpsParticlePack", i.class)){
			i fpsParticlePack = assets.get("fpsParticlePack", i.class);
			fog = findRegion(fpsParticlePack, "fog");
			headShot = findRegion(fpsParticlePack, "headShot");
			miss = findRegion(fpsParticlePack, "miss");
			pekkaHeadHitBlood = findRegion(fpsParticlePack, "pekkaHeadHitBlood");
			headHitBlood = findRegion(fpsParticlePack, "headHitBlood");
			rightBodyHitBlood = findRegion(fpsParticlePack, "rightBodyHitBlood");
			// bloodGroup is given rightBodyHitBlood directly after that region is found, so these
			// lines must stay in this order.
			bloodGroup.a(rightBodyHitBlood);
			bloodGroup.a(true, false);
			lightning = findRegion(fpsParticlePack, "lightning");
			lightningSmog = findRegion(fpsParticlePack, "lightningSmog");
			lightningGround = findRegion(fpsParticlePack, "lightningGround");
			lightningGroundLight = findRegion(fpsParticlePack, "lightningGroundLight");
			desertFog = findRegion(fpsParticlePack, "desertFog");
			lastWave = findRegion(fpsParticlePack, "lastWave");
			lightningGroupHalo = findRegion(fpsParticlePack, "lightningGroupHalo");
			
			// particleExtraFrames holds the lightningExplodeFrames list and particleFrames the
			// noneHitSmogFrames list, each sized by its own SpriteNames array.
			particleExtraFrames = loadRegions(fpsParticlePack, 
					SpriteNames.lightningExplodeFrames, SpriteNames.lightningExplodeFrames.length);
			particleFrames = loadRegions(fpsParticlePack, 
					SpriteNames.noneHitSmogFrames, SpriteNames.noneHitSmogFrames.length);
		}
	}

	/**
	 * Fills the UI regions from the fpsUI pack by name. Some fields use atlas names that differ
	 * from the field name, such as switchIcon from switch and keyA from a.
	 */
	public void loadUi() {
		if(assets.isLoaded("fpsUI", i.class)){
			i fpsUI = assets.get("fpsUI", i.class);
			aim = findRegion(fpsUI, "aim");
			point = findRegion(fpsUI, "point");
			shot = findRegion(fpsUI, "shot");
			shotSelect = findRegion(fpsUI, "shotSelect");
			switchIcon = findRegion(fpsUI, "switch");
			switchSelectIcon = findRegion(fpsUI, "switchSelect");
			weaponFemaleNormal = findRegion(fpsUI, "weaponFemaleNormal");
			weaponFemaleReloading = findRegion(fpsUI, "weaponFemaleReloading");
			weaponMaleNormal = findRegion(fpsUI, "weaponMaleNormal");
			weaponMaleReloading = findRegion(fpsUI, "weaponMaleReloading");
			combo = findRegion(fpsUI, "combo");
			hitpoint = findRegion(fpsUI, "hitpoint");
			monsterHitpoint = findRegion(fpsUI, "monsterHitpoint");
			monsterHitpointBackground = findRegion(fpsUI, "monsterHitpointBackground");
			hitpointBackground = findRegion(fpsUI, "hitpointBackground");
			timeBackground = findRegion(fpsUI, "timeBackground");
			bulletBackground = findRegion(fpsUI, "bulletBackground");
			levelBackground = findRegion(fpsUI, "levelBackground");
			spellShade = findRegion(fpsUI, "spellShade");
			spellHealing = findRegion(fpsUI, "spellHealing");
			spellLighting = findRegion(fpsUI, "spellLighting");
			spellHealingGray = findRegion(fpsUI, "spellHealingGray");
			spellLightingGray = findRegion(fpsUI, "spellLightingGray");
			direction = findRegion(fpsUI, "direction");
			// As with bloodGroup, directionGroup must receive direction only after the lookup
			// above.
			directionGroup.a(direction);
			directionGroup.a(true, false);
			weaponFire = findRegion(fpsUI, "weaponFire");
			reloading = findRegion(fpsUI, "reloading");
			bullet = findRegion(fpsUI, "bullet");
			// loadFont builds the font from this region, so loadUi must run before loadFont.
			fpsFontRegion = findRegion(fpsUI, "fpsFont");
			gray = findRegion(fpsUI, "gray");
			missionCompleted = findRegion(fpsUI, "missionCompleted");
			missionFailed = findRegion(fpsUI, "missionFailed");
			keyA = findRegion(fpsUI, "a");
			keyB = findRegion(fpsUI, "b");
			keyC = findRegion(fpsUI, "c");
			keyD = findRegion(fpsUI, "d");
			keyS = findRegion(fpsUI, "s");
			line = findRegion(fpsUI, "line");
			snow = findRegion(fpsUI, "snow");
			rain = findRegion(fpsUI, "rain");
			healingBackground = findRegion(fpsUI, "healingBackground");
			healingAdd = findRegion(fpsUI, "healingAdd");
			beAttack = findRegion(fpsUI, "beAttack");
			clock = findRegion(fpsUI, "clock");
			lightShadow = findRegion(fpsUI, "lightShadow");
			hp = findRegion(fpsUI, "hp");
			score = findRegion(fpsUI, "score");
			cityLight = findRegion(fpsUI, "cityLight");
			scoreBackground = findRegion(fpsUI, "scoreBackground");
			winBackground = findRegion(fpsUI, "winBackground");
			loseBackground = findRegion(fpsUI, "loseBackground");
			skipBackground = findRegion(fpsUI, "skipBackground");
			characterBase = findRegion(fpsUI, "characterBase");
			spellFrame = findRegion(fpsUI, "spellFrame");
			pulseTexture = findRegion(fpsUI, "pulseTexture");
			sparkTexture = findRegion(fpsUI, "sparkTexture");
			sparkGlowTexture = findRegion(fpsUI, "sparkGlowTexture");
			fadeTexture = findRegion(fpsUI, "fadeTexture");
			shineLeft = findRegion(fpsUI, "shineLeft");
			shineRight = findRegion(fpsUI, "shineRight");
			victoryBanner = findRegion(fpsUI, "victoryBanner");
			defeatBanner = findRegion(fpsUI, "defeatBanner");
			victoryRays = findRegion(fpsUI, "victoryRays");
			defeatImage = findRegion(fpsUI, "defeatImage");
			statSlot = findRegion(fpsUI, "statSlot");
			tierSBadge = findRegion(fpsUI, "tierSBadge");
			tierABadge = findRegion(fpsUI, "tierABadge");
			tierBBadge = findRegion(fpsUI, "tierBBadge");
			tierCBadge = findRegion(fpsUI, "tierCBadge");
			tierDBadge = findRegion(fpsUI, "tierDBadge");
			skipButton = findRegion(fpsUI, "skipButton");
			
			// uiFrames come from hpAnimationFrames and extraUiFrames from numberNames, each as
			// long as its list.
			uiFrames = loadRegions(fpsUI, 
					SpriteNames.hpAnimationFrames, SpriteNames.hpAnimationFrames.length);
			extraUiFrames = loadRegions(fpsUI, 
					SpriteNames.numberNames, SpriteNames.numberNames.length);
		}
	}

	/**
	 * The first call from any instance builds the shared static cache and sets its color to white.
	 * Later calls, even from a new instance, reload the existing font data from the same file with
	 * the current fpsFontRegion. The region must already be set by loadUi.
	 */
	public void loadFont() {
		if(fontSet == null){
			fontSet = new FontCache();
			FontData font = new FontData(Gdx.files.internal("fpsFont.fnt"), fpsFontRegion, false);
			fontSet.setFont(font);
			fontSet.setColor(com.badlogic.gdx.graphics.b_2.WHITE);
		}
		else{
			fontSet.fontData.load(Gdx.files.internal("fpsFont.fnt"), fpsFontRegion, false);
		}
	}
	
	/**
	 * Attaches hitboxes and frame arrays to the sets registered in initAnimations. Dead states
	 * never get hitboxes, and neither does wall breaker attack. A troop whose pack was not loaded
	 * passes null or earlier frames here.
	 */
	public void bindAnimations(){
		AnimationSet2 animationSet;
		
		animationSet = AnimationManager.getInstance().getAnimationSet(TroopType.WallBreaker);
		animationSet.setTextures(AnimationState.WALK, wallBreakerWalkHitboxes, wallBreakerWalkFrames);
		animationSet.setTextures(AnimationState.STAND, wallBreakerStandHitboxes, wallBreakerStandFrames);
		animationSet.setTextures(AnimationState.ATTACK, null, wallBreakerAttackFrames);
		animationSet.setTextures(AnimationState.DEAD, null, wallBreakerDeadFrames);
		
		animationSet = AnimationManager.getInstance().getAnimationSet(TroopType.Giant);
		animationSet.setTextures(AnimationState.WALK, giantWalkHitboxes, giantWalkFrames);
		animationSet.setTextures(AnimationState.STAND, giantStandHitboxes, giantStandFrames);
		animationSet.setTextures(AnimationState.ATTACK, giantAttackHitboxes, giantAttackFrames);
		animationSet.setTextures(AnimationState.DEAD, null, giantDeadFrames);
		
		animationSet = AnimationManager.getInstance().getAnimationSet(TroopType.PEKKA);
		animationSet.setTextures(AnimationState.WALK, pekkaWalkHitboxes, pekkaWalkFrames);
		animationSet.setTextures(AnimationState.STAND, pekkaStandHitboxes, pekkaStandFrames);
		animationSet.setTextures(AnimationState.ATTACK, pekkaAttackHitboxes, pekkaAttackFrames);
		animationSet.setTextures(AnimationState.DEAD, null, pekkaDeadFrames);
		
		animationSet = AnimationManager.getInstance().getAnimationSet(TroopType.Barbarian);
		animationSet.setTextures(AnimationState.WALK, barbarianWalkHitboxes, barbarianWalkFrames);
		animationSet.setTextures(AnimationState.STAND, barbarianStandHitboxes, barbarianStandFrames);
		animationSet.setTextures(AnimationState.ATTACK, barbarianAttackHitboxes, barbarianAttackFrames);
		animationSet.setTextures(AnimationState.DEAD, null, barbarianDeadFrames);
		
		animationSet = AnimationManager.getInstance().getAnimationSet(TroopType.Archer);
		animationSet.setTextures(AnimationState.WALK, archerWalkHitboxes, archerWalkFrames);
		animationSet.setTextures(AnimationState.STAND, archerStandHitboxes, archerStandFrames);
		animationSet.setTextures(AnimationState.ATTACK, archerAttackHitboxes, archerAttackFrames);
		animationSet.setTextures(AnimationState.DEAD, null, archerDeadFrames);
	}

	/**
	 * Builds one PolygonData per part and throws AssertionError when the counts disagree, for
	 * example partCount 4 with a three-row partIndices. Each part gets new vertexY and indices
	 * arrays sized like its input rows, while vertexX and uv point at the input rows themselves.
	 * Changes made later to those rows therefore show through.
	 */
	public PolygonData[] createParts(int partCount, float[][] partVertices, float[][] partIndices){
		int ctr;
		if(partCount != partVertices.length 
				|| partCount != partIndices.length){
			throw new AssertionError("create part vertices error!");
		}
		PolygonData[] parts = new PolygonData[partCount];
		// The first pass creates each part and sizes its arrays from the matching input rows.
		for(ctr = 0; ctr < partCount; ctr++){
			parts[ctr] = new PolygonData();
			parts[ctr].vertexY =  new float[partVertices[ctr].length];
			parts[ctr].indices = new float[partIndices[ctr].length];
		}
		// The second pass assigns the input rows by reference, with no copy.
		for(ctr = 0; ctr < partCount; ctr++){
			parts[ctr].vertexX = partVertices[ctr];
			parts[ctr].uv = partIndices[ctr];
		}
		return parts;
	}
	
	/**
	 * Performs the same lookup as findRegion and is used only for the two map regions.
	 */
	public k loadRegion(i atlas, String name) {
		return atlas.a(name);
	}

	public k findRegion(i atlas, String name) {
		return atlas.a(name);
	}

	/**
	 * frameCount sets the result length, so names must hold at least that many entries or an
	 * ArrayIndexOutOfBoundsException is thrown. With three names and a count of 3, the result
	 * holds the three lookups in the same order, and a count of 0 gives an empty array.
	 */
	public k[] loadRegions(i atlas, String[] names, int frameCount) {
		k[] regions = new k[frameCount];
		for (int j = 0; j < regions.length; j++) {
			regions[j] = findRegion(atlas, names[j]);
		}
		return regions;
	}

	/**
	 * Returns null until advance has succeeded once.
	 */
	public MapType getMapType(){
		return mapType;
	}

	/**
	 * Both dispose and reset skip the store call if loadAssets never ran, then null the
	 * references. They differ only in which method of the store they call.
	 */
	public void dispose(){
		if(assets != null){
			assets.f();
		}
		clearReferences();
	}
	
	public void reset(){
		if(assets != null){
			assets.e();
		}
		clearReferences();
	}

	/**
	 * Nulls the map regions, the wall breaker and giant walk, attack and dead frames, a set of UI
	 * and particle regions, and two frame arrays. Fields not listed here keep their values until a
	 * later load assigns them.
	 */
	public void clearReferences() {
		map1 = null;
		map2 = null;
		wallBreakerWalkFrames = null;
		wallBreakerAttackFrames = null;
		wallBreakerDeadFrames = null;
		
		giantWalkFrames = null;
		giantAttackFrames = null;
		giantDeadFrames = null;
		
		aim = null;
		point = null;
		weaponFemaleNormal = null;
		weaponFemaleReloading = null;
		shot = null;
		switchIcon = null;
		headShot = null;
		miss = null;
		combo = null;
		hitpoint = null;
		monsterHitpoint = null;
		hitpointBackground = null;
		timeBackground = null;
		bulletBackground = null;
		levelBackground = null;
		spellShade = null;
		spellHealing = null;
		spellLighting = null;
		direction = null;
		headHitBlood = null;
		weaponFire = null;
		fog = null;
		reloading = null;
		bullet = null;
		fpsFontRegion = null;
		missionCompleted = null;
		missionFailed = null;
		keyA = null;
		keyB = null;
		keyC = null;
		keyS = null;
		line = null;
		gray = null;
		
		particleFrames = null;
		extraUiFrames = null;
	}
}

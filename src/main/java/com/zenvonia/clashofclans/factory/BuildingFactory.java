/*
 * Builds the game object for a village building, decoration, obstacle or trap and hands it back to
 * the caller. createBuilding reads the BuildingType from a TileHolder and dispatches to one
 * per-type creator. createShopItem does the same for an AddEffectKind shop entry, and
 * rebuildForShop swaps idle walls and traps for fresh shop instances. Every per-type creator asks
 * ViewFactory to construct the object, then calls initialize() on it before returning. Objects
 * made for the shop are built with AddMenuType.ADD_SHOP and a null TileHolder, so the per-type
 * creators must accept a missing tile holder.
 */
package com.zenvonia.clashofclans.factory;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.battle.VillageEditor;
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
import com.zenvonia.clashofclans.defense.LaboratoryPanel;
import com.zenvonia.clashofclans.defense.MortarTower;
import com.zenvonia.clashofclans.defense.ObstacleView;
import com.zenvonia.clashofclans.defense.ThornTrap;
import com.zenvonia.clashofclans.defense.view.TownHall;
import com.zenvonia.clashofclans.defense.TrapType;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.defense.WallBuilding;
import com.zenvonia.clashofclans.defense.WallGroup;
import com.zenvonia.clashofclans.defense.WizardTowerSprite;
import com.zenvonia.clashofclans.ui.widget.AddEffectKind;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.tile.TileHolder;

/**
 * All members are static, so callers use the factory without holding an instance; the only state
 * involved is passed in through the parameters.
 */
public class BuildingFactory {

	/**
	 * Returns null when tileHolder or editor is null, and also when the tile's BuildingType
	 * matches no case below. Otherwise it returns the object from the matching creator. For
	 * example, a tile of type Cannon goes through createCannon and yields an initialized
	 * CannonView.
	 */
	public static VillageObject createBuilding(TileHolder tileHolder, VillageEditor editor,
			AddMenuType type, GameContext gameContext) {
		VillageObject v = null;
		// This check runs before editor.getVillage() and tileHolder.getType() are called, so a
		// missing argument gives a null result instead of a dereference.
		if (tileHolder == null || editor == null) {
			return v;
		}
		// Textures and other assets come from the context, and the village comes from the editor;
		// both are passed unchanged to whichever creator is chosen.
		GameResources textureRoot = gameContext.getViewRoot();
		Village village = editor.getVillage();

		if (tileHolder == null || editor == null) {
			return v;
		}

		// The tile's own type is the only thing that selects a creator; the AddMenuType argument
		// is just passed along.
		BuildingType bt = tileHolder.getType();

		switch (bt) {
		case TownHall:
			v = createTownHall(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case GoblinHut:
			v = createGoblinHut(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case Barracks:
			// Barracks and Laboratory are the only tile-based cases that also pass the
			// BuildingType to their creator, which forwards it to ViewFactory.
			v = createBarracks(editor, village, textureRoot, type, tileHolder, bt, gameContext);
			break;
		case Laboratory:
			v = createLaboratory(editor, village, textureRoot, type, tileHolder, bt, gameContext);
			break;
		case Cannon:
			v = createCannon(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case AirDefense:
			v = createAirDefense(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case ArcherTower:
			v = createArcherTower(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case BuilderHut:
			v = createBuilderHut(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case Mortar:
			v = createMortar(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case HiddenTesla:
			v = createHiddenTesla(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case WizardTower:
			v = createWizardTower(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case ArmyCamp:
			v = createArmyCamp(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case Wall:
			v = createWall(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case GoldMine:
			v = createGoldMine(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case ElixirCollector:
			v = createElixirCollector(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		// Flower beds, braziers, the letters A to Z, the at symbol and the digits 0 to 9 all fall
		// through to one decoration creator, so a single DecorationActor class serves all of them.
		case CornflowerBed:
		case SunflowerBed:
		case Brasier_1:
		case Brasier_2:
		case Letter_A:
		case Letter_B:
		case Letter_C:
		case Letter_D:
		case Letter_E:
		case Letter_F:
		case Letter_G:
		case Letter_H:
		case Letter_I:
		case Letter_J:
		case Letter_K:
		case Letter_L:
		case Letter_M:
		case Letter_N:
		case Letter_O:
		case Letter_P:
		case Letter_Q:
		case Letter_R:
		case Letter_S:
		case Letter_T:
		case Letter_U:
		case Letter_V:
		case Letter_W:
		case Letter_X:
		case Letter_Y:
		case Letter_Z:
		case Symbol_At:
		case Number_0:
		case Number_1:
		case Number_2:
		case Number_3:
		case Number_4:
		case Number_5:
		case Number_6:
		case Number_7:
		case Number_8:
		case Number_9:
			// The concrete decoration type is passed as a separate argument. For example, Letter_Q
			// reaches createDecoration with dt = Letter_Q, and ViewFactory receives it to tell the
			// variants apart.
			v = createDecoration(editor, village, textureRoot, type, tileHolder.getType(), tileHolder,
					gameContext);
			break;
		case GoldStorage:
			v = createGoldStorage(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case ElixirStorage:
			v = createElixirStorage(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case Mushroom:
		case Flower:
		case Tree:
		case AppleBasket:
		case AppleCart:
		case Boxes:
		case Buckets:
		case Stump:
		case Stone:
			// Obstacles follow the same pattern as decorations: one ObstacleView creator, with the
			// exact BuildingType passed on as dt.
			v = createObstacle(editor, village, textureRoot, type, tileHolder.getType(), tileHolder,
					gameContext);
			break;
		case ClanCastle:
			v = createClanCastle(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case Bomb:
			v = createBomb(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case AirBomb:
			v = createAirBomb(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case GiantBomb:
			v = createGiantBomb(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		case Thorn:
			v = createThorn(editor, village, textureRoot, type, tileHolder, gameContext);
			break;
		// Any BuildingType not listed above leaves v null, which the method returns.
		default:
			break;
		}
		return v;

	}

	/**
	 * 大本营
	 */
	public static TownHall createTownHall(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// ViewFactory builds the object from the context, resources, menu type, tile holder and
		// village, and initialize() runs only after that. Callers therefore get a ready object,
		// not a bare construction.
		TownHall mp = ViewFactory.createMissionPanel(gameContext, textureRoot, type, tileHolder, village);
		
		mp.initialize();
		return mp;
	}

	/**
	 * 哥布林小屋
	 */
	public static GoblinHutView createGoblinHut(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Same two-step pattern as the other creators: ViewFactory constructs the hut view, then
		// initialize() prepares it before it is returned.
		GoblinHutView rp = ViewFactory.createRankPanel(gameContext, textureRoot, type, tileHolder, village);
		
		rp.initialize();
		return rp;
	}

	/**
	 * 兵营
	 */
	public static BarracksView createBarracks(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, BuildingType barracksType, GameContext gameContext) {
		// barracksType is forwarded to ViewFactory. The shop path passes BuildingType.Barracks,
		// and the tile path passes the tile's own type, which is Barracks in that branch.
		BarracksView ap = ViewFactory.createAttackPanel(gameContext, textureRoot, type, tileHolder,
				village, barracksType);
		
		ap.initialize();
		return ap;
	}

	/**
	 * 实验室
	 */
	public static LaboratoryPanel createLaboratory(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, BuildingType laboratoryType, GameContext gameContext) {
		// laboratoryType reaches ViewFactory the same way as barracksType does for barracks. On
		// the shop path it is fixed to BuildingType.Laboratory.
		LaboratoryPanel dp = ViewFactory.createDefensePanel(gameContext, textureRoot, type,
				tileHolder, village, laboratoryType);
		
		dp.initialize();
		return dp;
	}

	/**
	 * 加农炮
	 */
	public static CannonView createCannon(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// tileHolder is null when this is reached from createShopItem, so the construction inside
		// ViewFactory has to cope without a tile.
		CannonView rp = ViewFactory.createResourcePanel(gameContext, textureRoot, type, tileHolder, village);
		
		rp.initialize();
		return rp;
	}

	/**
	 * 防空火箭
	 */
	public static AirDefenseView createAirDefense(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Constructed by ViewFactory, then initialized. It is reached from both the tile dispatch
		// and the AIRDEFENSE_ADD shop entry.
		AirDefenseView sp = ViewFactory.createStoragePanel(gameContext, textureRoot, type, tileHolder,
				village);
		
		sp.initialize();
		return sp;
	}

	/**
	 * 箭塔
	 */
	public static ArcherTowerView createArcherTower(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Same pattern: the factory object is created first and initialized second. Returning it
		// before initialize() would give the caller an unprepared view.
		ArcherTowerView bp = ViewFactory.createBuildingPanel(gameContext, textureRoot, type,
				tileHolder, village);
		
		bp.initialize();
		return bp;
	}

	/**
	 * 建筑工人小屋
	 */
	public static BuilderHut createBuilderHut(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Called with a real tile from createBuilding and with a null tile from the
		// BUILDER_HUT_ADD shop entry.
		BuilderHut sp = ViewFactory.createShopPanel(gameContext, textureRoot, type, tileHolder, village);
		
		sp.initialize();
		return sp;
	}

	/**
	 * Only applies the shared widget setup from ViewFactory to an existing WallGroup. It
	 * constructs nothing and does not call initialize(), unlike the create methods.
	 */
	public static void prepareActor(GameContext gameContext, WallGroup actor) {
		ViewFactory.initCommonWidgets(gameContext, actor);
	}

	/**
	 * 迫击炮
	 */
	public static MortarTower createMortar(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Constructed through ViewFactory, then initialized. It is shared by the Mortar tile case
		// and the MORTAR_ADD shop entry.
		MortarTower cp = ViewFactory.createCampPanel(gameContext, textureRoot, type, tileHolder, village);
		
		cp.initialize();
		return cp;
	}

	/**
	 * 隐藏电塔
	 */
	public static HiddenTeslaSprite createHiddenTesla(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Same construction-then-initialize order as the other creators. It is reached from both
		// the tile dispatch and HIDDEN_TESLA_ADD.
		HiddenTeslaSprite lp = ViewFactory.createLabPanel(gameContext, textureRoot, type, tileHolder,
				village);
		
		lp.initialize();
		return lp;
	}

	/**
	 * 法师塔
	 */
	public static WizardTowerSprite createWizardTower(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// ViewFactory builds the tower object and initialize() completes it. Tile and shop callers
		// both depend on getting an initialized result.
		WizardTowerSprite wp = ViewFactory.createWallPanel(gameContext, textureRoot, type,
				tileHolder, village);
		
		wp.initialize();
		return wp;
	}

	/**
	 * 军营
	 */
	public static ArmyCamp createArmyCamp(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Built and initialized like the other buildings. ARMY_CAMP_ADD passes a null tile holder
		// here.
		ArmyCamp cp = ViewFactory.createClanPanel(gameContext, textureRoot, type, tileHolder, village);
		
		cp.initialize();
		return cp;
	}

	/**
	 * 金矿
	 */
	public static GoldMine createGoldMine(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Created through ViewFactory, then initialized before return. It is used by the GoldMine
		// tile case and the GOLDMINE_ADD shop entry.
		GoldMine gp = ViewFactory.createSettingsPanel(gameContext, textureRoot, type, tileHolder, village);
		
		gp.initialize();
		return gp;
	}

	/**
	 * 墙
	 */
	public static WallBuilding createWall(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Besides the tile dispatch and WALL_ADD, rebuildForShop also calls this to replace an
		// idle wall with a fresh shop instance.
		WallBuilding cp = ViewFactory.createChatPanel(gameContext, textureRoot, type, tileHolder, village);
		
		cp.initialize();
		return cp;
	}

	/**
	 * 圣水收集器
	 */
	public static ElixirCollectorView createElixirCollector(VillageEditor editor, Village village,
			GameResources textureRoot, AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Same pattern: construct through ViewFactory, then initialize. ELIXIR_COLLECTOR_ADD
		// reaches it with a null tile holder.
		ElixirCollectorView ep = ViewFactory.createProfilePanel(gameContext, textureRoot, type,
				tileHolder, village);
		
		ep.initialize();
		return ep;
	}

	/**
	 * 装饰物：花坛、火盆、字母、数字
	 */
	public static DecorationActor createDecoration(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, BuildingType dt, TileHolder tileHolder, GameContext gameContext) {
		// dt carries the exact decoration variant. From a tile it is the tile's type; from the
		// shop it is looked up from the AddEffectKind through GameResources.
		DecorationActor bp = ViewFactory.createTutorialPanel(gameContext, textureRoot, type, tileHolder,
				village, dt);
		
		bp.initialize();
		return bp;
	}

	/**
	 * 金矿仓库
	 */
	public static GoldStorageView createGoldStorage(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Constructed, then initialized. It is reached from the GoldStorage tile case and the
		// GOLD_STORAGE_ADD shop entry.
		GoldStorageView gp = ViewFactory.createNewsPanel(gameContext, textureRoot, type, tileHolder,
				village);
		
		gp.initialize();
		return gp;
	}

	/**
	 * 圣水仓库
	 */
	public static ElixirStorageView createElixirStorage(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Constructed, then initialized. It is reached from the ElixirStorage tile case and the
		// ELIXIR_STORAGE_ADD shop entry.
		ElixirStorageView ep = ViewFactory.createInboxPanel(gameContext, textureRoot, type,
				tileHolder, village);
		
		ep.initialize();
		return ep;
	}

	/**
	 * 障碍物：蘑菇、花、树、石头等
	 */
	public static ObstacleView createObstacle(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, BuildingType dt, TileHolder tileHolder, GameContext gameContext) {
		// Only createBuilding calls this, so unlike the shop-reachable creators it always receives
		// a TileHolder; no AddEffectKind case leads here.
		ObstacleView ep = ViewFactory.createEventPanel(gameContext, textureRoot, type, tileHolder,
				village, dt);
		
		ep.initialize();
		return ep;
	}

	/**
	 * 部落城堡
	 */
	public static ClanCastleBuilding createClanCastle(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Only reached from the tile dispatch; createShopItem has no clan castle entry. The object
		// is initialized before it is returned.
		ClanCastleBuilding cp = ViewFactory.createMapPanel(gameContext, textureRoot, type,
				tileHolder, village);
		
		cp.initialize();
		return cp;
	}

	/**
	 * 炸弹
	 */
	public static BombTrap createBomb(VillageEditor editor, Village village, GameResources textureRoot, AddMenuType type,
			TileHolder tileHolder, GameContext gameContext) {
		// Used by createBuilding, createShopItem and rebuildForShop; the last two always pass
		// ADD_SHOP and a null tile holder.
		BombTrap te = ViewFactory.createTrophyPanel(gameContext, textureRoot, type, tileHolder, village);
		
		te.initialize();
		return te;
	}

	/**
	 * 空中炸弹
	 */
	public static AirBombTroop createAirBomb(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Same pattern. rebuildForShop calls it when an idle object reports TrapType.AIRBOMB.
		AirBombTroop te = ViewFactory.createHeroPanel(gameContext, textureRoot, type, tileHolder, village);
		
		te.initialize();
		return te;
	}

	/**
	 * 刺
	 */
	public static ThornTrap createThorn(VillageEditor editor, Village village, GameResources textureRoot, AddMenuType type,
			TileHolder tileHolder, GameContext gameContext) {
		// Construction and initialization as in the other creators. rebuildForShop reaches it for
		// idle objects whose info is TrapType.THORN.
		ThornTrap cp = ViewFactory.createTroopPanel(gameContext, textureRoot, type, tileHolder, village);
		
		cp.initialize();
		return cp;
	}

	/**
	 * 巨型炸弹
	 */
	public static GiantBombView createGiantBomb(VillageEditor editor, Village village, GameResources textureRoot,
			AddMenuType type, TileHolder tileHolder, GameContext gameContext) {
		// Initialized after construction like the rest. rebuildForShop reaches it for idle objects
		// whose info is TrapType.GIANTBOAM.
		GiantBombView gbp = ViewFactory.createSpellPanel(gameContext, textureRoot, type, tileHolder,
				village);
		
		gbp.initialize();
		return gbp;
	}

	// 墙和陷阱：用一个新的商店对象替换，其他对象原样返回
	public static VillageObject rebuildForShop(VillageEditor editor, Village village, GameResources textureRoot,
			GameContext gameContext, VillageObject vo) {
		// A replacement happens only when both conditions hold: getInfo() matches one of the five
		// trap types and isIdle() is true. An idle wall becomes a new WallBuilding, while a
		// non-idle wall, or any other kind of object, comes back as the same reference that was
		// passed in.
		if (vo.getInfo() == TrapType.WALL && vo.isIdle()) {
			vo = createWall(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
		} else if (vo.getInfo() == TrapType.BOMB && vo.isIdle()) {
			vo = createBomb(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
		} else if (vo.getInfo() == TrapType.AIRBOMB && vo.isIdle()) {
			vo = createAirBomb(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
		} else if (vo.getInfo() == TrapType.GIANTBOAM && vo.isIdle()) {
			vo = createGiantBomb(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
		} else if (vo.getInfo() == TrapType.THORN && vo.isIdle()) {
			vo = createThorn(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
		}
		return vo;
	}

	// 为商店条目创建新的建筑
	public static VillageObject createShopItem(VillageEditor editor, Village village, GameResources textureRoot,
			GameContext gameContext, AddEffectKind seq) {
		// Every shop entry is built with AddMenuType.ADD_SHOP and a null TileHolder. Entries that
		// match no case throw rather than return null.
		VillageObject t = null;
		switch (seq) {
		case CANNON_ADD:
			t = createCannon(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case BARRACKS_A_ADD:
			// The building type is fixed here because there is no tile to read it from.
			t = createBarracks(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, BuildingType.Barracks,
					gameContext);
			break;
		case LABORATORY_ADD:
			t = createLaboratory(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, BuildingType.Laboratory,
					gameContext);
			break;
		case AIRDEFENSE_ADD:
			t = createAirDefense(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case ARCHER_TOWER_ADD:
			t = createArcherTower(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case BUILDER_HUT_ADD:
			t = createBuilderHut(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case MORTAR_ADD:
			t = createMortar(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case HIDDEN_TESLA_ADD:
			t = createHiddenTesla(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case WIZARD_TOWER_ADD:
			t = createWizardTower(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case ARMY_CAMP_ADD:
			t = createArmyCamp(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case WALL_ADD:
			t = createWall(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case GOLDMINE_ADD:
			t = createGoldMine(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case ELIXIR_COLLECTOR_ADD:
			t = createElixirCollector(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case ELIXIR_STORAGE_ADD:
			t = createElixirStorage(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case GOLD_STORAGE_ADD:
			t = createGoldStorage(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case BOMB_ADD:
			t = createBomb(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case AIR_BOMB_ADD:
			t = createAirBomb(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case GIANT_BOMB_ADD:
			t = createGiantBomb(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case THORN_ADD:
			t = createThorn(editor, village, textureRoot, AddMenuType.ADD_SHOP, null, gameContext);
			break;
		case BRASIER_1_ADD:
		case BRASIER_2_ADD:
		case CORNFLOWER_BED_ADD:
		case SUNFLOWER_BED_ADD:

		case LETTER_A_ADD:
		case LETTER_B_ADD:
		case LETTER_C_ADD:
		case LETTER_D_ADD:
		case LETTER_E_ADD:
		case LETTER_F_ADD:
		case LETTER_G_ADD:
		case LETTER_H_ADD:
		case LETTER_I_ADD:
		case LETTER_J_ADD:
		case LETTER_K_ADD:
		case LETTER_L_ADD:
		case LETTER_M_ADD:
		case LETTER_N_ADD:
		case LETTER_O_ADD:
		case LETTER_P_ADD:
		case LETTER_Q_ADD:
		case LETTER_R_ADD:
		case LETTER_S_ADD:
		case LETTER_T_ADD:
		case LETTER_U_ADD:
		case LETTER_V_ADD:
		case LETTER_W_ADD:
		case LETTER_X_ADD:
		case LETTER_Y_ADD:
		case LETTER_Z_ADD:
		case SYMBOL_AT_ADD:

		case NUMBER_0_ADD:
		case NUMBER_1_ADD:
		case NUMBER_2_ADD:
		case NUMBER_3_ADD:
		case NUMBER_4_ADD:
		case NUMBER_5_ADD:
		case NUMBER_6_ADD:
		case NUMBER_7_ADD:
		case NUMBER_8_ADD:
		case NUMBER_9_ADD:
			// Decorations need a concrete BuildingType, and with no tile available it is resolved
			// from the AddEffectKind through textureRoot.getBuildingType(seq). The mapping from
			// shop entry to decoration variant therefore lives in GameResources.
			t = createDecoration(editor, village, textureRoot, AddMenuType.ADD_SHOP, textureRoot.getBuildingType(seq),
					null, gameContext);
			break;
		default:
			// Reached for any AddEffectKind not listed above. For example, there are no town hall,
			// goblin hut, clan castle or obstacle entries, so those kinds end here with an
			// AssertionError instead of producing an object.
			throw new AssertionError("create notSequenceAdd actor failed!");
		}
		return t;
	}
}

/*
 * Builds and refreshes the row of action buttons shown for a selected village object. One shared
 * instance first gets its reusable action widgets from the home screen through loadTemplates.
 * buildButtons then feeds each object's panel a type-specific set of those shared widgets, plus a
 * few widgets fetched per call. On refresh, resetButtons asks the static updateButtonState about
 * every fed widget; that method dispatches on the widget's action type to an enable method that
 * checks game mode, guide mode, levels, timers and costs, writes labels, counts and colours, and
 * answers whether the widget is passed on. layoutButtons then spaces the passed widgets evenly.
 */
package com.zenvonia.clashofclans.factory;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.utils.an;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.session.JoinStatus;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.ButtonBase;
import com.zenvonia.clashofclans.ui.widget.CountIcon;
import com.zenvonia.clashofclans.ui.widget.FramedIcon;
import com.zenvonia.clashofclans.ui.widget.LabeledFramedIcon;
import com.zenvonia.clashofclans.ui.widget.ListPanel;
import com.zenvonia.clashofclans.ui.widget.UpgradeWidget;
import com.zenvonia.clashofclans.defense.CollectorView;
import com.zenvonia.clashofclans.defense.view.TownHall;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.defense.WallBuilding;
import com.zenvonia.clashofclans.defense.WallGroup;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.game.boost.Boost;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Barracks;
import com.zenvonia.clashofclans.building.ClanCastle;
import com.zenvonia.clashofclans.building.ResourceProducer;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.obstacle.Obstacle;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.ObjectList;

public class BuildingButtonFactory {
	/**
	 * Created on the first getInstance call. The constructor is private, so every caller shares
	 * the template widgets held below.
	 */
	private static BuildingButtonFactory instance = null;

	/**
	 * Each of these fields is null until loadTemplates runs. Each holds one widget that is handed
	 * to the panels of many objects, so the label, count and colour written for one object stay on
	 * it until the next refresh rewrites them. The action behind each name is fixed in
	 * loadTemplates: for example primaryBadge is the info action, laboratoryBadge the sell action,
	 * decorationBadge the remove action and obstacleBadge the remove-cancel action.
	 */
	private ActionWidget primaryBadge;
	private ActionWidget secondaryBadge; 
	private ActionWidget trainingBadge; 
	private ActionWidget reserveBadge; 
	private ActionWidget upgradeBadge;
	private ActionWidget barracksBadge;
	private ActionWidget laboratoryBadge;
	private ActionWidget decorationBadge;
	private ActionWidget obstacleBadge;
	private ActionWidget clanCastleBadge;
	private ActionWidget clanCastleTroopBadge; 
	private ActionWidget clanCastleSpellBadge;
	private ActionWidget clanCastleUnitBadge;
	private ActionWidget clanCastleSlotBadge;
	private ActionWidget wallBadge;
	/**
	 * Built as the upgrade-finish action. Besides being listed on panels, resetButtons registers
	 * it as the listener of each structure it refreshes.
	 */
	private CountIcon rewardBadge;

	
	private BuildingButtonFactory() {
	}
	
	/**
	 * Returns the same instance on every call after the first.
	 */
	public static BuildingButtonFactory getInstance() {
		if (instance == null) {
			instance = new BuildingButtonFactory();
		}
			
		return instance;
	}
	
	/**
	 * Must run before buildButtons, because the add methods hand these fields to panels exactly as
	 * they are. secondaryBadge and trainingBadge are two separate upgrade actions: single
	 * structures get the first and wall groups the second. Calling this again only reassigns the
	 * fields, so panels that were already fed keep the earlier widgets.
	 */
	public void loadTemplates(HomeScreen homeScreen) {
		primaryBadge = homeScreen.createInfoAction();
		secondaryBadge = homeScreen.createUpgradeAction();
		trainingBadge = homeScreen.createUpgradeAction();
		reserveBadge =  homeScreen.createRotateAction();
		upgradeBadge =  homeScreen.createUpgradeCancelAction();
		rewardBadge =  homeScreen.createBuildingUpgradeFinishAction();
		barracksBadge = homeScreen.createTrainAction();
		laboratoryBadge = homeScreen.createSellAction();
		decorationBadge = homeScreen.createRemoveAction();
		clanCastleBadge = homeScreen.createRebuildAction();
		clanCastleTroopBadge = homeScreen.createClanRequestAction();
		clanCastleSpellBadge = homeScreen.createClanRequestFullAction();
		clanCastleUnitBadge = homeScreen.createClanInfoAction();
		clanCastleSlotBadge = homeScreen.createClanAction();
		obstacleBadge = homeScreen.createRemoveCancelAction();
		wallBadge = homeScreen.createSelectRowAction();
	}
	
	/**
	 * The WallGroup test runs before the switch, so a wall group gets the rotate and upgrade pair
	 * whatever type is passed. GoblinHut feeds nothing, leaving its panel as it was. Any type not
	 * listed throws AssertionError, so a new BuildingType needs a case here before buildButtons is
	 * called for it.
	 */
	public void buildButtons(HomeScreen homeScreen, VillageObject structure, 
			BuildingType type) {
		if (structure instanceof WallGroup) {
			addOverlayButtons(homeScreen, structure);
		} else {
			switch (type) {
			case TownHall:
				addCommonButtons(homeScreen, structure);
				break;
			case Cannon:
				addCannonButtons(homeScreen, structure);
				break;
			case Wall:
				addWallButtons(homeScreen, structure);
				break;
			case Mortar:
				addMortarButtons(homeScreen, structure);
				break;
			case AirDefense:
				addAirDefenseButtons(homeScreen, structure);
				break;
			case ArcherTower:
				addArcherTowerButtons(homeScreen, structure);
				break;
			case Barracks:
				addBarracksButtons(homeScreen, structure);
				break;
			case BuilderHut:
				addBuilderHutButtons(homeScreen, structure);
				break;
			case ClanCastle:
				addClanCastleButtons(homeScreen, structure);
				break;
	
			// All decoration types, including flower beds, braziers, the letters and the at-sign,
			// share the panel that holds only the sell action.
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
				addDecorationButtons(homeScreen, structure);
				break;
	
			// Traps get only the info action.
			case Bomb:
			case GiantBomb:
			case AirBomb:
			case Thorn:
				addBombButtons(homeScreen, structure);
				break;
	
			// enableRemoveButton and enableCancelButton split on whether removal has started, so
			// at most one of these two obstacle widgets is passed on.
			case Tree:
			case Mushroom:
			case Flower:
			case AppleBasket:
			case AppleCart:
			case Boxes:
			case Buckets:
			case Stump:
			case Stone:
				addObstacleButtons(homeScreen, structure);
				break;
				
			case HiddenTesla:
				addHiddenTeslaButtons(homeScreen, structure);
				break;
			case WizardTower:
				addWizardTowerButtons(homeScreen, structure);
				break;
			case ArmyCamp:
				addArmyCampButtons(homeScreen, structure);
				break;
			case GoldMine:
				addGoldMineButtons(homeScreen, structure);
				break;
			case ElixirCollector:
				addElixirCollectorButtons(homeScreen, structure);
				break;
			case GoldStorage:
				addGoldStorageButtons(homeScreen, structure);
				break;
			case ElixirStorage:
				addElixirStorageButtons(homeScreen, structure);
				break;
			case Laboratory:
				addLaboratoryButtons(homeScreen, structure);
				break;
			case GoblinHut:	
				break;
			default:
				throw new AssertionError("create ImageButtonGroup failed");
			}
		}
	}
	
	/**
	 * A busy town hall gets nothing from this call. The cast throws ClassCastException if a
	 * non-TownHall object arrives with type TownHall. In this four-widget set, upgradeBadge and
	 * rewardBadge pass only while an upgrade is running and secondaryBadge only while none is. So
	 * info appears with either the upgrade action or the cancel and finish pair.
	 */
	public void addCommonButtons(HomeScreen homeScreen, VillageObject structure) {
		TownHall rawTownHall = (TownHall) structure;				
		if (!rawTownHall.isBusy()) {
			ListPanel panel = structure.getAnimations();	
			panel.addItem(primaryBadge, structure);
			panel.addItem(secondaryBadge, structure);
			panel.addItem(upgradeBadge, structure);
			panel.addItem(rewardBadge, structure);
		}
	}

	/**
	 * The upgrade widget here is priced by enableUpgradeButton from the group's layout info, not
	 * from a single segment's upgrade.
	 */
	public void addOverlayButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(reserveBadge, structure);
		panel.addItem(trainingBadge, structure);
	}

	/**
	 * Army camps, storages and most defenses use the same info, upgrade, upgrade-cancel and finish
	 * set.
	 */
	public void addArmyCampButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
		panel.addItem(secondaryBadge, structure);
		panel.addItem(upgradeBadge, structure);
		panel.addItem(rewardBadge, structure);
	}

	/**
	 * The boost, boost-remaining and collect widgets are fetched from the home screen on every
	 * call rather than taken from the shared fields. The boost pair is split on whether the boost
	 * has started. When the object is a CollectorView, it also keeps a reference to its gold
	 * collect widget.
	 */
	public void addGoldMineButtons(HomeScreen homeScreen, VillageObject structure) {
		ActionWidget collectBoost = homeScreen.createLabeledAction(ActionType.COLLECT_BOOST);
		ActionWidget collectBoostRemain = homeScreen.createBuildingAction(structure, ActionType.COLLECT_BOOST_REMAIN);
		ActionWidget goldButton = homeScreen.createResourceCollectAction(ResourceType.Gold);

		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
		panel.addItem(secondaryBadge, structure);
		panel.addItem(collectBoost, structure);
		panel.addItem(collectBoostRemain, structure);
		panel.addItem(upgradeBadge, structure);
		panel.addItem(goldButton, structure);
		panel.addItem(rewardBadge, structure);
		
		if (structure instanceof CollectorView) {
			CollectorView collector = (CollectorView) structure;
			collector.setResourceIcon(goldButton);
		}
	}

	/**
	 * The training boost pair is fetched per call, like the mine's boost pair, and split the same
	 * way on whether the boost has started. barracksBadge is the train action, which is hidden
	 * while the object reports isCollecting.
	 */
	public void addBarracksButtons(HomeScreen homeScreen, VillageObject structure) {
		ActionWidget trainingBoost = homeScreen.createLabeledAction(ActionType.TRAINING_BOOST);
		ActionWidget trainingBoostRemain = homeScreen.createBuildingAction(structure, ActionType.TRAINING_BOOST_REMAIN);
		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
		panel.addItem(secondaryBadge, structure);
		panel.addItem(trainingBoost, structure);
		panel.addItem(trainingBoostRemain, structure);
		panel.addItem(upgradeBadge, structure);
		panel.addItem(barracksBadge, structure);
		panel.addItem(rewardBadge, structure);
	}

	/**
	 * Mirrors addGoldMineButtons, but with an elixir collect widget, which is also handed to a
	 * CollectorView.
	 */
	public void addElixirCollectorButtons(HomeScreen homeScreen, VillageObject structure) {
		ActionWidget collectBoost = homeScreen.createLabeledAction(ActionType.COLLECT_BOOST);
		ActionWidget collectBoostRemain = homeScreen.createBuildingAction(structure, ActionType.COLLECT_BOOST_REMAIN);
		ActionWidget elixirButton = homeScreen.createResourceCollectAction(ResourceType.Elixir);

		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
		panel.addItem(secondaryBadge, structure);
		panel.addItem(collectBoost, structure);
		panel.addItem(collectBoostRemain, structure);
		panel.addItem(upgradeBadge, structure);
		panel.addItem(elixirButton, structure);
		panel.addItem(rewardBadge, structure);
		
		if (structure instanceof CollectorView) {
			CollectorView collector = (CollectorView) structure;
			collector.setResourceIcon(elixirButton);
		}
	}

	public void addGoldStorageButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
		panel.addItem(secondaryBadge, structure);
		panel.addItem(upgradeBadge, structure);
		panel.addItem(rewardBadge, structure);
	}

	public void addElixirStorageButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
		panel.addItem(secondaryBadge, structure);
		panel.addItem(upgradeBadge, structure);
		panel.addItem(rewardBadge, structure);
	}

	/**
	 * The research widget is fed last and fetched per call. enableResearchButton hides it while
	 * the object reports isCollecting.
	 */
	public void addLaboratoryButtons(HomeScreen homeScreen, VillageObject structure) {
		ActionWidget researchBar = homeScreen.createResearchAction();
		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
		panel.addItem(secondaryBadge, structure);
		panel.addItem(upgradeBadge, structure);
		panel.addItem(rewardBadge, structure);
		panel.addItem(researchBar, structure);
	}

	public void addAirDefenseButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
		panel.addItem(secondaryBadge, structure);
		panel.addItem(upgradeBadge, structure);
		panel.addItem(rewardBadge, structure);
	}

	public void addArcherTowerButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
		panel.addItem(secondaryBadge, structure);
		panel.addItem(upgradeBadge, structure);
		panel.addItem(rewardBadge, structure);
	}

	/**
	 * enableInfoButton exempts builder huts from its level test, so this single entry shows even
	 * at level 0.
	 */
	public void addBuilderHutButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
	}

	/**
	 * Ten widgets are fed here, and which ones pass depends on each widget's action type. At level
	 * 0 or below, the rebuild and CLAN_INFORMATION paths pass and info is hidden. Above level 0,
	 * the request, request-full and request-now paths compete on free space and the donation
	 * timer. Example: joined, free space 5 and 120 remaining on the timer gives request-now only;
	 * free space 0 gives request-full only.
	 */
	public void addClanCastleButtons(HomeScreen homeScreen, VillageObject structure) {
		ActionWidget clanTroops = homeScreen.createClanRequestNowAction(structure);
		
		ListPanel panel = structure.getAnimations();	

		panel.addItem(clanCastleBadge, structure);
		panel.addItem(primaryBadge, structure);
		panel.addItem(secondaryBadge, structure);
		panel.addItem(upgradeBadge, structure);
		panel.addItem(clanCastleUnitBadge, structure);
		panel.addItem(rewardBadge, structure);
		panel.addItem(clanCastleTroopBadge, structure);
		panel.addItem(clanCastleSpellBadge, structure);
		panel.addItem(clanTroops, structure);
		panel.addItem(clanCastleSlotBadge, structure);
	}

	/**
	 * laboratoryBadge is built by createSellAction. enableSellButton passes it in every mode
	 * except Visit.
	 */
	public void addDecorationButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(laboratoryBadge, structure);
	}

	public void addBombButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
	}

	/**
	 * Remove comes before its cancel action.
	 */
	public void addObstacleButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(decorationBadge, structure);
		panel.addItem(obstacleBadge, structure);
	}

	public void addHiddenTeslaButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
		panel.addItem(secondaryBadge, structure);
		panel.addItem(upgradeBadge, structure);
		panel.addItem(rewardBadge, structure);
	}

	public void addWizardTowerButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
		panel.addItem(secondaryBadge, structure);
		panel.addItem(upgradeBadge, structure);
		panel.addItem(rewardBadge, structure);
	}

	public void addCannonButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
		panel.addItem(secondaryBadge, structure);
		panel.addItem(upgradeBadge, structure);
		panel.addItem(rewardBadge, structure);
	}
	
	public void addMortarButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
		panel.addItem(secondaryBadge, structure);
		panel.addItem(upgradeBadge, structure);
		panel.addItem(rewardBadge, structure);
	}
	
	/**
	 * Walls get info, select-row and upgrade. Select-row is hidden for broken segments.
	 */
	public void addWallButtons(HomeScreen homeScreen, VillageObject structure) {
		ListPanel panel = structure.getAnimations();	
		panel.addItem(primaryBadge, structure);
		panel.addItem(wallBadge, structure);
		panel.addItem(secondaryBadge, structure);
	}
	
	/**
	 * resetButtons passes rewardBadge here on every refresh, so each refreshed structure gets the
	 * shared finish widget as its listener.
	 */
	public void attachBadge(VillageObject structure, CountIcon badge) {
		structure.setListener(badge);
	}

	
	/**
	 * Actors that are not VillageObjects are ignored. For a village object, the reader value goes
	 * to its panel as header text.
	 */
	public void applySkin(b_2 actor, ap reader) {
		if (actor instanceof VillageObject) {
			VillageObject structure = (VillageObject) actor;
			structure.getAnimations().setHeaderText(reader);
		}
	}
	
	/**
	 * Returns null for a null structure. Otherwise it returns the structure's panel, laid out
	 * first only when needUpdate is true.
	 */
	public ActorGroup prepareButtons(GameContext context, GameResources resources, 
			VillageObject structure, Village village, boolean needUpdate) {
				
		ListPanel buttons = null;
		if (structure != null) {
			buttons = structure.getAnimations();
			if (needUpdate) {
				layoutButtons(context, resources, structure, buttons, village);
			}
		}
		
		return buttons;
	}

	/**
	 * Same panel lookup as prepareButtons, without any layout.
	 */
	public ActorGroup getButtons(VillageObject structure) {	
		return structure != null ? structure.getAnimations() : null;
	}

	/**
	 * Does nothing unless a panel is given and needUpdate is set. structure must then be non-null,
	 * because resetButtons dereferences it.
	 */
	public void refreshButtons(GameContext context, GameResources resources, VillageObject structure, 
			ListPanel buttons, Village village, boolean needUpdate) {
		if (buttons != null && needUpdate) {
			layoutButtons(context, resources, structure, buttons, village);
		}
	}

	/**
	 * The loop bound total is read from children.b after resetButtons has run. For total 4: 4*100
	 * + 3*10 = 430, and startX = (800 - 430) * 0.5 = 185. The slots then get 185, 295, 405 and
	 * 515, 110 apart, passed as the first argument of item.a, with item.k() passed unchanged as
	 * the second. For total 0 the loop body never runs. For total 8: 870 is wider than 800, so
	 * startX = -35.
	 */
	public void layoutButtons(GameContext context, GameResources resources, VillageObject structure, 
			ListPanel buttons, Village village) {
		if (buttons != null) {
			resetButtons(context, resources, structure, buttons, village);

			an children = buttons.A();
			
			// centre the visible buttons in a row 800 units wide
			int total = children.b;
			float space = 10f;
			float width = 100f;
			float startX = (800f - (total * width  + (total - 1) * space)) * 0.5f;

			for (int i = 0; i < total; i++) {
				b_2 item = (b_2) children.a(i);
				item.a((float) (startX + i * (width + space)), item.k());
			}

		}		
	};

	
	/**
	 * buttons.z() and setTarget run before anything is checked, then the finish badge is attached
	 * as listener. Every fed widget gets setEnabled(true) before its test, whether or not it
	 * passes. For each passing widget, the header text is rewritten from a fresh
	 * structure.createState() call and the widget is passed to buttons.b. A null item list skips
	 * the loop entirely.
	 */
	public void resetButtons(GameContext context, GameResources resources, VillageObject structure, ListPanel buttons, Village village) {
		buttons.z();
		
		buttons.setTarget(structure);
		attachBadge(structure, rewardBadge);
		
		ObjectList items = buttons.getItems();
		if (items != null) {
			for (int i = 0; i < items.size; i++) {
				ActionWidget button = (ActionWidget) buttons.getItems().get(i);
				button.setEnabled(true);
				
				// only buttons that apply to the current state are shown
				if (updateButtonState(context, resources, structure, button, village)) {					
					buttons.setHeaderText(structure.createState());					
					buttons.b(button);					
				}
			}
		}
	}

	/**
	 * A null widget or null action type gives false. updateMode stays null when village is null,
	 * and null never equals Visit, so a null village is treated as home mode by every Visit test;
	 * methods that read resource totals then need a non-null village. CLAN_INFORMATION is served
	 * by enableCollectButton, COLLECT_BOOST_REMAIN by enableCollectRewardButton and REMOVE_CANCEL
	 * by enableCancelButton. Any action type not listed passes unconditionally.
	 */
	public static boolean updateButtonState(GameContext context, GameResources resources, VillageObject structure, 
			ActionWidget button, Village village) {		
		if (button == null)
			return false;
		ActionType action = button.getActionType();
		if (action == null)
			return false;
		
		boolean updated = false;
		UpdateMode updateMode = null;
		if (village != null) {
			updateMode = village.getGameMode();
		}

		switch (action) {
		case CLAN_INFORMATION:
			updated = enableCollectButton(updateMode, structure, button);
			break;

		case REBUILD:
			updated = enableRebuildButton(updateMode, context, structure, button, village);			
			break;
			
		case CLAN_REQUEST:
			updated = enableClanRequestButton(updateMode, context, button, structure);
			break;
			
		case CLAN_REQUEST_FULL:
			updated = enableClanRequestFullButton(updateMode, context, button, structure);
			break;
			
		case CLAN_REQUEST_NOW:
			updated = enableClanRequestNowButton(updateMode, context, button, structure);
			break;
			
		case CLAN:
			updated = enableClanButton(updateMode, context, button, structure);
			break;
			
		case INFOMATION:
			updated = enableInfoButton(context, button, structure);
			break;
			
		case UPGRADE:
			updated = enableUpgradeButton(updateMode, context, structure, button, village);
			break;
			
		case TRAIN:
			updated = enableTrainButton(updateMode, structure, button, village);
			break;
			
		case RESEARCH:
			updated = enableResearchButton(updateMode, structure, button, village);
			break;
			
		case SELL:
			updated = enableSellButton(updateMode, button);
			break;
			
		case REMOVE:
			updated = enableRemoveButton(updateMode, context, resources, structure, button, village);
			break;
			
		case SELECT_ROW:
			updated = enableSelectRowButton(updateMode, context, resources, structure, button, village);
			break;
			
		case ROTATE:
			updated = enableRotateButton(updateMode, context, resources, structure, button, village);
			break;
			
		case COLLECT:
			updated = enableCollectResourceButton(updateMode, resources, structure, button, village);
			break;
			
		case COLLECT_BOOST:
			updated = enableCollectBoostButton(updateMode, resources, structure, button, village);
			break;
			
		case TRAINING_BOOST:
			updated = enableTrainingBoostButton(updateMode, resources, structure, button, village);
			break;
			
		case COLLECT_BOOST_REMAIN:
			updated = enableCollectRewardButton(updateMode, structure, button, village);
			break;

		case TRAINING_BOOST_REMAIN:
			updated = enableTrainingBoostRemainButton(updateMode, structure, button, village);
			break;

		case REMOVE_CANCEL:
			updated = enableCancelButton(updateMode, structure, button, village);
			break;
	
		case UPGRADE_CANCEL:
			updated = enableUpgradeCancelButton(updateMode, context, structure, button, village);
			break;
			
		case BUILDING_UPGRADE_FINISH:
			updated = enableBuildingFinishButton(updateMode, structure, button, village);
			break;

		default:
			updated = true;
			break;
		}

		return updated;
	}
	
	/**
	 * This method has no Visit test, so info stays available in visited villages; only guide mode
	 * hides it. Non-building types skip the level test. Examples: a cannon at level 0 is hidden, a
	 * builder hut at level 0 is shown, and a clan castle at level 0 is hidden here and instead
	 * served by the CLAN_INFORMATION path.
	 */
	public static boolean enableInfoButton(GameContext context, ActionWidget button, VillageObject structure) {
		if (context.isGuideMode())
			return false;
		if (structure == null)
			return false;
		
		TileHolder villageObject = structure.getVillageObject();
		BuildingType buildingType = villageObject.getType();
		if (buildingType.isBuilding()) {
			Structure rawStructure = (Structure) villageObject;
			if (buildingType == BuildingType.ClanCastle) {
				if (rawStructure.getTracker().getLevel() <= 0)
					return false;
			} else {
				if (rawStructure.getTracker().getLevel() <= 0 && buildingType != BuildingType.BuilderHut)
					return false;
			}
		}
		
		if (button instanceof ButtonBase) {
			ButtonBase commandButton = (ButtonBase) button;
			commandButton.setLabelText(TextManager.info);
		}

		return true;
	}

	/**
	 * Wall groups are handled before getVillageObject is read and are priced from their layout
	 * info. A maxed building never gets the button. Because && binds tighter than ||, the test
	 * reads as: a non-castle that is not upgrading, or a castle above level 0 that is not
	 * upgrading. Example: a castle at level 0 returns false, which leaves it to
	 * enableRebuildButton.
	 */
	public static boolean enableUpgradeButton(UpdateMode updateMode, GameContext context, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (context.isGuideMode())
			return false;
		if (structure == null)
			return false;
		
		if (structure instanceof WallGroup) {
			WallGroup walls = (WallGroup) structure;
			if (walls.canUpgrade()) {
				setUpgradeCost(context, button, walls.getLayoutInfo(), village);
				return true;
			}
			return false;
		}
		
		TileHolder villageObject = structure.getVillageObject();
		BuildingType buildingType = villageObject.getType();
		if (!buildingType.isBuilding())
			return false;
		
		Structure rawStructure = (Structure) villageObject;
		
		BuildingUpgrade upgrade = rawStructure.getUpgrade();
		LevelTracker levelInfo = rawStructure.getTracker();
				
		if (levelInfo.isMaxed())
			return false;

		// an unbuilt clan castle is rebuilt instead of upgraded
		if (buildingType != BuildingType.ClanCastle && !upgrade.isUpgrading()
				|| buildingType == BuildingType.ClanCastle && levelInfo.getLevel() > 0 && !upgrade.isUpgrading()) {
			Price levelInfoNext = upgrade.getLevelInfo();		
			setUpgradeCost(context, button, levelInfoNext, village);
			return true;
		}
		
		return false;
	}

	/**
	 * Acts only on an UpgradeWidget, and village must be non-null. Example: a cost of 1500 gold
	 * against 1200 held sets the count and pending count to 1500, ready to false and a red tint;
	 * holding 1500 gives ready and white. Gold and elixir set fixed icon offsets and sizes. Other
	 * resources only swap the region, so this shared widget keeps whatever offset and size it was
	 * given last.
	 */
	public static void setUpgradeCost(GameContext context, ActionWidget button, Price cost, Village village) {
		if (!(button instanceof UpgradeWidget))
			return;
		UpgradeWidget upgradeButton = (UpgradeWidget) button;
			
		int amount = cost.getAmount();

		int current = village.getResourceAmount(cost.getResource());
		boolean enough = current >= amount ? true : false;
		
		upgradeButton.setCountValue(amount);
		upgradeButton.setPendingCount(amount);		
		upgradeButton.setReady(enough);
		upgradeButton.setLabelText(TextManager.upgrade);
		
		if (enough) {
			upgradeButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		} else {
			upgradeButton.setColor(1.0f, 0.0f, 0.0f, 1.0f);
		}
		
		GameResources resources = context.getViewRoot();
		ResourceType resourceType = cost.getResource();
		if (resourceType == ResourceType.Gold) {
			upgradeButton.setIconRegion(resources.goldIcon);
			upgradeButton.setIconPosition(16f, 16f);
			upgradeButton.setIconSize(72f, 74f);
		} else if (resourceType == ResourceType.Elixir) {
			upgradeButton.setIconRegion(resources.elixirIcon);
			upgradeButton.setIconPosition(14f, 18f);
			upgradeButton.setIconSize(74f, 73f);
		} else {
			upgradeButton.setIconRegion(resources.defaultResourceIcon);
		}
	}

	/**
	 * Passes only for a clan castle that is at level 0 or below and not maxed, which is exactly
	 * the case enableUpgradeButton leaves out. The cost is written by setCostLabel.
	 */
	public static boolean enableRebuildButton(UpdateMode updateMode, GameContext context, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (context.isGuideMode())
			return false;
		if (structure == null)
			return false;
		
		TileHolder villageObject = structure.getVillageObject();
		BuildingType buildingType = villageObject.getType();
		if (buildingType != BuildingType.ClanCastle)
			return false;
		
		ClanCastle castle = (ClanCastle) villageObject;
		LevelTracker levelInfo = castle.getTracker();
		
		if (levelInfo.isMaxed() || levelInfo.getLevel() > 0)
			return false;

		Price levelInfoNext = castle.getUpgrade().getLevelInfo();
		
		setCostLabel(context, castle, button, levelInfoNext, village);
		
		return true;
	}
	
	/**
	 * For a clan castle, it needs level above 0, JOIN status, a donation timer at 0 or below, and
	 * free space above 0. Other types skip these tests and reach the label step. Example: joined,
	 * level 2, timer at 0, free space 0 gives false, and the request-full path shows instead.
	 */
	public static boolean enableClanRequestButton(UpdateMode updateMode, GameContext context, ActionWidget button, VillageObject structure) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (context.isGuideMode())
			return false;
		if (structure == null)
			return false;

		TileHolder villageObject = structure.getVillageObject();
		BuildingType buildingType = villageObject.getType();
		if (buildingType == BuildingType.ClanCastle) {
			TimeProgress requestTimer = context.getGameState().getMainScene().getDonations();
			
			ClanCastle castle = (ClanCastle) villageObject;
			boolean zeroTroopsCapacity = castle.getSide().getFreeSpace() == 0;
			if (castle.getTracker().getLevel() <= 0 || context.getJoinStatus() != JoinStatus.JOIN || requestTimer.getRemaining() > 0 || zeroTroopsCapacity) {
				return false;
			}
		}

		if (button instanceof ButtonBase) {
			ButtonBase commandButton = (ButtonBase) button;
			commandButton.setLabelText(TextManager.clanRequest);
		}
		
		return true;
	}

	/**
	 * Mirrors the request path on free space: a joined, built castle passes only when free space
	 * is exactly 0. The donation timer is not read, so the timer has no effect here.
	 */
	public static boolean enableClanRequestFullButton(UpdateMode updateMode, GameContext context, ActionWidget button, VillageObject structure) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (context.isGuideMode())
			return false;
		if (structure == null)
			return false;
		
		TileHolder villageObject = structure.getVillageObject();
		BuildingType buildingType = villageObject.getType();
		if (buildingType == BuildingType.ClanCastle) {
			ClanCastle castle = (ClanCastle) villageObject;
			boolean zeroTroopsCapacity = castle.getSide().getFreeSpace() == 0;
			if (castle.getTracker().getLevel() <= 0 || context.getJoinStatus() != JoinStatus.JOIN || !zeroTroopsCapacity) {
				return false;
			}
		}
		
		if (button instanceof ButtonBase) {
			ButtonBase commandButton = (ButtonBase) button;
			commandButton.setLabelText(TextManager.clanRequestFull);
			
		}
		
		return true;
	}
	
	/**
	 * The timer test runs before the type test: once remaining reaches 0 or below, this is hidden,
	 * and the plain request path can pass instead. Example: 30 remaining with free space gives
	 * request-now; 0 remaining gives request. The label is written only when the widget is a
	 * FramedIcon.
	 */
	public static boolean enableClanRequestNowButton(UpdateMode updateMode, GameContext context, ActionWidget button, VillageObject structure) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (context.isGuideMode())
			return false;
		if (structure == null)
			return false;
		
		TimeProgress clanJoinTimer = context.getGameState().getMainScene().getDonations();
		if (clanJoinTimer.getRemaining() <= 0)
			return false;
		
		TileHolder villageObject = structure.getVillageObject();
		BuildingType buildingType = villageObject.getType();
		if (buildingType == BuildingType.ClanCastle) {
			ClanCastle castle = (ClanCastle) villageObject;
			boolean zeroTroopsCapacity = castle.getSide().getFreeSpace() == 0;
			if (castle.getTracker().getLevel() <= 0 || context.getJoinStatus() != JoinStatus.JOIN || zeroTroopsCapacity) {
				return false;
			}
		}
		
		if (button instanceof FramedIcon) {
			ButtonBase commandButton = (ButtonBase) button;
			commandButton.setLabelText(TextManager.clanRequestNow);
		}
		
		return true;
	}

	
	/**
	 * In Visit mode, guide mode and the structure are ignored. The result is whether the visited
	 * scene, read from getCurrentScene, has a clan id other than 0, and no label is written. In
	 * home mode, it needs a clan castle above level 0.
	 */
	public static boolean enableClanButton(UpdateMode updateMode, GameContext context, ActionWidget button, VillageObject structure) {
		if (updateMode == UpdateMode.Visit) {
			Village foreignVillage = context.getGameState().getCurrentScene();
			if (foreignVillage == null)
				return false;
			
			return foreignVillage.getClanId() != 0;
		}
				
		if (context.isGuideMode())
			return false;
		if (structure == null)
			return false;

		
		TileHolder villageObject = structure.getVillageObject();
		BuildingType buildingType = villageObject.getType();
		if (buildingType != BuildingType.ClanCastle)
			return false;
		
		ClanCastle castle = (ClanCastle) villageObject;
		LevelTracker levelInfo = castle.getTracker();
		
		if (levelInfo.getLevel() <= 0)
			return false;
		
		if (button instanceof ButtonBase) {
			ButtonBase commandButton = (ButtonBase) button;
			commandButton.setLabelText(TextManager.clan);
		}

		return true;
	}
	
	/**
	 * Writes the rebuild cost onto a FramedIcon: count, label, and a white or red tint from the
	 * same comparison as setUpgradeCost. It sets no ready flag, pending count or icon placement.
	 * village must be non-null when the widget is a FramedIcon.
	 */
	public static void setCostLabel(GameContext context, Structure castle, ActionWidget button, Price cost, Village village) {
		if (button instanceof FramedIcon) {
			FramedIcon upgradeButton = (FramedIcon) button;

			int amount = cost.getAmount();
			upgradeButton.setCountValue(amount);
			upgradeButton.setLabelText(TextManager.rebuild);

			int current = village.getResourceAmount(cost.getResource());
			boolean enough = current >= amount ? true : false;
			
			if (enough) {
				upgradeButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			} else {
				upgradeButton.setColor(1.0f, 0.0f, 0.0f, 1.0f);
			}
			
			GameResources resources = context.getViewRoot();
			ResourceType resourceType = cost.getResource();
			if (resourceType == ResourceType.Gold) {
				upgradeButton.setIconRegion(resources.goldIcon);
			} else if (resourceType == ResourceType.Elixir) {
				upgradeButton.setIconRegion(resources.elixirIcon);
			} else {
				upgradeButton.setIconRegion(resources.defaultResourceIcon);
			}		
		}
	}

	/**
	 * Serves CLAN_INFORMATION. It passes only for a clan castle at level 0 or below and labels it
	 * as info. That is the case in which enableInfoButton hides the castle, so an unbuilt castle
	 * still offers an info entry.
	 */
	public static boolean enableCollectButton(UpdateMode updateMode, VillageObject structure, ActionWidget button) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (structure == null)
			return false;
		
		TileHolder villageObject = structure.getVillageObject();
		BuildingType buildingType = villageObject.getType();
		if (!buildingType.isBuilding())
			return false;
			
		Structure rawStructure = (Structure) villageObject;
		if (buildingType != BuildingType.ClanCastle)
			return false;
		
		if (rawStructure.getTracker().getLevel() > 0)
			return false;
		
		
		if (button instanceof ButtonBase) {
			ButtonBase commandButton = (ButtonBase) button;
			commandButton.setLabelText(TextManager.info);
		}
		
		return true;
	}

	/**
	 * Passes only for a ButtonBase, and never while the object reports isCollecting.
	 */
	public static boolean enableTrainButton(UpdateMode updateMode, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (structure == null)
			return false;
		
		if (structure.isCollecting())
			return false;
		
		if (button instanceof ButtonBase) {
			ButtonBase commandButton = (ButtonBase) button;
			commandButton.setLabelText(TextManager.train);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Same rule as the train path, with the research label.
	 */
	public static boolean enableResearchButton(UpdateMode updateMode, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (structure == null)
			return false;
		
		if (structure.isCollecting())
			return false;
		
		if (button instanceof ButtonBase) {
			ButtonBase commandButton = (ButtonBase) button;
			commandButton.setLabelText(TextManager.research);
			return true;
		}
		
		return false;
	}

	/**
	 * Ignores the structure and guide mode, so it passes everywhere except in Visit mode.
	 */
	public static boolean enableSellButton(UpdateMode updateMode, ActionWidget button) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (button instanceof ButtonBase) {
			ButtonBase commandButton = (ButtonBase) button;
			commandButton.setLabelText(TextManager.sell);
		}
		
		return true;
	}

	/**
	 * Only obstacles pass. The resource icon is set before the started test, so the shared
	 * widget's icon changes even when it is then hidden. Once removal has started, this returns
	 * false and the cancel path takes over.
	 */
	public static boolean enableRemoveButton(UpdateMode updateMode, GameContext context, GameResources resources, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (context.isGuideMode())
			return false;
		if (structure == null)
			return false;
		
		if (button == null)
			return false;
		
		TileHolder villageObject = structure.getVillageObject();
		BuildingType buildingType = villageObject.getType();

		if (buildingType.isObstacle()) {
			Obstacle rawStructure = (Obstacle) villageObject;
			setResourceIcon(resources, button, rawStructure.getTracker().getResource());
			if (rawStructure.getSide().isStarted()) {
				return false;
			}			
			setObstacleCost(rawStructure, button, village);			
			return true;
		}
		
		return false;
	}
	
	

	/**
	 * Only WallBuilding objects qualify. The label is written before the broken test, and a broken
	 * segment returns false.
	 */
	public static boolean enableSelectRowButton(UpdateMode updateMode, GameContext context, GameResources resources, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (context.isGuideMode())
			return false;
		if (structure == null)
			return false;
		
		if (structure instanceof WallBuilding == false) {
			return false;
		}

		if (button instanceof ButtonBase) {
			ButtonBase commandButton = (ButtonBase) button;
			commandButton.setLabelText(TextManager.selectRow);
		}
		
		WallBuilding segment = (WallBuilding) structure;
		if (segment.isBroken()) {
			return false;
		}
				
		return true;
	}

	/**
	 * No structure test: any object passes in home mode outside guide mode.
	 */
	public static boolean enableRotateButton(UpdateMode updateMode, GameContext context, GameResources resources, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (context.isGuideMode())
			return false;
		
		if (button instanceof ButtonBase) {
			ButtonBase commandButton = (ButtonBase) button;
			commandButton.setLabelText(TextManager.rotate);
		}

		return true;
	}

	/**
	 * Needs a building that is not collecting and whose level is not 0.
	 */
	public static boolean enableCollectResourceButton(UpdateMode updateMode, GameResources resources, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (structure == null)
			return false;
		TileHolder villageObject = structure.getVillageObject();
					
		if (!villageObject.getType().isBuilding() || structure.isCollecting()) {
			return false;
		}

		Structure rawStructure = (Structure) villageObject;
		LevelTracker levelInfo = rawStructure.getTracker();

		if (levelInfo.getLevel() == 0) {
			return false;
		}

		if (button instanceof ButtonBase) {
			ButtonBase commandButton = (ButtonBase) button;
			commandButton.setLabelText(TextManager.collect);
		}

		return true;
	}
	
	/**
	 * Only gold mines and elixir collectors qualify. It passes when the boost is boostable, not
	 * yet started, and no upgrade is running. During an upgrade, neither this nor the
	 * remaining-time widget passes.
	 */
	public static boolean enableCollectBoostButton(UpdateMode updateMode, GameResources resources, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (structure == null)
			return false;
		
		TileHolder villageObject = structure.getVillageObject();
		BuildingType buildingType = villageObject.getType();
		
		if (buildingType != BuildingType.GoldMine && buildingType != BuildingType.ElixirCollector) {
			return false;
		}
		
		ResourceProducer producer = (ResourceProducer) villageObject;
		Boost boost = producer.getSide();
		if (!boost.isBoostable() || boost.isStarted() || producer.getUpgrade().isUpgrading()) {
			return false;
		}
	
		setCollectBoostLabel(resources, producer, boost, button, village);
		
		return true;
	}

	/**
	 * Exact counterpart of the collect boost test on started: while the boost runs, this shows the
	 * remaining-time label instead of the price.
	 */
	public static boolean enableCollectRewardButton(UpdateMode updateMode, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (structure == null)
			return false;
		
		TileHolder villageObject = structure.getVillageObject();
		BuildingType buildingType = villageObject.getType();
		
		if (buildingType != BuildingType.GoldMine && buildingType != BuildingType.ElixirCollector) {
			return false;
		}
		
		ResourceProducer producer = (ResourceProducer) villageObject;
		Boost boost = producer.getSide();
		if (!boost.isBoostable() || !boost.isStarted() || producer.getUpgrade().isUpgrading()) {
			return false;
		}

		
		if (button instanceof CountIcon) {
			CountIcon countButton = (CountIcon) button;
			countButton.setLabelText(TextManager.boostRemain);
		}
			
		return true;
	}

	/**
	 * Same rule as the collect boost, applied to barracks and their training boost.
	 */
	public static boolean enableTrainingBoostButton(UpdateMode updateMode, GameResources resources, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (structure == null)
			return false;
		
		TileHolder villageObject = structure.getVillageObject();
		BuildingType buildingType = villageObject.getType();
		
		if (buildingType != BuildingType.Barracks) {
			return false;
		}
		
		Barracks barracks = (Barracks) villageObject;
		Boost boost = barracks.getSide();
		if (!boost.isBoostable() || boost.isStarted() || barracks.getUpgrade().isUpgrading()) {
			return false;
		}
	
		setTrainingBoostLabel(resources, barracks, boost, button, village);

		return true;
	}

	/**
	 * Counterpart of the training boost test, passing only while that boost has started.
	 */
	public static boolean enableTrainingBoostRemainButton(UpdateMode updateMode, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (structure == null)
			return false;
		
		TileHolder villageObject = structure.getVillageObject();
		BuildingType buildingType = villageObject.getType();
		
		if (buildingType != BuildingType.Barracks) {
			return false;
		}
		
		Barracks barracks = (Barracks) villageObject;
		Boost boost = barracks.getSide();
		if (!boost.isBoostable() || !boost.isStarted() || barracks.getUpgrade().isUpgrading()) {
			return false;
		}

		
		if (button instanceof CountIcon) {
			CountIcon countButton = (CountIcon) button;
			countButton.setLabelText(TextManager.boostRemain);
		}
			
		return true;
	}
	
	/**
	 * Needs a building that is not maxed and is upgrading. The gem count is written by
	 * setFinishTimeLabel.
	 */
	public static boolean enableBuildingFinishButton(UpdateMode updateMode, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (structure == null)
			return false;
		
		TileHolder villageObject = structure.getVillageObject();
		
		if (villageObject.getType().isBuilding() == false)
			return false;

		Structure rawStructure = (Structure) villageObject;
		if (rawStructure.getTracker().isMaxed()) {
			return false;
		}
				
		BuildingUpgrade upgrade = rawStructure.getUpgrade();
		boolean isUpgrading = upgrade.isUpgrading();
		if (!isUpgrading)
			return false;
		
		setFinishTimeLabel(structure, rawStructure, button);
		
		return true;
	}
	
	/**
	 * Acts only on a CountIcon. The gem count comes from ResourceConversion.gemsForTime applied to
	 * the upgrade timer's remaining value, so each refresh recomputes it as the timer runs down.
	 */
	public static void setFinishTimeLabel(VillageObject structure, Structure rawStructure, 
			ActionWidget button) {
		
		if (button instanceof CountIcon) {
			CountIcon finishButton = (CountIcon) button;
			BuildingUpgrade upgrade = rawStructure.getUpgrade();
			TimeProgress upgradeTimer = upgrade.getProgress();
			int resourceAmount = ResourceConversion.gemsForTime(upgradeTimer.getRemaining());
			
			finishButton.setCountValue(resourceAmount);
			finishButton.setLabelText(TextManager.finishNow);
		}
	}

	/**
	 * Does nothing for a null obstacle or a widget that is not a FramedIcon. The obstacle's
	 * tracker is read as its Price. Example: a removal cost of 500 elixir against 300 held shows
	 * 500 in red.
	 */
	public static void setObstacleCost(Obstacle obstacle, ActionWidget button, Village village) {
		
		if (obstacle != null && (button instanceof FramedIcon)) {
			FramedIcon removeButton = (FramedIcon) button;
		
			Price obstacleInfo = obstacle.getTracker();

			ResourceType resourceType = obstacleInfo.getResource();
			int amount = obstacleInfo.getAmount();
	
			removeButton.setCountValue(amount);
			removeButton.setLabelText(TextManager.remove);
			
			int current = village.getResourceAmount(resourceType);
			boolean enough = current >= amount ? true : false;
			
			if (enough) {
				removeButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			} else {
				removeButton.setColor(1.0f, 0.0f, 0.0f, 1.0f);
			}
						
		}
	}

	/**
	 * Passes only for an obstacle whose removal has started, the opposite of enableRemoveButton's
	 * started test.
	 */
	public static boolean enableCancelButton(UpdateMode updateMode, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (structure == null)
			return false;
		
		TileHolder villageObject = structure.getVillageObject();
		
		if (villageObject.getType().isObstacle()){
			Obstacle obstacle = (Obstacle) villageObject;
			if (obstacle.getSide().isStarted()) {
				if (button instanceof ButtonBase) {
					ButtonBase commandButton = (ButtonBase) button;
					commandButton.setLabelText(TextManager.cancel);
				}
				
				return true;				
			}
		}

		return false;
	}

	/**
	 * Passes for any building with an upgrade running. Unlike the finish path, it has no maxed
	 * test.
	 */
	public static boolean enableUpgradeCancelButton(UpdateMode updateMode, GameContext context, VillageObject structure, ActionWidget button, Village village) {
		if (updateMode == UpdateMode.Visit) {
			return false;
		}

		if (context.isGuideMode())
			return false;
		if (structure == null)
			return false;
		
		TileHolder villageObject = structure.getVillageObject();
		
		if (villageObject.getType().isBuilding() == false)
			return false;

		Structure rawStructure = (Structure) villageObject;
		BuildingUpgrade upgrade = rawStructure.getUpgrade();
		boolean isUpgrading = upgrade.isUpgrading();
		if (!isUpgrading)
			return false;
		
		if (button instanceof ButtonBase) {
			ButtonBase commandButton = (ButtonBase) button;
			commandButton.setLabelText(TextManager.cancel);
		}
			
		return true;
	}

	/**
	 * Picks the small gold or elixir icon; any other resource gets the default small icon. The
	 * remove and boost paths use it.
	 */
	public static void setResourceIcon(GameResources resources, ActionWidget removeButton, ResourceType resourceType) {
		if (removeButton instanceof FramedIcon) {
			FramedIcon removeIcon = (FramedIcon) removeButton;
			if (resourceType == ResourceType.Gold) {
				removeIcon.setIconRegion(resources.goldSmallIcon);
			} else if (resourceType == ResourceType.Elixir) {
				removeIcon.setIconRegion(resources.elixirSmallIcon);
			} else {
				removeIcon.setIconRegion(resources.defaultSmallIcon);
			}				
		}
	}

	/**
	 * Returns silently for a null producer or a widget that is not a LabeledFramedIcon;
	 * enableCollectBoostButton still returns true in that case. Example: a boost costing 10 with 4
	 * held shows 10 in red. The sub-label is the boost duration from TimeFormat.formatDuration
	 * with true as the flag.
	 */
	public static void setCollectBoostLabel(GameResources resources, ResourceProducer producer, Boost boost, 
			ActionWidget button, Village village) {
		
		if (producer == null || !(button instanceof LabeledFramedIcon)) {
			return;
		}
					
		LabeledFramedIcon collectButton = (LabeledFramedIcon) button;

		Price cost = boost.getCost();

		ResourceType resourceType = cost.getResource();
		int amount = cost.getAmount();

		collectButton.setCountValue(amount);
		collectButton.setLabelText(TextManager.boost);
		
		int current = village.getResourceAmount(resourceType);
		boolean enough = current >= amount ? true : false;
		
		if (enough) {
			collectButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		} else {
			collectButton.setColor(1.0f, 0.0f, 0.0f, 1.0f);
		}
		
		collectButton.setSubLabelText(TimeFormat.formatDuration(boost.getDuration(), true));
		
		setResourceIcon(resources, button, resourceType);
	}

	/**
	 * Same steps as setCollectBoostLabel, using the barracks' boost cost and duration.
	 */
	public static void setTrainingBoostLabel(GameResources resources, Barracks barracks, Boost boost, 
			ActionWidget button, Village village) {
		
		if (barracks == null || !(button instanceof LabeledFramedIcon)) {
			return;
		}
					
		LabeledFramedIcon collectButton = (LabeledFramedIcon) button;

		Price cost = boost.getCost();

		ResourceType resourceType = cost.getResource();
		int amount = cost.getAmount();

		collectButton.setCountValue(amount);
		collectButton.setLabelText(TextManager.boost);
		
		int current = village.getResourceAmount(resourceType);
		boolean enough = current >= amount ? true : false;
		
		if (enough) {
			collectButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		} else {
			collectButton.setColor(1.0f, 0.0f, 0.0f, 1.0f);
		}
		
		collectButton.setSubLabelText(TimeFormat.formatDuration(boost.getDuration(), true));
		
		setResourceIcon(resources, button, resourceType);
	}
}

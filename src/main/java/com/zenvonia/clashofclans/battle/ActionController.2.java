package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.analytics.TutorialStep;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.touch.EditMode;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.ui.panel.ArmyCampPanel;
import com.zenvonia.clashofclans.ui.panel.ArmyDialog;
import com.zenvonia.clashofclans.ui.panel.BarracksProgressPanel;
import com.zenvonia.clashofclans.ui.panel.BarracksUpgradePanel;
import com.zenvonia.clashofclans.ui.panel.BattleLogPopup;
import com.zenvonia.clashofclans.ui.panel.BattleResultScreen;
import com.zenvonia.clashofclans.ui.panel.BuildingStatsPanel;
import com.zenvonia.clashofclans.ui.panel.BuildingUnlockPanel;
import com.zenvonia.clashofclans.ui.panel.CastleUpgradeDialog;
import com.zenvonia.clashofclans.ui.panel.ClanActionConfirmDialog;
import com.zenvonia.clashofclans.ui.panel.ClanActionPopup;
import com.zenvonia.clashofclans.ui.panel.ClanCastlePanel;
import com.zenvonia.clashofclans.ui.panel.ClanSearchScreen;
import com.zenvonia.clashofclans.ui.panel.DualStoragePanel;
import com.zenvonia.clashofclans.ui.panel.ElixirStoragePanel;
import com.zenvonia.clashofclans.ui.panel.GoldStoragePanel;
import com.zenvonia.clashofclans.ui.panel.HeroDialog;
import com.zenvonia.clashofclans.ui.panel.LaboratoryDialog;
import com.zenvonia.clashofclans.ui.panel.PassThroughPanel;
import com.zenvonia.clashofclans.ui.panel.RenameHeroDialog;
import com.zenvonia.clashofclans.ui.panel.ResourceBarsPanel;
import com.zenvonia.clashofclans.ui.panel.ResourcePurchaseDialog;
import com.zenvonia.clashofclans.ui.panel.ReturnHomeDialog;
import com.zenvonia.clashofclans.ui.panel.SimplePopup;
import com.zenvonia.clashofclans.ui.panel.SingleStoragePanel;
import com.zenvonia.clashofclans.ui.panel.TrainingDialog;
import com.zenvonia.clashofclans.ui.panel.TrainingPanel;
import com.zenvonia.clashofclans.ui.panel.TroopStatusPanel;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.defense.ClanCastleBuilding;
import com.zenvonia.clashofclans.defense.CollectorView;
import com.zenvonia.clashofclans.defense.ObstacleView;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.game.boost.Boost;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Barracks;
import com.zenvonia.clashofclans.building.ResourceProducer;
import com.zenvonia.clashofclans.obstacle.Obstacle;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.common.widget.ActorSlot;
import com.zenvonia.common.widget.TouchableWidget;

import java.util.ArrayList;

public class ActionController extends ControllerStage
{
	private static final ActorSlot[] slots = new ActorSlot[10];

	private ResourceBarsPanel armyPanel;
	private BattleLogPopup villagePanel;
	private TroopStatusPanel chatPanel;
	private GoldStoragePanel clanPanel;
	private SingleStoragePanel castlePanel;
	private ArmyDialog menuView;
	private ElixirStoragePanel builderScreen;
	private DualStoragePanel chestPanel;
	private BuildingStatsPanel bombActor;
	private ClanCastlePanel armyCampActor;
	private BarracksUpgradePanel alertView;
	private TrainingPanel defenseActor;
	private BarracksProgressPanel barracksActor;
	private SimplePopup builderHutActor;
	private ArmyCampPanel armyCampInfoActor;
	private TrainingDialog bombUpgradeActor;
	private ResourcePurchaseDialog attackCardHolder;
	private BuildingUnlockPanel mailBox;
	private CastleUpgradeDialog buildPanel;
	private ClanActionConfirmDialog joinRequestView;
	private ClanSearchScreen clanPanel2;
	private ReturnHomeDialog menuPanel;
	private RenameHeroDialog nameValidator;
	private BattleResultScreen constructionPanel;
	private LaboratoryDialog buildingModel;
	private HeroDialog bankView;
	private ClanActionPopup mapView;

	private boolean[] slotFlags = new boolean[] { false, false, false, false };
	private ag touchPoint = new ag();
	private ArrayList<AbstractPanel> panelList = new ArrayList<>();
	private boolean closing = false;

	private com.badlogic.gdx.f.a.b_2[] actorCache = new  com.badlogic.gdx.f.a.b_2[20];

	private int gemCost;
	private int availableCost;

	private GameContext game;
	private GameResources resources;

	/**
	 * Routes a widget action to its handler. Actions not listed, including ones such as
	 * SEND_TROOP_REQUEST that are passed on elsewhere, are ignored here.
	 */
	public void handleAction(ActionType at, VillageObject v_object)
	{
		switch (at)
		{
			case INFOMATION:
				showBuildingInfo2(v_object);
				break;
			case CLAN_INFORMATION:
				showClanInformation(v_object);
				break;
			case CLAN_REQUEST:
				// The request view is opened with SEND_TROOP_REQUEST and its message is set after
				// it has been entered and shown.
				requestTroops(v_object, true, ActionType.SEND_TROOP_REQUEST);
				joinRequestView.setMessage(TextManager.troopRequestMessage);
				break;
			case CLAN_REQUEST_NOW:
				speedUpClanCastle(v_object);
				break;
			case UPGRADE:
				upgradeBuilding(v_object);
				break;
			case REMOVE:
				removeBuilding(v_object);
				break;
			case TRAIN:
				trainBuilding(v_object);
				break;
			case BUILDING_UPGRADE_FINISH:
				speedUpBuilding(v_object);
				break;
			case COLLECT_BOOST:
				collectBoost(v_object);
				break;
			case TRAINING_BOOST:
				trainingBoost(v_object);
				break;
			case COLLECT_BOOST_REMAIN:
				collectBoostRemain(v_object);
				break;
			case TRAINING_BOOST_REMAIN:
				trainingBoostRemain(v_object);
				break;
			case COLLECT:
				collectResources(v_object);
				break;
			case REBUILD:
				rebuildBuilding(v_object);
				break;
			case RESEARCH:
				startResearch(v_object);
				break;
			case REMOVE_CANCEL:
				cancelRemove(v_object);
				break;
			case UPGRADE_CANCEL:
				cancelUpgrade(v_object);
				break;
			case SELL:
				sellBuilding(v_object);
				break;
				default:
					break;
		}
	}

	/**
	 * Selects the object first, then opens the upgrade panel matching its building type. A null
	 * object still goes through clearUnits and selectObject before being skipped, and unlisted
	 * types open nothing.
	 */
	public void upgradeBuilding(VillageObject v_object)
	{
		clearUnits();
		game.getScreenManager().getVillageScreen().selectObject(v_object, false, EditMode.NORMAL);
		if(v_object!=null){
            switch(v_object.getVillageObject().getType()){
                case Cannon:
                case ArcherTower:
                case Mortar:
                case WizardTower:
                case AirDefense:
                case HiddenTesla:
                    showDefenseOptions(v_object);
                    break;
                case TownHall:
                    showTownHallOptions(v_object);
                    break;
                case Wall:
                case BuilderHut:
                case Laboratory:
                    showBuilderOptions(v_object);
                    break;
                case Barracks:
                    showBarracksOptions(v_object);
                    break;
                case GoldStorage:
                case ElixirStorage:
                    showStorageOptions(v_object);
                    break;
                case GoldMine:
                case ElixirCollector:
                    showCollectorOptions(v_object);
                    break;

                case ArmyCamp:
                case ClanCastle:
                   showArmyCampOptions(v_object);
                    break;
                default:
                    break;
            }

		}
	}

	/**
	 * Each upgrade panel deactivates the matching info panel before opening, so the info panel for
	 * the same building does not stay active underneath.
	 */
	public void showDefenseOptions(VillageObject v_object)
	{
		if (defenseActor != null)
		{
			chatPanel.setActive(false);
			defenseActor.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			defenseActor.enter();
			playSound(resources.panelOpenSound);
			showPanel(defenseActor);
		}
	}

	public void showTownHallOptions(VillageObject v_object)
	{
		if (armyPanel != null)
		{
			clanPanel.setActive(false);
			armyPanel.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			armyPanel.enter();
			playSound(resources.panelOpenSound);
			showPanel(armyPanel);
		}
	}

	public void showBuilderOptions(VillageObject v_object)
	{
		if (builderHutActor != null)
		{
			villagePanel.setActive(false);
			builderHutActor.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			builderHutActor.enter();
			playSound(resources.panelOpenSound);
			showPanel(builderHutActor);
		}
	}

	public void showBarracksOptions(VillageObject v_object)
	{
		if (alertView != null)
		{
			barracksActor.setActive(false);
			alertView.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			alertView.enter();
			playSound(resources.panelOpenSound);
			showPanel(alertView);
		}
	}

	public void showStorageOptions(VillageObject v_object)
	{
		if (builderScreen != null)
		{
			mailBox.setActive(false);
			builderScreen.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			builderScreen.enter();
			playSound(resources.panelOpenSound);
			showPanel(builderScreen);
		}
	}

	public void showCollectorOptions(VillageObject v_object)
	{
		if (castlePanel != null)
		{
			chestPanel.setActive(false);
			castlePanel.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			castlePanel.enter();
			playSound(resources.panelOpenSound);
			showPanel(castlePanel);
		}
	}

	public void showArmyCampOptions(VillageObject v_object)
	{
		if (armyCampInfoActor != null)
		{
			armyCampActor.setActive(false);
			armyCampInfoActor.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			armyCampInfoActor.enter();
			playSound(resources.panelOpenSound);
			showPanel(armyCampInfoActor);
		}
	}

	/**
	 * Info counterpart of upgradeBuilding. Traps (bombs and thorns) have an info panel but no
	 * upgrade panel. Wall and Laboratory show villagePanel visible, while BuilderHut opens it
	 * hidden.
	 */
	public void showBuildingInfo2(VillageObject v_object)
	{
		clearUnits();
		game.getScreenManager().getVillageScreen().selectObject(v_object, false, EditMode.NORMAL);
		if(v_object!=null){
            switch(v_object.getVillageObject().getType()){
                case Cannon:
                case ArcherTower:
                case Mortar:
                case WizardTower:
                case AirDefense:
                case HiddenTesla:
                    showDefenseInfo(v_object);
                    break;
                case TownHall:
                    showTownHallInfo(v_object);
                    break;
                case Wall:
                case Laboratory:
                    showWallInfo(v_object,true);
                    break;
                case BuilderHut:
                    showWallInfo(v_object,false);
                    break;
                case Barracks:
                    showBarracksInfo(v_object);
                    break;
                case GoldStorage:
                case ElixirStorage:
                    showStorageInfo(v_object);
                    break;
                case GoldMine:
                case ElixirCollector:
                    showCollectorInfo(v_object);
                    break;
                case ArmyCamp:
                case ClanCastle:
                    showArmyCampInfo(v_object);
                    break;
                case Bomb:
                case AirBomb:
                case GiantBomb:
                case Thorn:
                    showBombInfo(v_object);
                    break;
                default:
                    break;
            }

		}
	}

	public void showDefenseInfo(VillageObject v_object)
	{
		if (chatPanel != null)
		{
			chatPanel.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			chatPanel.enter();
			playSound(resources.panelOpenSound);
			showPanel(chatPanel);
		}
	}

	public void showTownHallInfo(VillageObject v_object)
	{
		if (clanPanel != null)
		{
			clanPanel.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			clanPanel.enter();
			playSound(resources.panelOpenSound);
			showPanel(clanPanel);
		}
	}

	public void showWallInfo(VillageObject v_object, boolean visible)
	{
		if (villagePanel != null)
		{
			if (visible)
				villagePanel.setVisible(true);
			else
				villagePanel.setVisible(false);
			villagePanel.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			villagePanel.enter();
			playSound(resources.panelOpenSound);
			showPanel(villagePanel);
		}
	}

	public void showBarracksInfo(VillageObject v_object)
	{
		if (barracksActor != null)
		{
			barracksActor.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			barracksActor.enter();
			playSound(resources.panelOpenSound);
			showPanel(barracksActor);
		}
	}

	public void showBombInfo(VillageObject v_object)
	{
		if (bombActor != null)
		{
			bombActor.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			bombActor.enter();
			playSound(resources.panelOpenSound);
			showPanel(bombActor);
		}
	}

	public void showStorageInfo(VillageObject v_object)
	{
		if (mailBox != null)
		{
			mailBox.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			mailBox.enter();
			playSound(resources.panelOpenSound);
			showPanel(mailBox);
		}
	}

	public void showCollectorInfo(VillageObject v_object)
	{
		if (chestPanel != null)
		{
			chestPanel.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			chestPanel.enter();
			playSound(resources.panelOpenSound);
			showPanel(chestPanel);
		}
	}

	public void showArmyCampInfo(VillageObject v_object)
	{
		if (armyCampActor != null)
		{
			armyCampActor.setTargetActor((com.badlogic.gdx.f.a.b_2) v_object);
			armyCampActor.enter();
			playSound(resources.panelOpenSound);
			showPanel(armyCampActor);
		}
	}

	/**
	 * The training dialog is given the building before loading its queue. In guide mode, opening
	 * it also advances the tutorial into the TRAINING state.
	 */
	public void trainBuilding(VillageObject v_object)
	{
		clearUnits();
		if (bombUpgradeActor != null)
		{
			bombUpgradeActor.setBuilding(v_object);
			bombUpgradeActor.loadTraining(v_object);
			bombUpgradeActor.enter();
			playSound(resources.panelOpenSound);
			showPanel(bombUpgradeActor);

			VillageScreen screen = game.getScreenManager().getVillageScreen();
			if (screen != null)
			{
				screen.selectObject(v_object, false, EditMode.NORMAL);
				if (game.isGuideMode())
				{
					game.enterScreenState(GameEvent.TRAINING);
				}
			}
		}
	}

	public void showClanInformation(VillageObject v_object)
	{
		clearUnits();
		if (buildPanel != null)
		{
			buildPanel.setBuilding(v_object);
			buildPanel.enter();

			playSound(resources.panelOpenSound);
			showPanel(buildPanel);

			game.getScreenManager().getVillageScreen().selectObject(v_object, false, EditMode.NORMAL);
		}
	}

	/**
	 * The caching flag only controls whether the open sound plays; the panel is shown either way.
	 */
	public void requestTroops(VillageObject v_object, boolean caching, ActionType what)
	{
		clearUnits();
		if (joinRequestView != null)
		{
			joinRequestView.setAction(what);
			joinRequestView.setBuilding(v_object);
			joinRequestView.enter();
			if (caching)
				playSound(resources.panelOpenSound);

			showPanel(joinRequestView);
			game.getScreenManager().getVillageScreen().selectObject(v_object, false, EditMode.NORMAL);
		}
	}

	public void showCooldown(boolean isCooldown, long time)
	{
		clearUnits();
		if (clanPanel2 != null)
		{

			clanPanel2.setCooldown(isCooldown);
			clanPanel2.setTime(time);
			clanPanel2.enter();
			playSound(resources.cooldownSound);
			showPanel(clanPanel2);
			game.getScreenManager().getGameView().onDialogShown();
		}
	}

	/**
	 * Only obstacles can be removed here. Here availableCost holds the price and gemCost the
	 * player's stock of that resource. With a price of 500 and a stock of 320, the purchase dialog
	 * opens for the 180 missing.
	 */
	public void removeBuilding(VillageObject v_object)
	{
		Village village = game.getGameState().getVillage();
		if (v_object != null)
		{
			TileHolder omo = v_object.getVillageObject();
			BuildingType type = omo.getType();
			if (type.isObstacle())
			{
				Price price = ((Obstacle) omo).getRemovalPrice();
				ResourceType rt = price.getResourceType();
				availableCost = price.getAmount();
				gemCost = village.getResourceAmount(rt);
				if (availableCost > gemCost)
				{
					showPurchaseDialog(v_object, null, null, null, null, ActionType.REMOVE, price, rt, availableCost
					        - gemCost, 0, availableCost);
					return;
				}

				// A false result from handlePrice leaves the removal to startBuildingOperation
				// with the price, while a true result starts the removal on the obstacle view at
				// once.
				if (!handlePrice(price))
				{
					startBuildingOperation(v_object, price, ActionType.REMOVE);
				}
				else
				{
					((ObstacleView) v_object).startRemoval();
				}
			}

		}
	}

	/**
	 * Collector boost always goes through the purchase dialog, even when the stock covers the
	 * price. In that case the shortfall argument is zero or negative; with price 10 and stock 25
	 * it is -15.
	 */
	public void collectBoost(VillageObject v_object)
	{
		if (v_object == null)
			return;

		Village village = game.getGameState().getVillage();
		TileHolder omo = v_object.getVillageObject();
		BuildingType type = omo.getType();
		if (type == BuildingType.GoldMine || type == BuildingType.ElixirCollector)
		{
			Boost boost = ((ResourceProducer) omo).getBoost();
			Price price = boost.getPrice();
			ResourceType rt = price.getResourceType();
			gemCost = village.getResourceAmount(price.getResourceType());
			availableCost = price.getAmount();
			attackCardHolder.setCollectorBoost(boost.getBoostTime(), v_object.getLevel(), boost.getBoostFactor());
			showPurchaseDialog(v_object, null, null, null, null, ActionType.COLLECT_BOOST, price, rt, availableCost
			        - gemCost, 0, availableCost);
		}
	}

	/**
	 * Barracks counterpart of collectBoost; other building types are ignored.
	 */
	public void trainingBoost(VillageObject v_object)
	{
		if (v_object == null)
			return;

		Village village = game.getGameState().getVillage();
		TileHolder omo = v_object.getVillageObject();
		if (omo.getType() == BuildingType.Barracks)
		{
			Boost boost = ((Barracks) omo).getBoost();
			Price price = boost.getPrice();
			ResourceType rt = price.getResourceType();
			gemCost = village.getResourceAmount(price.getResourceType());
			availableCost = price.getAmount();
			attackCardHolder.setTrainingBoost(boost.getBoostTime(), boost.getBoostFactor());
			showPurchaseDialog(v_object, null, null, null, null, ActionType.TRAINING_BOOST, price, rt, availableCost
			        - gemCost, 0, availableCost);
		}

	}

	public void collectBoostRemain(VillageObject v_object)
	{
		showMessage(TextManager.boostRunningMessage);
	}

	public void trainingBoostRemain(VillageObject v_object)
	{
		showMessage(TextManager.boostRunningMessage);
	}

	public void rebuildBuilding(VillageObject v_object)
	{
		if (v_object instanceof ClanCastleBuilding)
		{
			if (checkRebuild(v_object, false))
			{
				v_object.rebuild();
				clearSelection(true);
			}
		}
	}

	/**
	 * Flies the collected resource from the collector's footprint. With a footprint size of 3,
	 * width is 141.915 and the start point sits 57 px right of the producer's screen x and 50.202
	 * px above its screen y. The fly target is half a width left and 80 px higher.
	 */
	public void collectResources(VillageObject v_object)
	{
		if (v_object instanceof CollectorView)
		{
			CollectorView obj = (CollectorView) v_object;
			ResourceProducer p = obj.getProducer();
			// Nothing is spawned while the producer holds no production.
			if (p.getProduction().isEmpty()) {
				return;
			}
			int n = obj.getCollectableAmount();
			ResourceType t = p.getStorage().getResourceType();
			boolean flipY = obj.isFlipped();
			int d = p.getFootprint().getSize();
			float width = d * 47.305f;
			float startX = IsoCoordinates.screenXOf(p) + (d * 23.6525f - 13);
			float startY = IsoCoordinates.screenYOf(p) + 16.734f * d;

			EffectSpawner.getInstance().spawnResourceGain(t, width, startX, startY, startX - 0.5f
			        * width, 80 + startY, n, false, flipY, true);
		}
	}

	public void startResearch(VillageObject v_object)
	{
		clearSelection(false);
		clearUnits();
		if (buildingModel != null)
		{
			buildingModel.setBuilding(v_object);
			buildingModel.enter();
			playSound(resources.panelOpenSound);
			showPanel(buildingModel);
			game.getScreenManager().getGameView().onDialogShown();
		}
	}

	public void showConstructionPanel()
	{

		// isAvailable is called on constructionPanel before the null check below, so that check
		// never guards against null here.
		if (constructionPanel.isAvailable())
		{
			clearSelection(false);
			clearUnits();
			if (constructionPanel != null)
			{
				constructionPanel.enter();
				playSoundOnce(resources.panelOpenSound);
				showPanel(constructionPanel);
			}

		}

	}

	public void showNameValidator()
	{

		clearSelection(false);
		clearUnits();
		if (nameValidator != null)
		{

			// The rename dialog is told the player's level before it is entered.
			int m = game.getGameState().getVillage().getPlayer().getLevel();
			nameValidator.setLevel(m);

			nameValidator.enter();

			showPanel(nameValidator);
		}

	}

	public void showMenuPanel()
	{

		clearSelection(false);
		clearUnits();
		if (menuPanel != null)
		{
			menuPanel.enter();
			playSound(resources.panelOpenSound);

			showPanel(menuPanel);
		}

	}

	/**
	 * The own and opponent data are set before enter so the dialog can build from them when it
	 * opens.
	 */
	public void showMapView(ActionType mode, ap myBox, ap matchBox, long ne)
	{
		clearSelection(false);
		clearUnits();
		if (mapView != null)
		{
			mapView.setAction(mode);
			mapView.setOwnData(myBox);
			mapView.setTime(ne);
			mapView.setOpponentData(matchBox);
			mapView.enter();
			playSound(resources.panelOpenSound);
			showPanel(mapView);
			game.getScreenManager().getGameView().onDialogShown();
		}
	}

	public void showBankView()
	{
		clearUnits();
		if (bankView != null)
		{
			bankView.enter();

			playSound(resources.bankSound);
			showPanel(bankView);
			game.getScreenManager().getGameView().onDialogShown();
		}

	}

	/**
	 * Opening the menu is also recorded as a tutorial analytics step.
	 */
	public void showMenuView()
	{
		clearUnits();
		if (menuView != null)
		{
			menuView.enter();
			playSound(resources.menuSound);
			showPanel(menuView);
			game.getScreenManager().getGameView().onDialogShown();

			EventTracker.getInstance().track(TutorialStep.TaskDialogOpen);
		}
	}

	/**
	 * Only TouchableWidget actors take the flag; other actors are ignored. Marking the widget
	 * dirty makes the new flag take effect.
	 */
	public void setKeepVisible(com.badlogic.gdx.f.a.b_2 actor, boolean keepVisible)
	{
		if (actor instanceof TouchableWidget)
		{
			TouchableWidget widget = (TouchableWidget) actor;
			widget.keepVisible = keepVisible;
			widget.setDirty(true);
		}
	}

	/**
	 * Touch-down handler. Only pointers 0..19 are tracked, since each pointer indexes actorCache;
	 * other pointers and touches while game input is disabled return true and are consumed without
	 * hitting anything.
	 */
	@Override
	public boolean a(int screenX, int screenY, int pointer, int button)
	{
		boolean handled = true;
		if(game.isInputEnabled() && pointer >= 0 && pointer < actorCache.length)
		{
			// The stage-to-screen conversion overwrites touchPoint in place, so the hit test on
			// the next line must read its fields after this call.
			a(touchPoint.a(screenX, screenY));
			com.badlogic.gdx.f.a.b_2 touchedActor =
			        b(touchPoint.g, touchPoint.h, true);

			if (touchedActor != null)
			{
				if (!isTouchBlocked() && pointer >= 0 && pointer < actorCache.length)
				{
					// A PassThroughPanel is not remembered for the pointer and the event is
					// reported unhandled, so the touch falls through to whatever is beneath the
					// stage; any pending close request is cancelled.
					if (touchedActor instanceof PassThroughPanel)
					{
						closing = false;
						handled = false;
					}
					else
					{
						setKeepVisible(touchedActor, true);
						onActorTouchDown(touchedActor, screenX, screenY, pointer);
						// Remembering the touched actor per pointer is what lets drag and touch-up
						// decide whether a click happened; without it the later handlers return
						// false for this pointer.
						actorCache[pointer] = touchedActor;
						super.a(screenX, screenY, pointer, button);
					}
				}
			}
			else if (isPanelOpen())
			{
				// a tap on empty space marks the open panel to be closed on touch up
				if (!game.isGuideMode() && !isDialogLocked())
				{
					// Closing is deferred to touch-up; during the guide mode or while a dialog is
					// locked the tap on empty space leaves the panel open.
					closing = true;
				}
				else
					closing = false;
			}
			else
			{
				// No actor hit and no panel open, so the touch is left for the world beneath the
				// stage.
				handled = false;
			}
		}
		return handled;
	}

	/**
	 * Drag handler. Only a pointer that went down on an actor is handled; a drag that began on
	 * empty space returns false.
	 */
	@Override
	public boolean a(int screenX, int screenY, int pointer)
	{
		boolean handled = true;
		if(pointer >= 0 && pointer < actorCache.length)
		{
			a(touchPoint.a(screenX, screenY));
			com.badlogic.gdx.f.a.b_2 touchedActor = 
			        b(touchPoint.g, touchPoint.h, true);

			if(actorCache[pointer]!=null)
			{
				handleDrag();
				onActorTouchDragged(touchedActor, screenX, screenY, pointer);

				// Once the finger leaves the actor it pressed, that actor is released, but
				// actorCache still holds it, so touch-up will not count a click unless the same
				// actor is hit again.
				if (touchedActor != actorCache[pointer])
				{
					releaseActor(actorCache[pointer], pointer);
				}
				super.a(screenX, screenY, pointer);
			}
			else
			{
				handled = false;
			}
		}
		return handled;
	}

	/**
	 * Touch-up handler. The deferred close runs first and regardless of pointer range, so a tap on
	 * empty space closes the panel even when no actor was pressed.
	 */
	@Override
	public boolean b(int screenX, int screenY, int pointer, int button)
	{
		boolean handled = true;
		if (closing)
		{
			clearSelection(true);
		}

		if(pointer >= 0 && pointer < actorCache.length)
		{
			a(touchPoint.a(screenX, screenY));
			com.badlogic.gdx.f.a.b_2 touchedActor =
			        b(touchPoint.g, touchPoint.h, true);

			if(actorCache[pointer]!= null){
				setKeepVisible(touchedActor, false);
				// A click fires only when the finger lifts over the same actor it went down on.
				if (actorCache[pointer] == touchedActor)
					dispatchClick(touchedActor, ClickKind.CLICKED);
				clearSlotAt(pointer);
				// Clearing the slot ends the gesture for this pointer so a later drag or touch-up
				// on it is ignored until the next touch-down.
				actorCache[pointer] = null;
				super.b(screenX, screenY, pointer, button);
			}
			else
			{
				handled = false;
			}
		}
		return handled;
	}
}

/*
 * Shows a village or a battle as a stage and turns touches on it into deploys, building selection,
 * drags of buildings or wall rows, or camera gestures. Map actors sit in a ground layer and
 * short-lived icons in an effect layer; a BattleController keeps the rest of the world and draws
 * it around the stage's own actors. A village must be put on the map with showVillage or
 * attachBattle before touches mean anything, and finishLoading must run before the map takes input
 * again after exitScene. The static flags armyPlaced, placementValid and the two touch ids are
 * shared with other code, so every path that ends a drag or a placement also resets them. Each
 * touch goes through touchDownOnMap, touchDraggedOnMap and touchUpOnMap in that order: a drag that
 * starts on the selection moves the building, and any other drag goes to the gesture detector.
 */
package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.screen.PanelState;
import com.zenvonia.clashofclans.battle.state.AttackSession;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.battle.state.TroopList;
import com.zenvonia.clashofclans.building.Wall;
import com.zenvonia.clashofclans.camera.CameraController;
import com.zenvonia.clashofclans.defense.BuildingSprite;
import com.zenvonia.clashofclans.defense.ClanCastleBuilding;
import com.zenvonia.clashofclans.defense.ObstacleView;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.defense.WallBuilding;
import com.zenvonia.clashofclans.defense.WallGroup;
import com.zenvonia.clashofclans.effects.BattleController;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.factory.BuildingFactory;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.i.b.village.WallLinePlacer;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.clashofclans.tile.TileFactory;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.touch.EditMode;
import com.zenvonia.clashofclans.touch.EditState;
import com.zenvonia.clashofclans.troop.Troop;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.ui.widget.ActionButton4;
import com.zenvonia.clashofclans.ui.widget.AddEffectKind;
import com.zenvonia.clashofclans.ui.widget.SparkleEffect;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.ZoomGestureDetector;

/**
 * The map stage the village, a visited village or a battle is shown on. The village's actors sit
 * in one ground layer that the layers of the world controller draw around. In the home village a
 * building can be selected, and in edit mode the selected building, or a new one from the shop,
 * is dragged over the tile grid: the village's grid tells whether the footprint fits, the
 * building tints its footprint green or red while it is dragged, and a drop on an occupied spot
 * puts it back where it stood.
 */
public class VillageEditor extends TroopDeployLayer {
    /**
     * Set while the army of the running attack has been placed on the map.
     */
    public static boolean armyPlaced = false;
    /**
     * Set while a building is being placed or moved; buildings ignore their own taps meanwhile.
     */
    public static boolean placementValid = false;
    /**
     * Pointers that are down on the map, -1 when free. The camera holds still while one is down.
     */
    public static int firstTouchId = -1;
    /**
     * Recorded only when the first id is taken and a different pointer comes down; a third finger
     * is never tracked.
     */
    public static int secondTouchId = -1;

    /**
     * Stage position of the tile under the building being placed, read when it is put down.
     */
    public float placeX;
    public float placeY;
    /**
     * One set of footprint pieces, shared by every selection and wall group and handed to their
     * enter and exit edit mode calls.
     */
    public FourRegionActor gridHelper;
    /**
     * Handed along with gridHelper to every enterEditMode and exitEditMode call, so only one
     * building's banner shows at a time.
     */
    public StatusBanner statusBanner;

    private GameContext game;
    private GameResources resources;
    private BattleController controller;
    private CameraController camera;
    /**
     * Turns the touches on the map into the camera's pan, fling and pinch zoom.
     */
    private ZoomGestureDetector gestures;
    private ActorGroup groundLayer;
    private ActorGroup effectLayer;
    private SparkleEffect armyPanel;
    private Village village;
    private Battle battle;
    private ClanCastleBuilding clanCastle;
    private ObstacleView obstacleListener;
    /**
     * At most one selection at a time, and it may be the wallGroup; select and clearSelection
     * always bring the old one back to NORMAL before it changes.
     */
    private VillageObject selected;
    /**
     * A building bought from the shop: it stands in the ground layer but reaches the controller
     * only through addBuilding.
     */
    private VillageObject placingActor;
    private com.badlogic.gdx.f.a.b_2 focusActor;
    /**
     * NORMAL at start; showVillage sets ENTER, exitScene sets EXIT, and only finishLoading sets
     * NORMAL again.
     */
    private TransitionPhase mode = TransitionPhase.NORMAL;
    /**
     * True while a selection is in edit mode or a shop building is being placed.
     */
    private boolean editing = false;
    /**
     * Turning this off also turns edit mode off through setEditMode(false).
     */
    private boolean editable = true;
    /**
     * enabled, inputEnabled and active must all be true for a press or drag to be handled; a lift
     * is handled regardless, so a pointer that was down is still released.
     */
    private boolean enabled = true;
    private boolean inputEnabled = true;
    private boolean active = true;
    private boolean loaded = false;
    /**
     * Set on a press only when the first pointer lands on the selection or the building being
     * placed while editing.
     */
    private boolean dragging = false;
    /**
     * Set once a touch travels more than 8 stage units from where it went down, or on any step of
     * a building drag; a lift without it counts as a tap.
     */
    private boolean moved = false;
    /**
     * Tile the selected building had when it was lifted; a failed or cancelled drop puts it back
     * here.
     */
    private int startTileX;
    private int startTileY;
    private int gridColumns;
    private int gridRows;
    private float range;
    /**
     * Multiplies the frame delta for the stage and the controller; the camera always gets the raw
     * delta.
     */
    private float timeScale = 1.0F;
    /**
     * Stage point of the latest touch event, set on press and on every drag step.
     */
    private float lastX;
    private float lastY;
    /**
     * Stage point where the current press started, the base of the 8-unit move threshold.
     */
    private float downX;
    private float downY;
    /**
     * The selected row of walls while it is moved or turned, and the tile the drag is at.
     */
    private WallGroup wallGroup;
    /**
     * Tile under the finger at the last wall drag step; moveDrag gets only the difference from it,
     * so the row moves in whole tiles.
     */
    private int wallTileX;
    private int wallTileY;
    /**
     * One instance reused by all three touch handlers, so each handler reads it straight after
     * converting into it.
     */
    private ag touchPoint = new ag();

    /**
     * Builds the layers first, then the camera controller, then the gesture detector that drives
     * it, and the world controller last, since that one is given this editor.
     */
    public VillageEditor(GameContext game, GameResources resources, float width, float height, boolean keepAspectRatio,
            h batch) {
        super(width, height, keepAspectRatio, batch);
        this.game = game;
        this.resources = resources;
        groundLayer = new ActorGroup();
        effectLayer = new ActorGroup();
        // The effect layer joins the root after the ground layer, and the army panel after both.
        root.b(groundLayer);
        root.b(effectLayer);
        gridHelper = new FourRegionActor();
        gridHelper.setPieces(resources);
        statusBanner = new StatusBanner();
        // the selected building's name over its level, both filled in when it enters edit mode
        statusBanner.createIconLabel(new com.badlogic.gdx.utils.ap(), GameResources.commonFontCache, 0.0F, 0.0F, 0.5F, 0.5F);
        statusBanner.createValueLabel("", GameResources.commonFontCache, 0.0F, 0.0F, 0.5F, 0.5F);
        armyPanel = new SparkleEffect(resources);
        root.b(armyPanel);
        com.badlogic.gdx.graphics.a_2 stageCamera = k();
        // The camera controller is given null when the stage camera is not of the expected camera
        // class.
        camera = new CameraController(stageCamera instanceof com.badlogic.gdx.graphics.j
                ? (com.badlogic.gdx.graphics.j) stageCamera : null, this);
        gestures = new ZoomGestureDetector(10.0F, 0.5F, 2.0F, 0.15F, camera);
        controller = new BattleController(game, this);
    }

    // ---- village and battle ----

    public Village getVillage() {
        return village;
    }

    public void setVillage(Village village) {
        this.village = village;
    }

    /**
     * Rebuilds the map for the given village: the old actors and effects go, one actor per
     * building and character comes in, and the view is reset.
     */
    public void showVillage(Village village) {
        // Selection and placement are ended while the old village is still set, since showButtons
        // sends nothing and dropSelected returns early once village is null.
        clearSelection();
        removePlacing();
        controller.clearAll();
        // the old village's views go back to their pools, which also unhooks them from their buildings
        for (com.badlogic.gdx.f.a.b_2 actor : groundLayer.A()) {
            if (actor instanceof VillageObject) controller.removeFromRenderer(actor);
        }
        groundLayer.z();
        effectLayer.z();
        this.village = village;
        this.battle = null;
        // A new map always starts with no army placed.
        armyPlaced = false;
        if (village != null) {
            controller.populateVillage(village);
        }
        // A null village leaves an empty map that reports not loaded.
        loaded = village != null;
        // Stays ENTER until the screen calls finishLoading.
        mode = TransitionPhase.ENTER;
        // Also ends edit mode and forgets any pointers that were down.
        resetView();
    }

    /**
     * Shows the village a battle is fought on. With keepVillage the buildings already on the map
     * stay and only the battle's effects are cleared.
     */
    public void showBattle(Battle battle, boolean keepVillage) {
        // The map is kept only when the very village object is already shown; for example
        // keepVillage true with a different village still rebuilds the whole map.
        boolean keep = keepVillage && village == battle.getOwner();
        if (keep) {
            // Only the battle's effects go; the buildings already on the map stay.
            controller.clearBattle();
        }
        attachBattle(battle, keep);
    }

    /**
     * Binds the map to the battle; without keepVillage the battle's village is put on the map
     * first.
     */
    public void attachBattle(Battle battle, boolean keepVillage) {
        if (!keepVillage) {
            // showVillage sets battle to null, so the battle is assigned only after it.
            showVillage(battle.getOwner());
        }
        this.battle = battle;
        armyPlaced = false;
        // A battle map never starts in edit mode.
        setEditMode(false);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The screen's transition has finished, so the map takes input again.
     */
    public void finishLoading() {
        // Pairs with exitScene: the map takes input again and the phase goes back to NORMAL.
        mode = TransitionPhase.NORMAL;
        active = true;
    }

    /**
     * Leaves the scene before another screen takes over the map.
     */
    public void exitScene() {
        // Selection and placement are dropped before active goes false, while their buttons can
        // still be taken away.
        clearSelection();
        removePlacing();
        stopHold();
        mode = TransitionPhase.EXIT;
        active = false;
    }

    public void resetView() {
        camera.reset();
        stopHold();
        setEditMode(false);
    }

    public void setClanCastle(ClanCastleBuilding clanCastle) {
        this.clanCastle = clanCastle;
    }

    public ActorGroup getGroundLayer() {
        return groundLayer;
    }

    /**
     * Map actors go to the ground layer, where the world controller finds them again.
     */
    @Override
    public void a(com.badlogic.gdx.f.a.b_2 actor) {
        groundLayer.b(actor);
    }

    public void removeActor(com.badlogic.gdx.f.a.b_2 actor) {
        groundLayer.c(actor);
    }

    /**
     * Ground effect sprites (dust, debris, thrown shots) stand among the map's actors, where the
     * world controller takes them out again when they end.
     */
    public void addSprite(com.badlogic.gdx.f.a.b_2 sprite) {
        groundLayer.b(sprite);
    }

    public ActorGroup getStage() {
        return effectLayer;
    }

    public void addBuilding(BuildingType type, TileHolder tile, VillageObject actor) {
        // A shop building that is being confirmed leaves the ground layer and the placement slot
        // before the controller takes it over.
        if (actor == placingActor) {
            groundLayer.c(actor);
            placingActor = null;
            placementValid = false;
        }
        controller.addBuilding(actor);
    }

    public void addWall(WallBuilding wall) {
        controller.addWall(wall);
    }

    public void removeBuilding(BuildingSprite building) {
        // Clearing first takes its buttons away and ends any drag while the building still exists.
        if (building == selected) {
            clearSelection();
        }
        // Sprites that are not VillageObjects are not passed on to the controller.
        if (building instanceof VillageObject) {
            controller.removeBuilding((VillageObject) building);
        }
    }

    public void onBuildingDestroyed(VillageObject building) {
        if (building == clanCastle) {
            clanCastle = null;
        }
    }

    public void onBuildingBuilt(VillageObject building) {
        controller.onBuildingNotified(building);
        // A selected building that finishes building is redrawn with its new tint and checked
        // again when in edit mode.
        if (building == selected) {
            refreshSelection();
        }
    }

    public void releaseTroop(Troop troop) {
        controller.removeFromRenderer(troop);
    }

    public void setListener(ObstacleView obstacle) {
        obstacleListener = obstacle;
    }

    public SparkleEffect getArmyPanel() {
        return armyPanel;
    }

    /**
     * The world controller that keeps the map's layers, barracks and effects.
     */
    public BattleController getController() {
        return controller;
    }

    // ---- deploying in a battle ----

    /**
     * Whether troops are still left to deploy: the guide goes on with the army only while some
     * remain.
     */
    public boolean a(TroopList units) {
        // Stops at the first card with a positive count; an empty list gives false.
        for (int i = 0; i < units.size(); i++) {
            if (units.getCount(i) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A tap on the map in a battle deploys what the selected card holds there: a troop, the hero,
     * a spell or the clan castle's troops. A deploy counts as the army placed.
     */
    private void deployAt(float x, float y) {
        BattleScreen battleScreen = game.getScreenManager().getBattleScreen();
        ActionButton4 card = battleScreen.getSelectedCard();
        // With no card, a card without a category or an attack already over, a tap deploys
        // nothing.
        if (card == null || card.getCategory() == null || battleScreen.isAttackOver()) {
            return;
        }
        AttackSession attack = battle.getDefenseTracker();
        // The tap is turned from stage pixels into fractional grid coordinates, which are kept
        // unrounded for the deploy.
        float gridX = IsoCoordinates.pixelToGridX(x, y);
        float gridY = IsoCoordinates.pixelToGridY(x, y);
        boolean deployed = false;
        // Only the ARMY case can clear this, so a deployed hero, spell or clan castle always lets
        // the guide go on.
        boolean allPlaced = true;
        switch (card.getCategory()) {
            case ARMY:
                deployed = attack.deployTroop(card.getUnitData(), card.getLevel(), gridX, gridY);
                battleScreen.refreshArmyCards();
                // Read after the cards are refreshed: a card still showing 1 keeps the guide
                // waiting, and at 0 it goes on.
                allPlaced = card.getCount() <= 0;
                break;
            case HERO:
                deployed = attack.deployHero(gridX, gridY);
                battleScreen.updateHeroCard();
                battleScreen.updateSpellCards();
                break;
            case SKILL:
                deployed = attack.castSpell(card.getSpell(), gridX, gridY);
                battleScreen.updateSpellCards();
                // one spell cast is the guide's spell step (BattleScreen's guide checks count spells used)
                break;
            case CLAN:
                deployed = attack.deployClanCastle(gridX, gridY);
                battleScreen.refreshArmyCards();
                break;
            default:
                break;
        }
        // A failed deploy neither marks the army as placed nor moves the guide.
        if (deployed) {
            armyPlaced = true;
            if (allPlaced) {
                advanceGuide();
            }
        }
    }

    /**
     * In the guided battle, once the step's unit is all deployed the guide moves to the next
     * card: hero, spell, giants, dragons, then gypsies.
     */
    private void advanceGuide() {
        // Outside guide mode, or outside its battle phase, a deploy never moves the guide.
        if (game.isGuideMode() && game.getGuidePhase() == TutorialPhase.BATTLE) {
            PanelState step = game.getGuideStepPanel();
            // Each placed step dispatches the event that selects the next card; the spell step
            // goes through startBattleFlow to the giants, and GISPY_ARMY_PLACE or any other step
            // does nothing here.
            if (step == PanelState.HERO_PLACE) {
                com.zenvonia.clashofclans.analytics.EventTracker.getInstance().trackTutorialStep(com.zenvonia.clashofclans.analytics.TutorialStep.DepolyHero);
                game.dispatchTutorialEvent(GameEvent.SPELL_SELECT);
            } else if (step == PanelState.SPELL_PLACE) {
                com.zenvonia.clashofclans.analytics.EventTracker.getInstance().trackTutorialStep(com.zenvonia.clashofclans.analytics.TutorialStep.DepolySpell);
                startBattleFlow();
            } else if (step == PanelState.GIANT_ARMY_PLACE) {
                game.dispatchTutorialEvent(GameEvent.DRAGON_ARMY_SELECT);
            } else if (step == PanelState.DRAGON_ARMY_PLACE) {
                game.dispatchTutorialEvent(GameEvent.GISPY_ARMY_SELECT);
            }
        }
    }

    /**
     * The guided battle goes on from the hero and its spells to the troops, starting with the
     * giants; also when the hero falls before its spells are cast.
     */
    public void startBattleFlow() {
        game.dispatchTutorialEvent(GameEvent.GIANT_ARMY_SELECT);
    }

    // ---- moving and turning a row of walls ----

    /**
     * Selects the row of walls the placer found around the tapped wall: a wall group gathers them
     * and stays selected in edit mode, so a drag or a turn moves the whole row.
     */
    public void startWallPlacement(int tileX, int tileY, int height, int width, Wall anchor, WallBuilding wall) {
        // Clearing first ends any earlier wall row, so only one group is ever on the map.
        clearSelection();
        // The group comes from the pool and is prepared by the factory before setup fills it with
        // the row's walls.
        wallGroup = PoolWarmer.createInstance(WallGroup.class);
        wallGroup.setGame(game);
        wallGroup.setVillage(village);
        BuildingFactory.prepareActor(game, wallGroup);
        wallGroup.setup(tileX, tileY, height, width, anchor, gridHelper);
        // The group stands in the ground layer until endWallRow takes it out again.
        groundLayer.b(wallGroup);
        setFocus(wall);
        // The group is selected directly rather than through select, so edit mode and its buttons
        // are set here by hand.
        selected = wallGroup;
        editing = true;
        showButtons(wallGroup, EditMode.EDIT);
    }

    /**
     * Turns the selected row a quarter around its anchor wall; a turn onto free tiles is kept at
     * once, any other only shows red.
     */
    public void rotateWalls(int tileX, int tileY, int height, int width) {
        // Without a selected row or a village a turn does nothing.
        if (wallGroup != null && village != null) {
            village.getWallPlacer().rotateSelection();
            // A true result from refresh means the turned row fits, and it is committed right
            // away; otherwise the red preview stays until the next drag or turn.
            if (wallGroup.refresh(tileX, tileY, height, width)) {
                dropWallRow(true);
            }
        }
    }

    /**
     * Ends a drag of the selected row: on free tiles the walls move in the village and the server
     * is told, otherwise the preview goes back to where the row stands.
     */
    private void dropWallRow(boolean commit) {
        WallLinePlacer placer = village.getWallPlacer();
        // confirmPlacement is only tried on a commit; a cancel goes straight to the undo branch.
        if (commit && placer.confirmPlacement()) {
            // When the placer has no pending message nothing is queued, but the group is still
            // rebuilt.
            if (placer.getPendingMessage() != null) {
                game.addBuildingAction(placer.getPendingMessage());
            }
            // The walls are restored before the group is set up again at the selection the placer
            // now reports.
            wallGroup.restoreWalls();
            wallGroup.setup(placer.getSelectionX(), placer.getSelectionY(), placer.getSelectionHeight(),
                    placer.getSelectionWidth(), placer.getWallType(), gridHelper);
        } else {
            // Undoes the drag by moving back by its offset: a drag of (2, -1) becomes moveDrag(-2,
            // 1) and ends at (0, 0).
            placer.moveDrag(-placer.getDragX(), -placer.getDragY());
            wallGroup.previewMove(0, 0);
        }
        // Whichever branch ran, the row ends idle and is tinted for its new state.
        wallGroup.setIdle(true);
        wallGroup.updateTint();
    }

    /**
     * The row is let go: its walls stand on their tiles again and the group leaves the map.
     */
    private void endWallRow() {
        // The walls go back onto their tiles before the group leaves the map and the placer
        // forgets its selection.
        wallGroup.restoreWalls();
        groundLayer.c(wallGroup);
        village.getWallPlacer().clearSelection();
        // With the field null, later checks of selected == wallGroup no longer match this group.
        wallGroup = null;
    }

    // ---- selection and edit mode ----

    /**
     * Selects a building. In EDIT mode it shows its footprint and banner and can be dragged; in
     * NORMAL mode it is only marked. With focus the camera moves onto it.
     */
    public void select(VillageObject object, boolean focus, EditMode editMode) {
        // The old selection goes back to NORMAL only when a different object is chosen; selecting
        // the same object again skips this.
        if (selected != null && selected != object) {
            showButtons(selected, EditMode.NORMAL);
            selected.setSelected(false);
            selected.exitEditMode(gridHelper, statusBanner);
            // Letting go of a wall row also ends the row itself.
            if (selected == wallGroup) {
                endWallRow();
            }
        }
        selected = object;
        // With null the old selection is only let go, and no buttons are shown.
        if (object == null) {
            return;
        }
        object.select();
        // Any mode other than EDIT leaves edit mode and only marks the building.
        if (editMode == EditMode.EDIT) {
            editing = true;
            object.enterEditMode(gridHelper, statusBanner);
        } else {
            editing = false;
            object.exitEditMode(gridHelper, statusBanner);
        }
        if (focus) {
            object.focusOnTile();
        }
        // Buttons are asked for after the mode is set, so the layer sees the object in its final
        // state.
        showButtons(object, editMode);
    }

    /**
     * Tells the layer over the map to bring up the selected building's buttons (EDIT) or take
     * them away (NORMAL): the home screen in the village, the visit view elsewhere.
     */
    private void showButtons(VillageObject object, EditMode editMode) {
        // The home screen is chosen when game.f() is a VillageScreen, and the attack view
        // otherwise.
        AttackPlanLayer layer = game.f() instanceof com.zenvonia.clashofclans.screen.VillageScreen
                ? game.getScreenManager().getHomeScreen() : game.getScreenManager().getAttackView();
        // Nothing is sent without a village or a layer.
        if (layer != null && village != null) {
            // The pooled state goes back to the pool right after the call, so onStageMessage must
            // use it within the call.
            EditState state = PoolWarmer.createInstance(EditState.class);
            state.actor = object;
            state.mode = editMode;
            state.dirty = true;
            layer.onStageMessage(village, state);
            PoolWarmer.releaseInstance(state);
        }
    }

    public VillageObject getSelected() {
        return selected;
    }

    public com.badlogic.gdx.f.a.b_2 getSelectedActor() {
        return selected;
    }

    public void clearSelection() {
        if (selected != null) {
            // An unfinished drag is cancelled first, so the building goes back to its start tile
            // before it is let go.
            if (dragging) {
                dropSelected(false);
            }
            showButtons(selected, EditMode.NORMAL);
            selected.setSelected(false);
            selected.exitEditMode(gridHelper, statusBanner);
            selected.updateTint();
            // A selected wall row is ended as well, so its walls stand on their tiles again.
            if (selected == wallGroup) {
                endWallRow();
            }
            selected = null;
        }
        // Both flags are reset even when nothing was selected.
        dragging = false;
        editing = false;
    }

    /**
     * Redraws the selection after the selected building changed.
     */
    public void refreshSelection() {
        if (selected != null) {
            selected.updateTint();
            // The placement is only checked again while in edit mode, where the footprint shows.
            if (editing) {
                selected.checkCurrentPlacement();
            }
        }
    }

    public void setEditMode(boolean editing) {
        this.editing = editing;
        // Turning edit mode on only sets the flag; turning it off cancels a drag and leaves edit
        // mode, but the building stays selected.
        if (!editing && selected != null) {
            if (dragging) {
                dropSelected(false);
            }
            selected.exitEditMode(gridHelper, statusBanner);
        }
    }

    /**
     * Whether the map takes the drags and lifts of a touch: while a building is in edit mode or
     * being placed, and while a finger pressed on the map is down (to pan, zoom or tap).
     */
    public boolean isEditing() {
        // A finger down on the map counts too, so a pan or tap keeps its drag and lift events.
        return editing || firstTouchId != -1;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Turning editing off also turns edit mode off.
        if (!editable) {
            setEditMode(false);
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Turning the map off ends any press that is held.
        if (!enabled) {
            stopHold();
        }
    }

    public void setMode(TransitionPhase mode) {
        this.mode = mode;
    }

    public TransitionPhase getMode() {
        return mode;
    }

    public boolean isNormalMode() {
        return mode == TransitionPhase.NORMAL;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
        // Turning input off ends any press that is held.
        if (!inputEnabled) {
            stopHold();
        }
    }

    public boolean isInputEnabled() {
        return inputEnabled;
    }

    public void setFocus(com.badlogic.gdx.f.a.b_2 actor) {
        focusActor = actor;
    }

    public void setGridSize(int columns, int rows) {
        gridColumns = columns;
        gridRows = rows;
    }

    public void setRange(float range) {
        this.range = range;
    }

    // ---- placing new buildings from the shop ----

    /**
     * Puts a new building of the given type on the first free spot at the middle of the view, in
     * add status, so it can be dragged and then confirmed or cancelled.
     */
    public void startPlacement(BuildingType type) {
        // With no village or no type nothing changes, and an earlier placement stays.
        if (village == null || type == null) {
            return;
        }
        // Only one shop building is placed at a time; the earlier one is taken off the map.
        removePlacing();
        TileHolder tile = TileFactory.create(type);
        com.badlogic.gdx.graphics.a_2 stageCamera = k();
        // The view's centre is floored onto the grid, so 12.7 becomes 12 and -0.3 becomes -1
        // rather than 0.
        int centerX = (int) Math.floor(IsoCoordinates.pixelToGridX(stageCamera.position.x, stageCamera.position.y));
        int centerY = (int) Math.floor(IsoCoordinates.pixelToGridY(stageCamera.position.x, stageCamera.position.y));
        int[] spot = findFreeSpot(tile, centerX, centerY);
        // The tile state gets its spot before the actor is created from it.
        tile.getState().setPosition(spot[0], spot[1]);
        VillageObject actor = BuildingFactory.createBuilding(tile, this, AddMenuType.ADD_SHOP, game);
        // When no actor can be made, the earlier placement is already gone and nothing new is
        // shown.
        if (actor == null) {
            return;
        }
        actor.setAddStatus();
        placingActor = actor;
        placementValid = true;
        groundLayer.b(actor);
        // Positions the building, tints it and brings the OK and cancel cards under it.
        moveToTile(actor, spot[0], spot[1]);
        game.getScreenManager().getDeployLayer().setBuilding(actor);
        game.getScreenManager().getDeployLayer().setCardsEnabled(true);
        editing = true;
    }

    /**
     * Walls and traps go on being placed: the next one starts beside the one just put down.
     */
    public void continuePlacing(VillageObject placed) {
        // The spot of the building just put down is read before startPlacement replaces the
        // placing actor.
        TileState state = placed.getVillageObject().getState();
        startPlacement(placed.getType());
        if (placingActor != null) {
            TileHolder tile = placingActor.getVillageObject();
            // The search starts one footprint width along x: a 1-wide wall at (10, 5) looks from
            // (11, 5), and a 3-wide trap from (13, 5).
            int[] spot = findFreeSpot(tile, state.getTileX() + state.getWidth(), state.getTileY());
            moveToTile(placingActor, spot[0], spot[1]);
        }
    }

    /**
     * Checks the spot of the building being placed and tints its footprint for it.
     */
    public void updatePlacement() {
        if (placingActor != null) {
            TileState state = placingActor.getVillageObject().getState();
            // Checks the spot again at the current tile, for example after the grid changed under
            // it.
            moveToTile(placingActor, state.getTileX(), state.getTileY());
        }
    }

    public boolean isPlacing() {
        return placingActor != null;
    }

    public void removePlacingActor(com.badlogic.gdx.f.a.b_2 actor) {
        groundLayer.c(actor);
        if (actor == placingActor) {
            placingActor = null;
        }
        // Both flags are cleared even when the actor was not the one being placed.
        placementValid = false;
        dragging = false;
    }

    /**
     * Another one of the kind can still be added: its icon rises from the building being placed and
     * fades.
     */
    public void playAddEffect(AddEffectKind kind) {
        // The building being placed wins over the selection; with neither, no icon shows.
        VillageObject at = placingActor != null ? placingActor : selected;
        if (at == null) {
            return;
        }
        // A new icon is made on each call, and the last step of its action sequence takes it off
        // the effect layer again.
        final SpriteActor icon = new SpriteActor(resources.getActiveIcon(kind));
        icon.a(at.j(), at.k());
        icon.a(a_2.a(a_2.b(0.0F, 40.0F, 0.8F), a_2.b(0.4F), a_2.a(new Runnable() {
            @Override
            public void run() {
                effectLayer.c(icon);
            }
        })));
        effectLayer.b(icon);
    }

    private void removePlacing() {
        if (placingActor != null) {
            removePlacingActor(placingActor);
        }
    }

    /**
     * Searches rings around the given tile for a spot the footprint fits on; the tile itself when
     * none does.
     */
    private int[] findFreeSpot(TileHolder tile, int tileX, int tileY) {
        // Each radius checks only the cells whose larger offset equals it: radius 0 is the tile
        // itself, radius 1 the eight around it; within a ring, smaller dx and then smaller dy are
        // found first.
        for (int radius = 0; radius < 44; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    if (Math.max(Math.abs(dx), Math.abs(dy)) == radius
                            && village.canPlaceAt(tile, tileX + dx, tileY + dy)) {
                        return new int[] { tileX + dx, tileY + dy };
                    }
                }
            }
        }
        // After radius 43 the given tile is returned even though it does not fit, and moveToTile
        // then shows it as blocked.
        return new int[] { tileX, tileY };
    }

    /**
     * Shows the building on the given tile and marks whether the village's grid lets it stand
     * there; the building tints its footprint green or red for it.
     */
    private void moveToTile(VillageObject actor, int tileX, int tileY) {
        TileState state = actor.getVillageObject().getState();
        // The stage position depends on the footprint width as well as the tile, for both x and y.
        placeX = IsoCoordinates.tileToPixelX(state.getWidth(), tileX, tileY);
        placeY = IsoCoordinates.tileToPixelY(state.getWidth(), tileX, tileY);
        actor.a(placeX, placeY);
        // The spot is checked before tinting, so the tint shows the result of this check.
        actor.checkPlacement(tileX, tileY);
        actor.updateTint();
        // Only the building being placed has its tile state moved here; a dragged building keeps
        // its old state until dropSelected.
        if (actor == placingActor) {
            state.setPosition(tileX, tileY);
            // The placement counts as valid exactly when the check left the building idle.
            placementValid = actor.isIdle();
            // the OK and cancel cards go along under the building being placed
            game.getScreenManager().getDeployLayer().placeCards(actor, placeX, placeY);
        }
    }

    /**
     * Ends a drag of the selected building. A valid spot moves it in the village and tells the
     * server; an occupied spot puts it back on the tile it was lifted from.
     */
    private void dropSelected(boolean commit) {
        // Both flags are cleared before the early returns, so no path leaves a drag half open.
        dragging = false;
        placementValid = false;
        if (selected == null || village == null) {
            return;
        }
        // A wall row is dropped through the placer instead of the single building path.
        if (selected == wallGroup) {
            dropWallRow(commit);
            return;
        }
        TileHolder tile = selected.getVillageObject();
        TileState state = tile.getState();
        // The target tile is worked out from where the actor now stands, which moveToTile set on
        // the last drag step.
        int tileX = IsoCoordinates.tileXOf(tile, selected.j(), selected.k());
        int tileY = IsoCoordinates.tileYOf(tile, selected.j(), selected.k());
        // Short-circuit order matters: moveUnit runs only after canPlaceAt passes, and a press
        // that never moved is put back rather than sent.
        if (commit && moved && village.canPlaceAt(tile, tileX, tileY) && village.moveUnit(tile, tileX, tileY)) {
            // The command is queued only once the village has accepted the move.
            game.addBuildingAction(CommandFactory.placeBuilding(village, tile.getId(), tileX, tileY));
            moveToTile(selected, tileX, tileY);
        } else {
            // The tile state is reset before moving the actor, so the actor and the state agree on
            // the start tile.
            state.setPosition(startTileX, startTileY);
            moveToTile(selected, startTileX, startTileY);
        }
        selected.setIdle(true);
        selected.updateTint();
        // Reset so the next press starts with no movement counted.
        moved = false;
    }

    // ---- camera ----

    public void focusOn(float x, float y) {
        com.badlogic.gdx.graphics.a_2 stageCamera = k();
        // The camera is moved first and then clamped, so a point near the edge may not end up
        // centred.
        stageCamera.position.set(x, y, 0);
        camera.clampCamera();
    }

    public void focusTile(int tileX, int tileY) {
        focusOn(IsoCoordinates.gridToPixelX(tileX, tileY), IsoCoordinates.gridToPixelY(tileX, tileY));
    }

    public void shakeCamera(float amplitude) {
        camera.shake(amplitude);
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    public void pauseAnimation() {
        camera.stopShake();
        camera.setFlinging(false);
    }

    // ---- touches on the map ----

    public void touchDownOnMap(int screenX, int screenY, int pointer) {
        // With input, enabled or active off, the press is dropped entirely and no pointer id is
        // recorded.
        if (!inputEnabled || !enabled || !active) {
            return;
        }
        // The first free id is taken; a pointer already recorded as first is not also recorded as
        // second.
        if (firstTouchId == -1) {
            firstTouchId = pointer;
        } else if (secondTouchId == -1 && pointer != firstTouchId) {
            secondTouchId = pointer;
        }
        a(touchPoint.a(screenX, screenY));
        lastX = touchPoint.g;
        lastY = touchPoint.h;
        downX = lastX;
        downY = lastY;
        // The detector always sees the press, so a later pan or pinch can start from it.
        gestures.touchDown(screenX, screenY, pointer, 0);
        // The hit is the nearest VillageObject at the touched stage point, or null.
        VillageObject hit = findObject(b(lastX, lastY, true));
        moved = false;
        // A press on any wall of the selected row counts as a press on the whole group, and the
        // tile under the finger becomes the drag's base.
        if (wallGroup != null && selected == wallGroup && wallGroup.getWalls().contains(hit, true)) {
            hit = wallGroup;
            wallTileX = (int) Math.floor(IsoCoordinates.pixelToGridX(lastX, lastY));
            wallTileY = (int) Math.floor(IsoCoordinates.pixelToGridY(lastX, lastY));
        }
        // A drag starts only for the first pointer, while editing, and only on the selection or
        // the building being placed.
        if (pointer == firstTouchId && editing && hit != null && (hit == selected || hit == placingActor)) {
            dragging = true;
            placementValid = true;
            // Only a single building records its start tile; a wall row keeps its offset in the
            // placer.
            if (hit == selected && hit != wallGroup) {
                TileState state = selected.getVillageObject().getState();
                startTileX = state.getTileX();
                startTileY = state.getTileY();
            }
        }
    }

    public void touchDraggedOnMap(int screenX, int screenY, int pointer) {
        if (!inputEnabled || !enabled || !active) {
            return;
        }
        a(touchPoint.a(screenX, screenY));
        float x = touchPoint.g;
        float y = touchPoint.h;
        // The travel is summed over both axes: 5 across and 4 up is 9 and counts as moved, while 4
        // and 4 is 8 and does not.
        if (Math.abs(x - downX) + Math.abs(y - downY) > 8.0F) {
            moved = true;
        }
        // A wall row is only dragged while no shop building is being placed.
        if (dragging && pointer == firstTouchId && selected == wallGroup && placingActor == null) {
            int tileX = (int) Math.floor(IsoCoordinates.pixelToGridX(x, y));
            int tileY = (int) Math.floor(IsoCoordinates.pixelToGridY(x, y));
            // The placer hears only tile changes: going from (10, 4) to (12, 4) sends moveDrag(2,
            // 0), and its result says whether the row fits there.
            if (tileX != wallTileX || tileY != wallTileY) {
                WallLinePlacer placer = village.getWallPlacer();
                wallGroup.setIdle(placer.moveDrag(tileX - wallTileX, tileY - wallTileY));
                wallGroup.previewMove(placer.getDragX(), placer.getDragY());
                wallTileX = tileX;
                wallTileY = tileY;
            }
        } else if (dragging && pointer == firstTouchId) {
            VillageObject target = placingActor != null ? placingActor : selected;
            if (target != null) {
                int tileX = (int) Math.floor(IsoCoordinates.pixelToGridX(x, y));
                int tileY = (int) Math.floor(IsoCoordinates.pixelToGridY(x, y));
                // Any building drag step counts as moved, so the drop is committed even under the
                // 8-unit threshold.
                moved = true;
                moveToTile(target, tileX, tileY);
            }
        } else {
            // Touches that move no building pan or zoom the camera.
            gestures.touchDragged(screenX, screenY, pointer);
        }
        lastX = x;
        lastY = y;
    }

    public void touchUpOnMap(int screenX, int screenY, int pointer) {
        // The lift is converted and handled even while the map is disabled, so held pointers are
        // always released.
        a(touchPoint.a(screenX, screenY));
        gestures.touchUp(screenX, screenY, pointer, 0);
        // A shop building stays where it was let go and waits for OK or cancel; only the drag
        // ends.
        if (dragging && pointer == firstTouchId) {
            if (placingActor != null) {
                dragging = false;
                placementValid = placingActor.isIdle();
            } else {
                dropSelected(true);
            }
        } else if (!moved && pointer == firstTouchId && battle != null) {
            deployAt(touchPoint.g, touchPoint.h);
        } else if (!moved && pointer == firstTouchId && placingActor == null) {
            VillageObject hit = findObject(b(touchPoint.g, touchPoint.h, true));
            if (hit != null) {
                select(hit, false, EditMode.EDIT);
            } else {
                clearSelection();
            }
        }
        // Ids are freed only after handling, so the checks above still see the lifted pointer as
        // first.
        if (pointer == firstTouchId) {
            firstTouchId = -1;
        } else if (pointer == secondTouchId) {
            secondTouchId = -1;
        }
    }

    /**
     * Lets go of a press held on the map: a drag in progress ends where it started.
     */
    public void stopHold() {
        // A drag of the selected building is cancelled back to its start tile; a shop building
        // keeps its spot.
        if (dragging && selected != null && placingActor == null) {
            dropSelected(false);
        }
        dragging = false;
        // Both ids are forgotten even if their fingers are still down.
        firstTouchId = -1;
        secondTouchId = -1;
    }

    private VillageObject findObject(com.badlogic.gdx.f.a.b_2 actor) {
        // Repeats actor.g() until a VillageObject or null turns up, so a miss gives null.
        while (actor != null && !(actor instanceof VillageObject)) {
            actor = actor.g();
        }
        return (VillageObject) actor;
    }

    /**
     * Reports the press as handled whenever input is enabled, even when the map ignored it.
     */
    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        touchDownOnMap(screenX, screenY, pointer);
        return inputEnabled;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer) {
        touchDraggedOnMap(screenX, screenY, pointer);
        return inputEnabled;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        touchUpOnMap(screenX, screenY, pointer);
        return inputEnabled;
    }

    // ---- frame ----

    @Override
    public void a(float delta) {
        // The stage and the controller use the scaled delta, while the camera below gets the raw
        // one.
        float scaled = delta * timeScale;
        super.a(scaled);
        // the shown village (or the battle on it) advances one tick a frame, as the FPS screen's does
        game.getGameState().stopCurrent();
        // The camera is only updated while a village is shown.
        if (village != null) {
            camera.update(delta, village);
        }
        // A battle updates its army, otherwise the village's effects run.
        if (battle != null) {
            controller.updateArmy(scaled);
        } else {
            controller.updateEffects(scaled);
        }
    }

    /**
     * Draws the map back to front inside the batch the screen has begun.
     */
    @Override
    public void a() {
        // Draws in a fixed order: ground, shadows, objects and the sky below, then the stage's
        // root, then actors, buildings, the sky above and the texts.
        h batch = j();
        com.badlogic.gdx.graphics.a_2 stageCamera = k();
        stageCamera.a();
        batch.a(stageCamera.f);
        controller.renderGround(batch);
        controller.renderShadows(batch);
        controller.renderObjects(batch);
        controller.renderSkyBelow(batch);
        // The root's actors are drawn only when root.i() holds.
        if (root.i()) {
            root.a(batch, 1.0F);
        }
        controller.renderActors(batch);
        controller.renderBuildings(batch);
        controller.renderSkyOver(batch);
        controller.renderFloatingText(batch);
        controller.renderText(batch, 0.0F);
    }

    /**
     * Drops the effects when the screen goes to the background; the village stays.
     */
    public void disposeAll() {
        // The effects and icons go and the camera's shake and fling stop, but the village and
        // selection stay.
        controller.clearEffects();
        effectLayer.z();
        pauseAnimation();
    }

    public void destroy() {
        // Selection and placement end while the village is still set, before the controller is
        // reset and the layers are emptied.
        clearSelection();
        removePlacing();
        controller.resetAll();
        groundLayer.z();
        effectLayer.z();
        village = null;
        battle = null;
        // isLoaded reports false until the next showVillage.
        loaded = false;
        d();
    }
}

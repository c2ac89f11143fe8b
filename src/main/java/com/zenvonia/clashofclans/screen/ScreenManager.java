/*
 * Builds and owns one instance of each screen, and stores the layer objects that those screens are
 * later given. The constructor creates a single batch first and then each screen with it, so every
 * screen shares that batch; the loading screen also receives this manager. Layer objects arrive
 * later through the setters and are only stored here. The remaining methods forward to the
 * screens: setGameSession applies a session to each one, the show and reset helpers forward to the
 * village screen, and disposeAll releases the batch and every screen.
 */
package com.zenvonia.clashofclans.screen;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.battle.BattleHud;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.battle.DeployLayer;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.battle.VillageInputLayer;
import com.zenvonia.clashofclans.scene.pick.MapStage;
import com.zenvonia.clashofclans.scene.pick.PickStage;
import com.zenvonia.clashofclans.village.GameSession;

public class ScreenManager {
    protected LoadingScreen loadingScreen;
    protected BattleScreen battleScreen;
    protected BattleScreen2 battleScreen2;
    protected AttackScreen attackScreen;
    protected FpsScreen fpsScreen;
    protected VillageScreen villageScreen;
    /**
     * Shared by all six screens; createBatch creates it once and disposeAll releases it.
     */
    protected com.badlogic.gdx.graphics.g2d.h batch;
    public ButtonPanel buttonPanel;
    public DeployLayer deployLayer;
    public HomeScreen homeScreen;
    public ActionController villageView;
    public VillageEditor villageEditor;
    public VillageInputLayer inputLayer;
    public BattleHud popupView;
    public com.zenvonia.clashofclans.battle.BattleScreen battleLayer;
    public com.zenvonia.clashofclans.battle.AttackScreen attackView;
    public PickStage statusView;
    public MapStage modeState;
    private GameContext gameContext;
    private GameResources resources;

    /**
     * createBatch must stay first, because every later create method passes this.batch, which is
     * still null before it runs.
     */
    public ScreenManager(GameContext gameContext) {
        this.gameContext = gameContext;
        this.resources = gameContext.getViewRoot();
        this.createBatch();
        this.createVillageScreen();
        this.createPopupManager();
        this.createBattleScreen();
        this.createAttackScreen();
        this.createMainHandler();
        this.createOverlay();
    }

    public void createBatch() {
        this.batch = new com.badlogic.gdx.graphics.g2d.h();
    }

    /**
     * The loading screen receives this manager as well as the context and batch.
     */
    public void createMainHandler() {
        this.loadingScreen = new LoadingScreen(this, this.gameContext, this.batch);
    }

    public void createOverlay() {
        this.fpsScreen = new FpsScreen(this.gameContext, this.batch);
    }

    public void createVillageScreen() {
        this.villageScreen = new VillageScreen(this.gameContext, this.batch);
    }

    /**
     * Builds the BattleScreen instance held in battleScreen, which getPopupManager returns.
     */
    public void createPopupManager() {
        this.battleScreen = new BattleScreen(this.gameContext, this.batch);
    }

    public void createBattleScreen() {
        this.battleScreen2 = new BattleScreen2(this.gameContext, this.batch);
    }

    public void createAttackScreen() {
        this.attackScreen = new AttackScreen(this.gameContext, this.batch);
    }

    /**
     * Like the other setters, only stores the reference; nothing here passes a layer on to a
     * screen's initScreens.
     */
    public void setButtonPanel(ButtonPanel buttonPanel) {
        this.buttonPanel = buttonPanel;
    }

    public void setDeployLayer(DeployLayer deployLayer) {
        this.deployLayer = deployLayer;
    }

    public void setHomeScreen(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    public void setActionController(ActionController actionController) {
        this.villageView = actionController;
    }

    public void setVillageEditor(VillageEditor villageEditor) {
        this.villageEditor = villageEditor;
    }

    public void setInputLayer(VillageInputLayer villageInputLayer) {
        this.inputLayer = villageInputLayer;
    }

    public void setPopupView(BattleHud popupView) {
        this.popupView = popupView;
    }

    public void setBattleLayer(com.zenvonia.clashofclans.battle.BattleScreen layers) {
        this.battleLayer = layers;
    }

    public void setAttackView(com.zenvonia.clashofclans.battle.AttackScreen attackView) {
        this.attackView = attackView;
    }

    public void setPickStage(PickStage statusView) {
        this.statusView = statusView;
    }

    public void setMapStage(MapStage modeState) {
        this.modeState = modeState;
    }

    public BattleScreen getPopupManager() {
        return this.battleScreen;
    }

    /**
     * Returns BattleScreen2.
     */
    public BattleScreen2 getBattleScreen2() {
        return this.battleScreen2;
    }

    public AttackScreen getAttackScreen() {
        return this.attackScreen;
    }

    public VillageScreen getVillageScreen() {
        return this.villageScreen;
    }

    public LoadingScreen getMainHandler() {
        return this.loadingScreen;
    }

    public FpsScreen getOverlayScreen() {
        return this.fpsScreen;
    }

    public ButtonPanel getButtonPanel() {
        return this.buttonPanel;
    }

    public DeployLayer getDeployLayer() {
        return this.deployLayer;
    }

    public HomeScreen getHomeScreen() {
        return this.homeScreen;
    }

    public ActionController getActionController() {
        return this.villageView;
    }

    public VillageEditor getVillageEditor() {
        return this.villageEditor;
    }

    public VillageInputLayer getInputLayer() {
        return this.inputLayer;
    }

    /**
     * Returns the replay stage the battle replay screen draws over the battle.
     */
    public BattleHud getResultPanel() {
        return this.popupView;
    }

    public com.zenvonia.clashofclans.battle.BattleScreen getBattleScreen() {
        return this.battleLayer;
    }

    public com.zenvonia.clashofclans.battle.AttackScreen getAttackView() {
        return this.attackView;
    }

    public PickStage getPickStage() {
        return this.statusView;
    }

    public MapStage getMapStage() {
        return this.modeState;
    }

    /**
     * Delegates to the village screen's editor without a null check, so it must not be called
     * after disposeAll.
     */
    public boolean isInMainScene() {
        return this.villageScreen.isOverlayOpen();
    }

    public void resetScreens() {
        this.villageScreen.hideScreens();
    }

    /**
     * The village screen resets its layers here; the applyState methods of BattleScreen2 and
     * AttackScreen are empty, and BattleScreen receives the session through updateScoreLabel
     * instead.
     */
    public void setGameSession(GameSession gameSession) {
        this.villageScreen.applyState(gameSession);
        this.battleScreen2.applyState(gameSession);
        this.attackScreen.applyState(gameSession);
        this.battleScreen.updateScoreLabel(gameSession);
    }

    /**
     * Shows the village screen's layers again and then dismisses the FPS screen's banner.
     */
    public void refreshOverlay() {
        this.villageScreen.showScreens();
        this.fpsScreen.dismissBanner();
    }

    /**
     * Releases the shared batch first, then each screen. The village, second battle and attack
     * screens null their layer fields here, so calls that reach those layers, such as
     * isInMainScene, must not follow.
     */
    public void disposeAll() {
        this.batch.e();
        this.loadingScreen.release();
        this.villageScreen.disposeScreens();
        this.battleScreen.disposeAll();
        this.battleScreen2.disposeScreens();
        this.attackScreen.disposeScreens();
        this.fpsScreen.disposeAll();
    }
}

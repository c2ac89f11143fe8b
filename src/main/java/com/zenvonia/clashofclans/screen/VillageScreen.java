/*
 * Runs the village screen, built from six layers given through initScreens: button panel, action
 * controller, input layer, home screen, deploy layer and village editor. applyState and enter
 * reset those layers for a new session or a newly shown village. hideScreens and showScreens,
 * triggered from ScreenManager, switch the layers between two states. The back key walks an
 * ordered chain of open panels and dialogs and acts on the first match. Each frame all layers act
 * before any draw, and the last two draws swap order during certain tutorial steps.
 */
package com.zenvonia.clashofclans.screen;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.p;
import com.badlogic.gdx.utils.an;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.battle.DeployLayer;
import com.zenvonia.clashofclans.battle.HomeScreen;
import com.zenvonia.clashofclans.battle.TransitionPhase;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.battle.VillageInputLayer;
import com.zenvonia.clashofclans.net.NetworkManager;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.battle.screen.PanelState;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.ui.widget.TroopImage;
import com.zenvonia.clashofclans.ui.widget.TroopImageButton;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.Village;

public class VillageScreen
extends p
implements ScreenWithType {
    private com.badlogic.gdx.graphics.g2d.h batch;
    /**
     * Static like the sibling screens' indices; initScreens sets it to 4 and topLayerIndex to 5.
     */
    public static int layerIndex;
    public static int topLayerIndex;
    private VillageEditor villageEditor;
    private ActionController actionController;
    private HomeScreen homeScreen;
    private VillageInputLayer inputLayer;
    private DeployLayer deployLayer;
    private ButtonPanel buttonPanel;
    private GameContext gameContext;

    public VillageScreen(GameContext gameContext, com.badlogic.gdx.graphics.g2d.h batch) {
        this.gameContext = gameContext;
        this.setRenderer(batch);
    }

    public void setRenderer(com.badlogic.gdx.graphics.g2d.h renderer) {
        this.batch = renderer;
    }

    /**
     * Must run before a(float) and handleBackPressed, which use several layers without null
     * checks.
     */
    public void initScreens(ButtonPanel uiGroup, DeployLayer effectsScreen, HomeScreen hudScreen, ActionController villageScreen, VillageEditor overlayScreen, VillageInputLayer menuScreen) {
        this.buttonPanel = uiGroup;
        this.deployLayer = effectsScreen;
        this.homeScreen = hudScreen;
        this.actionController = villageScreen;
        this.villageEditor = overlayScreen;
        this.inputLayer = menuScreen;
        this.a(uiGroup);
        this.a(villageScreen);
        this.a(menuScreen);
        this.a(hudScreen);
        this.a(effectsScreen);
        this.a(overlayScreen);
        layerIndex = 4;
        topLayerIndex = 5;
    }

    /**
     * Every layer call is null-guarded, so this can run before initScreens. It also switches the
     * editor to NORMAL mode, which handleBackPressed requires before it acts.
     */
    public void applyState(GameSession gameSession) {
        this.notifyOverlay(gameSession.getMainScene());
        if (this.actionController != null) {
            this.actionController.restart();
        }
        if (this.villageEditor != null) {
            this.villageEditor.setMode(TransitionPhase.NORMAL);
        }
        if (this.homeScreen != null) {
            this.homeScreen.initAnimations();
        }
        if (this.buttonPanel != null) {
            this.buttonPanel.resetAll();
        }
        if (this.deployLayer != null) {
            this.deployLayer.resetState();
        }
        if (this.inputLayer != null) {
            this.inputLayer.resetAndReplace();
        }
    }

    /**
     * The editor shows the village first; then the controller, input layer, home screen, deploy
     * layer and button panel are reset in that order, and the network flags are updated last.
     */
    public void enter(Village village) {
        this.notifyOverlay(village);
        this.refreshVillage();
        this.refreshTutorial();
        this.refreshHud();
        this.refreshEffects();
        this.refreshUi();
        NetworkManager.getInstance().updateFlags();
    }

    public void notifyOverlay(Village village) {
        if (this.villageEditor != null) {
            this.villageEditor.showVillage(village);
        }
    }

    public void refreshVillage() {
        if (this.actionController != null) {
            this.actionController.resetAll();
        }
    }

    public void refreshTutorial() {
        if (this.inputLayer != null) {
            this.inputLayer.reset();
        }
    }

    public void refreshHud() {
        if (this.homeScreen != null) {
            this.homeScreen.initCounters();
        }
    }

    public void refreshEffects() {
        if (this.deployLayer != null) {
            this.deployLayer.reset();
        }
    }

    public void refreshUi() {
        if (this.buttonPanel != null) {
            this.buttonPanel.resetState();
        }
    }

    /**
     * True only in guide mode. Because && binds tighter than ||, HERO_NAME alone is enough, while
     * BATTLE also needs a panel state other than BATTLE_SINGLE_SELECT and no home unit in the
     * controller.
     */
    public boolean isBattleInProgress() {
        boolean inProgress = false;
        if (this.gameContext.isGuideMode()) {
            TutorialPhase tutorialPhase = this.gameContext.getGuidePhase();
            PanelState panelState = this.gameContext.getGuideStepPanel();
            // Example: phase BATTLE, a panel state that is not single-select and hasHomeUnit false
            // give true, while the same with hasHomeUnit true gives false. Through short-circuit
            // evaluation the controller is only queried for BATTLE.
            if (tutorialPhase == TutorialPhase.BATTLE && panelState != PanelState.BATTLE_SINGLE_SELECT && !this.actionController.hasHomeUnit() || tutorialPhase == TutorialPhase.HERO_NAME) {
                inProgress = true;
            }
        }
        return inProgress;
    }

    public void registerInput() {
        com.badlogic.gdx.h.d.a(this);
    }

    public void unregisterInput() {
        com.badlogic.gdx.h.d.b(true);
    }

    /**
     * Dereferences the editor without a check, so it must not be called after disposeScreens.
     */
    public boolean isOverlayOpen() {
        return this.villageEditor.isEditable();
    }

    @Override
    public boolean a(int keyCode) {
        boolean handled;
        // 4 is the Android back key
        if (keyCode == 4) {
            this.handleBackPressed();
            handled = true;
        } else {
            handled = super.a(keyCode);
        }
        return handled;
    }

    /**
     * Checks run in a fixed order and the first match wins. Guide mode, a home panel on top, or a
     * non-normal editor swallow the press. An active quest panel or hero panel is answered through
     * its own button handler, and any other active quest also swallows the press.
     */
    public void handleBackPressed() {
        if (this.gameContext.isGuideMode()) {
            return;
        }
        if (this.actionController != null && this.actionController.isHomeOnTop()) {
            return;
        }
        if (this.villageEditor != null && !this.villageEditor.isNormalMode()) {
            return;
        }
        if (this.buttonPanel != null && this.buttonPanel.isQuestPanelActive()) {
            this.buttonPanel.onRateLaterClicked();
            return;
        }
        if (this.buttonPanel != null && this.buttonPanel.isHeroPanelActive()) {
            this.buttonPanel.onHeroLevelUpOkClicked();
            return;
        }
        if (this.buttonPanel != null && this.buttonPanel.hasActiveQuest()) {
            return;
        }
        an<b_2> panels = this.actionController.getRootGroup().A();
        int count = panels.b;
        // With no panels open, a ready input-layer slot closes the chat dialog; otherwise the
        // controller's main menu is shown.
        if (count <= 0) {
            if (this.inputLayer.isSlotReady()) {
                this.inputLayer.closeChatDialog();
            } else {
                this.showMainMenu();
            }
            return;
        }
        // Reads the last child, for example index 1 when count is 2; the cast requires that child
        // to be an AbstractPanel.
        TroopImage troopImage = ((AbstractPanel)panels.a(count - 1)).getPanelOwner();
        // When the owning image is still shown, the back press is treated as its release, and
        // buttons and buildings take separate paths.
        if (troopImage != null && troopImage.i()) {
            if (troopImage instanceof TroopImageButton) {
                TroopImageButton troopImageButton = (TroopImageButton)troopImage;
                this.actionController.onPanelChanged(troopImageButton);
            } else {
                this.actionController.onBuildingReleased(troopImage);
            }
            return;
        }
        // Reached when the panel has no owner or the owner's i() returns false; even here the
        // troop queue panel is kept.
        this.selectTrainedUnit(panels, count);
    }

    /**
     * Removes child n-1 of the group unless it is the controller's troop queue; n must be the
     * group's size.
     */
    public void selectTrainedUnit(an<b_2> panelGroup, int n) {
        AbstractPanel abstractPanel = (AbstractPanel)panelGroup.a(n - 1);
        if (abstractPanel != this.actionController.getTroopQueue()) {
            this.actionController.removeUnit(abstractPanel);
        }
    }

    public void showMainMenu() {
        this.actionController.showMainMenu();
    }

    @Override
    public void a(int width, int height) {
    }

    /**
     * Runs registerInput and then unregisterInput, enables edit texts, re-enables editor input and
     * has the home screen restore its edit selection.
     */
    @Override
    public void a() {
        this.registerInput();
        this.unregisterInput();
        this.gameContext.enableEditTexts();
        if (this.villageEditor != null) {
            this.villageEditor.setInputEnabled(true);
        }
        if (this.homeScreen != null) {
            this.homeScreen.restoreEditSelection();
            Village village = this.gameContext.getGameState().getCurrentScene();
            // The medals arrow shows only outside guide mode, while the network is not ready, and
            // for a town hall of level 2 or more; a level 1 village or a null scene skips it.
            if (!this.gameContext.isGuideMode() && !this.gameContext.isNetworkReady() && village != null && village.getTownHallLevel() >= 2) {
                this.homeScreen.showMedalsArrow();
            }
        }
    }

    /**
     * pauseResources releases the layers first and edit texts are disabled after; c only disables
     * edit texts.
     */
    @Override
    public void b() {
        this.pauseResources();
        this.gameContext.disableEditTexts();
    }

    @Override
    public void c() {
        this.gameContext.disableEditTexts();
    }

    @Override
    public void d() {
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.NON_BATTLE_SCREEN;
    }

    /**
     * Resets the input state, resets the controller's battle and hides the medals arrow;
     * showScreens is its counterpart, disabling input, reloading the battle and stopping the
     * editor hold.
     */
    public void hideScreens() {
        if (this.inputLayer != null) {
            this.inputLayer.resetInputState();
        }
        if (this.actionController != null) {
            this.actionController.resetBattle();
        }
        if (this.homeScreen != null) {
            this.homeScreen.hideMedalsArrow();
        }
    }

    public void showScreens() {
        if (this.inputLayer != null) {
            this.inputLayer.disableInput();
        }
        if (this.actionController != null) {
            this.actionController.reloadBattle();
        }
        if (this.villageEditor != null) {
            this.villageEditor.stopHold();
        }
    }

    /**
     * Edit texts are disabled before the layers are released. Each field is nulled after release,
     * so a second call only disables edit texts again.
     */
    public void disposeScreens() {
        this.gameContext.disableEditTexts();
        if (this.homeScreen != null) {
            this.homeScreen.e();
            this.homeScreen = null;
        }
        if (this.deployLayer != null) {
            this.deployLayer.e();
            this.deployLayer = null;
        }
        if (this.actionController != null) {
            this.actionController.clearAll();
            this.actionController = null;
        }
        if (this.villageEditor != null) {
            this.villageEditor.destroy();
            this.villageEditor = null;
        }
        if (this.inputLayer != null) {
            this.inputLayer.release();
            this.inputLayer = null;
        }
        if (this.buttonPanel != null) {
            this.buttonPanel.e();
            this.buttonPanel = null;
        }
    }

    /**
     * Unlike disposeScreens, this keeps the layer references, so applyState or enter can still
     * reach the layers afterwards.
     */
    public void pauseResources() {
        if (this.homeScreen != null) {
            this.homeScreen.n();
        }
        if (this.deployLayer != null) {
            this.deployLayer.n();
        }
        if (this.actionController != null) {
            this.actionController.dispose();
        }
        if (this.villageEditor != null) {
            this.villageEditor.disposeAll();
        }
        if (this.inputLayer != null) {
            this.inputLayer.clearAll();
        }
        if (this.buttonPanel != null) {
            this.buttonPanel.hideAll();
        }
    }

    @Override
    public void a(float delta) {
        // Needs all six layers set. Every layer acts or updates before any draw, so all draws show
        // this frame's state; the editor is drawn first, then the deploy layer, home screen and
        // input layer.
        com.badlogic.gdx.graphics.f gl = com.badlogic.gdx.h.g;
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        gl.glClear(16384);
        this.batch.b();
        this.buttonPanel.act(delta);
        this.inputLayer.act(delta);
        this.homeScreen.act(delta);
        this.deployLayer.act(delta);
        this.actionController.update(delta);
        this.villageEditor.act(delta);
        this.villageEditor.draw();
        this.deployLayer.draw();
        this.homeScreen.draw();
        this.inputLayer.draw();
        // during these tutorial steps the action controller is drawn above the button panel
        if (this.isBattleInProgress()) {
            this.buttonPanel.draw();
            this.actionController.render();
        } else {
            this.actionController.render();
            this.buttonPanel.draw();
        }
        this.batch.c();
    }
}

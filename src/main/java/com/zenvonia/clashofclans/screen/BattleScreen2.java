/*
 * Battle-screen counterpart of AttackScreen, with the same three-layer setup, per-frame update and
 * draw, and two-step teardown, but with a BattleHud in place of the attack view. showDialog is the
 * entry point for a battle: it shows the battle in the editor, starts it on the HUD with its
 * building data, and resets the controller. Every key press is consumed, and the back key has no
 * effect because handleBackPressed is empty.
 */
package com.zenvonia.clashofclans.screen;

import com.badlogic.gdx.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.battle.BattleHud;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.battle.state.BuildingData;

public class BattleScreen2
extends p
implements ScreenWithType {
    private com.badlogic.gdx.graphics.g2d.h batch;
    /**
     * Static and separate from AttackScreen.layerIndex; initScreens sets it to 2.
     */
    public static int layerIndex = 0;
    private ActionController actionController;
    private BattleHud battleLayer;
    private VillageEditor villageEditor;
    private GameContext gameContext;

    public BattleScreen2(GameContext gameContext, com.badlogic.gdx.graphics.g2d.h batch) {
        this.gameContext = gameContext;
        this.setRenderer(batch);
    }

    public void setRenderer(com.badlogic.gdx.graphics.g2d.h renderer) {
        this.batch = renderer;
    }

    /**
     * Required before a(float), which uses the HUD, controller and editor without null checks.
     */
    public void initScreens(BattleHud battleScreen, ActionController overlayScreen, VillageEditor popupScreen) {
        this.battleLayer = battleScreen;
        this.actionController = overlayScreen;
        this.villageEditor = popupScreen;
        this.a(overlayScreen);
        this.a(battleScreen);
        this.a(popupScreen);
        layerIndex = 2;
    }

    /**
     * Ignores the session, yet ScreenManager.setGameSession still calls it along with the other
     * screens.
     */
    public void applyState(GameSession gameSession) {
    }

    /**
     * Runs editor, then HUD, then controller; the same Battle goes both to the editor, with the
     * flag true, and to the HUD.
     */
    public void showDialog(Battle battleDialog, BuildingData buildingData) {
        this.showPopup(battleDialog);
        this.updateDialog(battleDialog, buildingData);
        this.refreshOverlay();
    }

    public void showPopup(Battle battleDialog) {
        this.villageEditor.showBattle(battleDialog, true);
    }

    public void updateDialog(Battle battleDialog, BuildingData buildingData) {
        this.battleLayer.startBattle(battleDialog, buildingData);
    }

    public void refreshOverlay() {
        this.actionController.resetAll();
    }

    @Override
    public void a(float delta) {
        // All layers update before any draw; draw order is editor, HUD, then controller, between
        // batch.b and batch.c.
        com.badlogic.gdx.graphics.f gl = com.badlogic.gdx.h.g;
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        gl.glClear(16384);
        this.batch.b();
        this.actionController.update(delta);
        this.battleLayer.act(delta);
        this.villageEditor.act(delta);
        this.villageEditor.draw();
        this.battleLayer.draw();
        this.actionController.render();
        this.batch.c();
    }

    public void registerInput() {
        com.badlogic.gdx.h.d.a(this);
    }

    public void unregisterInput() {
        com.badlogic.gdx.h.d.b(true);
    }

    @Override
    public void a(int width, int height) {
    }

    /**
     * Calls registerInput and then unregisterInput in that order, then re-enables editor input if
     * an editor is set.
     */
    @Override
    public void a() {
        this.registerInput();
        this.unregisterInput();
        if (this.villageEditor != null) {
            this.villageEditor.setInputEnabled(true);
        }
    }

    /**
     * Resets the HUD and disposes the controller and editor, skipping any that are null, without
     * clearing the references.
     */
    @Override
    public void b() {
        if (this.battleLayer != null) {
            this.battleLayer.reset();
        }
        if (this.actionController != null) {
            this.actionController.dispose();
        }
        if (this.villageEditor != null) {
            this.villageEditor.disposeAll();
        }
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    /**
     * Returning true for every key means the inherited key handler is never reached on this
     * screen.
     */
    @Override
    public boolean a(int keyCode) {
        // 4 is the Android back key; every key is consumed
        if (keyCode == 4) {
            this.handleBackPressed();
        }
        return true;
    }

    public void handleBackPressed() {
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.BATTLE_SCREEN;
    }

    /**
     * Nulls each field after release, so repeated calls do nothing.
     */
    public void disposeScreens() {
        if (this.battleLayer != null) {
            this.battleLayer.dispose();
            this.battleLayer = null;
        }
        if (this.actionController != null) {
            this.actionController.clearAll();
            this.actionController = null;
        }
        if (this.villageEditor != null) {
            this.villageEditor.destroy();
            this.villageEditor = null;
        }
    }
}

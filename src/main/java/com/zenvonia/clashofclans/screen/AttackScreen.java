/*
 * Drives a non-battle screen built from three layers: an attack view, an action controller and a
 * village editor, all handed in through initScreens after construction. Each frame the controller
 * is updated and the other two layers act, and then all three are drawn between the shared batch's
 * b and c calls. The Android back key passes through a chain of checks. It then either removes the
 * last panel in the controller's root group or sends the attack view home. Teardown has two
 * strengths: b calls the layers' release methods but keeps the references, while disposeScreens
 * releases the layers and nulls them.
 */
package com.zenvonia.clashofclans.screen;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.p;
import com.badlogic.gdx.utils.an;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.village.GameSession;

public class AttackScreen
extends p
implements ScreenWithType {
    private com.badlogic.gdx.graphics.g2d.h batch;
    /**
     * Static, so every instance shares it, and it holds whatever value the most recent initScreens
     * call set, which is 2.
     */
    public static int layerIndex = 0;
    private ActionController actionController;
    private com.zenvonia.clashofclans.battle.AttackScreen attackView;
    private VillageEditor villageEditor;
    private GameContext gameContext;

    public AttackScreen(GameContext gameContext, com.badlogic.gdx.graphics.g2d.h batch) {
        this.gameContext = gameContext;
        this.setRenderer(batch);
    }

    public void setRenderer(com.badlogic.gdx.graphics.g2d.h renderer) {
        this.batch = renderer;
    }

    /**
     * Must run before a(float), which uses all three layers without null checks. The layers go to
     * the inherited a in this order: controller, attack view, editor.
     */
    public void initScreens(com.zenvonia.clashofclans.battle.AttackScreen alertScreen, ActionController overlayScreen, VillageEditor popupScreen) {
        this.attackView = alertScreen;
        this.actionController = overlayScreen;
        this.villageEditor = popupScreen;
        this.a(overlayScreen);
        this.a(alertScreen);
        this.a(popupScreen);
        layerIndex = 2;
    }

    public void applyState(GameSession gameSession) {
    }

    /**
     * Order: the editor first shows the game state's current scene, then the attack view refreshes
     * with the flag, and last the controller is reset.
     */
    public void setAttackActive(boolean active) {
        this.refreshPopups();
        this.setAttackView(active);
        this.refreshVillage();
    }

    public void setAttackView(boolean active) {
        this.attackView.refreshAll(active);
    }

    public void refreshPopups() {
        // Only the editor is null-guarded here; the attack view and controller calls in the
        // sibling methods have no guard.
        if (this.villageEditor != null) {
            this.villageEditor.showVillage(this.gameContext.getGameState().getCurrentScene());
        }
    }

    public void refreshVillage() {
        this.actionController.resetAll();
    }

    public void registerInput() {
        com.badlogic.gdx.h.d.a(this);
    }

    public void unregisterInput() {
        com.badlogic.gdx.h.d.b(true);
    }

    /**
     * Takes the last of the n children, so n must be the group's size; for a size of 3 the panel
     * at index 2 is taken. The controller's troop queue panel is never removed, so a back press
     * with it last does nothing. The cast fails if that child is not an AbstractPanel.
     */
    public void selectTrainedUnit(an<b_2> panelGroup, int n) {
        AbstractPanel abstractPanel = (AbstractPanel)panelGroup.a(n - 1);
        if (abstractPanel != this.actionController.getTroopQueue()) {
            this.actionController.removeUnit(abstractPanel);
        }
    }

    /**
     * Guide mode, a home panel on top, or an editor that is not in normal mode each turn the back
     * press into a no-op.
     */
    public void handleBackPressed() {
        if (this.gameContext.isGuideMode()) {
            return;
        }
        if (this.actionController.isHomeOnTop()) {
            return;
        }
        if (!this.villageEditor.isNormalMode()) {
            return;
        }
        an<b_2> panels = this.actionController.getRootGroup().A();
        int count = panels.b;
        // Open panels take priority; only an empty root group reaches returnHome on the attack
        // view.
        if (count > 0) {
            this.selectTrainedUnit(panels, count);
        } else {
            this.showMainMenu();
        }
    }

    public void showMainMenu() {
        this.attackView.returnHome();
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
     * Each layer is skipped when null, but the fields stay set; only disposeScreens clears them.
     */
    @Override
    public void b() {
        if (this.attackView != null) {
            this.attackView.n();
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

    @Override
    public boolean a(int keyCode) {
        boolean handled;
        // 4 is the Android back key
        if (keyCode == 4) {
            this.handleBackPressed();
            handled = true;
        } else {
            // Keys other than back fall through to the inherited handler, and its result is
            // returned.
            handled = super.a(keyCode);
        }
        return handled;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.NON_BATTLE_SCREEN;
    }

    /**
     * Each reference is nulled after release, so a second call does nothing; a(float) must not run
     * afterwards because it dereferences these fields.
     */
    public void disposeScreens() {
        if (this.attackView != null) {
            this.attackView.e();
            this.attackView = null;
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

    @Override
    public void a(float delta) {
        // Clears to a zero color, then runs every layer's update or act before any draw, so all
        // three draw this frame's state. Draw order is editor, attack view, then controller, all
        // between batch.b and batch.c.
        com.badlogic.gdx.graphics.f gl = com.badlogic.gdx.h.g;
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        gl.glClear(16384);
        this.batch.b();
        this.actionController.update(delta);
        this.attackView.act(delta);
        this.villageEditor.act(delta);
        this.villageEditor.draw();
        this.attackView.draw();
        this.actionController.render();
        this.batch.c();
    }
}

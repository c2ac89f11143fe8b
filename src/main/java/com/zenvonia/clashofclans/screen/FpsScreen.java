package com.zenvonia.clashofclans.screen;

import com.badlogic.gdx.p;
import com.badlogic.gdx.utils.an;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.sim.Army;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.battle.controller.MapType;
import com.zenvonia.clashofclans.troopart.FpsResources;
import com.zenvonia.clashofclans.h.scene.FpsParticleManager;
import com.zenvonia.clashofclans.scene.pick.MapStage;
import com.zenvonia.clashofclans.scene.pick.PickStage;
import com.zenvonia.clashofclans.session.SlotState;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.ui.panel.BattleResultScreen;

/**
 * The FPS screen; manages its stages.
 * 
 * 
 */
public class FpsScreen extends p implements ScreenWithType {

  /**
   * Same stage layout as BattleScreen, with a BattleController rendering the map and a particle
   * manager built on top of it.
   */
  private GameContext                         owner;

  /** atlas. */
  private com.badlogic.gdx.graphics.g2d.h                  atlas;

  /** battle field stage. */
  private MapStage                       battleMap;

  /** village layer stage. */
  private PickStage                      villageLayer;

  /** battle controlling stage. */
  private ActionController                        battleInfo;

  /** battle menu overlay stage. */
  private ButtonPanel                     overlay;

  /** battle sub-screen controller. */
  private BattleController                      mapRenderer;

  /** battle particle controller. */
  private FpsParticleManager                     troopController;

  private SlotState                     cameraHelper = new SlotState();

  /** back pressed or not. */
  private boolean backPressed = false;

  /**
   * Ctor.
   * 
   * @param g
   *          game controller
   * @param a
   *          atlas
   */
  public FpsScreen(GameContext g, com.badlogic.gdx.graphics.g2d.h a) {
    this.owner = g;
    this.setAtlas(a);
  }

  /**
   * Set atlas.
   * 
   * @param a
   *          atlas
   */
  public void setAtlas(com.badlogic.gdx.graphics.g2d.h a) {
    atlas = a;

  }

  /**
   * Sets all to create renderers.
   * 
   * @param battleStage2
   *          battle stage
   * @param villageLayer2
   *          village layer stage
   * @param infoStage2
   *          info stage
   * @param controlStage2
   *          control menu stage
   */
  public void setup(MapStage battleStage2, PickStage villageLayer2, ActionController infoStage2,
                    ButtonPanel controlStage2) {
    battleMap = battleStage2;
    villageLayer = villageLayer2;
    battleInfo = infoStage2;
    overlay = controlStage2;

    // Stages are registered overlay, info, battle, village; createRenderers needs all four fields
    // set first.
    a(overlay);
    a(infoStage2);
    a(battleStage2);
    a(villageLayer2);

    createRenderers();
  }

  /**
   * create renderers of battle.
   */
  public void createRenderers() {
    // The controller must exist before the particle manager, which is given it.
    mapRenderer =
        new BattleController(owner, battleInfo, battleMap, villageLayer, overlay);
    troopController = new FpsParticleManager(owner, mapRenderer);
  }

  /**
   * Starts the battle controller with the current army and the given map type.
   */
  public void updateMapType(MapType type) {
    Army a = owner.getGameState().getPlanner().getSpawner();
    // Throws NullPointerException if setup has not run, since mapRenderer is null until then.
    this.mapRenderer.start(a, type);
  }

  @Override
  public void a(float delta) {
    com.badlogic.gdx.graphics.f gl = com.badlogic.gdx.h.g;
    gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
    gl.glClear(16384);

    atlas.b();

    // renderers
    mapRenderer.update(delta);

    atlas.c();
  }

  /**
   * @return mapRenderer
   */
  public BattleController getRenderer() {
    return mapRenderer;
  }

  /**
   * Attach to system input processor.
   */
  public void attachInput() {
    com.badlogic.gdx.h.d.a(this);
  }

  /**
   * Enable catch back key.
   */
  public void enableCatchBack() {
    com.badlogic.gdx.h.d.b(true);
  }

  @Override
  public boolean a(int keycode) {
    boolean ret;

    // 4 is the back key
    if (keycode == 4) {
      handleBack();
      ret = true;
    } else {
      ret = super.a(keycode);
    }

    return ret;
  }

  /**
   * Handles back action when play FPS.
   */
  public void handleBack() {
    // A null battleInfo fails this check, so the branches below may dereference it.
    if (!owner.isGuideMode() &&
        (battleInfo != null
        && (!battleInfo.isHomeOnTop() && !battleInfo.hasHomeUnit()))) {

      // After a back press, back only refreshes the screen, and only while the spell bar is not
      // full.
      if (backPressed) {
        if (!battleInfo.isSpellBarFull()) {
          battleInfo.refreshCurrentScreen();
        }
      } else {
        an troops = battleInfo.getRootGroup().A();
        int i = troops.b;
        if (i > 0) {
          selectTroop(troops, i);
        } else {
          battleInfo.goHome();
        }
      }
    }
  }

  /**
   * Selects the last of the given troops.
   * 
   * @param troops
   *          lineup
   * @param i
   *          count
   */
  public void selectTroop(an<com.badlogic.gdx.f.a.b_2> troops, int i) {
    // Picks the last panel, at index count-1; the queue is changed only if it differs.
    AbstractPanel c = (AbstractPanel) troops.a(i - 1);

    if (c != battleInfo.getTroopQueue()) {
      battleInfo.removeUnit(c);
    }
  }

  /**
   * Set back pressed or not.
   * 
   * @param back
   *          back pressed or not
   */
  public void setBackPressed(boolean back) {
    this.backPressed = back;
  }

  /**
   * 
   * @return is pressed back or not
   */
  public boolean isBackPressed() {
    return backPressed;
  }

  @Override
  public void a(int x, int y) {
  }

  @Override
  public void a() {
    attachInput();
    enableCatchBack();
    // Showing the screen clears the back state and re-enables the spell buttons.
    backPressed = false;
    activateSpellHud();
  }

  /**
   * Enable HUD spell buttons.
   */
  public void activateSpellHud() {
    BattleResultScreen s = battleInfo.getSpellBar();
    if (s != null) {
      s.setButtonsEnabled(true);
    }
  }

  @Override
  public void b() {
    // Stages are hidden before the HUD layer is disposed.
    refreshAll();

    FpsResources hud = owner.getHudLayer();
    if (hud != null) {
      hud.dispose();
    }
  }

  @Override
  public void c() {

  }

  @Override
  public void d() {
  }

  @Override
  public ScreenType getScreenType() {
    return ScreenType.FPS;
  }

  public void dismissBanner() {
    if (this.battleMap != null) {
      this.battleMap.pauseInput();
    }
  }

  /**
   * Disposes all stages.
   */
  public void disposeAll() {
    // Battle state is cleared before the stages are disposed; nulling each stage makes repeat
    // calls harmless.
    owner.resetHud();

    if (battleMap != null) {
      battleMap.e();
      battleMap = null;
    }
    if (villageLayer != null) {
      villageLayer.e();
      villageLayer = null;
    }
    if (battleInfo != null) {
      battleInfo.e();
      battleInfo = null;
    }

    if (overlay != null) {
      overlay.e();
      overlay = null;
    }
  }

  /**
   * refreshes all.
   */
  public void refreshAll() {
    if (this.battleMap != null) {
      this.battleMap.pauseScene();
    }
    if (this.villageLayer != null) {
      this.villageLayer.pauseScene();
    }
    if (this.battleInfo != null) {
      this.battleInfo.dispose();
    }
    if (this.overlay != null) {
      this.overlay.hideAll();
    }
  }

}

/*
 * Runs the battle screen through four stages: a button panel, an action controller, a battle field
 * and a village editor. setup registers these stages with the base class, and each render frame
 * updates them all and then draws them between atlas.b() and atlas.c(). Back-key presses go
 * through handleBack, which picks an action from guide mode, the HUD, the editor mode, the battle
 * state and the static armyPlaced flag. Show attaches input and activates the editor, hide runs
 * each stage's cleanup, and disposeAll releases the stages. setup must run before render,
 * enterWith or back handling, because those use the stage fields without null checks.
 */
package com.zenvonia.clashofclans.screen;

import com.badlogic.gdx.p;
import com.badlogic.gdx.utils.an;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.SessionKind;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;

public class BattleScreen extends p implements ScreenWithType {

  private GameContext                 game;

  private com.badlogic.gdx.graphics.g2d.h          atlas;
  private com.zenvonia.clashofclans.battle.BattleScreen battleField;

  private ButtonPanel         troopPanel;

  private ActionController                 battleInfo;

  private VillageEditor          battleOverlay;

  /**
   * Static, so every instance shares it; it is 0 until setup sets it to 3.
   */
  public static int loadStage = 0;

  public BattleScreen(GameContext game1, com.badlogic.gdx.graphics.g2d.h a) {
    this.game = game1;
    this.setAtlas(a);
  }

  /**
   * Sets atlas.
   * 
   * @param a
   *          atlas
   */
  public void setAtlas(com.badlogic.gdx.graphics.g2d.h a) {
    atlas = a;

  }

  public void setup(com.zenvonia.clashofclans.battle.BattleScreen battle, ActionController hud, VillageEditor overlay,
                    ButtonPanel inventory) {

    battleField = battle;
    battleInfo = hud;
    battleOverlay = overlay;
    troopPanel = inventory;
    // The four stages go to the inherited a(...) in the order inventory, hud, battle, overlay, and
    // loadStage is set only after all four are passed.
    a(inventory);
    a(hud);
    a(battle);
    a(overlay);
    loadStage = 3;
  }

  public void updateScoreLabel(GameSession s) {

  }

  /**
   * Enters battle.
   * 
   * @param b
   *          battle
   */
  public void enterWith(Battle b, int goldLootable, boolean elixirLootable, boolean darkElixirLootable,
                        boolean needAllianceHelp) {

    // The overlay receives the battle first, then the field enters it with the loot and help
    // flags, and the HUD is reset last.
    attachScene(b);

    forwardEnter(b, goldLootable, elixirLootable, darkElixirLootable, needAllianceHelp);

    refreshInfo();
  }

  /**
   * Attach battle to related stage.
   * 
   * @param b
   *          battle
   */
  public void attachScene(Battle b) {
    battleOverlay.attachBattle(b, false);

  }

  /**
   * Forward enter action to battle stage.
   * 
   * @param b
   *          battle
   */
  public void forwardEnter(Battle b, int goldLootable, boolean elixirLootable, boolean darkElixirLootable,
                           boolean needAllianceHelp) {
    battleField.enter(b, goldLootable, elixirLootable, darkElixirLootable, needAllianceHelp);
  }

  public void refreshInfo() {

    battleInfo.resetAll();
  }

  public void setBattleInput(boolean b) {
    // Before setup the field is null, so the flag is silently dropped.
    if (this.battleField != null) {
      this.battleField.setCardsSelected(b);
    }
  }

  /**
   * Lock operation of control menu.
   * 
   * @param lock
   *          lock or not
   */
  public void setBattleLock(boolean lock) {

    if (battleField != null) {
      // The flag is inverted here: setBattleLock(true) calls setCardsSelected(false).
      battleField.setCardsSelected(!lock);
    }

  }

  @Override
  public void a(float delta) {
    com.badlogic.gdx.graphics.f gl = com.badlogic.gdx.h.g;
    gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
    // Clears the colour buffer (GL_COLOR_BUFFER_BIT is 16384) to transparent black before anything
    // is drawn.
    gl.glClear(16384);

    atlas.b();

    // All four stages are updated with delta before any is drawn, so every draw sees this frame's
    // state; drawing then runs overlay, field, panel and HUD.
    troopPanel.a(delta);
    battleInfo.update(delta);
    battleField.a(delta);
    battleOverlay.a(delta);

    battleOverlay.a();
    battleField.a();
    troopPanel.a();
    battleInfo.render();

    atlas.c();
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
  public void a(int x, int y) {
  }

  @Override
  public boolean a(int keycode) {
    boolean ret;

    // 4 is the back key
    if (keycode == 4) {
      handleBack();
      // Returning true consumes the back key, so the base handler never sees it; every other key
      // goes to super.
      ret = true;
    } else {
      ret = super.a(keycode);
    }

    return ret;
  }

  /**
   * Handles back event.
   */
  public void handleBack() {
    // Nothing happens in guide mode, while home is on top, or when the overlay is not in normal
    // mode; battle states other than the three listed are ignored.
    if (!game.isGuideMode() && !battleInfo.isHomeOnTop()) {
      if (battleOverlay.isNormalMode()) {
        switch (battleField.getBattleState()) {
        case WAITING:
          handleWaiting();
          break;
        case ATTACKING:
          handleAttacking();
          break;
        case RETURN_HOME:
          handleReturnHome();
          break;
        default:
          break;
        }
      }
    }
  }

  /**
   * Handles back event in waiting state.
   */
  public void handleWaiting() {
    // This only acts while the army is not placed. If the root group has children, the last one is
    // removed; if it has none, the HUD goes home.
    if (!VillageEditor.armyPlaced) {

      an troops = battleInfo.getRootGroup().A();
      int i = troops.b;
      if (i > 0) {
        selectTroop(troops, i);
      } else if (battleInfo != null) {
        battleInfo.goHome();
      }
    }
  }

  /**
   * Handles back event in attacking state.
   */
  public void handleAttacking() {
    // Before placement this matches handleWaiting; after placement, an empty root group shows the
    // spell cooldown instead of going home.
    if (!VillageEditor.armyPlaced) {

      an troops = battleInfo.getRootGroup().A();
      int i = troops.b;
      if (i > 0) {
        selectTroop(troops, i);
      } else if (battleInfo != null) {
        battleInfo.goHome();
      }
    } else {

      an troops = battleInfo.getRootGroup().A();
      int i = troops.b;
      if (i > 0) {
        selectTroop(troops, i);
      } else {
        selectCurrentTroop();
      }
    }
  }

  /**
   * Handles back event in return-home state.
   */
  public void handleReturnHome() {
    // The field returns home only when the army is placed and the HUD is not busy; otherwise the
    // key press has no effect.
    if (VillageEditor.armyPlaced) {
      if (!battleInfo.isBusy()) {
        battleField.returnHome();
      }
    }
  }

  /**
   * Selects the last of the given troops.
   * 
   * @param troops
   *          troops
   */
  public void selectTroop(an<com.badlogic.gdx.f.a.b_2> troops, int i) {
    // When i is the child count, index i - 1 is the last child, so i = 3 removes index 2; the
    // troop queue panel itself is never removed here.
    if ((AbstractPanel) troops.a(i - 1) !=
        battleInfo.getTroopQueue()) {
      battleInfo.removeUnit((AbstractPanel) troops.a(i - 1));
    }
  }

  /**
   * Handles back event in battle state.
   */
  public void selectCurrentTroop() {
    // Reads the battle through the screen manager rather than the local battleField; if there is
    // no screen or no battle, nothing happens.
    com.zenvonia.clashofclans.battle.BattleScreen s = game.getScreenManager().getBattleScreen();
    if (s != null) {
      Battle t = s.getBattle();
      if (t != null) {
        // validMenu is true only for Mission sessions, and it is passed together with the spell
        // tracker's remaining count.
        boolean validMenu = (t.getOwner().getOwnerType() == SessionKind.Mission);
        this.battleInfo.showCooldown(validMenu, t.getSpellTracker().getRemaining());
      }
    }
  }

  @Override
  public void d() {
  }

  @Override
  public void a() {
    // On show, input and back-key capture are taken first, then the overlay is activated if it
    // exists.
    attachInput();
    enableCatchBack();
    if (battleOverlay != null) {
      battleOverlay.setActive(true);
    }
  }

  @Override
  public void b() {
    // Each stage is null-checked, so hiding after disposeAll does nothing.
    if (this.troopPanel != null) {
      this.troopPanel.hideAll();
    }
    if (battleField != null) {
      battleField.n();
    }
    if (battleInfo != null) {
      battleInfo.dispose();
    }
    if (battleOverlay != null) {
      battleOverlay.disposeAll();
    }
  }

  @Override
  public void c() {

  }

  @Override
  public ScreenType getScreenType() {
    return ScreenType.BATTLE_SCREEN;
  }

  /**
   * Disposes all stages.
   */
  public void disposeAll() {
    // Each stage gets e() and then its field is nulled, so a second call skips it; render and back
    // handling need setup again after this.
    if (troopPanel != null) {
      troopPanel.e();
      troopPanel = null;
    }
    if (battleField != null) {
      battleField.e();
      battleField = null;
    }

    if (battleInfo != null) {
      battleInfo.e();
      battleInfo = null;
    }

    if (battleOverlay != null) {
      battleOverlay.e();
      battleOverlay = null;
    }
  }

}

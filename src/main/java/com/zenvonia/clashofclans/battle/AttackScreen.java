/*
 * Builds a row of controls (home, medals, hero, revenge and a name label) and routes touches
 * between them and the map. A touch-down on one of these actors is recorded in targets. A click is
 * dispatched only when that slot is released over the same actor, by way of a pooled event sorted
 * by actor class and then by action type. Touches that hit no actor go to the village editor's map
 * handlers when that editor accepts input. refreshAll re-reads the main village to update the
 * labels, the portrait, the medals and the revenge button.
 */
package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.touch.DragState;
import com.zenvonia.clashofclans.ui.panel.BattleMode;
import com.zenvonia.clashofclans.ui.widget.ActionButton2;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.ButtonBase;
import com.zenvonia.clashofclans.ui.widget.CountIcon;
import com.zenvonia.clashofclans.ui.widget.ImageButton;
import com.zenvonia.clashofclans.ui.widget.PressableImage;
import com.zenvonia.clashofclans.ui.widget.RevengeButton;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class AttackScreen extends AttackPlanLayer {
	/**
	 * Must run before addChildren, which passes the fields assigned here to a(...).
	 */
	public void buildUI() {
		buildHomeButton();
		buildMedalsButton();
		buildHeroDialog();
		buildRevengeButton();
	}

	/**
	 * Relies on buildUI having run, which assigns every field used here except trophyIcon.
	 */
	public void addChildren() {
		a((b_2) homeButton);

		a((b_2) medalsLabel);

		a(trophyIcon);

		a((b_2) heroButton);

		a(timerLabel);

		a((b_2) revengeButton);
	}

	// One slot per touch pointer, holding the actor that pointer went down on.
	private com.badlogic.gdx.f.a.b_2[] targets = new com.badlogic.gdx.f.a.b_2[20];
	/**
	 * Shared by all three touch handlers, which reuse it instead of allocating one per event.
	 */
	private ag touchPoint = new ag();

	/**
	 * buildUI must come before addChildren, because addChildren reads the fields that buildUI
	 * assigns.
	 */
	public AttackScreen(final GameContext game, final GameResources resources, final float width, final float height,
			final boolean debug, final com.badlogic.gdx.graphics.g2d.h batch) {
		super(game, resources, width, height, debug, batch);

		buildUI();
		addChildren();
	}

	/**
	 * Only ActorGroup actors are affected; any other actor, including null, is ignored because
	 * instanceof is false for null.
	 */
	public void setKeepVisible(final com.badlogic.gdx.f.a.b_2 actor, final boolean buffer) {
		if (actor instanceof ActorGroup) {
			final ActorGroup widget = (ActorGroup) actor;
			widget.keepVisible = buffer;
			widget.b(true);
		}
	}

	@Override
	public boolean a(int x, int y, int button, int pointer) {
		if (game.isInputEnabled()) {
			if (button < 0 || button >= targets.length) {
				return true;
			}

			a(touchPoint.a(x, y));
			final com.badlogic.gdx.f.a.b_2 actor = b(touchPoint.g, touchPoint.h, true);

			if (actor != null) {
				// At most one slot is ever filled, since this is the only assignment and it
				// requires every slot to be empty; a second press on an actor while one is held is
				// neither recorded nor passed to the superclass.
				if (!hasActiveTarget()) {
					setKeepVisible(actor, true);
					targets[button] = actor;
					super.a(x, y, button, pointer);
				}
			} else {
				if (game.getScreenManager().getVillageEditor().isInputEnabled()) {
					forwardPointerDown(x, y, button);
				}
			}
		}
		return true;
	}

	@Override
	public boolean a(int x, int y, int pointer) {
		if (pointer < 0 || pointer >= targets.length) {
			return true;
		}

		a(touchPoint.a(x, y));
		final com.badlogic.gdx.f.a.b_2 actor = b(touchPoint.g, touchPoint.h, true);

		if (targets[pointer] != null) {
			// Sliding off the pressed actor plays its release feedback but keeps the slot, so
			// lifting back over the same actor still counts as a click.
			if (targets[pointer] != actor) {
				releaseActor(targets[pointer], pointer);
			}

			// The superclass drag runs only for a slot that captured an actor, even after the
			// pointer has slid off it.
			super.a(x, y, pointer);
		} else {
			if (game.getScreenManager().getVillageEditor().isInputEnabled()) {
				forwardPointerDrag(x, y, pointer);
			}
		}
		return true;
	}

	@Override
	public boolean b(int x, int y, int button, int pointer) {
		if (button < 0 || button >= targets.length) {
			return true;
		}

		a(touchPoint.a(x, y));
		final b_2 actor = b(touchPoint.g, touchPoint.h, true);

		// The actor this pointer pressed loses its keep-visible flag.
		setKeepVisible(targets[button], false);

		if (targets[button] != null) {
			if (targets[button] == actor) {
				fireClickEvent(actor, ClickKind.CLICKED);
			}

			// The slot is cleared before super.b runs, which reopens capture for the next
			// touch-down.
			targets[button] = null;
			super.b(x, y, button, pointer);
		} else {
			if (game.getScreenManager().getVillageEditor().isInputEnabled()) {
				forwardPointerUp(x, y, button);
			}
		}

		return true;
	}

	/**
	 * Only PressableImage and ActionWidget actors get feedback, and an ActionWidget also has
	 * keepVisible cleared.
	 */
	public void releaseActor(final b_2 actor, final int button) {
		if (actor instanceof PressableImage) {
			((PressableImage) actor).playReleaseEffect();
		} else if (actor instanceof ActionWidget) {
			final ActionWidget widget = (ActionWidget) actor;
			widget.keepVisible = false;
			widget.playReleaseAnimation();
		}
	}

	public boolean hasActiveTarget() {
		boolean has = false;
		for (int i = 0; i < targets.length; i++) {
			if (targets[i] != null) {
				has = true;
				break;
			}
		}

		return has;
	}

	/**
	 * These three pass the raw x and y, not touchPoint, to the village editor's map handlers.
	 */
	public void forwardPointerDown(int x, int y, int button) {
		game.getScreenManager().getVillageEditor().touchDownOnMap(x, y, button);
	}

	public void forwardPointerDrag(int x, int y, int pointer) {
		game.getScreenManager().getVillageEditor().touchDraggedOnMap(x, y, pointer);
	}

	public void forwardPointerUp (int x, int y, int button) {
		game.getScreenManager().getVillageEditor().touchUpOnMap(x, y, button);
	}

	/**
	 * Borrows a DragState from the pool, dispatches it synchronously, and calls update() before
	 * releasing it, so no handler may keep the event past handleEvent.
	 */
	public void fireClickEvent(final b_2 source, final ClickKind button) {
		final DragState event = com.zenvonia.clashofclans.pool.PoolWarmer.createInstance(DragState.class);
		event.setActor(source);
		event.setKind(button);
		handleEvent(event);
		event.update();
		com.zenvonia.clashofclans.pool.PoolWarmer.releaseInstance(event);
	}

	/**
	 * Only CLICKED is acted on; any other kind is ignored.
	 */
	public void handleEvent(final DragState event) {
		switch (event.getKind()) {
		case CLICKED: {
			handleClick(event);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * RevengeButton is tested before ImageButton, so a RevengeButton never reaches
	 * handleImageButton even if it also matches that type. Actors of other types get neither
	 * handling nor the click sound.
	 */
	public void handleClick(final DragState event) {
		final b_2 actor = event.getActor();

		if (actor instanceof RevengeButton) {
			handleRevengeButton((RevengeButton) actor);

			SoundEffects.playSound2( resources.clickSound );
		} else if (actor instanceof ImageButton) {
			handleImageButton((ImageButton) actor);

			SoundEffects.playSound2( resources.clickSound );
		} else if (actor instanceof ActionWidget) {
			handleActionWidget((ActionWidget) actor);

			SoundEffects.playSound2( resources.clickSound );
		}
	}

	/**
	 * performAction runs for every widget; the switch then adds the screen-level dialogs for
	 * HERO_DIALOG_OPEN and CROWN_RANKING.
	 */
	public void handleActionWidget(final ActionWidget widget) {
		widget.performAction(game);

		// Then we handle extra actions
		final ActionType actionType = widget.getActionType();
		if (actionType != null) {
			switch (actionType) {
			case HERO_DIALOG_OPEN: {
				openHeroDialog();
				break;
			}
            case CROWN_RANKING: {
                openRankings();
				break;
			}
			default:
				break;
			}
		}
	}

	public void handleRevengeButton(final RevengeButton button) {
		final ActionController controller = game.getScreenManager().getActionController();
		if (controller != null) {
			controller.handleRevengeButton(button);
		}
	}

	public void handleImageButton(final ImageButton button) {
		final ActionType actionType = button.getActionType();
		if (actionType != null) {
			switch (actionType) {
			case RETURN_HOME: {
				goHome();
				break;
			}
			default:
				break;
			}
		}
	}

	public void openRankings() {
        ActionController controller = game.getScreenManager().getActionController();
        controller.openRanking();
	}

	/**
	 * The order is removePending first, then startBattle in HOME mode with null and -1 as the
	 * other arguments, and only then does the editor exit its scene.
	 */
	public void returnHome() {
		ScreenManager screenManager = game.getScreenManager();
		ActionController controller = screenManager.getActionController();

		controller.removePending();
		controller.startBattle(BattleMode.HOME, null, -1, false, false);

		screenManager.getVillageEditor().exitScene();
	}

	public void goHome() {
		returnHome();
	}

	public void openHeroDialog() {
		final ActionController actionController = game.getScreenManager().getActionController();
		actionController.openHeroDialog();
	}

	@Override
	public void a() {
		final com.badlogic.gdx.graphics.g2d.h batch = j();

		super.e(batch);

		ActorGroup group = getRootGroup();
		group.b(batch, 1.0f);
        group.c(batch, 1.0f);

		drawQueuedTroops();
	}

	private CountIcon medalsLabel;

	/**
	 * The flag only decides whether the revenge button may be shown; everything else is refreshed
	 * unconditionally.
	 */
	public void refreshAll(final boolean visible) {
		clearTroops();

		hideHomeButton();
		refreshLabels();
		refreshHeroButton();
		refreshMedals();
		refreshRevengeButton(visible);
	}

	/**
	 * Passes leftover XP and upgrade XP, together with the bar bounds, to heroButton and shows the
	 * leftover value as its text; timerLabel receives the village name.
	 */
	public void refreshLabels() {
		Village village = game.getGameState().getMainScene();

		int value = village.getLeftoverXp();
		int maxValue = village.getUpgradeXp();
		heroButton.updateProgress(heroTexture, value, maxValue, GameResources.heroBarLeft, GameResources.heroBarTop,
				GameResources.heroBarRight, GameResources.heroBarBottom, GameResources.heroBarLength);

		ap text4 = TextTemplate.formatInt(value);
		heroButton.setLabelText(text4);

		int value5 = village.getLevel();
		heroButton.setLevel(value5);

		String text2 = village.getName();
		timerLabel.a((CharSequence) text2);
	}

	public void refreshMedals() {
		Village town = game.getGameState().getMainScene();
		int value = town.getPoints();
		ap text = TextTemplate.formatInt(value);
		medalsLabel.setCountText(text);
	}

	private AttackState state = AttackState.WAITING;

	/**
	 * The button is hidden first and shown only when cond is true, a controller and its side info
	 * exist, and that info reports running. setReport still runs when the info is not running.
	 */
	public void refreshRevengeButton(final boolean cond) {
		revengeButton.a(false);
		if (cond) {
			final ActionController controller = game.getScreenManager().getActionController();
			if (controller != null) {
				final BuildingData info = controller.getSideInfo();
				if (info != null) {
					revengeButton.setReport(info);
					boolean revenge = info.isRunning();
					if (revenge) {
						revengeButton.setTime(info.getAttackerId());
						revengeButton.a(true);
					}
				}
			}
		}
	}

	/**
	 * Only Bob and Alice change the portrait; a null village, a null hero or any other type leaves
	 * the current frame.
	 */
	public void refreshHeroButton() {
		Village town = game.getGameState().getMainScene();
		if (town == null) {
			return;
		}

		TroopType type = town.getSelectedHero();
		if (type != null) {
			switch (type) {
			case Bob: {
				heroButton.setFrameRegion(resources.altHeroPortrait);
				break;
			}
			case Alice: {
				heroButton.setFrameRegion(resources.heroPortrait);
				break;
			}
			}
		}
	}

	/**
	 * Only resets the label text to returnHomeText; the button's visibility is not changed here.
	 */
	public void hideHomeButton() {
		homeButton.setLabelText(TextManager.returnHomeText);
	}

	/**
	 * Empty here, so refreshAll and e() clear nothing at this level.
	 */
	@Override
	public void clearTroops() {
	}

	@Override
	public void e() {
		super.e();
        clearTroops();
	}

    public ActionButton2 heroButton;

    private com.badlogic.gdx.graphics.g2d.p heroTexture;

	public LabelActor timerLabel;

	public SpriteActor trophyIcon;

	/**
	 * heroTexture is created first because heroButton's constructor takes it, and refreshLabels
	 * later passes the same object to updateProgress.
	 */
	public void buildHeroDialog() {
		heroTexture = new com.badlogic.gdx.graphics.g2d.p(resources.heroBarRegion);

        heroButton = new ActionButton2(resources.heroButtonFrame, resources.heroButtonBorder, resources.heroPortrait,
                heroTexture, resources.heroSlotFrame, resources.heroLevelFrame, "", GameResources.commonFontCache,
                GameResources.commonFontCache, 0f, 9f, 1f / 3f, 1f / 3f, 20f, 11f, 1f / 3f, 1f / 3f, 1);
		heroButton.setActionType(ActionType.HERO_DIALOG_OPEN);
		heroButton.a(694f, 353f);
		heroButton.setLabelPosition(0f, 23f);
		heroButton.setLabelRotation(104f);
		heroButton.setFramePosition(18f, 32f);
		heroButton.setOverlayPosition(16f, 15f);
		heroButton.setFrameScale(0.80f, 0.80f);
		heroButton.setFillPosition(8.5f, 8f);

		heroButton.addToAllLayers(n.disabled);
		heroButton.setOverlayVisible(false);
		heroButton.setOverlayVisible2(false);

		timerLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 790f, 318f, 0f, 50f, 7f / 18f,
				7f / 18f);
		timerLabel.a(n.disabled);
		timerLabel.b(16);

		timerLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 790f, 318f, 0f, 50f, 7f / 18f,
				4f / 9f);
		timerLabel.a(n.disabled);
		timerLabel.b(16);
	}

	private ImageButton homeButton;

	public void buildHomeButton() {
		final p regionHome = resources.returnHome;

		FontCache formatter = GameResources.commonFontCache;

		final float scale = 0.3888888889f;
		homeButton = new ImageButton(regionHome, TextManager.returnHomeText, formatter, 0f, 26f, scale, 0.5f, 1);
		homeButton.setActionType(ActionType.RETURN_HOME);
		homeButton.setState(n.disabled);
		homeButton.a(10f, 10f);
		homeButton.scaleLabelToRegion(regionHome);
		homeButton.growBy(12f, 15f);
	}

	public void buildMedalsButton() {
		// Low quality switches to normalFontCache and larger label scales (2/3 and 1/2 instead of
		// 4/9 and 1/3). CROWN_RANKING is passed to the constructor and set again below.
		if (game.getQuality()  != GraphicsQuality.LOW_QUALITY) {
			medalsLabel = new CountIcon(this.resources.medalsFrame, this.resources.medalsIcon, new ap(
					""), new ap("Medals"), GameResources.commonFontCache, GameResources.commonFontCache, 0, 30, 47, 50,
					0.4444444444f, 0.4444444444f, 1f / 3f, 1f / 3f, 1, 8, ActionType.CROWN_RANKING);
		} else {
			medalsLabel = new CountIcon(this.resources.medalsFrame, this.resources.medalsIcon, new ap(
					""), new ap("Medals"), GameResources.normalFontCache, GameResources.normalFontCache, 0, 30, 47, 49,
					2f / 3f, 2f / 3f, 1f / 2f, 1 / 2f, 1, 8, ActionType.CROWN_RANKING);
		}

		medalsLabel.a(543f, 425f);
		medalsLabel.setFramePosition(12.5f, 10f);
		medalsLabel.setLabelRotation(170f);
		medalsLabel.addToAllLayers(n.disabled);
		medalsLabel.setActionType(ActionType.CROWN_RANKING);
	}

	/**
	 * The REVENGE action type is set, but clicks reach handleRevengeButton through the
	 * RevengeButton class check, not through this type.
	 */
	public void buildRevengeButton() {
		final p regionRevenge = resources.battleLogRevenge;

		FontCache formatter = GameResources.commonFontCache;
		final float scale = 0.4444444444f;
		revengeButton = new RevengeButton(regionRevenge, TextManager.revengeText, formatter, 0f, 27f, scale, scale,
				1);
		revengeButton.setActionType(ActionType.REVENGE);
		revengeButton.setState(n.disabled);
		revengeButton.a(659f, 10f);
		revengeButton.scaleLabelToRegion(regionRevenge);
		revengeButton.growBy(12f, 5f);
	}

	private RevengeButton revengeButton;

}

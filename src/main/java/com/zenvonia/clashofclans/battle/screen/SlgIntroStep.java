/*
 * Introductory dialog step that builds a backdrop, a villager image and a dialog group holding a
 * dialog box sprite and a label, then animates all three on entry with staggered timing. Touches
 * are ignored until isAnimating turns false. After that, a TOUCH_DOWN arms the step and the next
 * TOUCH_UP moves the parent sequence to the mapped child, calls showHintOnce on the battle screen
 * and records the SLGIntroduce analytics step. On exit, a fade-out action from createFadeOutAction
 * is passed to the step and the step is added to the button panel.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.g;
import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.EventTracker;
import com.zenvonia.clashofclans.assets.DualTextBuffers;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.BattleScreen;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TroopType;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.List;

public class SlgIntroStep extends TutorialStep {
	private TouchSprite dialogPortrait;
	private SpriteActor background;
	private ActorGroup dialogGroup;
	private SpriteActor villagerImage;
	private LabelActor dialogLabel;

	public SlgIntroStep(GameContext game, GameResources scene, Task stepInfo) {
		super(game, scene, stepInfo);
		buildLayout();
		addActors();
	}

	public void buildLayout() {
		buildBackground();
		buildVillager();
		buildDialog();
	}

	public void buildBackground() {
		background = new SpriteActor(scene.maskTexture);
		background.c(800.0F, 480.0F);
		background.g(800.0F, 480.0F);
		background.b(1.0F, 1.0F, 1.0F, 0.5F);
	}

	public void buildVillager() {
		villagerImage = new SpriteActor(scene.getTroopImage(TroopType.Villager));
		villagerImage.m(1.0F);
	}

	/**
	 * The label starts empty; animateDialog sets its real text on each entry.
	 */
	public void buildDialog() {
		// The four box values come from the shared dialogButtonIds in TutorialStep.
		dialogPortrait = new TouchSprite(scene.dialogBoxTexture, dialogButtonIds[0],
				dialogButtonIds[1], dialogButtonIds[2], dialogButtonIds[3]);
		dialogPortrait.c(400.0F, 170.0F);
		dialogLabel = WidgetFactory.createStyledLabel("",
				GameResources.normalFontCache, 0.0F, 0.0F, 340.0F, 50.0F,
				0.6666667F, 0.6666667F);
		ap text = TextLayout.wrapString("", dialogLabel.l(),
				dialogLabel);
		dialogLabel.b(1);
		dialogLabel.a(text);
		dialogLabel.a(GameResources.dialogTextColor);
		dialogLabel.a(35.0F, 5.0F);
		dialogLabel.h(170.0F);
		dialogLabel.r(-4.0F);

		dialogGroup = new ActorGroup();
		dialogGroup.b(dialogPortrait);
		dialogGroup.b(dialogLabel);
		dialogGroup.a(260.0F, 185.0F);
		dialogGroup.c(400.0F, 170.0F);
	}

	public void addActors() {
		b(background);
		b(villagerImage);
		b(dialogGroup);
	}

	@Override
	public boolean handleTrigger(GameEvent event) {
		if (super.handleTrigger(event)) {
			return false;
		}
		switch (event) {
		case TOUCH_UP:
			advanceOnTouch(event);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Acts only once triggered is set. Only setStepInfo clears that flag, so every later TOUCH_UP
	 * repeats the jump, hint and tracking calls. The hint and tracking also run when no child is
	 * mapped to TOUCH_UP.
	 */
	public void advanceOnTouch(GameEvent event) {
		if (triggered) {
			TutorialStep child = getChild(event);
			if (child != null) {
				parentStep.setStepIndex(child.getTargetIndex());
			}
			BattleScreen screen = game.getScreenManager().getBattleScreen();
			if (screen != null) {
				screen.showHintOnce();
			}
			EventTracker.getInstance().trackTutorialStep(com.zenvonia.clashofclans.analytics.TutorialStep.SLGIntroduce);
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		startBackgroundFade();
		animateVillager();
		animateDialog();
	}

	@Override
	public void onExit() {
		super.onExit();
		finishIntro();
	}

	/**
	 * Without a button panel, only the background call runs and the step is neither given the
	 * fade-out action nor added anywhere.
	 */
	public void finishIntro() {
		background.a(transparentWhite);
		ButtonPanel panel = game.getScreenManager().getButtonPanel();
		if (panel != null) {
			e();
			b_2 fadeOut = createFadeOutAction();
			this.a(fadeOut);
			panel.addItem(this);
		}
	}

	public void startBackgroundFade() {
		b_2 fade = a_2.d(0.5F, 2.0F);
		background.a(transparentWhite);
		background.e();
		background.a(fade);
	}

	public void animateVillager() {
		// The first value in this sequence, 2.3, is 0.5 below the 2.8 that leads animateDialog's
		// sequence. VillagerIntroStep uses 0.2 and 0.6 for the same pair.
		d delay = createDelayAction(2.3000002F);
		g move = createPauseAction(0.0F, 0.0F, 0.3F);
		villagerImage.a(20.0F, -370.0F);
		villagerImage.e();
		villagerImage.a(a_2.a(delay, move));
	}

	public void animateDialog() {
		o sequence = a_2.a(a_2.d(2.8F),
				a_2.c(0.3F));
		dialogGroup.b(1.0F, 1.0F, 1.0F, 0.0F);
		dialogGroup.e();
		dialogGroup.a(sequence);
		// Entry 1 of the dialog list stored under key 501 supplies the text, so that list must
		// hold at least two entries or this throws. VillagerIntroStep reads entry 0.
		ap text = TextLayout.wrapText(((List<DualTextBuffers>) TextManager.taskDialogMap
				.get(Integer.valueOf(501))).get(1).bodies,
				dialogLabel.l(), dialogLabel);
		dialogLabel.a(text);
	}

	/**
	 * Gates triggerIfIdle: while any of the three actors has a positive d().b, a TOUCH_DOWN leaves
	 * the step unarmed.
	 */
	@Override
	public boolean isAnimating() {
		return background.d().b > 0 || villagerImage.d().b > 0
				|| dialogGroup.d().b > 0;
	}
}

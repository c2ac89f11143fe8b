/*
 * Tutorial step that introduces a spell with three actors: an 800 by 480 dimmer, the Villager
 * portrait, and a rotated text box built from the dialog texture. Each entry restarts the actions
 * of all three and fills the box with entry 0 of dialog 502, wrapped to the label's width.
 * isAnimating stays true while any of the three still has actions. A triggered TOUCH_UP, while
 * game.f() is a VillageScreen and the village editor is in NORMAL mode, may move the parent step
 * to the matched child's target index and then opens the alert panel. Exit adds the
 * createFadeOutAction action and registers the step with the button panel when one exists.
 */
package com.zenvonia.clashofclans.battle.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.f.a.a.Actions;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TroopType;
import com.zenvonia.clashofclans.screen.VillageScreen;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.battle.ButtonPanel;
import com.zenvonia.clashofclans.battle.TransitionPhase;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class SpellSelectScreen extends TutorialStep {
	/**
	 * The dimmer is 800 by 480 at half alpha when built; each entry resets its color to
	 * transparentWhite before its actions start.
	 */
	private SpriteActor dimmer;

	private SpriteActor spellIcon;

	private TouchSprite spellBar;
	private ActorGroup spellGroup;
	private LabelActor spellLabel;

	public SpellSelectScreen(GameContext game, GameResources scene, Task task) {
	    super(game, scene, task);
        initLayout();
        addGroups();
    }

	public void initLayout() {
	    buildDimmer();
	    buildIcon();
	    buildSpellGroup();
	}

    public void buildDimmer() {
	    dimmer = new SpriteActor(scene.dimTexture);
	    dimmer.setSize(800.0f, 480.0f);
        dimmer.setRegionSize(800.0f, 480.0f);
	    dimmer.setColor(1.0f, 1.0f, 1.0f, 0.5f);
    }

    public void buildIcon() {
	    // Uses the Villager troop portrait from the scene resources, at scale 1.
	    spellIcon = new SpriteActor(scene.getPortrait(TroopType.Villager));
	    spellIcon.setScale(1.0f);
    }

	public void buildSpellGroup() {
        spellBar = new TouchSprite(scene.dialogTexture,
                ninePatchSplits[0], ninePatchSplits[1],
                ninePatchSplits[2], ninePatchSplits[3]);
        spellBar.setSize(400.0f, 170.0f);

        spellLabel = WidgetFactory.createStyledLabel("", GameResources.labelFont, 0.0f, 0.0f,
                340.0f, 50.0f, 2.0f/3.0f, 2.0f/3.0f);
        ap text = TextLayout.wrapString("", spellLabel.l(), spellLabel);
        // The label is created 340 wide but narrowed here to 170, and that 170 is the width later
        // used to wrap its text on entry.
        spellLabel.setWidth(170.0f);
        spellLabel.setAlignment(1);
        spellLabel.setText(text);
        spellLabel.setColor(GameResources.labelColor);
        spellLabel.setPosition(35.0f, 0.0f);
        spellLabel.setLineSpacing(-4.0f);

        spellGroup = new ActorGroup();
        spellGroup.addActor(spellBar);
        spellGroup.addActor(spellLabel);

        spellGroup.setPosition(260.0f, 185.0f);
        spellGroup.setSize(400.0f, 170.0f);
        // With the origin at (0, 0), the 4-degree rotation below turns the box about its
        // lower-left corner.
        spellGroup.setOrigin(0.0f, 0.0f);
        spellGroup.setOffset(0.0f, 53.0f);
        spellGroup.setRotation(4.0f);
    }

    public void addGroups() {
	    addActor(dimmer);
        addActor(spellIcon);
        addActor(spellGroup);
    }

    @Override
    public boolean handleTrigger(GameEvent event) {
        if (super.handleTrigger(event)) {
            return false;
        }
        switch (event) {
            case TOUCH_UP:
                handleTouch(event);
                break;
            default:
                break;
        }
        return true;
    }

    public void handleTouch(GameEvent event) {
        if (!triggered) return;

        VillageEditor editor = game.getScreenManager().getVillageEditor();
        // Touches count only while game.f() is a VillageScreen and the editor mode is NORMAL;
        // otherwise the step stays where it is and no panel opens.
        if (!(game.f() instanceof VillageScreen) ||
                editor.getMode() != TransitionPhase.NORMAL) {
            return;
        }

        TutorialStep child = getChild(event);
        if (child != null) {
            parentStep.setStepIndex(child.getTargetIndex());
        }

        // The naming dialog opens even when no child step matched the event.
        game.getScreenManager().getActionController().openAlertPanel();
    }

	@Override
	public void onEnter() {
	    super.onEnter();
        animateDimmer();
        animateIcon();
        animateGroup();
	}

	@Override
	public void onExit() {
		super.onExit();
        openNextScreen();
	}

	public void openNextScreen() {
	    ButtonPanel buttonPanel = game.getScreenManager().getButtonPanel();
	    if (buttonPanel != null) {
            clearActions();
            addAction(createFadeOutAction());
		    buttonPanel.addItem(this);
        }
	}

	public void animateDimmer() {
	    Action shrink = Actions.d(0.5f, 0.4f);
	    dimmer.setColor(transparentWhite);
        dimmer.clearActions();
        Action action = Actions.a(Actions.a(0.6f, shrink));
        dimmer.addAction(action);
    }

	public void animateIcon() {
        Action pauseAction = createDelayAction(0.2f);
        Action moveAction = createPauseAction(0.0f, 0.0f, 0.3f);
        // The icon is placed at (20, -370) on every entry before its actions run, so each entry
        // starts it from the same spot.
        spellIcon.setPosition(20.0f, -370.0f);
        spellIcon.clearActions();
        Action sequence = Actions.a(Actions.d(0.6f), pauseAction, moveAction);
        spellIcon.addAction(sequence);
    }

    public void animateGroup() {
	    Action pause = Actions.d(0.6f);
        // Alpha is zeroed first, so the text box starts invisible on each entry.
        spellGroup.setColor(1.0f, 1.0f, 1.0f, 0.0f);
	    Action fadeIn = Actions.c(0.3f);
        Action sequence = Actions.a(Actions.d(0.6f), pause, fadeIn);
        spellGroup.clearActions();
        spellGroup.addAction(sequence);

        // The wrapped text replaces the empty string set when the label was built.
        ap text = TextManager.taskDialogMap.get(502).get(0).titles;
        text = TextLayout.wrapText(text, spellLabel.getWidth(), spellLabel);
        spellLabel.setText(text);
    }

	@Override
	public boolean isAnimating() {
		if (dimmer.getActions().size > 0 ||
			spellIcon.getActions().size > 0 ||
			spellGroup.getActions().size > 0) {
			return true;
		}
		
		return false;
	}

}

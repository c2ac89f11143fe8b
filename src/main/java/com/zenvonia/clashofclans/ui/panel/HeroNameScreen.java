/*
 * A panel where the player enters a hero name. Off Android a TextInput is built and seeded with a
 * default name. On Android a TouchSprite is built and added in its place, and nameInput is never
 * created. validateName applies the name rules in a fixed order and reports the first one that
 * fails through the ActionController. showContent and hideOverlay switch hero name input and the
 * controller's layout mode on and off. Each frame onAct polls ServiceManager availability and
 * swaps the done button's frame texture when that availability changes.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.service.ServiceManager;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ButtonAction;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.PressableImage;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.newbie.ui.TextInputStyle;
import com.zenvonia.newbie.ui.FontData;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.TextInput;

public class HeroNameScreen extends AbstractPanel
{
	/**
	 * The availability state last applied to avatarFrame; refreshBadge compares it with the live
	 * state so the texture is only set on a change.
	 */
	private boolean badgeOn = false;

	private TouchSprite background;
	/**
	 * Built and added only on Android, where it takes the place of nameInput.
	 */
	private TouchSprite doneBackground;
	private LabelActor titleLabel;
	private LabelActor nameLabel;
	/**
	 * Stays null on Android, because buildNameInput creates it only in the non-Android branch.
	 */
	private TextInput nameInput;
	private PressableImage randomNameButton;
	private TroopHolder doneButton;
	private SpriteActor avatarFrame;

	public HeroNameScreen(GameContext context, GameResources resources)
	{
		super(context, resources);

		buildUi();
		addActors();

		c(400, 261);
		e(200, 130.5f);
		a(200, 210);
	}

	public void buildUi()
	{
		buildBackground();
		buildTitle();
		buildNameLabel();
		buildDoneButton();
		buildRandomButton();
		buildNameInput();
	}

	public void buildNameInput()
	{
		// Exactly one of doneBackground or nameInput is built here. addActors repeats the same
		// platform test, so the one that was built is the one added.
		if (GameContext.isAndroid())
		{
			doneBackground = new TouchSprite(
				resources.avatarTexture,
				LAYOUT_HEIGHTS_C[0],
				LAYOUT_HEIGHTS_C[1],
				LAYOUT_HEIGHTS_C[2],
				LAYOUT_HEIGHTS_C[3]
			);
			doneBackground.c(265, 40);
			doneBackground.a(62, 140);
		}
		else
		{
			com.badlogic.gdx.f.a.c.o upTexture = new com.badlogic.gdx.f.a.c.o(resources.buttonUp);
			com.badlogic.gdx.f.a.c.o downTexture = new com.badlogic.gdx.f.a.c.o(resources.buttonDown);

			// The field's background region is cut from avatarTexture using the four
			// LAYOUT_HEIGHTS_C values, the same rectangle the Android TouchSprite uses.
			com.badlogic.gdx.graphics.g2d.f region = new com.badlogic.gdx.graphics.g2d.f(
				resources.avatarTexture,
				LAYOUT_HEIGHTS_C[0],
				LAYOUT_HEIGHTS_C[1],
				LAYOUT_HEIGHTS_C[2],
				LAYOUT_HEIGHTS_C[3]
			);
			com.badlogic.gdx.f.a.c.l drawable = new com.badlogic.gdx.f.a.c.l(region);
			FontData buttonFont = GameResources.normalFontStyle.fontData;
			TextInputStyle style = new TextInputStyle(
				buttonFont,
				GameResources.textColor,
				upTexture,
				downTexture,
				drawable
			);

			nameInput = new TextInput("", style);
			nameInput.r(0.5f);
			// The drawable is adjusted after the TextInput already holds the style that refers to
			// it.
			drawable.a(5);
			drawable.d(12);
			drawable.b(5);

			nameInput.c(265, 40);
			nameInput.a(62, 141);
		}
	}

	public void buildBackground()
	{
		background = new TouchSprite(
			resources.backgroundTexture,
			LAYOUT_WIDTHS_A[0],
			LAYOUT_WIDTHS_A[1],
			LAYOUT_WIDTHS_A[2],
			LAYOUT_WIDTHS_A[3]
		);
		background.c(400, 261);
	}

	public void buildTitle()
	{
		titleLabel = WidgetFactory.createStyledLabelFromAsset(
			TextManager.heroNameTitle,
			GameResources.normalFontStyle,
			0,
			197 - 9,
			400,
			50,
			0.9166666666666666f,
			0.9166666666666666f
		);
		titleLabel.b(1);
		titleLabel.a(GameResources.textColor);
	}

	public void buildNameLabel()
	{
		nameLabel = WidgetFactory.createStyledLabel(
			"",
			GameResources.normalFontStyle,
			20,
			103 - 9,
			400 - 40,
			44,
			0.625f,
			0.625f
		);
		nameLabel.b(3);
		nameLabel.r(-2f);
		nameLabel.a(GameResources.hintColor);
	}

	public void buildDoneButton()
	{
		// done button group
		doneButton = new TroopHolder();

		// done button frame
		avatarFrame = new SpriteActor(resources.upgrade);

		// done button label
		LabelActor doneLabel = WidgetFactory.createStyledLabelFromAsset(
			TextManager.doneText,
			GameResources.normalFontStyle,
			0, 2,
			130, 54,
			0.75f, 0.75f
		);
		doneLabel.b(1);

		avatarFrame.a(com.badlogic.gdx.f.a.n.disabled);
		doneLabel.a(com.badlogic.gdx.f.a.n.disabled);
		doneButton.b(avatarFrame);
		doneButton.b(doneLabel);

		avatarFrame.a(12, 15);
		doneLabel.a(12, 15);

		// size the button around the frame texture
		com.badlogic.gdx.graphics.g2d.p avatar = resources.upgrade;
		// When the upgrade texture is null, the group keeps its default size and the a(123, 15)
		// placement is skipped as well.
		if (null != avatar)
		{
			float width = avatar.s();
			float height = avatar.t();
			// Example: a 100x40 frame texture gives a 124x70 group with a second pair of 62x35,
			// which is half of that size.
			doneButton.c(width + 24, height + 30);
			doneButton.e(width * 0.5f + 12, height * 0.5f + 15);
			doneButton.a(123, 15);
		}

		// Links the group back to this panel and tags it HEOR_NAME_DONE, so the handler can tell
		// this button apart.
		doneButton.setTroop(this);
		doneButton.setActionType(ActionType.HEOR_NAME_DONE);
	}

	public void buildRandomButton()
	{
		randomNameButton = new PressableImage(resources.randomTexture);
		randomNameButton.setAction(ButtonAction.RANDOM);
		randomNameButton.a(334, 84 + 46);
	}

	public void addActors()
	{
		b(background);
		b(randomNameButton);
		b(titleLabel);
		b(nameLabel);
		b(doneButton);

		if (GameContext.isAndroid())
		{
			b(doneBackground);
		}
		else
		{
			b(nameInput);
		}
	}

	public String getName()
	{
		return nameInput.O();
	}

	public boolean validateName(String newName)
	{
		boolean val = false;

		ActionController actionController = gameContext.getScreenManager().getActionController();
		// Runs on every validation, whether or not the name passes; hideOverlay later sets the
		// opposite pair (false, true).
		actionController.setLayoutMode(true, false);
		// Rules are tested in order and only the first failure's tip is shown. Example: "ab" fails
		// the length rule, while three spaces pass the length rule but fail the non-space rule.
		if (TextTemplate.isNullOrEmpty(newName))
		{
			actionController.showInfoText(TextManager.nameEmptyTip);
		}
		else if (TextTemplate.isShorterThan(newName, 3))
		{
			actionController.showInfoText(TextManager.nameTooShortTip);
		}
		else if (TextTemplate.containsNonSpace(newName) == false)
		{
			actionController.showInfoText(TextManager.nameBlankTip);
		}
		else
		{
			val = true;
		}

		return val;
	}

	@Override
	public void showContent()
	{
		super.showContent();
		gameContext.enableHeroNameInput();
	}

	@Override
	public void hideOverlay()
	{
		super.hideOverlay();
		gameContext.disableHeroNameInputIfEnabled();
		gameContext.getScreenManager().getActionController().setLayoutMode(false, true);
	}

	@Override
	public void init()
	{
		super.init();

		// Setting it opposite to the current availability makes refreshBadge apply the matching
		// texture at once.
		badgeOn = !ServiceManager.getInstance().isAvailable();
		refreshTitle();
		refreshBadge();

		// A sync message is sent on every init, not only the first.
		gameContext.sendSyncMessage();

		// The default text is written only where nameInput exists, since on Android it is null.
		if (false == GameContext.isAndroid())
		{
			nameInput.b("new player");
		}
	}

	public void refreshTitle()
	{
		// The hint is filled with 3, the same minimum length validateName enforces, and then
		// wrapped against nameLabel.l() before it is shown.
		com.badlogic.gdx.utils.ap str = TextTemplate.fillCount(TextManager.nameLengthHint, 3);
		com.badlogic.gdx.utils.ap layout = TextLayout.wrapText(
			str,
			nameLabel.l(),
			nameLabel
		);
		nameLabel.a(layout);
	}

	@Override
	public void onAct(float delta)
	{
		// Polls every frame; refreshBadge only touches the texture when availability has changed
		// since the last check.
		refreshBadge();
	}

	public void refreshBadge()
	{
		ServiceManager manager = ServiceManager.getInstance();
		boolean newState = manager.isAvailable();
		// Example: with badgeOn false and the service available, showBadgeOn runs and badgeOn
		// becomes true, so later frames do nothing until availability drops.
		if (newState != badgeOn)
		{
			if (newState)
			{
				showBadgeOn();
			}
			else
			{
				showBadgeOff();
			}
			badgeOn = newState;
		}
	}

	public void showBadgeOn()
	{
		avatarFrame.setTexture(resources.upgrade);
	}

	public void showBadgeOff()
	{
		avatarFrame.setTexture(resources.upgradeOffTexture);
	}

	@Override
	public void playEntryEffect()
	{
		e();
		b(1, 1, 1, 0);

		// short delay, then scale up slightly and settle back
		com.badlogic.gdx.f.a.a.i animationAction = com.badlogic.gdx.f.a.a.a_2.b(
			com.badlogic.gdx.f.a.a.a_2.c(0.1f),
			com.badlogic.gdx.f.a.a.a_2.a(
				com.badlogic.gdx.f.a.a.a_2.c(1.1f, 1.1f, 0.1f),
				com.badlogic.gdx.f.a.a.a_2.c(1.0f, 1.0f, 0.1f)
			)
		);
		animationAction.a();
		a(animationAction);
	}

	@Override
	public void release()
	{
		super.release();
	}
}

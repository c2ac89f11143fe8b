/*
 * Shared base for the newbie offer dialogs. The constructor runs initComponents, then setSizes,
 * then centerOnScreen; subclasses override initComponents to build their own widgets after calling
 * super, and add everything in their own constructors once this one returns. The protected widgets
 * are created here but are handed to b only inside addCommonActors and addTitleLabel, so each
 * subclass picks when and in what order they go in. The back and close buttons receive this panel
 * through setTroop, each with its own action type.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.widget.TroopImage;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.NewbieTimerPanel;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.TextureImage;

public class NewbieBaseScreen extends AbstractPanel {

	protected TroopImage backButton;
	protected LabelActor titleLabel;
	protected NewbieTimerPanel infoPanel;
	protected TextureImage mascot;
	protected TouchSprite frame;
	protected SpriteActor background;
	protected TextureImage banner;
	protected TextureImage titleImage;
	protected TroopHolder closeButton;

	/**
	 * initComponents is overridable, so subclass overrides run here before any subclass instance
	 * field initialiser; a subclass field with an initialiser would overwrite whatever its
	 * override assigned, which is why subclass widget fields have none and their lookup arrays are
	 * static.
	 */
	public NewbieBaseScreen(GameContext gameContext, GameResources resources) {
		super(gameContext, resources);

		initComponents();
		setSizes();
		centerOnScreen(700, 450);
	}

	/**
	 * Each create method fills one field and reads only resources, so this order does not decide
	 * the add order; addCommonActors does.
	 */
	public void initComponents() {
		createFrame();
		createBackground();
		createBanner();
		createTitle();
		createBackButton();
		createCloseButton();
		createTitleLabel();
		createInfoPanel();
		createMascot();
	}

	public void createFrame() {
		frame = new TouchSprite(resources.panelFrame, LAYOUT_WIDTHS_A[0],
				LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
		frame.c(700, 450);
	}

	public void createBackground() {
		// translucent overlay larger than the panel
		background = new SpriteActor(resources.dimOverlay);
		background.c(1000, 600);
		background.g(1000, 600);
		background.b(1f, 1f, 1f, 0.4f);
		background.a(-150, -75);

	}

	public void createBanner() {
		banner = new TextureImage();
		banner.a(215, 393);
	}

	public void createTitle() {
		titleImage = new TextureImage(resources.newbieTitle);
		titleImage.a(30, 375);
	}

	/**
	 * When backButtonIcon is null the button gets no icon child. Otherwise e receives half of the
	 * icon's s() and t() and c the full values, e.g. 80 and 60 give e(40, 30) and c(80, 60).
	 */
	public void createBackButton() {
		backButton = new TroopImage();
		backButton.setTroop(this);
		backButton.setActionType(ActionType.DIALOG_BACK);
		backButton.a(19, 382);

		if (resources.backButtonIcon != null) {
			SpriteActor tex = new SpriteActor(resources.backButtonIcon);
			float w1 = resources.backButtonIcon.s();
			float h1 = resources.backButtonIcon.t() ;
			backButton.e(0.5f * w1, 0.5f * h1);

			backButton.c(w1, h1);
			backButton.b(tex);
			tex.a(Touchable.disabled);
		}
	}

	public void createInfoPanel() {
		infoPanel = new NewbieTimerPanel(resources);
	}

	/**
	 * The values come from closeButtonBase while the null check is on closeButtonIcon. With a 60
	 * by 60 base, e gets (45, 45) and c gets (90, 90), and the icon is then offset by 15, 15.
	 */
	public void createCloseButton() {
		closeButton = new TroopHolder();
		closeButton.setTroop(this);
		closeButton.setActionType(ActionType.DIALOG_CLOSE);

		closeButton.a(620, 367);

		// icon is inset by 15 on each side of the touch area
		if (resources.closeButtonIcon != null) {
			SpriteActor tex = new SpriteActor(resources.closeButtonIcon);
			float w1 = resources.closeButtonBase.s();
			float h1 = resources.closeButtonBase.t();
			closeButton.e(0.5f * w1 + 15, 0.5f * h1 + 15);
			closeButton.c(w1 + 30, h1 + 30);
			closeButton.b(tex);
			tex.a(15, 15);
			tex.a(Touchable.disabled);
		}
	}

	/**
	 * Starts with empty text; each subclass sets it in updateTitle by wrapping its own TextManager
	 * string against titleLabel.l().
	 */
	public void createTitleLabel() {
		titleLabel = WidgetFactory
				.createStyledTextLabel("", GameResources.normalFontCache, 40,
						325, 620, 50, 0.75f, 0.75f);
		titleLabel.a(GameResources.colorAzure);
		titleLabel.b(3);
		titleLabel.r(-4f);
	}

	public void createMascot() {
		mascot = new TextureImage(resources.mascotImage);
		mascot.a(Touchable.disabled);
		mascot.a(100, 75);
		mascot.n(6.0f);
	}

	public void addCommonActors() {
		b(background);
		b(frame);
		b(mascot);
		b(banner);
		b(titleImage);

		b(closeButton);
		b(backButton);
	}

	public void addTitleLabel() {
		b(titleLabel);
	}

	public void setSizes() {
		e(350, 225);
		c(700, 450);
	}

	/**
	 * Passes the target to the back button through setItem; nothing in this class calls it.
	 */
	public void setBackTarget(AbstractPanel target) {
		backButton.setItem(target);
	}

	/**
	 * Left empty here; every subclass overrides it with its per-update refresh.
	 */
	@Override
	public void onAct(float delta) {

	}

	// shows either the timer panel or the mascot
	public void setSelected(boolean selected) {
		// Subclasses pass their data's isExpired() on each onAct, so an expired offer takes this
		// first branch.
		if (selected) {
			infoPanel.a(false);
			mascot.a(true);
		} else {
			infoPanel.a(true);
			mascot.a(false);
		}
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void reset() {
		super.reset();
	}

	@Override
	public TroopImage getPanelOwner() {
		return backButton;
	}

}

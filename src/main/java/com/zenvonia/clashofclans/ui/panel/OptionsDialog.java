/*
 * Builds a fixed 450 by 356 options dialog with a panel, a title, a close button, button rows for
 * music, sound, Facebook, privacy policy and renaming, and two text lines at the bottom. The
 * constructor creates every actor, attaches them, sets the bounds and centers the dialog. init
 * reads GameSessionState to pick each toggle's texture and status text, and it fills the message
 * and version labels. The refresh methods use the Background and Status children looked up by name
 * right after each button is built, so init must not run before the constructor has finished.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.state.GameSessionState;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.PlaceholderWidget;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.icon.TextTemplate;

/**
 * @title: Option界面
 *
 */
public class OptionsDialog extends AbstractPanel {
	
	private ActionWidget renameButton;
	/**
	 * These children belong to the music, sound and Facebook buttons. The init methods look them
	 * up by name, and the refresh methods swap their texture and text.
	 */
	private com.zenvonia.newbie.ui.SpriteActor musicBackground;
	private com.zenvonia.newbie.ui.SpriteActor soundBackground;
	private com.zenvonia.newbie.ui.SpriteActor facebookBackground;
	private com.zenvonia.newbie.ui.LabelActor titleLabel;
	private com.zenvonia.newbie.ui.LabelActor musicLabel;
	private com.zenvonia.newbie.ui.LabelActor soundLabel;
	private com.zenvonia.newbie.ui.LabelActor facebookLabel;
	private com.zenvonia.newbie.ui.LabelActor musicStatus;
	private com.zenvonia.newbie.ui.LabelActor soundStatus;
	private com.zenvonia.newbie.ui.LabelActor facebookStatus;
	private com.zenvonia.newbie.ui.LabelActor privacyLabel;
	private com.zenvonia.newbie.ui.LabelActor changeNameLabel;
	private com.zenvonia.newbie.ui.LabelActor messageLabel;
	private com.zenvonia.newbie.ui.LabelActor versionLabel;
	private TroopHolder closeButton;
	private TouchSprite panel;
	private ActionWidget musicButton;
	private ActionWidget soundButton;
	private ActionWidget facebookButton;
	private ActionWidget privacyButton;

	/**
	 * Order matters here, because addActors and setupBounds read the fields that initComponents
	 * fills. The size 450 by 356 is the same one given to the panel and to setupBounds.
	 */
	public OptionsDialog(GameContext context, GameResources r){
		super(context, r);
		initComponents();
		addActors();
		setupBounds();
		
		centerOnScreen(450, 356);
	}
	
	public void initComponents(){
		initPanel();
		initTitle();
		initCloseButton();
		initMusicButton();
		initSoundButton();
		initFacebookButton();
		initPrivacyButton();
		initRenameButton();
		initMessageLabel();
		initVersionLabel();
	}
	
	public void initPanel(){
		panel = new TouchSprite(resources.panelTexture, LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
		panel.c(450, 356);
	}
	
	public void initTitle(){
		titleLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.titleText, GameResources.commonFontCache,
				0, 296, 450, 50, 0.6666667f, 0.6666667f);
		titleLabel.b(1);
		titleLabel.a(GameResources.titleColor);
	}
	
	public void initMusicButton(){
		musicLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.musicText, GameResources.normalFontCache,
				10, 256, 225, 58, 0.75f, 0.75f);
		musicLabel.b(1);
		musicLabel.a(GameResources.colorAzure);
		musicButton = createToggleButton(resources.buttonOnTexture, TextManager.onText, ActionType.MUSIC_CHANGE, 60, 223);
		// These casts hold because createToggleButton names a SpriteActor "Background" and a
		// LabelActor "Status". The strings here must stay in step with the ones in that method.
		musicBackground = (com.zenvonia.newbie.ui.SpriteActor)musicButton.findActor("Background");
		musicStatus = (com.zenvonia.newbie.ui.LabelActor)musicButton.findActor("Status");
	}
	
	public void initSoundButton(){
		soundLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.soundText, GameResources.normalFontCache,
				210, 256, 225, 58, 0.75f, 0.75f);
		soundLabel.b(1);
		soundLabel.a(GameResources.colorAzure);
		soundButton = createToggleButton(resources.buttonOnTexture, TextManager.onText, ActionType.SOUND_CHANGE, 260, 223);
		soundBackground = (com.zenvonia.newbie.ui.SpriteActor)soundButton.findActor("Background");
		soundStatus = (com.zenvonia.newbie.ui.LabelActor)soundButton.findActor("Status");
	}
	
	public void initFacebookButton(){
		facebookLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.facebookText, GameResources.normalFontCache,
				10, 176, 225, 58, 0.75f, 0.75f);
		facebookLabel.b(1);
		facebookLabel.a(GameResources.colorAzure);
		// createFacebookButton returns a PlaceholderWidget, and the ActionWidget field can only
		// hold it as a subtype. Its children carry the same Background and Status names, plus a
		// third child named facebook.
		facebookButton = createFacebookButton(resources.buttonOnTexture, TextManager.connectedText, ActionType.FACEBOOK, 60, 143);
		facebookBackground = (com.zenvonia.newbie.ui.SpriteActor)facebookButton.findActor("Background");
		facebookStatus = (com.zenvonia.newbie.ui.LabelActor)facebookButton.findActor("Status");
	}
	
	public void initPrivacyButton(){
		privacyLabel = WidgetFactory.createStyledLabel("Privacy Policy", GameResources.normalFontCache,
				110, 100, 225, 58, 0.75f, 0.75f);
		privacyLabel.b(1);
		privacyLabel.a(GameResources.colorAzure);
		// No child of the privacy button is looked up and no refresh method touches it, so it
		// keeps buttonOnTexture and the fixed text View.
		privacyButton = createToggleButton(resources.buttonOnTexture, new ap("View"), ActionType.PRIVATE_POLICY, 160, 66);
	}
	
	public void initRenameButton(){
		changeNameLabel = WidgetFactory.createStyledLabel("Change Name", GameResources.normalFontCache,
				210, 176, 225, 58, 0.75f, 0.75f);
		changeNameLabel.b(1);
		changeNameLabel.a(GameResources.colorAzure);
		// Like the privacy button, the rename button is never refreshed and always shows
		// buttonOnTexture with renameText.
		renameButton = createToggleButton(resources.buttonOnTexture, TextManager.renameText, ActionType.RENAME, 260, 143);
	}
	
	public void initMessageLabel(){
		// This label starts empty, and refreshMessageLabel fills it during init.
		messageLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 0, 28, 450, 50, 0.75f, 0.75f);
		messageLabel.a(GameResources.colorAzure);
		messageLabel.b(1);
	}
	
	public void initVersionLabel(){
		// This label also starts empty until refreshVersionLabel runs.
		versionLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 0, 6, 450, 50, 0.5833333f, 0.5833333f);
		versionLabel.a(GameResources.versionColor);
		versionLabel.b(1);
	}
	
	public void initCloseButton(){
		closeButton = new TroopHolder();
		closeButton.setTroop(this);
		closeButton.setActionType(ActionType.DIALOG_CLOSE);
		closeButton.a(371, 274);
		// Without a close texture, the holder still gets its troop, its DIALOG_CLOSE type and its
		// first position, but it gets no image and no sizing calls. With a 40 by 40 texture, c
		// receives 70 by 70 and e receives 35, 35, which is half of that, and the image is offset
		// by the same padding of 15.
		if(resources.closeButtonTexture != null){
			com.zenvonia.newbie.ui.SpriteActor closeImage = new com.zenvonia.newbie.ui.SpriteActor(resources.closeButtonTexture);
			float w = resources.closeButtonTexture.s(), h = resources.closeButtonTexture.t();
			closeButton.e(w*0.5f+15, h*0.5f+15);
			closeButton.c(w+30, h+30);
			closeButton.b(closeImage);
			closeImage.a(15, 15);
			closeImage.a(Touchable.disabled);
		}
	}

	public void addActors() {
		b(panel);
		b(musicButton);
		b(soundButton);
		b(closeButton);
		
		b(titleLabel);
		b(musicLabel);
		b(soundLabel);
		
		b(changeNameLabel);
		b(messageLabel);
		b(versionLabel);
		b(facebookLabel);
		b(privacyLabel);
		b(facebookButton);
		b(privacyButton);
		b(renameButton);
	}
	
	/**
	 * Builds an ActionWidget tagged with type, holding a background region and a status label. The
	 * children are named Background and Status so callers can find them with findActor. The 15 and
	 * 6 subtracted from x and y are the same amounts passed for the background's offset.
	 */
	public ActionWidget createToggleButton(p region, ap text, ActionType type, float x, float y){
		ActionWidget widget = new ActionWidget();
		widget.setActionType(type);
		
		com.zenvonia.newbie.ui.SpriteActor background = new com.zenvonia.newbie.ui.SpriteActor(region);
		background.a("Background");
		
		com.zenvonia.newbie.ui.LabelActor label = WidgetFactory.createStyledLabelFromAsset(text, GameResources.commonFontCache, 0, -3, 130, 50, 0.5f, 0.5f);
		label.b(1);
		label.a("Status");
		label.a(Touchable.disabled);
		
		background.a(Touchable.disabled);
		background.a(15, 6);
		label.a(15, 8);
		// For a 100 by 40 region, the widget gets 130 by 52 through c and 65, 26 through e, each
		// half of the size. A null region skips both calls.
		if(region != null){
			float w = region.s(), h = region.t();
			widget.c(w+30, h+12);
			widget.e(w*0.5f+15, h*0.5f+6);
		}
		widget.b(background);
		widget.b(label);
		widget.a(x-15, y-6);
		
		return widget;
	}
	
	/**
	 * Follows createToggleButton's layout, but uses padding of 12 and 15 and puts an icon child
	 * built from facebookIconTexture between the background and the label. All three children are
	 * made non-touchable.
	 */
	public PlaceholderWidget createFacebookButton(p region, ap text, ActionType type, float x, float y){
		
		PlaceholderWidget widget = new PlaceholderWidget();
		widget.setActionType(type);
		
		com.zenvonia.newbie.ui.SpriteActor background = new com.zenvonia.newbie.ui.SpriteActor(region);
		background.a("Background");
		
		com.zenvonia.newbie.ui.SpriteActor icon = new com.zenvonia.newbie.ui.SpriteActor(resources.facebookIconTexture);
		icon.a(50, 11);
		icon.a("facebook");
		
		com.zenvonia.newbie.ui.LabelActor label = WidgetFactory.createStyledLabelFromAsset(text, GameResources.commonFontCache,
				0, -20, 120, 50, 0.44444445f, 0.44444445f);
		label.a("Status");
		
		icon.a(Touchable.disabled);
		background.a(Touchable.disabled);
		label.a(Touchable.disabled);
		
		background.a(12, 15);
		icon.a(20, 25);
		label.a(50, 17);
		// For a 100 by 40 region, c receives 124 by 70 and e receives 62, 35.
		if(region != null){
			float w = region.s(), h = region.t();
			widget.c(w+24, h+30);
			widget.e(w*0.5f+12, h*0.5f+15);
		}
		widget.b(background);
		widget.b(icon);
		widget.b(label);
		widget.a(x-12, y-15);
		
		return widget;
	}

	public void setupBounds() {
		// 225 and 178 are half of 450 and 356, the same half-size pattern the buttons use with e
		// and c.
		this.e(225, 178);
		this.c(450,356);
	}

	@Override
	public void onAct(float dt) {

	}
	
	/**
	 * Every refresh reads current settings and user id, so each opening of the dialog shows
	 * fresh state rather than the values from construction.
	 */
	@Override
	public void init() {
		super.init();
		refreshMusicState();
		refreshSoundState();
		refreshFacebookState();
		refreshMessageLabel();
		refreshVersionLabel();
	}
	
	public void refreshMusicState(){
		// The music toggle shows on when isActive is true, and the texture and the text always
		// change together.
		if(GameSessionState.getInstance().isActive()){
			musicBackground.a(resources.buttonOnTexture);
			musicStatus.a(TextManager.onText);
		}
		else{
			musicBackground.a(resources.buttonOffTexture);
			musicStatus.a(TextManager.offText);
		}
	}
	
	public void refreshSoundState(){
		// The sound toggle follows isPaused, which is not the flag used for music.
		if(GameSessionState.getInstance().isPaused()){
			soundBackground.a(resources.buttonOnTexture);
			soundStatus.a(TextManager.onText);
		}
		else{
			soundBackground.a(resources.buttonOffTexture);
			soundStatus.a(TextManager.offText);
		}
	}
	
	public void refreshFacebookState(){
		// q is reset to 0.41666666 before the text changes, so a 0.33333334 left by an earlier
		// refresh does not carry into the width test below. The final value is 0.33333334 only
		// when E().width exceeds 90, and a width of exactly 90 keeps 0.41666666.
		facebookStatus.q(0.41666666f);
		if(GameSessionState.getInstance().isReady()){
			facebookBackground.a(resources.buttonOnTexture);
			facebookStatus.a(TextManager.connectedText);
		}
		else{
			facebookBackground.a(resources.buttonOffTexture);
			facebookStatus.a(TextManager.disconnectedText);
		}
		// shrink the status text when it is too wide for the button
		if(facebookStatus.E().width > 90){
			facebookStatus.q(0.33333334f);
		}
		else{
			facebookStatus.q(0.41666666f);
		}
	}

	/**
	 * The message shows the user id read at init and does not update while the dialog stays
	 * open, since onAct does nothing.
	 */
	public void refreshMessageLabel() {
		// messageFormat is filled through fillCountLong with the user id taken from gameContext at
		// the moment init runs.
		ap text = TextTemplate.fillCountLong(TextManager.messageFormat, gameContext.getUserId());
		messageLabel.a(text);
	}

	public void refreshVersionLabel() {
		// The update is skipped when versionLabel is null, although the constructor sets it
		// through initVersionLabel before init can be called.
		if (versionLabel != null) {
			ap text = TextTemplate.fillName(TextManager.versionText, "1.4.4");
			versionLabel.a(text);
		}

	}
	
	@Override
	public void reset(){
		// This method only delegates to the parent and adds no state of its own.
		super.reset();
	}
	

}

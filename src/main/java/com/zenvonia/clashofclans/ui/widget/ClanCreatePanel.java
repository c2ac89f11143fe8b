/*
 * Builds the clan creation form: name and description fields, a clan badge, a browse button, two
 * arrow pickers with their labels, and a cost meter for the creation price. The constructor runs
 * every create method and then attaches the results. On Android the text fields are plain
 * TouchSprite placeholders and nameInput and descriptionInput stay null; elsewhere they are
 * TextInput widgets with the same size and position. Selection state lives in typeIndex, clanType
 * and trophyIndex. The select methods change it and push the matching label text, and initDefaults
 * must run once to fill the labels that start empty.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.f.a.Touchable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.session.SessionManager;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.ui.panel.ClanSearchScreen;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.FontData;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.TextInput;
import com.zenvonia.newbie.ui.TextInputStyle;

public class ClanCreatePanel extends ActorGroup {

	/**
	 * Minimum trophy thresholds, 38 entries, stepping by 200 up to 1000 and then by 100 up to
	 * 4200. trophyIndex selects one entry, so getMinTrophies at index 6 returns 1100.
	 */
	protected static final int[] TROPHY_LEVELS
			= { 0, 200, 400, 600, 800, 1000, 1100, 1200, 1300, 1400,		// tiers 0-9
			1500, 1600, 1700, 1800, 1900, 2000, 2100, 2200, 2300, 2400,		// tiers 10-19
			2500, 2600, 2700, 2800, 2900, 3000, 3100, 3200, 3300, 3400,		// tiers 20-29
			3500, 3600, 3700, 3800, 3900, 4000, 4100, 4200,					// tiers 30-37
	};
	
	protected TouchSprite trophyRequirementBox;
	protected TouchSprite troopsRequirementBox;
	protected TextInput nameInput;
	protected TextInput descriptionInput;
	
	protected LabelActor titleLabel;
	protected LabelActor hintLabel;
	protected LabelActor subtitleLabel;
	protected LabelActor minTroopsLabel;
	protected LabelActor createCostLabel;
	protected LabelActor trophyRangeLabel;
	protected LabelActor trophyValueLabel;
	
	protected SpriteActor clanBadgeImage;
	protected ImageButton browseButton;
	
	protected PressableImage trophyPrevButton;
	protected PressableImage trophyNextButton;
	protected PressableImage minTroopsPrevButton;
	protected PressableImage minTroopsNextButton;
	protected TroopMeter costMeter;
	protected TouchSprite nameField;
	protected TouchSprite descriptionField;
	
	/**
	 * Index into TROPHY_LEVELS; the select methods wrap it so it stays between 0 and
	 * TROPHY_LEVELS.length - 1.
	 */
	protected int trophyIndex = 0;
	
	protected GameContext game;
	protected GameResources assets;
	protected ClanSearchScreen clanData;
	
	/**
	 * Drives the badge texture through updateClanBadge; setting it alone does not change the image
	 * until refresh or initDefaults runs.
	 */
	protected Flag clanType;
	/**
	 * Picks the entry of GameResources.clanTypeNames shown in trophyRangeLabel; a new panel starts
	 * at 0 and initDefaults sets it to 1.
	 */
	protected int typeIndex;
	
	public ClanCreatePanel(GameContext context, GameResources assets, ClanSearchScreen data) {
		this.game = context;
		this.assets = assets;
		this.clanData = data;
		
		// Every actor must be created before addChildren runs, because addChildren adds each
		// field; running it first would add null actors.
		buildViews();
		addChildren();
	}
	
	public void buildViews() {
		createLabels();
		createNameField();
		createClanBadge();
		createBrowseButton();
		createDescriptionField();
		createTrophyButtons();
		createMinTroopsButtons();
		// Runs last and reads the price from the game state, so the game state must already hold a
		// main scene when the panel is built.
		createCreateButton(clanData);
	}
	
	public void addChildren() {
		// Only the widgets built for the current platform are added, matching the branch taken in
		// createNameField and createDescriptionField.
		if (GameContext.isAndroid()) {
			addActor(nameField);
			addActor(descriptionField);
		} else {
			addActor(nameInput);
			addActor(descriptionInput);
		}
		addActor(clanBadgeImage);
		addActor(trophyRequirementBox);
		addActor(troopsRequirementBox);
		
		addActor(trophyPrevButton);
		addActor(trophyNextButton);
		addActor(minTroopsPrevButton);
		addActor(minTroopsNextButton);
		addActor(costMeter);
		addActor(browseButton);
		addActor(titleLabel);
		addActor(hintLabel);
		addActor(subtitleLabel);
		addActor(minTroopsLabel);
		addActor(createCostLabel);
		addActor(trophyRangeLabel);
		addActor(trophyValueLabel);
	}
	
	/* Components */
	public void createLabels() {
		titleLabel = WidgetFactory.createStyledLabelFromAsset(
				TextManager.clanTitleText, assets.normalFontCache, 
				0f, 335f, 230f, 56f, 0.75f, 0.75f);
		titleLabel.setTextAlignment(16, 1);
		titleLabel.setColor(GameResources.colorAccent);
		
		hintLabel = WidgetFactory.createStyledLabelFromAsset(
				TextManager.clanHintText, assets.normalFontCache, 
				0f, 170f, 280f, 50f, 0.75f, 0.75f);
		hintLabel.setAlignment(1);
		hintLabel.setColor(GameResources.colorAccent);
		
		subtitleLabel = WidgetFactory.createStyledLabelFromAsset(
				TextManager.clanSubtitleText, assets.normalFontCache, 
				0f, 290f, 230f, 50f, 0.75f, 0.75f);
		subtitleLabel.setTextAlignment(16, 1);
		subtitleLabel.setColor(GameResources.colorAccent);
		
		minTroopsLabel = WidgetFactory.createStyledLabelFromAsset(
				TextManager.clanMinTroopsText, assets.normalFontCache, 
				250f, 170f, 250f, 50f, 0.75f, 0.75f);
		minTroopsLabel.setTextAlignment(1, 1);
		minTroopsLabel.setColor(GameResources.colorAccent);
		
		// Created with empty text because the cost caption is wrapped below to this label's own
		// width, which needs the label to exist first; updateCostLabel repeats the same wrap.
		createCostLabel = WidgetFactory.createStyledLabel(
				"", assets.normalFontCache, 
				510f, 170f, 150f, 50f, 0.75f, 0.75f);
		createCostLabel.setTextAlignment(1, 1);
		createCostLabel.setColor(GameResources.colorAccent);
		ap title = TextLayout.wrapText(TextManager.clanCreateCostText, createCostLabel.getWidth(), createCostLabel);
		createCostLabel.setText(title);
		createCostLabel.setRotation(0);
		
		// Its asset text is replaced by a clan type name whenever refreshLayout runs.
		trophyRangeLabel = WidgetFactory.createStyledLabelFromAsset(
				TextManager.clanTrophyRangeText, assets.normalFontCache, 
				240f, 120f, 250f, 56f, 0.6111111f, 0.6111111f);
		trophyRangeLabel.setAlignment(1);
		trophyRangeLabel.setColor(GameResources.colorAccent);
		
		// Starts empty; updateTrophyLabel fills it with the selected TROPHY_LEVELS value, for
		// example 200 at index 1.
		trophyValueLabel = WidgetFactory.createStyledLabel(
				"", assets.normalFontCache, 
				485f, 120f, 200f, 54f, 0.6111111f, 0.6111111f);
		trophyValueLabel.setAlignment(1);
		trophyValueLabel.setColor(GameResources.colorAccent);
	}
	
	public void createNameField() {
		// Both branches use the same 340 by 34 bounds at (235, 343), so the form lays out alike on
		// every platform; only the non-Android branch creates an editable nameInput.
		if (GameContext.isAndroid()) {
			nameField = new TouchSprite(assets.panelTexture, 
					AbstractPanel.LAYOUT_HEIGHTS_C[0], AbstractPanel.LAYOUT_HEIGHTS_C[1], 
					AbstractPanel.LAYOUT_HEIGHTS_C[2], AbstractPanel.LAYOUT_HEIGHTS_C[3]);
			nameField.setSize(340f, 34f);
			nameField.setPosition(235f, 343f);
		} else {
			com.badlogic.gdx.f.a.c.o normalDrawable = new com.badlogic.gdx.f.a.c.o(assets.buttonNormalTexture);
			com.badlogic.gdx.f.a.c.o pressedDrawable = new com.badlogic.gdx.f.a.c.o(assets.buttonPressedTexture);

			// The same LAYOUT_HEIGHTS_C region of panelTexture that backs the Android placeholder
			// becomes the background drawable of the text field here.
			com.badlogic.gdx.graphics.g2d.f fontRegion = new com.badlogic.gdx.graphics.g2d.f(assets.panelTexture,
					AbstractPanel.LAYOUT_HEIGHTS_C[0], AbstractPanel.LAYOUT_HEIGHTS_C[1],
					AbstractPanel.LAYOUT_HEIGHTS_C[2], AbstractPanel.LAYOUT_HEIGHTS_C[3]);
			com.badlogic.gdx.f.a.c.l splitDrawers = new com.badlogic.gdx.f.a.c.l(fontRegion);

			FontData fontData = assets.normalFontCache.fontData;
			TextInputStyle style 
					= new TextInputStyle(
						fontData, assets.buttonLabelColor,
						normalDrawable, pressedDrawable,
						splitDrawers);

			nameInput = new TextInput("", style);
			nameInput.setFontScale(0.5f);
			splitDrawers.a(5f);
			splitDrawers.d(15f);
			splitDrawers.b(5f);
			nameInput.setSize(340f, 34f);
			nameInput.setPosition(235f, 343f);
		}
	}
	
	public void createDescriptionField() {
		// Mirrors createNameField with a taller 340 by 100 box at (235, 230); descriptionInput
		// exists only outside Android.
		if (GameContext.isAndroid()) {
			descriptionField = new TouchSprite(assets.panelTexture, 
					AbstractPanel.LAYOUT_HEIGHTS_C[0], AbstractPanel.LAYOUT_HEIGHTS_C[1], 
					AbstractPanel.LAYOUT_HEIGHTS_C[2], AbstractPanel.LAYOUT_HEIGHTS_C[3]);
			descriptionField.setSize(340f, 100f);
			descriptionField.setPosition(235f, 230f);
		} else {
			com.badlogic.gdx.f.a.c.o normalDrawable = new com.badlogic.gdx.f.a.c.o(assets.buttonNormalTexture);
			com.badlogic.gdx.f.a.c.o pressedDrawable = new com.badlogic.gdx.f.a.c.o(assets.buttonPressedTexture);
			
			com.badlogic.gdx.graphics.g2d.f fontRegion = new com.badlogic.gdx.graphics.g2d.f(assets.panelTexture,
					AbstractPanel.LAYOUT_HEIGHTS_C[0], AbstractPanel.LAYOUT_HEIGHTS_C[1],
					AbstractPanel.LAYOUT_HEIGHTS_C[2], AbstractPanel.LAYOUT_HEIGHTS_C[3]);
			com.badlogic.gdx.f.a.c.l splitDrawers = new com.badlogic.gdx.f.a.c.l(fontRegion);
			
			FontData fontData = assets.normalFontCache.fontData;
			TextInputStyle style = new TextInputStyle(
					fontData, assets.buttonLabelColor,
					normalDrawable, pressedDrawable,
					splitDrawers);
			
			descriptionInput = new TextInput("", style);
			descriptionInput.setFontScale(0.5f);
			splitDrawers.a(5f);
			splitDrawers.d(15f);
			splitDrawers.b(5f);
			descriptionInput.setSize(340f, 100f);
			descriptionInput.setPosition(235f, 230f);
		}
	}
	
	public void createClanBadge() {
		// Starts with the flag for the session profile; updateClanBadge later swaps in the texture
		// for clanType.
		SessionManager session = SessionManager.getInstance();
		clanBadgeImage = new com.zenvonia.newbie.ui.SpriteActor(assets.getFlagRegion(session.getProfile()));
		clanBadgeImage.setSize(35f, 35f);
		clanBadgeImage.setPrefSize(35f, 35f);
		clanBadgeImage.setPosition(60f, 127f);
	}
	
	/**
	 * Despite the trophy names, these arrows carry the CLAN_TYPE actions. The box they frame lies
	 * under trophyRangeLabel, which refreshLayout fills with the clan type name.
	 */
	public void createTrophyButtons() {
		p horizontalFlip = new p(assets.arrowTexture);
		horizontalFlip.a(true, false);
		
		trophyPrevButton = new PressableImage(assets.arrowTexture);
		trophyPrevButton.setAction(ButtonAction.CLAN_TYPE_PREV);
		trophyPrevButton.setPosition(253f, 128f);
		
		trophyNextButton = new PressableImage(horizontalFlip);
		trophyNextButton.setAction(ButtonAction.CLAN_TYPE_NEXT);
		trophyNextButton.setPosition(438f, 128f);
		
		trophyRequirementBox = new TouchSprite(
				assets.pickerTexture, 
				AbstractPanel.LAYOUT_Y_A[0], AbstractPanel.LAYOUT_Y_A[1], AbstractPanel.LAYOUT_Y_A[2], AbstractPanel.LAYOUT_Y_A[3]);
		trophyRequirementBox.setBounds(268f, 125f, 210f, 40f);
	}
	
	/**
	 * These MIN_TROOPS_TO_JOIN arrows frame troopsRequirementBox, spanning x 505 to 655. That box
	 * lies under trophyValueLabel (x 485 to 685), which shows the current TROPHY_LEVELS value.
	 */
	public void createMinTroopsButtons() {
		p flipH = new p(assets.arrowTexture);
		flipH.a(true, false);
		
		minTroopsPrevButton = new PressableImage(assets.arrowTexture);
		minTroopsPrevButton.setAction(ButtonAction.MIN_TROOPS_TO_JOIN_PREV);
		minTroopsPrevButton.setPosition(500f, 128f);
		
		minTroopsNextButton = new PressableImage(flipH);
		minTroopsNextButton.setAction(ButtonAction.MIN_TROOPS_TO_JOIN_NEXT);
		minTroopsNextButton.setPosition(630f, 128f);
		
		troopsRequirementBox = new TouchSprite(
				assets.pickerTexture, 
				AbstractPanel.LAYOUT_Y_A[0], AbstractPanel.LAYOUT_Y_A[1], AbstractPanel.LAYOUT_Y_A[2], AbstractPanel.LAYOUT_Y_A[3]);
		troopsRequirementBox.setBounds(505f, 125f, 150f, 40f);
	}
	
	public void createCreateButton(ClanSearchScreen data) {
		p buttonDrawable = assets.upgradeButton6;
		FontCache font = assets.commonFontCache;
		GameSession world = game.getGameState();
		Price price = world.getMainScene().getTroopData();
		ResourceType resourceType = price.getResource();
		int cost = price.getAmount();
		
		p resourceIcon = null;
		// Gold and elixir each get their own icon, and any other resource falls back to costIcon.
		if (resourceType == ResourceType.Gold) {
			resourceIcon = assets.goldIcon;
		} else if (resourceType == ResourceType.Elixir) {
			resourceIcon = assets.elixirIcon;
		} else {
			resourceIcon = assets.costIcon;
		}
		
		// The amount is formatted once here; later calls to updateCreateAffordability recolor this
		// text but never rewrite it.
		ap costText = TextTemplate.formatInt(cost);
		costMeter = new TroopMeter(
				buttonDrawable, resourceIcon, costText, font, 
				135f, 33f, 0.6666667f, 0.6666667f, 16);
		
		costMeter.setTroop(data);
		costMeter.setFrameSize(30f, 30f);
		costMeter.setBackgroundSize(167f, 54f);
		costMeter.setFramePosition(20f, 0f);
		costMeter.setLabelPosition(140f, 14f);
		costMeter.addToAllLayers(Touchable.disabled);
		costMeter.setPosition(260f, 35f);
		costMeter.setActionType(ActionType.CLAN_CREATE_COST);
		costMeter.moveAllBy(12f, 15f);
	}
	
	public void createBrowseButton() {
		p drawable = assets.battleLogReplay;
		FontCache font = assets.commonFontCache;
		
		browseButton = new ImageButton(
				drawable, TextManager.clanBrowseText, font, 0, 24f, 0.44444445f, 0.44444445f, 
				1);
		
		browseButton.setActionType(ActionType.CLAN_BROWSE);
		browseButton.setImageSize(112f, 38f);
		browseButton.getLabel().moveBy(8f, 0f);
		browseButton.setState(Touchable.disabled);
		browseButton.setPosition(92f, 124f);
		browseButton.scaleLabelToRegion(drawable);
		browseButton.growBy(12f, 15f);
	}
	
	/* Logic */
	public void setClanType(Flag clanType) {
		this.clanType = clanType;
	}
	
	public Flag getClanType() {
		return clanType;
	}
	
	public int getTypeIndex() {
		return typeIndex;
	}
	
	/**
	 * Returns the threshold at trophyIndex, for example 0 right after initDefaults.
	 */
	public int getMinTrophies() {
		return TROPHY_LEVELS[trophyIndex];
	}
	
	// The type index cycles through 1..3
	public void selectPreviousType() {
		// Steps backwards from 3 to 2 to 1 and wraps from 1 to 3. Any other value, such as 0
		// before initDefaults, stays as it is, yet refreshLayout still runs.
		if (typeIndex == 3) {
			typeIndex = 2;
		} else if (typeIndex == 2) {
			typeIndex = 1;
		} else if (typeIndex == 1) {
			typeIndex = 3;
		}
		refreshLayout();
	}
	
	public void selectNextType() {
		// Steps forwards from 1 to 2 to 3 and wraps from 3 to 1. Only typeIndex and its label
		// change; clanType and the badge do not.
		if (typeIndex == 3) {
			typeIndex = 1;
		} else if (typeIndex == 2) {
			typeIndex = 3;
		} else if (typeIndex == 1) {
			typeIndex = 2;
		}
		refreshLayout();
	}
	
	public void selectPreviousTrophyLevel() {
		int length = TROPHY_LEVELS.length;
		// Wraps from the first entry to the last: at index 0 it moves to 37, which shows 4200.
		if (trophyIndex == 0) {
			trophyIndex = length - 1;
		} else {
			trophyIndex--;
		}
		updateTrophyLabel();
	}
	
	public void selectNextTrophyLevel() {
		int length = TROPHY_LEVELS.length;
		// At the last index, 37, it wraps back to 0, so the label shows 0 again.
		if (trophyIndex == length - 1) {
			trophyIndex = 0;
		} else {
			trophyIndex++;
		}
		updateTrophyLabel();
	}
	
	public void clearDescriptionInput() {
		// Only valid off Android, since descriptionInput is created only in that branch.
		descriptionInput.setText("");
	}
	
	public void clearNameInput() {
		// Only valid off Android, since nameInput is created only in that branch.
		nameInput.setText("");
	}
	
	public void onHide() {
		
	}
	
	public void initDefaults() {
		// Resets the selection to Flag_1, type 1 and trophy index 0, then pushes every dependent
		// display. Until this runs, the trophy value label is empty and the badge shows the
		// profile flag.
		clanType = Flag.Flag_1;
		typeIndex = 1;
		trophyIndex = 0;
		
		updateClanBadge();
		refreshLayout();
		updateTrophyLabel();
		updateCreateAffordability();
		updateCostLabel();
		
		// The default name is placed only where a TextInput exists.
		if (!GameContext.isAndroid()) {
			nameInput.setText("Clan");
		}
	}
	
	public void refresh() {
		// Refreshes only the badge and the cost color, leaving typeIndex, trophyIndex and their
		// labels as the user set them.
		updateClanBadge();
		updateCreateAffordability();
	}
	
	private void updateClanBadge() {
		clanBadgeImage.setTexture(assets.getFlagRegion(clanType));
	}
	
	private void refreshLayout() {
		// typeIndex indexes clanTypeNames directly; after initDefaults and the select methods it
		// lies between 1 and 3.
		trophyRangeLabel.setText(GameResources.clanTypeNames.get(typeIndex));
	}
	
	public void updateTrophyLabel() {
		trophyValueLabel.setText(TextTemplate.formatInt(TROPHY_LEVELS[trophyIndex]));
	}
	
	public void updateCreateAffordability() {
		GameSession world = game.getGameState();
		Price price = world.getMainScene().getTroopData();
		int cost = price.getAmount();
		ResourceType resourceType = price.getResource();
		int amountAvailable = world.getMainScene().getResourceAmount(resourceType);
		
		// The label turns red when the stored amount of the price's resource is below the cost.
		// With a cost of 1000 and 999 available it is red; with exactly 1000 it is white.
		if (amountAvailable < cost) {
			costMeter.setLabelColor(1f, 0f, 0f, 1f);
		} else {
			costMeter.setLabelColor(1f, 1f, 1f, 1f);
		}
	}
	
	public void updateCostLabel() {
		// Rewraps the cost caption to the label's current width and resets the browse button text
		// from TextManager, the same values set at creation.
		ap title = TextLayout.wrapText(TextManager.clanCreateCostText, createCostLabel.getWidth(), createCostLabel);
		createCostLabel.setText(title);
		browseButton.setLabelText(TextManager.clanBrowseText);
	}
	
	public String getNameText() {
		// Requires a non-Android platform, where nameInput exists.
		return nameInput.getText();
	}
	
	public String getDescriptionText() {
		// Requires a non-Android platform, where descriptionInput exists.
		return descriptionInput.getText();
	}
	
	public void resetBrowseButton() {
		browseButton.clearActions();
		browseButton.keepVisible = false;
		browseButton.setScale(1f, 1f);
	}
	
	public void invalidateLayout() {
		// Public entry point to the private refreshLayout, which rewrites the type label from
		// typeIndex.
		refreshLayout();
	}
}

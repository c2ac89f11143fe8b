/*
 * Shows one hero type as a card built from two layers. collapsedLayer holds the card back,
 * character image, info button, emblem, selection frame and hero name label; expandedLayer holds
 * the card front and a nameplate label. The constructor builds both layers but adds neither to the
 * card. refresh moves selectFrame into the layer that matches the expanded flag and passes that
 * layer to b(). toggleSelected flips the flag and queues a sequence whose middle step runs
 * tickAction, a HeroCardTicker that calls refresh, so the layer swap happens between the two
 * Actions.c steps. select and deselect store the scale that the sequence reuses.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.f.a.a.Actions;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class HeroCard extends ActorGroup {
	/**
	 * selectedColor and cardTint are both full white. select gives characterImage selectedColor,
	 * and deselect gives it dimColor, which is 0.6 in each color channel.
	 */
	private static final Color selectedColor = new Color(1, 1, 1, 1);
	private static final Color cardTint = new Color(1, 1, 1, 1);
	private static final Color dimColor = new Color(0.6f, 0.6f, 0.6f, 1);

	private GameResources resources;
	private TroopType heroType;
	private TouchSprite cardBack;
	private TouchSprite selectFrame;
	private TouchSprite cardFront;
	private SpriteActor characterImage;
	private LabelActor heroNameLabel;
	private LabelActor nameplateLabel;
	private PressableImage infoButton;
	private SpriteActor emblemImage;
	private ActorGroup collapsedLayer;
	private ActorGroup expandedLayer;
	protected Rectangle touchArea = new Rectangle();
	protected Rectangle bounds = new Rectangle(0, 0, 200, 200);
	private boolean expanded = false;
	private float scale = 1f;
	/**
	 * The ticker keeps a reference to this card, so every sequence that runs it calls refresh on
	 * this same instance.
	 */
	private Runnable tickAction = new HeroCardTicker(this);

	public HeroCard(float x, float y, GameResources resources, TroopType heroType) {
		this.resources = resources;
		a(x, y);
		// heroType must be set before buildLayers, because buildHeroImage and buildActionButton
		// both branch or look up on it.
		setHeroType(heroType);
		buildLayers();
		buildButtons();
		// applyOrigin runs last because it reads selectFrame, which buildLayers creates through
		// buildSprites.
		applyOrigin(this);
	}

	public void buildHeroImage() {
		// Only Bob and Alice get a character image. For any other type characterImage stays null,
		// so select, deselect and resetOverlay require one of these two types.
		if (heroType == TroopType.Bob) {
			characterImage = new SpriteActor(resources.bobImage);
			characterImage.m(.8f);
			characterImage.a(16, -35);
		} else if (heroType == TroopType.Alice) {
			characterImage = new SpriteActor(resources.aliceImage);
			characterImage.m(.8f);
			characterImage.a(16, -35);
		}
		if (characterImage != null) {
			characterImage.a(Touchable.disabled);
		}
	}

	public void setHeroType(TroopType heroType) {
		this.heroType = heroType;
	}

	public TroopType getHeroType() {
		return heroType;
	}

	/**
	 * The builders run first because each assigns a field that the b() calls below pass into
	 * collapsedLayer.
	 */
	public void buildLayers() {
		buildSprites();
		buildHeroIcon();
		buildHeroImage();
		buildLabel();
		buildNameplate();
		collapsedLayer = new ActorGroup();
		collapsedLayer.b(cardBack);
		collapsedLayer.b(characterImage);
		collapsedLayer.b(infoButton);
		collapsedLayer.b(emblemImage);
		collapsedLayer.b(selectFrame);
		collapsedLayer.b(heroNameLabel);
	}

	public void buildButtons() {
		expandedLayer = new ActorGroup();
		buildBackground();
		// buildActionButton actually creates nameplateLabel, which is added to the layer after
		// cardFront.
		buildActionButton();
		expandedLayer.b(cardFront);
		expandedLayer.b(nameplateLabel);
	}

	public void buildBackground() {
		cardFront = new TouchSprite(resources.cardTexture, AbstractPanel.CARD_PATCH_SPLITS[0], AbstractPanel.CARD_PATCH_SPLITS[1], AbstractPanel.CARD_PATCH_SPLITS[2], AbstractPanel.CARD_PATCH_SPLITS[3]);
		cardFront.c(210, 300);
		cardFront.a(Touchable.disabled);
		cardFront.a(6, -45);
	}

	public void buildActionButton() {
		{
			nameplateLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 24, 110, 187, 50, 0.6666667f, 0.6666667f);

			// The nameplate text is looked up in TextLayout.slotIcons by heroType and wrapped
			// against nameplateLabel.l(). The label therefore has to exist before this line.
			ap textToUse = TextLayout.wrapText(TextLayout.slotIcons.get(heroType), nameplateLabel.l(), nameplateLabel);
			nameplateLabel.a(textToUse);
			nameplateLabel.a(GameResources.labelColor);
			nameplateLabel.b(10);
			nameplateLabel.r(-5);
		}
	}

	/**
	 * Uses half of selectFrame's l() and m() for e() and passes the full values to c(). For
	 * example, l() 214 and m() 300 give 107 and 150. When selectFrame is null, group2 is left
	 * unchanged.
	 */
	public void applyOrigin(ActorGroup group2) {
		if (selectFrame != null) {
			float width = selectFrame.l();
			float height = selectFrame.m();
			group2.e(width * 0.5f, height * 0.5f);

			group2.c(width, height);
		}
	}

	public void buildSprites() {
		cardBack = new TouchSprite(resources.cardTexture, AbstractPanel.CARD_PATCH_SPLITS[0], AbstractPanel.CARD_PATCH_SPLITS[1], AbstractPanel.CARD_PATCH_SPLITS[2], AbstractPanel.CARD_PATCH_SPLITS[3]);
		cardBack.c(210, 296);
		cardBack.a(Touchable.disabled);
		cardBack.a(cardTint);
		cardBack.a(6, -45);

		selectFrame = new TouchSprite(resources.selectTexture, AbstractPanel.FRAME_PATCH_SPLITS[0], AbstractPanel.FRAME_PATCH_SPLITS[1], AbstractPanel.FRAME_PATCH_SPLITS[2], AbstractPanel.FRAME_PATCH_SPLITS[3]);
		selectFrame.c(214, 300);
		selectFrame.a(Touchable.disabled);
		selectFrame.a(4, -47);
	}

	public void buildHeroIcon() {
		p newRegion = resources.information;
		infoButton = new PressableImage(newRegion);
		infoButton.setAction(ButtonAction.HERO_INFORMATION);
		if (newRegion != null) {
			float width = newRegion.s();
			float height = newRegion.t();
			// Adds 20 to each region value, so a 40 by 40 region becomes 60 by 60. The position
			// call below runs even when the region is null.
			infoButton.c(width + 20, height + 20);
		}
		infoButton.a(171, 202);
	}

	public void buildLabel() {
		heroNameLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.heroNameText, GameResources.commonFontCache, 0, -41, 220, 50, 0.5f, 0.5f);
		heroNameLabel.b(1);
	}

	public void buildNameplate() {
		emblemImage = new SpriteActor(resources.emblemImage);
		emblemImage.a(16, -36);
		emblemImage.a(Touchable.disabled);
	}

	public void toggleSelected() {
		// Collapsing only clears the flag, while expanding also calls collapsedLayer.b(true). Both
		// branches then queue the same three steps, with Actions.a(tickAction) between the two
		// Actions.c calls, so refresh runs mid-sequence.
		if (expanded) {
			expanded = false;
			e();
			a(Actions.a(Actions.c(0, scale, 0.12f), Actions.a(tickAction), Actions.c(scale, scale, 0.12f)));
		} else {
			expanded = true;
			collapsedLayer.b(true);
			e();
			a(Actions.a(Actions.c(0, scale, 0.12f), Actions.a(tickAction), Actions.c(scale, scale, 0.12f)));
		}
	}

	public void select(float newScale) {
		// The stored scale is reused as an argument of both Actions.c steps in the next
		// toggleSelected.
		scale = newScale;
		selectFrame.a(true);
		characterImage.a(selectedColor);
		m(newScale);
	}

	public void deselect(float newScale) {
		scale = newScale;
		selectFrame.a(false);
		characterImage.a(dimColor);
		m(newScale);
	}

	public void resetOverlay() {
		characterImage.e();
		characterImage.m(.8f);
	}

	public void clearSelection() {
		// Unlike toggleSelected, this refreshes at once with no action sequence.
		expanded = false;
		refresh();
	}

	public void refresh() {
		// selectFrame is passed to whichever layer is about to be added, so it follows the
		// expanded flag. Only the collapsed branch refreshes the hero name text.
		if (expanded) {
			c(collapsedLayer);
			c(expandedLayer);
			expandedLayer.b(selectFrame);
			b(expandedLayer);
		} else {
			c(collapsedLayer);
			c(expandedLayer);
			collapsedLayer.b(selectFrame);
			b(collapsedLayer);
			updateHeroName();
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void updateHeroName() {
		heroNameLabel.a(resources.getHeroName(heroType));
	}

	public void resetLayers() {
		e();
		// The null checks let this run before the layers are built.
		if (collapsedLayer != null) {
			collapsedLayer.e();
			collapsedLayer.b(false);
		}
		if (expandedLayer != null) {
			expandedLayer.e();
			expandedLayer.b(false);
		}
	}
}

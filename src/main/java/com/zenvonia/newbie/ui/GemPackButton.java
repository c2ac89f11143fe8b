/*
 * Builds a fixed-size purchase tile for one gem pack, where the action type chooses the gem icon
 * and ribbon artwork and the tile shows a gem count, a bonus count and a formatted price. The
 * constructor stores the amounts, builds every child and then attaches them. Setters only record
 * changes and mark the tile dirty. refreshIfDirty applies those changes by rewriting the count
 * labels, the background and the corner, so callers must call it after changing state for the
 * display to follow. The price label is built once and is never rewritten.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.f.a.n;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.layer.NinePatchPanel;
import com.zenvonia.clashofclans.config.GridSizes;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import java.text.DecimalFormat;

public class GemPackButton extends ActionWidget {

	private int gemCount;
	private int bonusCount;
	private float price;
	private boolean highlighted;
	private boolean flagged;
	/**
	 * Set by every setter that sees a real change and by setState; cleared only by refreshIfDirty
	 * after it updates the contents.
	 */
	private boolean dirty;
	private GameResources assets;
	private TextureImage panel;
	private TextureImage corner;
	private LabelActor priceLabel;
	/**
	 * Always two decimals: 0.99f formats as "0.99", 4.5f as "4.50" and 5f as "5.00".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	private NinePatchPanel background;
	private TextureImage ribbon;
	private LabelActor gemCountLabel;
	private LabelActor bonusLabel;
	private SpriteActor iconImage;

	public GemPackButton(GameResources assets,
			int gemAmount, int bonusAmount, float price, ActionType newbieGems99) {
		super(newbieGems99);
		this.assets = assets;
		this.gemCount = gemAmount;
		this.bonusCount = bonusAmount;
		this.price = price;

		// addChildren reads the fields that buildChildren fills, so building has to come first.
		buildChildren();
		addChildren();
		// The same 220.5 by 120 pair is given to the background in buildBackground; the next call
		// gets half of each, 110.25 and 60.
		c(220.5f, 120f);
		e(220.5f * 0.5f,
				120f * 0.5f);

	}

	public void buildChildren() {
		buildBackground();
		buildIcon();
		buildPanel();
		buildCorner();
		buildGemLabel();
		buildBonusLabel();
		buildPriceLabel();
	}

	public void buildBackground() {
		background = new NinePatchPanel();
		background.setRegion(assets.panelDefault,
				GridSizes.cellWidths[0], GridSizes.cellWidths[1],
				GridSizes.cellWidths[2], GridSizes.cellWidths[3]);
		background.c(220.5f, 120f);
		background.a(n.disabled);
	}

	/**
	 * Each pack type picks its own sprite, two offsets and, except for NEWBIE_GEM_099, a factor
	 * for m. For example, NEWBIE_GEM_999 gives gemIcons[2], 15, 24 and 0.8. NEWBIE_GEM_099 uses
	 * gemFirst rather than the gemIcons array. Any other type leaves the sprite null, with 17 and
	 * the initial 95.
	 */
	public void buildIcon() {
		com.badlogic.gdx.graphics.g2d.p sprite = null;
		float w = 24f;
		float h = 95f;
		iconImage = new SpriteActor();
		switch (actionType) {
		case NEWBIE_GEM_099: {
			sprite = assets.gemFirst;
			h = 30f;
			break;
		}
		case NEWBIE_GEM_499: {
			sprite = assets.gemIcons[1];
			h = 26f;
			iconImage.m(0.9f);
			w = 14f;
			break;
		}
		case NEWBIE_GEM_999: {
			sprite = assets.gemIcons[2];
			iconImage.m(0.8f);
			w = 15f;
			h = 24f;
			break;
		}
		case NEWBIE_GEM_1999: {
			sprite = assets.gemIcons[3];
			w = 11f;
			h = 33f;
			iconImage.m(0.63f);
			break;
		}
		case NEWBIE_GEM_4999: {
			sprite = assets.gemIcons[4];
			h = 28f;
			iconImage.m(0.6f);
			w = 14f;
			break;
		}
		case NEWBIE_GEM_9999: {
			sprite = assets.gemIcons[5];
			w = 20f;
			h = 10f;
			iconImage.m(0.6f);
			break;
		}
		default: {
			w = 17f;
			break;
		}
		}
		iconImage.setTexture(sprite);
		iconImage.a(w, h);
		iconImage.a(n.disabled);
	}

	/**
	 * The panel artwork is the same for every pack; only the ribbon region depends on the action
	 * type. Any type not listed passes null to setRegion.
	 */
	public void buildPanel() {
		panel = new TextureImage(
				assets.gemPackPanel);
		panel.a(150f, 50f);
		panel.a(n.disabled);
		ribbon = new TextureImage();
		com.badlogic.gdx.graphics.g2d.k region = null;
		switch (actionType) {
		case NEWBIE_GEM_099: {
			region = assets.ribbon099;
			break;
		}
		case NEWBIE_GEM_499: {
			region = assets.ribbon499;
			break;
		}
		case NEWBIE_GEM_999: {
			region = assets.ribbon999;
			break;
		}
		case NEWBIE_GEM_1999: {
			region = assets.ribbon1999;
			break;
		}
		case NEWBIE_GEM_4999: {
			region = assets.ribbon4999;
			break;
		}
		case NEWBIE_GEM_9999: {
			region = assets.ribbon9999;
			break;
		}
		default: {
			break;
		}
		}
		ribbon.setRegion(region);
		ribbon.a(165f, 81f);
		ribbon.a(n.disabled);
	}

	public void buildCorner() {
		corner = new TextureImage(assets.cornerTexture);
		corner.a(7.2f, 7f);
		corner.a(n.disabled);
	}

	public void buildGemLabel() {
		// Both count labels use the scale 50/60, about 0.833, and differ only in vertical
		// placement (55 and 33) and colour.
		gemCountLabel = WidgetFactory.createStyledTextLabelFromAsset(
				TextTemplate.formatInt(gemCount),
				GameResources.normalFontCache, 90f, 55f, 100f, 50f,
				1f * 50f / 60f, 1f * 50f / 60f);
		gemCountLabel.a(GameResources.gemCountColor);
	}

	public void buildBonusLabel() {
		bonusLabel = WidgetFactory.createStyledTextLabelFromAsset(
				TextTemplate.formatInt(bonusCount),
				GameResources.normalFontCache, 90f, 33f, 100f, 50f,
				1f * 50f / 60f, 1f * 50f / 60f);
		bonusLabel.a(GameResources.colorDeepOrange);
	}

	public void buildPriceLabel() {
		// The two-decimal price string is filled into the priceText template, so the currency
		// wording comes from that template.
		String fillStr = priceFormat.format(price);
		priceLabel = WidgetFactory.createStyledTextLabelFromAsset(
				TextTemplate.fillName(TextManager.priceText, fillStr),
				GameResources.normalFontCache, 5f, 27f, 195f, 10f,
				0.75f, 0.75f);
		priceLabel.b(16);
	}

	public void addChildren() {
		b(background);
		b(iconImage);
		b(panel);
		b(ribbon);
		b(gemCountLabel);
		b(bonusLabel);
		b(priceLabel);
		b(corner);
	}

	/**
	 * The contents are rebuilt only when something changed since the last refresh, so calling this
	 * every frame costs one flag check.
	 */
	public void refreshIfDirty() {
		if (dirty) {
			updateContents();
			dirty = false;
		}
	}

	/**
	 * Only the two count labels, the background and the corner are rewritten; the icon, panel,
	 * ribbon and price label keep what the constructor built.
	 */
	public void updateContents() {
		updateGemLabel();
		updateBonusLabel();
		updateBackground();
		updateCorner();
	}

	public void updateGemLabel() {
		gemCountLabel.a(TextTemplate.formatInt(gemCount));
	}

	public void updateBonusLabel() {
		// From the first refresh on, the bonus label shows bonusCount filled into bonusText, while
		// the constructor showed the bare formatted number.
		bonusLabel.a(TextTemplate.fillCount(TextManager.bonusText, bonusCount));
	}

	/**
	 * highlighted takes priority over flagged. highlighted=true with flagged=true gives
	 * panelDefault with cellWidths; only flagged without highlighted gives panelRare with
	 * cellSpacings.
	 */
	private void updateBackground() {
		if (highlighted) {
			background.setRegion(assets.panelDefault,
					GridSizes.cellWidths[0], GridSizes.cellWidths[1],
					GridSizes.cellWidths[2], GridSizes.cellWidths[3]);
		} else {
			if (flagged) {
				background.setRegion(assets.panelRare,
						GridSizes.cellSpacings[0],
						GridSizes.cellSpacings[1],
						GridSizes.cellSpacings[2],
						GridSizes.cellSpacings[3]);
			} else {
				background.setRegion(assets.panelDefault,
						GridSizes.cellWidths[0], GridSizes.cellWidths[1],
						GridSizes.cellWidths[2], GridSizes.cellWidths[3]);
			}
		}
	}

	public void updateCorner() {
		// The corner receives true exactly when the tile is highlighted.
		if (highlighted) {
			corner.a(true);
		} else {
			corner.a(false);
		}
	}

	/**
	 * The individual setters mark dirty only on a real change, but the final markDirty(true)
	 * forces a refresh even when all four values are unchanged.
	 */
	public void setState(boolean highlighted, boolean flagged, int gemAmount,
			int bonusAmount) {
		setFlagged(flagged);
		setHighlighted(highlighted);
		setGemCount(gemAmount);
		setBonusCount(bonusAmount);

		markDirty(true);
	}

	public void setHighlighted(boolean highlighted) {
		if (this.highlighted != highlighted) {
			this.highlighted = highlighted;
			markDirty(true);
		}
	}

	public void setGemCount(int gemAmount) {
		if (this.gemCount != gemAmount) {
			this.gemCount = gemAmount;
			markDirty(true);
		}
	}

	public void setBonusCount(int bonusCount) {
		if (this.bonusCount != bonusCount) {
			this.bonusCount = bonusCount;
			markDirty(true);
		}
	}

	public void setFlagged(boolean flagged) {
		if (this.flagged != flagged) {
			this.flagged = flagged;
			markDirty(true);
		}
	}

	/**
	 * Passing false cancels a pending refresh, so the next refreshIfDirty does nothing.
	 */
	public void markDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public boolean isFlagged() {
		return flagged;
	}

}

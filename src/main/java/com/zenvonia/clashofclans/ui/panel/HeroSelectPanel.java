/*
 * A panel that shows one HeroCard per entry of heroTypes, plus a header, a banner and a choose
 * button tagged HERO_CHOOSE. selectHero is the selection path. Clicking an expanded card only
 * toggles it. Clicking any other card makes that card's type selectedHero, deselects the rest and
 * switches the choose frame to the upgrade texture. init clears the selection and resets all
 * cards, onAct re-marks every card dirty each frame, and release resets each card's layers.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.HeroCard;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class HeroSelectPanel extends AbstractPanel
{
	/**
	 * The array order sets each card's index and therefore its x position.
	 */
	protected static final TroopType[] heroTypes = new TroopType[] {
		TroopType.Bob,
		TroopType.Alice,
	};

	protected SpriteActor banner;
	protected SpriteActor heroNameBanner;
	protected LabelActor header;
	protected LabelActor confirmLabel;
	protected HeroCard[] heroCards;
	protected TouchSprite background;
	protected ActionWidget buttonGroup2;
	/**
	 * Null until a card is chosen through selectHero, and reset to null on every init.
	 */
	protected TroopType selectedHero;

	public HeroSelectPanel(GameContext context, GameResources resources)
	{
		super(context, resources);

		disableInput();

		buildUi();
		addActors();
		centerPanel();

		setSize(700, 450);
	}

	public void buildUi()
	{
		buildHeader();
		buildBanner();
		buildBackground();
		buildHeroCards();
		buildFooter();
	}

	public void buildHeader()
	{
		float x = 0;
		float y = 388;
		header = WidgetFactory.createStyledLabelFromAsset(
			TextManager.chooseHeroTitle,
			GameResources.boldFontStyle,
			x,
			y,
			700,
			50,
			0.77777777777f,
			0.77777777777f
		);
		header.a(GameResources.colorWhite);
		header.b(1);
	}

	public void buildBanner()
	{
		banner = new SpriteActor(resources.bannerTexture);
		banner.a(30, 375);
	}

	public void buildBackground()
	{
		background = new TouchSprite(
			resources.heroSelectBackground,
			LAYOUT_WIDTHS_A[0],
			LAYOUT_WIDTHS_A[1],
			LAYOUT_WIDTHS_A[2],
			LAYOUT_WIDTHS_A[3]
		);
		background.c(700, 450);
	}

	public void buildHeroCards()
	{
		heroCards = new HeroCard[heroTypes.length];

		final float cardY = 112;
		// Card i is placed at x = 99 + i * 282, so Bob sits at 99 and Alice at 381.
		final int cardWidth = 201 + 81;
		for (int i = 0, count = heroCards.length; i < count; i++)
		{
			heroCards[i] = new HeroCard(
				99 + i * cardWidth,
				cardY,
				resources,
				heroTypes[i]
			);

			heroCards[i].b(true);
			heroCards[i].setDirty(true);
		}
	}

	public void buildFooter()
	{
		// choose button group
		buttonGroup2 = new ActionWidget();

		// choose button frame
		heroNameBanner = new SpriteActor(resources.upgradeOffTexture);

		// choose button label
		confirmLabel = WidgetFactory.createStyledLabelFromAsset(
			TextManager.chooseText,
			GameResources.boldFontStyle,
			0, -5,
			130, 64,
			0.55555555555f, 0.55555555555f
		);
		confirmLabel.b(1);

		heroNameBanner.a(com.badlogic.gdx.f.a.n.disabled);
		confirmLabel.a(com.badlogic.gdx.f.a.n.disabled);
		buttonGroup2.b(heroNameBanner);
		buttonGroup2.b(confirmLabel);

		heroNameBanner.a(12, 15);
		confirmLabel.a(12, 10);

		// size the button around the frame texture
		com.badlogic.gdx.graphics.g2d.p background = resources.upgrade;
		if (null != background)
		{
			float width = background.s();
			float height = background.t();
			buttonGroup2.c(width + 24, height + 30);
			buttonGroup2.e(width * 0.5f + 12, height * 0.5f + 15);
		}

		// Unlike the sizing above, this placement and the action type are applied even when the
		// texture is null.
		buttonGroup2.a(231 + 42, 15);
		buttonGroup2.setActionType(ActionType.HERO_CHOOSE);
	}

	public void addActors()
	{
		// The background, banner and cards go through addOverlay, while the button group and
		// header go through b, so the two groups are attached differently.
		addOverlay(background);
		addOverlay(banner);

		for (int i = 0, count = heroCards.length; i < count; i++)
		{
			HeroCard card = heroCards[i];
			addOverlay(card);
		}

		b(buttonGroup2);
		b(header);
	}

	@Override
	public void init()
	{
		super.init();

		selectedHero = null;

		for (int i = 0, count = heroCards.length; i < count; i++)
		{
			HeroCard card = heroCards[i];
			card.deselect(0.85f);
			card.clearSelection();
		}
	}

	public TroopType getSelectedHero()
	{
		return selectedHero;
	}

	public void selectHero(HeroCard targetCard)
	{
		// An expanded card only toggles its own state; selectedHero and the other cards stay as
		// they are.
		if (targetCard.isExpanded())
		{
			targetCard.toggleSelected();
		}
		else
		{
			for (int i = 0, count = heroCards.length; i < count; i++)
			{
				HeroCard card = heroCards[i];
				card.b(true);
				card.setDirty(true);

				// Cards are matched by hero type, not by reference.
				if (card.getHeroType() == targetCard.getHeroType())
				{
					// select(0.9f) runs only when the selection changes, so clicking the already
					// selected card again does not replay it.
					if (selectedHero != heroCards[i].getHeroType())
					{
						heroCards[i].resetOverlay();
						heroCards[i].select(0.9f);
					}

					selectedHero = heroCards[i].getHeroType();
				}
				else
				{
					card.resetOverlay();
					card.deselect(0.85f);
				}
			}

			// Applied after any non-expanded click, which swaps the frame from its starting
			// upgradeOffTexture.
			heroNameBanner.setTexture(resources.upgrade);
		}
	}

	@Override
	public void onAct(float delta)
	{
		// Every card is flagged dirty on every frame, not only after a selection.
		for (int i = 0, count = heroCards.length; i < count; i++)
		{
			HeroCard card = heroCards[i];
			card.b(true);
			card.setDirty(true);
		}
	}

	public void centerPanel()
	{
		e(350, 225);
		c(700, 450);
	}

	@Override
	public void release()
	{
		super.release();

		// Each card's layers are reset after the base release has run.
		for (int i = 0, count = heroCards.length; i < count; i++)
		{
			HeroCard card = heroCards[i];
			card.resetLayers();
		}
	}
}

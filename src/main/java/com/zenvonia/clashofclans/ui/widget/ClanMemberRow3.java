/*
 * Lays out one clan-member line as a set of sprites and labels that are never added to the row
 * itself but handed to an outside panel, and fills them from a player event. After the row is
 * constructed and positioned, attachTo, attachInfo and attachBadges each shift their share of
 * children by the row's x and y and add them to the given panel. Because the children live in that
 * panel, the setVisible and setY overrides forward to each child by hand. bind fills the text and
 * icons from the data and then places the star after the name.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.clan.ClanTitle;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.messages.PlayerEvent;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;

public class ClanMemberRow3 extends ActorGroup {
	private TouchSprite rowBackground;
	private LabelActor scoreLabel;
	private LabelActor rankLabel;
	private LabelActor donatedLabel;
	private LabelActor receivedLabel;
	private LabelActor nameLabel;
	private LabelActor levelLabel;
	private LabelActor roleBadge;
	private LabelActor donationBadge;
	private LabelActor receivedBadge;
	private com.zenvonia.newbie.ui.SpriteActor levelBadge;
	private com.zenvonia.newbie.ui.SpriteActor roleIcon;
	private com.zenvonia.newbie.ui.SpriteActor trophyIcon;
	private com.zenvonia.newbie.ui.SpriteActor starIcon;
	private MailLabel nameBanner;

	private GameContext context;
	private GameResources game;

	public ClanMemberRow3(GameContext context, GameResources game) {
		this.context = context;
		this.game = game;

		// createChildren has to come first: disableTouch dereferences thirteen of the children and
		// would fail on any that is still null.
		createChildren();
		disableTouch();
	}

	public void createChildren() {
		createNameBanner();
		createLevelBadge();
		createLevelLabel();
		createStarIcon();
		createNameLabel();
		createRoleBadge();
		createDonationBadge();
		createReceivedBadge();
		createDonatedLabel();
		createReceivedLabel();
		createScoreLabel();
		createRoleIcon();
		createRankLabel();
		createTrophyIcon();
		createRowBackground();
	}

	public void createRowBackground() {
		rowBackground = new TouchSprite(game.rowStripe,
				AbstractPanel.LAYOUT_WIDTHS_D[0], AbstractPanel.LAYOUT_WIDTHS_D[1],
				AbstractPanel.LAYOUT_WIDTHS_D[2], AbstractPanel.LAYOUT_WIDTHS_D[3]);
		rowBackground.setSize(520.0F, 48.0F);
		rowBackground.setX(2.0F);
		rowBackground.setTouchable(Touchable.disabled);
	}

	/**
	 * Covers every child except rowBackground, which is made untouchable in its own creator, and
	 * nameBanner, which stays touchable.
	 */
	public void disableTouch() {
		roleIcon.setTouchable(Touchable.disabled);
		levelBadge.setTouchable(Touchable.disabled);
		trophyIcon.setTouchable(Touchable.disabled);
		starIcon.setTouchable(Touchable.disabled);
		levelLabel.setTouchable(Touchable.disabled);
		nameLabel.setTouchable(Touchable.disabled);
		scoreLabel.setTouchable(Touchable.disabled);
		rankLabel.setTouchable(Touchable.disabled);
		roleBadge.setTouchable(Touchable.disabled);
		donationBadge.setTouchable(Touchable.disabled);
		receivedBadge.setTouchable(Touchable.disabled);
		donatedLabel.setTouchable(Touchable.disabled);
		receivedLabel.setTouchable(Touchable.disabled);
	}

	public void createNameBanner() {
		nameBanner = new MailLabel(game.nameBannerRegion,
				AbstractPanel.LAYOUT_Y_C[0], AbstractPanel.LAYOUT_Y_C[1],
				AbstractPanel.LAYOUT_Y_C[2], AbstractPanel.LAYOUT_Y_C[3]);
		nameBanner.setSize(452.0F, 52.0F);
		// setPosition followed by setY leaves the banner at (0, -2), the same -2 offset that setY
		// applies later.
		nameBanner.setPosition(0.0F, 0.0F);
		nameBanner.setY(-2.0F);
	}

	public void createRoleIcon() {
		roleIcon = new com.zenvonia.newbie.ui.SpriteActor(game.firstPlaceIcon);
		roleIcon.setPosition(11.0F, 3.0F);
	}

	public void createRankLabel() {
		rankLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 5.0F, 3.0F, 50.0F, 60.0F, 0.5555556F, 0.6666667F);
		rankLabel.setAlignment(1);
	}

	public void createLevelBadge() {
		levelBadge = new com.zenvonia.newbie.ui.SpriteActor(game.levelBadgeLow);
		levelBadge.setPosition(60.0F, 6.0F);
	}

	public void createStarIcon() {
		starIcon = new com.zenvonia.newbie.ui.SpriteActor(game.starIconRegion);
		starIcon.setPosition(238.0F, 23.0F);
		starIcon.setImageSize(20.0F, 20.0F);
	}

	public void createLevelLabel() {
		levelLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 60.0F, -1.0F, 30.0F, 56.0F, 0.44444445F, 0.44444445F);
		levelLabel.setAlignment(1);
	}

	public void createNameLabel() {
		nameLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 99.0F, -12F, 20.0F, 50.0F, 0.44444445F, 0.44444445F);
		nameLabel.setAlignment(8, 1);
	}

	public void createRoleBadge() {
		roleBadge = WidgetFactory.createStyledLabelFromAsset(TextManager.defaultRoleText, GameResources.normalFontCache, 99.0F, -12F, 20.0F, 50.0F, 0.5F, 0.5F);
		roleBadge.setColor(GameResources.colorHighlight);
		roleBadge.setAlignment(8, 1);
	}

	public void createDonationBadge() {
		donationBadge = WidgetFactory.createStyledLabelFromAsset(TextManager.donatedCaption, GameResources.normalFontCache, 260.0F, 7.0F, 20.0F, 56.0F, 0.45833334F, 0.45833334F);
		donationBadge.setColor(GameResources.colorLabel);
	}

	public void createReceivedBadge() {
		receivedBadge = WidgetFactory.createStyledLabelFromAsset(TextManager.receivedCaption, GameResources.normalFontCache, 260.0F, -9F, 20.0F, 56.0F, 0.45833334F, 0.45833334F);
		receivedBadge.setColor(GameResources.colorLabel);
	}

	public void createDonatedLabel() {
		donatedLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 315.0F, 8.0F, 10.0F, 56.0F, 0.5416667F, 0.5416667F);
		donatedLabel.setColor(com.badlogic.gdx.graphics.b_2.WHITE);
	}

	public void createReceivedLabel() {
		receivedLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 315.0F, -9F, 10.0F, 56.0F, 0.5416667F, 0.5416667F);
		receivedLabel.setColor(com.badlogic.gdx.graphics.b_2.WHITE);
	}

	public void createTrophyIcon() {
		trophyIcon = new com.zenvonia.newbie.ui.SpriteActor(game.trophyIconRegion);
		trophyIcon.setPosition(370.0F, 7.0F);
	}

	public void createScoreLabel() {
		scoreLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 401.0F, 0.0F, 20.0F, 50.0F, 0.5F, 0.5F);
		scoreLabel.setAlignment(8);
	}

	/**
	 * Children hold coordinates relative to the row until this call adds the row's x and y to
	 * them, so the row must be positioned first, and a second call would shift them again;
	 * nameBanner is added without that shift.
	 */
	public void attachTo(ActorGroup panel) {
		float offsetX = getX();
		float offsetY = getY();

		roleIcon.setPosition(offsetX + roleIcon.getX(), offsetY + roleIcon.getY());
		levelBadge.setPosition(offsetX + levelBadge.getX(), offsetY + levelBadge.getY());
		trophyIcon.setPosition(offsetX + trophyIcon.getX(), offsetY + trophyIcon.getY());
		starIcon.setPosition(offsetX + starIcon.getX(), offsetY + starIcon.getY());
		rowBackground.setPosition(offsetX + rowBackground.getX(), offsetY + rowBackground.getY());

		panel.addActor(nameBanner);
		panel.addActor(rowBackground);
		panel.addActor(roleIcon);
		panel.addActor(levelBadge);
		panel.addActor(trophyIcon);
		panel.addActor(starIcon);
	}

	/**
	 * Applies the same shift as attachTo to the level, name and score labels; rankLabel is added
	 * at its unshifted creation coordinates.
	 */
	public void attachInfo(ActorGroup panel) {
		float offsetX = getX();
		float offsetY = getY();

		levelLabel.setPosition(offsetX + levelLabel.getX(), offsetY + levelLabel.getY());
		nameLabel.setPosition(offsetX + nameLabel.getX(), offsetY + nameLabel.getY());
		scoreLabel.setPosition(offsetX + scoreLabel.getX(), offsetY + scoreLabel.getY());

		panel.addActor(levelLabel);
		panel.addActor(nameLabel);
		panel.addActor(scoreLabel);
		panel.addActor(rankLabel);
	}

	public void attachBadges(ActorGroup panel) {
		float offsetX = getX();
		float offsetY = getY();

		roleBadge.setPosition(offsetX + roleBadge.getX(), offsetY + roleBadge.getY());
		donationBadge.setPosition(offsetX + donationBadge.getX(), offsetY + donationBadge.getY());
		receivedBadge.setPosition(offsetX + receivedBadge.getX(), offsetY + receivedBadge.getY());
		donatedLabel.setPosition(offsetX + donatedLabel.getX(), offsetY + donatedLabel.getY());
		receivedLabel.setPosition(offsetX + receivedLabel.getX(), offsetY + receivedLabel.getY());

		panel.addActor(roleBadge);
		panel.addActor(donationBadge);
		panel.addActor(receivedBadge);
		panel.addActor(donatedLabel);
		panel.addActor(receivedLabel);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		nameBanner.setVisible(visible);
		roleIcon.setVisible(visible);
		levelBadge.setVisible(visible);
		trophyIcon.setVisible(visible);
		starIcon.setVisible(visible);
		rowBackground.setVisible(visible);
		levelLabel.setVisible(visible);
		nameLabel.setVisible(visible);
		scoreLabel.setVisible(visible);
		rankLabel.setVisible(visible);
		roleBadge.setVisible(visible);
		donationBadge.setVisible(visible);
		receivedBadge.setVisible(visible);
		donatedLabel.setVisible(visible);
		receivedLabel.setVisible(visible);
	}

	@Override
	public void setY(float offsetY) {
		// Places every child at its own fixed offset from the new row y, replacing whatever y the
		// attach calls gave it and leaving x alone; a row at y = 100 puts the star at 123 and the
		// role badge at 88.
		super.setY(offsetY);
		roleIcon.setY(3.0F + offsetY);
		levelBadge.setY(6.0F + offsetY);
		trophyIcon.setY(7.0F + offsetY);
		starIcon.setY(23F + offsetY);
		rowBackground.setY(offsetY);
		nameBanner.setY(-2.0F + offsetY);
		levelLabel.setY(-1.0F + offsetY);
		nameLabel.setY(10F + offsetY);
		scoreLabel.setY(0.0F + offsetY);
		rankLabel.setY(-2.0F + offsetY);
		roleBadge.setY(-12F + offsetY);
		donationBadge.setY(7.0F + offsetY);
		receivedBadge.setY(-9F + offsetY);
		donatedLabel.setY(8.0F + offsetY);
		receivedLabel.setY(-9F + offsetY);
	}

	public void bind(PlayerEvent data, int rank) {
		// populate must run first so that getTextBounds measures the new name rather than the
		// previous one.
		populate(data, rank);
		updateStarWidth();
	}

	public void updateStarWidth() {
		// The star starts at the name label's x of 99 plus the text width and a 4-pixel gap; a
		// 120-pixel name puts it at x = 223.
		float starX = 99.0F + nameLabel.getTextBounds().width + 4.0F;
		starIcon.setX(starX);
	}

	public void populate(PlayerEvent data, int rank) {
		int maxValue = 9999999;
		// With null data nothing changes, so the row keeps whatever it showed before.
		if (data != null) {
			long timestamp = data.getTimestamp();
			int donations = data.getDonations();
			int received = data.getReceived();
			int level = data.getLevel();
			int score = data.getScore();
			int role = data.getRole();
			String name = data.getName();

			// Counts of ten million or more are shown as 9999999, which keeps the text to seven
			// digits.
			if (donations >= 10000000) {
				donations = maxValue;
			}

			if (received >= 10000000) {
				received = maxValue;
			}

			nameLabel.setText((CharSequence) name);
			levelLabel.setText(TextTemplate.formatInt(level));
			scoreLabel.setText(TextTemplate.formatInt(score));
			donatedLabel.setText(TextTemplate.formatInt(donations));
			receivedLabel.setText(TextTemplate.formatInt(received));

			// Set role icon for top 3, rank label for others
			if (rank >= 0 && rank < 3) {
				roleIcon.setVisible(true);
				rankLabel.setVisible(false);
			} else {
				roleIcon.setVisible(false);
				rankLabel.setVisible(true);
			}

			setLevelIcon(level);

			// Ranks 0 to 2 swap in a place icon; any other rank, negative included, shows rank + 1
			// as text, so rank 5 reads 6 and rank -1 reads 0.
			if (rank == 0) {
				roleIcon.setRegion(game.firstPlaceIcon);
			} else if (rank == 1) {
				roleIcon.setRegion(game.secondPlaceIcon);
			} else if (rank == 2) {
				roleIcon.setRegion(game.thirdPlaceIcon);
			} else {
				rankLabel.setText(TextTemplate.formatInt(rank + 1));
			}

			// Only an entry whose timestamp equals the user id shows the banner fully opaque,
			// and it hides the star.
			if (timestamp == context.getUserId()) {
				nameBanner.b(1.0F, 1.0F, 1.0F, 1.0F);
				starIcon.setVisible(false);
			} else {
				nameBanner.b(1.0F, 1.0F, 1.0F, 0.0F);
				starIcon.setVisible(true);
			}

			nameBanner.setTimestamp(timestamp);
			nameBanner.setLabel(name);
			nameBanner.setHighlighted(false);

			// Alternating row background
			if (rank % 2 == 0) {
				// Even ranks show the stripe; since -1 % 2 is -1 in Java, negative odd ranks hide
				// it just like positive odd ones.
				rowBackground.setVisible(true);
			} else {
				rowBackground.setVisible(false);
			}

			// Set role badge and icon
			try {
				// If fromValue throws, or yields a title other than the three checked, the badge
				// text and banner icon keep their previous values, while everything set above this
				// block stays updated.
				ClanTitle title = ClanTitle.fromValue(role);
				if (title == ClanTitle.Leader) {
					roleBadge.setText(TextManager.leaderTitle);
					nameBanner.setIcon(ClanTitle.Leader);
				} else if (title == ClanTitle.Elder) {
					roleBadge.setText(TextManager.elderTitle);
					nameBanner.setIcon(ClanTitle.Elder);
				} else if (title == ClanTitle.Member) {
					roleBadge.setText(TextManager.memberTitle);
					nameBanner.setIcon(ClanTitle.Member);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setLevelIcon(int level) {
		p icon;
		// Levels up to 3, zero and negatives included, use the low badge, 4 to 6 the mid one, and
		// 7 or more the high one; level 5 picks the mid badge.
		if (level <= 3) {
			icon = game.levelBadgeLow;
		} else if (level > 3 && level <= 6) {
			icon = game.levelBadgeMid;
		} else {
			icon = game.levelBadgeHigh;
		}
		levelBadge.setRegion(icon);
	}
}

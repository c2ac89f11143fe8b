/*
 * Builds one row of a clan list: a background button, an alternating stripe, level, rank, flag and
 * trophy pieces, and name and subtitle labels. Like the building slot, the row places its pieces
 * in a parent group rather than in itself. The three layout methods each add the row's j() and k()
 * to a set of pieces and add them to a parent. The overrides of a and f forward each call to every
 * piece. bind copies one ClanListEntry into the pieces and chooses the badge, level icon, stripe
 * and highlight from the entry's index, level and id.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.messages.ClanListEntry;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.session.SessionManager;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class ClanMemberRow2 extends ActorGroup {
	private MailButton background;
	private TouchSprite stripe;
	private SpriteActor levelIcon;
	private SpriteActor trailIcon;
	
	private SpriteActor rightIcon;
	private SpriteActor highlight;
	private LabelActor levelLabel;
	private LabelActor nameLabel;
	private LabelActor subtitleLabel;
	private SpriteActor icon;
	
	private LabelActor trophyLabel;
	private LabelActor rankLabel;
	private SpriteActor rankBadge;
	private GameResources assets;
	private GameContext game;
	
	/**
	 * All pieces are built before disableAll runs, because disableAll dereferences them.
	 */
	public ClanMemberRow2(
			GameContext game,
			ActorGroup parent, 
			GameResources assets) {
		super();
		this.game =game;
		this.assets = assets;
		buildLayout(parent);
		disableAll();
	}
	
	public void buildLayout(ActorGroup parent) {
		// The background is created first because it is the only piece linked to the parent.
		this.createBackground(parent);
		this.createStripe();
		this.createLevelIcon();
		this.createLevelLabel();
		this.createHighlight();
		this.createNameLabel();
		this.createIcon();
		this.createSubtitleLabel();
		this.createTrophyLabel();
		this.createRankBadge();
		this.createRankLabel();
		this.createTrailIcon();
		this.createRightIcon();
	}
	
	/**
	 * The background, flag icon and subtitle label are left out, so they keep their touch setting.
	 */
	public void disableAll() {
		this.rankBadge.a(Touchable.disabled);
		this.levelIcon.a(Touchable.disabled);
		this.trailIcon.a(Touchable.disabled);
		this.rightIcon.a(Touchable.disabled);
		this.highlight.a(Touchable.disabled);
		this.stripe.a(Touchable.disabled);
		this.levelLabel.a(Touchable.disabled);
		this.nameLabel.a(Touchable.disabled);
		this.trophyLabel.a(Touchable.disabled);
		this.rankLabel.a(Touchable.disabled);
	}
	
	public void createStripe() {
		this.stripe = new TouchSprite(assets.rowStripe,
				AbstractPanel.rowStripePatch[0],
				AbstractPanel.rowStripePatch[1],
				AbstractPanel.rowStripePatch[2],
				AbstractPanel.rowStripePatch[3]);
		this.stripe.c(633.f, 48.f);
		this.stripe.e(2.f);
		this.stripe.a(Touchable.disabled);
	}
	
	public void createBackground(ActorGroup parent) {
		this.background = new MailButton(assets.rowBackground,
				AbstractPanel.rowBackgroundPatch[0],
				AbstractPanel.rowBackgroundPatch[1],
				AbstractPanel.rowBackgroundPatch[2],
				AbstractPanel.rowBackgroundPatch[3]);
				
		this.background.c(636.f, 52.f);
		this.background.a(0.f, 0.f);
		this.background.f(-2.f);
		this.background.setLinkedActor(parent);
	}
	
	public void createRankBadge() {
		this.rankBadge = new SpriteActor(assets.firstRankBadge);
		this.rankBadge.a(11.f, 3.f);
	}
	
	public void createRankLabel() {
		this.rankLabel = WidgetFactory.createStyledLabel("", 
				GameResources.mainFont, 
				5, 
				3,
				50, 60, 0.5555556f, 0.6666667f);
		this.rankLabel.b(1);
	}
	
	public void createLevelIcon() {
		this.levelIcon = new SpriteActor(assets.levelIconLow);
		this.levelIcon.a(60.f, 6.f);
	}
	
	public void createHighlight() {
		this.highlight = new SpriteActor(assets.highlightIcon);
		this.highlight.a(238.f, 23.f);
		this.highlight.g(20.f, 20.f);
	}
	
	/**
	 * The flag starts from the session profile's flag and is replaced by the entry's badge flag in
	 * fillFromEntry.
	 */
	public void createIcon() {
		SessionManager ss = SessionManager.getInstance();
		this.icon = new SpriteActor(assets.getFlagRegion(ss.getProfile()));
		this.icon.c(15.f, 15.f);
		this.icon.g(15.f, 15.f);
		this.icon.a(99.f, 7.f);
	}
	
	public void createTrailIcon() {
		this.trailIcon = new SpriteActor(assets.trailIcon);
		this.trailIcon.a(625.f, 4.f);
	}
	
	public void createRightIcon() {
		this.rightIcon = new SpriteActor(assets.rightIcon);
		this.rightIcon.a(540.f, 7.f);
	}
	
	public void createLevelLabel() {
		levelLabel = WidgetFactory.createStyledLabel("", 
				GameResources.mainFont, 
				60,
				-1,
				30, 56, 0.44444445f, 0.44444445f);
		levelLabel.b(1);
	}
	
	public void createNameLabel() {
		nameLabel = WidgetFactory.createStyledLabel("", 
				GameResources.mainFont, 
				99,
				10,
				20, 50, 0.44444445f, 0.44444445f);
	}
	
	public void createTrophyLabel() {
		this.trophyLabel = WidgetFactory.createStyledLabel("", 
				GameResources.mainFont, 
				575,
				0,
				20, 50, 0.5f, 0.5f);
		this.trophyLabel.b(8);
	}
	
	public void createSubtitleLabel() {
		this.subtitleLabel = WidgetFactory.createStyledLabel("", 
				GameResources.subtitleFont, 
				0,
				-8,
				115, 50, 0.5416667f, 0.5416667f);
		this.subtitleLabel.e(119.f);
		this.subtitleLabel.a(GameResources.subtitleColor);
	}

	/**
	 * The offset is added to the current values, so call this once per row after its j() and k()
	 * are set.
	 */
	public void layoutMain(ActorGroup parent) {
		float dx = this.j();
		float dy = this.k();
		
		
		this.icon.a(this.icon.j() + dx, this.icon.k() + dy);
		this.rankBadge.a(this.rankBadge.j() + dx, this.rankBadge.k() + dy);
		this.levelIcon.a(this.levelIcon.j() + dx, this.levelIcon.k() + dy);
		this.trailIcon.a(this.trailIcon.j() + dx, this.trailIcon.k() + dy);
		this.rightIcon.a(this.rightIcon.j() + dx, this.rightIcon.k() + dy);
		this.highlight.a(this.highlight.j() + dx, this.highlight.k() + dy);
		this.stripe.a(this.stripe.j() + dx, this.stripe.k() + dy);
		this.background.a(
				dx + this.background.j(), 
				dy + this.background.k());
		
		parent.b(this.background);
		parent.b(this.stripe);
		
		parent.b(icon);
		parent.b(rankBadge);
		parent.b(levelIcon);
		parent.b(trailIcon);
		parent.b(rightIcon);
		parent.b(highlight);
	}
	
	/**
	 * The level, name and trophy labels are shifted by the row offset before being added to the
	 * parent.
	 */
	public void layoutLabels(ActorGroup parent) {
		float dx = this.j();
		float dy = this.k();		
		
		this.levelLabel.a(
				dx + this.levelLabel.j(), 
				dy + this.levelLabel.k());
		
		
		this.nameLabel.a(
				dx + this.nameLabel.j(), 
				dy + this.nameLabel.k());
		
		this.trophyLabel.a(
				dx + this.trophyLabel.j(), 
				dy + this.trophyLabel.k());
		
		
	
		parent.b(levelLabel);
		parent.b(nameLabel);
		parent.b(trophyLabel);
		parent.b(rankLabel);
	}
	
	public void layoutSubtitle(ActorGroup parent) {
		float dx = this.j();
		float dy = this.k();
		
		this.subtitleLabel.a(dx + this.subtitleLabel.j(),
				dy + this.subtitleLabel.k());
		parent.b(subtitleLabel);
	}
	@Override
	public void a(boolean visible) {
		super.a(visible);
		
		background.a(visible);
		icon.a(visible);
		rankBadge.a(visible);
		levelIcon.a(visible);
		trailIcon.a(visible);
		rightIcon.a(visible);
		highlight.a(visible);
		stripe.a(visible);
		levelLabel.a(visible);
		nameLabel.a(visible);
		trophyLabel.a(visible);
		rankLabel.a(visible);
		subtitleLabel.a(visible);
	}

	@Override
	public void f(float y) {
		super.f(y);
		
		this.rankBadge.f(3 + y);
		this.levelIcon.f(6 + y);
		this.trailIcon.f(4 + y);
		this.rightIcon.f(7 + y);
		this.highlight.f(23 + y);
		this.stripe.f(y);
		
		
		this.icon.f(7 + y);
		this.background.f(-2 + y);
		this.levelLabel.f(-1 + y);
		this.nameLabel.f(10 + y);
		this.trophyLabel.f(0 + y);
		this.subtitleLabel.f(-8 + y);
		this.rankLabel.f(-2 + y);
		
		 
	}



	/**
	 * fillFromEntry must run first, so resizeHighlight reads nameLabel after the new name is set.
	 */
	public void bind(ClanListEntry entry, int index) {
		this.fillFromEntry(entry, index);
		this.resizeHighlight();
	}
	
	public void resizeHighlight() {
		// The value is 99, the name label's starting x, plus the name width plus 4. A width of 120
		// gives 223.
		this.highlight.e(99 + nameLabel.E().width + 4);
	}
	
	public void fillFromEntry(ClanListEntry entry, int index) {
		// A null entry leaves every piece showing its previous row's data.
		if (entry == null) {
			return;
		}
		
		long id = entry.getId();
		long stamp = entry.getTimestamp();
		int level = entry.getLevel();
		
		int trophy = entry.getTrophies();
				
		String tag = entry.getTag();
		String name = entry.getName();
		
		this.nameLabel.a((CharSequence) name);
		
		this.levelLabel.a(TextTemplate.formatInt(level));
		this.trophyLabel.a(
				TextTemplate.formatInt(trophy));
		
		// Indexes 0 to 2 get a medal badge. Every other index, including negatives, shows the rank
		// number instead.
		if (0 <= index && index < 3) {
			this.rankBadge.a(true);
			this.rankLabel.a(false);
		} else {
			this.rankBadge.a(false);
			this.rankLabel.a(true);
		}
		
		setLevelIcon(level);
		
		if (index == 0) {
			this.rankBadge.a(assets.firstRankBadge);
		} else if (index == 1) {
			this.rankBadge.a(assets.secondRankBadge);
		} else if (index == 2) {
			this.rankBadge.a(assets.thirdRankBadge);
		} else {
			// The rank number is one-based: index 5 shows the formatted value 6, and index -1
			// shows 0.
			rankLabel.a(TextTemplate.formatInt(index + 1));
		}
		
		
		int badgeId = entry.getBadgeId();
		this.subtitleLabel.a((CharSequence) tag);
		
		Flag flag = GameResources.flagFor(badgeId);
		k re = assets.getFlagRegion(flag);
		this.icon.a(re);
		
		// The row counts as the current player's when the entry id equals the main scene's id.
		if (id == game.getGameState().getMainScene().getId()) {
			//highlight current user
			background.b(1,1,1, 1);
			highlight.a(false);
		} else {
			//transparent background for other users
			background.b(1,1,1, 0);
			highlight.a(true);
		}
		
		// The background keeps the entry's id, timestamp and name for later use.
		background.setTimestamp(id);
		background.setTimestamp2(stamp);
		background.setLabel(name);
		background.setHighlighted(false);
		
		// The stripe shows on even indexes 0, 2, 4 and so on. An odd negative index gives -1 and
		// hides it.
		if ((index % 2) == 0) {
			this.stripe.a(true);
		} else {
			this.stripe.a(false);
		}
		
		
	}

	public void setLevelIcon(int level) {
		// Levels up to 3, including 0 and negatives, use the low icon. Levels 4 to 6 use the mid
		// icon, and 7 or more use the high icon.
		p re = level <= 3 ? assets.levelIconLow : (level > 3 && level <= 6 ? assets.levelIconMid : assets.levelIconHigh);
		this.levelIcon.a(re);
	}
}

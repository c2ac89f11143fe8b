/*
 * Renders one clan chat entry as a stacked row: a sender line with a status icon, a clan flag and
 * clan name line, filtered body text, a relative age and a badge strip at the bottom. bindDetails
 * is the entry point. It stores the message and fills the body through bindMessage. Then bind
 * fills the sender, clan info and age and calls layoutRows, which measures the wrapped labels and
 * positions the children from the top down. The getters read the stored message, so they need a
 * prior bindDetails.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.filter.BadWordFilter;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.messages.ClanChatMessage;
import com.zenvonia.clashofclans.session.SessionManager;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.util.Clock;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.ui.panel.ClanChatScreen;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.Size;
import com.zenvonia.newbie.ui.SpriteActor;

public class ClanMessageView extends ActorGroup {
	
	/**
	 * Static, so every instance fills this one buffer; bindMessage rewrites it on each call before
	 * handing it to setBodyText.
	 */
	private static ap textBuffer = new ap();
	
	private MailButton background;
	
	private SpriteActor badgeImage;
	private SpriteActor statusIcon;
	private SpriteActor resourceIcon;
	
	private LabelActor messageLabel;
	private LabelActor bodyLabel;
	private LabelActor timeLabel;
	private LabelActor nameLabel;
	
	private ClanChatMessage message;
	private GameContext game;
	private GameResources assets;
	
	private float padding = 0f;
	private float rowHeight = 0;
	private boolean highlighted = false;
	private Color tint = null;
	
	public ClanMessageView(GameContext game, GameResources assets) {
		this.game = game;
		this.assets = assets;
		
		buildViews();
		addChildren();
	}
	
	public void buildViews() {
		createBackground();
		createMessageLabel();
		createResourceIcon();
		createBodyLabel();
		createTimeLabel();
		createBadge();
		createStatusIcon();
		createNameLabel();
	}
	
	public void createBackground() {
		background = new MailButton(assets.backgroundTexture,
				AbstractPanel.LAYOUT_Y_C[0], AbstractPanel.LAYOUT_Y_C[1], AbstractPanel.LAYOUT_Y_C[2], AbstractPanel.LAYOUT_Y_C[3]);
		background.setSize(400f, 48f);
		// Alpha 0 gives the background a fully transparent tint, while layoutRows still stretches
		// it to the full row height.
		background.setColor(1f, 1f, 1f, 0);
	}
	
	public void createResourceIcon() {
		SessionManager session = SessionManager.getInstance();
		// Starts with the profile's flag; setClanInfo replaces it with the sender's clan flag.
		resourceIcon = new SpriteActor(assets.getFlagRegion(session.getProfile()));
		resourceIcon.setSize(12f, 12f);
		resourceIcon.setPrefSize(12f, 12f);
		resourceIcon.setPosition(2f, 0f);
	}
	
	public void createNameLabel() {
		// The placeholder text is overwritten by setClanInfo on every bind.
		nameLabel = WidgetFactory.createStyledLabel(
				"clanName", assets.normalFontCache, 
				0f, 0f, 115f, 50f, 0.5f, 0.5f);
		nameLabel.setLineSpacing(40f);
		nameLabel.setColor(GameResources.colorMint);
		nameLabel.setTextAlignment(8, 4);
	}
	
	public void createMessageLabel() {
		messageLabel = WidgetFactory.createStyledLabel(
				"", assets.normalFontCache, 
				3f, 0f, 276f, 50f, 0.6666667f, 0.6666667f);
		messageLabel.setColor(GameResources.colorSubtle);
		messageLabel.setAlignment(10);
		messageLabel.setWrapped(true);
		messageLabel.setHeight(0f);
	}
	
	public void createBodyLabel() {
		bodyLabel = WidgetFactory.createStyledLabel(
				"", assets.normalFontCache, 
				3f, 0f, 340f, 50f, 0.5833333f, 0.5833333f);
		bodyLabel.setColor(GameResources.colorTint);
		bodyLabel.setAlignment(10);
		bodyLabel.setRotation(-5);
		bodyLabel.setWrapped(true);
		bodyLabel.setHeight(0f);
	}
	
	public void createTimeLabel() {
		timeLabel = WidgetFactory.createStyledLabel(
				"", assets.normalFontCache, 
				0f, 0f, 340f, 50f, 0.5f, 0.5f);
		timeLabel.setColor(GameResources.colorTeal);
		timeLabel.setAlignment(20);
		timeLabel.setRotation(-5);
		timeLabel.setWrapped(true);
		timeLabel.setHeight(0f);
		timeLabel.setY(6f);
	}
	
	public void createBadge() {
		badgeImage = new SpriteActor(assets.badgeTexture);
		badgeImage.setPosition(0, 0f);
		badgeImage.setWidth(342f - 0f);
	}
	
	public void createStatusIcon() {
		statusIcon = new SpriteActor(assets.statusIconTexture);
		statusIcon.setSize(18f, 18f);
		statusIcon.setPrefSize(18f, 18f);		
	}

	
	public void addChildren() {
		addActor(background);
		addActor(resourceIcon);
		addActor(badgeImage);
		addActor(statusIcon);
		addActor(messageLabel);
		addActor(bodyLabel);
		addActor(timeLabel);
		addActor(nameLabel);
		
		badgeImage.setTouchable(Touchable.disabled);
		statusIcon.setTouchable(Touchable.disabled);
		resourceIcon.setTouchable(Touchable.disabled);
	}
	
	public void setMessageText(String messageText) {
		ap value = TextLayout.wrapString(messageText, messageLabel.getWidth(), messageLabel);
		messageLabel.setText(value);
	}
	
	public void setMessageBuffer(ap text) {
		ap value = TextLayout.wrapText(text, messageLabel.getWidth(), messageLabel);
		messageLabel.setText(value);
	}
	
	public void setBodyText(ap text) {
		ap value = TextLayout.wrapTextClipped(text, bodyLabel.getWidth(), bodyLabel, BadWordFilter.getInstance());
		bodyLabel.setText(value);
	}
	
	public void updateTimeLabel(long clockTime) {
		// Does nothing until bindDetails has stored a message.
		if (message != null) {
			long createdTime = message.getCreatedTime();
			// Age in milliseconds: a message created at 1,000,000 and read at 1,090,000 gives
			// 90,000. That is over the 60,000 limit, so the compact duration is inserted into
			// timeAgoFormat.
			long duration = clockTime - createdTime;
			// Messages younger than a minute show no age
			if (duration <= 60000L) {
				timeLabel.setText("");
			} else {
				ap text = TimeFormat.formatCompactDuration(duration);
				text = TextTemplate.fillNameBuffer(TextManager.timeAgoFormat, text);
				timeLabel.setText(text);
			}
		}
	}
	
	public void setBodyColor(Color color) {
		bodyLabel.setColor(color);
	}
	
	/**
	 * Sums the wrapped label heights, the badge height and fixed gaps; the nonzero branch adds
	 * room for the flag and clan name row. With message 20, body 30 and badge 2, id 0 gives
	 * 20+4+10+30+26+2 = 92, and any other id gives 102.
	 */
	public float computeHeight(long id) {
		float messageHeight = messageLabel.getSize().height;
		float bodyHeight = bodyLabel.getSize().height;
		float badgeHeight = badgeImage.getHeight();
		float h = 0f;
		
		if (id == 0) {
			h = messageHeight + 4 + 10 + bodyHeight + 26 + badgeHeight;
		} else {
			h = messageHeight + 4 + 6 + 12 + 2 + bodyHeight + 26 + badgeHeight;
		}
		return h;
	}
	
	public void layoutRows(long id) {
		float h = computeHeight(id);
		rowHeight = h;
		
		this.setHeight(h);
		background.setHeight(h);
		
		Size messageSize = messageLabel.getSize();
		float messageHeight = messageSize.height;
		float messageWidth = messageSize.width;
		
		// Positions are measured down from the top edge h with the same gaps as computeHeight; the
		// status icon sits 5 to the right of the measured sender text width.
		if (id == 0) {
			messageLabel.setY(h - 4);
			statusIcon.setPosition(messageWidth + 5f, h - 4 - 18);
			bodyLabel.setY(h - 4 - messageHeight - 10);
			badgeImage.setY(0);
		} else {
			messageLabel.setY(h - 4 - 1);
			statusIcon.setPosition(messageWidth + 5f, h - 4 - 18 - 1);
			// The 12-high flag sits a 6 gap below the sender text. The clan name starts 16 to its
			// right, at x 18 for the flag's initial x of 2, and the body starts 2 below the flag's
			// base.
			resourceIcon.setY(h - 4 - messageHeight - 6 - 12);
			nameLabel.setPosition(resourceIcon.getX() + 12f + 4f, resourceIcon.getY() - 17);
			bodyLabel.setY(h - 4 - messageHeight - 6 - 12 - 2);
			badgeImage.setY(0);
		}
	}
	
	public void bindDetails(ClanChatMessage details, ClanChatScreen loader, boolean nested) {
		// Stored before binding, so that updateTimeLabel, reached through bind, sees a non-null
		// message and writes the age.
		message = details;
		
		bindMessage(details, loader, nested);
		bind(details, loader);
	}
	
	public void bindMessage(ClanChatMessage details, ClanChatScreen loader, boolean nested) {
		int type = details.getType();
		String text = details.getText();
		
		// Only type 1 messages carry body text
		textBuffer.b(0);
		if (type == 1) {
			textBuffer.c(text);
		}
		
		tint = GameResources.colorTint;
		setVisible(true);
		
		setBodyText(textBuffer);
		setBodyColor(tint);
	}
	
	public void bind(ClanChatMessage details, ClanChatScreen messageDialog) {
		long playerId = details.getSenderId();
		long clientId = game.getGameState().getMainScene().getId();
		// A message counts as the viewer's own when its sender id equals the main scene id. In
		// that case the fixed own-sender text replaces the name and the status icon is hidden.
		boolean viewingOwn = playerId == clientId;
		String mealName = details.getSenderName();
		String clanName = details.getClanName();
		int flagIndex = details.getClanFlagIndex();
		// The timestamp is passed to setClanInfo and to layoutRows, where zero selects the layout
		// without the clan row.
		long id = details.getTimestamp();

		if (viewingOwn) {
			setMessageBuffer(TextManager.ownMessageSender);
			statusIcon.setVisible(false);
		} else {
			setMessageText(mealName);
			statusIcon.setVisible(true);
		}
		
		setClanInfo(flagIndex, id, clanName);
		
		long clockTime = Clock.now();
		updateTimeLabel(clockTime);
		
		// Layout runs last because it reads the label sizes produced by the text set above.
		layoutRows(id);
	}
	
	public void setClanInfo(int clanFlag, long id, String clanName) {
		nameLabel.setText(clanName);
		background.setTimestamp(id);
		
		// The numeric flag index from the message is mapped to a Flag before the region lookup.
		Flag flag = GameResources.flagForIndex(clanFlag);
		k flagImage = assets.getFlagRegion(flag);
		resourceIcon.setTexture(flagImage);
	} 
	
	public long getCreatedTime() {
		// Like the other message getters, needs a prior bindDetails, since message is null until
		// then.
		return message.getCreatedTime();
	}
	
	public long getSenderId() {
		return message.getSenderId();
	}
	
	public long getTimestamp() {
		return message.getTimestamp();
	}
	
	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
	
	public boolean isHighlighted() {
		return this.highlighted;
	}
	
	public String getSenderName() {
		return message.getSenderName();
	}

}

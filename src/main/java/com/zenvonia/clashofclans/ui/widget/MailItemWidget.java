/*
 * Renders one mailbox row for either a mail (AccountInfo) or a system notice (TextRecord), reusing
 * the same child actors for whichever is bound. The constructor builds every child once, and bind
 * then derives a MessageKind that each later update step branches on to choose which children are
 * turned on and what text they carry. updateStatus and updateTimer fill labels whose sizes
 * getTimeLabelHeight and computeContentHeight then read, and updateLayout stacks the children
 * upward from the time label, so the steps inside bind depend on their order. textBuffer is
 * scratch text shared by the status, time and measurement steps.
 */
package com.zenvonia.clashofclans.ui.widget;

import java.math.BigInteger;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.messages.AccountInfo;
import com.zenvonia.clashofclans.messages.TextRecord;
import com.zenvonia.clashofclans.net.Codes;
import com.zenvonia.clashofclans.session.SessionManager;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.util.Clock;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * Mail item for mailbox screen.
 */
public class MailItemWidget extends ActorGroup {

	private MailButton mailIcon;
	private MailButton noticeIcon;
	private SpriteActor avatarImage;
	private PressableImage flagIcon;
	private ImageButton actionButton;
	private LabelActor senderLabel;
	private LabelActor titleLabel;
	private LabelActor bodyLabel;
	private LabelActor statusLabel;
	private LabelActor timeLabel;

	/** Mail or notice time. */
	private long receivedTime;
	/** Content height. */
	private float contentHeight = 0f;

	/** Kind of the bound item. */
	private MessageKind itemKind;
	/**
	 * Supplies the user id that updateFlag compares with the mail end time.
	 */
	private GameContext gameContext;
	/** Game resources. */
	private GameResources resources;
	/**
	 * Shared scratch text for updateStatus, updateTimer and getTimeLabelHeight; each of them calls
	 * b(0) on it before filling it.
	 */
	private ap textBuffer = new ap();
	/**
	 * Marker text: updateTimer and updateBody put it into labels, and getTimeLabelHeight checks
	 * the time label against it.
	 */
	private ap emptyText = new ap("");

	/** Initialize. */
	public MailItemWidget(GameContext context, ActorGroup parent,
			GameResources resources) {
		this.gameContext = context;
		this.resources = resources;
		// initLayout must run before addAllActors, because addAllActors adds every child field and
		// would pass null for any child not yet created.
		initLayout(parent);
		addAllActors();
		c(620f, 135f);
	}

	/** Initialize layout. */
	private void initLayout(ActorGroup parent) {
		createIcons(parent);
		createAvatar();
		createTitle();
		createSender();
		createFlag();
		createBody();
		createStatus();
		createActionButton();
	}

	/** Create icons. */
	public void createIcons(ActorGroup parent) {
		mailIcon = new MailButton(resources.mailIconRegion, 19, 17, 15, 16);
		mailIcon.c(620f, 135f);
		// Both icons keep a reference to the parent group passed to the constructor.
		mailIcon.setLinkedActor(parent);

		noticeIcon = new MailButton(resources.noticeIconRegion, 19, 17, 15, 16);
		noticeIcon.c(620f, 135f);
		noticeIcon.setLinkedActor(parent);
	}

	/** Create avatar. */
	public void createAvatar() {
		SessionManager session = SessionManager.getInstance();
		// Starts with the session profile's flag; updateAvatar replaces the texture for each mail
		// from the mail priority.
		avatarImage = new SpriteActor(resources.getFlagRegion(session
				.getProfile()));
		avatarImage.c(20f, 20f);
		avatarImage.g(20f, 20f);
		avatarImage.a(15f, 78f);
	}

	/** Create title and message fields. */
	public void createTitle() {
		titleLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 0f, 86f, 115f, 50f,
				0.5f, 0.5f);
		titleLabel.e(15f);

		bodyLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 0f, 91f, 620f,
				50f, 0.5f, 0.5f);
		bodyLabel.b(1);
	}

	/** Create time label. */
	public void createSender() {
		timeLabel = WidgetFactory.createStyledLabel("",
				GameResources.normalFontCache, 15f, -6f, 580f, 50f,
				0.5f, 0.5f);
		timeLabel.a(GameResources.colorSkyLight);
		timeLabel.b(20);
	}

	/** Create flag icon. */
	public void createFlag() {
		flagIcon = new PressableImage(resources.flagRegion);
		flagIcon.g(25f, 25f);
		flagIcon.e(12.5f, 12.5f);
		flagIcon.a(0f, 97f, 25f, 25f);
	}

	/** Create sender label. */
	public void createBody() {
		senderLabel = WidgetFactory.createStyledLabel("",
				GameResources.normalFontCache, 35f, 65f, 115f, 50f,
				0.5833333f, 0.5833333f);
		senderLabel.a(GameResources.colorMuted);
		senderLabel.e(40f);
	}

	/** Create status label. */
	public void createStatus() {
		statusLabel = WidgetFactory.createStyledLabel("",
				GameResources.normalFontCache, 16f, 130f, 588f, 0f, 0.75f,
				0.75f);
		statusLabel.a(GameResources.colorMuted);
		statusLabel.b(12);
		statusLabel.r(-3f);
	}

	/** Create action button. */
	public void createActionButton() {
		actionButton = new ImageButton(resources.versionUpdateRegion,
				TextManager.versionUpdateText, GameResources.commonFontCache,
				0f, 25f, 0.5f * 16f / 18f, 0.5f * 16f / 18f, 1);
		actionButton.setActionType(ActionType.VERSION_UPDATE);
		actionButton.a(230f, 24.5f);
		actionButton.setState(n.disabled);
		// The 134 by 40 image size feeds growFromImageSize, and the same 40 reappears as reserved
		// height in updateLayout and computeContentHeight.
		final float width = 134f;
		final float height = 40f;
		actionButton.setLabelScale(width);
		actionButton.setImageSize(width, height);
		actionButton.growFromImageSize(12f, 15f);
	}

	/** Add all actors. */
	public void addAllActors() {
		b(mailIcon);
		b(noticeIcon);
		b(avatarImage);
		b(flagIcon);
		b((b_2) actionButton);
		b(bodyLabel);
		b(titleLabel);
		b(senderLabel);
		b(timeLabel);
		b(statusLabel);

		avatarImage.a(n.disabled);
		flagIcon.a(n.disabled);
	}

	/** Update all field. */
	public void bind(AccountInfo mail, TextRecord notice) {
		// make sure only one variable is NOT null
		if (mail != null || notice != null) {
			// Exactly one argument may be non-null: both non-null throws AssertionError, and both
			// null leaves the widget unchanged.
			if (mail != null && notice != null) {
				throw new AssertionError("mail item or notice item "
						+ "must be null!");
			}

			// updateKind runs first because every later step branches on itemKind; updateTimer
			// must come before updateLayout because getTimeLabelHeight reads the time label's
			// current text.
			updateKind(mail, notice);
			updateIcons(mail, notice);
			updateBody(mail, notice);
			updateAvatar(mail, notice);
			updateStatus(mail, notice);
			updateFlag(mail, notice);
			updateActionButton(notice);
			updateTimer();
			updateLayout(notice);
		}
	}

	/** Update message kind. */
	public void updateKind(AccountInfo mail, TextRecord notice) {
		if (mail != null) {
			// normal or unknown
			int type = mail.getLevel();
			// Mail levels 1 to 4 are the recognised ones, matching the four branches in
			// updateStatus; any other level, e.g. 7, becomes NORMAL_UNKNOWN and later shows
			// unknownMailText and updateClientMailText.
			if (type == 2 || type == 3 || type == 4 || type == 1) {
				itemKind = MessageKind.NORMAL;
			} else {
				itemKind = MessageKind.NORMAL_UNKNOWN;
			}
			// For mails the age shown by updateTimer counts from getStartTime; notices use
			// getAmount instead.
			receivedTime = mail.getStartTime();
		}

		if (notice != null) {
			// normal or upgrade or unknown
			int type = notice.getKind();
			if (type == Codes.CODE_A) {
				itemKind = MessageKind.SYSTEM_NOTMAL;
			} else if (type == Codes.CODE_B) {
				itemKind = MessageKind.SYSTEM_UPGRADE;
			} else {
				itemKind = MessageKind.SYSTEM_UNKNOWN;
			}
			receivedTime = notice.getAmount();
		}
	}

	/** Update icons. */
	public void updateIcons(AccountInfo mail, TextRecord notice) {
		// On system items mailIcon keeps the selected flag and timestamps from the previous bind,
		// because only the notice icon's flag is set here.
		if (isSystemItem()) {
			mailIcon.a(false);
			noticeIcon.a(true);
			noticeIcon.setSelected(true);
		} else {
			mailIcon.a(true);
			noticeIcon.a(false);
			noticeIcon.setSelected(false);
			if (isNormalUnknown()) {
				mailIcon.setSelected(true);
			} else {
				mailIcon.setTimestamp(mail.getEndTime());
				mailIcon.setTimestamp2(mail.getDuration());
				mailIcon.setSelected(false);
			}
		}
	}

	/** Update body. */
	public void updateBody(AccountInfo mail, TextRecord notice) {
		// Recognised notices put their primary text in bodyLabel, unrecognised notices put
		// emptyText there and unknown mails unknownMailText; only a recognised mail turns on the
		// title and sender labels instead.
		if (isSystemItem()) {
			if (isSystemUnknown()) {
				titleLabel.a(false);
				senderLabel.a(false);
				bodyLabel.a(true);
				bodyLabel.a(emptyText);
			} else {
				titleLabel.a(false);
				senderLabel.a(false);
				bodyLabel.a(true);
				if (notice != null) {
					bodyLabel.a((CharSequence) notice.getPrimaryText());
				}
			}
		} else {
			if (isNormalUnknown()) {
				titleLabel.a(false);
				senderLabel.a(false);
				bodyLabel.a(true);
				bodyLabel.a(TextManager.unknownMailText);
			} else {
				titleLabel.a(true);
				senderLabel.a(true);
				bodyLabel.a(false);

				titleLabel.a((CharSequence) mail.getTitle());
				senderLabel.a((CharSequence) mail.getDescription());
				mailIcon.setLabel(mail.getTitle());
			}
		}
	}

	/** Update avatar. */
	public void updateAvatar(AccountInfo mail, TextRecord notice) {
		if (isSystemItem()) {
			avatarImage.a(false);
		} else {
			if (isNormalUnknown()) {
				avatarImage.a(false);
			} else {
				avatarImage.a(true);

				// The avatar texture follows the mail priority through GameResources.flagFor.
				Flag flag = GameResources.flagFor(mail.getPriority());
				avatarImage.setTexture(resources.getFlagRegion(flag));
			}
		}
	}

	/** Update status label. */
	public void updateStatus(AccountInfo mail, TextRecord notice) {
		// System branches pass 570f to g and wrap with TextLayout.wrapText, while the mail branch
		// passes 584f and uses wrapTextLoose.
		if (isSystemItem()) {
			if (isSystemUnknown()) {
				textBuffer.b(0);

				statusLabel.g(0.5833333f, 0.5833333f);
				statusLabel.e(25f);
				statusLabel.g(570f);

				textBuffer.a(TextManager.updateClientMailText);
				statusLabel.a(TextLayout.wrapText(textBuffer,
						statusLabel.l(), statusLabel));
			} else {
				textBuffer.b(0);

				// notice is non-null here because bind only reaches a system kind through a
				// non-null notice.
				String text = notice.getSecondaryText();
				statusLabel.g(0.5833333f, 0.5833333f);
				statusLabel.e(25f);
				statusLabel.g(570f);

				textBuffer.c(text);
				statusLabel.a(TextLayout.wrapText(textBuffer,
						statusLabel.l(), statusLabel));
			}
		} else {
			int type = mail.getLevel();
			String text = mail.getIconUrl();

			statusLabel.g(0.5833333f, 0.5833333f);
			statusLabel.e(18f);
			statusLabel.g(584f);
			textBuffer.b(0);

			// Levels 2, 3 and 4 put their own template text before the getIconUrl text, level 1
			// shows that text alone, and any other level shows updateClientMailText; e.g. level 3
			// gives mailTypeThreeText followed by the getIconUrl text.
			if (type == 3) {
				textBuffer.a(TextManager.mailTypeThreeText);
				textBuffer.c(text);
			} else if (type == 2) {
				textBuffer.a(TextManager.mailTypeTwoText);
				textBuffer.c(text);
			} else if (type == 4) {
				textBuffer.a(TextManager.mailTypeFourText);
				textBuffer.c(text);
			} else if (type == 1) {
				textBuffer.c(text);
			} else {
				textBuffer.a(TextManager.updateClientMailText);
			}

			statusLabel.a(TextLayout.wrapTextLoose(textBuffer,
					statusLabel.l(), statusLabel));
		}
	}

	/** Update flag icon. */
	public void updateFlag(AccountInfo mail, TextRecord notice) {
		if (isSystemItem()) {
			flagIcon.a(false);
		} else {
			if (isNormalUnknown()) {
				flagIcon.a(false);
			} else {
				// The flag shows whenever the mail end time differs from the user id, and sits
				// 5 units right of the title's end.
				boolean fresh = mail.getEndTime() != gameContext
						.getUserId();
				flagIcon.a(fresh);
				if (fresh) {
					flagIcon.e(titleLabel.j() + titleLabel.E().width + 5f);
				}
			}
		}
	}

	/** Update action button visibility. */
	public void updateActionButton(TextRecord notice) {
		// upgrade client notice ?
		if (isSystemUpgrade()) {
			// Versions compare numerically part by part, so "1.4.10" sorts after "1.4.4" and
			// shows the button.
			if (isVersionBefore("1.4.4", notice.getTertiaryText())) {
				actionButton.a(true);
			} else {
				actionButton.a(false);
			}
		} else {
			actionButton.a(false);
		}
	}

	/** Update right bottom timer. */
	public void updateTimer() {
		// Ages of 60000 or less, including negative ones when receivedTime lies ahead of
		// Clock.now, show emptyText; 60001 and above are formatted as days, hours and minutes into
		// timeLeftFormat.
		long passed = Clock.now() - receivedTime;
		if (passed <= 60000L) {
			textBuffer.b(0);
			textBuffer.a(emptyText);
			timeLabel.a(textBuffer);
		} else {
			timeLabel.a(TextTemplate.fillNameBuffer(TextManager.timeLeftFormat,
					TimeFormat.formatDaysHoursMinutes(passed)));
		}
	}

	/** Update layout. */
	public void updateLayout(TextRecord notice) {
		if (isSystemItem()) {
			if (isSystemUpgrade()) {
				// Repeats updateActionButton's version test, so the extra height is reserved in
				// the same cases where the button gets a(true).
				if (isVersionBefore("1.4.4", notice.getTertiaryText())) {
					contentHeight = computeContentHeight(true, true);
					h(contentHeight);
					noticeIcon.h(contentHeight);
					bodyLabel.f(contentHeight - 45f);
					timeLabel.f(8f);
					// With the button, the status label sits 5 + 40 + 14 above the time label
					// instead of the usual 12.
					statusLabel.f(timeLabel.k() + getTimeLabelHeight() + 5f
							+ 40f + 14f);
				} else {
					contentHeight = computeContentHeight(true, false);
					h(contentHeight);
					noticeIcon.h(contentHeight);
					bodyLabel.f(contentHeight - 45f);
					timeLabel.f(8f);
					statusLabel.f(timeLabel.k() + getTimeLabelHeight() + 12f);
				}
			} else {
				contentHeight = computeContentHeight(true, false);
				h(contentHeight);
				noticeIcon.h(contentHeight);
				bodyLabel.f(contentHeight - 45f);
				timeLabel.f(8f);
				statusLabel.f(timeLabel.k() + getTimeLabelHeight() + 12f);
			}
		} else {
			if (isNormalUnknown()) {
				contentHeight = computeContentHeight(true, false);
				h(contentHeight);
				mailIcon.h(contentHeight);
				bodyLabel.f(contentHeight - 45f);
				timeLabel.f(8f);
				statusLabel.f(timeLabel.k() + getTimeLabelHeight() + 12f);
			} else {
				// Mail rows stack upward from the time label: status above time, avatar above
				// status, then sender, title and flag placed relative to the avatar. These lines
				// must keep this order because each reads the k() of an actor placed just before
				// it.
				contentHeight = computeContentHeight(false, false);
				h(contentHeight);
				mailIcon.h(contentHeight);
				timeLabel.f(8f);
				statusLabel.f(timeLabel.k() + getTimeLabelHeight() + 12f);
				avatarImage.f(statusLabel.k() + statusLabel.E().height + 10f);
				senderLabel.f(avatarImage.k() - 12f);
				titleLabel.f(avatarImage.k() + 10f);
				flagIcon.f(avatarImage.k() + 20f);
			}
		}
	}

	/**
	 * Worked example with status height 30, body 20 and time 15: a plain notice gives 30 + (20 +
	 * 24) + 12 + 15 + 8 = 109, and an upgrade notice with the button uses 14 + 40 + 5 instead of
	 * 12, giving 156. A mail uses the title height plus 49 in place of the body height plus 24.
	 */
	private float computeContentHeight(boolean system, boolean action) {
		return system ? (action ? statusLabel.E().height
				+ (bodyLabel.E().height + 4f + 10f + 10f) + 14f + 40f + 5f
				+ getTimeLabelHeight() + 8f : statusLabel.E().height
				+ (bodyLabel.E().height + 4f + 10f + 10f) + 12f
				+ getTimeLabelHeight() + 8f) : statusLabel.E().height
				+ (titleLabel.E().height + 4f + 10f + 25f + 10f) + 12f
				+ getTimeLabelHeight() + 8f;
	}

	/** Compute approximate time label height. */
	public float getTimeLabelHeight() {
		// When the label holds emptyText, it briefly shows textBuffer filled through c(1), the
		// height is taken from that, and emptyText is put back afterwards.
		final float height;
		if (timeLabel.C().equals(emptyText)) {
			textBuffer.b(0);
			textBuffer.c(1);

			timeLabel.a(textBuffer);
			height = timeLabel.E().height;

			textBuffer.b(0);
			textBuffer.a(emptyText);
			timeLabel.a(textBuffer);
		} else {
			height = timeLabel.E().height;
		}
		return height;
	}

	/** Whether the item is a system notice. */
	public boolean isSystemItem() {
		// SYSTEM_NOTMAL is spelled as declared in MessageKind.
		return itemKind == MessageKind.SYSTEM_NOTMAL
				|| itemKind == MessageKind.SYSTEM_UPGRADE
				|| itemKind == MessageKind.SYSTEM_UNKNOWN;
	}

	/** Detect special message kind. */
	public boolean isSystemUpgrade() {
		return itemKind == MessageKind.SYSTEM_UPGRADE;
	}

	/** Detect special message kind. */
	public boolean isNormalUnknown() {
		return itemKind == MessageKind.NORMAL_UNKNOWN;
	}

	/** Detect special message kind. */
	public boolean isSystemUnknown() {
		return itemKind == MessageKind.SYSTEM_UNKNOWN;
	}

	/** Whether the left version string sorts before the right one. */
	public boolean isVersionBefore(String left, String right) {
		// Dot-separated parts compare numerically when both are digits, otherwise as strings.
		String[] a = left.split("\\.");
		String[] b = right.split("\\.");
		// Missing parts count as "0", so "1.4" against "1.4.0" compares equal and the method
		// returns false; BigInteger keeps long digit runs from overflowing.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			String x = i < a.length ? a[i] : "0";
			String y = i < b.length ? b[i] : "0";
			// A part containing any non-digit falls back to String.compareTo, e.g. "4" against
			// "4b" gives true because "4" is a prefix of "4b".
			int c = x.matches("\\d+") && y.matches("\\d+") ? new BigInteger(x)
					.compareTo(new BigInteger(y)) : x.compareTo(y);
			if (c != 0) {
				return c < 0;
			}
		}
		return false;
	}
}

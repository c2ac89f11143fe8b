/*
 * Turns the inherited clan panel into a join view: leaveButton is relabeled with the join text and
 * the join action. After each update or bind, its state and style are recomputed from the session.
 * update also reapplies the join text after the superclass update.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.messages.ClanData;

public class ClanJoinPanel extends ClanMembersPanel {

	public ClanJoinPanel(GameContext cxt, GameResources assets) {
		super(cxt, assets);
		setupButtons();
	}

	public void setupButtons() {
		leaveButton.setLabelText(TextManager.joinClanText);
		leaveButton.setActionType(ActionType.CLAN_JOIN);
	}

	@Override
	public void update(ClanData clan) {
		super.update(clan);
		updateButtonStates();
		refreshLabels();
	}

	@Override
	public void refreshLabels() {
		leaveButton.setLabelText(TextManager.joinClanText);
	}

	public void updateButtonStates() {
		// With trophies at 3, false is passed to a on both controls and the style is left as it
		// was; otherwise both follow hasClanMembers.
		if (trophies == 3) {
			leaveButton.a(false);
			slotFour.a(false);
		} else {
			if (gameSession.hasClanMembers()) {
				leaveButton.a(true);
				slotFour.a(true);
			} else {
				leaveButton.a(false);
				slotFour.a(false);
			}
			boolean inClan = gameSession.isInClan();
			boolean tooLow = gameSession.getGameState().getMainScene()
					.getPoints() < clanLevel;
			// A full clan counts as too large: 50 members against a limit of 50 gives the inactive
			// style.
			boolean tooLarge = (memberCount >= maxMembers);
			// the join style is only shown when every requirement is met
			if (!inClan && !tooLow && !tooLarge) {
				leaveButton.setImageRegion(assets.activeButtonStyle);
			} else {
				leaveButton.setImageRegion(assets.inactiveButtonStyle);
			}
		}
	}

	public boolean isMemberLimitReached() {
		return memberCount >= maxMembers;
	}

	@Override
	public void bind(ClanData data) {
		super.bind(data);
		refreshButtons();
	}

	public void refreshButtons() {
		updateButtonStates();
	}

	@Override
	public void dismiss() {
		e();
	}

}

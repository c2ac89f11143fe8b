/*
 * Builds a fixed pool of twenty 48-pixel rows inside a scrolling content group and fills them from
 * a list of player stats, hiding the rows it does not need. Construction creates the rows, the
 * scroll panel and the close frame first, then adds the frame and the scroll panel as children.
 * setMembers and refreshMembers both go through updateRows, which positions, fills and hides rows
 * on every call; only setMembers first scrolls back to the origin.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.messages.PlayerStats;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.ScrollPanel;

import java.util.List;

public class ClanMemberList extends ActorGroup {
	private TroopCard3[] rows;
	private ActorGroup content;
	private ScrollPanel scrollPane;

	private int scrollY;
	private TouchSprite closeButton;
	private GameContext context;
	private GameResources game;

	public ClanMemberList(GameContext context, GameResources game) {
		this.context = context;
		this.game = game;

		// init must run before addActors, since addActors adds closeButton and scrollPane, which
		// only exist once createRows and createCloseButton have run.
		init();
		addActors();
	}

	public void init() {
		createRows();
		createCloseButton();
	}

	public void addActors() {
		addActor(closeButton);
		addActor(scrollPane);
	}

	public void createCloseButton() {
		closeButton = new TouchSprite(game.panelFrame,
				AbstractPanel.LAYOUT_Y_A[0], AbstractPanel.LAYOUT_Y_A[1],
				AbstractPanel.LAYOUT_Y_A[2], AbstractPanel.LAYOUT_Y_A[3]);
		closeButton.setSize(660.0F, 362.0F);
		closeButton.setPosition(20.0F, 25.0F);
	}

	public void createRows() {
		int itemCount = 20;
		rows = new TroopCard3[itemCount];
		content = new ActorGroup();

		int totalRows = rows.length;
		// Row i starts at y = 48 * i, so the twenty rows stack to 960 pixels, the content height
		// set below.
		for (int i = 0; i < totalRows; i++) {
			rows[i] = new TroopCard3(this, context, game);
			rows[i].setPosition(0.0F, (float) (48 * i));
			rows[i].setSize(300.0F, 48.0F);
		}

		totalRows = rows.length;
		// Each of the three passes runs over every row before the next pass starts, so all drawTop
		// output reaches content before any drawMiddle output, and that before any drawBottom
		// output.
		for (int i = 0; i < totalRows; i++) {
			rows[i].drawTop(content);
		}

		totalRows = rows.length;
		for (int i = 0; i < totalRows; i++) {
			rows[i].drawMiddle(content);
		}

		totalRows = rows.length;
		for (int i = 0; i < totalRows; i++) {
			rows[i].drawBottom(content);
		}

		content.setSize(636F, 960F);
		scrollPane = new ScrollPanel(content);
		scrollPane.setBounds(32.0F, 36.0F, 636F, 338F);
	}

	public void onReady() {
	}

	public void setMembers(List<PlayerStats> members) {
		scrollPane.setScrollX(0.0F);
		scrollPane.setScrollY(0.0F);
		updateRows(members);
	}

	public void refreshMembers(List<PlayerStats> members) {
		updateRows(members);
	}

	public void updateRows(List<PlayerStats> members) {
		int maxRows = 20;
		int totalMembers = members != null ? members.size() : 0;

		int activeRows = maxRows < totalMembers ? maxRows : totalMembers;
		float contentHeight = (float) (activeRows * 48);

		// With fewer rows than fill the 338-pixel viewport, rows are pushed up so the last one
		// ends at the top edge: 3 members give a height of 144 and an offset of 194, putting rows
		// at 194, 242 and 290.
		if (contentHeight < 338F) {
			offsetRows(activeRows, 338F - contentHeight);
		} else {
			offsetRows(activeRows, 0.0F);
		}

		content.setSize(636F, contentHeight);
		scrollPane.updateLayout();

		// Member i fills rows[activeRows - i - 1], so the first member lands in the highest row; a
		// null entry is skipped and its row keeps its earlier text and visibility.
		for (int i = 0; i < activeRows; i++) {
			PlayerStats member = members.get(i);
			if (member != null) {
				rows[activeRows - i - 1].setVisible(true);
				rows[activeRows - i - 1].setTroopInfo(i, member.getLevel(), member.getLabel(),
						member.getTrophies(), member.getDonations(), member.getRank(),
						member.getTimestamp(), member.getExperience());
			}
		}

		int totalRows = rows.length;
		for (int i = activeRows; i < totalRows; i++) {
			rows[i].setVisible(false);
		}
	}

	public void setRequestId(int y) {
		this.scrollY = y;
	}

	public int getRequestId() {
		return scrollY;
	}

	public void offsetRows(int count, float offset) {
		for (int i = 0; i < count; i++) {
			rows[i].setY(offset + (float) (48 * i));
		}
	}

	public void release() {
		clearActions();
	}
}

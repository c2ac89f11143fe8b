/*
 * Shows a scrollable list of report rows from either the attack or the defense timeline, plus two
 * pop-up panels that open beside a tapped row. The mode given to setMode decides which timeline
 * list each query reads: getTroops for ATTACK, getSpells for DEFENSE. Until a mode is set, those
 * queries find no list, so they do nothing or return 0. The constructor builds a fixed pool of
 * rows inside a scroll pane. onUpdate stamps a per-mode time in GameSessionState, hides the
 * pop-ups and rebinds the rows, and countActiveEntries later compares entry end times against that
 * stamp.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.ui.widget.ActionButton3;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.BattleMode;
import com.zenvonia.clashofclans.ui.widget.BattleReportPanel;
import com.zenvonia.clashofclans.ui.widget.MailButton;
import com.zenvonia.clashofclans.ui.widget.VisitPanel;
import com.zenvonia.clashofclans.util.Clock;
import com.zenvonia.clashofclans.state.GameSessionState;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.ScrollPanel;

import java.util.ArrayList;
import java.util.List;

public class ArmyListPanel extends ActorGroup {
    private GameContext context;
    private GameResources textures;
    private ReportsDialog listener;
	
	private List<BuildingData> units = new ArrayList<BuildingData>();
	/**
	 * Holds the result of the last countActiveEntries call; it is reset at the start of each call.
	 */
	private int activeCount = 0;
	/**
	 * A fixed pool of rows that is reused on every update. Its length caps how many reports are
	 * ever shown.
	 */
	private BattleReportPanel[] entries;
	
	private ScrollPanel scrollPane;
	private ActorGroup entryGroup;
	protected VisitPanel attackButton;
	protected ActionButton3 visitClanButton;
	private MailButton selectedButton = null;

	private BattleMode mode;

	public ArmyListPanel(GameContext context, ReportsDialog listener) {
		this.context = context;
		this.textures = context.getViewRoot();
		this.listener = listener;
		createEntries();
		createButtons();

		addScrollPane();
	}
	
	public void createEntries() {
		if (context.getQuality() != GraphicsQuality.LOW_QUALITY) {
			// The pool size depends on graphics quality: 40 rows normally, 10 on LOW_QUALITY.
			entries = new BattleReportPanel[40];
		} else {
			entries = new BattleReportPanel[10];
		}

		entryGroup = new ActorGroup();

		int length = entries.length;
		for (int i = 0; i < length; i++) {
			entries[i] = new BattleReportPanel(context, listener, this, textures);
			// Rows start 143 units apart. updateEntries later moves them again with
			// positionEntries.
			entries[i].setPosition(0, i * 143);
		}

		// Actors are added one layer at a time across all rows, not row by row. The group's
		// children therefore run all base actors first, then all result actors, then all loot
		// actors.
		length = entries.length;
		for (int i = 0; i < length; i++) {
			entries[i].addToScreen(entryGroup);
		}

		length = entries.length;
		for (int i = 0; i < length; i++) {
			entries[i].addResultActors(entryGroup);
		}

		length = entries.length;
		for (int i = 0; i < length; i++) {
			entries[i].addLootActors(entryGroup);
		}

		// The content is one 143-unit step per row, minus an 8-unit gap after the last row. For
		// example, 40 rows give 40 * 143 - 8 = 5712.
		entryGroup.setSize(620, entries.length * 143 - 8);
		scrollPane = new ScrollPanel(entryGroup);
		// The viewport height is 480 - 15 - 140 = 325. This is the same as the 480 - 155 threshold
		// that updateEntries and setEntry use to decide whether the list scrolls.
		scrollPane.setBounds(40, 42, 620, 480 - 15 - 140);
	}
	
	public void createButtons() {
		// setEntry uses attackButton for entries whose duration is 0 and visitClanButton for all
		// others. Both are typed as VisitPanel there.
		attackButton = new VisitPanel(textures);
		visitClanButton = new ActionButton3(textures);
		attackButton.setVisitPosition(22, 3);
		attackButton.setTitlePosition(11, 60);
		attackButton.setPanelSize(170, 110);
		attackButton.setTitleScale(170);
		attackButton.setActionType(ActionType.VISIT);
		attackButton.setOrigin(0, 40);

		visitClanButton.setVisitPosition(22 , 50);
		visitClanButton.setButtonPosition(22, 1);
		visitClanButton.setTitlePosition(12, 110);
		visitClanButton.setPanelSize(170, 160);
		visitClanButton.setTitleScale(170);
		visitClanButton.setActionType(ActionType.VISIT);
		visitClanButton.setAction(ActionType.VISIT_CLAN);
		visitClanButton.setOrigin(0, 65);
	}
	
	public void addScrollPane() {
		addActor(scrollPane);
	}
	
	/**
	 * ATTACK mode stores the current time as lastSaveTime and DEFENSE mode stores it as
	 * lastUpdateTime. countActiveEntries reads these to count entries that ended after the stamp.
	 */
	public void onUpdate(float dt) {
		GameSessionState state = GameSessionState.getInstance();
		if (mode == BattleMode.ATTACK) {
			state.setLastSaveTime(Clock.now());
		} else if (mode == BattleMode.DEFENSE) {
			state.setLastUpdateTime(Clock.now());
		}

		// The selection and both pop-ups are cleared before the rows are rebound, so no pop-up
		// stays open beside a row that may now hold a different report.
		if (selectedButton != null) {
			selectedButton.setSelected(false);
		}
		setAttackVisible(false);
		setVisitClanVisible(false);
		attackButton.setLabelText(TextManager.visitText);
		visitClanButton.handleDrag(TextManager.visitText, TextManager.visitClanText);
		updateEntries();
		scrollPane.scrollTo(dt);
		scrollPane.updateScroll(dt);
	}
	
	/**
	 * Toggles one pop-up next to a row. Pressing the same mail button a second time hides the
	 * pop-up, while a different button moves the selection to itself.
	 */
	public void setEntry(String posterName, float x, float y, long time, long duration, MailButton mail) {
		// A timestamp equal to the user id is ignored.
		if (time == context.getUserId()) {
			return;
		}
		
		// Both pop-ups are detached and only the chosen one is added back. The other one is left
		// out of this group.
		removeActor(attackButton);
		removeActor(visitClanButton);
		// The selection state is read before the setSelected calls below. It decides whether this
		// call shows the pop-up or hides it.
		boolean visible = mail.isSelected();
		VisitPanel panel;
		if (duration == 0l) {
			attackButton.setVisible(true);
			attackButton.setTitle(posterName);
			panel = attackButton;
		} else {
			visitClanButton.setVisible(true);
			visitClanButton.setTitle(posterName);
			panel = visitClanButton;
		}
		panel.setStartTime(time);
		panel.setEndTime(duration);
		if (mode == BattleMode.DEFENSE) {
			panel.setBuilding(mail.getBadgeIcon());
		}
		addActor(panel);
		
		float entryX = x + 240;
		List<BuildingData> attackLogs = null;
		if (mode == BattleMode.ATTACK) {
			attackLogs = context.getGameState().getTimeline().getTroops();
		} else if (mode == BattleMode.DEFENSE) {
			attackLogs = context.getGameState().getTimeline().getSpells();
		}
		if (attackLogs == null) return;
		
		// The row count is capped at the pool size, so listHeight matches the rows that
		// updateEntries actually lays out.
		int length = (attackLogs.size() < entries.length) ? attackLogs.size() : entries.length;
		float listHeight = length * 143 - 8;
		float entryY;
		// A short list does not scroll, so only fixed offsets apply. Example: 2 reports give 2 *
		// 143 - 8 = 278 ≤ 325. For a longer list, the overflow is subtracted and the current
		// scroll is added back. Example: 5 reports give 707, so 382 is subtracted before
		// getScrollY() is added.
		if (listHeight <= 480 - 155) {
			entryY = 42 + y - 0.5f * panel.getHeight() + 105;
		} else {
			entryY = y - (listHeight - (480 - 155)) + scrollPane.getScrollY() - 0.5f * panel.getHeight() + 150;
		}
		float entryWidth = panel.getHeight();
		// entryWidth holds the panel's height. The pop-up is clamped between -20 and 480 - height
		// - 15. With a height of 110, the upper limit is 355.
		if (entryY >= 480 - entryWidth - 15) {
			entryY = 480 - entryWidth - 15;
		} else if (entryY <= -20) {
			entryY = -20;
		}

		panel.setPosition(entryX, entryY);

		if (visible) {
			mail.setSelected(false);
			panel.setVisible(false);
			panel.resetEffect();
		} else {
			mail.setSelected(true);
			panel.setVisible(true);
			panel.setTransform(true);
			panel.playEntrance();
		}
		panel.setStartTime(time);
		panel.setEndTime(duration);
		// Only one mail button stays selected: a previously selected, different button is cleared.
		if (selectedButton != null && selectedButton != mail) {
			selectedButton.setSelected(false);
		}
		selectedButton = mail;
	}
	
	/**
	 * Short lists are shifted by diffY so their rows end at the viewport height of 325. Example: 2
	 * reports give listHeight 278 and diffY 47, placing the rows at y 47 and 190.
	 */
	public void updateEntries() {
		List<BuildingData> attackLogs = null;
		if (mode == BattleMode.ATTACK) {
			attackLogs = context.getGameState().getTimeline().getTroops();
		} else if (mode == BattleMode.DEFENSE) {
			attackLogs = context.getGameState().getTimeline().getSpells();
		}
		if (attackLogs == null) return;
		
		int length = (attackLogs.size() < entries.length) ? attackLogs.size() : entries.length;
		float listHeight = length * 143 - 8;
		if (listHeight <= 480 - 155) {
			float diffY = (480 - 155) - listHeight;
			positionEntries(length, diffY);
		} else {
			positionEntries(length, 0);
		}

		entryGroup.setSize(620, length * 143 - 8);

		scrollPane.reset();
		// Reports are bound in reverse: report i goes into entries[length - i - 1]. The last
		// report therefore lands in entries[0], which has the lowest y.
		for (int i = 0; i < length; i++) {
			BuildingData battleLog = attackLogs.get(i);
			entries[length - i - 1].setVisible(true);
			entries[length - i - 1].bindReport(battleLog, mode);
		}

		// Pool rows past the bound count are hidden instead of removed, so they can be reused
		// later.
		int count = entries.length;
		for (int i = length; i < count; i++) {
			entries[i].setVisible(false);
		}
	}

	public void positionEntries(int length, float diffY) {
		for (int i = 0; i < length; i++) {
			entries[i].setY(diffY + i * 143);
		}
	}
	
	/**
	 * Only rows that are currently visible have their timers updated.
	 */
	public void refreshEntries() {
		int length = entries.length;
		for (int i = 0; i < length; i++) {
			if (entries[i].isVisible()) {
				entries[i].updateTimer();
			}
		}
	}
	
	public void setAttackVisible(boolean visible) {
		attackButton.setVisible(visible);
	}

	public void setVisitClanVisible(boolean visible) {
		visitClanButton.setVisible(visible);
	}

	public void setScrollPosition(float dt) {
		scrollPane.scrollTo(dt);
		scrollPane.updateScroll(dt);
	}

	/**
	 * Walks from the end of the list and checks at most the pool-size newest entries. An entry
	 * counts if its end time is later than the stamp written by onUpdate. Example: a stamp of 1000
	 * and newest end times of 1200, 900 and 1500 give 2.
	 */
	public int countActiveEntries() {
		activeCount = 0;
		GameSessionState state = GameSessionState.getInstance();
		long lastUpdateTime = 0;
		List<BuildingData> attackLogs = null;
		if (mode == BattleMode.ATTACK) {
			lastUpdateTime = state.getLastSaveTime();
			attackLogs = context.getGameState().getTimeline().getTroops();
		} else if (mode == BattleMode.DEFENSE) {
			lastUpdateTime = state.getLastUpdateTime();
			attackLogs = context.getGameState().getTimeline().getSpells();
		}
		if (attackLogs == null)
			return 0;
		
		int length = (attackLogs.size() < entries.length) ? attackLogs.size() : entries.length;
		for (int i = 0; i < length; i++) {
			long created = attackLogs.get(attackLogs.size() - i - 1).getEndTime();
			if (created > lastUpdateTime) {
				activeCount++;
			}
		}
		return activeCount;
	}
	
	/**
	 * Unlike the other queries, this count is not capped at the pool size.
	 */
	public int getUnitCount() {
		List<BuildingData> attackLogs = null;
		if (mode == BattleMode.ATTACK) {
			attackLogs = context.getGameState().getTimeline().getTroops();
		} else if (mode == BattleMode.DEFENSE) {
			attackLogs = context.getGameState().getTimeline().getSpells();
		}
		return attackLogs == null ? 0 : attackLogs.size();
	}

	public void setMode(BattleMode battleMode) {
		this.mode = battleMode;
	}

	public float getScrollHeight() {
		return scrollPane.getScrollY();
	}

	/**
	 * The pop-up's y position includes getScrollY() from the time setEntry ran. So while the list
	 * is being dragged or flung, the pop-ups are hidden and the selection is cleared.
	 */
	public void updateButtons() {
		if (scrollPane.isDragging() || scrollPane.isFlinging()) {
			attackButton.setVisible(false);
			visitClanButton.setVisible(false);
			if (selectedButton != null) {
				selectedButton.setSelected(false);
			}
		}
	}

	public void onClose() {
		clearActions();
		if (selectedButton != null) {
			selectedButton.clearActions();
		}
	}
}

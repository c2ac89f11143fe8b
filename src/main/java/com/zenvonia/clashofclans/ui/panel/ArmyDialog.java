/*
 * Lists the main scene's tasks in a scrolling list of up to 25 reusable BattleHudPanel rows, with
 * pending-reward tasks ahead of active ones. The rows are built once in the constructor. Each
 * init, tab change or update click rebuilds the task list through refreshArmyList, which passes it
 * to populateList. populateList fills rows from the bottom slot up, flags the unused rows and
 * computes the extra offset that a short list needs. The close button is given this dialog and
 * ActionType.DIALOG_CLOSE.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TaskManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.BattleHudPanel;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.ScrollPanel;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.ArrayList;
import java.util.List;

public class ArmyDialog extends AbstractPanel {

	private TouchSprite backgroundPanel;
	private TouchSprite listFrame;
	private ScrollPanel scrollPane;
	private LabelActor titleLabel;
	private BattleHudPanel[] slots;
	private ActorGroup listContent;
	private TroopHolder closeButton;
	/**
	 * Reused across refreshes: it is cleared before each rebuild, and populateList reads task i
	 * from it in order.
	 */
	private List<Task> troops = new ArrayList<>();
	
	public ArmyDialog(GameContext gameContext, GameResources resources) {
		super(gameContext, resources);
		
		// addActors passes the fields that initActors creates, so it has to run second.
		initActors();
		addActors();
		
		c(700, 450);
		e(350, 225);
		setSize(700, 450);
	}

	public void initActors() {
		initBackground();
		initCloseButton();
		initTitle();
		initSlots();
	}

	public void initBackground() {
		final int index1 = 0;
		// An index of 0 reads PANEL_PATCH entries 0 to 3 as the four values that follow the
		// region.
		backgroundPanel = new TouchSprite(resources.armyDialogBackground, PANEL_PATCH[index1],
				PANEL_PATCH[index1 + 1], PANEL_PATCH[index1 + 2], PANEL_PATCH[index1 + 3]);
		backgroundPanel.c(700, 450);

		final int index2 = 0;
		listFrame = new TouchSprite(resources.armyListFrame, FRAME_PATCH[index2],
				FRAME_PATCH[index2 + 1], FRAME_PATCH[index2 + 2], FRAME_PATCH[index2 + 3]);
		listFrame.a(40, 33, 620, 351);
	}

	public void initCloseButton() {
		closeButton = new TroopHolder();
		closeButton.setTroop(this);
		closeButton.setActionType(ActionType.DIALOG_CLOSE);
		closeButton.a(620, 367);
		// Without closeIcon the button gets no icon and none of the padded values below.
		if (resources.closeIcon != null) {
			SpriteActor iconSprite = new SpriteActor(resources.closeIcon);
			float iw = resources.closeIcon.s();
			float ih = resources.closeIcon.t();
			// Both pairs add 15 on each side of the icon: the second is iw + 30 by ih + 30 and the
			// first is exactly half of it, so a 40 by 40 icon gives 35, 35 and then 70, 70.
			closeButton.e(0.5f * iw + 15, 0.5f * ih + 15);
			closeButton.c(iw + 30, ih + 30);
			closeButton.b(iconSprite);
			iconSprite.a(15, 15);
			iconSprite.a(Touchable.disabled);
		}
	}

	public void initTitle() {
		titleLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.armyTitle, GameResources.commonFontCache,
				0, 385,
				700, 56, 
				0.77777778f, 0.77777778f);
		titleLabel.a(GameResources.titleColor);
		titleLabel.b(1);
	}

	public void initSlots() {
		listContent = new ActorGroup();
		// Twenty-five rows are built once and reused; row i is passed 0 and i * 88, so row 3 gets
		// 264.
		slots = new BattleHudPanel[25];
		for (int i = 0, n = slots.length; i < n; ++i) {
			slots[i] = new BattleHudPanel(gameContext, resources);
			slots[i].a(0, i * 88);
		}
		// Three separate passes add every slot's children, then every slot's labels, then every
		// slot's level to listContent, rather than all three per slot.
		for (int i = 0, n = slots.length; i < n; ++i) {
			slots[i].addChildrenTo(listContent);
		}
		for (int i = 0, n = slots.length; i < n; ++i) {
			slots[i].addLabelsTo(listContent);
		}
		for (int i = 0, n = slots.length; i < n; ++i) {
			slots[i].addLevelTo(listContent);
		}
		// Full capacity gives 25 * 88 - 2 = 2198; populateList later passes n * 88 - 2 for only
		// the rows in use.
		listContent.c(620, slots.length * 88 - 2);
		
		scrollPane = new ScrollPanel(listContent);
		scrollPane.a(40, 45, 620, 325);
	}

	public void addActors() {
		b(backgroundPanel);
		b(listFrame);
		b(closeButton);
		b(scrollPane);
		b(titleLabel);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void init() {
		super.init();
		refreshArmyList();
		
		scrollPane.q(0);
		scrollPane.s(0);
	}

	public void refreshArmyList() {
		// Pending-reward tasks are copied before active tasks, and the list is cleared first so
		// repeated refreshes do not pile up entries.
		TaskManager taskManager = gameContext.getGameState().getMainScene().getTaskManager();
		List<Task> presentTasks = taskManager.getPendingRewardTasks();
		List<Task> activeTasks = taskManager.getActiveTasks();
		this.troops.clear();
		for (int i = 0, n = presentTasks.size(); i < n; ++i) {
			this.troops.add(presentTasks.get(i));
		}
		for (int i = 0, n = activeTasks.size(); i < n; ++i) {
			this.troops.add(activeTasks.get(i));
		}
		populateList(this.troops, this.troops.size());
	}

	public void populateList(List<Task> troops2, int count) {
		int n = 0;
		// n is the smaller of the task count and 25, so tasks past the 25th are not shown.
		if (troops2.size() < slots.length) {
			n = troops2.size();
		} else {
			n = slots.length;
		}
		// With n = 2, h = 174 and the offset is 325 - 174 = 151. From n = 4 (h = 350) the offset
		// is 0. An empty list gives h = -2, but no rows are placed.
		float h = n * 88 - 2;
		if (h <= 325) {
			positionSlots(n, 325 - h);
		} else {
			positionSlots(n, 0);
		}
		
		listContent.c(620, n * 88 - 2);
		
		scrollPane.C();

		// slots are filled bottom-up so the first task ends up on top
		for (int i = 0; i < n; ++i) {
			Task task = troops2.get(i);
			slots[n - i - 1].setParentView(this);
			slots[n - i - 1].a(true);
			slots[n - i - 1].updateFromState(task);
		}
		// Rows n through 24 get false while filled rows get true; with no tasks n is 0 and all 25
		// rows go through this loop.
		for (int i = n, len = slots.length; i < len; ++i) {
			slots[i].setParentView(this);
			slots[i].a(false);
		}
	}

	/**
	 * Slot i receives i * 88 + offset; with n = 2 and offset 151 that is 151 and 239, so slot 1,
	 * which holds the first task, gets the larger value.
	 */
	public void positionSlots(int n, float offset) {
		for (int i = 0; i < n; ++i) {
			slots[i].f(i * 88 + offset);
		}
	}

	/**
	 * Same steps as onUpdateClick: rebuild the list, then play refreshSound.
	 */
	public void onTabChange() {
		refreshArmyList();
		SoundEffects.playSound2(resources.refreshSound);
	}

	public void onUpdateClick() {
		refreshArmyList();
		SoundEffects.playSound2(resources.refreshSound);
	}

	@Override
	public void release() {
		super.release();
	}
}

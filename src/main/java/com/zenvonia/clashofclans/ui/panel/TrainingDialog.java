/*
 * Builds a 700 by 450 troop-training panel for a barracks and keeps it in step with that barracks
 * on every act call. The constructor runs in a set order: buildLayout creates the widgets,
 * addChildren attaches them, and layoutDialog sizes the panel. init and refreshTrainingState bind
 * the ten troop slots to the building held as the overlay. act then reads the training queue,
 * progress, remaining time and army capacity, and writes them into the slots, labels and cost
 * button. The slide methods store a new active actor, and refreshTask, run partway through the
 * transition, makes it the overlay and rebinds the panel.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.n;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.defense.BarracksView;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TrainingSlot;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.widget.TroopSlot2;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.army.TroopContainer;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Barracks;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.List;

/**
 * 点击兵营后弹出的训练界面
 */
public class TrainingDialog extends AbstractPanel {
	// 面板容器
	private ActorGroup rootGroup;

	// 训练按钮和文字的容器
	private ActorGroup contentGroup;

	// 整个面板的演员.用于切换动画
	private ActorGroup dialogGroup;

	// 标题icon
	private SpriteActor titleIcon;

	// dialog标题
	private LabelActor titleLabel;

	// 按钮文字
	private LabelActor buttonLabel;

	// 倒计时文字
	private LabelActor timerLabel;

	/**
	 * The gem figure from remaining time goes in amountLabel; army-wide totals in capacityLabel;
	 * this barracks' queued and total capacity in levelLabel; headerLabel holds fixed header text.
	 */
	private LabelActor amountLabel;
	private LabelActor capacityLabel;
	private LabelActor levelLabel;
	private LabelActor headerLabel;

	// 关闭按钮
	private TroopHolder closeButton;
	/**
	 * The cost button is switched on or off by updateCostButton; the page buttons follow
	 * hasMultipleBarracks in updateNavButtons.
	 */
	private TroopHolder costButton;
	private TroopHolder prevButton;
	private TroopHolder nextButton;

	/**
	 * Ten troop choices; setTroops fills slot i from lineup entry i, so the lineup needs at least
	 * ten entries.
	 */
	private TroopSlot2[] slots;

	/**
	 * Four queue slots; only index 0 gets progress, finish and remaining-time updates in
	 * updateProgress.
	 */
	private TrainingSlot[] troopSlots;

	/**
	 * Overwritten by refreshTrainingState with the bound building's type.
	 */
	private BuildingType trainingType = BuildingType.Barracks;

	b_2 activeActor; // 当前的建筑演员

	private SpriteActor costIcon;

	private SpriteActor costSymbol;

	/**
	 * buildLayout must run before addChildren, which attaches fields such as barracksPanel, slots
	 * and titleIcon that buildLayout creates; reversing them would pass nulls.
	 */
	public TrainingDialog(GameContext gameContext, GameResources gameResources) {
		super(gameContext, gameResources);
		buildLayout();
		addChildren();
		layoutDialog();
		centerOnScreen(700, 450);
	}
	
	// 创建布局
	public void buildLayout() {
		// 最顶层的容器
		rootGroup = new ActorGroup();
		// 放置训练按钮和文字
		contentGroup = new ActorGroup();
		// Order matters: createPriceLabels and createCostButton must precede the contentGroup
		// additions below, and createTroopSlots needs rootGroup to exist because it adds each slot
		// to it.
		createTroopPanel(); // 面板
		createPriceLabels();
		createCostButton();
		createLabels(); // 标签
		createTroopSlots(); // 训练槽
		createCloseButton(); // 关闭按钮
		createSlots(); // 兵
		createNavButtons(); // 翻页的按钮
		createHeader();
		createTitleIcon(); // 标题icon

		// 将各各元素加入contentGroup
		contentGroup.b(costButton);
		contentGroup.b(titleLabel);
		contentGroup.b(timerLabel);
		contentGroup.b(buttonLabel);

		// contentGroup放置在(20,20)坐标
		contentGroup.a(20, 20);
		// 父容器添加contentGroup
		rootGroup.b(contentGroup);
		rootGroup.f(20);
	}

	public void createTitleIcon() {
		titleIcon = new SpriteActor(resources.titleIconTexture);
		titleIcon.a(30, 274);
	}

	// 设施图片面板
	public void createTroopPanel() {
		// 底部面板
		barracksPanel = new TouchSprite(
				resources.dialogBackgroundTexture, LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);

		barracksPanel.c(700, 450);
	}

	/**
	 * Slots sit 100 apart from x 200 (200, 300, 400, 500) at y 290; all but the first start with
	 * finished cleared and status hidden, since only slot 0 shows progress.
	 */
	public void createTroopSlots() {
		troopSlots = new TrainingSlot[4];

		for (int i = 0; i < troopSlots.length; i++) {
			troopSlots[i] = new TrainingSlot(gameContext, this, i, 1.0f);
			troopSlots[i].a(200 + 100 * i, 290);
			rootGroup.b(troopSlots[i]);
			if (i != 0) {
				troopSlots[i].setFinished(false);
				troopSlots[i].setStatusVisible(false);
			}
		}
	}

	/**
	 * The close button's arguments add a 15 margin on each side of the icon: a 40 by 40 icon gives
	 * 70 by 70, a half of 35 by 35, and an icon offset of 15.
	 */
	public void createCloseButton() {
		closeButton = new TroopHolder();
		closeButton.setTroop(this);
		closeButton.setActionType(ActionType.DIALOG_CLOSE);
		closeButton.a(620, 367);

		// 关闭按钮
		if (resources.closeButtonTexture != null) {
			SpriteActor closeIcon = new SpriteActor(resources.closeButtonTexture);
			final float icw = resources.closeButtonTexture.s();
			final float ich = resources.closeButtonTexture.t();
			closeButton.e(icw * 0.5f + 15, ich * 0.5f + 15);
			closeButton.c(icw + 30, ich + 30);
			closeButton.b(closeIcon);
			closeIcon.a(15, 15);
			closeIcon.a(n.disabled);
		}
	}

	/**
	 * Both page buttons are built from pageArrowTexture and placed just outside the 700-wide
	 * panel, at x -40 and x 688, each with 50 extra on the top and bottom of the icon.
	 */
	public void createNavButtons() {
		// 向前翻页按钮
		prevButton = new TroopHolder();
		prevButton.setTroop(this);
		prevButton.setActionType(ActionType.TRAINING_PAGE_PREV);
		prevButton.a(-40, 147);
		if (resources.pageArrowTexture != null) { // 箭头icon
			SpriteActor prevIcon = new SpriteActor(resources.pageArrowTexture);
			final float icw = resources.pageArrowTexture.s();
			final float ich = resources.pageArrowTexture.t();
			prevButton.e(icw * 0.5f, ich * 0.5f + 50);
			prevButton.c(icw, ich + 100);
			prevButton.b(prevIcon);
			prevIcon.a(0, 50);
			prevIcon.a(n.disabled);
		}

		// 向后翻页按钮
		com.badlogic.gdx.graphics.g2d.p tex = new com.badlogic.gdx.graphics.g2d.p(
				resources.pageArrowTexture);
		// The next button draws a region built from the same arrow texture and flipped
		// horizontally, so it points the other way from prevButton.
		nextButton = new TroopHolder();
		nextButton.setTroop(this);
		nextButton.setActionType(ActionType.TRAINING_PAGE_NEXT);
		nextButton.a(688, 147);
		if (tex != null) {
			// 沿着 Y 轴镜像翻转，即左右镜像
			tex.a(true, false);
			SpriteActor nextIcon = new SpriteActor(tex);
			final float iw = tex.s();
			final float ih = tex.t();
			nextButton.e(iw * 0.5f, ih * 0.5f + 50);
			nextButton.c(iw, ih + 100);
			nextButton.b(nextIcon);
			nextIcon.a(0, 50);
			nextIcon.a(n.disabled);
		}
	}

	/**
	 * Two rows of five, 120 apart from x 55: indices 0-4 at y 160, 5-9 at y 45; index 7 gives
	 * (2*120+55, 45) = (295, 45).
	 */
	public void createSlots() {
		slots = new TroopSlot2[10];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new TroopSlot2(gameContext, this, 6, i);
			if (i < 5) {
				slots[i].a(i * 120 + 55, 160);
			} else {
				slots[i].a((i - 5) * 120 + 55, 45);
			}
		}
	}
	
	/**
	 * Header spans the full 700 width.
	 */
	public void createHeader() {
		headerLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.TROOPS_HEADER,
				GameResources.normalFontCache, 0, 7,
				700, 56, 0.6666667f, 0.6666667f);
		headerLabel.a(GameResources.colorAzure);
		headerLabel.b(1);
	}
	
	/**
	 * Both labels start empty; updateCapacity and updateLevelLabel fill them on each act call.
	 */
	public void createLabels() {
		capacityLabel = WidgetFactory.createStyledLabel("",
				GameResources.normalFontCache, 0, 274,
				680, 58, 0.6666667f, 0.6666667f);
		capacityLabel.a(GameResources.colorIvory);
		capacityLabel.b(1);
		
		levelLabel = WidgetFactory.createStyledLabel("",
				GameResources.commonFontCache, 0, 392,
				700, 50, 0.6111111f, 0.6111111f);
		levelLabel.a(GameResources.colorDarkBrown);
		levelLabel.b(1);
	}
	
	public void createPriceLabels() {
		titleLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.TRAINING_TITLE, 
				GameResources.normalFontCache, 0, 328,
				198, 51, 0.5833333f, 0.5833333f);
		
		titleLabel.b(1);
		titleLabel.a(GameResources.colorAzure);
		

		timerLabel = WidgetFactory.createStyledLabel("", 
				GameResources.commonFontCache, 0, 306,
				198, 54, 0.5555556f, 0.5555556f);
		timerLabel.b(1);
		timerLabel.a(GameResources.colorDimGray);
	}
	
	/**
	 * charHeight is the scale used on both axes of amountLabel.
	 */
	public void createCostButton() {
		final float charHeight = 0.6111111111111111111111111111111f;
		costButton = new TroopHolder();
		buttonLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.TRAIN_BUTTON, 
				GameResources.normalFontCache, 0, 283,
				198, 54, 0.5833333f, 0.5833333f);
		
		buttonLabel.b(1);
		buttonLabel.a(GameResources.colorAzure);
		
		costIcon = new SpriteActor(resources.upgrade);
		costIcon.a(n.disabled);
		
		
		amountLabel = WidgetFactory.createStyledLabel("", 
				GameResources.commonFontCache, 0, 275,
				110, 50, charHeight, charHeight);
		
		amountLabel.a(-30, 0);
		amountLabel.b(16);
		amountLabel.b(1, 1, 1, 1);// 白色,不透明
		amountLabel.a(n.disabled);

		costSymbol = new SpriteActor(resources.costSymbolTexture);
		costSymbol.a(85, 0);
		costSymbol.a(n.disabled);
		costSymbol.c(26, 34);
		costSymbol.g(26, 34);

		costButton.b(costIcon);
		costButton.b(costSymbol);
		costButton.b(amountLabel);
		

		costIcon.a(12, 15);
		costSymbol.a(97, 21);
		amountLabel.a(-18, 17);

		// The button's size comes from the upgrade texture: a 100 by 40 icon gives 124 by 70 and a
		// half of 62 by 35, matching the icon offset of 12, 15. If the texture is null, those
		// calls are skipped.
		final com.badlogic.gdx.graphics.g2d.p tex = resources.upgrade;

		if (tex != null) {
			final float iw = tex.s();
			final float ih = tex.t();
			costButton.c(iw + 24, ih + 30);
			costButton.e(iw * 0.5f + 12, ih * 0.5f + 15);
		}

		costButton.setTroop(this);
		costButton.setActionType(ActionType.TRAINING_COST_BUTTON);
		costButton.a(23, 235);
	}

	/**
	 * Children are attached in this order; slots go into dialogGroup from index 9 down to 0.
	 */
	public void addChildren() {
		addOverlay(barracksPanel);
		addOverlay(closeButton);
		b(titleIcon);
		addOverlay(prevButton);
		addOverlay(nextButton);
		// dialogGroup gathers rootGroup, the slots and the header, so the slide sequences and
		// reset act on all of them together; the background, close and page buttons stay outside
		// it.
		dialogGroup = new ActorGroup();
		dialogGroup.b(rootGroup);
		addOverlay(levelLabel);
		for (int i = slots.length - 1; i >= 0; i--) {
			dialogGroup.b(slots[i]);
		}
		addOverlay(capacityLabel);
		dialogGroup.b(headerLabel);
		addOverlay(dialogGroup);
	}
	
	/**
	 * Half of 700 by 450 is 350 by 225.
	 */
	public void layoutDialog() {
		e(700/2, 450/2);
		c(700, 450);
	}

	/**
	 * After the base init, dialogGroup is reset and the slots are bound to the current overlay.
	 */
	@Override
	public void init() {
		super.init();
		dialogGroup.e(0.0f);
		dialogGroup.b(1, 1, 1, 1);
		refreshTrainingState();
	}

	/**
	 * Returns silently unless the overlay is a VillageObject. Otherwise it records the overlay as
	 * the active actor, so later slides and refreshTask target the same object, updates the page
	 * buttons and binds the lineup. Any building type other than Barracks throws AssertionError.
	 */
	public void refreshTrainingState() {
		if (!(overlay instanceof VillageObject)) {
			return;
		}
		setActiveActor(overlay);
		updateNavButtons();
		VillageObject village = (VillageObject) overlay;
		// Chained assignment keeps trainingType equal to the type just read.
		BuildingType bt = trainingType = village.getVillageObject().getType();
		switch (bt) {
		case Barracks: {
			setTroops(village, TrainableTroops.lineup);
			break;
		}
		default:
			throw new AssertionError("init training dialog failed!");
		}
	}

	public void updateNavButtons() {
		if (gameContext.getScreenManager().getVillageEditor().getController().hasMultipleBarracks()) {
			prevButton.a(true);
			nextButton.a(true);
		} else {
			prevButton.a(false);
			nextButton.a(false);
		}
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException if ts has fewer than ten entries;
	 * TrainableTroops.lineup has exactly ten.
	 */
	public void setTroops(VillageObject village, TroopType[] ts) {
		for (int i = 0; i < slots.length; i++) {
			slots[i].bind(gameContext, village, ts[i]);
		}
	}

	/**
	 * Does nothing beyond super.act unless the overlay is a VillageObject wrapping a Barracks.
	 * remainTime is read once, so the timer text and gem count describe the same moment.
	 * updateSlotCount runs before updateProgress and updateProgressVisibility, which both read the
	 * first queue slot's i() result after updateTroopSlots has set it.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		if (overlay instanceof VillageObject) {
			VillageObject object = (VillageObject) overlay;
			TileHolder build = object.getVillageObject();
			if (build.getType() == BuildingType.Barracks) {
				// The type check above is what allows this cast.
				Barracks b = (Barracks) build;
				com.zenvonia.clashofclans.game.training.Barracks barrack = b.getBarracks();
				// 剩余时间
				long remainTime = barrack.getRemainingTime();
				// 更新兵种槽
				updateSlots(b, barrack);
				// 显示训练的数量
				updateSlotCount(barrack);
				// 更新进度
				updateProgress(barrack);
				// 训练时间
				updateTimer(barrack, remainTime);
				// 加速进度
				updateCountdown(remainTime);
				// 刷新rootGroup的可见度
				updateProgressVisibility();
				// 设置部队饱和的label
				updateCapacity();
				// 设置兵营的容量
				updateLevelLabel(barrack);
				// 更新按钮
				updateCostButton(barrack);
			}
		}
	}
	
	/**
	 * Adds the queued capacity of every barracks that is not upgrading to the container's used
	 * space. Example: barracks holding 5 and 10, one of them upgrading, and used space 20 give 25
	 * against a count of, say, 200.
	 */
	public void updateCapacity() {
		Village village = gameContext.getGameState().getMainScene();
		// 获取该容器
		TroopContainer container = village.getTroopCapacity();
		int count = container.getCount();
		int delta = container.getUsedSpace();
		int used = 0, unused = 0;

		List<Barracks> lsts = village.getObjectsOfType(
				BuildingType.Barracks, Barracks.class);
		int s = lsts.size();
		Barracks building = null;
		for (int i = 0; i < s; i++) {
			building = lsts.get(i);
			if (!building.getUpgrade().isUpgrading()) {
				unused += building.getBarracks().getUsedCapacity();
			}
		}
		used = unused + delta;
		capacityLabel.a(TextTemplate.fillTwoCounts(
				TextManager.TROOP_COUNT_FORMAT, used, count));
	}

	public void updateLevelLabel(com.zenvonia.clashofclans.game.training.Barracks barracks) {
		int count = barracks.getUsedCapacity();
		int capacity = barracks.getCapacity();
		levelLabel.a(TextTemplate.fillTwoCounts(TextManager.CAPACITY_FORMAT, count,
				capacity));
	}

	/**
	 * Compares this barracks' queued capacity with the army's free space. With 15 queued and 10
	 * free, the button is disabled and both icons switch to warning textures; with an equal amount
	 * it stays enabled.
	 */
	public void updateCostButton(com.zenvonia.clashofclans.game.training.Barracks barracks) {
		Village village = gameContext.getGameState().getMainScene();
		// 全局的容量容器
		TroopContainer container = village.getTroopCapacity();

		int capacity = container.getFreeSpace();
		int count = barracks.getUsedCapacity();

		if (count > capacity) {
			costButton.setEnabled(false);
			costSymbol.a(resources.costSymbolWarningTexture);
			costIcon.a(resources.costIconWarningTexture);
		} else {
			costButton.setEnabled(true);
			costSymbol.a(resources.costSymbolTexture);
			costIcon.a(resources.upgrade);
		}
	}

	/**
	 * Each slot's count is zeroed, then refresh receives how many of that slot's type are in the
	 * queue.
	 */
	public void updateSlots(Barracks b, com.zenvonia.clashofclans.game.training.Barracks barracks) {
		int t;
		for (int i = 0; i < slots.length; i++) {
			TroopSlot2 slot = slots[i];
			// 当前槽的兵种
			TroopType troopType = slot.getUnitType();
			slot.setCount(0);
			// 训练队列中该兵种的数量
			t = barracks.getTypeCount(troopType);
			slot.refresh(gameContext, this, b, barracks, t, i);
		}
	}

	/**
	 * Caps the queue size at the four queue slots: a queue of 6 fills all four, and a queue of 2
	 * fills slots 0 and 1 and passes false to slots 2 and 3.
	 */
	public void updateSlotCount(com.zenvonia.clashofclans.game.training.Barracks barracks) {
		int count = barracks.getQueueSize();// 训练的数量
		int s = troopSlots.length;
		if (count >= s) {
			count = s;
		}
		// 更新训练的槽
		updateTroopSlots(barracks, count, s);
	}

	public void updateTroopSlots(com.zenvonia.clashofclans.game.training.Barracks barracks, int count, int s) {
		// Each filled slot shows the type at that queue position and the total queued of that
		// type.
		for (int i = 0; i < count; i++) {

			TroopType troopType = barracks.getUnitAt(i);
			int troopCount = barracks.getTypeCount(troopType);

			troopSlots[i].a(true);
			troopSlots[i].setUnitType(troopType);

			// 图片和文字
			troopSlots[i].refresh(this, troopCount);
		}
		for (int i = count; i < s; i++) {
			if (i >= 0) {
				troopSlots[i].a(false);
			}
		}
	}

	// 进度条的显示/隐藏的控制
	public void updateProgress(com.zenvonia.clashofclans.game.training.Barracks barracks) {
		if (troopSlots[0].i()) {
			if (barracks.isFinished()) {
				troopSlots[0].setStatusVisible(true);
				troopSlots[0].setContentVisible(false);
				contentGroup.a(false);
			} else {
				TimeProgress time = barracks.getProgress();
				// 总时间
				long total = time.getDuration();
				// 已用时间
				long used = time.getElapsed();
				// 剩余时间
				long remain = time.getRemaining();

				// A zero duration skips the division and gives the portrait width 0, so no NaN or
				// infinity reaches it.
				if (total != 0) {
					float percent = ((float) used) / total;// 当前进度的百分率
					// Snaps to full near the end: 19300 of 20000 is 0.965, which becomes 1.0,
					// giving progressX + progressSpan, capped at progressMax.
					if (percent >= 0.96f) {
						percent = 1.0f;
					}
					float width = GameResources.progressX + percent * GameResources.progressSpan;
					if (width >= GameResources.progressMax) {
						width = GameResources.progressMax;
					}
					troopSlots[0].background.c(GameResources.progressX, GameResources.progressY, width,
							GameResources.progressHeight);
					// The portrait takes the width read back from the background, not the computed
					// value.
					width = troopSlots[0].background.s();
					troopSlots[0].portrait.g(width);
					troopSlots[0].portrait.q(width);
				} else {
					troopSlots[0].portrait.g(0);
					troopSlots[0].portrait.q(0);
				}
				troopSlots[0].setRemainingTime(remain);
				troopSlots[0].setFinished(true);
				troopSlots[0].setStatusVisible(false);
				troopSlots[0].setContentVisible(true);
				contentGroup.a(true);
			}
		}
	}

	/**
	 * rootGroup's flag mirrors the first queue slot's i() result on each act call.
	 */
	public void updateProgressVisibility() {
		if (troopSlots[0].i()) {
			rootGroup.a(true);
		} else {
			rootGroup.a(false);
		}
	}

	/**
	 * 向右滑动的切换动画
	 */
	public void slideRight(BarracksView activeActor) {
		
		// 锁定当前点击的演员
		setActiveActor(activeActor);
		// 外层容器重置成完全可见
		dialogGroup.b(1, 1, 1, 1);
		dialogGroup.e(0);
		com.badlogic.gdx.f.a.a.i dialogEnterAnim = a_2.b(
				a_2.b(0.06f),
				a_2.a(30f, 0f, 0.06f));
		com.badlogic.gdx.f.a.a.o dialogShowAnim = a_2.a(a_2.a(-30, 0),
				a_2.a(0), a_2.b(a_2.c(0.06f),
						a_2.a(0f, 0f, 0.06f)));

		dialogGroup.e();
		dialogGroup.a(a_2.a(dialogEnterAnim,
				a_2.a(refreshTask), dialogShowAnim));
	}

	/**
	 * 向左滑动的切换动画
	 */
	public void slideLeft(BarracksView activeActor) {
		setActiveActor(activeActor);
		// 外层容器重置成完全可见
		dialogGroup.b(1, 1, 1, 1);
		dialogGroup.e(0);

		com.badlogic.gdx.f.a.a.i dialogEnterAnim = a_2.b(
				a_2.b(0.06f),
				a_2.a(-30f, 0f, 0.06f));
		com.badlogic.gdx.f.a.a.o dialogShowAnim = a_2.a(a_2.a(30, 0),
				a_2.a(0), a_2.b(a_2.c(0.06f),
						a_2.a(0f, 0f, 0.06f)));

		dialogGroup.e();
		dialogGroup.a(a_2.a(dialogEnterAnim,
				a_2.a(refreshTask), dialogShowAnim));
	}

	/**
	 * Read by refreshTask when it sets the overlay.
	 */
	public void setActiveActor(b_2 activeActor) {
		this.activeActor = activeActor;
	}

	public b_2 getActiveActor() {
		return activeActor;
	}

	public void updateTimer(com.zenvonia.clashofclans.game.training.Barracks barracks, long remainTime) {
		timerLabel.a(TimeFormat.formatDuration(remainTime, true));
	}

	/**
	 * The gem figure comes from ResourceConversion.gemsForTime applied to the remaining time, then
	 * formatted as an integer.
	 */
	public void updateCountdown(long remainTime) {
		amountLabel.a(TextTemplate.formatInt(ResourceConversion.gemsForTime(remainTime)));
	}

	@Override
	public void reset() {
		dialogGroup.e();
	}

	/**
	 * Assigned in createTroopPanel and attached in addChildren.
	 */
	private TouchSprite barracksPanel;
	/**
	 * setOverlay must come first, because refreshTrainingState reads overlay to choose which
	 * building to bind.
	 */
	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			setOverlay(activeActor);
			refreshTrainingState();
		}
	};

}

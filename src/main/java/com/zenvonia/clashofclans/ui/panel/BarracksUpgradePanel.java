/*
 * Upgrade dialog for a barracks that compares current and next-level troop capacity. Construction
 * builds a capacity row (icon, frame, current and next-level fills, prefix, value and increase
 * labels) in one group at (300, 273). It also builds a background frame, an unlock badge with a
 * troop icon and a title, and adds them as overlays in that order. On init, if the overlay is a
 * barracks, updateLevelInfo scales both fills against the capacity at the maximum level and fills
 * the labels. setButtonGroup then picks the troop icon that the next level unlocks.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Barracks;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class BarracksUpgradePanel extends UpgradeDialog2 {

	/** 装饰边框 */
	private TouchSprite headerFrame;

	/** 徽章图标 */
	private SpriteActor iconBadge;

	/** 标题标签 */
	private LabelActor titleLabel3;

	/** 信息区背景框 */
	private TouchSprite frame;

	private ActorGroup group;

	/** 容量前缀标签 */
	private LabelActor nameLabel2;

	/** 兵营容量标签 */
	private LabelActor levelLabel;

	/** 增加容量标签 */
	private LabelActor costLabel;

	/** 解锁图标 */
	private SpriteActor unlockIcon;

	/** 图标 */
	private SpriteActor barracksIcon;

	/** 进度条填充 */
	private SpriteActor progressFill;

    /** 进度条纹理区域 */
    private p progressTexture;

	/** 下一级进度条填充 */
	private SpriteActor secondaryFill;

    /**
     * Unlike progressTexture, this one is created inside createHeader, so it is null until
     * initWidgets3 has run.
     */
    protected p secondaryProgressTexture;


    /**
	 * 构造函数
	 * 
	 * @param context       游戏上下文
	 * @param gameResources 资源管理器
	 */
	public BarracksUpgradePanel(GameContext context, GameResources gameResources) {
		super(context, gameResources);
        // progressTexture must be created before initWidgets3, because createHeader gives it its
        // region and wraps it in progressFill.
        progressTexture = new p();
		initWidgets3();
		// Every widget is assigned in initWidgets3, so addActors must follow it. Its call order
		// also sets the overlay stacking, from the background frame up to the title.
		addActors();
	}

	/**
	 * 初始化控件
	 */
	public void initWidgets3() {
		// createHeader is the only step that builds group and both fills; the other three steps
		// build standalone overlays.
		createHeader();
        createTitle();
        createUnlockIcons();
        createFrame();
	}

	public void createTitle() {
		titleLabel3 = WidgetFactory.createStyledTextLabelFromAsset(TextManager.upgradeTitleText, GameResources.commonFontCache, 310, 242, 370, 62, 80f / 180f, 80f / 180f);
        titleLabel3.setColor(GameResources.colorAzure);
	}

    public void createUnlockIcons() {
        iconBadge = new SpriteActor(resources.unlockBadgeImage);
        iconBadge.setDisplaySize(65, 65);
        iconBadge.setPosition(440, 177);

        // The first unlock image is only a starting texture; setButtonGroup replaces it when a
        // troop matches the next level.
        unlockIcon = new SpriteActor(resources.unlockIconImages[0]);
        unlockIcon.setDisplaySize(65, 65);
        // The unlock icon shares the badge's size and position and is added after it in addActors,
        // so it sits on the badge.
        unlockIcon.setPosition(440, 177);
    }

	/**
	 * 创建装饰边框
	 */
	public void createHeader() {
		group = new ActorGroup();

        barracksIcon = new SpriteActor(resources.barracksIconImage);
        barracksIcon.setSize(28, 30);
        barracksIcon.setDisplaySize(28, 30);
        barracksIcon.setPosition(-32, 5);

        headerFrame = new TouchSprite(resources.framePatch,
                LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
        headerFrame.setSize(344, 43);

        // 当前进度纹理
        progressTexture.a(resources.progressFillRegion);
        progressFill = new SpriteActor(progressTexture);
        progressFill.setPosition(9, 10);

        // 下一级进度纹理
        secondaryProgressTexture = new p();
        secondaryProgressTexture.a(resources.secondaryFillRegion);
        secondaryFill = new SpriteActor(secondaryProgressTexture);
        secondaryFill.setPosition(9, 10);

        // As in the progress panel, quality picks the font cache, scale and value colour.
        // costLabel starts at x 0 and is moved beside the value text during each update.
        if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            levelLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 8, 50 - 10 - 18, 300, 50, 80f / 180f, 80f / 180f);
            nameLabel2 = WidgetFactory.createStyledLabelFromAsset(TextManager.capacityPrefixText, GameResources.commonFontCache, 8, 50 - 10 - 18, 300, 50, 80f / 180f, 80f / 180f);
            nameLabel2.setColor(GameResources.colorAzure);
            levelLabel.setColor(GameResources.colorValueText);
            levelLabel.setX(nameLabel2.getX() + nameLabel2.getTextBounds().width + 5);
            costLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0, 50 - 10 - 18, 300, 50, 80f / 180f, 80f / 180f);
        } else {
            levelLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 8, 50 - 10 - 18, 300, 50, 0.6666667f, 0.6666667f);
            nameLabel2 = WidgetFactory.createStyledLabelFromAsset(TextManager.capacityPrefixText, GameResources.normalFontCache, 8, 50 - 10 - 18, 300, 50, 0.6666667f, 0.6666667f);
            levelLabel.setColor(GameResources.colorAzure);
            nameLabel2.setColor(GameResources.colorAzure);
            levelLabel.setX(nameLabel2.getX() + nameLabel2.getTextBounds().width + 5);
            costLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 0, 50 - 10 - 18, 300, 50, 0.6666667f, 0.6666667f);
        }
        costLabel.setColor(GameResources.colorIncreaseText);
        costLabel.setAlignment(9);

        group.addActor(barracksIcon);
        group.addActor(headerFrame);
        // Both fills sit at (9, 10). secondaryFill is added first, so progressFill comes after it
        // in the group's order and any extra next-level length shows past the current fill.
        group.addActor(secondaryFill);
        group.addActor(progressFill);
        group.addActor(nameLabel2);
        group.addActor(levelLabel);
        group.addActor(costLabel);
        group.setPosition(300, 273);
	}
    public void createFrame() {
        frame = new TouchSprite(resources.framePatch,
                LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
        // The frame spans y 153 to 266, just below the capacity row group at y 273.
        frame.setBounds(300, 153, 344, 113);
    }

	/**
	 * 添加所有控件到面板
	 */
	public void addActors() {
        addOverlay(frame);
        addOverlay(iconBadge);
        addOverlay(unlockIcon);
        addOverlay(group);
        addOverlay(titleLabel3);
    }

	// ==================== 初始化（副交互） ====================

	/**
	 * 面板打开时初始化
	 * <p>
	 * 根据建筑刷新容量信息和下一级解锁图标
	 */
	@Override
	public void init() {
		super.init();
        // Panels opened on something other than a VillageObject keep their previous contents.
        if (overlay instanceof VillageObject) {
            setTextGroup((VillageObject) overlay);
        }
	}

	public void setTextGroup(VillageObject data) {
        updateFromBuilding(data);
	}

    /**
     * 根据建筑等级和容量设置信息
     *
     */
    public void updateFromBuilding(VillageObject data) {
        TileHolder tile = data.getVillageObject();
        if (tile.getType() == BuildingType.Barracks) {
            // The building type check above comes first so that the Barracks cast holds.
            Barracks building = (Barracks) tile;
            // This is the building-package BuildingType, which supplies the maximum level and
            // per-level capacity. It is not the entity enum compared above.
            com.zenvonia.clashofclans.building.BuildingType buildingData = building.getBuildingType();
            updateLevelInfo(building, buildingData);
            // Capacity is filled in before the unlock icon; the two steps share no state, so their
            // order does not matter.
            setButtonGroup(building);
        }
    }

    public void setButtonGroup(Barracks barracks) {
        // Despite its name, this local holds the current level, so the loop looks for troops whose
        // barracks level is one higher. A level-3 barracks therefore shows the troop requiring
        // level 4. When several troops match, the last one in TroopType.ALL wins. When none match,
        // the icon keeps its previous texture.
        int nextLevel = barracks.getTracker().getLevel();
        for (TroopType troopDef : TroopType.ALL) {
            if (troopDef.getTrainingBuilding() != barracks.getType()) continue;
            if (troopDef.getBarracksLevel() != nextLevel + 1) continue;
            unlockIcon.setTexture(resources.getTroopIcon(troopDef));
        }
    }

    /**
     * 根据兵营等级设置容量信息
     *  @param field 可升级建筑（提供当前等级）
     * @param data 各等级的容量数据
     */
    public void updateLevelInfo(Barracks field, com.zenvonia.clashofclans.building.BuildingType data) {
        LevelTracker scaled = field.getTracker();
        int currentLevel = scaled.getLevel();
        int nextLevel = currentLevel + 1;
        int maxLevel = data.getMaxLevel();
        // The bar is scaled against the capacity at the maximum level, so the maximum
        // level always fills it.
        int currentCost = data.getCapacity(currentLevel);
        int maxCost = data.getCapacity(maxLevel);
        // With a capacity of 20 now and 75 at the maximum level, progress is 20/75, about 0.27. A
        // maximum capacity of 0 gives 0 instead of dividing.
        float progress = maxCost > 0 ? (float) currentCost / maxCost : 0;
        float fillU = GameResources.BASE_PROGRESS_U + progress * GameResources.PROGRESS_BLOCK_FULL_WIDTH;
        if (fillU >= GameResources.PROGRESS_CAP_MAX_U) fillU = GameResources.PROGRESS_CAP_MAX_U;
        progressTexture.c(GameResources.BASE_PROGRESS_U, GameResources.PROGRESS_CAP_MIN_U, fillU, GameResources.PROGRESS_CAP_WIDTH);
        float width = progressTexture.s();
        progressFill.setImageWidth(width);
        // setProgress later redoes this same computation on both branches, so the fill ends up
        // sized by that call.
        progressFill.setWidth(width);

        // At the maximum level the increase label and next-level fill are hidden and
        // setProgress(100, 100) gives progress 1, a full bar. levelLabel is only rewritten on the
        // other branch.
        if (scaled.isMaxed()) {
            costLabel.setVisible(false);
            secondaryFill.setVisible(false);
            setProgress(100, 100);
        } else {
            costLabel.setVisible(true);
            secondaryFill.setVisible(true);
            // The next-level capacity is only read when the barracks is not maxed.
            int nextCapacity = data.getCapacity(nextLevel);

            SHARED_POOL.b(0);
            SHARED_POOL.c(currentCost);
            // levelLabel must get its text before costLabel is placed, because costLabel's x is
            // taken from levelLabel's text bounds.
            levelLabel.setText(SHARED_POOL);

            // Going from 20 to 25 shows an increase of 5. Equal capacities hide the increase label
            // entirely.
            if (nextCapacity != currentCost) {
                costLabel.setVisible(true);
                costLabel.setText(TextTemplate.fillCount(TextManager.capacityIncreaseFormat, nextCapacity - currentCost));
                // costLabel starts exactly where the value text ends, with no gap, unlike the 5 px
                // gap before the value label.
                costLabel.setX(levelLabel.getX() + levelLabel.getTextBounds().width);
            } else {
                costLabel.setVisible(false);
            }

            setProgress(currentCost, maxCost);
            // With 25 next and 75 maximum, the next-level fill covers a third of its block width,
            // using the separate ADD_* coordinates.
            setSecondaryProgress(nextCapacity, maxCost);
        }
    }

	/**
	 * 设置当前进度条显示
	 *
	 * @param current 当前值
	 * @param max     最大值
	 */
	public void setProgress(int current, int max) {
		// max of 0 gives an empty bar, and current above max is capped by the clamp below.
		float progress = max > 0 ? (float) current / max : 0;
        float fillU = GameResources.BASE_PROGRESS_U + progress * GameResources.PROGRESS_BLOCK_FULL_WIDTH;
        if (fillU >= GameResources.PROGRESS_CAP_MAX_U) fillU = GameResources.PROGRESS_CAP_MAX_U;
        progressTexture.c(GameResources.BASE_PROGRESS_U, GameResources.PROGRESS_CAP_MIN_U, fillU, GameResources.PROGRESS_CAP_WIDTH);
		float width = progressTexture.s();
        progressFill.setImageWidth(width);
        progressFill.setWidth(width);
	}

	/**
	 * 设置下一级进度条显示
	 *
	 * @param current 下一级数值
	 * @param max     最大值
	 */
	public void setSecondaryProgress(int current, int max) {
		float progress = max > 0 ? (float) current / max : 0;
        // Same formula as setProgress, but on the next-level texture's own base, block width and
        // cap coordinates.
        float fillU = GameResources.ADD_BASE_U + progress * GameResources.ADD_BLOCK_FULL_WIDTH;
        if (fillU >= GameResources.ADD_CAP_MAX_U) fillU = GameResources.ADD_CAP_MAX_U;
        secondaryProgressTexture.c(GameResources.ADD_BASE_U, GameResources.ADD_CAP_MIN_U, fillU, GameResources.ADD_CAP_WIDTH);
        float width = secondaryProgressTexture.s();
        secondaryFill.setImageWidth(width);
        secondaryFill.setWidth(width);
	}

	@Override
	public void reset() {

	}

}

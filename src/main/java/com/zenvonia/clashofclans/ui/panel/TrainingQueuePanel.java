/*
 * Lists up to ten unexpired entries from the game state's timeline troop list in a scrollable
 * column, with a title, wrapped hint text, a total label and an initially disabled OK button. The
 * constructor builds every widget once and attaches it. init rewraps the hint text; refreshQueue
 * then keeps only entries whose end time is after the session duration. It stacks that many slots
 * 39 px apart inside the scroll pane and hides the rest. act adds up frame time and, every 60 s,
 * asks each visible slot to update its timer.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.state.GameSessionState;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopLevelBar;
import com.zenvonia.clashofclans.ui.widget.UnitSlotWidget;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ScrollPanel;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练队列面板
 * 显示结构:
 *   - backgroundFrame (550x400) 总背景框
 *   - bottomFrame (480x212) 底部区域背景
 *   - slotGroup 槽位列表（ScrollPane 可滚动）
 *   - leftDecor/rightDecor 装饰图片
 *   - titleLabel 标题
 *   - statusLabel 状态区域提示
 *   - okButton 按钮 (185, 12)
 * 可见高度 142px，每行 39px，ScrollPane 支持滚动
 */
public class TrainingQueuePanel extends AbstractPanel {

    /** 状态文字标签 */
    private LabelActor statusLabel;

    /** 标题文字标签 */
    private LabelActor titleLabel;

    /** 合计数值标签 */
    private LabelActor troopCountLabel;

    private TouchSprite backgroundFrame;
    private SpriteActor leftDecor;
    private SpriteActor rightDecor;
    private TouchSprite bottomFrame;
    private ActorGroup slotGroup;
    private ScrollPanel scrollPane;
    private TroopLevelBar okButton;

    /**
     * 列表槽位（共 10 个）
     */
    private UnitSlotWidget[] troopSlots;

    /** 槽位刷新计时（毫秒） */
    private long elapsedMillis = 0L;

    /**
     * A reused buffer, cleared on each refresh, that holds the unexpired entries in timeline
     * order.
     */
    private List<BuildingData> pendingTroops = new ArrayList<BuildingData>();

    /**
     * Height of the visible rows from the last refresh: the row count times 39.
     */
    protected float contentHeight = 0;

    /**
     * 构造函数
     *
     * @param context       游戏上下文
     * @param gameResources 资源管理器
     */
    public TrainingQueuePanel(GameContext context, GameResources gameResources) {
        super(context, gameResources);
        // Widgets must exist before addActors attaches them, so this order is required.
        initWidgets();
        addActors();

        // 设置面板尺寸和原点
        setSize(550, 400);
        // The origin is the panel centre, (275, 200).
        setOrigin(550 / 2f, 400 / 2f);
        setSize(550, 400);
    }

    /**
     * 初始化所有控件
     */
    public void initWidgets() {
        createFrame();
        createTitle();
        createBottomFrame();
        createSlots();
        createStatus();
        createCountLabel();
        createLeftDecor();
        createRightDecor();
        createOkButton();
    }

    /**
     * 创建背景框 (550x400)
     */
    public void createFrame() {
        backgroundFrame = new TouchSprite(resources.panelBackground,
                LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1], LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
        backgroundFrame.setSize(550, 400);
        setOrigin(550 / 2f, 400 / 2f);
        setSize(550, 400);
        // The background is shifted 1 px left of the panel origin.
        backgroundFrame.setX(-1);
    }

    /**
     * 创建左侧装饰
     */
    public void createLeftDecor() {
        leftDecor = new SpriteActor(resources.decorLine);
        leftDecor.setWidth(450);
        leftDecor.setPosition(50, 138);
    }

    /**
     * 创建右侧装饰
     */
    public void createRightDecor() {
        rightDecor = new SpriteActor(resources.decorIcon);
        rightDecor.setDisplaySize(24, 33);
        rightDecor.setPosition(240, 102);
    }

    /**
     * 创建标题
     * 面板顶部区域居中，Y = 400 - 60 = 340
     */
    public void createTitle() {
        titleLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.offlineTitleText, GameResources.commonFontCache,
                0, 400 - 60, 550,
                50, 0.6666667f, 0.6666667f);
        titleLabel.setAlignment(1);
        titleLabel.setColor(GameResources.colorOrangeRed);
        titleLabel.setTouchable(Touchable.disabled);
    }

    /**
     * 创建状态区域
     * 提示文字位于标题下方，Y = 400 - 60 - 50 = 290
     */
    public void createStatus() {
        statusLabel = WidgetFactory.createStyledTextLabel("", GameResources.normalFontCache,
                0, 400 - 60 - 50, 550,
                50, 0.6666667f, 0.6666667f);
        statusLabel.setAlignment(3);
        statusLabel.setColor(GameResources.colorStatusText);
        statusLabel.setTouchable(Touchable.disabled);
        statusLabel.setHeight(-4);
    }

    /**
     * 创建合计数值标签
     * Y = 400 - 200 - 104 = 96
     */
    public void createCountLabel() {
        troopCountLabel = WidgetFactory.createStyledTextLabel("", GameResources.commonFontCache,
                280, 400 - 200 - 104, 550,
                50, 0.6111111f, 0.6111111f);
        troopCountLabel.setAlignment(9);
        troopCountLabel.setTouchable(Touchable.disabled);
    }

    /**
     * 创建底部框 (480x212)
     */
    public void createBottomFrame() {
        bottomFrame = new TouchSprite(resources.framePatch,
                LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
        bottomFrame.setSize(480, 212);
        bottomFrame.setPosition(35, 90);
    }

     /**
      * 创建确定按钮，位于 (185, 12)
      */
     public void createOkButton() {
         p buttonRegion = resources.upgradeButton5;
         ap label = TextManager.skyFrames8;
         FontCache font = GameResources.commonFontCache;

         // The button's image and label ignore touch, so a tap lands on the button itself and
         // reaches its action.
         okButton = new TroopLevelBar(buttonRegion, label, font, 0, 32, 0.5555556f, 0.5555556f, 1);
         okButton.setTroop(this);
         okButton.setActionType(ActionType.ATTACK_OFFINE_OK_BUTTON);
         // The button starts disabled; no method in this class changes its state afterwards.
         okButton.setState(com.badlogic.gdx.f.a.n.disabled);
         okButton.setLabelScale(168);
         okButton.growFromImageSize(12, 15);
         okButton.setImageSize(168, 54);
         okButton.setOrigin(168 / 2f, 54 / 2f);
         okButton.setPosition(185, 12);
     }

     /**
      * 创建单位槽位
      * 可见区域: Y=148 到 Y=290，高度 142px，ScrollPane 支持滚动
      */
     public void createSlots() {
         troopSlots = new UnitSlotWidget[10];
         slotGroup = new ActorGroup();
         // These 49 px positions only last for hidden slots; refreshQueue moves every used slot to
         // 39 px rows.
         for (int i = 0;i < 10;i++) {
             troopSlots[i] = new UnitSlotWidget(gameContext, resources);
             troopSlots[i].setPosition(20, i * 49);
             troopSlots[i].setHeight(49f);
         }

         // 按层添加各槽位的控件
         for (int i = 0;i < 10;i++) {
             // Each pass attaches one kind of part for all ten slots, so icons, counts and timers
             // form three separate runs in slotGroup's child order.
             troopSlots[i].attachIcon(slotGroup);
         }
         for (int i = 0;i < 10;i++) {
             troopSlots[i].attachCount(slotGroup);
         }
         for (int i = 0;i < 10;i++) {
             troopSlots[i].attachTimer(slotGroup);
         }

         // This starting size is replaced on every refreshQueue by 530 wide and the row count
         // times 39 high.
         slotGroup.setSize(530, 480);
         scrollPane = new ScrollPanel(slotGroup);
         // The viewport runs from y 148 to 290, which is 142 px, about three and a half 39 px
         // rows. More rows than that must be scrolled.
         scrollPane.setBounds(20, 148, 530, 142);
     }
    /**
     * 添加所有控件到面板
     */
    public void addActors() {
        // 背景和边框
        addActor(backgroundFrame);
        // Backgrounds and decor are added first, and the scroll pane is added last among the
        // addActor calls.
        addActor(bottomFrame);
        addActor(rightDecor);
        addActor(leftDecor);

        // 按钮
        addOverlay(okButton);

        // 标题
        addActor(titleLabel);

        // 状态和计数
        addOverlay(statusLabel);
        addOverlay(troopCountLabel);

        // 列表（可滚动）
        addActor(scrollPane);
    }

    // ==================== 初始化（副交互） ====================

    /**
     * 面板打开时初始化数据，刷新提示文字和列表槽位
     */
    @Override
    public void init() {
        super.init();
        // The hint is refreshed before the queue; the two steps share no widgets.
        refreshStatus();
        refreshQueue();
    }

    public void refreshStatus() {
        // 更新提示文字和按钮文字
        statusLabel.setText(TextLayout.wrapText(TextManager.offlineHintText, statusLabel.getWidth(), statusLabel));
        okButton.setLabelText(TextManager.skyFrames8);
    }

    /**
     * 刷新列表数据
     * 统计未到期的记录数量（最多 10 条），重新布局并填充槽位，
     * 并在合计标签中显示各槽位数值之和的相反数
     */
    public void refreshQueue() {
        List<BuildingData> data = gameContext.getGameState().getTimeline().getTroops();
        // A null timeline list counts as empty, so no slots are shown and the total is 0.
        int count = data != null ? data.size() : 0;

        // 过滤出未到期的记录
        pendingTroops.clear();
        long currentTime = GameSessionState.getInstance().getDuration();
        for (int i = 0; i < count; i++) {
            BuildingData troopData = data.get(i);
            // The comparison is strict, so an entry ending exactly at the current duration is left
            // out.
            if (troopData.getEndTime() > currentTime) {
                pendingTroops.add(troopData);
            }
        }
        // At most ten rows are used, matching the number of slots; later unexpired entries are not
        // shown.
        int validCount = Math.min(10, pendingTroops.size());
        // 重新定位槽位
        int maxRows = troopSlots.length;
        float rowHeight = 39f;
        float visibleHeight = 142f;
        float totalHeight = validCount * rowHeight;
        if (totalHeight < visibleHeight) {
            // With 3 rows, totalHeight is 117, so the offset is 25 and the slots sit at y 25, 64
            // and 103. From 4 rows up (156 px), the offset is 0.
            layoutSlots(validCount, visibleHeight - totalHeight);
        } else {
            layoutSlots(validCount, 0);
        }

        // 重置 ScrollPane
        float contentW = 530f;
        contentHeight = totalHeight;
        slotGroup.setSize(contentW, contentHeight);
        // The scroll position is reset after the content height changes, so a shorter list is not
        // left scrolled past its end.
        scrollPane.resetScroll();

        int totalLevel = 0;
        for (int i = 0; i < validCount; i++) {
            BuildingData troopData = pendingTroops.get(i);
            // 配置槽位显示
            troopSlots[validCount - i - 1].setVisible(true);
            troopSlots[validCount - i - 1].setUnitInfo(troopData);
            totalLevel += troopData.getLevel();
        }
        // Levels 2 and 3 add up to 5, so the label shows the formatted value -5.
        troopCountLabel.setText(TextTemplate.formatInt(-totalLevel));

        // 隐藏多余槽位
        for (int i = validCount; i < maxRows; i++) {
            // Only slots below validCount were laid out; the rest are hidden here at their old
            // positions.
            troopSlots[i].setVisible(false);
        }
    }

    // ==================== 工具方法 ====================

    public boolean hasReadyTroops() {
        List<BuildingData> data = gameContext.getGameState().getTimeline().getTroops();
        int count = data.size();
        // Unlike refreshQueue, this reads the list without a null check and scans only its first
        // ten raw entries, stopping at the first one ending after the current duration.
        if (count <= 0) return false;
        long currentTime = GameSessionState.getInstance().getDuration();
        // A duration of 0 or less always answers false, even when entries exist.
        if (currentTime <= 0) return false;
        int validCount = Math.min(10, count);
        for (int i = 0; i < validCount; i++) {
            if (data.get(i).getEndTime() > currentTime) return true;
        }
        return false;
    }

    /**
     * 动态定位不同数量槽位的布局
     *
     * @param activeCount 有数据的槽位数量
     * @param offsetY     整体Y偏移量
     */
    public void layoutSlots(int activeCount, float offsetY) {
        float rowHeight = 39f;
        for (int i = 0; i < activeCount; i++) {
            // Slot i sits at i × 39 plus the offset, so slot 0 is the lowest row.
            troopSlots[i].setY(i * rowHeight + offsetY);
        }
    }

    /**
     * 每帧更新
     * 每满 60 秒刷新一次可见槽位的计时
     */
    @Override
    public void act(float delta) {
        if (advanceTimer(delta)) {
            // Only the slot timers change here; the list is not refiltered, so an expired entry
            // stays until the next init.
            tickSlots();
        }

    }

    public void tickSlots() {
        int len = troopSlots.length;
        for (int i = 0; i < len; i++) {
            if (troopSlots[i].isVisible()) {
                // Hidden slots are skipped, so only rows filled by the last refresh update their
                // timers.
                troopSlots[i].updateTimer();
            }
        }
    }

    public boolean advanceTimer(float delta) {
        // The cast drops each frame's fractional millisecond. At 16.67 ms frames each frame adds
        // 16, so 3750 frames are needed to reach 60000.
        elapsedMillis = (long) (elapsedMillis + 1000f * delta);
        if (elapsedMillis >= 60000L) {
            // The counter returns to 0 rather than keeping the overshoot, so each interval
            // restarts from zero.
            elapsedMillis = 0;
            return true;
        }
        return false;
    }
    @Override
    public void reset() {
        // Only the parent's reset runs; the slots and list keep their contents until the next
        // init.
        super.reset();

     }

    }

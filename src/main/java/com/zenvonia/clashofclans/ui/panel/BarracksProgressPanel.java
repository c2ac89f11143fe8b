/*
 * Shows how full a barracks training queue is, as a capacity label and a bar in an overlay group.
 * The constructor builds the icon, frame, fill and two labels once into one group at (300, 273)
 * and adds it as an overlay. Later, init reads the overlaid village object and, only for a
 * barracks, writes the used and total capacity text and resizes the fill. The fill width comes
 * from progressTexture after it is given a base coordinate and a clamped end coordinate, so
 * progressTexture must have its region before any update runs.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Barracks;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class BarracksProgressPanel extends TimedProgressPanel {

    /** 图标 */
    private SpriteActor barracksIcon;

    /** 进度条填充 */
    private SpriteActor progressBarFill;

    /** 控件组 */
    private ActorGroup group;

    /** 容量前缀文字 */
    private LabelActor progressLabelShadow;

    /** 容量文字 */
    private LabelActor progressLabel;

    /** 进度条背景框 */
    private TouchSprite panelFrame;

    /** 进度条纹理区域 */
    private p progressTexture;

    /**
     * 构造函数
     *
     * @param context       游戏上下文
     * @param gameResources 资源管理器
     */
    public BarracksProgressPanel(GameContext context, GameResources gameResources) {
        super(context, gameResources);
        // progressTexture has to exist before initWidgets2, because createWidgets gives it its
        // region and hands it to progressBarFill, and every later update changes this same object.
        progressTexture = new p();
        initWidgets2();

        // group is only assigned inside createWidgets, so this call must come after initWidgets2.
        addGroup();
    }

    /**
     * 初始化控件
     */
    public void initWidgets2() {
        createWidgets();
    }

    /**
     * 创建控件
     */
    public void createWidgets() {
        group = new ActorGroup();

        barracksIcon = new SpriteActor(resources.barracksIconImage);
        barracksIcon.setSize(28, 30);
        barracksIcon.setDisplaySize(28, 30);
        // The negative x puts the icon 32 px left of the group origin, beside the 344 px frame
        // rather than inside it.
        barracksIcon.setPosition(-32, 5);

        panelFrame = new TouchSprite(resources.framePatch,
                LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]);
        panelFrame.setSize(344, 43);

        progressTexture.a(resources.progressFillRegion);
        progressBarFill = new SpriteActor(progressTexture);
        // The fill is inset 9 px right and 10 px up inside the frame; only its width changes
        // later, so this offset stays fixed.
        progressBarFill.setPosition(9, 10);

        // The two branches differ in font cache and scale (80/180, about 0.44, against 2/3) and in
        // the value colour; only LOW_QUALITY takes the second branch.
        if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            progressLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 8, 50 - 10 - 18, 300, 50, 80f / 180f, 80f / 180f);
            progressLabelShadow = WidgetFactory.createStyledLabelFromAsset(TextManager.capacityPrefixText, GameResources.commonFontCache, 8, 50 - 10 - 18, 300, 50, 80f / 180f, 80f / 180f);
            progressLabelShadow.setColor(GameResources.colorAzure);
            progressLabel.setColor(GameResources.colorValueText);
            // The value label starts 5 px after the measured prefix text; with the prefix at x 8
            // and its text 60 px wide, the value starts at 73. This depends on the prefix text
            // being set when it was created.
            progressLabel.setX(progressLabelShadow.getX() + progressLabelShadow.getTextBounds().width + 5);
        } else {
            progressLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 8, 50 - 10 - 18, 300, 50, 0.6666667f, 0.6666667f);
            progressLabelShadow = WidgetFactory.createStyledLabelFromAsset(TextManager.capacityPrefixText, GameResources.normalFontCache, 8, 50 - 10 - 18, 300, 50, 0.6666667f, 0.6666667f);
            progressLabel.setColor(GameResources.colorAzure);
            progressLabelShadow.setColor(GameResources.colorAzure);
            progressLabel.setX(progressLabelShadow.getX() + progressLabelShadow.getTextBounds().width + 5);
        }
        progressLabel.setAlignment(9);

        // Adding order fixes the stacking within the group: frame after icon, fill after frame,
        // then the two labels last.
        group.addActor(barracksIcon);
        group.addActor(panelFrame);
        group.addActor(progressBarFill);
        group.addActor(progressLabelShadow);
        group.addActor(progressLabel);

        group.setPosition(300, 273);
    }

    /**
     * 添加组件
     */
    public void addGroup() {
        addOverlay(group);
    }

    // ==================== 初始化（副交互） ====================

    /**
     * 面板打开时初始化
     * <p>
     * 设置兵营容量文字，并按容量比例调整进度条长度
     */
    @Override
    public void init() {
        super.init();
        // Any overlay that is not a VillageObject skips the update, so the label and bar keep
        // whatever they last showed.
        if (overlay instanceof VillageObject) {
            setTextGroup((VillageObject) overlay);
        }
    }

    public void setTextGroup(VillageObject overlay) {
        updateProgress2(overlay);
    }

    /**
     * 更新兵营进度显示
     */
    public void updateProgress2(VillageObject overlay) {
        TileHolder tile = overlay.getVillageObject();
        // The Barracks cast below depends on this type check; any other building leaves the panel
        // unchanged.
        if (tile.getType() != BuildingType.Barracks) return;

        com.zenvonia.clashofclans.game.training.Barracks queue = ((Barracks) tile).getBarracks();
        int remain = queue.getUsedCapacity();
        int total = queue.getCapacity();
        setProgressText(remain, total);

        // 计算进度并更新填充条
        float progress = total > 0 ? (float) remain / total : 0;
        // With 15 of 20 slots used, progress is 0.75 and fillU is BASE_PROGRESS_U plus three
        // quarters of PROGRESS_BLOCK_FULL_WIDTH. A capacity of 0 gives progress 0, so the bar ends
        // at the base coordinate and there is no division by zero.
        float fillU = GameResources.BASE_PROGRESS_U + progress * GameResources.PROGRESS_BLOCK_FULL_WIDTH;
        // If used capacity exceeds the total, progress is above 1, and this clamp stops the end
        // coordinate at PROGRESS_CAP_MAX_U.
        if (fillU >= GameResources.PROGRESS_CAP_MAX_U) fillU = GameResources.PROGRESS_CAP_MAX_U;
        progressTexture.c(GameResources.BASE_PROGRESS_U, GameResources.PROGRESS_CAP_MIN_U, fillU, GameResources.PROGRESS_CAP_WIDTH);
        // The width read back from progressTexture is applied to both the image width and the
        // actor width, so the drawn fill and the actor bounds stay the same size.
        float width = progressTexture.s();
        progressBarFill.setImageWidth(width);
        progressBarFill.setWidth(width);
    }

    /**
     * 设置进度文字（已用容量与总容量）
     */
    public void setProgressText(int remain, int total) {
        // The label gets the used count first and the total second, both filled into
        // capacityFormat.
        progressLabel.setText(TextTemplate.fillTwoCounts(
                TextManager.capacityFormat, remain, total));
    }

    @Override
    public void reset() {

    }

}

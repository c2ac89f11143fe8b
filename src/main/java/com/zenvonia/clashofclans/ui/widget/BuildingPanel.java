/*
 * Builds one build-menu card as two child groups: a front group with backgrounds, icons, cost,
 * labels and a button, and a back group with a second background, a wrapped description and a
 * button. The flipped flag decides which group is passed to b. The constructor stores the context
 * and runs init. Init builds each widget from the menu's resources, picks fonts by graphics
 * quality and picks the cost icon by the kind of buildingData. Callers then set text, colours and
 * textures through the setters and call refresh, which needs listener set first. toggleFlip queues
 * an action sequence that runs refresher midway.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.f.a.a.Actions;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.EntityKind;
import com.zenvonia.clashofclans.decoration.DecorationType;
import com.zenvonia.clashofclans.trap.TrapType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.panel.BuildMenu;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.IconButton;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * 建筑面板UI控件，继承自ActorGroup，用于构建区UI显示单个建筑信息。
 * 包括主面板（mainGroup）和副面板（secondaryGroup）两部分，并支持翻转动画。
 * 处理UI元素的初始化、刷新、布局以及用户交互事件。
 */
public class BuildingPanel extends ActorGroup {
    /**
     * 游戏上下文对象
     */
    private GameContext context;
    /**
     * 主面板组件，包含建筑基本信息
     */
    private ActorGroup mainGroup;
    /**
     * 副面板组件，通常显示次要信息
     */
    private ActorGroup secondaryGroup;
    /**
     * 所属分组，用于判断是否显示数量标记
     */
    private CountedGroup listener;
    /**
     * 表示当前是否处于动画状态
     */
    private boolean animating = false;
    /**
     * 表示当前面板是否被选中
     */
    private boolean selected = false;
    /**
     * 表示当前面板是否被锁定
     */
    private boolean locked = false;
    /**
     * 表示当前面板是否已翻转
     */

    private boolean flipped = false;
    /**
     * 建筑名称标签
     */
    private LabelActor nameLabel;
    /**
     * 建筑等级标签
     */
    private LabelActor levelLabel;
    /**
     * 升级所需时间标签
     */
    private LabelActor upgradeTimeLabel;
    /**
     * 升级成本标签
     */
    private LabelActor costLabel;
    /**
     * 主要操作按钮
     */
    private LabelActor primaryButton;
    /**
     * 次要操作按钮
     */
    private LabelActor secondaryButton;
    /**
     * 副标题标签
     */
    private LabelActor costButton;
    /**
     * 主面板背景
     */
    private SpriteActor goldStorageIcon;
    /**
     * 副面板背景
     */
    private SpriteActor elixirStorageIcon;
    /**
     * 建筑图标
     */
    private SpriteActor buildingIcon;
    /**
     * 成本资源图标
     */
    private SpriteActor costIcon;
    /**
     * 成本栏背景
     */
    private SpriteActor goldIcon;
    /**
     * 建筑数量标记背景
     */
    private SpriteActor badge;
    /**
     * 建筑数量标签
     */
    private LabelActor upgradeButton;
    /**
     * 成本面板，包含成本图标和成本标签
     */
    private ActorGroup costPanel;
    /**
     * 建筑数据对象
     */
    private BuildingType buildingData;
    /**
     * 预览按钮
     */
    private IconButton preview;
    /**
     * 说明文字标签
     */

    private LabelActor progressLabel;
    /**
     * 翻转动画中途执行的任务
     */

    private Runnable refresher = new DeferredRefresher(this);
    /**
     * 时间标签
     */
    private LabelActor timeIcon;

    /**
     * 建筑具体类型标识
     */

    private AddEffectKind buildingType;
    /**
     * 面板在区域中的x起始坐标
     */
    private int originX;
    /**
     * 面板在区域中的y起始坐标
     */
    private int originY;
    /**
     * 面板编号
     */
    private int index;
    /**
     * 已拥有数量，显示在数量标记上
     */
    private int count;

    com.badlogic.gdx.f.a.a_2 primaryElement;
    com.badlogic.gdx.f.a.a_2 secondaryElement;

    /**
     * 建筑面板UI控件的构造函数
     *
     * @param context      游戏上下文对象，包含资源和配置信息
     * @param buildMenu    建筑菜单对象，提供资源和布局参数
     * @param groupIndex   按钮文本组索引
     * @param itemIndex    面板在组中的索引，同时决定面板位置
     * @param buildingType 建筑具体类型
     * @param buildingData 建筑数据对象
     * @param hasPreview   是否显示预览按钮
     */
    public BuildingPanel(GameContext context, BuildMenu buildMenu,
                         int groupIndex, int itemIndex,
                         AddEffectKind buildingType,
                         BuildingType buildingData,
                         boolean hasPreview) {
        // context is stored before init because setTimeIcon, setNameLabel and createUpgradeButton
        // all read context.getQuality() while init runs, and a null context would throw there.
        this.context = context;
        // The press listener is attached here rather than in init, so calling the public init
        // again does not add a second ScalePressListener.
        initListener();
        init(buildMenu, groupIndex, itemIndex, buildingType, buildingData, hasPreview);
    }

    /**
     * 初始化所有UI元素
     */
    public void init(BuildMenu buildMenu,
                     int groupIndex,
                     int itemIndex,
                     AddEffectKind buildingType,
                     BuildingType buildingData,
                     boolean hasPreview) {
        // buildingType and buildingData must be stored first, because createProgressLabel reads
        // the buildingType field and createCostPanel reads buildingData.getKind() through
        // updateCostIcon.
        setBuildingType(buildingType);
        setBuildingData(buildingData);
        // Both size calls take the panel background's s() and t() values, and the second passes
        // half of each. They run before any widget is created, so createPlacedIcon's later o() and
        // p() reads come after them.
        setIconSize(buildMenu.resources.panelBackground);
        setHalfIconSize(buildMenu.resources.panelBackground);

        // 初始化各个组件
        this.goldStorageIcon = createGoldIcon(buildMenu);
        // Both backgrounds come from the same panelBackground region through createGoldIcon; one
        // goes to the front group and the other to the back group, and setPanelRegion later
        // retextures the pair together.
        this.elixirStorageIcon = createGoldIcon(buildMenu);
        // setTimeIcon assigns the timeIcon field itself instead of returning a value, so timeIcon
        // is only non-null after this call.
        setTimeIcon(TextManager.timeCaption, 18, 6);
        // createPlacedIcon yields null when addIcons has no entry for buildingType.
        this.buildingIcon = createPlacedIcon(buildMenu, buildingType); // 具体建筑
        this.goldIcon = createStorageIcon(buildMenu);
        // Without hasPreview the preview field keeps its current value, and on a fresh panel the
        // null check before adding it to mainGroup skips it.
        if (hasPreview) {
            this.preview = createPreview(buildMenu, buildingType);
        }
        // Both buttons read TextManager.stringGroups[groupIndex][itemIndex], so they carry the
        // same text, and either index out of range throws ArrayIndexOutOfBoundsException here.
        this.primaryButton = createButton(groupIndex, itemIndex);
        this.secondaryButton = createButton(groupIndex, itemIndex);
        // The two sub-labels share one style and the same y of 25, at x 125 and x 53.
        this.costButton = createSubLabel(TextManager.costCaption, 125, 25);
        this.levelLabel = createSubLabel(TextManager.levelCaption, 53, 25);
        // createUpgradeButton already writes upgradeTimeLabel itself, so this assignment stores
        // the same object again.
        this.upgradeTimeLabel = createUpgradeButton(); // 升级时间
        // createCostPanel sets costLabel and costIcon as side effects and returns the group
        // holding the two.
        this.costPanel = createCostPanel(buildMenu);
        // The name label starts empty at (10, 18) and is filled later by setRequirementText.
        setNameLabel("", 10, 18);
        this.badge = createBadge(buildMenu);
        // The count label at (149, 204) sits next to the badge at (149, 215), and refresh shows or
        // hides the two together.
        this.upgradeButton = createLevelLabel(149, 204);
        this.progressLabel = createProgressLabel(20, 190);

        // 构建主组
        mainGroup = new ActorGroup();
        // The front group receives its actors in this order: the two backgrounds first, then the
        // building icon, preview (only when built), badge, cost panel, button and the labels.
        mainGroup.b(goldStorageIcon);
        mainGroup.b(goldIcon);
        mainGroup.b(buildingIcon);
        if (preview != null) {
            mainGroup.b(preview);
        }
        mainGroup.b(badge);
        mainGroup.b(costPanel);
        mainGroup.b(primaryButton);
        mainGroup.b(upgradeTimeLabel);
        mainGroup.b(timeIcon);
        mainGroup.b(nameLabel);
        mainGroup.b(costButton);
        mainGroup.b(levelLabel);
        mainGroup.b(upgradeButton);

        // 构建副组
        secondaryGroup = new ActorGroup();
        // The back group holds only the second background, the description label and the second
        // button.
        secondaryGroup.b(elixirStorageIcon);
        secondaryGroup.b(progressLabel);
        secondaryGroup.b(secondaryButton);

        // setActive(false) hands nameLabel false and the six detail widgets true.
        setActive(false);
        // Placement comes from itemIndex, the same index that selected the button text.
        setSlot(itemIndex);
    }

    /**
     * 设置所属分组
     */
    public void setListener(CountedGroup listener) {
        this.listener = listener;
    }

    /**
     * 设置面板激活状态
     *
     * @param active true时只显示名称标签，false时显示时间、等级、数量等信息
     */
    public void setActive(boolean active) {
        // nameLabel takes the flag as given and every other widget here takes its negation, so the
        // two sets are always in opposite states.
        this.nameLabel.a(active); // 名字
        this.timeIcon.a(!active);
        this.costButton.a(!active);
        this.levelLabel.a(!active);
        this.upgradeTimeLabel.a(!active);
        this.badge.a(!active);
        this.upgradeButton.a(!active);
    }

    /**
     * 创建面板背景
     *
     * @param buildMenu 建筑菜单对象
     * @return 面板背景SpriteActor对象
     */
    public SpriteActor createGoldIcon(BuildMenu buildMenu) {
        // The sprite is built from panelBackground and made untouchable, so it never takes touch
        // input itself.
        SpriteActor icon = new SpriteActor(buildMenu.resources.panelBackground);
        if (icon != null) {
            icon.a(Touchable.disabled);
        }
        return icon;
    }

    /**
     * 创建成本栏背景
     *
     * @param buildMenu 建筑菜单对象
     * @return 成本栏背景SpriteActor对象
     */
    public SpriteActor createStorageIcon(BuildMenu buildMenu) {
        // Like the panel background, but built from costBarBackground, made untouchable and given
        // the fixed pair 3, 60 before being returned.
        SpriteActor icon = new SpriteActor(buildMenu.resources.costBarBackground);
        if (icon != null) {
            icon.a(Touchable.disabled);
        }
        icon.a(3f, 60f);
        return icon;
    }

    /**
     * 创建建筑预览按钮
     *
     * @param buildMenu    建筑菜单对象
     * @param buildingType 建筑类型枚举
     * @return 预览按钮IconButton对象
     */
    public IconButton createPreview(BuildMenu buildMenu,
                                    AddEffectKind buildingType) {
        p paramTextureRegion = buildMenu.resources.previewButton;
        // The button is built from the previewButton region, buildingType and this panel, then
        // given the pair 132, 240 before layoutIcon runs.
        IconButton iconButton = new IconButton(paramTextureRegion, buildingType, this);

        iconButton.a(132, 240);
        iconButton.layoutIcon();
        return iconButton;
    }

    /**
     * 创建面板按钮
     *
     * @param paramInt1 按钮组索引
     * @param paramInt2 按钮在组中的索引
     * @return 按钮LabelActor对象
     */
    public LabelActor createButton(int paramInt1, int paramInt2) {
        // Only the text varies, indexed by group and item; font, the values 20, 240, 145, 50 and
        // scale 0.41666666 are fixed, so the primary and secondary buttons come out as identical
        // copies.
        LabelActor LabelActor = WidgetFactory.createStyledTextLabelFromAsset(TextManager.stringGroups[paramInt1][paramInt2], GameResources.commonFontCache, 20, 240, 145, 50, 0.41666666f, 0.41666666f);
        LabelActor.a(Touchable.disabled);
        LabelActor.b(1);
        return LabelActor;
    }

    /**
     * 设置时间图标文本和位置
     *
     * @param text 时间图标的文本内容
     * @param x    X坐标
     * @param y    Y坐标
     */
    public void setTimeIcon(ap text, float x, float y) {
        // Low quality switches to normalFontCache at scale 0.6666667 with labelColor, while other
        // qualities use commonFontCache at 0.44444445 with timeLabelColor; the low-quality scale
        // is 1.5 times the other (0.44444445 × 1.5 ≈ 0.6667).
        if (context.getQuality() != GraphicsQuality.LOW_QUALITY) {
            timeIcon = WidgetFactory.createStyledLabelFromAsset(text, GameResources.commonFontCache, x, y, 50, 50, 0.44444445f, 0.44444445f);
            timeIcon.a(GameResources.timeLabelColor);
        } else {
            timeIcon = WidgetFactory.createStyledLabelFromAsset(text, GameResources.normalFontCache, x, y, 50, 50, 0.6666667f, 0.6666667f);
            timeIcon.a(GameResources.labelColor);
        }
        if (timeIcon != null) {
            timeIcon.a(Touchable.disabled);
            timeIcon.a("timeName");
        }
    }

    /**
     * 设置名称标签文本和位置
     *
     * @param text 名称文本
     * @param x    X坐标
     * @param y    Y坐标
     */
    public void setNameLabel(String text, float x, float y) {
        // Same quality split as setTimeIcon with 0.3888889 × 1.5 ≈ 0.5833, but only the
        // low-quality branch sets a colour here.
        if (context.getQuality() != GraphicsQuality.LOW_QUALITY) {
            nameLabel = WidgetFactory.createStyledLabel(text, GameResources.commonFontCache, x, y, 165, 50, 0.3888889f, 0.3888889f);
        } else {
            nameLabel = WidgetFactory.createStyledLabel(text, GameResources.normalFontCache, x, y, 165, 50, 0.5833333f, 0.5833333f);
            nameLabel.a(GameResources.labelColor);
        }
        // Both branches end with b(1) and r(2.0f), so these apply at every quality.
        nameLabel.b(1);
        nameLabel.r(2.0f);
    }

    /**
     * 创建数量标签
     *
     * @param paramFloat1 X坐标
     * @param paramFloat2 Y坐标
     * @return 数量标签LabelActor对象
     */
    public LabelActor createLevelLabel(float paramFloat1, float paramFloat2) {
        // The label starts empty, and refresh writes TextTemplate.formatInt(count) into it.
        LabelActor LabelActor = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, paramFloat1, paramFloat2, 23, 50, 0.33333334f, 0.33333334f);
        LabelActor.b(1);
        return LabelActor;
    }

    /**
     * 创建徽章背景
     *
     * @param buildMenu 建筑菜单对象
     * @return 徽章SpriteActor对象
     */
    public SpriteActor createBadge(BuildMenu buildMenu) {
        // The badge gets the fixed pair 149, 215, and refresh toggles it together with the count
        // label.
        SpriteActor badge = new SpriteActor(buildMenu.resources.countBadge);
        badge.a(149, 215);
        return badge;
    }

    /**
     * 创建升级时间标签
     *
     * @return 升级时间标签LabelActor对象
     */
    public LabelActor createUpgradeButton() {
        // Both branches create a new label, store it in upgradeTimeLabel and return it. They
        // differ only in font cache, scale (0.44444445 against 0.6666667) and colour, while b(16)
        // and the untouchable setting are shared.
        LabelActor LabelActor;
        if (context.getQuality() != GraphicsQuality.LOW_QUALITY) {
            this.upgradeTimeLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 120, 6, 35, 50, 0.44444445f, 0.44444445f);
            this.upgradeTimeLabel.a(GameResources.upgradeTimeColor);
            this.upgradeTimeLabel.b(16);
            this.upgradeTimeLabel.a(Touchable.disabled);
            LabelActor = this.upgradeTimeLabel;
        } else {
            this.upgradeTimeLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 120, 6, 35, 50, 0.6666667f, 0.6666667f);
            this.upgradeTimeLabel.a(GameResources.labelColor);
            this.upgradeTimeLabel.b(16);
            this.upgradeTimeLabel.a(Touchable.disabled);
            LabelActor = this.upgradeTimeLabel;
        }
        return LabelActor;
    }

    /**
     * 创建成本面板
     *
     * @param buildMenu 建筑菜单对象
     * @return 成本面板ActorGroup对象
     */
    public ActorGroup createCostPanel(BuildMenu buildMenu) {
        // costLabel and costIcon are created before layoutCost runs, which returns early if either
        // is still null.
        this.costLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 20, 60, 120, 52, 0.6111111f, 0.6111111f);
        this.costIcon = new SpriteActor(buildMenu.resources.elixirCostIcon);
        // These are the values pickCostTexture uses for gold. If buildingData's kind is not
        // Building, Trap or Decoration, updateCostIcon changes nothing, and they stay paired with
        // the elixirCostIcon region.
        this.costIcon.c(30.0F, 30.0F);
        this.costIcon.setImageSize(30.0F, 30.0F);
        this.costIcon.a(Touchable.disabled);
        this.costIcon.f(68);
        this.costLabel.b(1);
        this.costLabel.a(Touchable.disabled);

        ActorGroup paramActorGroup = new ActorGroup();
        paramActorGroup.b(this.costIcon);
        paramActorGroup.b(this.costLabel);

        // layoutCost runs here while costLabel still holds an empty string; it is public, so
        // callers that change the price text can run it again.
        layoutCost();
        updateCostIcon(buildMenu, false);
        return paramActorGroup;
    }

    /**
     * 布局成本图标和标签位置
     */
    public void layoutCost() {
        if ((this.costIcon == null) || (this.costLabel == null)) {
            return;
        }
        // Worked example: with j() = 20, l() = 120 and E().width = 60, the icon receives 20 + 5 +
        // (120 + 60) × 0.5 = 115.
        this.costIcon.e(this.costLabel.j() + 5.0F + (this.costLabel.l() + this.costLabel.E().width) * 0.5F);
    }

    /**
     * 更新成本图标
     *
     * @param buildMenu 建筑菜单对象
     * @param useSecond 是否使用第二套图标
     */
    public void updateCostIcon(BuildMenu buildMenu, boolean useSecond) {
        // Each entity kind finds its price through a different lookup: buildings through the
        // first-level stats, traps through TrapType.fromUnitType and decorations through
        // DecorationType.fromHallType. Only the price's resource is used, never its amount, and
        // any other kind leaves the icon as it was.
        if (this.buildingData.getKind() == EntityKind.Building) {
            // This BuildingType is the one in the building package, distinct from the imported
            // entity BuildingType held in buildingData.
            Price paramPrice = com.zenvonia.clashofclans.building.BuildingType.fromTypeId(this.buildingData).getFirstLevelStats();
            this.costIcon.setTexture(pickCostTexture(paramPrice.getResource(), buildMenu, useSecond));
        } else if (this.buildingData.getKind() == EntityKind.Trap) {
            Price paramPrice = TrapType.fromUnitType(buildingData).getCost();
            this.costIcon.setTexture(pickCostTexture(paramPrice.getResource(), buildMenu, useSecond));
        } else if (this.buildingData.getKind() == EntityKind.Decoration) {
            Price paramPrice = DecorationType.fromHallType(buildingData).getCost();
            this.costIcon.setTexture(pickCostTexture(paramPrice.getResource(), buildMenu, useSecond));
        }
    }

    /**
     * 根据资源类型返回对应的成本图标纹理
     *
     * @param resource    资源类型
     * @param buildMenu   建筑菜单对象
     * @param second      是否使用第二套图标
     * @return 资源图标纹理区域
     */
    public p pickCostTexture(ResourceType resource,
                             BuildMenu buildMenu,
                             boolean second) {
        p region;
        // Besides returning a region, every branch resizes costIcon and calls f on it. Gold gets
        // 30×30 with f(68), elixir gets 25×30 with a 25×32 image and f(67), and any other resource
        // gets 25×30 with a 22×30 image and f(67).
        if (ResourceType.Gold == resource) {
            this.costIcon.c(30.0F, 30.0F);
            this.costIcon.setImageSize(30.0F, 30.0F);
            this.costIcon.f(68);
            // second selects the Alt region, so gold with second true returns goldCostIconAlt.
            region = second ? buildMenu.resources.goldCostIconAlt : buildMenu.resources.goldCostIcon;
        } else if (ResourceType.Elixir == resource) {
            this.costIcon.c(25.0F, 30.0F);
            this.costIcon.setImageSize(25.0F, 32.0F);
            this.costIcon.f(67);
            region = second ? buildMenu.resources.elixirCostIconAlt : buildMenu.resources.elixirCostIcon;
        } else {
            this.costIcon.c(25.0F, 30.0F);
            this.costIcon.setImageSize(22.0F, 30.0F);
            this.costIcon.f(67);
            region = second ? buildMenu.resources.otherCostIconAlt : buildMenu.resources.otherCostIcon;
        }
        return region;
    }

    /**
     * 创建子标签
     *
     * @param text 标签文本
     * @param x    X坐标
     * @param y    Y坐标
     * @return 子标签LabelActor对象
     */
    public LabelActor createSubLabel(ap text, float x, float y) {
        // Both sub-labels share common font, scale 0.3888889, b(16), labelColor and the
        // untouchable setting; setTextColor later recolours both at once.
        LabelActor label = WidgetFactory.createStyledTextLabelFromAsset(text, GameResources.commonFontCache, x, y, 32, 50, 0.3888889f, 0.3888889f);
        label.a(Touchable.disabled);
        label.b(16);
        label.a(GameResources.labelColor);
        return label;
    }

    /**
     * 创建说明文字标签，文本按建筑类型取得并按标签宽度换行
     *
     * @param x X坐标
     * @param y Y坐标
     * @return 说明文字标签LabelActor对象
     */
    public LabelActor createProgressLabel(float x, float y) {
        // The description is looked up in TextLayout.addonIcons by the buildingType field, which
        // init sets before calling this.
        ap text = TextLayout.addonIcons.get(buildingType);
        LabelActor label = WidgetFactory.createStyledTextLabel("", GameResources.commonFontCache, x, y, 154, 50, 0.3888889f, 0.3888889f);
        label.a(Touchable.disabled);
        label.b(10);
        label.a(GameResources.labelColor);
        // wrapText receives the label's l() value and the label itself, so the text is applied
        // only after the label exists.
        label.a(TextLayout.wrapText(text, label.l(), label));
        return label;
    }

    /**
     * 创建已放置的建筑图标
     *
     * @param buildMenu    建筑菜单对象
     * @param buildingType 建筑类型枚举
     * @return 建筑图标SpriteActor对象，没有对应纹理时为null
     */
    public SpriteActor createPlacedIcon(BuildMenu buildMenu, AddEffectKind buildingType) {
        SpriteActor placedIcon;
        // With no entry in addIcons the method returns null. An entry whose region is null still
        // yields a SpriteActor, but one that is never sized, made untouchable or positioned.
        if (buildMenu.resources.addIcons.containsKey(buildingType)) {
            p paramTextureRegion = buildMenu.resources.addIcons.get(buildingType);
            placedIcon = new SpriteActor(paramTextureRegion);
            if (paramTextureRegion != null) {
                // The icon takes the region's s() and t() as its size. Every position below is o()
                // and p() minus half of the icon's l() and m(), plus a per-type offset.
                placedIcon.c(paramTextureRegion.s(), paramTextureRegion.t());
                placedIcon.a(Touchable.disabled);
                // The per-type offsets vary, for example ELIXIR_STORAGE_ADD shifts by -8 and +22
                // and BRASIER_1_ADD by -15 and +30.
                if (buildingType == AddEffectKind.ELIXIR_COLLECTOR_ADD) {
                    placedIcon.a(o() - placedIcon.l() * 0.5F, p() - placedIcon.m() * 0.5F + 25);
                } else if (buildingType == AddEffectKind.BOMB_ADD){
                    placedIcon.a(o() - placedIcon.l() * 0.5F -1, p() - placedIcon.m() * 0.5F + 6);
                }else if (buildingType == AddEffectKind.AIRDEFENSE_ADD){
                    placedIcon.a(o() - placedIcon.l() * 0.5F -4, p() - placedIcon.m() * 0.5F + 15);
                }else if (buildingType == AddEffectKind.WIZARD_TOWER_ADD){
                    placedIcon.a(o() - placedIcon.l() * 0.5F - 2, p() - placedIcon.m() * 0.5F + 25);
                } else if (buildingType == AddEffectKind.HIDDEN_TESLA_ADD) {
                    placedIcon.a(o() - placedIcon.l() * 0.5F, p() - placedIcon.m() * 0.5F + 28);
                }else if (buildingType == AddEffectKind.ELIXIR_STORAGE_ADD) {
                    placedIcon.a(o() - placedIcon.l() * 0.5F - 8, p() - placedIcon.m() * 0.5F + 22);
                }else if (buildingType == AddEffectKind.GOLDMINE_ADD) {
                    placedIcon.a(o() - placedIcon.l() * 0.5F, p() - placedIcon.m() * 0.5F + 20);
                }else if (buildingType == AddEffectKind.ARMY_CAMP_ADD) {
                    placedIcon.a(o() - placedIcon.l() * 0.5F, p() - placedIcon.m() * 0.5F + 20);
                }else if (buildingType == AddEffectKind.BRASIER_1_ADD) {
                    placedIcon.a(o() - placedIcon.l() * 0.5F - 15, p() - placedIcon.m() * 0.5F + 30);
                }else if (buildingType == AddEffectKind.BRASIER_2_ADD) {
                    placedIcon.a(o() - placedIcon.l() * 0.5F, p() - placedIcon.m() * 0.5F + 22);
                } else if (buildingType == AddEffectKind.CORNFLOWER_BED_ADD) {
                    placedIcon.a(o() - placedIcon.l() * 0.5F - 10, p() - placedIcon.m() * 0.5F + 20);
                } else if (buildingType == AddEffectKind.AIR_BOMB_ADD) {
                    placedIcon.a(o() - placedIcon.l() * 0.5F, p() - placedIcon.m() * 0.5F + 8);
                } else if (buildingType == AddEffectKind.HIDDEN_TESLA_ADD) {
                    placedIcon.a(o() - placedIcon.l() * 0.5F - 7, p() - placedIcon.m() * 0.5F + 8);
                }else {
                    // Any type no branch above names gets offsets 0 and +12.
                    placedIcon.a(o() - placedIcon.l() * 0.5F, p() - placedIcon.m() * 0.5F + 12);
                }
            }
        } else {
            placedIcon = null;
        }
        return placedIcon;
    }

    /**
     * 刷新面板显示内容
     */
    public void refresh() {
        // Badge and count show only when listener reports not enabled and count is above zero; a
        // count of 0 or less, or an enabled listener, hides both. setListener must have been
        // called first, or this throws NullPointerException.
        if (!listener.isEnabled() && count > 0) {
            // 显示数量标记及数量
            badge.a(true);
            upgradeButton.a(true);
            // Example: count 3 writes formatInt(3) into the count label.
            upgradeButton.a(TextTemplate.formatInt(count));
        } else {
            badge.a(false);
            upgradeButton.a(false);
        }

        // 刷新时恢复为未翻转状态
        flipped = false;
        // With flipped now false, refreshPanels passes mainGroup to b.
        refreshPanels();
        // This is the same b call that toggleFlip makes with true before queuing its sequence.
        b(false);
    }

    /**
     * 根据翻转状态切换显示主组或副组
     */
    public void refreshPanels() {
        // Both branches pass mainGroup and secondaryGroup to c first; only the group then passed
        // to b depends on flipped.
        if (flipped) {
            // 翻转状态
            c(mainGroup);
            c(secondaryGroup);
            b(secondaryGroup);
        } else {
            // 正常状态
            c(mainGroup);
            c(secondaryGroup);
            b(mainGroup);
        }
    }

    /**
     * 切换面板翻转状态，执行缩放翻转动画，动画中途执行refresher
     */
    public void toggleFlip() {
        // The flag changes before the sequence is queued, so anything refresher reads when it runs
        // sees the new value. The branches differ only in the order of e() and b(true).
        if (flipped) {
            flipped = false;
            e();
            b(true);
            // The queued sequence is Actions.c with 0, 1 and 0.12, then refresher through
            // Actions.run, then Actions.c with 1, 1 and 0.12, so refresher runs between the two
            // steps.
            a(Actions.a(Actions.c(0.0F, 1.0F, 0.12F), Actions.run(refresher), Actions.c(1.0F, 1.0F, 0.12F)));
        } else {
            flipped = true;
            b(true);
            e();
            a(Actions.a(Actions.c(0.0F, 1.0F, 0.12F), Actions.run(refresher), Actions.c(1.0F, 1.0F, 0.12F)));
        }
    }

    /**
     * 获取当前面板是否翻转
     */

    public boolean isFlipped() {
        return flipped;
    }

    /**
     * 设置成本标签颜色
     */
    public void setCostColor(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4) {
        // The four floats go straight to costLabel.b in the order given.
        costLabel.b(paramFloat1, paramFloat2, paramFloat3, paramFloat4);
    }

    /**
     * 设置成本文本
     */
    public void setPriceText(ap paramap) {
        // Only costLabel's text changes; layoutCost is not called again here.
        costLabel.a(paramap);
    }

    /**
     * 设置升级时间文本
     */

    public void setTimeText(ap paramap) {
        // Writes into the label created by createUpgradeButton.
        upgradeTimeLabel.a(paramap);
    }

    /**
     * 设置名称标签文本，按标签宽度换行
     */
    public void setRequirementText(ap paramap) {
        // The requirement goes in the name label, wrapped to that label's width.
        nameLabel.a(TextLayout.wrapText(paramap, nameLabel.l(), nameLabel));
    }

    /**
     * 设置时间标签文本
     */
    public void setCountText(ap paramap) {
        // The built count goes in the time label.
        timeIcon.a(paramap);
    }

    /**
     * 设置主、副面板背景纹理
     */
    public void setPanelRegion(p paramTextureRegion) {
        // One region retextures both backgrounds, keeping the front and back groups alike.
        goldStorageIcon.setTexture(paramTextureRegion);
        elixirStorageIcon.setTexture(paramTextureRegion);
    }

    /**
     * 设置建筑图标纹理
     */
    public void setIconRegion(p paramTextureRegion) {
        // buildingIcon is null when addIcons had no entry for buildingType, so this is only for
        // panels that have one.
        buildingIcon.setTexture(paramTextureRegion);
    }

    /**
     * 设置成本栏背景纹理
     */
    public void setFrameRegion(p paramTextureRegion) {
        // goldIcon holds the sprite that createStorageIcon built from costBarBackground.
        goldIcon.setTexture(paramTextureRegion);
    }

    /**
     * 设置两个副标题标签的颜色
     */
    public void setTextColor(com.badlogic.gdx.graphics.b_2 paramColor) {
        // One colour goes to costButton and levelLabel, the two labels made by createSubLabel.
        this.costButton.a(paramColor);
        this.levelLabel.a(paramColor);
    }

    /**
     * 设置面板原点坐标
     */
    public void setCounts(int paramInt1, int paramInt2) {
        // Only stores: the first argument goes to originX and the second to originY.
        this.originX = paramInt1;
        this.originY = paramInt2;
    }

    /**
     * 设置面板索引
     *
     * @param paramInt 索引值
     */
    public void setRequiredLevel(int paramInt) {
        // Writes index, which getRequiredLevel returns unchanged.
        this.index = paramInt;
    }

    /**
     * 获取面板索引
     *
     * @return 索引值
     */
    public int getRequiredLevel() {
        return this.index;
    }

    /**
     * 设置面板选中状态
     *
     * @param paramBoolean true表示选中，false表示未选中
     */
    public void setLevelVisible(boolean paramBoolean) {
        // Writes selected, which isLevelVisible returns.
        this.selected = paramBoolean;
    }

    /**
     * 判断面板是否被选中
     *
     * @return true表示选中，false表示未选中
     */
    public boolean isLevelVisible() {
        return this.selected;
    }

    /**
     * 设置面板锁定状态
     *
     * @param paramBoolean true表示锁定，false表示解锁
     */
    public void setLocked(boolean paramBoolean) {
        this.locked = paramBoolean;
    }

    /**
     * 判断面板是否被锁定
     *
     * @return true表示锁定，false表示未锁定
     */
    public boolean isLocked() {
        return this.locked;
    }

    /**
     * 设置面板数量
     *
     * @param paramInt 数量值
     */
    public void setNewCount(int paramInt) {
        // Only stores the value; refresh is what reads count and updates the badge.
        this.count = paramInt;
    }

    /**
     * 设置面板在预定义槽位中的位置
     *
     * @param paramInt 槽位索引
     */
    public void setSlot(int paramInt) {
        // Worked example: slot 0 gives 10, slot 1 gives 10 + 195 = 205, and slot 2 gives 400,
        // while f always receives 70.
        f(70.0F);
        e(10.0F + 195.0F * paramInt);
    }

    /**
     * 设置建筑类型
     *
     * @param paramAddEffectKind 建筑附加效果种类
     */
    public void setBuildingType(AddEffectKind paramAddEffectKind) {
        // Changing buildingType after construction does not rebuild the icon, preview or
        // description, which read it only during init.
        this.buildingType = paramAddEffectKind;
    }

    public AddEffectKind getBuildingType() {
        return this.buildingType;
    }

    /**
     * 设置建筑数据
     *
     * @param paramBuildingType 建筑类型数据
     */
    public void setBuildingData(BuildingType paramBuildingType) {
        // updateCostIcon reads this value, so it must be called again after a change for the cost
        // icon to follow.
        this.buildingData = paramBuildingType;
    }

    /**
     * 获取建筑数据
     *
     * @return 建筑类型数据
     */
    public BuildingType getBuildingData() {
        return this.buildingData;
    }

    /**
     * 初始化监听器，添加按压监听
     */
    public void initListener() {
        // The listener is constructed with this panel as its argument.
        a(new ScalePressListener(this));
    }

    /**
     * 设置面板动画状态
     *
     * @param paramBoolean true表示正在执行动画，false表示未执行
     */
    public void setTouchEnabled(boolean paramBoolean) {
        // Writes animating, which isTouchEnabled returns.
        this.animating = paramBoolean;
    }

    /**
     * 判断面板是否正在执行动画
     *
     * @return true表示执行中，false表示未执行
     */
    public boolean isTouchEnabled() {
        return this.animating;
    }

    /**
     * 设置面板大小
     *
     * @param paramFloat1 宽度
     * @param paramFloat2 高度
     */
    @Override
    public void c(float paramFloat1, float paramFloat2) {
        // Delegates unchanged to the superclass, and setIconSize goes through it.
        super.c(paramFloat1, paramFloat2);
    }

    /**
     * 按纹理尺寸设置面板大小
     */
    public void setIconSize(p paramTexture) {
        // A null region leaves the size untouched.
        if (null != paramTexture) {
            c(paramTexture.s(), paramTexture.t());
        }
    }

    /**
     * Delegates unchanged to the superclass, and setHalfIconSize goes through it.
     */
    @Override
    public void e(float paramFloat1, float paramFloat2) {
        super.e(paramFloat1, paramFloat2);
    }

    public void setHalfIconSize(p paramTexture) {
        if (null != paramTexture) {
            // Example: with s() = 200 and t() = 160, e receives 100 and 80; a null region skips
            // the call.
            e(paramTexture.s() * 0.5F, paramTexture.t() * 0.5F);
        }
    }
}

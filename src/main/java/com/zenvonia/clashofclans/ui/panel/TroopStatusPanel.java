/*
 * Shows the stats of a building selected in the village. The panel has four captioned rows:
 * preferred target, air or ground reach, a yes or no from the splash radius, and size. A header
 * shows a value and a bar scaled against that value at maximum level. The constructor builds and
 * places every actor once. init calls setTextGroup when the overlay is a VillageObject;
 * setTextGroup casts it to Building only when its type reports a building, then refreshes the bar
 * and the rows. The header's font style and scale depend on the graphics quality read at
 * construction.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.building.Building;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class TroopStatusPanel extends TimedProgressPanel {

    /**
     * Captions of the four stat rows
     */
    private static final ap[] statusIcons = new ap[] { TextManager.ROW_TITLE_1, TextManager.ROW_TITLE_2,
            TextManager.ROW_TITLE_3, TextManager.ROW_TITLE_4 };

    private TouchSprite topBar;
    private TouchSprite bottomBar;
    private ActorGroup container;
    private SpriteActor iconSprite;
    private SpriteActor barFill;

    /**
     * Left-column captions, one per row. infoIcons holds the matching right-column values at the
     * same indices.
     */
    private LabelActor[] slotIcons;
    private LabelActor[] infoIcons;
    private LabelActor nameLabel;
    private LabelActor valueLabel;

    /**
     * barFill is built from this region, and updateBarFill resizes barFill to the region's width
     * after updating it.
     */
    protected p region2 = new p();

    public TroopStatusPanel(GameContext gameContext, GameResources resources) {
        super(gameContext, resources);
        this.initComponents();
        this.addComponents();
    }

    public void initComponents() {
        // createSlotIcons must run before addComponents, which places both label arrays. The
        // header group is built and positioned whole, so addComponents only adds it.
        this.createSlotIcons();
        this.createHeader();
        this.createTopBar();
    }

    public void createTopBar() {
        topBar = new TouchSprite(resources.panelSheet, loadingBackground[0], loadingBackground[1], loadingBackground[2], loadingBackground[3]);
        topBar.setBounds(300, 153, 344, 113);
    }

    public void createSlotIcons() {
        slotIcons = new LabelActor[4];
        for (int i = 0; i < slotIcons.length; i++) {
            ap statusIcon = statusIcons[i];
            slotIcons[i] = WidgetFactory.createStyledTextLabelFromAsset(statusIcon, GameResources.BODY_STYLE, 0, 40, 50, 62, 0.625f, 0.625f);
            slotIcons[i].setTextColor(GameResources.colorAzure);
            slotIcons[i].setPadding(8, 1);
        }

        infoIcons = new LabelActor[4];
        for (int i = 0; i < infoIcons.length; i++) {
            // Value labels start with the caption texts, and refreshIcons overwrites them.
            ap infoIcon = statusIcons[i];
            infoIcons[i] = WidgetFactory.createStyledTextLabelFromAsset(infoIcon, GameResources.BODY_STYLE, 0, 40, 45, 62, 0.625f, 0.625f);
            infoIcons[i].setAlignment(16);
            infoIcons[i].setTextColor(GameResources.colorMuted);
        }
    }

    public void createHeader() {
        container = new ActorGroup();

        iconSprite = new SpriteActor(resources.statusIcon);
        iconSprite.setOrigin(32, 32);
        iconSprite.setSize(32, 32);
        iconSprite.setPosition(-34, 6);

        bottomBar = new TouchSprite(resources.panelSheet, loadingBackground[0], loadingBackground[1], loadingBackground[2],
                loadingBackground[3]);
        bottomBar.setOrigin(344, 43);
        bottomBar.setSize(344, 43);

        region2.a(resources.barTexture);
        barFill = new SpriteActor(region2);
        barFill.setPosition(9, 10);

        // Low quality uses the body style at scale 2/3 with both labels azure. Otherwise it uses
        // the title style at scale 4/9 with the value label muted.
        if (gameContext.getQuality() == GraphicsQuality.LOW_QUALITY) {
            this.valueLabel = WidgetFactory.createStyledLabel("", GameResources.BODY_STYLE, 8, 22, 300, 50, 0.666666667f, 0.666666667f);
            this.nameLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.ACTIVE_TEXT, GameResources.BODY_STYLE, 8, 22, 300, 50,
                    0.666666667f, 0.666666667f);
            nameLabel.setTextColor(GameResources.colorAzure);
            valueLabel.setTextColor(GameResources.colorAzure);
            // Places the value 5 units to the right of the name label's measured width; both
            // labels were created at x 8.
            valueLabel.setX(nameLabel.getX() + nameLabel.getSize().width + 5);
        } else {
            this.valueLabel = WidgetFactory.createStyledLabel("", GameResources.TITLE_STYLE, 8, 22, 300, 50, 0.444444445f, 0.444444445f);
            this.nameLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.ACTIVE_TEXT, GameResources.TITLE_STYLE, 8, 22, 300, 50,
                    0.444444445f, 0.444444445f);
            valueLabel.setX(nameLabel.getX() + nameLabel.getSize().width + 5);
            nameLabel.setTextColor(GameResources.colorAzure);
            valueLabel.setTextColor(GameResources.colorMuted);
        }

        container.addActor(iconSprite);
        container.addActor(bottomBar);
        container.addActor(barFill);
        container.addActor(nameLabel);
        container.addActor(valueLabel);
        // The header group sits at y 273, which is 17 below 290.
        container.setPosition(300, 290 - 17);
    }

    public void addComponents() {
        this.addActor(topBar);
        for (int i = 0; i < slotIcons.length; i++) {
            // Row i sits at y 150 + 22 * i, giving 150, 172, 194 and 216, with captions at x 319
            // and values at x 580.
            slotIcons[i].setPosition(319, 166 - 16 + i * 22);
            this.addActor(slotIcons[i]);
        }
        for (int i = 0; i < infoIcons.length; i++) {
            infoIcons[i].setPosition(580, 166 - 16 + i * 22);
            this.addActor(infoIcons[i]);
        }
        this.addActor(container);
    }

    @Override
    public void init() {
        super.init();
        // Stats are refreshed only for a VillageObject. Any other overlay leaves the previous
        // values showing.
        if (overlay instanceof VillageObject) {
            setTextGroup((VillageObject) overlay);
        }
    }

    public void refreshStats(Building structure, BuildingType buildingType) {
        this.refreshIcons(structure, buildingType);
    }

    public void refreshIcons(Building structure, BuildingType buildingType) {
        int iconCount = slotIcons.length;
        // Captions are reset to their fixed texts on every refresh.
        for (int i = 0; i < iconCount; i++)
            slotIcons[i].setText(statusIcons[i]);

        // refresh status icons
        boolean attacksAir, attacksGround;
        // A null preferred target shows the no-troop text. Anything else shows that troop's icon.
        TroopType trainedTroop = buildingType.getPreferredTarget();
        // These two flags decide row 1. Both give the combined text, air alone gives the air-only
        // text, and every other case, including neither, gives the ground-only text.
        attacksAir = buildingType.getProductType().accepts(Layer.Air);
        attacksGround = buildingType.getProductType().accepts(Layer.Ground);
        // Any splash radius above zero counts as yes. Zero or negative counts as no.
        int capacity = buildingType.getSplashRadius();
        if (infoIcons != null) {
            // refresh trained troop
            if (trainedTroop == null)
                infoIcons[0].setText(TextManager.NO_TROOP_TEXT);
            else
                infoIcons[0].setIcon(resources.getTroopIcon(trainedTroop));
            // refresh types of attack
            if (attacksAir && attacksGround)
                infoIcons[1].setText(TextManager.AIR_AND_GROUND_TEXT);
            else if (attacksAir)
                infoIcons[1].setText(TextManager.AIR_ONLY_TEXT);
            else
                infoIcons[1].setText(TextManager.GROUND_ONLY_TEXT);
            // refresh troop space
            if (capacity > 0)
                infoIcons[2].setText(TextManager.ROW_YES);
            else
                infoIcons[2].setText(TextManager.ROW_NO);
            // refresh size
            if (infoIcons.length > 3) {
                if (infoIcons[3] != null) {
                    // Integer division by 100: 300 gives 3, and anything under 100 gives 0.
                    int width = buildingType.getWidth() / 100;
                    int height = buildingType.getHeight() / 100;
                    // A height under 100 shows only the width. Otherwise the template gets height
                    // then width: width 300 and height 200 fill it with 2 then 3.
                    if (height == 0)
                        infoIcons[3].setText(TextTemplate.fillCount(TextManager.SIZE_SINGLE_TEMPLATE, width));
                    else
                        infoIcons[3].setText(TextTemplate.fillTwoCounts(TextManager.SIZE_DOUBLE_TEMPLATE, height, width));
                }
            }
        }
    }

    public void setTextGroup(VillageObject overlay) {
        TileHolder structure = overlay.getVillageObject();

        // The cast to Building depends on the type being a building. Objects that are not structures leave the
        // panel unchanged.
        if (structure.getType().isBuilding()) {
            Building building = (Building) structure;
            BuildingType buildingType = building.getBuildingType();
            this.refreshBar(building, buildingType);
            this.refreshStats(building, buildingType);
        }
    }

    public void refreshBar(Building structure, BuildingType buildingType) {
        this.updateBarFill(structure, buildingType);
    }

    public void updateBarFill(Building structure, BuildingType buildingType) {
        // Both are made visible on every refresh.
        iconSprite.setVisible(true);
        valueLabel.setVisible(true);

        // value bar
        int levelVal = structure.getTracker().getLevel();
        int maximumLevelVal = buildingType.getMaxLevel();
        // The shown value is damage per second at the current level. The bar compares it with
        // damage per second at the maximum level.
        int valueVal = buildingType.getDamagePerSecond(levelVal);
        int maximumValueVal = buildingType.getDamagePerSecond(maximumLevelVal);
        if (valueLabel != null) {
            SHARED_POOL.b(0);
            SHARED_POOL.c(valueVal);
            valueLabel.setText(SHARED_POOL);
        }

        float factor = 0;
        // A zero or negative maximum leaves factor at 0, which avoids division by zero and puts dx
        // at dialogProgressU.
        if (maximumValueVal > 0)
            factor = (float) valueVal / maximumValueVal;

        float sx = GameResources.dialogProgressU;
        // The bar's end moves from dialogProgressU by the factor's share of BAR_SPAN and is capped
        // at BAR_MAX_X. For example, a factor of 0.5 adds half of BAR_SPAN.
        float dx = factor * GameResources.BAR_SPAN + sx;
        if (dx >= GameResources.BAR_MAX_X)
            dx = GameResources.BAR_MAX_X;
        region2.c(GameResources.dialogProgressU, GameResources.BAR_Y, dx, GameResources.BAR_HEIGHT);
        float w = region2.s();
        // The fill size and the actor width both follow the region's resulting width, so the drawn
        // bar matches it.
        barFill.setFillSize(w);
        barFill.setWidth(w);
    }
}

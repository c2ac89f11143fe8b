/*
 * Fills a panel with two rows for a resource building. The first row compares storage capacity per
 * level and the second compares production per hour per level. Each row has a bar for the current
 * level, a bar for the next level and a label for the gain. The constructor builds both rows and
 * hands their groups to addOverlay. After that, init and every onAct re-read the inherited
 * overlay, and when its holder is a building they refresh icons, captions and bars. Each bar's
 * progress divides a value by the same value at the type's maximum level, so both bars of a row
 * share one scale.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.building.ResourceProducer;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.storage.StorageSlot;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class DualStoragePanel extends UpgradeDialog2 {
    /**
     * Holds every actor of the first row; it is positioned once in buildGoldRow and handed to
     * addOverlay in addRows.
     */
    private ActorGroup goldGroup;
    private ActorGroup elixirGroup;

    /**
     * Each row has a resource icon, a bar actor for the current level's value and an Alt bar actor
     * for the next level's value; the Alt actors are hidden once the building is maxed.
     */
    private SpriteActor goldIcon, elixirIcon, goldBarIcon, elixirBarIcon, goldBarIconAlt, elixirBarIconAlt;
    /**
     * goldValueCaption and elixirValueCaption hold the fixed titles, goldCaption and elixirCaption
     * the current value placed to their right, and goldAmount and elixirAmount the gain to the
     * next level.
     */
    private LabelActor goldCaption, goldAmount, goldValueCaption, elixirValueCaption, elixirCaption, elixirAmount;

    /**
     * Last holder passed to refreshStorage, set even when that holder is not a building.
     */
    private ResourceProducer storageState;
    private TouchSprite goldBar, elixirBar;
    /**
     * One fill object per bar, created with the panel and given BAR_FILL in the build methods;
     * every refresh changes these same objects instead of making new ones.
     */
    private p goldBarFill = new p(), goldBarFillAlt = new p(), elixirBarFill = new p(), elixirBarFillAlt = new p();

    public DualStoragePanel(GameContext context, GameResources resources) {
        super(context, resources);

        // buildLayout must run before addRows, since addRows hands over the groups that
        // buildLayout creates.
        buildLayout();
        addRows();
    }

    @Override
    public void init() {
        super.init();
        // Only a VillageObject overlay carries a holder to show; for any other overlay the rows
        // keep their last state.
        if (overlay instanceof VillageObject) {
            refreshStorage((VillageObject) overlay);
        }
    }

    @Override
    public void onAct(float progress) {
        // Refreshes on every call whatever progress is, so the rows follow level changes while the
        // panel is shown.
        if (overlay instanceof VillageObject) {
            refreshStorage((VillageObject) overlay);
        }
    }

    public void refreshStorage(VillageObject object) {
        refreshStorage(object.getVillageObject());
    }

    public void refreshStorage(TileHolder object) {
        // The holder must be a ResourceProducer, or the cast throws ClassCastException; the slot
        // and resource are read before the building check.
        this.storageState = (ResourceProducer) object;
        StorageSlot storage = storageState.getSlot();
        ResourceType resource = storage.getType();

        // Only buildings reach the Structure cast; for other holders the icons and both rows are
        // left untouched.
        if (object.getType().isBuilding()) {
            Structure structure = (Structure) object;
            BuildingType buildingType = structure.getBuildingType();

            applyResourceIcons(resource);
            updateGoldRow(structure, buildingType);
            updateElixirRow(structure, buildingType);
        }
    }

    public void applyResourceIcons(ResourceType resource) {
        // Gold uses 32 by 32 icons and Elixir 30 by 34; any other ResourceType keeps the textures
        // and sizes already set.
        if (resource == ResourceType.Gold) {
            goldIcon.setTexture(resources.GOLD_PRIMARY_ICON);
            elixirIcon.setTexture(resources.GOLD_SECONDARY_ICON);

            goldIcon.setPrefSize(32, 32);
            goldIcon.setSize(32, 32);
            elixirIcon.setPrefSize(32, 32);
            elixirIcon.setSize(32, 32);
        } else if (resource == ResourceType.Elixir) {
            goldIcon.setTexture(resources.ELIXIR_PRIMARY_ICON);
            elixirIcon.setTexture(resources.ELIXIR_SECONDARY_ICON);

            goldIcon.setPrefSize(30, 34);
            goldIcon.setSize(30, 34);
            elixirIcon.setPrefSize(30, 34);
            elixirIcon.setSize(30, 34);
        }
    }

    /**
     * The first row uses getCapacity per level. For example, current 100, next 150 and max 300
     * give a current bar at 1/3, a next bar at 1/2 and a "+50" label.
     */
    public void updateGoldRow(Structure structure, BuildingType buildingType) {
        LevelTracker tracker = structure.getTracker();
        int curLevel = tracker.getLevel();
        int nextLevel = curLevel + 1;
        // maxLevel is read before the maxed check but is used only when there is a next level.
        int maxLevel = buildingType.getTypeId().getMaxLevel();
        int curAmount = buildingType.getCapacity(curLevel);
        // With no next level, the gain label and next-level bar are hidden and the current bar is
        // forced full, since 100 over 100 gives progress 1.
        if (tracker.isMaxed()) {
            goldAmount.setVisible(false);
            goldBarIconAlt.setVisible(false);
            updateGoldBar(100, 100);
        } else {
            // Shown again here because an earlier refresh of a maxed building may have hidden
            // them.
            goldAmount.setVisible(true);
            goldBarIconAlt.setVisible(true);
            int nextAmount = buildingType.getCapacity(nextLevel);
            int maxAmount = buildingType.getCapacity(maxLevel);
            // The shared SHARED_POOL buffer is reset and filled with the current amount. It is
            // used again on every refresh, so no other user may hold on to its contents.
            SHARED_POOL.b(0);
            SHARED_POOL.c(curAmount);
            goldCaption.setText(SHARED_POOL);
            // show the gain of the next level right after the current value
            if (nextAmount != curAmount) {
                goldAmount.setVisible(true);
                goldAmount.setText(TextTemplate.fillCount(TextManager.INCREASE_FORMAT, nextAmount - curAmount));
                // x is the caption's x plus its layout width, so the gain text starts where the
                // current value ends.
                goldAmount.setX(goldCaption.getX() + goldCaption.getLayout().width);
            } else {
                goldAmount.setVisible(false);
            }

            updateGoldBar(curAmount, maxAmount);
            updateGoldBarAlt(nextAmount, maxAmount);
        }
    }

    /**
     * The second row does the same with production per hour per level.
     */
    public void updateElixirRow(Structure structure, BuildingType buildingType) {
        LevelTracker tracker = structure.getTracker();
        int curLevel = tracker.getLevel();
        int nextLevel = curLevel + 1;
        int maxLevel = buildingType.getTypeId().getMaxLevel();
        // curSeconds, nextSeconds and maxSeconds hold getProductionPerHour values for the current,
        // next and maximum levels.
        int curSeconds = buildingType.getProductionPerHour(curLevel);

        if (tracker.isMaxed()) {
            elixirAmount.setVisible(false);
            elixirBarIconAlt.setVisible(false);
            updateElixirBar(100, 100);
        } else {
            elixirAmount.setVisible(true);
            elixirBarIconAlt.setVisible(true);
            int nextSeconds = buildingType.getProductionPerHour(nextLevel);
            int maxSeconds = buildingType.getProductionPerHour(maxLevel);
            // Unlike the first row, the current value goes through AMOUNT_FORMAT and TextTemplate,
            // not SHARED_POOL.
            elixirCaption.setText(TextTemplate.fillCount(TextManager.AMOUNT_FORMAT, curSeconds));
            // show the gain of the next level right after the current value
            if (nextSeconds != curSeconds) {
                elixirAmount.setVisible(true);
                elixirAmount.setText(TextTemplate.fillCount(TextManager.INCREASE_FORMAT, nextSeconds - curSeconds));
                elixirAmount.setX(elixirCaption.getX() + elixirCaption.getLayout().width);

            } else {
                elixirAmount.setVisible(false);
            }

            // For example, 20 per hour now, 25 next and 50 at the maximum give a current bar at
            // 0.4, a next bar at 0.5 and a gain of 5.
            updateElixirBar(curSeconds, maxSeconds);
            updateElixirBarAlt(nextSeconds, maxSeconds);
        }
    }

    public void updateGoldBar(int amount, int maxAmount) {
        // Progress is amount over maxAmount and stays 0 when maxAmount is 0 or below, so there is
        // no division by zero; 150 over 300 gives 0.5, an end half of LOADING_BAR_WIDTH past
        // LOADING_BAR_X.
        float progress = 0;
        if (maxAmount > 0) {
            progress = ((float) amount) / maxAmount;
        }
        // crop the fill region to the progress, clamped to the bar's right edge
        float end = progress * GameResources.LOADING_BAR_WIDTH + GameResources.LOADING_BAR_X;
        // An amount above maxAmount gives progress over 1; 400 over 300 gives about 1.33, and any
        // such end at or past LOADING_BAR_MAX_X is cut to it.
        end = end >= GameResources.LOADING_BAR_MAX_X ? GameResources.LOADING_BAR_MAX_X : end;
        goldBarFill.c(GameResources.LOADING_BAR_X, GameResources.LOADING_BAR_Y, end, GameResources.SLIDER_HEIGHT);

        // The actor is resized from the fill on every call, not once at build time.
        float size = goldBarFill.s();
        goldBarIcon.setHeight(goldBarFill.t());
        goldBarIcon.setWidth(size);
    }

    /**
     * Same steps as updateGoldBar on the next-level fill, but with the NEXT_BAR constants and
     * NEXT_BAR_HEIGHT, so the two bars of a row can differ in placement and height.
     */
    public void updateGoldBarAlt(int amount, int maxAmount) {
        float progress = 0;
        if (maxAmount > 0) {
            progress = ((float) amount) / maxAmount;
        }
        float end = progress * GameResources.NEXT_BAR_WIDTH + GameResources.NEXT_BAR_X;
        end = end >= GameResources.NEXT_BAR_MAX_X ? GameResources.NEXT_BAR_MAX_X : end;
        goldBarFillAlt.c(GameResources.NEXT_BAR_X, GameResources.NEXT_BAR_Y, end, GameResources.NEXT_BAR_HEIGHT);

        float size = goldBarFillAlt.s();
        goldBarIconAlt.setHeight(goldBarFillAlt.t());
        goldBarIconAlt.setWidth(size);
    }

    /**
     * Same steps as updateGoldBar for the second row's current-level fill and actor.
     */
    public void updateElixirBar(int amount, int maxAmount) {
        float progress = 0;
        if (maxAmount > 0) {
            progress = ((float) amount) / maxAmount;
        }
        float end = progress * GameResources.LOADING_BAR_WIDTH + GameResources.LOADING_BAR_X;
        end = end >= GameResources.LOADING_BAR_MAX_X ? GameResources.LOADING_BAR_MAX_X : end;
        elixirBarFill.c(GameResources.LOADING_BAR_X, GameResources.LOADING_BAR_Y, end, GameResources.SLIDER_HEIGHT);

        float size = elixirBarFill.s();
        elixirBarIcon.setHeight(elixirBarFill.t());
        elixirBarIcon.setWidth(size);
    }

    /**
     * Same steps as updateGoldBarAlt for the second row's next-level fill and actor.
     */
    public void updateElixirBarAlt(int amount, int maxAmount) {
        float progress = 0;
        if (maxAmount > 0) {
            progress = ((float) amount) / maxAmount;
        }
        float end = progress * GameResources.NEXT_BAR_WIDTH + GameResources.NEXT_BAR_X;
        end = end >= GameResources.NEXT_BAR_MAX_X ? GameResources.NEXT_BAR_MAX_X : end;
        elixirBarFillAlt.c(GameResources.NEXT_BAR_X, GameResources.NEXT_BAR_Y, end, GameResources.NEXT_BAR_HEIGHT);

        float size = elixirBarFillAlt.s();
        elixirBarIconAlt.setHeight(elixirBarFillAlt.t());
        elixirBarIconAlt.setWidth(size);
    }

    public void buildLayout() {
        buildGoldRow();
        buildElixirRow();
    }

    public void buildGoldRow() {
        goldGroup = new ActorGroup();
        // Starts with the Elixir primary texture; applyResourceIcons replaces it on refresh when
        // the slot holds Gold or Elixir.
        goldIcon = new SpriteActor(resources.ELIXIR_PRIMARY_ICON);
        goldIcon.setPrefSize(32, 32);
        goldIcon.setSize(32, 32);
        // A negative x places the icon left of the group origin, beside the bar.
        goldIcon.setPosition(-34, 6);

        // Needs at least four entries in the inherited loadingBackground array.
        goldBar = new TouchSprite(resources.BAR_BACKGROUND, loadingBackground[0], loadingBackground[1], loadingBackground[2], loadingBackground[3]);
        goldBar.setSize(344, 43);

        goldBarFill.a(resources.BAR_FILL);
        goldBarIcon = new SpriteActor(goldBarFill);
        goldBarIcon.setPosition(9, 10);

        // Both fills share one texture and the (9, 10) offset, so the two bar actors overlap and
        // differ only in the values later passed to c().
        goldBarFillAlt.a(resources.BAR_FILL);
        goldBarIconAlt = new SpriteActor(goldBarFillAlt);
        goldBarIconAlt.setPosition(9, 10);

        // Any quality but LOW_QUALITY uses HD_FONT at 4/9 scale with a dark value; LOW_QUALITY
        // uses SD_FONT at 2/3 scale with a white value, and titles are white in both.
        if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            goldCaption = WidgetFactory.createStyledLabel("", GameResources.HD_FONT, 8, 22, 300, 50, 4 / 9f, 4 / 9f);
            goldValueCaption = WidgetFactory.createStyledLabelFromAsset(TextManager.PRIMARY_STAT_TITLE, GameResources.HD_FONT, 8, 22, 300, 50, 4 / 9f, 4 / 9f);
            goldValueCaption.setColor(GameResources.colorWhite);
            goldCaption.setColor(GameResources.colorTextDark);
            // The value starts 5 units right of the title's laid-out width, so it follows the
            // title's font and scale.
            goldCaption.setX(goldValueCaption.getX() + goldValueCaption.getLayout().width + 5);
            goldAmount = WidgetFactory.createStyledLabel("", GameResources.HD_FONT, 8, 22, 300, 50, 4 / 9f, 4 / 9f);
        } else {
            goldCaption = WidgetFactory.createStyledLabel("", GameResources.SD_FONT, 8, 22, 300, 50, 2 / 3f, 2 / 3f);
            goldValueCaption = WidgetFactory.createStyledLabelFromAsset(TextManager.PRIMARY_STAT_TITLE, GameResources.SD_FONT, 8, 22, 300, 50, 2 / 3f, 2 / 3f);
            goldValueCaption.setColor(GameResources.colorWhite);
            goldCaption.setColor(GameResources.colorWhite);
            goldCaption.setX(goldValueCaption.getX() + goldValueCaption.getLayout().width + 5);
            goldAmount = WidgetFactory.createStyledLabel("", GameResources.SD_FONT, 8, 22, 300, 50, 2 / 3f, 2 / 3f);
        }
        // Set after the branch, so the gain label gets colorBonus in both qualities.
        goldAmount.setColor(GameResources.colorBonus);
        goldAmount.setAlignment(9);

        goldGroup.addActor(goldIcon);
        goldGroup.addActor(goldBar);
        goldGroup.addActor(goldBarIconAlt);
        goldGroup.addActor(goldBarIcon);
        goldGroup.addActor(goldValueCaption);
        goldGroup.addActor(goldCaption);
        goldGroup.addActor(goldAmount);

        // The second row sits at the same x, 47 units lower at y 226.
        goldGroup.setPosition(300, 273);
    }

    /**
     * Same steps as buildGoldRow, with the secondary title and texture, a different gain alignment
     * and a lower group y.
     */
    public void buildElixirRow() {
        elixirGroup = new ActorGroup();
        elixirIcon = new SpriteActor(resources.ELIXIR_SECONDARY_ICON);
        elixirIcon.setPrefSize(32, 32);
        elixirIcon.setSize(32, 32);
        elixirIcon.setPosition(-34, 6);

        elixirBar = new TouchSprite(resources.BAR_BACKGROUND, loadingBackground[0], loadingBackground[1], loadingBackground[2], loadingBackground[3]);
        elixirBar.setSize(344, 43);

        elixirBarFill.a(resources.BAR_FILL);
        elixirBarIcon = new SpriteActor(elixirBarFill);
        elixirBarIcon.setPosition(9, 10);

        elixirBarFillAlt.a(resources.BAR_FILL);
        elixirBarIconAlt = new SpriteActor(elixirBarFillAlt);
        elixirBarIconAlt.setPosition(9, 10);

        if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            elixirCaption = WidgetFactory.createStyledLabel("", GameResources.HD_FONT, 8, 22, 300, 50, 4 / 9f, 4 / 9f);
            elixirValueCaption = WidgetFactory.createStyledLabelFromAsset(TextManager.SECONDARY_STAT_TITLE, GameResources.HD_FONT, 8, 22, 300, 50, 4 / 9f, 4 / 9f);
            elixirValueCaption.setColor(GameResources.colorWhite);

            elixirCaption.setColor(GameResources.colorTextDark);
            elixirCaption.setX(elixirValueCaption.getX() + elixirValueCaption.getLayout().width + 5);
            elixirAmount = WidgetFactory.createStyledLabel("", GameResources.HD_FONT, 8, 22, 300, 50, 4 / 9f, 4 / 9f);
        } else {
            elixirCaption = WidgetFactory.createStyledLabel("", GameResources.SD_FONT, 8, 22, 300, 50, 2 / 3f, 2 / 3f);
            elixirValueCaption = WidgetFactory.createStyledLabelFromAsset(TextManager.SECONDARY_STAT_TITLE, GameResources.SD_FONT, 8, 22, 300, 50, 2 / 3f, 2 / 3f);
            elixirValueCaption.setColor(GameResources.colorWhite);

            elixirCaption.setColor(GameResources.colorWhite);
            elixirCaption.setX(elixirValueCaption.getX() + elixirValueCaption.getLayout().width + 5);
            elixirAmount = WidgetFactory.createStyledLabel("", GameResources.SD_FONT, 8, 22, 300, 50, 2 / 3f, 2 / 3f);
        }

        elixirAmount.setAlignment(8);
        elixirAmount.setColor(GameResources.colorBonus);

        elixirGroup.addActor(elixirIcon);
        elixirGroup.addActor(elixirBar);
        elixirGroup.addActor(elixirBarIconAlt);
        elixirGroup.addActor(elixirBarIcon);
        elixirGroup.addActor(elixirValueCaption);
        elixirGroup.addActor(elixirCaption);
        elixirGroup.addActor(elixirAmount);

        elixirGroup.setPosition(300, 226);
    }

    /**
     * Must follow buildLayout; called earlier it would pass the still unset group fields.
     */
    public void addRows() {
        addOverlay(goldGroup);
        addOverlay(elixirGroup);
    }
}

/*
 * Fills a panel with two rows for a ResourceProducer. The first row shows the storage slot's
 * amount against its capacity, and the second shows the producer's getCapacity() against
 * getProductionPerHour at the maximum level. The constructor builds both rows and adds their
 * groups. After that, init and every onAct re-read the inherited overlay and, when it is a
 * VillageObject, refresh icons, labels and bars. Unlike the per-level panel, the Caption fields
 * here hold the fixed titles and the Amount fields hold the changing values.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.building.BuildingType;
import com.zenvonia.clashofclans.building.ResourceProducer;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.storage.StorageSlot;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class SingleStoragePanel extends TimedProgressPanel {
    private ActorGroup goldGroup;
    private ActorGroup elixirGroup;

    private SpriteActor goldIcon, elixirIcon, goldBarIcon, elixirBarIcon;
    private LabelActor goldCaption, goldAmount, elixirCaption, elixirAmount;
    /**
     * Last holder passed to refreshStorage.
     */
    private ResourceProducer storageState;
    private TouchSprite goldBar, elixirBar;
    /**
     * One fill per row, created with the panel, given BAR_FILL in the build methods and changed in
     * place on every refresh.
     */
    private p goldBarFill = new p(), elixirBarFill = new p();

    public SingleStoragePanel(GameContext context, GameResources resources) {
        super(context, resources);

        // buildRows must come before addRows, which adds the groups that buildRows creates.
        buildRows();
        addRows();
    }

    @Override
    public void init() {
        super.init();
        // Only a VillageObject overlay triggers a refresh; other overlays leave the rows as they
        // were.
        if (overlay instanceof VillageObject) {
            refreshStorage((VillageObject) overlay);
        }
    }

    @Override
    public void onAct(float progress) {
        // Runs on every call whatever progress is, so the amounts stay current while the panel is
        // shown.
        if (overlay instanceof VillageObject) {
            refreshStorage((VillageObject) overlay);
        }
    }

    public void refreshStorage(VillageObject object) {
        refreshStorage(object.getVillageObject());
    }

    /**
     * The holder must be a ResourceProducer, or the cast throws ClassCastException. The second row
     * compares getCapacity() with getProductionPerHour of the maximum level, so its bar is that ratio
     * and is not a stored amount.
     */
    public void refreshStorage(TileHolder object) {
        this.storageState = (ResourceProducer) object;
        StorageSlot storage = storageState.getSlot();
        ResourceType resource = storage.getType();
        int amount = storageState.getCapacity();
        BuildingType buildingType = storageState.getBuildingType();
        int capacity = buildingType.getProductionPerHour(storageState.getType().getMaxLevel());

        // Icons first, then the slot's row, then the producer's row; no building check is made
        // here.
        applyResourceIcons(resource);
        updateAmount(storage);
        updateBar(amount, capacity);
    }

    public void applyResourceIcons(ResourceType resource) {
        // Gold gets 32 by 32 icons and Elixir 30 by 34; any other type keeps the previous textures
        // and sizes.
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

    public void updateAmount(StorageSlot storage) {
        int amount = storage.getAmount();
        int capacity = storage.getCapacity();

        // The label shows both amount and capacity through AMOUNT_OF_MAX_FORMAT, even when
        // capacity is 0.
        if (goldAmount != null) {
            goldAmount.setText(TextTemplate.fillTwoCounts(TextManager.AMOUNT_OF_MAX_FORMAT, amount, capacity));
        }

        // Progress stays 0 when capacity is 0 or below; 750 of 1000 gives 0.75, an end three
        // quarters of LOADING_BAR_WIDTH past LOADING_BAR_X.
        float progress = 0;
        if (capacity > 0) {
            progress = ((float) amount) / capacity;
        }
        // crop the fill region to the progress, clamped to the bar's right edge
        float end = progress * GameResources.LOADING_BAR_WIDTH + GameResources.LOADING_BAR_X;
        // A slot holding more than its capacity gives progress above 1, and any end at or past
        // LOADING_BAR_MAX_X is cut to it.
        end = end >= GameResources.LOADING_BAR_MAX_X ? GameResources.LOADING_BAR_MAX_X : end;
        goldBarFill.c(GameResources.LOADING_BAR_X, GameResources.LOADING_BAR_Y, end, GameResources.SLIDER_HEIGHT);

        // The actor is resized from the fill after every change.
        float size = goldBarFill.s();
        goldBarIcon.setHeight(goldBarFill.t());
        goldBarIcon.setWidth(size);
    }

    /**
     * Same bar steps as updateAmount for the second row, but the label shows only amount, through
     * AMOUNT_FORMAT, with no maximum.
     */
    public void updateBar(int amount, int capacity) {
        elixirAmount.setText(TextTemplate.fillCount(TextManager.AMOUNT_FORMAT, amount));

        // For example, a getCapacity() of 200 and 800 per hour at the maximum level give progress
        // 0.25.
        float progress = 0;
        if (capacity > 0) {
            progress = ((float) amount) / capacity;
        }
        // crop the fill region to the progress, clamped to the bar's right edge
        float end = progress * GameResources.LOADING_BAR_WIDTH + GameResources.LOADING_BAR_X;
        end = end >= GameResources.LOADING_BAR_MAX_X ? GameResources.LOADING_BAR_MAX_X : end;
        elixirBarFill.c(GameResources.LOADING_BAR_X, GameResources.LOADING_BAR_Y, end, GameResources.SLIDER_HEIGHT);

        float size = elixirBarFill.s();
        elixirBarIcon.setHeight(elixirBarFill.t());
        elixirBarIcon.setWidth(size);
    }

    public void buildRows() {
        buildGoldRow();
        buildElixirRow();
    }

    public void buildGoldRow() {
        goldGroup = new ActorGroup();
        // Starts with the Elixir primary texture until applyResourceIcons sets one for a Gold or
        // Elixir slot.
        goldIcon = new SpriteActor(resources.ELIXIR_PRIMARY_ICON);
        goldIcon.setPrefSize(32, 32);
        goldIcon.setSize(32, 32);
        goldIcon.setPosition(-34, 6);

        // Needs at least four entries in the inherited loadingBackground array.
        goldBar = new TouchSprite(resources.BAR_BACKGROUND, loadingBackground[0], loadingBackground[1], loadingBackground[2], loadingBackground[3]);
        goldBar.setSize(344, 43);

        goldBarFill.a(resources.BAR_FILL);
        goldBarIcon = new SpriteActor(goldBarFill);
        goldBarIcon.setPosition(9, 10);

        // Any quality but LOW_QUALITY uses HD_FONT at 4/9 scale with a dark value; LOW_QUALITY
        // uses SD_FONT at 2/3 scale with a white value, and titles are white in both.
        if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            goldAmount = WidgetFactory.createStyledLabel("", GameResources.HD_FONT, 8, 22, 300, 50, 4 / 9f, 4 / 9f);
            goldCaption = WidgetFactory.createStyledLabelFromAsset(TextManager.PRIMARY_STAT_TITLE, GameResources.HD_FONT, 8, 22, 300, 50, 4 / 9f, 4 / 9f);

            goldCaption.setColor(GameResources.colorWhite);
            goldAmount.setColor(GameResources.colorTextDark);
            // The value starts 5 units right of the title's laid-out width, so it follows the
            // title's font and scale.
            goldAmount.setX(goldCaption.getX() + goldCaption.getLayout().width + 5);
        } else {
            goldAmount = WidgetFactory.createStyledLabel("", GameResources.SD_FONT, 8, 22, 300, 50, 2 / 3f, 2 / 3f);
            goldCaption = WidgetFactory.createStyledLabelFromAsset(TextManager.PRIMARY_STAT_TITLE, GameResources.SD_FONT, 8, 22, 300, 50, 2 / 3f, 2 / 3f);
            goldCaption.setColor(GameResources.colorWhite);

            goldAmount.setColor(GameResources.colorWhite);
            goldAmount.setX(goldCaption.getX() + goldCaption.getLayout().width + 5);
        }

        goldAmount.setAlignment(9);

        goldGroup.addActor(goldIcon);
        goldGroup.addActor(goldBar);
        goldGroup.addActor(goldBarIcon);
        goldGroup.addActor(goldCaption);
        goldGroup.addActor(goldAmount);

        // The two rows share x 300 and stack at y 273 and 226.
        goldGroup.setPosition(300, 273);
    }

    /**
     * Same steps as buildGoldRow, with the secondary title and texture and the lower group y.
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

        if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
            elixirAmount = WidgetFactory.createStyledLabel("", GameResources.HD_FONT, 8, 22, 300, 50, 4 / 9f, 4 / 9f);
            elixirCaption = WidgetFactory.createStyledLabelFromAsset(TextManager.SECONDARY_STAT_TITLE, GameResources.HD_FONT, 8, 22, 300, 50, 4 / 9f, 4 / 9f);
            elixirCaption.setColor(GameResources.colorWhite);

            elixirAmount.setColor(GameResources.colorTextDark);
            elixirAmount.setX(elixirCaption.getX() + elixirCaption.getLayout().width + 5);
        } else {
            elixirAmount = WidgetFactory.createStyledLabel("", GameResources.SD_FONT, 8, 22, 300, 50, 2 / 3f, 2 / 3f);
            elixirCaption = WidgetFactory.createStyledLabelFromAsset(TextManager.SECONDARY_STAT_TITLE, GameResources.SD_FONT, 8, 22, 300, 50, 2 / 3f, 2 / 3f);
            elixirCaption.setColor(GameResources.colorWhite);

            elixirAmount.setColor(GameResources.colorWhite);
            elixirAmount.setX(elixirCaption.getX() + elixirCaption.getLayout().width + 5);
        }

        elixirGroup.addActor(elixirIcon);
        elixirGroup.addActor(elixirBar);
        elixirGroup.addActor(elixirBarIcon);
        elixirGroup.addActor(elixirCaption);
        elixirGroup.addActor(elixirAmount);

        elixirGroup.setPosition(300, 226);
    }

    /**
     * Adds the groups built by buildRows, the first row first.
     */
    public void addRows() {
        addOverlay(goldGroup);
        addOverlay(elixirGroup);
    }
}

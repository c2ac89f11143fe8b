/*
 * Fills a dialog from one VillageObject: a header with its loot text and level, a wrapped
 * description of its type, a clipped bar, and its storage amount against capacity. The constructor
 * builds the labels and the bar group once, and each init(), run from enter(), refills them from
 * the overlay. setOverlay must therefore come before enter(); when the overlay is not a
 * VillageObject, nothing is filled.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.village.level.LevelHost;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.TextureImage;

public class TimedProgressPanel extends InfoDialog {

    protected LabelActor headerLabel;
    protected LabelActor titleLabel2;
    protected LabelActor descriptionLabel;

    protected TextureImage barMin;
    protected TextureImage barMax;
    protected ActorGroup progressBar;

    protected boolean showing = false;
    protected boolean finished = false;

    public TimedProgressPanel(GameContext gameContext, GameResources resources) {
        super(gameContext, resources);
        // Runs after InfoDialog's constructor and this class's field initializers.
        buildLayout();
    }

    public void buildLayout() {
        buildLabels();
        buildDescription();
        buildBar();

        // progressBar is not added here; updateBuilding() puts it into contentGroup on each
        // init().
        addOverlay(this.headerLabel);
        addOverlay(this.titleLabel2);
        addActor(descriptionLabel);
    }

    public void buildLabels() {
        // Both header labels sit at y 388 with font scale 28/36; updateLabels() sets their x once
        // their text widths are known.
        this.headerLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0, 388, 700, 50, 28F / 36F, 28F / 36F);
        this.headerLabel.setColor(GameResources.labelColor);
        this.titleLabel2 = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0, 388, 340, 50, 28F / 36F, 28F / 36F);
        this.titleLabel2.setColor(GameResources.labelColor);
    }

    public void buildDescription() {
        descriptionLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 20, 70, 660, 50, 24f / 36f, 24f / 36f);
        descriptionLabel.setAlignment(3);
        descriptionLabel.setColor(GameResources.descriptionColor);
        descriptionLabel.setOffsetY(-2);
    }

    public void buildBar() {
        progressBar = new ActorGroup();
        barMin = new TextureImage();
        barMax = new TextureImage();

        progressBar.addActor(barMin);
        progressBar.addActor(barMax);
    }

    @Override
    public void init() {
        super.init();
        if (overlay instanceof VillageObject) {
            VillageObject obj = (VillageObject) overlay;
            updateBuilding(obj);
            updateLabels(obj);
            updateDescription(obj);
            updateProgress(obj);
        }
    }

    @Override
    public void updateBuilding(VillageObject object) {
        // Both parts return to the origin before the object lays them out, so positions from a
        // previously shown object do not carry over.
        barMin.setPosition(0, 0);
        barMax.setPosition(0, 0);

        object.onAttach(progressBar, barMin, barMax);

        // Clearing first keeps repeated init() calls from stacking bars.
        contentGroup.clearChildren();
        contentGroup.addActor(progressBar);

        float clipWidth = scale * progressBar.getWidth();
        float clipHeight = scale * progressBar.getHeight();
        // Centers the scaled bar in a 270-wide area shifted 5 right: a clip width of 170 gives 5 +
        // 0.5 * 100 = 55.
        offsetX = 5 + 0.5F * (270 - clipWidth);
        offsetY = 180;

        contentGroup.setBounds(offsetX, offsetY, clipWidth, clipHeight);
        contentGroup.setClipEnabled(true);
    }

    public void updateLabels(VillageObject object) {
        SHARED_POOL.b(0);
        SHARED_POOL.a(object.getLoot());
        headerLabel.setText(SHARED_POOL);

        SHARED_POOL.b(0);
        // For objects that are not level hosts, nothing is appended after b(0) before titleLabel2
        // takes the pool.
        if (object.getVillageObject() instanceof LevelHost) {
            LevelHost tracker = (LevelHost) object.getVillageObject();
            ap level = TextTemplate.fillCount(TextManager.levelTemplate, tracker.getTracker().getLevel());
            SHARED_POOL.a(level);
        }
        titleLabel2.setText(SHARED_POOL);

        float totalWidth = headerLabel.getLayout().width + titleLabel2.getLayout().width;
        // The 10 gap is left out of totalWidth: widths 200 and 100 give startX 200 and title x
        // 410, so the pair sits 5 right of center.
        float startX = (700 - totalWidth) * 0.5F;
        headerLabel.setX(startX);
        titleLabel2.setX(headerLabel.getX() + headerLabel.getLayout().width + 10);
    }

    public void updateDescription(VillageObject object) {
        ap textLines = TextLayout.getBuildingIcon(object.getVillageObject().getType());
        descriptionLabel.setText(TextLayout.wrapText(textLines, descriptionLabel.getWidth(), descriptionLabel));
    }

    public void updateProgress(VillageObject object) {
        TileHolder tileObject = object.getVillageObject();
        // The storage bar is only shown for buildings. The cast assumes such objects
        // are Structures and throws ClassCastException otherwise.
        if (tileObject.getType().isBuilding()) {
            Structure structure = (Structure) tileObject;
            ResourceStorage storage = structure.getStorage();
            setProgress(storage);
        }
    }

    public void setProgress(ResourceStorage storage) {
        // Example: 750 of 1000 gives ratio 0.75 and barEnd = dialogProgressU + 0.75 *
        // progressScale. A capacity of 0 or less keeps ratio 0, so the bar ends at its start. An
        // amount above capacity is clamped by the progressMax cap.
        int current = storage.getAmount();
        int max = storage.getCapacity();

        // The count text is written only when the inherited titleLabel exists.
        if (titleLabel != null) {
            CharSequence progressStr = TextTemplate.fillTwoCounts(TextManager.progressText, current, max);
            titleLabel.setText(progressStr);
        }

        float ratio = 0;
        if (max > 0) {
            ratio = (float) current / (float) max;
        }

        float barStart = GameResources.dialogProgressU;
        float barEnd = (ratio * GameResources.progressScale) + barStart;

        if (barEnd >= GameResources.progressMax) {
            barEnd = GameResources.progressMax;
        }

        region.c(barStart, GameResources.barY, barEnd, GameResources.barHeight);
        // The symbol image takes the cropped region's width and height.
        float size = region.s();
        symbolImage.setWidth(size);
        symbolImage.setHeight(region.t());
    }
}

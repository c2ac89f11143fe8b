/*
 * Builds a 700 by 450 information panel with a close button, a top-left icon, an empty content
 * group and a bottom bar holding an info icon, a button image, a symbol and two text labels. The
 * constructor prepares a shared region, creates the widgets, adds them in draw order, sets a
 * centered origin and size, and centers the panel. The bottom labels get a different font cache,
 * scale and title color depending on the graphics quality read while they are built. On init, an
 * overlay that is a VillageObject is passed to updateBuilding.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class InfoDialog extends AbstractPanel {
    protected com.zenvonia.newbie.ui.SpriteActor icon;
    protected TouchSprite background;
    protected TouchSprite infoButton;
    protected LabelActor titleLabel;
    protected LabelActor bodyLabel;
    protected ActorGroup contentGroup;
    protected ActorGroup bottomGroup;
    protected TroopHolder closeButton;
    protected SpriteActor iconImage;
    protected SpriteActor symbolImage;
    protected float scale = 1;
    protected float offsetX;
    protected float offsetY;
    protected float startX;
    protected float startY;
    protected p region;
    protected float alpha = 0;

    public InfoDialog(GameContext context, GameResources assets) {
        super(context, assets);
        // The region must exist before initWidgets, because createBottomContent fills it and wraps
        // it in the symbol image.
        region = new p();
        initWidgets();
        addChildren();
        layoutDialog();
        centerOnScreen(700, 450);
    }

    public void initWidgets() {
        createBackground();
        createContentGroup();
        createCloseButton();
        createBottomContent();
        createIcon();
    }

    /**
     * Draw order is background, close button, icon, content group and then the bottom bar on top.
     */
    public void addChildren() {
        addActor(background);
        addActor(closeButton);
        addActor(icon);
        addActor(contentGroup);
        addActor(bottomGroup);
    }

    public void createBackground() {
        background = new TouchSprite(resources.infoBackground,
                LAYOUT_WIDTHS_A[0], LAYOUT_WIDTHS_A[1],
                LAYOUT_WIDTHS_A[2], LAYOUT_WIDTHS_A[3]);
        background.setSize(700, 450);
    }

    public void createIcon() {
        icon = new com.zenvonia.newbie.ui.SpriteActor(resources.iconTexture);
        icon.setPosition(30, 375);
    }

    public void createContentGroup() {
        contentGroup = new ActorGroup();
    }

    public void createCloseButton() {
        closeButton = new TroopHolder();
        closeButton.setTroop(this);
        closeButton.setActionType(ActionType.DIALOG_CLOSE);
        closeButton.setPosition(620,367);
        // Without a close icon texture the button still gets its action and position but no child
        // and no explicit size.
        if (resources.closeIcon != null) {
            SpriteActor closeIconActor = new SpriteActor(resources.closeIcon);
            float w = resources.closeIcon.s();
            float h = resources.closeIcon.t();
            // Pads 15 on every side: an icon of w 40 and h 40 gives a 70x70 button with origin 35,
            // 35 at its center and the icon placed at 15, 15 inside it.
            closeButton.setOrigin(15+0.5f*w, 15+0.5f*h);
            closeButton.setSize(w+30, h+30);
            closeButton.addChild(closeIconActor);
            closeIconActor.setPosition(15, 15);
            // With touch disabled on the icon, taps land on closeButton, which carries the close
            // action.
            closeIconActor.setTouchable(Touchable.disabled);
        }
    }

    public void createBottomContent() {
        bottomGroup = new ActorGroup();
        iconImage = new SpriteActor(resources.infoIconTexture);
        iconImage.setSize(30, 27);
        iconImage.setDrawSize(30, 27);
        // The negative x puts the 30x27 info icon left of the bottom group's origin, so it shows
        // at x 266 on the panel once the group is placed at 300.
        iconImage.setPosition(-34, 6);
        infoButton = new TouchSprite(
                resources.infoButtonTexture,
                LAYOUT_Y_A[0], LAYOUT_Y_A[1], LAYOUT_Y_A[2], LAYOUT_Y_A[3]
            );
        infoButton.setSize(344, 43);
        region.a(resources.symbolTexture);
        symbolImage = new SpriteActor(region);
        symbolImage.setPosition(9, 10);

        // Quality is checked only here, so a later quality change does not rebuild the labels;
        // high quality uses the common font at 4/9 scale, low quality uses the normal font at 2/3.
        if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {

            titleLabel = WidgetFactory.createStyledLabel("",GameResources.commonFontCache,8,22,300,50, 4/9f, 4/9f);
            bodyLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.infoText,GameResources.commonFontCache,8,22,300,50, 4/9f, 4/9f);
            // The title goes above the body: body height 50 plus a style height of, say, 20 plus 5
            // puts the title at y 75 within the group.
            titleLabel.setY(bodyLabel.getHeight() + bodyLabel.getStyle().height + 5);
            bodyLabel.setColor(GameResources.colorAzure);
            titleLabel.setColor(GameResources.highlightColor);
        } else {
            titleLabel = WidgetFactory.createStyledLabel("",GameResources.normalFontCache,8,22,300,50, 2/3f, 2/3f);
            bodyLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.infoText,GameResources.normalFontCache,8,22,300,50, 2/3f, 2/3f);
            titleLabel.setY(bodyLabel.getHeight() + bodyLabel.getStyle().height + 5);
            bodyLabel.setColor(GameResources.colorAzure);
            titleLabel.setColor(GameResources.colorAzure);
        }
        titleLabel.setAlignment(9);
        bottomGroup.addActor(iconImage);
        bottomGroup.addActor(infoButton);
        bottomGroup.addActor(symbolImage);
        bottomGroup.addActor(bodyLabel);
        bottomGroup.addActor(titleLabel);
        // Child positions are relative to this group, so moving it to 300, 320 moves the whole
        // bottom bar together.
        bottomGroup.setPosition(300,320);
    }

    @Override
    public void init() {
        super.init();
        // Only a VillageObject overlay reaches updateBuilding; any other overlay, or null, is
        // skipped.
        if (overlay instanceof VillageObject) {
            updateBuilding((VillageObject) overlay);
        }
    }

    @Override
    public void onAct(float deltaTime) {

    }

    public void updateBuilding(VillageObject building) {

    }

    public void layoutDialog() {
        // Origin at the center (700/2 = 350, 450/2 = 225), so any scaling of the panel happens
        // about its middle.
        setOrigin(350, 225);
        setSize(700, 450);
    }

    @Override
    public void reset() {
        super.reset();
    }
}

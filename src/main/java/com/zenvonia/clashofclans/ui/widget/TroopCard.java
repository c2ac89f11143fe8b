/*
 * Builds one card of a build menu for a given kind: a background, badge, troop icon, name label
 * with a level icon beside it, level label and count label, each made untouchable so the card's
 * own listener gets the touches. The constructor attaches the press listener first. Then init
 * sizes and centers the card from the menu's card background and creates every child, and only
 * after that does addChildren add them in back-to-front order. Cards sit side by side in a row,
 * placed by item index.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.ui.panel.BuildMenu;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class TroopCard extends ActorGroup {
    public SpriteActor backgroundImage;
    public SpriteActor troopIcon;
    public SpriteActor badgeImage;
    /**
     * Kind shown by this card; also the key used to look up its icon.
     */
    public AddEffectKind troop;
    public GameContext context;
    public LabelActor nameButton;
    public LabelActor levelButton;
    public LabelActor countButton;
    public ActorGroup labelGroup;
    public SpriteActor levelIcon;

    public TroopCard(GameContext ctx, BuildMenu menu, int categoryIndex, int itemIndex, AddEffectKind kind) {
        context = ctx;
        initListener();
        // addChildren reads the fields that init fills in, so init has to run first.
        init(menu, categoryIndex, itemIndex, kind);
        addChildren();
    }

    public void init(BuildMenu menu, int categoryIndex, int itemIndex, AddEffectKind kind) {
        setTroop(kind);
        sizeToRegion(menu.resources.cardBackground);
        // The origin must be set before createTroopIcon, which centers the icon on it.
        centerOnRegion(menu.resources.cardBackground);
        backgroundImage = createBackground(menu);
        troopIcon = createTroopIcon(menu, kind);
        badgeImage = createBadge(menu);
        levelButton = createLevelButton(categoryIndex, itemIndex);
        countButton = createCountButton();
        labelGroup = createNameLabel(menu);
        layoutAt(itemIndex);
    }

    public void addChildren() {
        addActor(backgroundImage);
        addActor(badgeImage);
        addActor(troopIcon);
        addActor(labelGroup);
        addActor(levelButton);
        addActor(countButton);
    }

    public void layoutAt(int index) {
        setY(68.0F);
        // Cards are spaced 195 units apart starting from x 10, all at y 68; e.g. index 2 sits at x
        // 400.
        setX(10.0F + index * 195.0F);
    }

    public void onShown() {
    }

    public SpriteActor createBackground(BuildMenu menu) {
        SpriteActor img = new SpriteActor(menu.resources.cardBackground);
        if (img != null)
            img.setTouchable(Touchable.disabled);
        return img;
    }

    public SpriteActor createTroopIcon(BuildMenu menu, AddEffectKind kind) {
        SpriteActor icon = null;
        // Returns null when the menu has no icon for this kind; a mapped null region gives an icon
        // left at its default size and position.
        if (menu.resources.addIcons.containsKey(kind)) {
            TextureRegion tr = menu.resources.addIcons.get(kind);
            icon = new SpriteActor(tr);
            if (tr != null) {
                float w = tr.getRegionWidth();
                float h = tr.getRegionHeight();
                icon.setSize(w, h);
                icon.setImageSize(w, h);
                icon.setTouchable(Touchable.disabled);
                // Centers the icon on the card origin, nudged 4 units left and down; e.g. origin
                // (90,110) and a 100x100 region give (36,56).
                icon.setPosition(getOriginX() - w * 0.5F - 4.0f,
                        getOriginY() - h * 0.5F - 4.0f);
            }
        }
        return icon;
    }

    public SpriteActor createBadge(BuildMenu menu) {
        SpriteActor img = new SpriteActor(menu.resources.cardBadge);
        if (img != null)
            img.setTouchable(Touchable.disabled);
        img.setPosition(3, 60);
        return img;
    }

    public LabelActor createLevelButton(int categoryIndex, int itemIndex) {
        // The category and item indices select the text from TextManager.stringGroups and must be
        // within its bounds.
        LabelActor btn = WidgetFactory.createStyledTextLabelFromAsset(TextManager.stringGroups[categoryIndex][itemIndex], GameResources.commonFontCache, 20.0F, 240.0F, 145.0F, 50.0F, 5 / 12.0F, 5 / 12.0F);
        btn.setTouchable(Touchable.disabled);
        btn.setAlignment(1);
        return btn;
    }

    public LabelActor createCountButton() {
        LabelActor cb = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 20.0F, 230.0F, 147.0F, 0.0f, 4 / 9.0f, 4 / 9.0f);
        cb.setTouchable(Touchable.disabled);
        cb.setAlignment(1);
        return cb;
    }

    public ActorGroup createNameLabel(BuildMenu menu) {
        // Assigns the nameButton and levelIcon fields as a side effect, and positionNameLabel then
        // reads them.
        nameButton = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 20.0F, 30.0F, 140.0F, 52.0f, 11 / 18.0f, 11 / 18.0f);
        nameButton.setAlignment(1);
        levelIcon = new SpriteActor(menu.resources.levelIcon);
        levelIcon.setSize(22.0F, 30.0F);
        levelIcon.setImageSize(22.0F, 30.0F);
        nameButton.setTouchable(Touchable.disabled);
        levelIcon.setTouchable(Touchable.disabled);
        levelIcon.setY(38.0F);

        ActorGroup group = new ActorGroup();
        group.addActor(levelIcon);
        group.addActor(nameButton);
        positionNameLabel();
        return group;
    }

    public void positionNameLabel() {
        // Guards calls made before createNameLabel has built both actors.
        if (levelIcon == null || nameButton == null) return;
        // Puts the icon 3 units past x + (width + textWidth) / 2, which is the text's right edge
        // when the text is centered. E.g. a width of 140 and text 60 wide put it at x + 103. The
        // result depends on the current text, so it has to be run again after the text changes.
        levelIcon.setX(nameButton.getX() + 3.0F + (nameButton.getWidth() + nameButton.getTextBounds().width) * 0.5F);
    }

    public void setTroop(AddEffectKind k) {
        troop = k;
    }

    public void initListener() {
        addListener(new TroopCardListener(this));
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
    }

    public void sizeToRegion(TextureRegion region) {
        // A null region leaves the size unchanged.
        if (region != null) setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    @Override
    public void setOrigin(float originX, float originY) {
        super.setOrigin(originX, originY);
    }

    public void centerOnRegion(TextureRegion region) {
        if (region != null) setOrigin(region.getRegionWidth() * 0.5F, region.getRegionHeight() * 0.5F);
    }
}

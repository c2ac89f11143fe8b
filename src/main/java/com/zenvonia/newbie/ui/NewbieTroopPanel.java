/*
 * Builds a 180 by 128 card with a title, three icons stacked in rows and one number label beside
 * each row. setValues writes the three numbers in one call, each formatted with the shared count
 * template. Each label updates at once, with no dirty flag or refresh step. Children are added
 * background, icons, title, then labels, so the title and numbers draw above the icons and frame.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.utils.Align;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.config.GridSizes;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;

public class NewbieTroopPanel extends ActorGroup {
    private GameResources assets;
    private TouchSprite background;
    private LabelActor titleLabel;
    private TextureImage topIcon;
    private TextureImage middleIcon;
    private TextureImage bottomIcon;
    private LabelActor firstLabel;
    private LabelActor secondLabel;
    private LabelActor thirdLabel;

    public NewbieTroopPanel(GameResources assets) {
        this.assets = assets;
        buildChildren();
        addChildren();
    }

    @Override
    public void buildChildren() {
        createBackground();
        createTitle();
        createTopIcon();
        createMiddleIcon();
        createBottomIcon();
        createFirstLabel();
        createSecondLabel();
        createThirdLabel();
    }

    public void createBackground() {
        // The background size is set after construction to 180 by 128, the area that all icon and
        // label positions below fall inside.
        background = new TouchSprite(assets.troopTextures, GridSizes.paddingX[0], GridSizes.paddingX[1], GridSizes.paddingX[2], GridSizes.paddingX[3]);
        background.setSize(180, 128.0f);
    }

    public void createTitle() {
        titleLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.troopTitleText, GameResources.normalFontCache, 0.0f, 90.0f, 180.0f, 50f, 0.75f, 0.75f);
        titleLabel.setAlignment(Align.center);
        titleLabel.setColor(GameResources.colorBlush);
    }

    public void createTopIcon() {
        // Icon rows step down in y from 66 to 33 to 5, and each icon uses a slightly different
        // scale and x offset.
        topIcon = new TextureImage(assets.topIconTexture);
        topIcon.setScale(0.5f);
        topIcon.setPosition(30.0f, 66.0f);
    }

    public void createMiddleIcon() {
        middleIcon = new TextureImage(assets.middleIconTexture);
        middleIcon.setScale(0.53f);
        middleIcon.setPosition(32.0f, 33.0f);
    }

    public void createBottomIcon() {
        // The bottom row reuses the trophy icon texture, which fits setValues naming its third
        // argument thophy.
        bottomIcon = new TextureImage(assets.trophyIcon);
        bottomIcon.setScale(0.53f);
        bottomIcon.setPosition(35.0f, 5.0f);
    }

    public void createFirstLabel() {
        // The three labels share x 70, width and scale and step down in y (60, 28, -5), so each
        // sits level with one icon row; the last one extends below the background's bottom edge.
        firstLabel = WidgetFactory.createStyledTextLabel("", GameResources.normalFontCache, 70, 60.0f, 30.0f, 50f, 0.6666667f, 0.6666667f);
        firstLabel.setColor(GameResources.colorBlush);
    }

    public void createSecondLabel() {
        secondLabel = WidgetFactory.createStyledTextLabel("", GameResources.normalFontCache, 70, 28f, 30.0f, 50f, 0.6666667f, 0.6666667f);
        secondLabel.setColor(GameResources.colorBlush);
    }

    public void createThirdLabel() {
        thirdLabel = WidgetFactory.createStyledTextLabel("", GameResources.normalFontCache, 70, -5f, 30.0f, 50f, 0.6666667f, 0.6666667f);
        thirdLabel.setColor(GameResources.colorBlush);
    }

    public void addChildren() {
        this.addActor(background);
        this.addActor(topIcon);
        this.addActor(middleIcon);
        this.addActor(bottomIcon);
        this.addActor(titleLabel);
        this.addActor(firstLabel);
        this.addActor(secondLabel);
        this.addActor(thirdLabel);
    }

    /**
     * Example: setValues(300, 150, 12) fills the count template with 300, 150 and 12, top row to
     * bottom. All three labels exist after construction, so these setters have no null guards.
     */
    public void setValues(int valueA, int valueB, int thophy) {
        setFirstValue(valueA);
        setSecondValue(valueB);
        setThirdValue(thophy);
    }

    public void setFirstValue(int valueA) {
        firstLabel.setText(TextTemplate.fillCount(TextManager.countFormat, valueA));
    }

    public void setSecondValue(int valueB) {
        secondLabel.setText(TextTemplate.fillCount(TextManager.countFormat, valueB));
    }

    public void setThirdValue(int valueC) {
        thirdLabel.setText(TextTemplate.fillCount(TextManager.countFormat, valueC));
    }
}

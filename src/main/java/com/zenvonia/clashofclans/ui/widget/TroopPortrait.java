/*
 * Builds a small portrait of a scaled background, an icon and a count label, starting with the
 * Barbarian icon. It can show a unit, a troop with a quantity, or a spell with a level. Its parts
 * go either into the portrait itself through addIcons and addCountLabel, or into another group
 * through layoutChildren and addLabel, which first shift them by the portrait's position.
 * setTarget picks the icon and label for what is shown and, for some spells, resizes the icon per
 * size mode. The setters at the end let callers adjust colour, scale and offsets afterwards.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class TroopPortrait extends ActorGroup {
    private SpriteActor backgroundImage;
    private SpriteActor troopImage;
    private LabelActor countLabel;

    /**
     * width and height set the icon's origin and size and the label's width, and setTarget reuses
     * them to restore the icon.
     */
    private GameResources assets;
    private float width;
    private float height;

    public TroopPortrait(GameResources assets, float width, float height) {
        this.assets = assets;
        this.width = width;
        this.height = height;
        init();
        setOrigin(width, height);
        setOrigin(width, height);
        setTouchable(n.disabled);
    }

    public void init() {
        initBackground();
        initIcon();
        initLabel();
    }

    public void addIcons() {
        addActor(backgroundImage);
        addActor(troopImage);
    }

    public void addCountLabel() {
        addActor(countLabel);
    }

    /**
     * Offsets are added to the current positions: with the portrait at (200, 100) the background
     * moves from (-2, 18) to (198, 118). Each further call shifts the parts again.
     */
    public void layoutChildren(ActorGroup target) {
        float offsetX = getX();
        float offsetY = getY();
        backgroundImage.setPosition(backgroundImage.getX() + offsetX, backgroundImage.getY() + offsetY);
        backgroundImage.setTouchable(n.disabled);
        troopImage.setPosition(offsetX + troopImage.getX(), offsetY + troopImage.getY());
        troopImage.setTouchable(n.disabled);
        target.addActor(backgroundImage);
        target.addActor(troopImage);
    }

    public void addLabel(ActorGroup target) {
        float offsetX = getX();
        float offsetY = getY();
        countLabel.setPosition(offsetX + countLabel.getX(), offsetY + countLabel.getY());
        target.addActor(countLabel);
    }

    public void initBackground() {
        backgroundImage = new SpriteActor(assets.portraitBackground);
        backgroundImage.setScale(0.66f);
        backgroundImage.setPosition(-2f, 18f);
    }

    public void initIcon() {
        troopImage = new SpriteActor(assets.getTroopIcon(TroopType.Barbarian));
        troopImage.setOrigin(width, height);
        troopImage.setSize(width, height);
        troopImage.setTouchable(n.disabled);
        troopImage.setPosition(1f, 32f);
    }

    public void initLabel() {
        countLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 0f, 6f, width, 50f, 0.5416667f, 0.5416667f);
        countLabel.setAlignment(1);
        countLabel.setColor(GameResources.colorAzure);
    }

    /**
     * The checks run in the order unit, troop, spell, so a later non-null argument overrides the
     * texture and label set by an earlier one. locked then overrides them all with lockedIcon and
     * a hidden label. A unit hides the count, a troop shows quantity and a spell shows level, the
     * last two through the quantity format.
     */
    public void setTarget(com.zenvonia.clashofclans.troop2.TroopType unit, TroopType attackTypeByCaracteristics, SpellType specialAttackType, boolean locked, int quantity, int level, boolean offsetCamera, boolean miniSize) {
        float offsetX = 0f;
        float offsetY = 0f;
        // miniSize resets the icon to its default size at (1, 32), and offsetCamera adds the
        // portrait's position, so (200, 100) puts the icon at (201, 132). Without miniSize the
        // offsets stay zero, and the icon keeps its current size and position unless a spell case
        // below sets them.
        if (miniSize) {
            if (offsetCamera) {
                offsetX = getX();
                offsetY = getY();
            }
            troopImage.setTouchable(n.disabled);
            troopImage.setOrigin(width, height);
            troopImage.setSize(width, height);
            troopImage.setPosition(1f + offsetX, 32f + offsetY);
        }
        if (unit != null) {
            p region = assets.getUnitIcon(unit);
            troopImage.setTexture(region);
            countLabel.setVisible(false);
        }
        if (attackTypeByCaracteristics != null) {
            p region = assets.getTroopIcon(attackTypeByCaracteristics);
            troopImage.setTexture(region);
            countLabel.setVisible(true);
            ap countText = TextTemplate.fillCount(TextManager.quantityFormat, quantity);
            countLabel.setText(countText);
        }
        if (specialAttackType != null) {
            p region = assets.getSpellIcon(specialAttackType);
            troopImage.setTexture(region);
            countLabel.setVisible(true);
            ap levelText = TextTemplate.fillCount(TextManager.quantityFormat, level);
            countLabel.setText(levelText);
            // Only healing and lightning spells get their own icon box, and other spells keep the
            // icon's existing size. In mini mode the boxes are larger and shifted by the offsets:
            // healing, for example, is 29.5 by 28 at (11, 45) plus the offset. Otherwise the
            // offsets are zero, so the positions are taken as given.
            if (miniSize) {
                if (specialAttackType == SpellType.HealingSpell) {
                    troopImage.setOrigin(29.5f, 28f);
                    troopImage.setSize(29.5f, 28f);
                    troopImage.setPosition(offsetX + 11f, offsetY + 45f);
                } else if (specialAttackType == SpellType.LightningSpell) {
                    troopImage.setOrigin(34f, 34f);
                    troopImage.setSize(34f, 34f);
                    troopImage.setPosition(offsetX + 10f, offsetY + 42f);
                }
            } else {
                if (specialAttackType == SpellType.HealingSpell) {
                    troopImage.setOrigin(20f, 19f);
                    troopImage.setSize(20f, 19f);
                    troopImage.setPosition(offsetX + 6.4f, offsetY + 36f);
                } else if (specialAttackType == SpellType.LightningSpell) {
                    troopImage.setOrigin(22f, 22f);
                    troopImage.setSize(22f, 22f);
                    troopImage.setPosition(offsetX + 6f, offsetY + 35f);
                }
            }
        }
        if (locked) {
            troopImage.setTexture(assets.lockedIcon);
            countLabel.setVisible(false);
        }
        countLabel.setAlignment(1);
    }

    public void setLabelColor(b_2 color) {
        countLabel.setColor(color);
    }

    public void setBackgroundScale(float scaleX, float scaleY) {
        backgroundImage.setScale(scaleX, scaleY);
    }

    public void moveIcon(float offsetX, float offsetY) {
        troopImage.setPosition(troopImage.getX() + offsetX, troopImage.getY() + offsetY);
    }

    public void setLabelScale(float scaleX, float scaleY) {
        countLabel.setFontScale(scaleX, scaleY);
    }

    public void moveLabel(float offsetX, float offsetY) {
        countLabel.setPosition(countLabel.getX() + offsetX, countLabel.getY() + offsetY);
    }

    /**
     * Children may sit in another group after layoutChildren or addLabel, so each one is set
     * directly as well as the portrait.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        backgroundImage.setVisible(visible);
        troopImage.setVisible(visible);
        countLabel.setVisible(visible);
    }
}

/*
 * Shows a numeric badge label that tracks the sprite it belongs to. show binds the controller,
 * sets the label text from id and passes the color, position and scale to the sprite. Each
 * a(delta) tick then copies the sprite's t(), q(), r(), j() and k() values onto the label before
 * ticking the label. Drawing renders only the label, and update calls e() on both the label and
 * the sprite.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.effects2.FpsTargetedSprite;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.newbie.ui.LabelActor;

public class IconBadge extends FpsTargetedSprite implements Updatable {
    private LabelActor icon;

    public IconBadge() {
        createIcon();
    }

    public void createIcon() {
        icon = WidgetFactory.createStyledLabel("",
                GameResources.badgeStyle,
                0f, 0f,
                0f, 0f,
                0.8333333f, 0.8333333f);
    }

    public void show(BattleController controller, int id, float scale, float labelScale, float x, float y, com.badlogic.gdx.graphics.b_2 color) {
        super.bind(controller);
        // The id is turned into text through TextTemplate.formatInt rather than String conversion.
        icon.setText(TextTemplate.formatInt(id));
        icon.setAlignment(1);
        icon.g(labelScale);
        a(color);
        a(x, y);
        m(scale);
    }

    @Override
    public boolean isActive() {
        return d().b > 0;
    }

    @Override
    public void a(float delta) {
        // super.a runs first, so the values copied below reflect this tick rather than the
        // previous one.
        super.a(delta);
        com.badlogic.gdx.graphics.b_2 color = t();
        float scaleX = q();
        float scaleY = r();
        float x = j();
        float y = k();
        icon.g(scaleX, scaleY);
        icon.a(x, y);
        icon.a(color);
        icon.a(delta);
    }

    @Override
    public void a(h batch, float parentAlpha) {
        // Only the label receives the batch here; the sprite's own draw is not invoked.
        icon.a(batch, parentAlpha);
    }

    @Override
    public void update() {
        icon.e();
        e();
    }
}

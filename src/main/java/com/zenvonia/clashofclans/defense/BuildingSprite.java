package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.TextureImage;

/**
 * Base for building view parts, with shared sprite placement helpers.
 */
public class BuildingSprite extends ActorGroup implements Updatable
{
    protected boolean hidden;
    protected float elapsed = 0;
    protected boolean pressed  =false;
    protected boolean finished = false;

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** Whether the sprite takes touches; a disabled one lets them through. */
    public void setEnabled(boolean enabled) {
        a(enabled ? com.badlogic.gdx.f.a.n.enabled : com.badlogic.gdx.f.a.n.disabled);
    }

    // The three per-frame updates; the stage runs the one of its mode: the own village, a village
    // only looked at, and a battle.
    public void actNormal(float delta)
    {
    }

    public void actIdle(float delta)
    {
    }

    public void actBattle(float delta)
    {
    }

    @Override
    public void a(h batch, float parentAlpha)
    {
        drawBody(batch, parentAlpha);
    }

    // The sprite itself, drawn in the sorted map pass.
    public void drawBody(h batch, float parentAlpha)
    {
    }

    // The health bar above the sprite, drawn after all sprites.
    public void drawShadow(h batch, float parentAlpha)
    {
    }

    @Override
    public void update()
    {
        // Returns the sprite to its initial state for reuse. The children are removed and all
        // flags are reset.
        clear();
        hidden = false;
        elapsed = 0;
        pressed = false;
        finished = false;
    }

    // widthFac scales the origin on the x axis and heightFac on the y axis.
    public static void drawSprite(SpriteActor sprite, p texture, float x, float y, float widthFac, float heightFac)
    {
        if (sprite != null && texture != null)
        {
            float w = texture.s();
            float h = texture.t();
            sprite.setSprite(texture);
            sprite.setSize(w, h);
            // The sprite position is set to the texture's own width and height, not to x and y.
            sprite.c(w, h);
            sprite.setOrigin(w * widthFac, h * heightFac);
            sprite.setPosition(x, y);
        }
    }

    // widthFac scales the origin on the x axis and heightFac on the y axis.
    public static void drawFrame(TextureImage sprite, k frame, float x, float y, float widthFac, float heightFac)
    {
        if (sprite != null && frame != null)
        {
            // The fields e and f are used as the frame's width and height, the same sizes ArmyCamp
            // reads through s() and t().
            float w = frame.e;
            float h = frame.f;
            sprite.setRegion(frame);
            sprite.setSize(w, h);
            sprite.c(w, h);
            sprite.setOrigin(w * widthFac, h * heightFac);
            sprite.setPosition(x, y);
        }
    }


}

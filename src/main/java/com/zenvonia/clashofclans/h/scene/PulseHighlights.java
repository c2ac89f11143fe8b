/*
 * Manages six city-light highlights at fixed map positions, which are advanced and drawn only on
 * city maps when quality is not low. updateButtons gives each highlight the city light region and
 * a fresh action sequence with a random fade-in length, so the lights fall out of step.
 * VillageScene calls updateFade from its update and drawFade from its draw, passing the current
 * map type.
 */
package com.zenvonia.clashofclans.h.scene;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.a.k;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.MathUtils;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.battle.controller.MapType;
import com.zenvonia.clashofclans.battle.layer.ContentGroup;
import com.zenvonia.clashofclans.troopart.FpsResources;

public class PulseHighlights
{
    /**
     * These are x, y pairs, one per highlight: highlight i reads indices 2i and 2i+1, so highlight
     * 2 sits at (617, 583). The array needs twice as many values as there are buttons.
     */
    private float[] positions = new float[]{
            343, 567,

            498, 574,

            617, 583,

            735.5f, 594,

            984, 627,

            1068.5f, 641,

    };

    private ContentGroup[] buttons = new ContentGroup[6];
    private GameContext game;

    public PulseHighlights(GameContext game)
    {
        this.game = game;
        for (int i = 0, len = buttons.length; i < len; i++)
        {
            buttons[i] = new ContentGroup();
            buttons[i].a(n.disabled);
            buttons[i].a(positions[i * 2], positions[i * 2 + 1]);
        }
    }

    public void updateButtons(FpsResources res)
    {
        float pulseTime = 1;
        float pulseSpeed = pulseTime * 1.0f;
        for (int i = 0, len = buttons.length; i < len; i++)
        {
            buttons[i].setRegion(res.cityLight);
            // A random value in [0, 1) is clamped to [0, pulseTime] and inverted, so 0.25 gives a
            // fade-in of 0.75, and larger draws give shorter fades.
            float offset = MathUtils.random();
            float clampedOffset = MathUtils.clamp(offset, 0, pulseTime);
            float fadeDuration = pulseTime * (1 - clampedOffset);
            b_2 fadeIn = a_2.d(1, fadeDuration);
            k pulse = a_2.b(a_2.a(a_2.b(pulseTime), a_2.c(pulseSpeed)));
            buttons[i].e();
            buttons[i].a(a_2.a(fadeIn, pulse));
        }
    }

    public void updateFade(float delta, MapType mapType)
    {
        if (mapType == MapType.CITY && game.getQuality() != GraphicsQuality.LOW_QUALITY)
        {
            for (int i = 0, len = buttons.length; i < len; i++)
            {
                buttons[i].a(delta);
            }
        }
    }

    public void drawFade(h batch, float parentAlpha, MapType mapType)
    {
        if (mapType == MapType.CITY && game.getQuality() != GraphicsQuality.LOW_QUALITY)
        {
            for (int i = 0, len = buttons.length; i < len; i++)
            {
                buttons[i].a(batch, parentAlpha);
            }
        }
    }

    public void resetButtons()
    {
        for (int i = 0, len = buttons.length; i < len; i++)
        {
            buttons[i].e();
        }
    }
}

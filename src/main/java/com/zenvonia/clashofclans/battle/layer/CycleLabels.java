/*
 * Keeps three labels stacked in slots and rotates which label sits in slot 0. Each cycleLabels
 * call shifts the slot order by one, re-lays every label by its new slot, and restarts the slot-0
 * label with a fresh action from createCycleAction. The order array maps slot to label index. It
 * is shared by cycleLabels and drawCycle, so drawCycle must rotate before writing text to
 * order[0].
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.troopart.FpsResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.newbie.ui.LabelActor;

public class CycleLabels extends com.badlogic.gdx.f.a.b_2 {
    private LabelActor[] labels;
    private int[] order;

    public CycleLabels() {
        setupLabels();
    }

    public void setupLabels() {
        labels = new LabelActor[3];
        order = new int[3];
        for (int i = 0, len = labels.length; i < len; i++) {
            // The second argument steps by 24, giving 340, 364 and 388 for i = 0, 1, 2.
            // cycleLabels later reapplies the same formula per slot.
            labels[i] = WidgetFactory.createLabel("", 50, 340 + i * 24, 700, 30, 0.6666667f, 0.6666667f);
            labels[i].setAlignment(1);
            labels[i].r(-12);
            labels[i].b(1, 0, 0, 0);
            // order starts as the identity {0, 1, 2}, so slot j initially holds label j.
            order[i] = i;
        }
    }

    public void cycleLabels(com.badlogic.gdx.graphics.b_2 color) {
        // Rotates order right by one. {0, 1, 2} becomes {2, 0, 1}, so the label that was in slot 2
        // moves to slot 0 and is reused.
        int i = order[2];
        for (int j = 2; j > 0; j--) {
            order[j] = order[j - 1];
        }
        order[0] = i;
        for (int j = 0, len = labels.length; j < len; j++) {
            // Positions follow the slot, not the label index. After the rotation above, label 2
            // gets 340, label 0 gets 364 and label 1 gets 388.
            labels[order[j]].f(340 + j * 24);
        }
        // A null color falls back to components 1, 1, 1. Either branch passes 0 as the fourth
        // argument.
        if(color == null) {
            labels[order[0]].b(1, 1, 1, 0);
        }else {
            labels[order[0]].b(color.r, color.g, color.b, 0);
        }
        labels[order[0]].f(0.5f, 0.5f);
        labels[order[0]].e();
        labels[order[0]].a(createCycleAction());
    }

    public com.badlogic.gdx.f.a.a_2 createCycleAction() {
        com.badlogic.gdx.f.a.a.b_2 fadeIn = a_2.c(0.2F);
        d holdAlpha = a_2.d(1.8F);
        com.badlogic.gdx.f.a.a.b_2 fadeOut = a_2.b(2.0F);

        n scaleIn = a_2.c(1.2F, 1.2F, 0.2F);
        n scaleOut = a_2.c(1.0F, 1.0F, 0.12F);

        // The alpha steps take 0.2, 1.8 and 2.0, and the scale steps take 0.2 and 0.12. The two
        // groups are combined into the returned action.
        com.badlogic.gdx.f.a.a_2 alphaAnimation = a_2.a(fadeIn, holdAlpha, fadeOut);
        com.badlogic.gdx.f.a.a_2 scaleAnimation = a_2.a(scaleIn, scaleOut);

        return a_2.b(alphaAnimation, scaleAnimation);
    }
    public void drawCycle(ap coin, com.badlogic.gdx.graphics.b_2 color) {
        cycleLabels(color);
        // Runs after cycleLabels, so the text lands on the label just rotated into slot 0.
        labels[order[0]].setText(coin);
    }

    public void resetLabels() {
        for (int i = 0, len = labels.length; i < len; i++) {
            labels[i].setFont(FpsResources.fontSet);
            labels[i].b(1.0f, 1.0f, 1.0f, 0.0f);
            labels[i].f(1, 1);
        }
    }

    @Override
    public void a(float delta) {
        for (int i = 0, len = labels.length; i < len; i++) {
            labels[i].a(delta);
            labels[i].g(labels[i].q() * 0.6666667f, labels[i].r() * 0.6666667f);
        }
    }

    @Override
    public void b(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
        for (int i = 0, len = labels.length; i < len; i++) {
            // Labels are drawn with a fixed 1 instead of the incoming parentAlpha.
            labels[i].a(batch, 1);
        }
    }

    public void stopLabels() {
        e();
        for (int i = 0, len = labels.length; i < len; i++) {
            labels[i].e();
        }
    }
}

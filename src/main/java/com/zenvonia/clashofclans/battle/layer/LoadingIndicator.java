/*
 * Groups one head actor and six segment actors as children and drives their alpha.
 * startSegmentWave makes the head opaque and gives segment i the sequence a_2.d(i / 6) then
 * a_2.d(1, 0.05), so the first value steps by 1/6 along the row. startHeadFade gives all seven
 * actors a_2.d(0, 1/3), and resetPulse sets alpha to 0 directly. Sizes come from setTextures and
 * feed the layout done in a(x, y).
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * Shows a head image above a row of six segment images that light up one after another
 */
public class LoadingIndicator extends ActorGroup {
    private SpriteActor headImage;
    private SpriteActor[] segmentImages;
    private float baseWidth = 0;
    private float segmentWidth = 0;
    private float baseHeight = 0;

    public LoadingIndicator() {
        // attachActors walks the arrays that initialize creates, so this order is required.
        initialize();
        attachActors();
    }

    public void initialize() {
        createHead();
        createSegments();
        a(n.disabled);
    }

    public void attachActors() {
        b(headImage);
        int length = segmentImages.length;
        for (int index = 0; index < length; index++) {
            b(segmentImages[index]);
        }
    }

    public void createHead() {
        headImage = new SpriteActor();
    }

    public void createSegments() {
        // The 1/6 step in startSegmentWave matches this count of six: indices 0..5 give 0 to 5/6.
        this.segmentImages = new SpriteActor[6];
        int length = this.segmentImages.length;
        for (int index = 0; index < length; index++) {
            this.segmentImages[index] = new SpriteActor();
        }
    }

    public void setTextures(p headTexture, p segmentTexture) {
        headImage.setTexture(headTexture);
        int length = segmentImages.length;
        for (int index = 0; index < length; index++) {
            segmentImages[index].setTexture(segmentTexture);
        }
        // A null texture leaves the stored size unchanged.
        if (headTexture != null) {
            this.baseWidth = headTexture.s();
        }
        if (segmentTexture != null) {
            this.segmentWidth = segmentTexture.s();
            this.baseHeight = segmentTexture.t();
        }
        // The 20 added to the height matches the y of 20 that every segment gets in a(x, y); with
        // a 40-high segment texture this passes 60.
        c(baseWidth, 20.0f + baseHeight);
    }

    public void resetPulse() {
        clearPulse();
    }

    public void startSegmentWave() {
        applyHeadAlpha(1.0f);
        int length = segmentImages.length;
        for (int index = 0; index < length; index++) {
            segmentImages[index].e();
            final float spacingMultiplier = 0.16666667f;
            final float fadeSpeed = 0.050000004f;
            o flickerAction = a_2.a(
                    a_2.d((float) index * spacingMultiplier),
                    a_2.d(1.0f, fadeSpeed)
            );
            segmentImages[index].a(flickerAction);
        }
    }

    public void startHeadFade() {
        final float logoFadeDuration = 0.33333334f;
        final float particleFadeDuration = 0.33333334f;
        b_2 headFade = a_2.d(0.0f, logoFadeDuration);
        headImage.a(headFade);
        int length = segmentImages.length;
        for (int index = 0; index < length; index++) {
            segmentImages[index].e();
            b_2 segmentFade = a_2.d(0.0f, particleFadeDuration);
            segmentImages[index].a(segmentFade);
        }
    }

    public void disposeIndicator() {
        e();
        headImage.e();
        int length = segmentImages.length;
        for (int index = 0; index < length; index++) {
            segmentImages[index].e();
        }
    }

    private void clearPulse() {
        applyHeadAlpha(0.0f);
        applySegmentAlpha(0.0f);
    }

    private void applyHeadAlpha(float targetAlpha) {
        // Only alpha changes; r, g and b are copied from the Color returned by t().
        Color color = headImage.t();
        headImage.b(color.r, color.g, color.b, targetAlpha);
    }

    private void applySegmentAlpha(float targetAlpha) {
        int length = segmentImages.length;
        for (int index = 0; index < length; index++) {
            Color color = segmentImages[index].t();
            segmentImages[index].b(color.r, color.g, color.b, targetAlpha);
        }
    }

    @Override
    public void a(float x, float y) {
        // The given point is shifted by half of l() and m() before it reaches super, then the
        // segments are laid out in a row.
        super.a(x - l() * 0.5f, y - m() * 0.5f);
        int length = segmentImages.length;
        for (int index = 0; index < length; index++) {
            // Segment i sits at x = i * (8 + segmentWidth), y = 20: with segmentWidth 12, segment
            // 3 is at x = 60 and the last at x = 100.
            segmentImages[index].a((float) index * (8.0f + segmentWidth), 20.0f);
        }
    }
}

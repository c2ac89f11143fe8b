/*
 * Keeps four SpriteActor arrows around the inherited point (d_3, e_3) and gives each a two-step
 * sequence: a_2.b with an outward pair over 0.05 s, then a_2.b with the opposite pair over 0.8 s
 * eased by sineOut. The sequences are kept in arrowAction0..3 so later calls can hand the same
 * objects back to each arrow's b(). playIdle and playActive attach a_2.d actions with 0 and 1 to
 * the group. The colour, update and batch overrides pass their values on to all four arrows.
 * refresh runs the full order: old sequences out, then positions, then new sequences.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.f;
import com.badlogic.gdx.f.a.a.o;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * Displays four animated navigation arrows around a position
 * Each arrow has a texture and size
 * The positions and target positions of each arrow are calculated based on the base position and plus/minus offsets
 */
public class DirectionArrows extends com.badlogic.gdx.f.a.b_2 {

    // animation actions for each arrow
    private com.badlogic.gdx.f.a.a_2
            arrowAction1,
            arrowAction2,
            arrowAction3,
            arrowAction0,
            spareAction0,
            spareAction1;

    private SpriteActor
            arrowLeft,
            arrowRight,
            arrowUp,
            arrowDown;

    /**
     * Taken from the arrow texture's s() and t(). Both stay 0 until a non-null texture arrives,
     * and a later null texture keeps the old values.
     */
    private float baseWidth=0;
    private float baseHeight=0;
    /**
     * Stored by setOffset; applyOffset moves to it and shiftX measures from it.
     */
    private float offsetX=0;
    private float offsetY=0;

    public DirectionArrows() {
        super();
        // Arrows are built with no texture so every arrow field is non-null before setTextures is
        // called.
        initArrows((p)null);
    }

    public void setTextures(p region, p arrowTexture) {
        this.arrowLeft.setTexture(arrowTexture);
        this.arrowRight.setTexture(arrowTexture);
        this.arrowUp.setTexture(arrowTexture);
        this.arrowDown.setTexture(arrowTexture);
        if(arrowTexture != null) {
            baseWidth = arrowTexture.s();
            baseHeight = arrowTexture.t();
        }
    }

    public void initArrows(p arrowTexture){
        this.arrowLeft = new SpriteActor(arrowTexture);
        this.arrowRight = new SpriteActor(arrowTexture);
        this.arrowUp = new SpriteActor(arrowTexture);
        this.arrowDown = new SpriteActor(arrowTexture);
        this.arrowLeft.o(90);
        this.arrowRight.o(90);
        if(arrowTexture != null) {
            baseWidth = arrowTexture.s();
            baseHeight = arrowTexture.t();
        }
    }

    public void refresh() {
        // Old sequences go to b() first, while the fields still hold them, because placeArrows
        // overwrites those fields with new ones.
        clearArrowActions();
        positionArrows();
        placeArrows();
    }

    public void playIdle(float duration) {
        e();
        resetArrowActions();
        runIdleAction(duration);
    }

    public void playActive(float duration) {
        e();
        resetArrowActions();
        runActiveAction(duration);
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void applyOffset() {
        a(offsetX, offsetY);
        positionArrows();
    }

    public void placeArrows() {
        // Each call pairs an outward step with its exact opposite, so the two steps of every
        // sequence sum to zero.
        setupArrow(arrowLeft, -15.0f, 0.0f, 15.0f, 0.0f, 0);
        setupArrow(arrowRight, 15.0f, 0.0f, -15.0f, 0.0f, 1);
        setupArrow(arrowUp, 0.0f, 15.0f, 0.0f, -15.0f, 2);
        setupArrow(arrowDown, 0.0f, -15.0f, 0.0f, 15.0f, 3);
    }

    public void setupArrow(SpriteActor arrow, float outX1, float outY1, float inX2, float inY2, int arrowIndex){
        f moveOut = a_2.b(outX1,outY1,0.05f);
        f moveBack = a_2.b(inX2,inY2,0.8f);
        moveBack.a(com.badlogic.gdx.math.Interpolation.sineOut);
        o sequence = a_2.a(moveOut, moveBack);
        if(arrow != null){
            arrow.a(sequence);
        }

        // An index outside 0..3 leaves the sequence unrecorded, so clearArrowActions and
        // resetArrowActions never reach it. A null arrow still has its sequence recorded.
        if(arrowIndex == 0){
            this.arrowAction0 = sequence;
        }else if(arrowIndex == 1){
            this.arrowAction1 = sequence;
        }else if(arrowIndex == 2){
            this.arrowAction2 = sequence;
        }else if(arrowIndex == 3){
            this.arrowAction3 = sequence;
        }
    }

    public void runIdleAction(float duration) {
        final float speedMultiplier = 0.1f;
        // duration is in milliseconds and scaled by 0.1: 2000 gives 0.1 * 2000 / 1000 = 0.2 as the
        // second argument.
        com.badlogic.gdx.f.a.a.b_2 idleFade = a_2.d(0.0f, speedMultiplier * duration / 1000.0f);
        a(idleFade);
    }

    public void runActiveAction(float duration) {
        final float speedMultiplier = 0.1f;
        com.badlogic.gdx.f.a.a.b_2 activeFade = a_2.d(1.0f, speedMultiplier * duration / 1000.0f);
        a(activeFade);
    }

    public void shiftX(float deltaX) {
        // Measured from offsetX rather than the current x, so repeated calls with the same deltaX
        // land on the same spot; y is kept from k().
        a(offsetX + deltaX, k());
    }

    public void clearArrowActions() {
        this.arrowLeft.b(this.arrowAction0);
        this.arrowRight.b(this.arrowAction1);
        this.arrowUp.b(this.arrowAction2);
        this.arrowDown.b(this.arrowAction3);
    }

    public void resetArrowActions() {
        this.arrowLeft.b(this.arrowAction0);
        this.arrowRight.b(this.arrowAction1);
        this.arrowUp.b(this.arrowAction2);
        this.arrowDown.b(this.arrowAction3);
    }

    /**
     * 以中心为基点，往左&右&上&下平移15
     */
    public void positionArrows() {
        // Example with (d_3, e_3) = (100, 200), baseWidth 20 and baseHeight 30: left (85, 190),
        // right (145, 190), up (90, 215), down (90, 155). The right and down arrows also step past
        // baseHeight.
        float spread = 15.0f;
        arrowLeft.a(d_3 - spread, e_3 - baseWidth * 0.5f);
        arrowRight.a(d_3 + spread + baseHeight, e_3 - baseWidth * 0.5f);
        arrowUp.a(d_3 - baseWidth * 0.5f, e_3 + spread);
        arrowDown.a(d_3 - baseWidth * 0.5f, e_3 - spread - baseHeight);
    }

    @Override
    public void b(float r, float g, float b, float a) {
        super.b(r, g, b, a);
        this.arrowLeft.b(r, g, b, a);
        this.arrowRight.b(r, g, b, a);
        this.arrowUp.b(r, g, b, a);
        this.arrowDown.b(r, g, b, a);
    }

    @Override
    public void a(Color alpha) {
        super.a(alpha);
        this.arrowLeft.a(alpha);
        this.arrowRight.a(alpha);
        this.arrowUp.a(alpha);
        this.arrowDown.a(alpha);
    }

    @Override
    public void a(float x, float y){
        // Every call through here rebuilds the arrow positions from the new point; running
        // sequences are not touched.
        super.a(x,y);
        positionArrows();
    }

    @Override
    public void a(float deltaTime) {
        super.a(deltaTime);
        this.arrowLeft.a(deltaTime);
        this.arrowRight.a(deltaTime);
        this.arrowUp.a(deltaTime);
        this.arrowDown.a(deltaTime);
    }

    @Override
    public void b(h batch, float residualAmount) {
        // Own alpha from t() times the parent value goes to each arrow: 0.5 and 0.8 give 0.4.
        // super.b is not called, so only the arrows receive the batch.
        float itemInfoJava = t().a;
        float alpha = itemInfoJava * residualAmount;
        this.arrowLeft.a(batch, alpha);
        this.arrowRight.a(batch, alpha);
        this.arrowUp.a(batch, alpha);
        this.arrowDown.a(batch, alpha);
    }

    public void disposeArrows() {
        e();
        resetArrowActions();
        arrowAction0 = null;
        arrowAction1 = null;
        arrowAction2 = null;
        arrowAction3 = null;
        spareAction0 = null;
        spareAction1 = null;
    }
}

/*
 * Draws a group's children in one of two ways: with the group's transform applied, or with
 * transform off. With transform off, the group's position is set to 0,0 for the duration and each
 * child is shifted by the group offset, so children land in parent coordinates without a matrix
 * change. drawChildren skips hidden, fully transparent and excluded children and, when a culling
 * area is set, any child whose bounds miss it. drawBase and drawOverlay run the same loops as
 * separate passes switched by the group's overlay flags. Transform starts off in the constructor,
 * and act turns it off again when no actions were pending and autoHide is false.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.zenvonia.newbie.ui.ActorGroup;

/**
 * Group that never draws its excluded child and, when a culling area is set,
 * only draws the children that overlap it.
 */
public class CullingGroup extends ActorGroup {
    /**
     * When true, act leaves transform alone, so a transform enabled elsewhere stays on.
     */
    public boolean autoHide = false;
    /**
     * Compared by identity only in drawChildren; drawBase and drawOverlay still reach this child.
     */
    private Actor excluded;

    public CullingGroup() {
        // Starting without transform means children go through the offset branches below rather
        // than a batch matrix.
        setTransform(false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Returns before any child work when the inherited alpha is zero or the group is hidden;
        // the group's own alpha is applied later, inside the child loops.
        if (parentAlpha <= 0
                || !isVisible()) return;
        super.draw(batch, parentAlpha);
    }

    public void setExcluded(Actor actor) {
        excluded = actor;
    }

    @Override
    public void act(float delta) {
        // number of actions before acting
        final int count = getActions().size;
        super.act(delta);
        // The count is taken before super.act because completed actions are removed while acting;
        // a group that started the frame with 0 actions gets transform reset even if an action was
        // added during this act.
        updateVisibility(count);
    }

    @Override
    public void updateVisibility(int size) {
        // Only the pre-act count matters: with autoHide false and a count of 0, transform is
        // forced off; a positive count, or autoHide true, leaves it as it is.
        if (!autoHide && size <= 0) setTransform(false);
    }

    @Override
    public void drawOverlay(Batch batch, float parentAlpha) {
        // Remembered before drawing so the batch transform is reset only when it was applied here.
        final boolean saveClip = isTransform();
        if (saveClip) {
            applyTransform(batch, computeTransform());
        }

        // Group alpha folds into what children receive; e.g. parent 0.8 and group alpha 0.5 give
        // children 0.4, and a zero product skips every child.
        parentAlpha *= getColor().a;

        final SnapshotArray<Actor> children = getChildren();
        // begin returns a snapshot that stays valid if children are added or removed during
        // drawing; it is paired with the end call after the loops.
        final Actor[] actors = (Actor[]) children.begin();
        if (parentAlpha <= 0) {
            // disappear immediately
        } else if (isTransform()) {
            for (int i = 0, n = children.size; i < n; i++) {
                final Actor actor = actors[i];
                if (!actor.isVisible()) {
                    continue;
                } else if (actor.getColor().a <= 0) {
                    continue;
                }
                // hasOverlay and overlayOnly are read from this group, not from the child, so they
                // turn the overlay pass on or off for all children at once.
                if (!(hasOverlay || overlayOnly)) continue;
                ((com.badlogic.gdx.f.a.b_2) actor).drawOverlay(batch, parentAlpha);
            }
        } else {
            // original coordinates
            final float offsetX = this.getX();
            final float offsetY = this.getY();
            // all coordinates relative to [0,0]
            this.setX(0);
            this.setY(0);

            for (int i = 0, n = children.size; i < n; i++) {
                final Actor actor = actors[i];
                if (!actor.isVisible()) {
                    continue;
                } else if (actor.getColor().a <= 0) {
                    continue;
                }
                final float cx = actor.getX();
                final float cy = actor.getY();
                // translate
                actor.setX(cx + offsetX);
                actor.setY(cy + offsetY);
                if (hasOverlay || overlayOnly) ((com.badlogic.gdx.f.a.b_2) actor).drawOverlay(batch, parentAlpha);
                actor.setX(cx);
                actor.setY(cy);
            }
            // restore the group position
            this.setX(offsetX);
            this.setY(offsetY);
        }
        children.end();
        if (saveClip) {
            resetTransform(batch);
        }
    }

    @Override
    public void drawBase(Batch batch, float parentAlpha) {
        final boolean saveClip = isTransform();
        if (saveClip) {
            applyTransform(batch, computeTransform());
        }

        parentAlpha *= getColor().a;

        final SnapshotArray<Actor> children = getChildren();
        final Actor[] actors = (Actor[]) children.begin();
        if (parentAlpha <= 0) {
            // disappear immediately
        } else if (isTransform()) {
            for (int i = 0, n = children.size; i < n; i++) {
                final Actor actor = actors[i];
                if (!actor.isVisible()) {
                    continue;
                } else if (actor.getColor().a <= 0) {
                    continue;
                }
                // overlayOnly suppresses the whole base pass, leaving these children to the
                // overlay pass.
                if (overlayOnly) continue;
                ((com.badlogic.gdx.f.a.b_2) actor).drawBase(batch, parentAlpha);
            }
        } else {
            // original coordinates
            final float offsetX = this.getX();
            final float offsetY = this.getY();
            // all coordinates relative to [0,0]
            this.setX(0);
            this.setY(0);

            for (int i = 0, n = children.size; i < n; i++) {
                final Actor actor = actors[i];
                if (!actor.isVisible()) {
                    continue;
                } else if (actor.getColor().a <= 0) {
                    continue;
                }
                final float cx = actor.getX();
                final float cy = actor.getY();
                // translate
                actor.setX(cx + offsetX);
                actor.setY(cy + offsetY);
                if (!overlayOnly) ((com.badlogic.gdx.f.a.b_2) actor).drawBase(batch, parentAlpha);
                actor.setX(cx);
                actor.setY(cy);
            }
            // restore the group position
            this.setX(offsetX);
            this.setY(offsetY);
        }
        children.end();
        if (saveClip) resetTransform(batch);
    }

    @Override
    public void drawChildren(Batch batch, float parentAlpha) {
        parentAlpha *= getColor().a;

        final SnapshotArray<Actor> children = getChildren();
        final Actor[] actors = (Actor[]) children.begin();
        // A null culling area means every visible, non-transparent, non-excluded child is drawn.
        final Rectangle cullingArea = getCullingArea();

        if (cullingArea != null) {
            // Bounds are compared inclusively in group-local coordinates; e.g. with an area
            // spanning x 0..100, a child at x -30 with width 40 spans -30..10 and is drawn, while
            // one at x 101 is skipped.
            final float cullLeft = cullingArea.x;
            final float cullRight = cullLeft + cullingArea.width;
            final float cullBottom = cullingArea.y;
            final float cullTop = cullBottom + cullingArea.height;

            if (isTransform()) {
                for (int i = 0, n = children.size; i < n; i++) {
                    final Actor actor = actors[i];
                    if (!actor.isVisible()) continue;
                    else if (actor.getColor().a <= 0.0F) continue;
                    else if (actor == excluded) continue;
                    final float x = actor.getX();
                    final float y = actor.getY();
                    if (x <= cullRight && y <= cullTop && x + actor.getWidth() >= cullLeft && y
                            + actor.getHeight() >= cullBottom) actor.draw(batch, parentAlpha);
                }
                batch.flush();
            } else {
                // children are drawn offset by the group position
                final float offsetX = this.getX();
                final float offsetY = this.getY();

                this.setX(0);
                this.setY(0);
                for (int i = 0, n = children.size; i < n; i++) {
                    final Actor actor = actors[i];
                    if (!actor.isVisible()) continue;
                    else if (actor.getColor().a <= 0.0F) continue;
                    else if (actor == excluded) continue;
                    final float x = actor.getX();
                    final float y = actor.getY();
                    // The culling test uses the child's unshifted position, so the area stays in
                    // group-local space even though the child is drawn at the shifted one.
                    if (x <= cullRight && y <= cullTop && x + actor.getWidth() >= cullLeft && y
                            + actor.getHeight() >= cullBottom) {
                        actor.setX(x + offsetX);
                        actor.setY(y + offsetY);
                        actor.draw(batch, parentAlpha);
                        actor.setX(x);
                        actor.setY(y);
                    }
                }
                // restore the group position
                this.setX(offsetX);
                this.setY(offsetY);
            }
        } else {
            if (isTransform()) {
                for (int i = 0, n = children.size; i < n; i++) {
                    final Actor actor = actors[i];
                    if (!actor.isVisible()) continue;
                    else if (actor.getColor().a <= 0.0F) continue;
                    else if (actor == excluded) continue;
                    actor.draw(batch, parentAlpha);
                }
            } else {
                // children are drawn offset by the group position
                final float offsetX = this.getX();
                final float offsetY = this.getY();

                this.setX(0);
                this.setY(0);
                for (int i = 0, n = children.size; i < n; i++) {
                    final Actor actor = actors[i];
                    if (!actor.isVisible()) continue;
                    else if (actor.getColor().a <= 0.0F) continue;
                    else if (actor == excluded) continue;
                    {
                        final float x = actor.getX();
                        final float y = actor.getY();

                        actor.setX(x + offsetX);
                        actor.setY(y + offsetY);
                        actor.draw(batch, parentAlpha);
                        actor.setX(x);
                        actor.setY(y);
                    }
                }
                // restore the group position
                this.setX(offsetX);
                this.setY(offsetY);
            }
        }

        children.end();
    }
}

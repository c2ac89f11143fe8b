/*
 * Base class for modal panels built as actor groups. enter() runs init(), queues the entry
 * actions, makes the panel visible and touchable with animating on, then refreshes the home
 * screen's resource display. exit() queues the fade-out, turns animating and touch off, and calls
 * reset(). update() is the per-frame gate: it calls onAct and switches on child panels only while
 * animating. Callers set the overlay, group and owner fields, and subclasses read them.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.ui.widget.SpellKind;
import com.zenvonia.clashofclans.ui.widget.TroopImage;
import com.zenvonia.newbie.ui.ActorGroup;

/**
 * Base for the 800x480 dialogs. enter() and exit() drive the lifecycle, and onAct runs each
 * frame only while animating is true.
 */
public abstract class AbstractPanel extends ActorGroup {

    /**
     * Every layout table holds four values read by position; none is read within this class.
     */
    public static final int[] LAYOUT_WIDTHS_A = {56, 313, 206, 52};
    public static final int[] LAYOUT_HEIGHTS_A = {28, 24, 44, 43};
    public static final int[] LAYOUT_X_A = {219, 435, 63, 65};
    public static final int[] LAYOUT_Y_A = {56, 60, 20, 20};
    public static final int[] LAYOUT_SIZES_A = {47, 47, 34, 32};

    public static final int[] LAYOUT_HEIGHTS_B = {10, 12, 10, 12};

    public static final int[] LAYOUT_PADDING = {14, 14, 14, 14};
    public static final int[] LAYOUT_MARGIN = {19, 17, 15, 16};

    public static final int[] LAYOUT_X_B = {157, 642, 80, 83};
    public static final int[] LAYOUT_Y_B = {75, 71, 39, 48};

    public static final int[] LAYOUT_WIDTHS_C = {55, 58, 46, 47};
    public static final int[] LAYOUT_HEIGHTS_C = {9, 8, 10, 8};
    public static final int[] LAYOUT_X_C = {328, 326, 73, 60};
    public static final int[] LAYOUT_Y_C = {18, 17, 10, 11};

    public static final int[] LAYOUT_WIDTHS_D = {29, 35, 10, 14};
    public static final int[] LAYOUT_HEIGHTS_D = {18, 16, 23, 22};
    public static final int[] LAYOUT_OFFSETS_D = {18, 16, 23, 22};

    public static final int[] LAYOUT_SIZES_E = {56, 60, 20, 20};

    public static final int[] LAYOUT_SIZES_F = {90, 94, 143, 151};

    public static final int[] LAYOUT_SIZES_G = {57, 49, 46, 42};

    // Border sizes (left, right, top, bottom) of the nine-patch frames, bars and rows.
    public static final int[] loadingBackground = {10, 10, 10, 10};
    public static final int[] dialogFrame = {12, 12, 12, 12};
    public static final int[] contentInsets = {20, 20, 20, 20};
    public static final int[] PANEL_PATCH = {30, 30, 30, 30};
    public static final int[] FRAME_PATCH = {12, 12, 12, 12};
    public static final int[] CARD_PATCH_SPLITS = {16, 16, 16, 16};
    public static final int[] FRAME_PATCH_SPLITS = {12, 12, 12, 12};
    public static final int[] AVATAR_PATCH_SPLITS = {8, 8, 8, 8};
    public static final int[] rowStripePatch = {6, 6, 6, 6};
    public static final int[] rowBackgroundPatch = {10, 10, 10, 10};

    // shared text buffer reused when filling labels
    protected static ap SHARED_POOL = new ap();

    public GameResources resources;
    protected GameContext gameContext;

    /**
     * Set by callers before enter(); subclasses inspect it in init(), as TimedProgressPanel does
     * when it is a VillageObject.
     */
    protected com.badlogic.gdx.f.a.b_2 overlay;
    protected TroopType buttonGroup;
    protected com.zenvonia.clashofclans.troop2.TroopType imageGroup;
    protected SpellType textGroup;

    protected SpellKind owner;

    /**
     * showContent() sets this, and exit(), disableInput() and reset() clear it.
     */
    protected boolean animating;
    protected boolean paused = false;
    protected boolean enabled = true;

    public AbstractPanel(GameContext gameContext, GameResources resources) {
        this.gameContext = gameContext;
        this.resources = resources;
    }

    /**
     * Alpha fades from 0 to 1 in 0.10 s while scale rises to 1.12 in 0.10 s and returns to 1.0 in
     * another 0.10 s, so the effect lasts 0.20 s; clearActions() first drops any running exit or
     * entry actions so they cannot fight over color and scale.
     */
    public void playEntryEffect() {
        clearActions();
        setColor(1.0F, 1.0F, 1.0F, 0.0F);
        ParallelAction action = Actions.parallel(
                Actions.fadeIn(0.10F),
                Actions.sequence(
                        Actions.scaleTo(1.12F, 1.12F, 0.10F),
                        Actions.scaleTo(1.0F, 1.0F, 0.10F)
                )
        );
        action.restart();
        addAction(action);
    }

    /**
     * The fade takes 0.16 s but the scale pulse takes 0.13 + 0.13 = 0.26 s, so the last 0.10 s
     * pulses at alpha 0; the actor is neither hidden nor removed here.
     */
    public void showExit() {
        clearActions();
        ParallelAction action = Actions.parallel(
                Actions.fadeOut(0.16000001F),
                Actions.sequence(
                        Actions.scaleTo(1.12F, 1.12F, 0.13F),
                        Actions.scaleTo(1.0F, 1.0F, 0.13F)
                )
        );
        action.restart();
        addAction(action);
    }

    @Override
    public void setOrigin(float x, float y) {
        super.setOrigin(x, y);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
    }

    public void setOverlay(com.badlogic.gdx.f.a.b_2 overlay) {
        this.overlay = overlay;
    }

    public com.badlogic.gdx.f.a.b_2 getOverlay() {
        return overlay;
    }

    public void setButtonGroup(TroopType btnGroup) {
        this.buttonGroup = btnGroup;
    }

    public TroopType getButtonGroup() {
        return buttonGroup;
    }

    public void setImageGroup(com.zenvonia.clashofclans.troop2.TroopType imgGroup) {
        this.imageGroup = imgGroup;
    }

    public com.zenvonia.clashofclans.troop2.TroopType getImageGroup() {
        return imageGroup;
    }

    public void setTextGroup(SpellType textGroup) {
        this.textGroup = textGroup;
    }

    public SpellType getTextGroup() {
        return textGroup;
    }

    public void setOwner(SpellKind owner) {
        this.owner = owner;
    }

    public SpellKind getOwner() {
        return owner;
    }

    public void addOverlay(Actor overlay) {
        if (overlay != null) {
            addActor(overlay);
        }
    }

    // centers the panel within the 800x480 virtual screen
    public void centerOnScreen(float dialogW, float dialogH) {
        // Example: a 700x400 dialog lands at (50, 40); a dialog larger than 800x480 gets a
        // negative position.
        float centerX = (800.0F - dialogW) * 0.5F;
        float centerY = (480.0F - dialogH) * 0.5F;
        setPosition(centerX, centerY);
    }

    /**
     * init() fills content before the actions are queued, and showContent() resets alpha to 0 and
     * scale to 1 before the actions take their first step, so the fade still starts from
     * transparent.
     */
    public void enter() {
        init();
        playEntryEffect();
        showContent();
        updateResources();
    }

    public void updateResources() {
        // Needs gameContext set and a home screen reachable through the screen manager whenever a
        // panel enters.
        gameContext.getScreenManager().getHomeScreen().updateResources();
    }

    public void showContent() {
        setAnimating(true);
        setVisible(true);
        setColor(1.0F, 1.0F, 1.0F, 0.0F);
        setScale(1.0F, 1.0F);
        // Touch comes back on here because exit(), hideOverlay() and disableInput() turn it off.
        setTouchable(Touchable.enabled);
    }

    /**
     * The fade-out is queued before touch is disabled and animating is cleared. The actions still
     * run, but update() stops calling onAct.
     */
    public void exit() {
        showExit();
        setAnimating(false);
        hideOverlay();
        reset();
    }

    /**
     * Unlike exit(), this queues no actions and skips reset(); it only stops per-frame updates and
     * touch.
     */
    public void disableInput() {
        setAnimating(false);
        setTouchable(Touchable.disabled);
    }

    /**
     * Only disables touch; no actor is removed or hidden.
     */
    public void hideOverlay() {
        setTouchable(Touchable.disabled);
    }

    public void init() {
    }

    public void reset() {
        animating = false;
    }

    /**
     * This is final, so subclasses hook in through onAct. Nothing runs while the panel is not
     * animating.
     */
    public final void update(float delta) {
        if (animating) {
            onAct(delta);
            // Child panels are only switched on here; when this panel stops animating, their flags
            // keep whatever value they last had.
            if (getChildren().size > 0) {
                setChildrenActive(true);
            }
        }
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /** Sets the animating flag of the panels among the children, so nested panels update too. */
    public void setChildrenActive(boolean active) {
        // Only direct children are set; non-panel children are skipped.
        for (com.badlogic.gdx.scenes.scene2d.Actor child : getChildren()) {
            if (child instanceof AbstractPanel) {
                ((AbstractPanel) child).setAnimating(active);
            }
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns null in this class, so callers must handle a null owner.
     */
    public TroopImage getPanelOwner() {
        return null;
    }

    /** Per-frame work of a shown panel; nothing by default. */
    public void onAct(float delta) {
    }

    /** Brings the shown values up to date; nothing by default. */
    public void refresh() {
    }

    /** Frees what the panel holds when it is dropped; nothing by default. */
    public void release() {
    }
}

/*
 * Base view for a resource-producing building that keeps a group of icons above it in step with
 * the building's storage and stage, and runs pulse and rising-sprite effects while a Boost is
 * active. updateProgress turns the stored amount over capacity into a target HealthLevel, and
 * applyLevelChange later commits it. applyStage reads the building's stage on each call, fades or
 * moves the icon group, then lets updateFlipState pick which of topIcon and bottomIcon is shown.
 * startPulse fills pulseAction and effectActions, which stopPulse, fadeEffects and removeEffects
 * later detach, so those fields are state shared between the calls.
 */
package com.zenvonia.clashofclans.defense;

import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.CountIcon;
import com.zenvonia.clashofclans.ui.widget.PulseEffect;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.game.boost.Boost;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.storage.StorageSlot;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.ResourceProducer;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.SoloActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * Subclasses supply building, effectGroup and the textures; the constructor only builds the
 * animator, the four emitters, the four sprites with their spawn points, and the icon group.
 */
public abstract class CollectorView extends VillageObject implements Updatable {

    /**
     * Keeps the exact action startPulse gave effectGroup so the stop methods can detach that same
     * instance; null when no pulse is running.
     */
    protected com.badlogic.gdx.f.a.a_2 pulseAction;
    /**
     * One action per effect sprite, built by buildEffectAction at the same index.
     */
    protected com.badlogic.gdx.f.a.a.o[] effectActions;

    protected FrameAnimation frameAnimator;

    protected SoloActorGroup effectGroup;
    protected ActionWidget resourceIcon;
    protected CountIcon rewardPanel;

    protected SpriteActor[] effectSprites;
    protected PulseEffect[] sparkEmitters;

    protected ResourceProducer building;
    protected Boost attack;
    protected float baseX;
    protected float baseY;
    /**
     * Base point of each effect sprite, written by layoutIcons and read by buildEffectAction for
     * the jittered start.
     */
    protected com.badlogic.gdx.math.ag[] spawnPositions;
    protected ResourceKind resourceKind;
    protected float elapsed = 0;
    /**
     * Countdown that countDown parks at -1 once it reaches zero, and that setCooldown restarts at
     * 0.1.
     */
    protected float remaining = 0;
    protected boolean enabled = true;
    protected boolean flipped = false;
    protected boolean dirty = false;
    /**
     * Stage last applied from building.advanceState(); 0 keeps the group faded out, while 1 and 2
     * choose which icon shows.
     */
    protected int currentStage = 0;
    protected ActorGroup root;
    protected SpriteActor topIcon;
    protected SpriteActor bottomIcon;
    protected SpriteActor typeIcon;
    /**
     * Stored amount over capacity from the last updateProgress call.
     */
    protected float progress = 0;
    /**
     * currentLevel is the level last committed by applyLevelChange and targetLevel the newest one
     * from updateProgress, so a difference means a change is pending.
     */
    protected HealthLevel currentLevel = HealthLevel.FIRST_LEVEL;
    protected HealthLevel targetLevel = HealthLevel.FIRST_LEVEL;

    public CollectorView() {
        // layoutIcons and startPulse index the arrays built by initSprites, so those must exist
        // before either runs.
        initFrameAnimator();
        initSprites();
        initIcons();
    }

    public void initFrameAnimator() {
        frameAnimator = new FrameAnimation();
    }

    public void initSprites() {
        // All arrays have length 4 and the loops index effectSprites, spawnPositions and
        // effectActions together, so they must stay the same length.
        sparkEmitters = new PulseEffect[4];
        for (int i = 0; i < sparkEmitters.length; i++) {
            sparkEmitters[i] = new PulseEffect();
        }
        effectSprites = new SpriteActor[4];
        spawnPositions = new com.badlogic.gdx.math.ag[4];
        for (int i = 0; i < effectSprites.length; i++) {
            effectSprites[i] = new SpriteActor();
            spawnPositions[i] = new com.badlogic.gdx.math.ag();
        }
        effectActions = new com.badlogic.gdx.f.a.a.o[4];
    }

    public void initIcons() {
        root = new ActorGroup();
        topIcon = new SpriteActor();
        bottomIcon = new SpriteActor();
        typeIcon = new SpriteActor();
        topIcon.m(0.75f);
        bottomIcon.m(0.75f);
        root.b(topIcon);
        root.b(bottomIcon);
        root.b(typeIcon);
        root.b(1, 1, 1, 1);
    }

    public void updateProgress() {
        if (building != null) {
            StorageSlot storage = building.getSlot();
            // The int amount is cast to float before dividing, so 300 of 1000 gives 0.3 rather
            // than 0; a capacity of 0 gives NaN or infinity, which levelForProgress sends to the
            // fourth level.
            progress = (float) storage.getAmount() / storage.getCapacity();
            // Only records the level; applyLevelChange is what acts on it.
            targetLevel = levelForProgress(progress);
        }
    }

    public void applyLevelChange() {
        // A broken building keeps its old currentLevel, so the pending change is applied on a
        // later call once the status differs.
        if (targetLevel != currentLevel && status != BuildingStatus.BROKEN_STATUS) {
            if (building != null) {
                // onLevelChanged receives the tracker's level, not the HealthLevel computed from
                // storage.
                onLevelChanged(building.getTracker().getLevel());
            }
            // Committed even with no building, so the callback is skipped yet the change still
            // counts as applied.
            currentLevel = targetLevel;
        }
    }

    // anything outside [0, 0.75), negative ratios included, maps to the fourth level
    public HealthLevel levelForProgress(float p) {
        // For example 0.3 fails the first test and passes the second, giving SECOND_LEVEL, while
        // exactly 0.75 falls through to the last return.
        if (p >= 0 && p < 0.25f) {
            return HealthLevel.FIRST_LEVEL;
        } else if (p >= 0.25f && p < 0.5f) {
            return HealthLevel.SECOND_LEVEL;
        } else if (p >= 0.5f && p < 0.75f) {
            return HealthLevel.THIRD_LEVEL;
        }
        return HealthLevel.FOUTH_LEVEL;
    }

    public void playFrames(com.badlogic.gdx.graphics.g2d.k[] regions, float interval) {
        // With null regions the existing key frames are kept and only the play mode is set again.
        if (regions != null) {
            frameAnimator.setKeyFrames(interval, regions);
        }
        frameAnimator.setPlayMode(2);
    }

    public void layoutIcons(com.badlogic.gdx.graphics.g2d.k top, com.badlogic.gdx.graphics.g2d.k bottom, float originX, float offsetY) {
        // Nothing is laid out when top is null; when top is given, bottom is used without a check
        // and must not be null.
        if (top != null) {
            int pts = sparkEmitters.length;
            for (int i = 0; i < pts; i++) {
                drawFrame(sparkEmitters[i], top, 0, 0, 0.5f, 0.5f);
                float w = 0.5f * top.s();
                float h = 0.5f * top.t();
                sparkEmitters[i].e(w, h);
                // The values passed are a fixed point, shifted by originX and offsetY, minus half
                // the frame size, so every emitter is centred on the same spot.
                sparkEmitters[i].a(70.957504f - w + originX, 50.201996f - h + offsetY);
                sparkEmitters[i].b(1, 1, 1, 0);
                sparkEmitters[i].a(false);
            }
            int frames = effectSprites.length;
            for (int i = 0; i < frames; i++) {
                drawSprite(effectSprites[i], bottom, 0, 0, 0.5f, 0.5f);
                float w = 0.5f * bottom.s();
                float h = 0.5f * bottom.t();
                effectSprites[i].e(w, h);
                // Sprites step 23.6525 apart starting at 1.25 steps: index 0 gives about 29.57 and
                // index 3 about 100.52, each less half the width.
                spawnPositions[i].g = (i + 1.25f) * 23.6525f - w;
                // Unlike the emitters, this height ignores offsetY.
                spawnPositions[i].h = 50.201996f - h;
                effectSprites[i].a(spawnPositions[i].g, spawnPositions[i].h);
                effectSprites[i].b(1, 1, 1, 0);
                effectSprites[i].a(false);
            }
        }
    }

    public void layoutResourceIcons(com.badlogic.gdx.graphics.g2d.p resTop,
                                    com.badlogic.gdx.graphics.g2d.p resBottom,
                                    com.badlogic.gdx.graphics.g2d.p resKind,
                                    ResourceType kind,
                                    float posX,
                                    float posY) {
        drawSprite(topIcon, resTop, 0, 0, 0.5f, 0.5f);
        drawSprite(bottomIcon, resBottom, 0, 0, 0.5f, 0.5f);
        topIcon.e(-7f);
        bottomIcon.e(-7f);
        // Only Elixir and Gold set typeIcon; any other kind leaves it as it was.
        if (kind == ResourceType.Elixir) {
            drawSprite(typeIcon, resKind, 18, 29, 0.5f, 0.5f);
            typeIcon.g(30, 38);
        } else if (kind == ResourceType.Gold) {
            drawSprite(typeIcon, resKind, 15, 31, 0.5f, 0.5f);
            typeIcon.g(35, 35);
        }
        root.b(1, 1, 1, 0);
        root.a(posX, posY);
    }

    public void addActor(com.badlogic.gdx.f.a.b_2 actor) {
        // Ignored until a subclass has set effectGroup.
        if (actor == null || effectGroup == null) {
            return;
        }
        effectGroup.b(actor);
    }

    public void clearEffects() {
        if (effectGroup != null) {
            effectGroup.z();
        }
    }

    public void setResourceIcon(ActionWidget widget) {
        resourceIcon = widget;
    }

    public int getCurrentStage() {
        return currentStage;
    }

    /**
     * Starts the building's Boost and queues a command carrying the building id; does nothing
     * without a building.
     */
    public void loadAttack() {
        if (building != null) {
            attack = building.getSide();
            attack.start();
            game.addBuildingAction(CommandFactory.startResearch(game.getGameState().getMainScene(),
                    building.getId()));
        }
    }

    public void setRewardPanel(CountIcon counter) {
        rewardPanel = counter;
    }

    public com.badlogic.gdx.f.a.a.k buildPulseAction() {
        com.badlogic.gdx.f.a.a.f liftUp = com.badlogic.gdx.f.a.a.a_2.b(0, 1.0f, 0.1f);
        com.badlogic.gdx.f.a.a.f pushDown = com.badlogic.gdx.f.a.a.a_2.b(0, -1.0f, 0.020000001f);
        com.badlogic.gdx.f.a.a.n scaleGrow = com.badlogic.gdx.f.a.a.a_2.c(1.05f, 1.05f, 0.1f);
        com.badlogic.gdx.f.a.a.n scaleHold = com.badlogic.gdx.f.a.a.a_2.c(1.05f, 1.0f, 0.05f);
        com.badlogic.gdx.f.a.a.n scaleShrink = com.badlogic.gdx.f.a.a.a_2.c(1, 1, 0.07f);
        com.badlogic.gdx.f.a.a.k composite = com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.d(1.8f), com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(scaleGrow, scaleHold), com.badlogic.gdx.f.a.a.a_2.a(liftUp, pushDown, scaleShrink))));
        composite.a();
        return composite;
    }

    public com.badlogic.gdx.f.a.a.o buildEffectAction(int index) {
        // Staggers the sprites: index 0 gets a value in [1, 2) and index 3 one in [8.5, 9.5),
        // since Math.random() adds up to one more.
        com.badlogic.gdx.f.a.a.d pause = com.badlogic.gdx.f.a.a.a_2.d(2.5f * index + 1 + (float) Math.random() * 1);
        // Each start point moves up to 10 either way on both axes from spawnPositions[index],
        // because (random - 0.5) × 20 lies in [-10, 10).
        com.badlogic.gdx.f.a.a.g jitter = com.badlogic.gdx.f.a.a.a_2.a(spawnPositions[index].g + ((float) Math.random() - 0.5f) * 20, spawnPositions[index].h + ((float) Math.random() - 0.5f) * 20);
        com.badlogic.gdx.f.a.a.n scaleBoth = com.badlogic.gdx.f.a.a.a_2.b(1.5f, 1.5f);
        com.badlogic.gdx.f.a.a.b_2 fadeIn = com.badlogic.gdx.f.a.a.a_2.a(1.0f);
        com.badlogic.gdx.f.a.a.f movement = com.badlogic.gdx.f.a.a.a_2.b(0, 65.0f, 6.0f);
        com.badlogic.gdx.f.a.a.b_2 fadeHold = com.badlogic.gdx.f.a.a.a_2.d(1, 4.5f);
        com.badlogic.gdx.f.a.a.b_2 fadeOut = com.badlogic.gdx.f.a.a.a_2.d(0, 1.5f);
        com.badlogic.gdx.f.a.a.n grow = com.badlogic.gdx.f.a.a.a_2.c(1, 1, 6);
        com.badlogic.gdx.f.a.a.o batch = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(pause, com.badlogic.gdx.f.a.a.a_2.b(jitter, scaleBoth, fadeIn), com.badlogic.gdx.f.a.a.a_2.b(movement, com.badlogic.gdx.f.a.a.a_2.a(fadeHold, fadeOut), grow))));
        batch.a();
        return batch;
    }

    public void tick(float delta) {
    }

    /**
     * Writes the boost's remaining time, formatted short, into rewardPanel; with no panel, no
     * building, or a boost not both boostable and started, the text is left unchanged.
     */
    public void collectReward() {
        if (rewardPanel != null && building != null) {
            // Re-reads the Boost on each call, replacing the one stored by loadAttack.
            attack = building.getSide();
            if (attack.isBoostable() && attack.isStarted()) {
                com.badlogic.gdx.utils.ap shortTxt = TimeFormat.formatDuration(attack.getTimer().getRemaining(), true);
                rewardPanel.setCountText(shortTxt);
            }
        }
    }

    public int updateLevelStatus() {
        // building must already be set here; the command is queued only when something was
        // collected, so zero or negative amounts send nothing.
        int amount = building.collectAmount();
        if (amount > 0) {
            game.addBuildingAction(CommandFactory.cancelSpellBrew(game.getGameState().getMainScene(), building.getId()));
        }
        return amount;
    }

    public void refreshIcon() {
        // A non-empty store passes 1 for the first three components and an empty one 0.2, both
        // reusing the widget's current fourth component.
        if (resourceIcon != null) {
            StorageSlot storage = building.getSlot();
            int stored = storage.getAmount();
            if (stored > 0) {
                resourceIcon.b(1, 1, 1, resourceIcon.t().a);
            } else {
                resourceIcon.b(0.2f, 0.2f, 0.2f, resourceIcon.t().a);
            }
        }
    }

    public void countDown(float delta) {
        // With 0.05 left and a delta of 0.1 the value becomes -1 rather than -0.05, so any
        // finished countdown reads exactly -1.
        remaining -= delta;
        if (remaining <= 0) {
            remaining = -1;
        }
    }

    public void updateVisuals() {
        UpdateMode mode = village.getGameMode();
        // Only Normal mode runs the stage logic; any other mode hides the group without calling
        // advanceState.
        switch (mode) {
            case Normal: {
                applyStage();
                break;
            }
            default: {
                hideEffects();
                break;
            }
        }
    }

    public void drawResourceLabel() {
        // updateLevelStatus collects from the building and may queue a command, so drawing the
        // label also performs the collection.
        int amount = updateLevelStatus();
        ResourceProducer building = getBuilding();
        boolean reverse = isFlipped();
        // The state's width scales both values; for width 3, sourceX is 141.915 and sourceY starts
        // at 57.9575 before the screen x is added.
        int level = building.getState().getWidth();
        float sourceX = level * 47.305F;
        float sourceY = level * 23.6525F - 13F + IsoCoordinates.screenXOf(building);
        float offsetX = IsoCoordinates.screenYOf(building) + level * 16.734F;
        EffectSpawner.getInstance().spawnResourceGain(building.getSlot().getType(),
                sourceX,
                sourceY,
                offsetX,
                sourceY - 0.5f * sourceX,
                80 + offsetX,
                amount,
                false,
                reverse,
                true);
    }

    public void applyStage() {
        // advanceState runs on every pass, including when the view cannot act.
        int stage = building.advanceState();
        if (isInteractive() && canAct()) {
            if (currentStage != stage) {
                // Reaching stage 0 fades out with c given baseY; leaving stage 0 fades in with
                // baseY + 105; a move between 1 and 2 only updates the flip.
                if (stage == 0) {
                    root.a(createFadeOut());
                    c(baseX, baseY);
                } else if (currentStage == 0) {
                    root.a(createFadeIn());
                    c(baseX, baseY + 105);
                }
                currentStage = stage;
                updateFlipState();
            }
        } else {
            // While the view cannot react, the stage is forced back to 0 once, so a later return
            // goes through the fade-in path.
            c(baseX, baseY);
            if (currentStage != 0) {
                root.a(createFadeOut());
                currentStage = 0;
                updateFlipState();
            }
        }
    }

    public void hideEffects() {
        root.b(1, 1, 1, 0);
    }

    public boolean isInteractive() {
        // Interactive only while VillageEditor.placementValid is false.
        return VillageEditor.placementValid ? false : true;
    }

    public boolean canAct() {
        // Blocked while upgrading or in add, broken or edit status; building must be set.
        return !building.getUpgrade().isUpgrading()
                && status != BuildingStatus.ADD_STATUS
                && status != BuildingStatus.BROKEN_STATUS
                && status != BuildingStatus.EDIT_STATUS;
    }

    public void updateFlipState() {
        // Any other stage, 0 included, leaves both icons and flipped unchanged.
        if (currentStage == 2) {
            topIcon.a(false);
            bottomIcon.a(true);
            flipped = true;
        } else if (currentStage == 1) {
            topIcon.a(true);
            bottomIcon.a(false);
            flipped = false;
        }
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void onUpgradeStarted(Boost attack) {
        startPulse();
        showMessage();
        SoundEffects.playSound1(config.boostSound);
    }

    public void showMessage() {
        setStatusTexture(config.boostEffect);
    }

    public void onUpgradeCompleted(Boost attack) {
        refreshButtons();
        updateTint();
        stopPulse();
        fadeEffects();
    }

    public void onUpgradeCancelled(Boost attack) {
        stopPulse();
        fadeEffects();
    }

    @Override
    public void drawGlow(com.badlogic.gdx.graphics.g2d.h g, float pa) {
        super.drawGlow(g, pa);
        // Drawn after the base glow so the group sits over it.
        drawActorAt(g, pa, root, j(), k());
    }

    public void startPulse() {
        // Without effectGroup only the emitters and sprites start and pulseAction keeps its old
        // value.
        if (effectGroup != null) {
            pulseAction = buildPulseAction();
            effectGroup.a(pulseAction);
            effectGroup.b(true);
        }
        int pts = sparkEmitters.length;
        for (int i = 0; i < pts; i++) {
            // Offsets spread over [0.7, 2.0): with four emitters they are 0.7, 1.025, 1.35 and
            // 1.675.
            sparkEmitters[i].setOffset(0.7f + 1.3f * i / pts);
            sparkEmitters[i].setLowThreshold(0.7f);
            sparkEmitters[i].setCycleLength(2.0f);
            sparkEmitters[i].setMidpoint(1.2f);
            sparkEmitters[i].a(true);
        }
        int frames = effectSprites.length;
        for (int i = 0; i < frames; i++) {
            // Each start builds fresh actions with new random values, replacing any earlier entry.
            effectActions[i] = buildEffectAction(i);
            effectSprites[i].a(effectActions[i]);
            effectSprites[i].a(true);
        }
    }

    public void stopPulse() {
        // Unlike startPulse, this needs effectGroup to be set.
        effectGroup.b(pulseAction);
        effectGroup.b(false);
        pulseAction = null;
        for (int i = 0; i < effectActions.length; i++) {
            effectSprites[i].b(effectActions[i]);
            // Nulled so a later removeEffects has no old action to detach.
            effectActions[i] = null;
        }
    }

    public void fadeEffects() {
        effectGroup.b(pulseAction);
        effectGroup.b(false);
        pulseAction = null;
        for (int i = 0; i < effectActions.length; i++) {
            // The running actions stay on the sprites and in effectActions; each sprite gets one
            // more action instead.
            effectSprites[i].a(com.badlogic.gdx.f.a.a.a_2.b(0.1f));
        }
    }

    public void removeEffects() {
        effectGroup.b(pulseAction);
        effectGroup.b(false);
        pulseAction = null;
        for (int i = 0; i < effectActions.length; i++) {
            // Unlike stopPulse, the entries of effectActions are kept.
            effectSprites[i].b(effectActions[i]);
        }
    }

    public ResourceProducer getBuilding() {
        return building;
    }

    @Override
    public BuildingType getType() {
        return null;
    }

    @Override
    public TileHolder getVillageObject() {
        return getBuilding();
    }

    public void onShow() {
    }

    public void onResetHook() {
    }

    @Override
    public void refreshActive() {
        super.refreshActive();
        // A boost already running when refreshed restarts the effects, then position and
        // visibility are rebuilt from canAct and currentStage without calling advanceState.
        if (building.getSide().isStarted()) {
            startPulse();
        }
        if (!isInteractive() || !canAct()) {
            c(baseX, baseY);
        } else {
            c(baseX, baseY + 105);
        }
        if (currentStage != 0) {
            root.b(1, 1, 1, 1);
        } else {
            root.b(1, 1, 1, 0);
        }
        updateFlipState();
    }

    @Override
    public void destroy(boolean animate) {
        super.destroy(animate);
        root.b(1, 1, 1, 0);
        int emitters = sparkEmitters.length;
        for (int i = 0; i < emitters; i++) {
            sparkEmitters[i].a(false);
        }
        int frames = effectSprites.length;
        for (int i = 0; i < frames; i++) {
            effectSprites[i].a(false);
        }
    }

    @Override
    public void update() {
        super.update();
        // Order matters: resetCollector zeroes remaining before setCooldown sets it to 0.1, and
        // stopEffects runs stopPulse then removeEffects, so effectGroup must be set.
        resetCollector();
        setCooldown();
        stopEffects();
        clearRoot();
    }
    
    public void resetCollector() {
        elapsed = 0;
        remaining = 0;
        enabled = true;
        flipped = false;
        dirty = false;
        currentStage = 0;
    }
    
    public void setCooldown() {
        remaining = 0.1f;
    }
    
    public void stopEffects() {
        stopPulse();
        removeEffects();
    }
    
    public void clearRoot() {
        root.e();
    }

}

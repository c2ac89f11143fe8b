/*
 * Shows a hero-derived actor as a PulseEffect that serves as both its targetGroup and group, with
 * core frames and a halo overlay driven by an overlay action. setup initializes the troop and then
 * the pulse, and both act paths advance the overlay. die marks the actor as dying, gives the
 * effect a new main action, bursts sparkles around the target and refreshes spell availability on
 * the battle screen; advance then removes and releases the actor once the effect's alpha reaches
 * 0. When the model entity is removed without a death, the actor is removed and released at once.
 */
package com.zenvonia.clashofclans.actor.troop;

import com.zenvonia.clashofclans.troop.Troop;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.battle.screen.PanelState;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.battle.BattleScreen;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.newbie.ui.PulseEffect;

public class PulseTroop extends HeroActor implements EntityListener {
    protected PulseEffect pulseEffect;
    /**
     * Stored by setBuildingType and kept apart from buildingType, which loadAnimation reads.
     */
    public BuildingType targetBuildingType;

    public PulseTroop() {
        // The effect is created here so it exists before setup and every draw call.
        initGraphics();
    }

    @Override
    public void initGraphics() {
        createGroup();
    }

    @Override
    public void createGroup() {
        pulseEffect = new PulseEffect();
        targetGroup = pulseEffect;
        group = pulseEffect;
    }

    public void setup(GameContext gameContext, Village village, p[][] spriteRegions, p shadowRegion,
                      p musclesRegion, p innerHspriteRegion, k[] coreRegion,
                      p haloRegion, float shadowYOffset, float shadowScale) {
        initTroop(gameContext, village, spriteRegions, shadowRegion,
                musclesRegion, innerHspriteRegion, shadowYOffset, shadowScale, 0.7f);
        setupPulse(coreRegion, haloRegion);
        // Cleared so a later onRemoved still removes and releases this actor.
        dying = false;
    }

    public void setupPulse(k[] coreRegion, p haloRegion) {
        pulseEffect.resetAll();
        pulseEffect.setContentScaleXY(1f, 1f);
        pulseEffect.setFrames(coreRegion);
        pulseEffect.setOverlayRegion(haloRegion);
        pulseEffect.setAnimating(false);
        pulseEffect.setMainColor(1f, 1f, 1f, 1f);
        pulseEffect.resetOverlay();
        pulseEffect.setOverlayScale(0.9f, 0.9f);
        pulseEffect.setOverlayAction(a_2.b(a_2.a(a_2.c(1.1f, 1.1f, 1.f), a_2.c(0.9f, 0.9f, 1.f))));

        // With a 64 by 48 halo the overlay sits at (-32, -24) with size 32 by 24; a null halo
        // keeps the position and size left by resetOverlay.
        if (haloRegion != null) {
            float w = haloRegion.s();
            float h = haloRegion.t();
            pulseEffect.setOverlayPosition(-0.50f * w, -0.50f * h);
            pulseEffect.setOverlaySize(0.5f * w, 0.5f * h);
        }
    }

    @Override
    public void actNormal(float dt) {
        super.actNormal(dt);
        // The overlay is advanced here and also in actIdle, so the halo keeps animating
        // whichever update path runs.
        pulseEffect.updateOverlay(dt);
    }

    @Override
    public void actIdle(float dt) {
        super.actIdle(dt);
        pulseEffect.updateOverlay(dt);
    }

    @Override
    public void advance(float dt) {
        pulseEffect.a(dt);
        // Once alpha is 0 or below, the actor leaves the editor and is released.
        if (pulseEffect.getAlpha() <= 0f) {
            VillageEditor villageEditor = gameContext.getScreenManager().getVillageEditor();
            villageEditor.removeActor(this);
            villageEditor.releaseTroop(this);
        }
    }

    @Override
    public void applyScalePulse(BuildingType buildingType) {
        // The building type argument is not read; the pulse uses fixed values, unlike the base
        // version.
        n scaleAction = a_2.b(1.1f, 1.1f);
        n scaleActionBack = a_2.c(1.f, 1.f, 0.08f);
        pulseEffect.setContentAction(a_2.a(scaleAction, scaleActionBack));
    }

    public void drawPulseOverlay(h batch, float parentAlpha) {
        // The overlay is drawn offset by -24 and -19 from the j() and k() values the body uses.
        pulseEffect.drawOverlay(batch, parentAlpha, j() - 24f, k() - 19f);
    }

    @Override
    public void drawBody(h batch, float parentAlpha) {
        pulseEffect.drawBackground(batch, parentAlpha, j(), k());
    }

    /**
     * Left empty so the base visibility-checked drawing is skipped; drawing goes through
     * drawBody and drawPulseOverlay.
     */
    @Override
    public void drawShadow(h batch, float parentAlpha) {
    }

    @Override
    public void die() {
        // Set first so onRemoved skips its own removal; removal then waits for advance to see
        // alpha at or below 0.
        dying = true;
        pulseEffect.resetAll();
        b_2 deathAction = createMainAction();
        pulseEffect.setMainAction(deathAction);
        spawnSparkles();

        BattleScreen battleScreen = gameContext.getScreenManager().getBattleScreen();
        if (battleScreen != null) {
            battleScreen.updateSpellAvailability();
            // The battle flow is restarted only in guide mode during the battle phase, and only at
            // the spell select or spell place step.
            if (gameContext.isGuideMode() && gameContext.getGuidePhase() == TutorialPhase.BATTLE) {
                PanelState step = gameContext.getGuideStepPanel();
                if (step != null && (step == PanelState.SPELL_SELECT || step == PanelState.SPELL_PLACE)) {
                    VillageEditor editor = gameContext.getScreenManager().getVillageEditor();
                    editor.startBattleFlow();
                }
            }
        }
    }

    @Override
    public void onAdded(Entity entity) {

    }

    @Override
    public void onRemoved(Entity entity) {
        // A dying actor is not removed by this path, since advance removes and releases it
        // instead.
        if (!dying) {
            VillageEditor villageEditor = gameContext.getScreenManager().getVillageEditor();
            if (villageEditor != null) {
                villageEditor.removeActor(this);
                villageEditor.releaseTroop(this);
            }
        }
    }

    public b_2 createMainAction() {
        b_2 deathAction = a_2.b(1.5f);

        return deathAction;
    }

    public b_2 createOverlayAction() {
        b_2 overlayAction = a_2.c(0.3f);
        return overlayAction;
    }

    public void resetFlash() {
        // Main color alpha starts at 0 before the flash action is set.
        pulseEffect.setMainColor(1f, 1f, 1f, 0f);
        b_2 flashAction = createOverlayAction();
        pulseEffect.setMainAction(flashAction);
    }

    public void spawnSparkles() {
        // Needs a non-null target; all effects are placed around its grid position.
        float cx = target.getGridX();
        float cy = target.getGridY();

        float targetX = IsoCoordinates.gridToPixelX(cx, cy);
        float targetY = IsoCoordinates.gridToPixelY(cx, cy);

        EffectSpawner spawner = EffectSpawner.getInstance();
        spawner.spawnShieldFlash(gameResources.pulseRegion, targetX, targetY,
                0.75f, 2.15f, 1.f, 0f, 1f);

        int numSparkles = 15;
        float radius = 1.2f;
        float startX = cx - radius;
        float startY = cy - radius;
        // Fifteen sparkles land at random grid points in a 2.4-wide square centred on the target:
        // for a target at (10, 10) each lands in [8.8, 11.2) on both axes, and the delays run 0,
        // 0.05, up to 0.7.
        for (int i = 0; i < numSparkles; i++) {
            float rx = startX + radius * 2 * (float) Math.random();
            float ry = startY + radius * 2 * (float) Math.random();

            float x = IsoCoordinates.gridToPixelX(rx, ry);
            float y = IsoCoordinates.gridToPixelY(rx, ry);
            spawner.spawnSpriteBurst(gameResources.sparkRegion, x, y,
                    0.75f, 0.75f, 2.25f, 2.62f, 0.05f * i, 0.4f);
        }
    }

    public void setBuildingType(BuildingType buildingType) {
        this.targetBuildingType = buildingType;
    }

    @Override
    public void onEngaged(TargetSeeker misc) {
        // Engagement is forwarded to the inherited death-effect spawner with the same seeker.
        super.spawnDeathEffects(misc);
    }

    @Override
    public void onTargetChanged(TargetSeeker misc) {

    }

    @Override
    public void onStrikeCreated(TargetSeeker misc, Strike munition) {

    }

    @Override
    public void onStrikeResolved(TargetSeeker misc, Strike munition) {

    }

    @Override
    public void onStorageAdded(ResourceStorage storage) {

    }

    @Override
    public void onStorageChanged(ResourceStorage storage) {
        // Any storage change makes the actor blink.
        applyBlink();
    }

    @Override
    public void onStorageRemoved(ResourceStorage storage) {

    }

    @Override
    public void onLevelChanged(LevelTracker levelTracker) {
        loadAnimation(0);
    }

    @Override
    public void update() {
        super.update();
        // After the base reset, the effect is cleared and set back to opaque white.
        pulseEffect.y();
        pulseEffect.resetAll();
        pulseEffect.clearImage();
        pulseEffect.setMainColor(1f, 1f, 1f, 1f);
    }
}

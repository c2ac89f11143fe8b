/*
 * Draws a barracks building in the village and keeps its picture in step with the barracks model
 * it is bound to. The constructor builds the actors, bind() attaches the model and subscribes to
 * its upgrade, boost and storage events, and setupSprites() must then hand over the textures
 * before anything is drawn. Each frame one of actNormal/actIdle/actBattle advances the actors, and
 * in normal mode it also reads the training queue to drive the timer bar, the troop icon and the
 * hint labels. The listener callbacks start and stop the boost particles and re-lay out the level
 * sprite after upgrades, while update() and onStorageRemoved() tear the effects back down.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.game.boost.Boost;
import com.zenvonia.clashofclans.game.boost.BoostListener;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Barracks;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.i.upgrade.UpgradeListener;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.tutorial2.TutorialPhase;
import com.zenvonia.clashofclans.ui.widget.CountIcon;
import com.zenvonia.clashofclans.ui.widget.PulseEffect;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SoloActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class BarracksView extends VillageObject implements Updatable, UpgradeListener, BoostListener, StorageListener {
    /**
     * Model this view renders; set by bind() and read by nearly every method, so bind() has to run
     * before setupSprites() or any per-frame call.
     */
    private Barracks building;
    /**
     * Re-read from building.getSide() wherever it is used, so it only caches the last boost object
     * fetched.
     */
    private Boost productionState;

    private SoloActorGroup container;
    private TextureImage levelImage;
    private FrameAnimation animation;
    private TextureImage animatedImage;

    /**
     * Scratch sprite that is refilled and redrawn into barFill whenever the progress bar changes,
     * so the bar never owns a sprite of its own.
     */
    private k tempSprite;

    private ActorGroup statusActor;
    private TextureImage statusImage;

    private LabelActor progressActor;
    private LabelActor leftLabel;
    private LabelActor rightLabel;

    /**
     * Indexed by building level; onLevelChanged uses index level, onDetach uses level + 1, and the
     * shop preview uses index 1.
     */
    private k[] levelSprites;
    private k[] statusSprites;
    private k[] animationFrames;

    private PulseEffect[] flashers;
    private SpriteActor[] particleActors;
    private SpriteActor barBackground;
    private SpriteActor barFill;
    private SpriteActor troopIcon;
    private SpriteActor iconBase;
    private ag[] particlePositions;

    private float baseWidth;
    private float baseHeight;
    private float spriteWidth;
    private float spriteHeight;

    /**
     * Texture-coordinate distance from progressYellowU to progressYellowU2, computed once in
     * layoutStatus and used to map training progress onto the fill region.
     */
    private float progressSpan;
    /**
     * Half of what is left after progressLeft.s() is taken from the bar span; set in layoutStatus
     * and reused as the x offset whenever barFill is redrawn.
     */
    private float barWidth;

    private com.badlogic.gdx.f.a.a_2 particleEffect;
    private com.badlogic.gdx.f.a.a_2 fadeAction;
    /**
     * One action slot per particle actor, filled by startParticles and nulled by stopParticles so
     * that stopParticles can remove exactly the action it added.
     */
    private com.badlogic.gdx.f.a.a_2[] particleActions;

    protected CountIcon presenter;
    protected ActorGroup overlay;

    /**
     * Position used for levelImage at level 0 or below; applyBuildingType sets it to (27, 20) for
     * barracks.
     */
    private float defaultX = 0;
    private float defaultY = 0;

    /**
     * Offset added to the level sprite size in updateSize and used as the levelImage position
     * above level 0; (11, 12) for barracks.
     */
    private float anchorX = 0;
    private float anchorY = 0;

    private float iconX = 0;
    private float iconY = 0;

    /**
     * Seconds into the current animation loop; updateAnimation wraps it to zero and resetFlags
     * clears it.
     */
    private float animTimer = 0;

    /**
     * True while the training timer is showing, so that startGlow and stopGlow run once per
     * transition instead of every frame.
     */
    protected boolean effectsOn = false;
    /**
     * Tracks whether the overlay fade-in was last requested, so updateGlow only queues a fade when
     * the display condition flips.
     */
    protected boolean glowShown = false;

    public BarracksView() {
        super();

        unitCategory = com.badlogic.gdx.f.a.d.Barracks;
        // The resource set is looked up from the category just assigned, so these two lines must
        // stay in this order.
        o_3 = GameResources.forCategory(unitCategory);
        int buildSize = BuildingType.Barracks.getWidth();

        tempSprite = new k();

        // The init calls run in a fixed order: initContainer adds levelImage, animatedImage and
        // statusImage as children, so initFlags and initAnimation must create the first two before
        // it runs.
        initOutline();
        initAnimation();
        initBadgeSprite();
        initStatusSprite(buildSize);
        initShadow(buildSize, 44.0f, 0.0f);
        initGlow(buildSize);
        initParticles();
        initFlags();
        initContainer();
        initIcons();
    }

    @Override
    public TileHolder getVillageObject() {
        return getBuilding();
    }

    /**
     * Four flashers and four particle actors, each with its own position slot; other loops index
     * particleActors with particleActions.length, so all of these arrays must keep the same
     * length.
     */
    public void initParticles() {
        flashers = new PulseEffect[4];
        int n = flashers.length;
        for(int i=0; i<n; i++) {
            flashers[i] = new PulseEffect();
        }
        particleActors = new SpriteActor[4];
        particlePositions = new ag[4];
        n = particleActors.length;
        for(int i=0; i<n; i++) {
            particleActors[i] = new SpriteActor();
            particlePositions[i] = new ag();
        }
        particleActions = new com.badlogic.gdx.f.a.a_2[4];
    }

    public void initAnimation() {
        animatedImage = new TextureImage();
        animation = new FrameAnimation();
        animatedImage.a(11.0f, 12.0f);
    }

    public void initFlags() {
        levelImage = new TextureImage();

        statusActor = new ActorGroup();
        progressActor = WidgetFactory.createStyledLabel(TimeFormat.formatDuration(0L, true), GameResources.defaultFont,
            0.0f, 10.0f, 141.91501f, 50.0f, 0.5555556f, 0.5555556f);
        troopIcon = new SpriteActor();
        barBackground = new SpriteActor();
        barFill = new SpriteActor();
        statusActor.a(false);
    }

    public void initContainer() {
        statusImage = new TextureImage();
        container = new SoloActorGroup();
        container.e(50.0f, 50.0f);
        container.b(levelImage);
        container.b(animatedImage);
        container.b(statusImage);
    }

    public void initIcons() {
        overlay = new ActorGroup();
        iconBase = new SpriteActor();
        leftLabel = WidgetFactory.createStyledTextLabel(TextManager.trainHint, GameResources.defaultFont,
            0.0f, 36.0f, 84.0f, 0.0f, 0.5555556f, 0.5555556f);
        rightLabel = WidgetFactory.createStyledTextLabel(TextManager.busyHint, GameResources.defaultFont,
            0.0f, 36.0f, 80.0f, 0.0f, 0.5555556f, 0.5555556f);
        leftLabel.b(1);
        leftLabel.a(GameResources.labelColor);
        rightLabel.b(1);
        rightLabel.a(GameResources.labelColor);
    }

    /**
     * Passes the result to animatedImage.a as well as returning it, so every call also syncs that
     * actor; it returns false for a shop preview, a broken building or a model at level 0 or
     * below.
     */
    public boolean shouldAnimate() {
        if(status == BuildingStatus.ADD_STATUS || status == BuildingStatus.BROKEN_STATUS ||
            (building != null && building.getTracker().getLevel() <= 0)) {
            animatedImage.a(false);
            return false;
        } else {
            animatedImage.a(true);
            return true;
        }
    }

    @Override
    public void actNormal(float delta) {
        // While active, the upgrade progress replaces the training timer, so the status actors get
        // false; otherwise the queue drives the timer and statusImage is advanced.
        if(active) {
            refreshUpgrade();
            statusActor.a(false);
            statusImage.a(false);
        } else {
            pushProduction();
            updateTimer();
            statusImage.a(delta);
        }

        // Runs every normal-mode frame, which also refreshes the hint labels through
        // isDisplayAllowed.
        updateGlow();

        container.a(delta);
        overlay.a(delta);
        for(int i=0; i<flashers.length; i++) {
            flashers[i].a(delta);
        }
        for(int i=0; i<particleActors.length; i++) {
            particleActors[i].a(delta);
        }
        if(shouldAnimate()) {
            updateAnimation(delta);
        }
    }

    @Override
    public void actIdle(float delta) {
        // Idle and battle frames skip the queue and timer logic and set the overlay colour's alpha
        // to zero on every frame.
        overlay.b(1.0f, 1.0f, 1.0f, 0.0f);

        container.a(delta);
        overlay.a(delta);
        for(int i=0; i<flashers.length; i++) {
            flashers[i].a(delta);
        }
        for(int i=0; i<particleActors.length; i++) {
            particleActors[i].a(delta);
        }
        if(shouldAnimate()) {
            updateAnimation(delta);
        }
    }

    @Override
    public void actBattle(float delta) {
        // Only battle mode advances the base class and the shadow before the shared actor updates.
        super.a(delta);
        shadow.a(delta);

        overlay.b(1.0f, 1.0f, 1.0f, 0.0f);

        container.a(delta);
        overlay.a(delta);
        for(int i=0; i<flashers.length; i++) {
            flashers[i].a(delta);
        }
        for(int i=0; i<particleActors.length; i++) {
            particleActors[i].a(delta);
        }
        if(shouldAnimate()) {
            updateAnimation(delta);
        }
    }

    /**
     * Loops the animation by hand: with 8 key frames the timer wraps once it reaches 8 × 0.15 =
     * 1.2 s, matching the 0.15 s frame time given in startAnimation.
     */
    public void updateAnimation(float delta) {
        animTimer += delta;
        final int n = animation.getKeyFrameCount();
        k s = (k) animation.getKeyFrame(animTimer);
        animatedImage.setRegion(s);
        if(animTimer >= n * 0.15f) {
            animTimer = 0;
        }
    }

    /**
     * Call after bind(): applyBarracksTexture and layoutStatus read the building, layoutStatus
     * calls onLevelChanged, which needs the frame arrays stored first, and updateStatusSprite and
     * startAnimation likewise need their arrays, so the order here matters.
     */
    public void setupSprites(p flashFront, p flashBack, k[] levelSprites, p progressBar, p progressRight, p progressLeft, p textureBorder, k[] statusFrames, k[] animationFrames, p[] troopIcons, k clockIcon, k countBack, p productionBack, p pulseFront, p productionFront, p iconBaseSprite, p iconSprite) {
        applyBarracksTexture();
        setSpriteFrames(levelSprites, statusFrames, animationFrames);
        setBaseSize(flashFront);
        setOutlineBounds(14.0f, 16.0f, 100.0f, 71.0f);
        setTextures(flashFront, flashBack, progressBar, progressLeft, textureBorder, productionBack, pulseFront, productionFront, iconBaseSprite);
        layoutParticles(clockIcon, countBack, 0.0f, 0.0f);
        layoutStatus(progressLeft, progressRight, troopIcons);
        updateStatusSprite();
        startAnimation();
        setIcon(iconSprite);
        resetBounds();
        updateTint();
    }

    public void applyBarracksTexture() {
        if(building.getType() == BuildingType.Barracks) {
            setLoot(TextManager.barracksName);
        }
    }

    public void setSpriteFrames(k[] anchorSprites, k[] statusSprites, k[] animationFrames) {
        levelSprites = anchorSprites;
        this.statusSprites = statusSprites;
        this.animationFrames = animationFrames;
    }

    /**
     * A null sprite leaves baseWidth and baseHeight at their previous values, which is zero on a
     * fresh view.
     */
    public void setBaseSize(p s) {
        if(s != null) {
            baseWidth = s.s();
            baseHeight = s.t();
        }
    }

    /**
     * All flashers share one spot, (70.9575, 50.202) shifted by the sprite's half s()/t() and by
     * x, y; the particle actors are spread along x at (i + 1.25) × 23.6525, for example 29.57 for
     * i = 0 up to 100.52 for i = 3, before the same half-size shift.
     */
    public void layoutParticles(k front, k back, float x, float y) {
        int n = flashers.length;
        for(int i=0; i<n; i++) {
            drawFrame(flashers[i], front, 0, 0, 0.5f, 0.5f);
            float ox = front.s() * 0.5f;
            float oy = front.t() * 0.5f;
            flashers[i].e(ox, oy);
            flashers[i].a(70.957504f - ox + x, 50.201996f - oy + y);
            flashers[i].b(1.0f, 1.0f, 1.0f, 0.0f);
            flashers[i].a(true);
        }
        n = particleActors.length;
        for(int i=0; i<n; i++) {
            drawSprite(particleActors[i], back, 0, 0, 0.5f, 0.5f);
            float ox = back.s() * 0.5f;
            float oy = back.t() * 0.5f;
            particleActors[i].e(ox, oy);
            // The computed spot is also stored in particlePositions, because createParticleAction
            // jitters around it later.
            particlePositions[i].g = (i+1.25f) * 23.6525f - ox;
            particlePositions[i].h = 50.201996f - oy;
            particleActors[i].a(particlePositions[i].g, particlePositions[i].h);
            particleActors[i].b(1.0f, 1.0f, 1.0f, 0.0f);
            particleActors[i].a(true);
        }
    }

    /**
     * maxWidth scales the building state's width by 47.305, so a width of 3 gives 141.915, the
     * same span given to progressActor when it is first created.
     */
    public void layoutStatus(p progressLeft, p progressRight, p[] troopIcons) {
        onLevelChanged(building.getTracker().getLevel());
        float maxWidth = getBuilding().getState().getWidth() * 47.305f;
        WidgetFactory.setCenterAlignment(progressActor);
        progressActor.a(TimeFormat.formatDuration(0L, true));
        progressActor.g(maxWidth);

        // The troop icon is only laid out when the first entry exists; later updates swap its
        // texture in updateTroopIcon.
        if(troopIcons != null && troopIcons.length > 0 && troopIcons[0] != null) {
            drawSprite(troopIcon, troopIcons[0], 0, 0, 0.5f, 0.5f);
            troopIcon.c(35.0f, 35.0f);
            troopIcon.g(35.0f, 35.0f);
            troopIcon.a(-10.0f, -4.0f);
        }

        barWidth = (maxWidth - progressLeft.s()) * 0.5f;

        drawSprite(barBackground, progressLeft, barWidth + 4.0f, 5.0f, 0.5f, 0.5f);
        // tempSprite starts as a copy of progressRight; updateTimerProgress later narrows its
        // region to show progress.
        tempSprite.a(progressRight);
        drawSprite(barFill, tempSprite, barWidth + 4.0f, 5.0f, 0.5f, 0.5f);

        progressSpan = GameResources.progressYellowU2 - GameResources.progressYellowU;
        statusActor.a(false);
    }

    public void updateStatusSprite() {
        // Needs at least one status frame; the status image is then placed at levelImage's current
        // j()/k() so both stay aligned.
        if(statusSprites != null && statusSprites.length > 0 && statusSprites[0] != null) {
            drawFrame(statusImage, statusSprites[0], 0, 0, 0.5f, 0.5f);
            statusImage.b(1.0f, 1.0f, 1.0f, 0.0f);
            chooseStatusSprite();
            statusImage.a(levelImage.j(), levelImage.k());
        }
    }

    public void startAnimation() {
        animation.setKeyFrames(0.15f, animationFrames);
        animation.setPlayMode(2);
    }

    public void setIcon(p s) {
        drawSprite(iconBase, s, 0, 0, 0.5f, 0.5f);
        overlay.b(1.0f, 1.0f, 1.0f, 0.0f);
        overlay.a(iconX, iconY);
    }

    /**
     * Takes the larger of the base sprite and the level sprite plus its anchor; for example, a
     * level sprite of s() 90 with anchorX 11 yields 101 unless baseWidth is larger.
     */
    public void updateSize() {
        setSize(Math.max(baseWidth, spriteWidth + anchorX), Math.max(baseHeight, spriteHeight + anchorY));
    }

    public void resetBounds() {
        setRotation(100.0f);
        setGlowRotation(80.0f);
        setTimerValue(124.0f);
        setShadowRotation(124.0f);
        setBadgePosition(9.0f, 8.0f);
    }

    /**
     * ADD_SERVER wraps an existing model, and ADD_SHOP creates a fresh one and marks the view as a
     * shop preview; any other value leaves building as it was, so it must already be set before
     * setData is called.
     */
    public void bind(AddMenuType addType, TileHolder tile, BuildingType type) {
        if(addType == AddMenuType.ADD_SERVER) {
            building = (Barracks) tile;
        } else if(addType == AddMenuType.ADD_SHOP) {
            status = BuildingStatus.ADD_STATUS;
            building = BuildingFactory.createBarracks(type);
        }
        building.setData(this);
        // Subscribing here pairs with detach() in onResetHook, so each bound model receives this
        // view as a listener exactly once.
        subscribe();
        applyBuildingType(type);
    }

    public void applyBuildingType(BuildingType type) {
        if(type == BuildingType.Barracks) {
            anchorX = 11;
            anchorY = 12;
            defaultX = 27;
            defaultY = 20;
            iconX = 26;
            iconY = 90;
        }
    }

    /**
     * The boost is started locally first, and then a command with the building id is queued for
     * the game, so both sides agree the production began.
     */
    public void startProduction() {
        if(building != null) {
            productionState = building.getSide();
            productionState.start();
            game.addBuildingAction(CommandFactory.startResearch(game.getGameState().getMainScene(), building.getId()));
        }
    }

    public com.badlogic.gdx.f.a.a.k createPulseAction() {
        com.badlogic.gdx.f.a.a.f moveUp = a_2.b(0.0f, 1.0f, 0.1f);
        com.badlogic.gdx.f.a.a.f moveDown = a_2.b(0.0f, -1.0f, 0.020000001f);

        com.badlogic.gdx.f.a.a.n inflate = a_2.c(1.02f, 1.02f, 0.1f);
        com.badlogic.gdx.f.a.a.n back = a_2.c(1.02f, 1.0f, 0.05f);
        com.badlogic.gdx.f.a.a.n scaleOut = a_2.c(1.0f, 1.0f, 0.07f);

        // The composed action has a() called on it before it is returned, and the caller then
        // attaches it to the container in startParticles.
        com.badlogic.gdx.f.a.a.k pulse = a_2.b(a_2.a(a_2.d(1.8f), a_2.b(a_2.a(inflate, back), a_2.a(moveUp, moveDown, scaleOut))));
        pulse.a();
        return pulse;
    }

    public com.badlogic.gdx.f.a.a.o createParticleAction(int i) {
        // Each particle gets a staggered start value of i × 2.5 + 1 plus up to 1 extra, so
        // particle 2 starts between 6.0 and 7.0, and its x and y are moved by up to ±10 from its
        // stored position.
        final float t = i * 2.5f + 1.0f + 1.0f * (float) Math.random();
        final float x = particlePositions[i].g + 20 * ((float) Math.random() - 0.5f);
        final float y = particlePositions[i].h + 20 * ((float) Math.random() - 0.5f);
        com.badlogic.gdx.f.a.a.d delay = a_2.d(t);
        com.badlogic.gdx.f.a.a.g gui = a_2.a(x, y);
        com.badlogic.gdx.f.a.a.n gs = a_2.b(1.5f, 1.5f);
        com.badlogic.gdx.f.a.a.b_2 show = a_2.a(1.0f);
        com.badlogic.gdx.f.a.a.f flyup = a_2.b(0.0f, 65.0f, 6.0f);
        com.badlogic.gdx.f.a.a.b_2 dim = a_2.d(1.0f, 4.5f);
        com.badlogic.gdx.f.a.a.b_2 hide = a_2.d(0.0f, 1.5f);
        com.badlogic.gdx.f.a.a.n scale = a_2.c(1.0f, 1.0f, 6.0f);
        com.badlogic.gdx.f.a.a.o action = a_2.a(a_2.b(a_2.a(delay, a_2.b(gui, gs, show),
            a_2.b(flyup, a_2.a(dim, hide), scale))));
        action.a();
        return action;
    }

    public com.badlogic.gdx.f.a.a.k createFadeAction() {
        return a_2.b(a_2.a(a_2.d(0.8f, 0.8f), a_2.d(1.0f, 0.8f)));
    }

    @Override
    public void drawBody(h batch, float parentAlpha) {
        // Nothing is drawn for a broken building; the flashers are drawn before the container and
        // the particles after it, and both only while the boost reports it has started.
        if(status != BuildingStatus.BROKEN_STATUS) {
            float x = j();
            float y = k();
            boolean productionOngoing = building.getSide().isStarted();
            if(productionOngoing) {
                for(int i=0; i<flashers.length; i++) {
                    drawActorAt(batch, parentAlpha, flashers[i], x, y);
                }
            }
            drawActorAt(batch, parentAlpha, container, x, y);
            if(productionOngoing) {
                for(int i=0; i<particleActors.length; i++) {
                    drawActorAt(batch, parentAlpha, particleActors[i], x, y);
                }
            }
            if(active) {
                drawActorAt(batch, parentAlpha, badgeSprite, x, y);
            }
        }
    }

    @Override
    public void drawSelectionGlow(h batch, float parentAlpha) {
        super.drawSelectionGlow(batch, parentAlpha);
        // Overlay and status children are drawn relative to the view's j()/k() plus their group's
        // own j()/k(), with parentAlpha scaled by the group's t().a.
        float x = j() + overlay.j();
        float y = k() + overlay.k();
        float a = overlay.t().a;
        drawActorAt(batch, a * parentAlpha, iconBase, x, y);

        x = j() + statusActor.j();
        y = k() + statusActor.k();
        a = statusActor.t().a;
        // The status group's i() value is copied onto the bar and troop icon, so those three
        // follow the group that updateTimer toggles.
        boolean showTimer = statusActor.i();
        barBackground.a(showTimer);
        barFill.a(showTimer);
        troopIcon.a(showTimer);

        drawActorAt(batch, a * parentAlpha, barBackground, x, y);
        drawActorAt(batch, a * parentAlpha, barFill, x, y);
        drawActorAt(batch, a * parentAlpha, troopIcon, x, y);
    }

    @Override
    public void drawGlow(h batch, float parentAlpha) {
        super.drawGlow(batch, parentAlpha);

        float x = j() + overlay.j();
        float y = k() + overlay.k();
        float a = overlay.t().a;
        drawActorAt(batch, a * parentAlpha, leftLabel, x, y);
        drawActorAt(batch, a * parentAlpha, rightLabel, x, y);

        x = j() + statusActor.j();
        y = k() + statusActor.k();
        a = statusActor.t().a;
        // The timer text follows the same status-group value as the bar in drawSelectionGlow.
        boolean showTimer = statusActor.i();
        progressActor.a(showTimer);

        drawActorAt(batch, a * parentAlpha, progressActor, x, y);
    }

    /**
     * Queues a fade only when the combined condition changes, using glowShown as the memory;
     * calling it every frame therefore adds at most one action per transition.
     */
    public void updateGlow() {
        if(isDisplayAllowed() && isActiveState()) {
            if(!glowShown) {
                glowShown = true;
                overlay.a(createFadeIn());
            }
        } else {
            if(glowShown) {
                glowShown = false;
                overlay.a(createFadeOut());
            }
        }
    }

    public boolean isActiveState() {
        // The overlay is only wanted while VillageEditor.placementValid is false.
        return !VillageEditor.placementValid;
    }

    public boolean isDisplayAllowed() {
        // Besides returning a result, this call refreshes the hint labels through updateFlags each
        // time it runs.
        com.zenvonia.clashofclans.game.training.Barracks queue = building.getBarracks();
        // Army camps without free space: the queue cannot hand over its troops.
        boolean queueFree = (village.getTroopCapacity().getFreeSpace() <= 0);
        boolean completed = queue.isFinished();
        int queueCount = queue.getQueueSize();
        // Counts as busy when the queue has entries that are not finished, or when the queue is
        // empty and queueFree is true; for example, an empty queue with free camp space is not
        // busy, so the overlay may show.
        boolean productionOngoing = (queueCount > 0 && !completed) || (queueCount <= 0 && queueFree);
        updateFlags(queue, queueFree, queueCount);
        return !productionOngoing && status != BuildingStatus.ADD_STATUS && status != BuildingStatus.BROKEN_STATUS &&
            status != BuildingStatus.EDIT_STATUS && !active;
    }

    /**
     * leftLabel (train hint) gets true only when queueFree is false and the queue is empty; both
     * other cases give true to rightLabel (busy hint) instead.
     */
    public void updateFlags(com.zenvonia.clashofclans.game.training.Barracks queue, boolean queueFree, int queueCount) {
        if(queueFree) {
            leftLabel.a(false);
            rightLabel.a(true);
        } else if(queueCount <= 0) {
            leftLabel.a(true);
            rightLabel.a(false);
        } else {
            leftLabel.a(false);
            rightLabel.a(true);
        }
    }

    /**
     * Updates the presenter's count text only while a boostable boost is running; with no
     * presenter or no building, nothing happens.
     */
    public void pushProduction() {
        if(presenter != null && building != null) {
            productionState = building.getSide();
            if(productionState.isBoostable()) {
                if(productionState.isStarted()) {
                    presenter.setCountText(TimeFormat.formatDuration(productionState.getTimer().getRemaining(), true));
                }
            }
        }
    }

    /**
     * Switches the timer on while the queue holds unfinished entries, and off otherwise; effectsOn
     * makes startGlow and stopGlow fire only on the change, not every frame.
     */
    public void updateTimer() {
        com.zenvonia.clashofclans.game.training.Barracks queue = building.getBarracks();
        int count = queue.getQueueSize();
        if(count > 0 && !queue.isFinished()) {
            statusImage.a(true);
            statusActor.a(true);
            updateTimerProgress(queue);
            updateTroopIcon(queue, count);
            setExpandedSize();
            if(!effectsOn) {
                startGlow();
            }
            effectsOn = true;
        } else {
            statusImage.a(false);
            statusActor.a(false);
            resetProgress();
            if(effectsOn) {
                stopGlow();
            }
            effectsOn = false;
        }
    }

    public void resetProgress() {
        setRotation(100.0f);
    }

    public void updateTimerProgress(com.zenvonia.clashofclans.game.training.Barracks queue) {
        TimeProgress progress = queue.getProgress();
        progressActor.a(TimeFormat.formatDuration(progress.getRemaining(), true));
        // For example, 30 elapsed out of 120 gives 0.25, so the right edge sits a quarter of
        // progressSpan past progressYellowU; any overshoot is clamped to progressYellowU2.
        float fraction = (float) progress.getElapsed() / progress.getDuration();
        float u = GameResources.progressYellowU;
        // the fill region's right edge moves along the texture with the progress
        float x = fraction * progressSpan + u;
        if(x >= GameResources.progressYellowU2) {
            x = GameResources.progressYellowU2;
        }

        // The fill is rebuilt from the scratch sprite each frame, and barFill.q receives the new
        // sprite's s() so the actor matches the narrowed region.
        tempSprite.c(GameResources.progressYellowU, GameResources.progressYellowV, x, GameResources.progressYellowV2);
        drawSprite(barFill, tempSprite, barWidth + 4.0f, 5.0f, 0.5f, 0.5f);
        barFill.q(tempSprite.s());
    }

    public void updateTroopIcon(com.zenvonia.clashofclans.game.training.Barracks queue, int count) {
        // The icon always reflects the first queued troop; when the view root has no icon for that
        // type, the previous texture stays.
        TroopType type = queue.getUnitAt(0);
        p icon = game.getViewRoot().getTroopIcon(type);
        if(icon != null) {
            troopIcon.setTexture(icon);
        }
    }

    public void refreshUpgrade() {
        // Stores the model's upgrade in the inherited effectsView before the base class reads it.
        effectsView = building.getUpgrade();
        super.updateUpgradeProgress(effectsView);
    }

    public void chooseStatusSprite() {
        final BuildingType type = building.getType();
        final int level = building.getTracker().getLevel();
        if(type == BuildingType.Barracks) {
            // Levels 0 to 8 use the first status frame and higher levels the second; if the chosen
            // frame is missing, the region is left unchanged.
            if((level >= 0 && level <= 8) && (statusSprites != null && statusSprites.length > 0 && statusSprites[0] != null)) {
                statusImage.setRegion(statusSprites[0]);
            } else if(statusSprites != null && statusSprites.length > 1 && statusSprites[1] != null) {
                statusImage.setRegion(statusSprites[1]);
            }
        }
    }

    @Override
    public void onResetHook() {
        // A running boost is stopped and a cancel command queued before the upgrade is reset, so
        // the game never keeps a boost for a building that is being removed.
        if(building.getSide().isStarted()) {
            building.getSide().stop();
            game.addBuildingAction(CommandFactory.cancelResearch(game.getGameState().getMainScene(), building.getId()));
        }
        building.getUpgrade().reset();
        // Unsubscribing comes before the editor removes the barracks, so no listener callback
        // reaches a view that is being discarded.
        detach();
        game.getScreenManager().getVillageEditor().getController().removeBarracks(this);
        game.refreshGuide();
    }

    @Override
    public void showUpgrade(boolean visible) {
        super.showUpgrade(visible);
        if(glow != null) {
            glow.a(true);
        }
        // The larger 150/124 values apply only in the normal village; other modes keep what the
        // base class set.
        if(villageType == UpdateMode.Normal) {
            setRotation(150.0f);
            setGlowRotation(124.0f);
        }
    }

    public void setExpandedSize() {
        setRotation(150.0f);
        setGlowRotation(124.0f);
    }

    @Override
    public void afterUpgrade() {
        if(levelImage != null) {
            levelImage.a(anchorX, anchorY);
        }
    }

    @Override
    public void onLevelChanged(int level) {
        // A shop preview always shows levelSprites[1], whatever level is passed, and places it as
        // if it were level 1.
        if(status == BuildingStatus.ADD_STATUS && (levelSprites != null && levelSprites.length > 1 && levelSprites[1] != null)) {
            k lastLevelSprite = levelSprites[1];
            drawFrame(levelImage, lastLevelSprite, anchorX, anchorY, 0.5f, 0.5f);
            spriteWidth = lastLevelSprite.s();
            spriteHeight = lastLevelSprite.t();
            updateSize();
            placeSprite(1);
        } else {
            // The animation offset's second value grows with level (12 for levels 1–2, 13 for 3–5,
            // 13.6 for 6, 14 for 7–9, 16 otherwise), while low quality always uses 12.
            if(game.getQuality() != GraphicsQuality.LOW_QUALITY) {
                if(level >= 1 && level <= 2) {
                    animatedImage.a(11.0f, 12.0f);
                } else if(level >= 3 && level <= 5) {
                    animatedImage.a(11.0f, 13.0f);
                } else if(level == 6) {
                    animatedImage.a(11.0f, 13.6f);
                } else if(level >= 7 && level <= 9) {
                    animatedImage.a(11.0f, 14.0f);
                } else {
                    animatedImage.a(11.0f, 16.0f);
                }
            } else {
                animatedImage.a(11.0f, 12.0f);
            }

            // The size and sprite are only updated when the level indexes a present sprite;
            // placeSprite still runs, so the position follows the level even when the sprite is
            // missing.
            if(levelImage != null && levelSprites != null && level < levelSprites.length && levelSprites[level] != null) {
                if(level >= 0) {
                    k levelSprite = levelSprites[level];
                    spriteWidth = levelSprite.s();
                    spriteHeight = levelSprite.t();
                    drawFrame(levelImage, levelSprite, anchorX, anchorY, 0.5f, 0.5f);
                }
                updateSize();
            }
            placeSprite(level);
        }
    }

    /**
     * Above level 0 the sprite sits at the anchor; at level 0 or below it uses the default spot.
     * The status image is then copied to the same place.
     */
    public void placeSprite(int level) {
        if(level > 0) {
            levelImage.a(anchorX, anchorY);
        } else {
            levelImage.a(defaultX, defaultY);
        }
        statusImage.a(levelImage.j(), levelImage.k());
    }

    @Override
    public int getLevel() {
        return building.getTracker().getLevel();
    }

    public void applyCurrentLevel() {
        // Levels outside the range of SpriteNames.barracksLevelFrames are ignored, so the previous
        // sprite stays.
        int level = building.getTracker().getLevel();
        if(level < SpriteNames.barracksLevelFrames.length) {
            onLevelChanged(level);
        }
    }

    @Override
    public boolean finishUpgrade() {
        // Sets the compact 100/80 values before delegating, undoing the larger values used while
        // upgrading or training.
        setRotation(100.0f);
        setGlowRotation(80.0f);
        return super.finishUpgrade();
    }

    @Override
    public void onUpgradeStarted(BuildingUpgrade upgrade) {
        showUpgrade(false);
    }

    /**
     * After the base completion handling, the level sprite, layout offsets and status frame are
     * re-applied in order, and then the barracks is registered with the editor; in the barracks
     * tutorial phase the camera is also focused on it.
     */
    @Override
    public void onUpgradeCompleted(BuildingUpgrade upgrade) {
        super.onUpgradeComplete(upgrade, true, true);
        applyCurrentLevel();
        setRotation(100.0f);
        setGlowRotation(80.0f);
        applyBuildingType(building.getType());
        placeSprite(building.getTracker().getLevel());
        chooseStatusSprite();
        game.getScreenManager().getVillageEditor().getController().addBarracks(this);
        game.refreshGuide();

        if(game.isGuideMode() && game.getGuidePhase() == TutorialPhase.BARRACK_ADD) {
            focusOnTile();
        }
    }

    @Override
    public void onUpgradeCancelled(BuildingUpgrade upgrade) {
    }

    @Override
    public void onUpgradeStarted(Boost boost) {
        startParticles();
        setDefaultFlag();
        SoundEffects.playSound1(config.boostSound);
    }

    public void setDefaultFlag() {
        setStatusTexture(config.boostFlag);
    }

    @Override
    public void onUpgradeCompleted(Boost boost) {
        refreshButtons();
        updateTint();
        stopParticles();
        pulseParticles();
    }

    @Override
    public void onUpgradeCancelled(Boost boost) {
        stopParticles();
        pulseParticles();
    }

    @Override
    public void onStorageChanged(ResourceStorage storage) {
        updateStorageBar(storage);
        triggerAlarm();
    }

    @Override
    public void onStorageRemoved(ResourceStorage storage) {
        super.destroy(true);
        levelImage.setRegion((k) null);
        animatedImage.setRegion((k) null);
        int n = flashers.length;
        for(int i=0; i<n; i++) {
            flashers[i].a(false);
        }
        n = particleActors.length;
        for(int i=0; i<n; i++) {
            particleActors[i].a(false);
        }
    }

    /**
     * Registers with all three model sources; detach() must remove the same three.
     */
    public void subscribe() {
        building.getUpgrade().addListener(this);
        building.getSide().addListener(this);
        building.getStorage().addListener(this);
    }

    public void detach() {
        building.getUpgrade().removeListener(this);
        building.getSide().removeListener(this);
        building.getStorage().removeListener(this);
    }

    @Override
    public void enterEditMode(FourRegionActor a, StatusBanner b) {
        super.enterEditMode(a, b);
        super.startHighlight(container);
        SoundEffects.playSound1(config.dragSound);
    }

    @Override
    public void exitEditMode(FourRegionActor a, StatusBanner b) {
        super.exitEditMode(a, b);
        super.stopHighlight(container);
    }

    public void startParticles() {
        if(container != null) {
            particleEffect = createPulseAction();
            container.a(particleEffect);
            container.b(true);
        }

        int n = flashers.length;
        for(int i=0; i<n; i++) {
            // Offsets are spread by index, 0.7 + 1.3 × i / n, so with four flashers they are 0.7,
            // 1.025, 1.35 and 1.675, which staggers the pulses.
            flashers[i].setOffset(0.7f + 1.3f * i/(float) n);
            flashers[i].setLowThreshold(0.7f);
            flashers[i].setCycleLength(2.0f);
            flashers[i].setMidpoint(1.2f);
            flashers[i].a(true);
        }

        n = particleActors.length;
        for(int i=0; i<n; i++) {
            // A fresh action is created on each start, so the jittered positions and delays differ
            // from one boost to the next.
            particleActions[i] = createParticleAction(i);
            particleActors[i].a(particleActions[i]);
        }
    }

    public void stopParticles() {
        // Removes the exact action objects stored by startParticles and then nulls them; it is
        // also called from update() when no boost may be running.
        container.b(particleEffect);
        container.b(false);
        container.e();
        particleEffect = null;
        int n = particleActions.length;
        for(int i=0; i<n; i++) {
            particleActors[i].b(particleActions[i]);
            particleActors[i].e();
            particleActions[i] = null;
        }
    }

    public void pulseParticles() {
        for(int i=0; i<particleActions.length; i++) {
            particleActors[i].a(a_2.b(0.1f));
        }
    }

    public void clearParticles() {
        int n = particleActions.length;
        for(int i=0; i<n; i++) {
            particleActors[i].e();
        }
    }

    public void startGlow() {
        // The colour is set before the fade action is attached; stopGlow removes that same stored
        // action and sets alpha 0.
        statusImage.b(1.0f, 1.0f, 1.0f, 0.8f);
        fadeAction = createFadeAction();
        statusImage.a(fadeAction);
    }

    public void stopGlow() {
        statusImage.b(fadeAction);
        statusImage.b(1.0f, 1.0f, 1.0f, 0.0f);
        fadeAction = null;
    }

    @Override
    public void onAttach(ActorGroup pd, TextureImage b, TextureImage m) {
        int level = building.getTracker().getLevel();
        BuildingType type = building.getType();
        if( level < 0 || levelSprites == null || level >= levelSprites.length || levelSprites[level] == null) {
            return;
        }
        k anchor = levelSprites[level];
        drawFrame(b, anchor, 0, 44, 0.5f, 0.5f);
        m.setRegion((k) null);
        if(type == BuildingType.Barracks) {
            pd.c(anchor.s() + 16.0f, anchor.t() + 10.0f);
        }
    }

    @Override
    public void onDetach(ActorGroup pd, TextureImage b, TextureImage m) {
        // Uses the next level's sprite, so at the top level the bounds check returns early and
        // nothing is changed.
        int level = building.getTracker().getLevel() + 1;
        BuildingType type = building.getType();
        if( level < 0 || levelSprites == null || level >= levelSprites.length || levelSprites[level] == null) {
            return;
        }
        k anchor = levelSprites[level];
        drawFrame(b, anchor, 0, 44, 0.5f, 0.5f);
        m.setRegion((k) null);
        if(type == BuildingType.Barracks) {
            pd.c(anchor.s() + 16.0f, anchor.t() + 10.0f);
        }
    }

    @Override
    public void update() {
        // Clears the flags, highlight, particles, overlay and status glow in sequence so that the
        // next frame starts from an empty state.
        super.update();
        resetFlags();
        clearOverlay();
        stopAll();
        hideOverlay();
        stopStatus();
    }

    public void resetFlags() {
        effectsOn = false;
        glowShown = false;
        animTimer = 0;
    }

    public void clearOverlay() {
        super.stopHighlight(container);
        container.e();
    }

    public void stopAll() {
        stopParticles();
        clearParticles();
    }

    public void hideOverlay() {
        overlay.e();
    }

    public void stopStatus() {
        stopGlow();
        statusImage.e();
    }

    @Override
    public void refreshActive() {
        super.refreshActive();
        // Restarts the particles if a boost is still running and sets the overlay alpha straight
        // to 1 or 0 without a fade, keeping glowShown in line with that choice.
        if(building != null && building.getSide().isStarted()) {
            startParticles();
        }
        if(isDisplayAllowed() && isActiveState()) {
            glowShown = true;
            overlay.b(1.0f, 1.0f, 1.0f, 1.0f);
        } else {
            glowShown = false;
            overlay.b(1.0f, 1.0f, 1.0f, 0.0f);
        }
    }

    public Barracks getBuilding() {
        return building;
    }

    @Override
    public BuildingType getType() {
        return BuildingType.Barracks;
    }

    /**
     * Sets the status group's f() value; resetBounds passes 124.
     */
    public void setTimerValue(float value) {
        statusActor.f(value);
    }

    public void setBarracksPresenter(CountIcon presenter) {
        this.presenter = presenter;
    }
}

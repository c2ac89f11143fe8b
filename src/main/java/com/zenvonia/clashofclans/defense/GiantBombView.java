package com.zenvonia.clashofclans.defense;

import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.actor.ActorRole;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.trap.Trap;
import com.zenvonia.clashofclans.trap.TrapFactory;
import com.zenvonia.clashofclans.trap.TrapListener;
import com.zenvonia.clashofclans.trap.TrapType;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

import java.util.List;

/**
 * View for a giant bomb trap: a single sprite that switches to its triggered frame, and leaves the
 * world when the bomb goes off or its entity is removed.
 */
public class GiantBombView extends AbstractBuildingView implements Updatable, EntityListener, TrapListener {
    public static AnchorCorner anchor = AnchorCorner.RIGHT_BOTTOM;
    private com.badlogic.gdx.graphics.g2d.k[] trapFrames;
    private TextureImage trapSprite;
    private Trap trap;

    public GiantBombView() {
        super(BuildingType.GiantBomb.getWidth());
        unitCategory = com.badlogic.gdx.f.a.d.Traps;
        colorYellow = GameResources.getColor(unitCategory);
        initOutline();
        initComponents();
        type = TrapKind.GIANTBOAM;
        detectionRing = true;

    }

    public void initComponents() {
        trapSprite = new TextureImage();
    }

    @Override
    public void advance(float f) {
        tick(f);
        trapSprite.act(f);
    }

    @Override
    public void advanceIdle(float f) {
        tick(f);
        trapSprite.act(f);
    }

    @Override
    public void updateAll(float f) {
        trapSprite.act(f);
    }

    public void setupSprites(com.badlogic.gdx.graphics.g2d.p sprite, com.badlogic.gdx.graphics.g2d.k[] frames,
                             com.badlogic.gdx.graphics.g2d.p outline) {
        initFrameAnimator(TextManager.GIANT_BOMB);
        setBounds(28.0F, 23.0F, 30.0F, 21.0F);
        initParts(null, sprite, null, null, null, null, null, null, null);
        // The outline is scaled from the trap's radius. For example, a radius of 300 gives 300 /
        // 100 * 0.75 = 2.25. The trap must already be attached here.
        int size = this.trap.getFootprint().getSize();
        setPixelSize(outline, size, size, trap.getAttributes().getRadius() / 100.0F * 0.75F);
        setFrames(frames);
        updateBounds(frames);
        setupTrap();
        applyOrigins();
        resetAnimation();
    }

    public void setFrames(com.badlogic.gdx.graphics.g2d.k[] frames) {
        this.trapFrames = frames;
        if (frames != null && frames.length > 0 && frames[0] != null) {
            drawFrame(this.trapSprite, frames[0], 0.0F, 0.0F, 0.5F, 0.5F);
            this.trapSprite.setPosition(27.0F, 20.0F);
            this.trapSprite.setOrigin(frames[0].s() * 0.5F, frames[0].t() * 0.5F);
        }
    }

    public void updateBounds(com.badlogic.gdx.graphics.g2d.k[] frames) {
        float frameWidth = 0.0F;
        float frameHeight = 0.0F;
        // This reads frames[0] without a null check on the array, so frames must not be null. The
        // size never drops below 94.61 on either axis.
        if (frames[0] != null) {
            frameWidth = frames[0].e;
            frameHeight = frames[0].f;
        }
        this.setSize(Math.max(94.61F, frameWidth), Math.max(94.61F, frameHeight));
    }

    public void applyOrigins() {
        setDefaultBounds(50.0F);
        setOriginY(60.0F);
    }

    /**
     * The trap must be set by one of these branches before setView; any other menu type leaves the
     * previous trap in place.
     */
    public void attachBuilding(AddMenuType addMenuType, TileHolder trap) {
        if (addMenuType == AddMenuType.ADD_SERVER)
            this.trap = (Trap) trap;
        else if (addMenuType == AddMenuType.ADD_SHOP) {
            status = BuildingStatus.ADD_STATUS;
            this.trap = TrapFactory.create(TrapType.GiantBomb);
        }
        this.trap.setView((Object) this);
        addTrapListeners();
    }

    @Override
    public void drawBody(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
        drawSprite(batch, parentAlpha, this.trapSprite, getDrawX(), getDrawY());
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onUpgradeVisuals() {
        TileHolder building = getVillageObject();
        float centerX = building.getCenterX();
        float centerY = building.getCenterY();
        EffectSpawner.getInstance().spawnDust(centerX, centerY, -15.0F, 0.5F, 1.5F, 1.0F, 2.0F, 0.4F, 0.6F, 5);
    }

    @Override
    public com.badlogic.gdx.utils.ap getLayer() {
        return layer;
    }

    public void addTrapListeners() {
        this.trap.addListener((TrapListener) this);
        this.trap.addListener((EntityListener) this);
    }

    @Override
    public void onResetHook() {
        this.trap.removeListener((TrapListener) this);
        this.trap.removeListener((EntityListener) this);
    }

    @Override
    public void onTrapTriggered(Trap trap) {
        // Triggering happens once: the broken flag guards against repeats. Frame 1, when present,
        // replaces the burst frame that was set just before.
        if (!isBroken()) {
            playBurstEffect(this.trap.getCenterX(), this.trap.getCenterY(), 1.5F, 1.5F, 4, 0.0F);
            this.trapSprite.setRegion(getFrameForBurst());
            if (this.trapFrames != null && this.trapFrames.length > 1 && this.trapFrames[1] != null)
                this.trapSprite.setRegion(this.trapFrames[1]);
            setBroken(true);
            SoundEffects.play(assets.trapTriggerSound);
        }
    }

    @Override
    public void onTrapHit(Trap trap, List<Drawable> targets) {
        float screenX = this.trap.getCenterX();
        float screenY = this.trap.getCenterY();
        float cx = IsoCoordinates.toScreenX(screenX, screenY);
        float cy = IsoCoordinates.toScreenY(screenX, screenY);
        EffectSpawner effects = EffectSpawner.getInstance();
        effects.spawnAnimation(assets.explosionAnimation, screenX, screenY, 0.0F, cx, cy, 2.0F, 0.08F, ActorRole.SKY_ROLE_BELLOW_LOW);
        // Extra particles are skipped on low graphics quality; the explosion animation and scorch
        // are always spawned.
        if (game.getQuality() != GraphicsQuality.LOW_QUALITY)
            effects.spawnParticles(1, screenX, screenY, 0.0F, 8, 1.0F, 1.2F, -50.0F, 50.0F, 2.0F, 2.5F, 2.0F, 2.5F, 1.5F, 0.0F, 1.0F);
        effects.spawnScorch(assets.explosionScorch, cx, cy, 2.2F, 8.0F);
        this.trapSprite.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
        // Unlinks the view from the trap and queues it for removal, so the exploded bomb stops
        // drawing.
        detach();
        if (effectGroup != null) {
            effectGroup.set(null, null);
        }
        SoundEffects.playExclusive(assets.giantBombExplosionSound);
    }

    public void detach() {
        if (this.trap != null)
            this.trap.setView((Object) null);
        // The view is queued rather than removed at once, so it is not taken out of the world in
        // the middle of a callback.
        game.getWorld().getRemovedObjects().add((Object) this);
    }

    @Override
    public void onEntityAdded(Entity entity) {
    }

    @Override
    public void onEntityRemoved(Entity entity) {
        game.getWorld().getRemovedObjects().add((Object) this);
    }

    @Override
    public void onAdded(FourRegionActor parent, StatusBanner statusBanner) {
        super.onAdded(parent, statusBanner);
        super.addChild(this.trapSprite);
        this.trapSprite.setPosition(27.0F, 20.0F);
        statusBanner.setLabelVisible(false);
        SoundEffects.play(assets.giantBombSound);
    }

    @Override
    public void onDeselect() {

    }

    @Override
    public void onRemoved(FourRegionActor parent, StatusBanner bannerStatus) {
        super.onRemoved(parent, bannerStatus);
        super.removeChild(this.trapSprite);
        this.trapSprite.setPosition(27.0F, 20.0F);
        bannerStatus.setLabelVisible(false);
    }

    @Override
    public void drawShadow(ActorGroup thId, TextureImage shSpr, TextureImage shBlk) {
        // Only the array is checked here; a null frames[0] would throw.
        if (this.trapFrames != null && this.trapFrames.length > 0) {
            drawFrame(shSpr, this.trapFrames[0], 0.0F, 68.0F, 0.5F, 0.5F);
            shBlk.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
            thId.setSize(this.trapFrames[0].s() + 4.0F, 20.0F + this.trapFrames[0].t());
        }
    }

    @Override
    public void drawGlow(ActorGroup thId, TextureImage glSpr, TextureImage glBlk) {

    }

    @Override
    public void update() {
        super.update();
        markDirty();
        resetSprite();
    }

    public void markDirty() {
        detectionRing = true;
    }

    public void resetSprite() {
        super.removeChild(this.trapSprite);
        this.trapSprite.clear();
        this.trapSprite.setPosition(27.0F, 20.0F);
    }

    @Override
    public TileHolder getVillageObject() {
        return this.trap;
    }

    @Override
    public BuildingType getType() {
        return BuildingType.GiantBomb;
    }

}

/*
 * Shows a Giant Bomb trap as one sprite, bound to a Trap model that `attachBuilding` takes from
 * the server or creates through `TrapFactory` in shop mode. `setupSprites` reads that trap's size
 * and range, so it must run after `attachBuilding`. When the trap triggers while the view is
 * hidden, flames play, frame 1 is shown and the view becomes visible. When the trap hits,
 * explosion effects spawn, the sprite and outline are cleared, and the view unlinks itself from
 * the trap and leaves the village editor. The edit-mode and update hooks keep the sprite at offset
 * (27, 20).
 */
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

public class GiantBombView extends AbstractBuildingView implements Updatable, EntityListener, TrapListener {
    public static AnchorCorner anchor = AnchorCorner.RIGHT_BOTTOM;
    /**
     * Frame 0 is the idle bomb and frame 1 the triggered one.
     */
    private com.badlogic.gdx.graphics.g2d.k[] trapFrames;
    private TextureImage trapSprite;
    private Trap trap;

    public GiantBombView() {
        super(BuildingType.GiantBomb.getWidth());
        unitCategory = com.badlogic.gdx.f.a.d.Traps;
        o_3 = GameResources.forCategory(unitCategory);
        initOutline();
        initComponents();
        info = com.zenvonia.clashofclans.defense.TrapType.GIANTBOAM;
        // `markDirty` sets this flag again on each `update`.
        flagged = true;

    }

    public void initComponents() {
        trapSprite = new TextureImage();
    }

    @Override
    public void actNormal(float f) {
        // Normal and idle modes also advance the effect; battle mode only runs the sprite.
        updateEffect(f);
        trapSprite.act(f);
    }

    @Override
    public void actIdle(float f) {
        updateEffect(f);
        trapSprite.act(f);
    }

    @Override
    public void actBattle(float f) {
        trapSprite.act(f);
    }

    public void setupSprites(com.badlogic.gdx.graphics.g2d.p sprite, com.badlogic.gdx.graphics.g2d.k[] frames,
                             com.badlogic.gdx.graphics.g2d.p outline) {
        setLoot(TextManager.GIANT_BOMB);
        setBounds(28.0F, 23.0F, 30.0F, 21.0F);
        // Only the sprite is given, in the second slot; every other texture slot is null.
        setTextures(null, sprite, null, null, null, null, null, null, null);
        // The outline is scaled from the trap's range. For example, a range of 300 gives 300 /
        // 100 * 0.75 = 2.25. The trap must already be attached here.
        int size = this.trap.getState().getWidth();
        // The trap's footprint width is used for both dimensions of the outline.
        placeFrontSprites(outline, size, size, trap.getTrapType().getRange() / 100.0F * 0.75F);
        setFrames(frames);
        updateBounds(frames);
        updateVisibility();
        applyOrigins();
        updateTint();
    }

    public void setFrames(com.badlogic.gdx.graphics.g2d.k[] frames) {
        this.trapFrames = frames;
        // The array is stored even when frame 0 is missing; in that case the sprite keeps its old
        // region, position and origin.
        if (frames != null && frames.length > 0 && frames[0] != null) {
            drawFrame(this.trapSprite, frames[0], 0.0F, 0.0F, 0.5F, 0.5F);
            // The sprite sits at (27, 20) with its origin at the centre of frame 0.
            this.trapSprite.setPosition(27.0F, 20.0F);
            this.trapSprite.setOrigin(frames[0].s() * 0.5F, frames[0].t() * 0.5F);
        }
    }

    public void updateBounds(com.badlogic.gdx.graphics.g2d.k[] frames) {
        float frameWidth = 0.0F;
        float frameHeight = 0.0F;
        if (frames[0] != null) {
            frameWidth = frames[0].e;
            frameHeight = frames[0].f;
        }
        // Each side is at least 94.61. For example, a frame measuring 120 by 80 gives a size of
        // 120 by 94.61.
        this.setSize(Math.max(94.61F, frameWidth), Math.max(94.61F, frameHeight));
    }

    public void applyOrigins() {
        setRotation(50.0F);
        setShadowRotation(60.0F);
    }

    public void attachBuilding(AddMenuType addMenuType, TileHolder trap) {
        // Any other menu type keeps the trap that is already set.
        if (addMenuType == AddMenuType.ADD_SERVER)
            this.trap = (Trap) trap;
        else if (addMenuType == AddMenuType.ADD_SHOP) {
            status = BuildingStatus.ADD_STATUS;
            this.trap = TrapFactory.create(TrapType.GiantBomb);
        }
        // This links the trap back to this view; the view then listens for both trap and entity
        // events.
        this.trap.setData((Object) this);
        addTrapListeners();
    }

    @Override
    public void drawBody(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
        drawActorAt(batch, parentAlpha, this.trapSprite, j(), k());
    }

    @Override
    public void refreshActive() {

    }

    @Override
    public void spawnSparkles() {
        TileHolder building = getVillageObject();
        float centerX = building.getGridX();
        float centerY = building.getGridY();
        // The ring orbit is centred on the trap's grid position.
        EffectSpawner.getInstance().spawnRingOrbit(centerX, centerY, -15.0F, 0.5F, 1.5F, 1.0F, 2.0F, 0.4F, 0.6F, 5);
    }

    @Override
    public com.badlogic.gdx.utils.ap createState() {
        return loot;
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
        // Triggering happens once: only a hidden bomb shows itself. Frame 1, when present, shows
        // the triggered bomb.
        if (!isVisible()) {
            // Flames spawn at the trap's grid position.
            spawnFlames(this.trap.getGridX(), this.trap.getGridY(), 1.5F, 1.5F, 4, 0.0F);
            if (this.trapFrames != null && this.trapFrames.length > 1 && this.trapFrames[1] != null)
                this.trapSprite.setRegion(this.trapFrames[1]);
            setVisible(true);
            SoundEffects.playSound1(config.trapTriggerSound);
        }
    }

    @Override
    public void onTrapHit(Trap trap, List<Drawable> targets) {
        float gridX = this.trap.getGridX();
        float gridY = this.trap.getGridY();
        // The grid position is turned into pixel coordinates for the explosion banner and the
        // scorch; the grid values are also passed to the banner and the sparks.
        float cx = IsoCoordinates.gridToPixelX(gridX, gridY);
        float cy = IsoCoordinates.gridToPixelY(gridX, gridY);
        EffectSpawner effects = EffectSpawner.getInstance();
        effects.spawnBannerWithRole(config.explosionAnimation, gridX, gridY, 0.0F, cx, cy, 2.0F, 0.08F, ActorRole.SKY_ROLE_BELLOW_LOW);
        // The spark cluster is skipped on low graphics quality.
        if (game.getQuality() != GraphicsQuality.LOW_QUALITY)
            effects.spawnSparkCluster(1, gridX, gridY, 0.0F, 8, 1.0F, 1.2F, -50.0F, 50.0F, 2.0F, 2.5F, 2.0F, 2.5F, 1.5F, 0.0F, 1.0F);
        effects.spawnAirHint(config.explosionScorch, cx, cy, 2.2F, 8.0F);
        // After the explosion, the sprite is cleared and the view leaves the editor, so nothing of
        // the bomb is left drawn.
        this.trapSprite.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
        detach();
        setOutlineTextures(null, null);
        SoundEffects.playSound4(config.giantBombExplosionSound);
    }

    public void detach() {
        // The model link is cleared only when a trap exists, but the view is removed from the
        // editor in either case.
        if (this.trap != null)
            this.trap.setData((Object) null);
        game.getScreenManager().getVillageEditor().removeBuilding(this);
    }

    @Override
    public void onAdded(Entity entity) {
    }

    @Override
    public void onRemoved(Entity entity) {
        // When the entity is removed, the view also leaves the village editor.
        game.getScreenManager().getVillageEditor().removeBuilding(this);
    }

    @Override
    public void enterEditMode(FourRegionActor parent, StatusBanner statusBanner) {
        super.enterEditMode(parent, statusBanner);
        super.startHighlight(this.trapSprite);
        this.trapSprite.setPosition(27.0F, 20.0F);
        // The status banner stays hidden for this trap in edit mode, both on entry and on exit.
        statusBanner.setVisible(false);
        SoundEffects.playSound1(config.giantBombSound);
    }

    @Override
    public void updateBannerText() {

    }

    @Override
    public void exitEditMode(FourRegionActor parent, StatusBanner bannerStatus) {
        super.exitEditMode(parent, bannerStatus);
        super.stopHighlight(this.trapSprite);
        this.trapSprite.setPosition(27.0F, 20.0F);
        bannerStatus.setVisible(false);
    }

    @Override
    public void onAttach(ActorGroup thId, TextureImage shSpr, TextureImage shBlk) {
        if (this.trapFrames != null && this.trapFrames.length > 0) {
            // Frame 0 is drawn with a vertical offset of 68. The holder gets 4 more width and 20
            // more height than the frame; for example, a 40 by 30 frame gives 44 by 50.
            drawFrame(shSpr, this.trapFrames[0], 0.0F, 68.0F, 0.5F, 0.5F);
            shBlk.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
            thId.setSize(this.trapFrames[0].s() + 4.0F, 20.0F + this.trapFrames[0].t());
        }
    }

    @Override
    public void onDetach(ActorGroup thId, TextureImage glSpr, TextureImage glBlk) {

    }

    @Override
    public void update() {
        super.update();
        // Each update sets the flag again, then stops the highlight and puts the sprite back at
        // (27, 20).
        markDirty();
        resetSprite();
    }

    public void markDirty() {
        flagged = true;
    }

    public void resetSprite() {
        super.stopHighlight(this.trapSprite);
        this.trapSprite.e();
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

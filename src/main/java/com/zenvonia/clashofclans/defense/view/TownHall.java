/*
 * Draws and animates a town hall on the village map. It wraps a model town hall held in owner,
 * keeps one frame per level in sprites and shows the frame at index level − 1 in graphic. It sizes
 * itself to the larger of the outline texture and that frame. setOwner must run before
 * loadTextures, applyAnimation or any level lookup, since they all read owner; setOwner also
 * subscribes this view to the owner's upgrade and storage, which onResetHook undoes. Upgrade
 * callbacks swap rotations and redraw the frame, while storage callbacks spawn gold and elixir
 * effects, rate-limited by cooldown.
 */
package com.zenvonia.clashofclans.defense.view;

import com.zenvonia.clashofclans.defense.AbstractBuildingView;
import com.zenvonia.clashofclans.defense.BuildingStatus;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.i.upgrade.UpgradeListener;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class TownHall extends AbstractBuildingView implements Updatable, UpgradeListener,
        StorageListener {
    /**
     * Per-level frames, where index 0 holds the frame for level 1.
     */
    private k[] sprites;
    /**
     * Read from the outline texture in setSpriteSize; updateSize uses them as lower bounds for the
     * view size.
     */
    private float spriteWidth, spriteHeight;
    /**
     * Taken from the current level's frame in onLevelChanged; updateSize pads them by 1 and 20.
     */
    private float frameWidth, frameHeight;
    /**
     * Seconds left before a storage change may spawn effects again; zero or below means ready. It
     * starts at 0, resetCooldown sets it to 0.1, and tickCooldown counts it down.
     */
    private float cooldown;
    /**
     * Null until setOwner runs.
     */
    private com.zenvonia.clashofclans.building.TownHall owner;
    private TextureImage graphic;
    private boolean busy;

    @Override
    public TileHolder getVillageObject() {
        return getOwner();
    }

    public TownHall() {
        super(BuildingType.TownHall.getWidth());

        cooldown = 0;
        busy = false;
        unitCategory = com.badlogic.gdx.f.a.d.TownHall;
        // o_3 is looked up from the category assigned on the line above, so these two lines must
        // keep their order.
        o_3 = GameResources.forCategory(unitCategory);

        int width = BuildingType.TownHall.getWidth();

        initOutline();
        initBadgeSprite();
        initStatusSprite(width);
        initShadow(width, 67, 0);
        initGlow(width);
        initGraphics();
    }

    public void initGraphics() {
        graphic = new TextureImage();
    }

    /**
     * The upgrade progress is bound to the model's upgrade only while active. The graphic is
     * advanced every frame either way.
     */
    @Override
    public void actNormal(float dt) {
        updateEffect(dt);
        if (active)
            bindModel();
        graphic.act(dt);
    }

    @Override
    public void actIdle(float dt) {
        // Unlike actNormal, this never binds the upgrade progress.
        updateEffect(dt);
        graphic.act(dt);
    }

    @Override
    public void actBattle(float dt) {
        // Of the three act methods here, this is the one that advances the shadow and calls
        // tickCooldown.
        super.act(dt);
        shadow.act(dt);
        tickCooldown(dt);
        graphic.act(dt);
    }

    /**
     * Needs owner set, since it reads the owner's state width and building type. The frames and
     * outline size are stored before applyAnimation, so the onLevelChanged call inside it can pick
     * the level's frame and size the view against the outline.
     */
    public void loadTextures(p outline, p shadow, k[] frames,
                             p glow, p badge, p status,
                             p cursor, p effect, p overlay,
                             p decoration, p marker) {
        setLoot(TextManager.defaultTexture);
        setFrames(frames);
        setSpriteSize(outline);
        setBounds(0, 5, 170, 119);
        setTextures(outline, shadow, badge, status, cursor, effect, overlay, decoration, marker);
        applyAnimation((p[]) frames);
        int side = owner.getState().getWidth();
        placeFrontSprites(glow, side, side, owner.getBuildingType().getWidth() / 100 * 0.149f);
        resetCooldown();
        setDefaultBounds();
        updateTint();
    }

    public void setFrames(k[] frames) {
        sprites = frames;
    }

    /**
     * A null texture keeps the previous size, which is 0 until one is set.
     */
    public void setSpriteSize(p textureImage) {
        if (textureImage != null) {
            spriteWidth = textureImage.s();
            spriteHeight = textureImage.t();
        }
    }

    /**
     * Shows the frame for the owner's current level by going through onLevelChanged.
     */
    public void applyAnimation(p[] frames) {
        int value = owner.getTracker().getLevel();
        if (busy)
            graphic.setPosition(1, 20);
        else
            graphic.setPosition(1, 20);
        onLevelChanged(value);
    }

    /**
     * Example: an outline 170 wide and a frame 160 wide give a width of max(170, 161) = 170; a
     * frame 110 high with an outline 100 high gives a height of max(100, 130) = 130.
     */
    public void updateSize() {
        setSize(Math.max(spriteWidth, frameWidth + 1),
                Math.max(spriteHeight, frameHeight + 20));
    }

    /**
     * finishUpgrade and onUpgradeCompleted restore these same rotations, 165 and 100, after
     * showUpgrade sets them to 200 and 180 in normal mode.
     */
    public void setDefaultBounds() {
        setRotation(165);
        setGlowRotation(100);
        setBadgePosition(8, 8);
        if (busy)
            setShadowRotation(160);
        else
            setShadowRotation(180);
    }

    /**
     * Server-added buildings reuse the given holder. Shop-added ones get a new model from the
     * factory and are marked ADD_STATUS. Any other menu type leaves owner as it was, so with no
     * earlier owner the setData call throws a NullPointerException.
     */
    public void setOwner(AddMenuType menuType, TileHolder tileHolder) {
        if (menuType == AddMenuType.ADD_SERVER) {
            // The holder must really be a com.zenvonia.clashofclans.building.TownHall, or this cast throws.
            owner = (com.zenvonia.clashofclans.building.TownHall) tileHolder;
        } else if (menuType == AddMenuType.ADD_SHOP) {
            status = BuildingStatus.ADD_STATUS;
            owner = BuildingFactory.createTownHall();
        }
        owner.setData(this);
        registerListeners();
    }

    @Override
    public void startUpgrade() {
        owner.getUpgrade().start();
        openDetails();
    }

    @Override
    public void showUpgrade(boolean active) {
        super.showUpgrade(active);
        if (glow != null)
            glow.a(true);
        if (villageType == UpdateMode.Normal) {
            setRotation(200);
            setGlowRotation(180);
        }
    }

    /**
     * Level 1 maps to sprites[0]. A level of 0, a level above the frame count, or a missing frame
     * keeps the old frame sizes, but updateSize still runs as long as graphic and sprites both
     * exist.
     */
    @Override
    public void onLevelChanged(int level) {
        int index = level - 1;
        if (graphic != null && sprites != null) {
            if (index >= 0 && index < sprites.length && sprites[index] != null) {
                k frame = sprites[index];
                frameWidth = frame.s();
                frameHeight = frame.t();
                if (busy)
                    drawFrame(graphic, frame, 1, 20, 0.5f, 0.5f);
                else
                    drawFrame(graphic, frame, 1, 20, 0.5f, 0.5f);
            }
            updateSize();
        }
    }

    @Override
    public int getLevel() {
        return owner.getTracker().getLevel();
    }

    @Override
    public void drawBody(h batch, float parentAlpha) {
        // A broken town hall draws nothing here. The badge is drawn over the graphic at the same
        // point, and only while active.
        if (status != BuildingStatus.BROKEN_STATUS) {
            float px = j(), py = k();
            drawActorAt(batch, parentAlpha, graphic, px, py);
            if (active)
                drawActorAt(batch, parentAlpha, badgeSprite, px, py);
        }
    }

    /**
     * Clamps to -1 once expired. Example: from 0.1 with dt 0.016, six ticks leave 0.004 and the
     * seventh reaches -0.012, which becomes -1.
     */
    public void tickCooldown(float dt) {
        cooldown -= dt;
        if (cooldown <= 0) {
            cooldown = -1;
        }
    }

    /**
     * The owner's upgrade is stored in effectsView before being passed on, so the field and the
     * progress shown refer to the same upgrade.
     */
    public void bindModel() {
        effectsView = owner.getUpgrade();
        super.updateUpgradeProgress(effectsView);
    }

    public void resetCooldown() {
        cooldown = 0.1f;
    }

    @Override
    public void spawnSparkles() {
        TileHolder tileHolder = getOwner();
        // The ring is spawned at the owner's grid coordinates.
        float x = tileHolder.getGridX(), y = tileHolder.getGridY();
        EffectSpawner.getInstance().spawnRingOrbit(x, y, 0, 0.5f, 1.5f, 1.8f, 2.5f, 0.8f, 1.2f, 5);
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }

    public com.zenvonia.clashofclans.building.TownHall getOwner() {
        return owner;
    }

    @Override
    public BuildingType getType() {
        return BuildingType.TownHall;
    }

    @Override
    public boolean finishUpgrade() {
        // Restores the default rotations before the superclass finishes, and returns its result
        // unchanged.
        setRotation(165);
        setGlowRotation(100);
        return super.finishUpgrade();
    }

    @Override
    public void onUpgradeStarted(BuildingUpgrade oldUpgrade) {
        showUpgrade(false);
    }

    @Override
    public void onUpgradeCompleted(BuildingUpgrade oldUpgrade) {
        // After the superclass handles the completed upgrade, the new level's frame is redrawn,
        // the rotations go back to the setDefaultBounds values, and the action controller
        // refreshes its state.
        super.onUpgradeComplete(oldUpgrade, true, true);
        checkLevelRange();
        setRotation(165);
        setGlowRotation(100);
        game.getScreenManager().getActionController().refreshState();
    }

    public void checkLevelRange() {
        int level = owner.getTracker().getLevel();
        // Redraws only when the level is at most the number of entries in
        // SpriteNames.townHallLevelFrames; with 10 entries, level 10 passes because 10 < 11, and
        // level 11 does not.
        if (level < SpriteNames.townHallLevelFrames.length + 1)
            onLevelChanged(level);
    }

    @Override
    public void onUpgradeCancelled(BuildingUpgrade oldUpgrade) {
    }

    @Override
    public void onStorageChanged(ResourceStorage StorageListener) {
        // The storage bar and alarm update on every change. Effects spawn only when gold or elixir
        // is above zero and the cooldown has run out, and resetCooldown then sets it back to 0.1.
        updateStorageBar(StorageListener);
        triggerAlarm();
        int goldAmount = owner.getSlot(ResourceType.Gold).getAmount();
        int elixirAmount = owner.getSlot(ResourceType.Elixir).getAmount();
        if ((goldAmount > 0 || elixirAmount > 0) && cooldown <= 0) {
            resetCooldown();
            int side = owner.getState().getWidth();
            // The spawn point is offset from the owner's screen position in proportion to its
            // side. For side 4: x + 94.61 − 13 = x + 81.61, y + 66.936, and the spread passed on
            // is 4 × 47.305 = 189.22.
            float px = IsoCoordinates.screenXOf(owner) + (side * 23.6525f - 13);
            float py = IsoCoordinates.screenYOf(owner) + side * 16.734f;
            // Gold and elixir are checked separately, so one change can spawn both, each with its
            // own sound.
            if (goldAmount > 0) {
                spawnResource(ResourceType.Gold, side * 47.305f, px, py, 0, 0, 1, true,
                        false, false);
                SoundEffects.playSound2(config.goldCollectSound);
            }
            if (elixirAmount > 0) {
                spawnResource(ResourceType.Elixir, side * 47.305f, px, py, 0, 0, 1, true,
                        false, false);
                SoundEffects.playSound2(config.elixirCollectSound);
            }
        }
    }

    @Override
    public void onStorageRemoved(ResourceStorage StorageListener) {
        // Destroys the view, then clears the graphic's region.
        super.destroy(true);
        graphic.setRegion((k) null);
    }

    /**
     * The same two sources are removed in onResetHook. Calling this twice without
     * unregistering would add the listener twice.
     */
    public void registerListeners() {
        owner.getUpgrade().addListener(this);
        owner.getStorage().addListener(this);
    }

    @Override
    public void onResetHook() {
        // Needs owner set, since it reads the owner's upgrade and storage to detach this view from
        // them.
        owner.getUpgrade().removeListener(this);
        owner.getStorage().removeListener(this);
    }

    @Override
    public void enterEditMode(FourRegionActor building, StatusBanner status) {
        super.enterEditMode(building, status);
        // Highlights the level graphic and plays the place sound; exitEditMode stops the highlight
        // without a sound.
        super.startHighlight(graphic);
        updateAnimationSpeed();
        SoundEffects.playSound1(config.placeSound);
    }

    @Override
    public void exitEditMode(FourRegionActor building, StatusBanner status) {
        super.exitEditMode(building, status);
        super.stopHighlight(graphic);
        updateAnimationSpeed();
    }

    @Override
    public void onAttach(ActorGroup container, TextureImage Actor, TextureImage overlay) {
        // Shows the current level's frame (index level − 1) with the overlay cleared, and places
        // the container 14 past the frame's s() value, at its t() value.
        int index = owner.getTracker().getLevel() - 1;
        if (index >= 0 && sprites != null && index < sprites.length
                && sprites[index] != null) {
            drawFrame(Actor, sprites[index], 0, 0, 0.5f, 0.5f);
            overlay.setRegion((k) null);
            container.setPosition(sprites[index].s() + 14, sprites[index].t());
        }
    }

    @Override
    public void onDetach(ActorGroup container, TextureImage Actor, TextureImage overlay) {
        // the current level indexes the frame of the next level
        int index = owner.getTracker().getLevel();
        // At the top level, for example level 10 with 10 frames, the index is 10, which fails the
        // length check, so nothing changes.
        if (index >= 0 && sprites != null && index < sprites.length
                && sprites[index] != null) {
            drawFrame(Actor, sprites[index], 0, 0, 0.5f, 0.5f);
            overlay.setRegion((k) null);
            container.setPosition(sprites[index].s() + 14, sprites[index].t());
        }
    }

    @Override
    public void update() {
        // busy is cleared before resetAnimation, so the updateAnimationSpeed call inside it sees
        // busy as false. The cooldown is also set back to 0.1.
        super.update();
        clearBusyFlag();
        resetCooldown();
        resetAnimation();
    }

    public void clearBusyFlag() {
        busy = false;
    }

    public void resetAnimation() {
        // Stops the same highlight that enterEditMode starts.
        super.stopHighlight(graphic);
        graphic.e();
        updateAnimationSpeed();
    }

    public void updateAnimationSpeed() {
        if (busy)
            graphic.setPosition(1, 20);
        else
            graphic.setPosition(1, 20);
    }
}

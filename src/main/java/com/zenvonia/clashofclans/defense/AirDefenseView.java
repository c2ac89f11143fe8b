/*
 * Shows the air defense building and drives its visuals from a Combatant model. It registers
 * itself with the model's upgrade, targeting and storage parts so that their events reach it as
 * callbacks. It picks a level frame for its animator image, and when a strike is created or
 * resolved it spawns projectile and impact effects with sounds. setBuilding must run before
 * loadTextures and before most callbacks, since they read the building field. setFrames must
 * supply the frames array before any frame is drawn. Upgrade callbacks switch rotation and glow
 * between the defaults 100/35 and the Normal-mode upgrade values 135/115.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.f.a.d;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.Combatant;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.combat.targeting.TargetSeeker;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.i.upgrade.UpgradeListener;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class AirDefenseView extends AbstractBuildingView implements Updatable, UpgradeListener, TargetListener, StorageListener
{
    /**
     * Model this view renders; it is assigned only in setBuilding and read by nearly every other
     * method.
     */
    private Combatant building;
    /**
     * Frames indexed by level: onLevelChanged uses index level, onDetach uses level + 1, and a
     * shop placement always uses index 1.
     */
    private k[] frames;
    /**
     * Base width and height come from the hex texture; the ammo width and height below come from
     * the current level frame, and updateSize combines the two.
     */
    private float baseWidth;
    private float baseHeight;
    private float ammoWidth;
    private float ammoHeight;
    /**
     * Image that holds the current level frame; drawBody draws it, and edit mode and reset put its
     * size back to 24 by 26.
     */
    private TextureImage animator;

    @Override
    public TileHolder getVillageObject()
    {
        return getBuilding();
    }

    public AirDefenseView()
    {
        // The category is set before o_3 because o_3 is looked up from it.
        super(BuildingType.AirDefense.getWidth());
        this.unitCategory = d.AirDefense;
        this.o_3 = GameResources.forCategory(this.unitCategory);

        int tileWidth = BuildingType.AirDefense.getWidth();
        this.initOutline();
        this.initBadgeSprite();
        this.initStatusSprite(tileWidth);
        this.initShadow(tileWidth, 44.0F, -5.0F);
        this.initGlow(tileWidth);
        this.initAnimator();
    }

    public void initAnimator()
    {
        this.animator = new TextureImage();
    }

    @Override
    public void actNormal(float delta)
    {
        this.updateEffect(delta);
        // Upgrade progress is refreshed only while active; effects and the animator advance either
        // way.
        if(this.active)
        {
            this.refreshState();
        }

        this.animator.act(delta);
    }

    @Override
    public void actIdle(float delta)
    {
        this.updateEffect(delta);
        this.animator.act(delta);
    }

    @Override
    public void actBattle(float delta)
    {
        // Battle mode runs the base act and the shadow instead of updateEffect.
        super.act(delta);
        this.shadow.act(delta);
        this.animator.act(delta);
    }

    public void loadTextures(p hex, p shadowSrc, k[] array,
                             p shot, p smokeLowTex, p smokeMidTex, p smokeHighTex,
                             p smokeMaxTex, p shotSnd, p hitSnd, p deploySnd)
    {
        this.setLoot(TextManager.airDefenseText);
        this.setFrames(array);
        // The base size must be known before applyLevelImage, because onLevelChanged calls
        // updateSize, which compares against it.
        this.setBaseSize(hex);
        this.setBounds(22.0F, 20.0F, 75.0F, 54.0F);
        this.setTextures(hex, shadowSrc, smokeLowTex, smokeMidTex, smokeHighTex,
            smokeMaxTex, shotSnd, hitSnd, deploySnd);

        int tiles = this.building.getState().getWidth();
        // The width is divided by 100 in integer arithmetic before the cast, so a width of 3 gives
        // 3 / 100 = 0 and a scale of 0.0.
        float scale = (float) (this.building.getBuildingType().getWidth() / 100) * 0.149F;
        // The tile width is passed for both footprint dimensions, so the footprint is square.
        this.placeFrontSprites(shot, tiles, tiles, scale);
        this.applyLevelImage();
        this.applyDefaultStats();
        this.updateTint();
    }

    public void applyLevelImage()
    {
        int level = this.building.getTracker().getLevel();
        this.onLevelChanged(level);
    }

    public void updateSize()
    {
        // The 24 and 26 match the offsets used when a frame is drawn: with a base of 60 by 50 and
        // a frame of 40 by 30, the size becomes max(60, 64) by max(50, 56), that is 64 by 56.
        float width = Math.max(this.baseWidth, this.ammoWidth + 24.0F);
        float height = Math.max(this.baseHeight, this.ammoHeight + 26.0F);
        this.setSize(width, height);
    }

    /**
     * ADD_SERVER adopts the given holder, and ADD_SHOP builds a new air defense and marks it as
     * being added; any other type leaves building unchanged.
     */
    public void setBuilding(AddMenuType menuType, TileHolder holder)
    {
        if (menuType == AddMenuType.ADD_SERVER)
        {
            this.building = (Combatant) holder;
        }
        else if(menuType == AddMenuType.ADD_SHOP)
        {
            this.status = BuildingStatus.ADD_STATUS;
            this.building = BuildingFactory.createAirDefense();
        }

        // Links the model back to this view, then subscribes to its three event sources, which
        // onResetHook later removes.
        this.building.setData(this);
        this.attachListeners();
    }

    public void setFrames(k[] frames)
    {
        this.frames = frames;
    }

    /**
     * These defaults, a rotation of 100 and a glow of 35, are restored by finishUpgrade and
     * onUpgradeCompleted. showUpgrade raises them to 135 and 115 in Normal mode.
     */
    public void applyDefaultStats()
    {
        this.setRotation(100.0F);
        this.setGlowRotation(35.0F);
        this.setShadowRotation(115.0F);
        this.setBadgePosition(9.0F, 10.0F);
    }

    public void setBaseSize(p v)
    {
        // A null texture keeps the previous size, which is zero until a texture is set.
        if(v != null)
        {
            this.baseWidth = v.s();
            this.baseHeight = v.t();
        }
    }

    @Override
    public void drawBody(h spriteBatch, float parentAlpha)
    {
        // A broken building draws nothing. The badge is drawn only while active, at the same
        // origin as the animator.
        if(this.status != BuildingStatus.BROKEN_STATUS)
        {
            float x = this.j();
            float y = this.k();
            this.drawActorAt(spriteBatch, parentAlpha, this.animator, x, y);
            if(this.active)
            {
                this.drawActorAt(spriteBatch, parentAlpha, this.badgeSprite, x, y);
            }
        }

    }

    public void refreshState()
    {
        // The upgrade is stored in effectsView first so that the base progress update and later
        // code see the same object.
        this.effectsView = this.building.getUpgrade();
        super.updateUpgradeProgress(this.effectsView);
    }

    @Override
    public void startUpgrade()
    {
        this.building.getUpgrade().start();
        this.openDetails();
    }

    @Override
    public void showUpgrade(boolean active)
    {
        super.showUpgrade(active);
        if(this.glow != null)
        {
            this.glow.a(true);
        }

        // Only Normal mode raises rotation and glow; in other modes they keep their current
        // values. Shadow rotation is never changed here.
        if(this.villageType == UpdateMode.Normal)
        {
            this.setRotation(135.0F);
            this.setGlowRotation(115.0F);
        }

    }

    @Override
    public void onLevelChanged(int level)
    {
        // A building placed from the shop always shows the first upgraded frame
        if(this.status == BuildingStatus.ADD_STATUS && this.frames != null &&
            this.frames.length > 1 && this.frames[1] != null)
        {
            this.drawFrame(this.animator, this.frames[1], 24.0F, 26.0F, 0.5F, 0.5F);
            this.ammoWidth = this.frames[1].s();
            this.ammoHeight = this.frames[1].t();
            this.updateSize();
        }
        else if(this.animator != null && this.frames != null &&
            this.frames.length > level && this.frames[level] != null)
        {
            this.drawFrame(this.animator, this.frames[level], 24.0F, 26.0F, 0.5F, 0.5F);
            this.ammoWidth = this.frames[level].s();
            this.ammoHeight = this.frames[level].t();
            this.updateSize();
        }
    }

    @Override
    public boolean finishUpgrade()
    {
        // Rotation and glow go back to their defaults before the base finish runs; shadow rotation
        // is left alone.
        this.setRotation(100.0F);
        this.setGlowRotation(35.0F);
        return super.finishUpgrade();
    }

    @Override
    public void onUpgradeStarted(BuildingUpgrade upgrade)
    {
        this.showUpgrade(false);
    }

    @Override
    public void onUpgradeCompleted(BuildingUpgrade upgrade)
    {
        // The level frame and the defaults are applied after the base completion, so they override
        // whatever the base set.
        super.onUpgradeComplete(upgrade, true, true);
        this.applyLevelFrame();
        this.setRotation(100.0F);
        this.setGlowRotation(35.0F);
    }

    public void applyLevelFrame()
    {
        int level = this.building.getTracker().getLevel();
        // The guard uses the length of the sprite-name table, while onLevelChanged still checks
        // the frames array itself.
        if(level < SpriteNames.airDefenseLevelFrames.length)
        {
            this.onLevelChanged(level);
        }

    }

    @Override
    public void onUpgradeCancelled(BuildingUpgrade upgrade)
    {
    }

    @Override
    public void onStorageChanged(ResourceStorage storage)
    {
        this.updateStorageBar(storage);
        this.triggerAlarm();
    }

    @Override
    public void onStorageRemoved(ResourceStorage storage)
    {
        super.destroy(true);
        // After the base destroy, the region is cleared so that no level frame stays on the image.
        this.animator.setRegion((k) null);
    }

    @Override
    public void onTargetChanged(TargetSeeker seeker)
    {
    }

    @Override
    public void onEngaged(TargetSeeker seeker)
    {
    }

    @Override
    public void onStrikeCreated(TargetSeeker seeker, Strike strike)
    {
        // Shot origin is the centre of the square footprint at height 35: tile (10, 12) with width
        // 3 gives (11.5, 13.5).
        TileState pos = this.building.getState();
        int width = pos.getWidth();
        int x = pos.getTileX();
        int y = pos.getTileY();

        Entity targetEntity = strike.getTarget();
        if(targetEntity == null)
        {
            return;
        }

        float targetX = targetEntity.getGridX();
        float targetY = targetEntity.getGridY();
        // Target height depends on the owner type of the strike, so shots aim higher or lower to
        // match.
        float targetZ = config.heightFor(strike.getOwnerType());
        // The delay is in milliseconds and is turned into seconds: a delay of 500 gives 0.5.
        float speed = (float) strike.getDelay() / 1000.0F;
        float cx = (float)x + 0.5F * (float)width;
        float cy = (float)y + 0.5F * (float)width;
        float cz = 35.0F;
        int level = this.building.getTracker().getLevel();
        // Projectile texture grows with the building level
        p smokeTexture;
        // Levels 2 and below, including 0, use the low texture; 3–4 use mid, 5–6 use high, and 7
        // and above use max.
        if(level <= 2)
        {
            smokeTexture = this.config.smokeLowTexture;
        }
        else if(level <= 4)
        {
            smokeTexture = this.config.smokeMidTexture;
        }
        else if(level <= 6)
        {
            smokeTexture = this.config.smokeHighTexture;
        }
        else
        {
            smokeTexture = this.config.smokeMaxTexture;
        }

        EffectSpawner effectSpawner = EffectSpawner.getInstance();
        boolean lockTarget = true;
        effectSpawner.spawnCardFlash(smokeTexture, cx, cy, cz, targetX, targetY, targetZ, speed, -400.0F, strike, lockTarget);
        // Low quality skips the banner and sparks but still fires the projectile and plays the
        // sound.
        if(this.game.getQuality() != GraphicsQuality.LOW_QUALITY)
        {
            effectSpawner.spawnBanner(cx, cy, cz, IsoCoordinates.gridToPixelX(cx, cy), 34.0F + IsoCoordinates.gridToPixelY(cx, cy));
            effectSpawner.spawnSparkCluster(1, cx - 0.25F, cy - 0.25F, cz, 1, 0.1F, 0.3F, 20.0F, 50.0F, 1.8F, 2.2F, 0.8F, 1.2F, 0.8F, 0.0F, 0.9F);
            effectSpawner.spawnSparkCluster(1, cx, cy - 0.25F, cz, 1, 0.1F, 0.3F, 20.0F, 50.0F, 1.5F, 2.2F, 0.8F, 1.2F, 0.8F, 0.0F, 0.9F);
        }

        SoundEffects.playSound3(this.config.shotSound);
    }

    @Override
    public void onStrikeResolved(TargetSeeker seeker, Strike strike)
    {
        // The burst plays before the target check, so it appears even when the target is gone.
        super.playBurstEffect(strike);
        Entity targetEntity = strike.getTarget();
        if(targetEntity == null)
        {
            return;
        }

        float targetX = targetEntity.getGridX();
        float targetY = targetEntity.getGridY();
        float targetZ = this.config.heightFor(strike.getOwnerType());
        float screenX = IsoCoordinates.gridToPixelX(targetX, targetY);
        // The target height is added to the screen y, so the impact sits at the target's height
        // and not on the ground.
        float screenY = IsoCoordinates.gridToPixelY(targetX, targetY) + targetZ;
        EffectSpawner spawner = EffectSpawner.getInstance();
        float pulseScale = 1.0F;
        p[] impactTexture;
        int level = this.building.getTracker().getLevel();

        if(level <= 2)
        {
            impactTexture = this.config.attackFrames3;
        }
        else if(level <= 4)
        {
            impactTexture = this.config.attackFrames4;
        }
        else
        {
            pulseScale = 1.4F;
            impactTexture = this.config.attackFrames4;
            spawner.spawnBannerPulse(impactTexture, targetX, targetY, targetZ, 5.0F + screenX, screenY - 5.0F, 1.4F, 0.1F, 0.06F);
        }

        if(this.game.getQuality() != GraphicsQuality.LOW_QUALITY)
        {
            spawner.spawnBannerPulse(impactTexture, targetX, targetY, targetZ, screenX, screenY, pulseScale, 0.0F, 0.08F);
            spawner.spawnSparkCluster(1, targetX, targetY, 20.0F + targetZ, 2, -1.0F, 1.0F, 0.0F, 30.0F, 1.2F, 1.6F, 0.8F, 1.5F, 1.0F, 0.0F, 0.6F);
        }

        SoundEffects.playSound3(this.config.hitSound);
    }

    /**
     * Each of the three subscriptions here has a matching removal in onResetHook, so the two lists
     * must stay in step.
     */
    public void attachListeners()
    {
        this.building.getUpgrade().addListener(this);
        this.building.getTargeting().addListener(this);
        this.building.getStorage().addListener(this);
    }

    @Override
    public void onResetHook()
    {
        this.building.getUpgrade().removeListener(this);
        this.building.getTargeting().removeListener(this);
        this.building.getStorage().removeListener(this);
    }

    @Override
    public void enterEditMode(FourRegionActor group, StatusBanner banner)
    {
        super.enterEditMode(group, banner);
        // The size is set after the highlight starts, so the highlight cannot leave the image at
        // another size.
        super.startHighlight(this.animator);
        this.animator.setSize(24.0F, 26.0F);
        SoundEffects.playSound1(this.config.deploySound);
    }

    @Override
    public void exitEditMode(FourRegionActor group, StatusBanner banner)
    {
        super.exitEditMode(group, banner);
        super.stopHighlight(this.animator);
        this.animator.setSize(24.0F, 26.0F);
    }

    @Override
    public void onAttach(ActorGroup actorGroup, TextureImage background, TextureImage foreground)
    {
        // Draws the current level's frame into the background, clears the foreground, and places
        // the group at the frame's width plus 20 and height minus 20.
        int level = this.building.getTracker().getLevel();
        if(level >= 0 && this.frames != null && this.frames.length > level && this.frames[level] != null)
        {
            this.drawFrame(background, this.frames[level], 0.0F, 48.0F, 0.5F, 0.5F);
            foreground.setRegion((k) null);
            actorGroup.setPosition(this.frames[level].s() + 20.0F, this.frames[level].t() - 20.0F);
        }
    }

    @Override
    public void onDetach(ActorGroup actorGroup, TextureImage background, TextureImage foreground)
    {
        // Uses the next level's frame; if there is none, as at the top level, nothing changes.
        int level = this.building.getTracker().getLevel() + 1;
        if(level >= 0 && this.frames != null && this.frames.length > level && this.frames[level] != null)
        {
            this.drawFrame(background, this.frames[level], 0.0F, 48.0F, 0.5F, 0.5F);
            foreground.setRegion((k) null);
            actorGroup.setPosition(this.frames[level].s() + 20.0F, this.frames[level].t() - 20.0F);
        }
    }

    @Override
    public void update()
    {
        super.update();
        this.resetAnimator();
    }

    public void resetAnimator()
    {
        // Stops the highlight, resets the animator, and puts back the standard 24 by 26 size used
        // elsewhere.
        super.stopHighlight(this.animator);
        if(this.animator != null)
        {
            this.animator.e();
        }
        this.animator.setSize(24.0F, 26.0F);
    }

    @Override
    public int getLevel()
    {
        return this.building.getTracker().getLevel();
    }

    public Combatant getBuilding()
    {
        return this.building;
    }

    @Override
    public BuildingType getType()
    {
        return BuildingType.AirDefense;
    }
}

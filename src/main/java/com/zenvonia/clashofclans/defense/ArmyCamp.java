/*
 * Shows an army camp on the village map and keeps it in step with its building model. setBuilding
 * attaches the model and subscribes to its upgrade and storage events, and onResetHook
 * unsubscribes them. setImages must come after setBuilding, because refreshLevel reads the model's
 * level. Each frame, the act method for the current mode advances the looping overlay animation.
 * Normal mode also syncs upgrade progress while the camp is active and fades a label and head
 * sprite in or out. A level change picks the body frame from frames by level and the outline
 * sprite from sprites by level minus one.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.f.a.d;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.config.ScreenScale;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.i.upgrade.UpgradeListener;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class ArmyCamp extends VillageObject implements Updatable, UpgradeListener, StorageListener
{

    private float regionWidth;
    private float regionHeight;
    private float frameWidth;
    private float frameHeight;
    private ActorGroup body;
    private TextureImage frontSprite;
    private TextureImage overlay;
    private FrameAnimation frameAnimation;
    private k[] frames;
    private p[] sprites;
    private com.zenvonia.clashofclans.building.ArmyCamp building;
    private boolean fadedIn = false;
    private ActorGroup effect;
    private SpriteActor bottomEffect;
    private LabelActor topEffect;
    private float frameTime = 0;

    /**
     * Every child actor is built here before any images arrive. setSpriteArrays writes key frames
     * into frameAnimation, so initBody must have run first.
     */
    public ArmyCamp()
    {
        // The category has to be set before forCategory is called, since the order is looked up
        // from it.
        this.unitCategory = d.ArmyCamp;
        this.o_3 = GameResources.forCategory(this.unitCategory);
        int width = BuildingType.ArmyCamp.getWidth();
        initOutline();
        initBadgeSprite();
        initStatusSprite(width);
        initShadow(width,92, 0);
        initGlow(width);
        initBody();
        initEffects();
    }

    @Override
    public TileHolder getVillageObject() {
        return this.getBuilding();
    }

    public void initBody()
    {
        body = new ActorGroup();
        frontSprite = new TextureImage();
        overlay = new TextureImage();
        body.addActor(frontSprite);
        body.addActor(overlay);
        frameAnimation = new FrameAnimation();
        frameAnimation.setPlayMode(2);
        overlay.setPosition(112,200);
    }

    public void initEffects()
    {
        effect = new ActorGroup();
        bottomEffect = new SpriteActor();
        topEffect = WidgetFactory.createStyledTextLabel(TextManager.armyCampLabel, GameResources.labelStyle, 0, 10, 80, 56, 0.5555556f, 0.5555556f);
        topEffect.setAlignment(1);
        topEffect.setTextColor(GameResources.labelColor);
    }

    @Override
    public void actNormal(float diff)
    {
        // Only an active camp copies the model's upgrade into the upgrade progress display.
        if (active)
        {
            syncBuilding();
        }
        // The fade is decided before the effect group acts, so a newly added fade action starts on
        // this same frame.
        updateEffectVisibility();
        updateAnimation(diff);
        body.act(diff);
        effect.act(diff);
    }

    @Override
    public void actIdle(float diff)
    {
        // Idle mode forces the effect alpha to 0 every frame, so the label and head sprite stay
        // hidden whatever fadedIn holds.
        effect.setColor(1, 1, 1, 0);
        updateAnimation(diff);
        body.act(diff);
        effect.act(diff);
    }

    @Override
    public void actBattle(float diff)
    {
        // Battle mode also runs the base act and the shadow, which the other two modes leave out.
        super.act(diff);
        updateAnimation(diff);
        shadow.act(diff);
        effect.setColor(1, 1, 1, 0);
        body.act(diff);
        effect.act(diff);
    }

    public void setImages(p[] frontSprites, p[] cartoonSprites, p levelSprites,
                          k[] animationFrames,
                          p parts1,
                          p parts2,
                          p parts3,
                          p parts4,
                          p parts5,
                          p parts6,
                          p parts7,
                          p parts8
    )
    {
        // The order matters. setFrames and setSpriteArrays must fill frames and sprites before
        // refreshLevel reads them through onLevelChanged and showLevel.
        this.setLoot(TextManager.armyCampName);
        this.setFrames(animationFrames);
        this.setSpriteArrays(frontSprites, cartoonSprites);
        this.setBounds(90, 65, 48, 33);
        // Only the first front sprite is passed on as the base texture, and it is null when the
        // array is null or empty. parts8 is not passed here but becomes the head sprite below.
        setTextures(frontSprites != null && frontSprites.length > 0 ? frontSprites[0] : null,
                levelSprites, parts1, parts2, parts3, parts4, parts5, parts6, parts7);
        this.refreshLevel();
        this.setHeadSprite(parts8);
        this.resetPositions();
        this.updateTint();
    }

    @Override
    public void setStatusTexture(p middleSprite)
    {
        if (statusSprite != null)
        {
            if (middleSprite != null)
            {
                drawSprite(statusSprite, middleSprite,
                        0, 0, 0.5f, 0.5f);
                // Worked example: with a width of 2, floatx is 94.61 and floaty is 66.936. For a
                // sprite whose s() is 40 and t() is 30, that gives x = 27.305 and y = 78.468.
                final int lvl = this.getBuilding().getState().getWidth();
                float floatx = 47.305f * lvl;
                float floaty = 33.468f * lvl;
                float x = (floatx - middleSprite.s()) * 0.5f;
                float y = (floaty - middleSprite.t()) * 0.5f + 60;
                statusSprite.setPosition(x, y);
                // The status sprite is placed but left hidden.
                statusSprite.setVisible(false);
            } else
            {
                // A null texture drops the status sprite for good, because the outer null check
                // then skips every later call.
                statusSprite = null;
            }
        }
    }

    // The overlay animation only runs once the camp is above level 0.
    public void updateAnimation(float diff)
    {
        // A camp with no building attached yet still animates.
        if (building == null || building.getTracker().getLevel() > 0)
        {
            overlay.setVisible(true);
            frameTime += diff;
            k frame = (k) frameAnimation.getKeyFrame(frameTime);
            overlay.setRegion(frame);
            // frameTime wraps after 0.12 s times the key frame count, which matches the frame
            // duration given in setSpriteArrays. For example, 8 frames reset after 0.96 s.
            if(frameTime > 0.12f * frameAnimation.getKeyFrameCount())
                frameTime = 0;
        } else
        {
            overlay.setVisible(false);
        }
    }

    public void setFrames(k[] animationFrames)
    {
        this.frames = animationFrames;
    }

    public void refreshLevel()
    {
        // building must already be set, or this throws.
        onLevelChanged(building.getTracker().getLevel());
    }

    public void setHeadSprite(p parts9)
    {
        drawSprite(bottomEffect, parts9, 0, 0, 0.5f, 0.5f);
        effect.setColor(1, 1, 1, 0);
        effect.setPosition(76, 214);
    }

    public void updateSize()
    {
        // drawFrame places frontSprite at 77,131, so those offsets are added to the frame size.
        // Example: regionWidth 150 and frameWidth 100 give a width of max(150, 177) = 177.
        setSize(Math.max(regionWidth, frameWidth + 77), Math.max(regionHeight, frameHeight + 131));
    }

    public void resetPositions()
    {
        // finishUpgrade and onUpgradeCompleted restore these same values. In Normal mode,
        // showUpgrade changes them to 240 and 220.
        setRotation(215);
        setGlowRotation(195);
        this.setShadowRotation(220);
        this.setBadgePosition(80, 120);
    }

    public void setBuilding(AddMenuType type, TileHolder vObj)
    {
        // ADD_SERVER wraps an existing model. ADD_SHOP creates a fresh one and marks the view
        // ADD_STATUS. Any other type keeps the current building.
        if (type == AddMenuType.ADD_SERVER)
        {
            this.building = (com.zenvonia.clashofclans.building.ArmyCamp) vObj;
        } else if (type == AddMenuType.ADD_SHOP)
        {
            status = BuildingStatus.ADD_STATUS;
            this.building = BuildingFactory.createArmyCamp();
        }
        building.setData(this);
        this.registerListeners();
    }

    public void setSpriteArrays(p[] frontSprites, p[] hbSprites)
    {
        this.sprites = frontSprites;
        // The size is recorded only when a first sprite exists. Otherwise regionWidth and
        // regionHeight keep their earlier values, which start at 0.
        if (frontSprites != null && frontSprites.length > 0 && frontSprites[0] != null)
        {
            this.regionWidth = frontSprites[0].s();
            this.regionHeight = frontSprites[0].t();
        }
        this.frameAnimation.setKeyFrames(0.12f, hbSprites);
    }

    @Override
    public void startUpgrade()
    {
        // The upgrade starts before the details open, so the details already see it running.
        this.building.getUpgrade().start();
        this.openDetails();
    }


    @Override
    public void showUpgrade(boolean active)
    {
        super.showUpgrade(active);
        if(glow != null)
            glow.a(true);
        if (villageType == UpdateMode.Normal)
        {
            setRotation(240);
            setGlowRotation(220);
        }
    }

    @Override
    public void onLevelChanged(int level)
    {
        // A camp still being added from the shop always shows frames[1], whatever its level. It
        // also skips showLevel, so the outline stays unchanged.
        if (status == BuildingStatus.ADD_STATUS && frames != null && frames.length > 1 &&
                frames[1] != null)
        {
            k region = frames[1];
            this.drawFrame(frontSprite, region,
                    77, 131,
                    0.5f, 0.5f);
            this.frameWidth = region.s();
            this.frameHeight = region.t();
            this.updateSize();
        } else
        {
            if (frontSprite != null && frames != null && level < frames.length &&
                    frames[level] != null)
            {
                if (level >= 0)
                {
                    k region = frames[level];
                    this.frameWidth = region.s();
                    this.frameHeight = region.t();
                    this.drawFrame(frontSprite, region, 77, 131, 0.5f, 0.5f);
                    if (level == 0)
                    {
                        // Level 0 gets its own body position instead of the 77,131 set by
                        // drawFrame.
                        frontSprite.setPosition(96, 136);
                    }
                }
                this.updateSize();
            }
            // The outline is updated even when no frame exists for this level.
            this.showLevel(level);
        }
    }

    public void showLevel(int level)
    {
        p region1 = getLevelSprite(level);
        outline.setRegion(region1);
    }

    /**
     * Levels 0 and 1 both map to sprites[0], and level n maps to sprites[n-1]. Example: with 5
     * sprites, level 3 gives sprites[2], while level 6 or a negative level gives null.
     */
    private p getLevelSprite(int level)
    {
        p region1;
        if (level == 0 && sprites != null && sprites.length > 0)
        {
            region1 = sprites[0];
        } else if (level > 0 && sprites != null && sprites.length >= level)
        {
            region1 = sprites[level - 1];
        } else
        {
            region1 = null;
        }
        return region1;
    }

    // The outline is only drawn while its position lies inside the visible screen area.
    @Override
    public void drawOutline(h batch, float parentAlpha)
    {
        if (outline != null)
        {
            // Worked example: the position is shifted by -10 on both axes, so getX() = 5 tests x =
            // -5. That passes only when offsetX - 240 is at most -5.
            float dw = -10;
            float dh = -10;
            float l = ScreenScale.offsetX - 240;
            float r = ScreenScale.designWidth + 10;
            float b = ScreenScale.offsetY - 200;
            float t = ScreenScale.designHeight + 10;
            float x = getX() + dw;
            float y = getY() + dh;
            if (x >= l && x <= r && y >= b && y <= t)
            {
                outline.setOffset(x, y);
                outline.draw(batch, parentAlpha);
            }
        }
    }

    @Override
    public void drawBody(h batch, float parentAlpha)
    {
        // A broken camp draws nothing in the body pass. The badge is drawn only while the camp is
        // active.
        if (this.status != BuildingStatus.BROKEN_STATUS)
        {
            float px = getX();
            float py = getY();
            drawActorAt(batch, parentAlpha, body, px, py);
            if (active)
            {
                drawActorAt(batch, parentAlpha, badgeSprite, px, py);
            }
        }
    }

    @Override
    public void drawSelectionGlow(h batch, float parentAlpha)
    {
        super.drawSelectionGlow(batch, parentAlpha);
        // The effect group is never drawn as a whole. Its position and alpha are applied here to
        // bottomEffect and in drawGlow to topEffect, so one fade on effect covers both.
        float px = getX() + effect.getX();
        float py = getY() + effect.getY();
        float alpha = effect.getColor().a * parentAlpha;
        drawActorAt(batch, alpha, bottomEffect, px, py);
    }

    @Override
    public void drawGlow(h batch, float parentAlpha)
    {
        super.drawGlow(batch, parentAlpha);
        float px = getX() + effect.getX();
        float py = getY() + effect.getY();
        float alpha = effect.getColor().a * parentAlpha;
        drawActorAt(batch, alpha, topEffect, px, py);
    }

    public void updateEffectVisibility()
    {
        // fadedIn makes sure that only one fade action is added per change of state, not one every
        // frame.
        if (canShowEffects() && isPlacementFree())
        {
            if (!fadedIn)
            {
                fadedIn = true;
                effect.addAction(this.createFadeIn());
            }
        } else if (fadedIn)
        {
            fadedIn = false;
            effect.addAction(this.createFadeOut());
        }
    }

    public boolean isPlacementFree()
    {
        // Returns the negation of VillageEditor.placementValid.
        return !VillageEditor.placementValid;
    }

    public boolean canShowEffects()
    {
        // Effects appear only while the village has no troops, while the camp is in normal status and
        // inactive.
        return this.village.getArmies().size()
                == 0 &&
                status != BuildingStatus.ADD_STATUS && status != BuildingStatus.BROKEN_STATUS &&
                status != BuildingStatus.EDIT_STATUS && !active;
    }

    public void syncBuilding()
    {
        // The upgrade is stored in effectsView before the base class reads it.
        this.effectsView = building.getUpgrade();
        super.updateUpgradeProgress(this.effectsView);
    }

    public void refreshLevelSprite()
    {
        final int lvl = building.getTracker().getLevel();
        // Only levels that have an entry in SpriteNames.armyCampLevelFrames refresh the sprites. A
        // higher level keeps the current ones.
        if (lvl < SpriteNames.armyCampLevelFrames.length)
        {
            this.onLevelChanged(lvl);
        }
    }

    @Override
    public float w()
    {
        // Example: a width of 3 and getY() of 100 give 2.5 × 33.468 + 100 = 183.67.
        return (getBuilding().getState().getWidth() - 0.5f) * 33.468f + getY();
    }

    @Override
    public boolean finishUpgrade()
    {
        setRotation(215);
        setGlowRotation(195);
        return super.finishUpgrade();
    }

    @Override
    public void onUpgradeStarted(BuildingUpgrade upgrade)
    {
        showUpgrade(false);
    }

    @Override
    public void onUpgradeCompleted(BuildingUpgrade upgrade)
    {
        // The base completion runs first, then the level sprites refresh, and then the values
        // changed by showUpgrade are restored.
        super.onUpgradeComplete(upgrade, true, true);
        this.refreshLevelSprite();
        setRotation(215);
        setGlowRotation(195);
    }

    /**
     * A cancelled upgrade changes nothing in this view.
     */
    @Override public void onUpgradeCancelled(BuildingUpgrade upgrade) {
    }

    @Override
    public void onStorageRemoved(ResourceStorage storage)
    {
        super.destroy(true);
        // The regions are cleared after destroy so nothing from the camp body stays drawn.
        this.frontSprite.setRegion((k)null);
        this.overlay.setRegion((k)null);
    }

    @Override public void onStorageChanged(ResourceStorage storage)
    {
        updateStorageBar(storage);
        // The storage bar is updated before the alarm is triggered.
        triggerAlarm();
    }

    @Override
    public void spawnDebris() {
        // Math.random() * 2 truncates to 0 or 1, so 2 or 3 particles spawn.
        int particleCount = 2 + (int) (Math.random() * 2);
        for (int i = 0; i < particleCount; i++) {
            // The tile is looked up again on each pass. If there is no tile, no particle spawns.
            TileHolder tile = getBuilding();
            if (tile != null) {
                float baseGridX = tile.getGridX();
                float baseGridY = tile.getGridY();
                int size = tile.getState().getWidth();
                // Each particle starts within one grid cell of the tile's origin on each axis. It
                // is lifted by size × 16.734 px plus 20, with velX in [-80, 80) and velY in [100,
                // 220).
                float gridX = baseGridX + (float) ((Math.random() - 0.5) * 2);
                float gridY = baseGridY + (float) ((Math.random() - 0.5) * 2);
                float particleX = IsoCoordinates.gridToPixelX(gridX, gridY);
                float particleY = IsoCoordinates.gridToPixelY(gridX, gridY) + size * 16.734f;
                float velX = (float) (Math.random() - 0.5) * 160;
                float velY = 120 * (float) Math.random() + 100;
                float rotation = (float) (Math.random() * 360);
                float rotationSpeed = (float) (Math.random() * 200);
                EffectSpawner.getInstance().spawnSkyFlash(
                        particleX,
                        particleY + 20,
                        velX, velY,
                        -500,
                        rotation,
                        rotationSpeed,
                        0.6f);
            }
        }
    }

    public void registerListeners()
    {
        // These subscriptions stay in place until onResetHook removes them. Calling setBuilding
        // again subscribes again.
        this.building.getUpgrade().addListener(this);
        this.building.getStorage().addListener(this);
    }

    @Override
    public void onResetHook()
    {
        this.building.getUpgrade().removeListener(this);
        this.building.getStorage().removeListener(this);
    }

    @Override
    public void spawnSparkles()
    {
        TileHolder listener = getBuilding();
        int size = listener.getState().getWidth();
        float tileX = listener.getGridX();
        float tileY = listener.getGridY();
        // Worked example: a tile at (10, 4) with size 3 centres the ring at (9, 5).
        EffectSpawner.getInstance().spawnRingOrbit(tileX - size * 0.5f + 0.5f, size * 0.5f + tileY - 0.5f, 0, 0.5f,
                1.5f, 1, 1.5f, 0.4f, 0.6f, 5);
    }

    @Override
    public void refreshActive()
    {
        super.refreshActive();
        // The alpha is set at once, without a fade, and fadedIn is set to match.
        // updateEffectVisibility then adds no fade action for the state the camp is already in.
        if (canShowEffects() && isPlacementFree())
        {
            fadedIn = true;
            this.effect.setColor(1, 1, 1, 1);
        } else
        {
            fadedIn = false;
            this.effect.setColor(1, 1, 1, 0);
        }
    }

    @Override
    public void enterEditMode(FourRegionActor grid, StatusBanner banner)
    {
        super.enterEditMode(grid, banner);
        super.startHighlight(body);
        SoundEffects.playSound1(config.selectSound);
    }

    @Override
    public void exitEditMode(FourRegionActor grid, StatusBanner banner)
    {
        super.exitEditMode(grid, banner);
        super.stopHighlight(body);
    }

    @Override
    public void onAttach(ActorGroup frame, TextureImage image, TextureImage middleImage)
    {
        // Shows the frame for the current level. onDetach shows the one for the next level, at the
        // same offset and with the same 12 px of extra width.
        int level = building.getTracker().getLevel();
        if (level >= 0 && frames != null && level < frames.length && frames[level] != null)
        {
            this.drawFrame(image, frames[level], 0, 52, 0.5f, 0.5f);
            middleImage.setRegion((k)null);
            frame.setSize(frames[level].s() + 12, frames[level].t());
        }
    }

    @Override
    public void onDetach(ActorGroup frame,
            TextureImage image,
            TextureImage middleImage)
    {
        // At the top level, level + 1 runs past frames, and nothing is changed.
        int level = building.getTracker().getLevel() + 1;
        if (level >= 0 && frames != null && level < frames.length && frames[level] != null)
        {
            this.drawFrame(image, frames[level], 0, 52, 0.5f, 0.5f);
            middleImage.setRegion((k)null);
            frame.setSize(frames[level].s() + 12, frames[level].t());
        }
    }

    @Override
    public void update()
    {
        super.update();
        // Clearing fadedIn lets the next normal frame fade the effect in again if it is allowed.
        resetFadeFlag();
        updateBody();
        updateOverlay();
    }

    public void resetFadeFlag()
    {
        this.fadedIn = false;
    }

    public void updateBody()
    {
        // The highlight is stopped before the body's actions are cleared.
        super.stopHighlight(body);
        if (body != null)
        {
            body.e();
        }
    }

    public void updateOverlay()
    {
        if (effect != null)
        {
            effect.e();
        }
    }

    public com.zenvonia.clashofclans.building.ArmyCamp getBuilding()
    {
        return building;
    }

    @Override
    public BuildingType getType()
    {
        return BuildingType.ArmyCamp;
    }

    @Override
    public int getLevel() {
        return this.building.getTracker().getLevel();
    }
}

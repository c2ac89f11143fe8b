package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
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

/**
 * View for a cannon. It keeps its sprite, shadow, glow and badge in step with the Combatant it
 * wraps, and spawns the shot effects for that cannon.
 */
public class CannonView extends AbstractBuildingView implements Updatable, UpgradeListener, TargetListener, StorageListener
{
    /**
     * Per-level screen offsets for the muzzle flash, one table pair per facing, indexed by
     * building level (0 to 11). A level past the end of a table leaves the offset at 0 rather than
     * throwing.
     */
    private static final float [] topOffsetX    = {43, 43, 43, 43, 43, 43, 43, 37, 37, 37, 37, 38};
    private static final float [] topOffsetY    = {85, 85, 85, 90, 90, 90, 90, 96, 96, 96, 96, 95};
    private static final float [] leftOffsetX   = {44, 44, 44, 44, 44, 44, 44, 41, 41, 41, 41, 40};
    private static final float [] leftOffsetY   = {48, 48, 48, 50, 50, 50, 50, 50, 50, 50, 50, 50};
    private static final float [] bottomOffsetX = {93, 93, 93, 96, 96, 96, 96, 98, 98, 98, 98, 99};
    private static final float [] bottomOffsetY = {50, 50, 50, 53, 53, 53, 53, 51, 51, 51, 51, 49};
    private static final float [] rightOffsetX  = {97, 97, 97, 98, 98, 98, 98, 101, 101, 101, 101, 102};
    private static final float [] rightOffsetY  = {84, 84, 84, 87, 87, 87, 87, 93, 93, 93, 93, 92};
    
    private TextureImage animation;    
    private k[] frames;
    private Combatant building;
    private float baseWidth;
    private float baseHeight;
    private float frameWidth;
    private float frameHeight;

    @Override
    public TileHolder getVillageObject()
    {
        return getBuilding();
    }

    public CannonView()
    {
        super( BuildingType.Cannon.getBaseLevel() );
        unitCategory = com.badlogic.gdx.f.a.d.Cannon;
        colorYellow = GameResources.getCategoryColor( unitCategory );
        int level = BuildingType.Cannon.getBaseLevel();
        initOutline();
        initBadgeSprite();
        initStatusSprite( level );
        initShadow( level, 40, 0 );        
        initGlow( level );
        initAnimation();
    }
    
    public void initAnimation()
    {
        animation = new TextureImage();
    }
    
    /**
     * Unlike updateAnimation, this path also rebinds the badge to the building's effects view each
     * tick while active.
     */
    @Override
    public void update( float deltaTime )
    {
        updateEffect( deltaTime );
        if( active )
        {
            bindTarget();
        }        
        animation.tick( deltaTime ); 
    }

    @Override
    public void updateAnimation( float deltaTime )
    {           
        updateEffect( deltaTime );
        animation.tick( deltaTime ); 
    }

    /**
     * This path skips updateEffect but does advance the shadow.
     */
    @Override
    public void updateWithChildren( float deltaTime )
    {
        super.act( deltaTime );
        shadow.tick( deltaTime );
        animation.tick( deltaTime );                    
    }

    public void loadTextures( p baseRegion, 
                              p altBaseRegion,
                              k[] levels,
                              p overlay, 
                              p topCap, 
                              p leftBase, 
                              p leftOverlay, 
                              p bottomCap, 
                              p bottomOverlay,
                              p rightBase, 
                              p rightOverlay )
    {
        setTitle( TextManager.cannonTitle );
        setFrames( levels );
        // Base size is read here. A null region keeps the earlier baseWidth and baseHeight, which
        // updateFrameSize then uses.
        setBaseRegion( baseRegion );
        float margin = 26f;
        float w = 70f;
        float h = 50f;        
        setBounds( margin, margin, w, h );
        setRegions( baseRegion, altBaseRegion, topCap, leftBase, leftOverlay, bottomCap, bottomOverlay, rightBase, rightOverlay );
        // The footprint width is used as the "level" for placing the front sprites.
        int level = building.getState().getWidth();
        // integer percentage scaled down to a sprite ratio
        float ratio = building.getStats().getScalePercent() / 100 * 0.149f;
        placeFrontSprites( overlay, level, level, ratio );
        refreshLevel();
        setDefaultSizes();
        updateTint();
    }

    
    public void setFrames( k[] levels )
    {
        frames = levels;
    }
    
    public void setBaseRegion( p baseRegion )
    {
        if( baseRegion != null )
        {
            baseWidth = baseRegion.s();
            baseHeight = baseRegion.t();
        }
    }
    
    public void refreshLevel()
    {
        setLevelFrame( building.getLevelState().getLevel() );
        updateAnimationOffset();
    }
    
    public void updateFrameSize()
    {
        // Size is the larger of the base and the padded frame. For example, base 80 wide with a
        // 70-wide frame gives max(80, 90) = 90.
        float w = Math.max( baseWidth, frameWidth + 20f );
        float h = Math.max( baseHeight, frameHeight + 12f );
        setSize( w, h );
    }
    
    public void setDefaultSizes()
    {        
        // Idle pose. tryCollect and onUpgradeCompleted restore these same values after activate
        // changes them.
        setRotation( 105f );
        setGlowAlpha( 55f );
        setShadowAlpha( 125f );
        setBadgePosition( 9f, 10f );
    }
    
    /**
     * ADD_SERVER wraps the given building. ADD_SHOP ignores it and creates a new cannon in add
     * status. Any other type keeps the previously set building.
     */
    public void setBuilding( AddMenuType addType, TileHolder building )
    {
        if( addType == AddMenuType.ADD_SERVER )
        {
            this.building = (Combatant)building;
        }
        else if( addType == AddMenuType.ADD_SHOP )
        {
            status = BuildingStatus.ADD_STATUS;
            this.building = BuildingFactory.createCannon();
        }
        // The view must be set and listeners registered after the building is chosen, because
        // registerListeners reads it.
        this.building.setView( this );
        registerListeners();
    }

    @Override
    public void deselect()
    {    
        building.getEffectsView().hide();
        openDetails();                 
    }

    @Override
    public void activate( boolean restoreState )
    {
        super.activate( restoreState );
        if( glow != null )
        {
            glow.setVisible( true );
        }        
        // The raised rotation and glow apply only in the Normal village mode. Other modes keep the
        // idle values.
        if( villageType == UpdateMode.Normal )
        {
            setRotation( 145f );
            setGlowAlpha( 125f );
        }
    }
    
    @Override
    public void setLevelFrame( int level )
    {
        // While being placed from the shop, the preview always shows frames[1], whatever the
        // level. It returns early, so updateAnimationOffset is not run here.
        if( status == BuildingStatus.ADD_STATUS && frames != null && frames.length > 1 && frames[ 1 ] != null )
        {
            k region = frames[ 1 ];
            float offsetX = 20f;
            float offsetY = 12f;
            drawFrame( animation, region, offsetX, offsetY, 0.5f, 0.5f );
            frameHeight = region.t();
            frameWidth = region.s();
            updateFrameSize();
            return;
        }
        else if( animation == null || frames == null || level < 0 || level >= frames.length || frames[ level ] == null )
        {
            return;
        }
        k region = frames[ level ];
        frameHeight = region.t();
        frameWidth = region.s();
        float offsetX = 20f;
        float offsetY = 12f;
        drawFrame( animation, region, offsetX, offsetY, 0.5f, 0.5f );
        updateFrameSize();
        updateAnimationOffset();
    }
    
    @Override
    public void drawIdle( h batch, float parentAlpha )
    {
        // A broken cannon draws nothing, neither sprite nor badge.
        if( status == BuildingStatus.BROKEN_STATUS )
        {
            return;
        }
        float x = getX();
        float y = getY();
        drawSprite( batch, parentAlpha, animation, x, y );
        // The badge is drawn only while active.
        if( active )
        {
            drawSprite( batch, parentAlpha, badgeSprite, x, y );
        }
    }    
    
    public void bindTarget()
    {        
        effectsView = building.getEffectsView();
        super.setBadgeTexture( effectsView );
    }

    @Override
    public boolean tryCollect()
    {
        setRotation( 105f );
        setGlowAlpha( 55f );
        return super.tryCollect();
    }

    @Override
    public void onUpgradeStarted( BuildingUpgrade upgrade )
    {
        // Starting an upgrade shows the active state without restoring previous state.
        activate( false );
    }

    @Override
    public void onUpgradeCompleted( BuildingUpgrade upgrade )
    {
        super.finishEdit( upgrade, true, true );
        // Levels beyond the level-frame name list are not redrawn.
        updateLevelFrame();
        setRotation( 105f );
        setGlowAlpha( 55f );
    }

    public void updateLevelFrame()
    {        
        int level = building.getLevelState().getLevel();
        // The bound comes from the sprite name list, not from frames.length. setLevelFrame still
        // checks the latter.
        if( level < SpriteNames.cannonLevelFrames.length )
        {
            setLevelFrame( level );
        }
    }
    
    @Override
    public void onReset()
    {
        if( animation != null )
        {
            animation.setOffset( 20, 12.0f );    
        }        
    }

    @Override
    public void onUpgradeCancelled( BuildingUpgrade upgrade )
    {
        
    }

    @Override
    public void onStorageChanged( ResourceStorage storage )
    {
        showStorageState( storage );
        triggerAlarm();
    }

    @Override
    public void onStorageEmptied( ResourceStorage storage )
    {
        // After breaking, the sprite region is cleared, so nothing remains to draw even if the
        // status changes back.
        super.breakBuilding( true );
        animation.setRegion( (k) null );        
    }
    
    @Override
    public void onTargetAcquired(TargetSeeker sender)
    {
    }

    @Override
    public void onTargetLost(TargetSeeker sender)
    {
    }

    @Override
    public void onStrikeScheduled(TargetSeeker sender, Strike strike)
    {
        TileState tile = building.getState();
        int level = building.getLevelState().getLevel();
        
        int w = tile.getWidth();
        
        int buildingX = tile.getTileX();
        int buildingY = tile.getTileY();
        float buildingScreenX = IsoCoordinates.screenXOf( building );
        float buildingScreenY = IsoCoordinates.screenYOf( building );
        
        Drawable target = strike.getTarget();
        if( target != null )
        {
            float targetX = target.getX();
            float targetY = target.getY();    
            float damage = config.getDamage( strike.getOwnerType() );
            // Strike delay is in milliseconds; the projectile takes seconds. For example, 500
            // gives 0.5.
            float delay = strike.getDelay() / 1000f;
            
            // Tile-space centre of the footprint. A 3-wide cannon at tile (10, 4) gives (11.5,
            // 5.5). The facing is taken from this point, not the corner.
            float centerX = 0.5f * w + buildingX;
            float centerY = 0.5f * w + buildingY;
            // Anything not TOP, LEFT or BOTTOM falls into the last branch, which uses the RIGHT
            // tables.
            Direction d = getDirection( centerX, centerY, targetX, targetY );
            
            float blastX = 0;
            float blastY = 0;
            float blastZ = 0;

            float offsetTileX = 0;
            float offsetTileY = 0;
            float offsetScreenX = 0;
            float offsetScreenY = 0;
            
            if( d == Direction.TOP )
            {
                blastX = 0.2f;
                blastY = 1.3f;
                blastZ = 23;
                
                offsetTileX = -0.5f;
                offsetTileY = 0.5f;
                
                if( level < topOffsetX.length && level < topOffsetY.length )
                {
                    offsetScreenX = topOffsetX[ level ];
                    offsetScreenY = topOffsetY[ level ];
                }
            }
            else if( d == Direction.LEFT )
            {
                blastX = 1.1f;
                blastY = 0.7f;
                blastZ = 9;
                
                offsetTileX = 0.5f;
                offsetTileY = -0.5f;
                

                if( level < leftOffsetX.length && level < leftOffsetY.length )
                {
                    offsetScreenX = leftOffsetX[ level ];
                    offsetScreenY = leftOffsetY[ level ];
                }
            }    
            else if( d == Direction.BOTTOM )
            {
                blastX = 1.9f;
                blastY = 2f;
                blastZ = 2;
                
                offsetTileX = 0.3f;
                offsetTileY = -0.6f;
                
                if( level < bottomOffsetX.length && level < bottomOffsetY.length )
                {
                    offsetScreenX = bottomOffsetX[ level ];
                    offsetScreenY = bottomOffsetY[ level ];
                }
            }
            else 
            {
                blastX = 0.8f;
                blastY = 3.3f;
                blastZ = 0;
                
                offsetTileX = -0.5f;
                offsetTileY = 0.5f;
                
                if( level < rightOffsetX.length && level < rightOffsetY.length )
                {
                    offsetScreenX = rightOffsetX[ level ];
                    offsetScreenY = rightOffsetY[ level ];
                }
            }
            
            // Ball sprite tiers by level: 0–4 gives cannonball1, 5–7 gives 2, 8–10 gives 3, and 11
            // and up gives 4.
            k region = config.cannonball1;
            if( level > 10 )
            {
                region = config.cannonball4;
            }
            else if( level > 7 )
            {
                region = config.cannonball3;
            }
            else if( level > 4 )
            {
                region = config.cannonball2;
            }
            
            EffectSpawner effects = EffectSpawner.getInstance();
            float launchTargetY = 0;
            effects.spawnMuzzleFlash( config.cannonFlash, buildingX + offsetTileX, buildingY + offsetTileY, 0, buildingScreenX + offsetScreenX, buildingScreenY + offsetScreenY, 1, 0.08f, launchTargetY );
            // The projectile starts from the tile origin plus the facing's blast offset, not from
            // the screen-space flash position. The two use separate offset sets.
            effects.spawnProjectile( region, buildingX + blastX, buildingY + blastY, blastZ, targetX, targetY, damage, delay, 0, true, strike );
            
            // Smoke is cosmetic only and is skipped on low graphics quality. The flash, projectile
            // and sound are always emitted.
            if( game.getQuality() != GraphicsQuality.LOW_QUALITY )
            {
                // smoke puffs at the muzzle
                effects.spawnSmoke( 1, buildingX + blastX - 0.05f, buildingY + blastY - 0.15f, 2 + blastZ, 1, 0.2f, 0.4f, 20, 40, 1.0f, 1.5f, 1, 1.8f, 0.8f, 0, 0.5f );
                // Second puff, offset from the first so the two don't overlap.
                effects.spawnSmoke( 1, buildingX + blastX + 0.2f, buildingY + blastY + 0.1f, 2 + blastZ, 1, 0.2f, 0.4f, 20, 40, 1.0f, 1.5f, 1, 1.8f, 0.8f, 0, 0.5f );
            }
            SoundEffects.playEffect( config.cannonShotSound );
        }
    }

    @Override
    public void onStrikeLanded(TargetSeeker sender, Strike strike)
    {
        super.playBurstEffect( strike );
    }

    
    /**
     * Must be mirrored by onResetHook, which removes the same three listeners.
     */
    public void registerListeners()
    {
        building.getEffectsView().addListener( this );
        building.getStorage().addListener( this );
        building.getTargeting().addListener( this );
    }
    
    @Override
    public void onResetHook()
    {
        building.getEffectsView().removeListener( this );
        building.getStorage().removeListener( this );
        building.getTargeting().removeListener( this );
    }
    

    @Override
    public void onAdded( FourRegionActor grid, StatusBanner healthBars )
    {
        super.onAdded( grid, healthBars );
        super.setBadgeTexture( animation );
        updateAnimationOffset();
        SoundEffects.playUiSound( config.placeSound );
    }
    
    @Override
    public void onRemoved( FourRegionActor grid, StatusBanner healthBars )
    {
        super.onRemoved( grid, healthBars );
        super.setCursor( animation );
        updateAnimationOffset();
    }

    @Override
    public void onAttach( ActorGroup frontGroup, TextureImage sprite, TextureImage glow )
    {
        int level = building.getLevelState().getLevel();
        if( level >= 0 && frames != null && level < frames.length && frames[ level ] != null )
        {
            k region = frames[ level ];
            float offsetX = 0;
            float offsetY = 50;
            drawFrame( sprite, region, offsetX, offsetY, 0.5f, 0.5f );
            glow.setRegion( (k) null ); 
            int dy = 16;
            // The front group is 18 wider and 16 shorter than the frame region.
            frontGroup.setSize( region.s() + 18, region.t() - dy);
        }
    }

    @Override
    public void onDetach( ActorGroup frontGroup, TextureImage sprite, TextureImage glow )
    {
        // shows the frame of the next level
        int level = building.getLevelState().getLevel() + 1;
        if( level >= 0 && frames != null && level < frames.length && frames[ level ] != null )
        {
            k region = frames[ level ];
            float offsetX = 0;
            float offsetY = 50;
            drawFrame( sprite, region, offsetX, offsetY, 0.5f, 0.5f );
            glow.setRegion( (k) null ); 
            int dy = 16;
            frontGroup.setSize( region.s() + 18, region.t() - dy);
        }
    }
    
    @Override
    public void refresh()
    {
        super.refresh();
        resetAnimation();
    }
    
    public void resetAnimation()
    {
        super.setCursor( animation );        
        animation.reset();
        updateAnimationOffset();
    }
    
    public void updateAnimationOffset()
    {
        int level = building.getLevelState().getLevel();
        // Level 0 (or below) outside placement uses the larger offset. Every other case uses
        // 20/12, the same value onReset restores.
        if( level <= 0 && status != BuildingStatus.ADD_STATUS )
        {
            animation.setOffset( 30, 26f );
        }
        else
        {
            animation.setOffset( 20, 12.0f );
        }
    }

    @Override
    public int getLevel()
    {        
        return building.getLevelState().getLevel();
    }
    
    public Combatant getBuilding()
    {
        return building;
    }

    @Override
    public BuildingType getType()
    {
        return BuildingType.Cannon;
    }
}

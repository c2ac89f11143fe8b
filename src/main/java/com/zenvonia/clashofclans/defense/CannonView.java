/*
 * Draws and animates a cannon building in the village and in battle, and turns its combat events
 * into on-screen effects. The view holds one Combatant, bound by setBuilding, which must run
 * before loadTextures or refreshLevel because both read it. setBuilding also subscribes the view
 * to the building's upgrade, storage and targeting sources, and onResetHook removes those
 * subscriptions. Level changes pick a frame from the frames array, resize the view around it and
 * reset the animation offset. Upgrade callbacks switch between the idle and upgrade rotations, and
 * each created strike yields a muzzle flash, a projectile, optional smoke and a shot sound.
 */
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

public class CannonView extends AbstractBuildingView implements Updatable, UpgradeListener, TargetListener, StorageListener
{
    /**
     * Per-level screen offsets, in pixels added to the building's screen position, for the muzzle
     * flash in each facing. The index is the cannon level, so the 12 entries cover levels 0 to 11.
     * Level 3 facing top gives (43, 90). A level past the table leaves the flash at offset zero.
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
    /**
     * Frames indexed by level, assigned by setFrames. onLevelChanged, onAttach and onDetach read
     * them only after bounds and null checks.
     */
    private k[] frames;
    private Combatant building;
    /**
     * Size of the base region, recorded by setBaseRegion. updateFrameSize uses it as a lower bound
     * on the view size.
     */
    private float baseWidth;
    private float baseHeight;
    /**
     * Measures of the frame shown last, set in onLevelChanged just before updateFrameSize reads
     * them.
     */
    private float frameWidth;
    private float frameHeight;

    @Override
    public TileHolder getVillageObject()
    {
        return getBuilding();
    }

    public CannonView()
    {
        super( BuildingType.Cannon.getWidth() );
        unitCategory = com.badlogic.gdx.f.a.d.Cannon;
        o_3 = GameResources.forCategory( unitCategory );
        // The building type's width is used as the level passed to the status, shadow and glow
        // setup.
        int level = BuildingType.Cannon.getWidth();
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
     * Unlike actIdle, this path also rebinds the badge to the building's effects view each
     * tick while active.
     */
    @Override
    public void actNormal( float deltaTime )
    {
        updateEffect( deltaTime );
        if( active )
        {
            bindTarget();
        }        
        animation.act( deltaTime ); 
    }

    @Override
    public void actIdle( float deltaTime )
    {           
        updateEffect( deltaTime );
        animation.act( deltaTime ); 
    }

    /**
     * In battle the base act runs and the shadow is advanced, with no updateEffect call and no
     * badge rebinding.
     */
    @Override
    public void actBattle( float deltaTime )
    {
        super.act( deltaTime );
        shadow.act( deltaTime );
        animation.act( deltaTime );                    
    }

    /**
     * Order matters here. setFrames and setBaseRegion must run before refreshLevel, because
     * onLevelChanged reads frames and updateFrameSize reads baseWidth and baseHeight. The method
     * also reads building, so setBuilding must come first.
     */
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
        setLoot( TextManager.cannonTitle );
        setFrames( levels );
        setBaseRegion( baseRegion );
        float margin = 26f;
        float w = 70f;
        float h = 50f;        
        // The 70 by 50 size is provisional: updateFrameSize, reached through refreshLevel, calls
        // setSize again.
        setBounds( margin, margin, w, h );
        setTextures( baseRegion, altBaseRegion, topCap, leftBase, leftOverlay, bottomCap, bottomOverlay, rightBase, rightOverlay );
        int level = building.getState().getWidth();
        // integer percentage scaled down to a sprite ratio
        float ratio = building.getBuildingType().getWidth() / 100 * 0.149f;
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
        // A null base region keeps the previous base size, which is zero on a new view.
        if( baseRegion != null )
        {
            baseWidth = baseRegion.s();
            baseHeight = baseRegion.t();
        }
    }
    
    public void refreshLevel()
    {
        onLevelChanged( building.getTracker().getLevel() );
        updateAnimationOffset();
    }
    
    public void updateFrameSize()
    {
        // The larger value wins on each axis. A base 100 wide and a frame 90 wide give max(100, 90
        // + 20) = 110.
        float w = Math.max( baseWidth, frameWidth + 20f );
        float h = Math.max( baseHeight, frameHeight + 12f );
        setSize( w, h );
    }
    
    public void setDefaultSizes()
    {        
        // Idle pose. finishUpgrade and onUpgradeCompleted restore these same values after showUpgrade
        // changes them.
        setRotation( 105f );
        setGlowRotation( 55f );
        setShadowRotation( 125f );
        setBadgePosition( 9f, 10f );
    }
    
    /**
     * ADD_SERVER binds the given holder, cast to Combatant. ADD_SHOP marks the view as being
     * placed and builds a fresh cannon. Any other type keeps the building bound before. In every
     * case the building is then linked back to this view and the listeners are registered.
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
        this.building.setData( this );
        registerListeners();
    }

    @Override
    public void startUpgrade()
    {    
        building.getUpgrade().start();
        openDetails();                 
    }

    @Override
    public void showUpgrade( boolean restoreState )
    {
        super.showUpgrade( restoreState );
        if( glow != null )
        {
            glow.setVisible( true );
        }        
        // Only the normal village mode switches to the upgrade rotations 145 and 125.
        // finishUpgrade and onUpgradeCompleted restore 105 and 55.
        if( villageType == UpdateMode.Normal )
        {
            setRotation( 145f );
            setGlowRotation( 125f );
        }
    }
    
    @Override
    public void onLevelChanged( int level )
    {
        // While a shop cannon is being placed, frames[1] is shown whatever the level. The method
        // returns before updateAnimationOffset, which refreshLevel calls next.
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
    public void drawBody( h batch, float parentAlpha )
    {
        // A broken cannon draws neither its body nor its badge.
        if( status == BuildingStatus.BROKEN_STATUS )
        {
            return;
        }
        float x = getX();
        float y = getY();
        drawActorAt( batch, parentAlpha, animation, x, y );
        // The badge is drawn only while active, at the same position as the body.
        if( active )
        {
            drawActorAt( batch, parentAlpha, badgeSprite, x, y );
        }
    }    
    
    public void bindTarget()
    {        
        // Re-read on every active tick from actNormal, so effectsView follows the currently bound
        // building's upgrade.
        effectsView = building.getUpgrade();
        super.updateUpgradeProgress( effectsView );
    }

    @Override
    public boolean finishUpgrade()
    {
        setRotation( 105f );
        setGlowRotation( 55f );
        return super.finishUpgrade();
    }

    @Override
    public void onUpgradeStarted( BuildingUpgrade upgrade )
    {
        showUpgrade( false );
    }

    @Override
    public void onUpgradeCompleted( BuildingUpgrade upgrade )
    {
        // Base completion runs first. Then the frame for the new level is shown and the idle
        // rotations from setDefaultSizes are restored.
        super.onUpgradeComplete( upgrade, true, true );
        updateLevelFrame();
        setRotation( 105f );
        setGlowRotation( 55f );
    }

    public void updateLevelFrame()
    {        
        int level = building.getTracker().getLevel();
        // Levels past the named frame list are ignored here. onLevelChanged also checks the level
        // against frames.
        if( level < SpriteNames.cannonLevelFrames.length )
        {
            onLevelChanged( level );
        }
    }
    
    @Override
    public void afterUpgrade()
    {
        if( animation != null )
        {
            animation.a( 20, 12.0f );    
        }        
    }

    @Override
    public void onUpgradeCancelled( BuildingUpgrade upgrade )
    {
        
    }

    @Override
    public void onStorageChanged( ResourceStorage storage )
    {
        // The storage bar is refreshed before the alarm is triggered.
        updateStorageBar( storage );
        triggerAlarm();
    }

    @Override
    public void onStorageRemoved( ResourceStorage storage )
    {
        // The base destroy runs first, then the animation's region is set to null.
        super.destroy( true );
        animation.setRegion( (k) null );        
    }
    
    @Override
    public void onTargetChanged(TargetSeeker sender)
    {
    }

    @Override
    public void onEngaged(TargetSeeker sender)
    {
    }

    @Override
    public void onStrikeCreated(TargetSeeker sender, Strike strike)
    {
        // With no target, nothing is spawned and no sound plays.
        TileState tile = building.getState();
        int level = building.getTracker().getLevel();
        
        int w = tile.getWidth();
        
        int buildingX = tile.getTileX();
        int buildingY = tile.getTileY();
        float buildingScreenX = IsoCoordinates.screenXOf( building );
        float buildingScreenY = IsoCoordinates.screenYOf( building );
        
        Drawable target = strike.getTarget();
        if( target != null )
        {
            float targetX = target.getGridX();
            float targetY = target.getGridY();    
            float damage = config.heightFor( strike.getOwnerType() );
            // The strike delay is divided by 1000 before use, so 500 becomes 0.5.
            float delay = strike.getDelay() / 1000f;
            
            // The facing is measured from the centre of the footprint. A cannon 3 tiles wide at
            // tile (10, 4) aims from (11.5, 5.5).
            float centerX = 0.5f * w + buildingX;
            float centerY = 0.5f * w + buildingY;
            Direction d = getDirection( centerX, centerY, targetX, targetY );
            
            // blastX and blastY set the projectile start in tiles from the building origin, and
            // blastZ is its third coordinate. offsetTile and offsetScreen place the flash.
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
            
            // Projectile art by level: levels 0 to 4 use cannonball1, 5 to 7 cannonball2, 8 to 10
            // cannonball3, and 11 and up cannonball4.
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
            // The flash gets a tile position and a screen position. The screen position is the
            // building's screen position plus the per-level table offset.
            effects.spawnDeployBurst( new p[] {config.cannonFlash}, buildingX + offsetTileX, buildingY + offsetTileY, 0, buildingScreenX + offsetScreenX, buildingScreenY + offsetScreenY, 1, 0.08f, launchTargetY );
            effects.spawnProjectile( region, buildingX + blastX, buildingY + blastY, blastZ, targetX, targetY, damage, delay, 0, true, strike );
            
            // Smoke is skipped on low quality. The flash, projectile and sound are not.
            if( game.getQuality() != GraphicsQuality.LOW_QUALITY )
            {
                // smoke puffs at the muzzle
                effects.spawnSparkCluster( 1, buildingX + blastX - 0.05f, buildingY + blastY - 0.15f, 2 + blastZ, 1, 0.2f, 0.4f, 20, 40, 1.0f, 1.5f, 1, 1.8f, 0.8f, 0, 0.5f );
                effects.spawnSparkCluster( 1, buildingX + blastX + 0.2f, buildingY + blastY + 0.1f, 2 + blastZ, 1, 0.2f, 0.4f, 20, 40, 1.0f, 1.5f, 1, 1.8f, 0.8f, 0, 0.5f );
            }
            SoundEffects.playSound3( config.cannonShotSound );
        }
    }

    @Override
    public void onStrikeResolved(TargetSeeker sender, Strike strike)
    {
        super.playBurstEffect( strike );
    }

    
    public void registerListeners()
    {
        // Pairs with onResetHook, which removes these same three subscriptions. Call it once for
        // each bound building.
        building.getUpgrade().addListener( this );
        building.getStorage().addListener( this );
        building.getTargeting().addListener( this );
    }
    
    @Override
    public void onResetHook()
    {
        building.getUpgrade().removeListener( this );
        building.getStorage().removeListener( this );
        building.getTargeting().removeListener( this );
    }
    

    @Override
    public void enterEditMode( FourRegionActor grid, StatusBanner healthBars )
    {
        super.enterEditMode( grid, healthBars );
        // The highlight starts on the body animation, then the animation offset is recomputed for
        // the current level and status.
        super.startHighlight( animation );
        updateAnimationOffset();
        SoundEffects.playSound1( config.placeSound );
    }
    
    @Override
    public void exitEditMode( FourRegionActor grid, StatusBanner healthBars )
    {
        super.exitEditMode( grid, healthBars );
        super.stopHighlight( animation );
        updateAnimationOffset();
    }

    @Override
    public void onAttach( ActorGroup frontGroup, TextureImage sprite, TextureImage glow )
    {
        // Shows the current level's frame in the given sprite at offset 50 and clears the glow's
        // region. frontGroup is then sized from that frame, with 18 added to its first measure and
        // 16 taken from its second. If the level has no frame, nothing changes.
        int level = building.getTracker().getLevel();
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
    public void onDetach( ActorGroup frontGroup, TextureImage sprite, TextureImage glow )
    {
        // shows the frame of the next level
        int level = building.getTracker().getLevel() + 1;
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
    public void update()
    {
        super.update();
        // resetAnimation runs after the base update, so its highlight stop and offset reset come
        // last.
        resetAnimation();
    }
    
    public void resetAnimation()
    {
        // The highlight is stopped before the offset is recomputed, matching the order used by
        // exitEditMode.
        super.stopHighlight( animation );        
        animation.e();
        updateAnimationOffset();
    }
    
    public void updateAnimationOffset()
    {
        int level = building.getTracker().getLevel();
        // Level 0 (or below) outside placement uses the larger offset. Every other case uses
        // 20/12, the same value afterUpgrade restores.
        if( level <= 0 && status != BuildingStatus.ADD_STATUS )
        {
            animation.a( 30, 26f );
        }
        else
        {
            animation.a( 20, 12.0f );
        }
    }

    @Override
    public int getLevel()
    {        
        return building.getTracker().getLevel();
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

/*
 * Base sprite for troops: holds the game context and resources, the frame animation set chosen by
 * building type, the facing, and the animation clock and flags. a(dt) advances the clock;
 * subclasses then map the model's direction to a facing, pick a state and frames, and place the
 * sprite at the model's grid position converted to isometric pixels. update returns the clock and
 * flags to their start values and detaches listeners.
 */
package com.zenvonia.clashofclans.actor.troop;

import com.zenvonia.clashofclans.troop.Updatable;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.c_2;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.defense.BuildingSprite;
import com.zenvonia.clashofclans.animation2.FrameAnimationGroup;
import com.zenvonia.clashofclans.animation2.Facing;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.village.level.LevelListener;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.combat.targeting.TargetListener;
import com.zenvonia.clashofclans.game.units.Direction;
import com.zenvonia.clashofclans.game.units.Mover;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.newbie.ui.TargetGroup;

public abstract class TroopSprite extends BuildingSprite implements Updatable, TargetListener, StorageListener, LevelListener {
    protected GameContext gameContext;
    protected GameResources gameResources;

    protected FrameAnimationGroup frameAnimation;
    protected TargetGroup targetGroup;
    protected Facing facing;
    protected Village village;
    protected BuildingType buildingType;
    protected float animTime = 0f;
    protected boolean attacking = false;
    /**
     * When true, determineState latches ATTACK through attackPending until the mover moves again;
     * the constructor turns it on.
     */
    protected boolean keepTarget;
    protected boolean attackPending;
    protected MoveLayer moveLayer = MoveLayer.GROUND;
    protected boolean ready = true;

    public TroopSprite() {
        m_3 = c_2.ROLE_ACTOR;
        keepTarget = true;
    }

    /**
     * setGameContext must run before loadAnimation, since it supplies the resources the animation
     * is looked up in.
     */
    public void init(GameContext gameContext, Village village, p[][] spriteRegions) {
        ready = true;
        setGameContext(gameContext);
        setVillage(village);
        setRegionSize(spriteRegions);
        a(com.badlogic.gdx.f.a.n.disabled);
    }

    public void setRegionSize(p[][] spriteRegions) {
        // Only spriteRegions[0][0] is read; a null or empty array, row or first cell leaves the
        // size unchanged.
        if (spriteRegions != null && spriteRegions.length > 0
                && spriteRegions[0] != null && spriteRegions[0].length > 0
                && spriteRegions[0][0] != null) {
            float w = spriteRegions[0][0].s();
            float h = spriteRegions[0][0].t();
            c(w, h);
        }
    }

    @Override
    public void a(float dt) {
        animTime += dt;
    }

    public void setFacingFromDirection(Sided sided) {
        Direction direction = sided.getMover().getFacing();
        // Eight directions fold into six facings: NW and N share RIGHT_TOP, SE and S share
        // LEFT_BOTTOM; any other value keeps the previous facing.
        switch (direction) {
            case NW: facing = Facing.RIGHT_TOP; break;
            case N: facing = Facing.RIGHT_TOP; break;
            case NE: facing = Facing.RIGHT_SIDE; break;
            case E: facing = Facing.RIGHT_BOTTOM; break;
            case SE: facing = Facing.LEFT_BOTTOM; break;
            case S: facing = Facing.LEFT_BOTTOM; break;
            case SW: facing = Facing.LEFT_SIDE; break;
            case W: facing = Facing.LEFT_TOP; break;
            default: break;
        }
    }

    public void animateFrames(Sided sided) {

    }

    public void updatePosition(Sided sided) {
        float x = sided.getGridX();
        float y = sided.getGridY();
        float pixelX = IsoCoordinates.gridToPixelX(x, y);
        float pixelY = IsoCoordinates.gridToPixelY(x, y);
        a(pixelX, pixelY);
    }

    public AnimState determineState(Sided sided) {
        Mover mover = sided.getMover();
        AnimState state;
        // With keepTarget, once startAttack sets attackPending, a stopped troop keeps returning
        // ATTACK, even after attacking clears, until movement resets both flags.
        if (keepTarget) {
            if (mover.isMoving()) {
                state = AnimState.WALK;
                attacking = false;
                attackPending = false;
            } else if (attackPending){
                state = AnimState.ATTACK;
            } else {
                state = AnimState.STAND;
                attackPending = false;
            }
        } else {
            // Without keepTarget, the attacking flag alone chooses between ATTACK and STAND.
            if (mover.isMoving()) {
                state = AnimState.WALK;
                attacking = false;
            } else {
                state = attacking ? AnimState.ATTACK : AnimState.STAND;
            }
        }
        return state;
    }

    public void applyScalePulse(BuildingType buildingType) {
        com.badlogic.gdx.f.a.a.n scaleAction = a_2.b(1.15f, 1.3f);
        com.badlogic.gdx.f.a.a.n scaleActionBack = a_2.c(1.f, 1.f, 0.1f);
        targetGroup.setContentAction(a_2.a(scaleAction, scaleActionBack));
    }

    public void setVillage(Village village) {
        this.village = village;
    }

    public void setMoveLayer(MoveLayer moveLayer) {
        this.moveLayer = moveLayer;
    }

    public MoveLayer getMoveLayer() {
        return moveLayer;
    }

    /**
     * Both layer tests check the argument, not this sprite's own moveLayer.
     */
    public boolean isSkyLayer(MoveLayer layer) {
        return layer == MoveLayer.SKY;
    }

    public boolean isGroundLayer(MoveLayer layer) {
        return layer == MoveLayer.GROUND;
    }

    public void setType(BuildingType buildingType) {
        this.buildingType = buildingType;
    }

    /** The troop has left the map: it stops listening to its model. */
    public void onRemoved() {
        unregisterListeners();
    }

    public void setGameContext(GameContext gameContext) {
        this.gameContext = gameContext;
        // Resources come from the context's view root; later calls to loadAnimation depend on
        // them.
        gameResources = gameContext.getViewRoot();
    }

    @Override
    public float v() {
        return k();
    }

    @Override
    public void update() {
        super.update();
        animTime = 0;
        attacking = false;
        attackPending = false;
        ready = true;

        // targetGroup is set only by subclasses, so it can be null here.
        if (targetGroup != null) {
            targetGroup.y();
        }
        // Listeners are detached here, so a reused sprite must register again; TaskTroop does so
        // in setTaskHandler.
        unregisterListeners();
    }

    public void loadAnimation(int id) {
        // A null result makes animateFrames in the subclasses skip drawing new frames.
        frameAnimation = gameResources.getAnimation(buildingType, id);
    }

    public void startAttack() {
        // Restarting the clock makes the attack play from its first frame.
        animTime = 0f;
        attacking = true;
        if (keepTarget) {
            attackPending = true;
        }
    }

    public void registerListeners() {

    }

    public void unregisterListeners() {

    }
}

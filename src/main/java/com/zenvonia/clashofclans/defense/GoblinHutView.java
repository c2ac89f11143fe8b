/*
 * Draws a goblin hut as one level-indexed sprite, with touch turned off. `attachBuilding` binds a
 * GoblinHut model and subscribes to its storage only. `initLayout` calls `resetHeight`, which
 * reads the hut's level, so the hut must be attached first. Storage changes update the bar and the
 * alarm; removal destroys the view and clears the sprite.
 */
package com.zenvonia.clashofclans.defense;

import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.GoblinHut;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.TextureImage;

public class GoblinHutView extends VillageObject implements Updatable, StorageListener {
    /**
     * The frame size comes from the last frame loaded and the base size from the shadow region;
     * `updateSize` keeps the larger of each pair.
     */
    private float baseHeight;
    private float frameWidth;
    private float frameHeight;
    private TextureImage sprite;
    private com.badlogic.gdx.graphics.g2d.k[] frames;
    private GoblinHut building;
    private float baseWidth;
	
	public GoblinHutView() {
        unitCategory = com.badlogic.gdx.f.a.d.GoblinHut;
        o_3 = GameResources.forCategory(unitCategory);
        int m = BuildingType.GoblinHut.getWidth();
		initOutline();
		initShadow(m, 40.0F, 0.0F);
		initStatusSprite(BuildingType.GoblinHut.getWidth());
		initComponents();
		touchable = false;
	}
	
	public void initComponents() {
		sprite = new TextureImage();
	}

	@Override
	public void actNormal(float f) {
		sprite.act(f);
	}

	@Override
	public void actIdle(float f) {
		sprite.act(f);
	}

	@Override
	public void actBattle(float f) {
        // Battle mode also runs the base act and the shadow, which normal and idle modes skip.
        super.act(f);
        shadow.act(f);
        sprite.act(f);
	}
	
	public void initLayout(com.badlogic.gdx.graphics.g2d.p shadow, com.badlogic.gdx.graphics.g2d.p glow,
			com.badlogic.gdx.graphics.g2d.k[] levels, com.badlogic.gdx.graphics.g2d.p pixel,
			com.badlogic.gdx.graphics.g2d.p cx, com.badlogic.gdx.graphics.g2d.p cy,
			com.badlogic.gdx.graphics.g2d.p cn, com.badlogic.gdx.graphics.g2d.p status) {
		setLoot(TextManager.GOBLIN_HUT);
		// Frames and the base size are set before `resetHeight`, which loads a frame and sizes the
		// view.
		setFrames(levels);
		setBaseImage(shadow);
		setBounds(12.0F, 12.0F, 105.0F, 74.0F);
		setTextures(shadow, glow, null, null, null, cx, cy, cn, status);
		resetHeight();
		setDefaultFlag();
		updateTint();
	}

	public void setFrames(com.badlogic.gdx.graphics.g2d.k[] levelFrames) {
		frames = levelFrames;
	}

	public void setBaseImage(com.badlogic.gdx.graphics.g2d.p base) {
        if (base != null) {
            baseWidth = base.s();
            baseHeight = base.t();
        }
	}
	
	public void resetHeight() {
		// Levels start at 1 here, so level 1 shows `frames[0]`. Level 0 gives index -1, which
		// loads no frame and only recomputes the size.
		onLevelChanged(this.building.getTracker().getLevel() - 1);
	}

	public void setDefaultFlag() {
		setShadowRotation(130.0F);
	}

	public void updateSize() {
		// For example, a 110 by 90 base with an 80 by 60 frame gives max(110, 100) = 110 by
		// max(90, 79) = 90.
		setSize(Math.max(baseWidth, frameWidth + 20.0F), Math.max(baseHeight, frameHeight + 19.0F));
	}
	
	public void attachBuilding(AddMenuType type, TileHolder tile) {
		// Any other menu type keeps the hut that is already set.
		if (type == AddMenuType.ADD_SERVER)
			this.building = (GoblinHut) tile;
		else if (type == AddMenuType.ADD_SHOP) {
			status = BuildingStatus.ADD_STATUS;
			this.building = BuildingFactory.createGoblinHut();
		}
		this.building.setData(this);
		registerListener();
	}

    @Override
    public void onLevelChanged(int frame) {
        if (sprite != null) {
            // An index that is negative, out of range or null keeps the previous sprite, but the
            // size is still recomputed from the stored frame size.
            if (frame >= 0 && this.frames != null && frame < this.frames.length && this.frames[frame] != null) {
                com.badlogic.gdx.graphics.g2d.k tex = this.frames[frame];
                frameWidth = tex.s();
                frameHeight = tex.t();
                drawFrame(sprite, tex, 20.0F, 19.0F, 0.5F, 0.5F);
            }
            updateSize();
        }
    }

	@Override
	public void drawBody(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
		// A broken hut draws nothing.
		if (this.status != BuildingStatus.BROKEN_STATUS){
            drawActorAt(batch, parentAlpha, this.sprite, j(), k());
        }
	}

	@Override
	public boolean finishUpgrade(){
		// The hut restores 120 and 50 before the base class finishes the upgrade.
		setRotation(120.0F);
		setGlowRotation(50.0F);
		return super.finishUpgrade();
	}

	@Override
	public void onStorageChanged(ResourceStorage storage) {
		updateStorageBar(storage);
		triggerAlarm();
	}

	@Override
	public void onStorageRemoved(ResourceStorage storage) {
		super.destroy(true);
		this.sprite.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
	}
	
	public void registerListener() {
		// Only the storage listener is added, and `onResetHook` removes the same one.
		this.building.getStorage().addListener(this);
	}

	@Override
	public void onResetHook() {
		this.building.getStorage().removeListener(this);
	}

	@Override
	public void update() {
		super.update();
		// After the base update, the sprite's highlight is stopped.
		resetSprite();
	}
	
	/**
	 * Stops the sprite's highlight and clears its actions; the sprite itself is kept for later use.
	 */
	public void resetSprite() {
		super.stopHighlight(this.sprite);
        this.sprite.e();
	}
	
	@Override
	public TileHolder getVillageObject() {
		return this.building;
	}

	@Override
	public BuildingType getType() {
		return BuildingType.GoblinHut;
	}
}

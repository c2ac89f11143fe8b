/*
 * Shows an air-bomb trap on the village map and plays its drop and explosion. setup binds the view
 * to a Trap, either the one given for ADD_SERVER or a new AirBomb trap for ADD_SHOP, stores the
 * view as the trap's data and registers it for trap and entity events. setupSprites must come
 * after setup, since it reads the trap's size and range. When the trap fires, onTrapTriggered
 * launches a falling copy of the bomb and hides the original. onTrapHit then spawns the blast,
 * detaches from the trap and removes the view from the village editor; update restores the drop
 * state.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.actor.ActorRole;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.trap.Trap;
import com.zenvonia.clashofclans.trap.TrapFactory;
import com.zenvonia.clashofclans.trap.TrapListener;
import com.zenvonia.clashofclans.trap.TrapType;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

import java.util.List;

public class AirBombTroop extends AbstractBuildingView implements Updatable,
		EntityListener, TrapListener {

	public static AnchorCorner	defaultAlignment	= AnchorCorner.RIGHT_BOTTOM;

	/**
	 * Bound trap; it is null until setup runs, and most methods dereference it without a check.
	 */
	private Trap attackTarget;

	private TextureImage sprite;
	private k				image;
	/**
	 * Target height chosen in onTrapTriggered and reused by onTrapHit, so the drop and the blast
	 * share one height; resetDrop sets it back to 0.
	 */
	private float			heightOffset	= 0.0f;

	public AirBombTroop() {
		super(BuildingType.AirBomb.getWidth());
		this.unitCategory = com.badlogic.gdx.f.a.d.Traps;
		this.o_3 = GameResources.forCategory(this.unitCategory);
		this.initOutline();
		initSprite();
		info = com.zenvonia.clashofclans.defense.TrapType.AIRBOMB;
		this.flagged = true;
	}

	public void initSprite() {
		this.sprite = new TextureImage();
	}

	@Override
	public void actNormal(float dt) {
		updateEffect(dt);
		this.sprite.act(dt);
	}

	@Override
	public void actIdle(float dt) {
		updateEffect(dt);
		this.sprite.act(dt);
	}

	/**
	 * Unlike actNormal and actIdle, battle ticks skip updateEffect and only advance the sprite.
	 */
	@Override
	public void actBattle(float dt) {
		this.sprite.act(dt);
	}

	public void setupSprites(p frame, k building, p infoImage) {
		setLoot(TextManager.airBombText);
		setBounds(9, 7, 30, 21);
		setTextures(null, frame, null, null, null, null, null, null, null);
		// Both sides use the trap's footprint width, and the scale comes from its range: a range
		// of 500 gives 500 / 100 * 0.149 = 0.745.
		int size = attackTarget.getState().getWidth();
		placeFrontSprites(infoImage, size, size,
				attackTarget.getTrapType().getRange() / 100.0f * 0.149F);
		setImage(building);
		fitSize(building);
		updateVisibility();
		applyStats();
		updateTint();
	}

	/**
	 * Keeps the region for onAttach and draws it into the sprite only when it is non-null.
	 */
	public void setImage(k hpGlove) {
		this.image = hpGlove;
		if (hpGlove != null) {
			drawFrame(this.sprite, hpGlove, 0.0F, 0.0F, 0.5F, 0.5F);
			this.sprite.setSize(7, 6);
			this.sprite.setPosition(hpGlove.s() * 0.5f, hpGlove.t() * 0.5f);
		}
	}

	/**
	 * Each side is at least 47.305: a null region gives 47.305 by 47.305, and e = 30, f = 60 gives
	 * 47.305 by 60.
	 */
	public void fitSize(k region) {
		float val1 = 0;
		float val2 = 0;
		if (region != null) {
			val1 = region.e;
			val2 = region.f;
		}

		float dx = Math.max(47.305F, val1);
		float dy = Math.max(47.305F, val2);
		this.setSize(dx, dy);
	}

	public void applyStats() {
		setRotation(30.0F);
		setGlowRotation(70.0F);
	}

	/**
	 * Any other menu type leaves attackTarget unchanged, so if it is still null, setData throws
	 * NullPointerException.
	 */
	public void setup(AddMenuType addMenuType, TileHolder obj) {
		if (addMenuType == AddMenuType.ADD_SERVER) {
			attackTarget = (Trap) obj;
		} else if (addMenuType == AddMenuType.ADD_SHOP) {
			this.status = BuildingStatus.ADD_STATUS;
			attackTarget = TrapFactory.create(TrapType.AirBomb);
		}
		attackTarget.setData(this);
		registerListeners();
	}

	@Override
	public void drawBody(h batch, float parentAlpha) {
		drawActorAt(batch, parentAlpha, this.sprite, getX(), getY());
	}

	@Override
	public void spawnSparkles() {
		TileHolder bulding = getVillageObject();
		float x = bulding.getGridX();
		float y = bulding.getGridY();
		EffectSpawner
				.getInstance()
				.spawnRingOrbit(x, y, -15.0f, 0.5f, 1.5f, 1.0f, 2.0f, 0.2f, 0.4f, 5);
	}

	public void registerListeners() {
		// onResetHook removes these same two registrations.
		attackTarget.addListener((TrapListener) this);
		attackTarget.addListener((EntityListener) this);
	}

	@Override
	public void onResetHook() {
		this.attackTarget.removeListener((TrapListener) this);
		this.attackTarget.removeListener((EntityListener) this);
	}

	@Override
	public void onAdded(Entity source) {
	}

	@Override
	public void onRemoved(Entity source) {
	}

	@Override
	public void onTrapTriggered(Trap trap) {
		// The fall time is the trap's initial delay in seconds, e.g. 1500 ms gives 1.5.
		float blastRadius = (trap.getTrapType().getInitialDelay() / 1000.0f) ;
		// The start point is the sprite's place in the parent frame, raised by half its origin Y
		// and converted to grid units. The trap's screen values are grid units as well, because
		// onTrapHit passes them through gridToPixelX/Y.
		float x0 = this.sprite.getX() + this.getX();
		float y0 = this.sprite.getY() + this.getY();
		float y1 = y0 + this.sprite.getOriginY() * 0.5f;
		float sx = IsoCoordinates.pixelToGridX(x0, y1);
		float sy = IsoCoordinates.pixelToGridY(x0, y1);
		float x = trap.getScreenX();
		float y = trap.getScreenY();
		Drawable target = trap.getTarget();
		float targetHeightOffset = 0.0f;
		// With no target the height stays 0; otherwise the config gives a height for the target's
		// type.
		if (target != null) {
			targetHeightOffset = this.config.heightFor(target.getType());
		}
		this.heightOffset = targetHeightOffset;
		EffectSpawner.getInstance().spawnTintedSprite(sx, sy, 0, x, y,
				targetHeightOffset, blastRadius, 0, trap);
		// Clearing the region and the outline hides the bomb while the dropped copy falls.
		this.sprite.setRegion(
				(k) null);
		setOutlineTextures(null, null);
		SoundEffects.playSound3(this.config.bombDropSound);
	}

	@Override
	public TileHolder getVillageObject() {
		return this.attackTarget;
	}

	public void unregisterListeners() {
		if (attackTarget != null) {
			attackTarget.setData(null);
		}
		game.getScreenManager().getVillageEditor().removeBuilding(this);
	}

	@Override
	public void onTrapHit(Trap trap, List<Drawable> trappedUnits) {

		float x = trap.getScreenX();
		float y = trap.getScreenY();
		float height = heightOffset;

		float sx = IsoCoordinates.gridToPixelX(x, y);
		// The target height is added in pixel space, so the blast sits above the ground point by
		// that offset.
		float sy = IsoCoordinates.gridToPixelY(x, y) + height;

		EffectSpawner effects = EffectSpawner.getInstance();
		effects.spawnBannerWithRole(new p[] {config.bombExplosionTexture}, x, y, height, sx, sy, 3.5f, 0.08f,
				ActorRole.SKY_ROLE_OVER_LOW);
		// On low quality the sparks and flash are skipped; the banner and sound still play.
		if (game.getQuality() != GraphicsQuality.LOW_QUALITY) {
			effects.spawnSparkCluster(1, x, y, height - 10, 8, 0.1f, 0.5f,
					20.0f, 70.0f, 2.5f, 3.5f, 1f, 1.5f, 0.8f, 0.0f, 1.0f);
			effects.spawnFlashPulse(sx, sy, 1.6f, 2.2f, 1.0f, 0.0f, 0.3f);
		}
		// The effects above read the trap's position before the view is detached from the trap and
		// removed from the editor.
		unregisterListeners();
		SoundEffects.playSound4(this.config.bombExplodeSound);
	}

	@Override
	public ap createState() {
		return loot;
	}

	@Override
	public void enterEditMode(FourRegionActor target, StatusBanner statusActor) {
		super.enterEditMode(target, statusActor);
		super.startHighlight(this.sprite);
		this.sprite.setSize(7, 6);
		statusActor.setVisible(false);
		SoundEffects.playSound1(this.config.trapPlaceSound);
	}

	@Override
	public void updateBannerText() {
	}

	@Override
	public void exitEditMode(FourRegionActor target, StatusBanner statusActor) {
		super.exitEditMode(target, statusActor);
		super.stopHighlight(this.sprite);
		this.sprite.setSize(7, 6);
		statusActor.setVisible(false);
	}

	@Override
	public void onAttach(ActorGroup actorGroup, TextureImage textureImage,
			TextureImage overImage) {
		// The stored image is drawn with a 70 y offset and the over image is cleared; the group is
		// moved only when an image was set.
		this.drawFrame(textureImage, this.image, 0.0F, 70.0F, 0.5F,
				0.5F);
		overImage.setRegion(
				(k) null);
		if (this.image != null) {
			actorGroup.setPosition(6 + this.image.s(), 20 + this.image.t());
		}
	}

	@Override
	public void onDetach(ActorGroup actorGroup, TextureImage furniture,
			TextureImage furnitureShadow) {
	}

	@Override
	public void update() {
		// The drop state and sprite are reset after the base update so the bomb can fall again.
		super.update();
		resetDrop();
		resetSprite();
	}

	@Override
	public void spawnDebris() {
	}

	public void resetDrop() {
		this.heightOffset = 0.0f;
		this.flagged = true;
	}

	public void resetSprite() {
		super.stopHighlight(this.sprite);
		this.sprite.e();
		// The 7 by 6 size is reapplied after every reset or highlight change, since those
		// calls may resize the sprite.
		this.sprite.setSize(7, 6);
	}

	@Override
	public BuildingType getType() {
		return BuildingType.AirBomb;
	}
}

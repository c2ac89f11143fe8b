/*
 * Shows a bomb trap on the village map and links it to a Trap model. The model is either passed in
 * by the server or made fresh when the trap is placed from the shop. attachTo must run before
 * drawLayers, the listener methods or any hit handling, because they all read target. Once
 * attached, the view listens to the trap as both a TrapListener and an EntityListener. Each frame
 * the act methods move the body and glow animations forward. A trigger reveals a hidden trap; a
 * hit plays the explosion, clears both images, unlinks the model and removes the view from the
 * village editor.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.trap.Trap;
import com.zenvonia.clashofclans.trap.TrapFactory;
import com.zenvonia.clashofclans.trap.TrapListener;
import com.zenvonia.clashofclans.trap.TrapType;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.actor.ActorRole;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

import java.util.List;

public class BombTrap extends AbstractBuildingView implements Updatable, EntityListener, TrapListener {

	private Trap target;
	private TextureImage bodyAnim, glowAnim;
	public static AnchorCorner anchor = AnchorCorner.RIGHT_BOTTOM;

	public BombTrap() {
		super(BuildingType.Bomb.getWidth());
		this.unitCategory = com.badlogic.gdx.f.a.d.Traps;
		// This lookup must come after unitCategory is set, because the resource set is chosen by
		// that category.
		this.o_3 = com.zenvonia.clashofclans.assets.GameResources.forCategory(unitCategory);
		
		initOutline();
		initAnims();
		this.info = com.zenvonia.clashofclans.defense.TrapType.BOMB;
		this.flagged = true;
	}
	
	public void initAnims() {
		bodyAnim = new TextureImage();
		glowAnim = new TextureImage();
	}
	
	@Override
	public void actNormal(float delta) {
		updateEffect(delta);
		bodyAnim.act(delta);
		if (isActive2()) {
			glowAnim.act(delta);
		}
	}
	
	@Override
	public void actIdle(float delta) {
		updateEffect(delta);
		bodyAnim.act(delta);
		if (isActive2()) {
			glowAnim.act(delta);
		}
	}

	/**
	 * Unlike actNormal and actIdle, battle frames skip updateEffect and only move the two images
	 * forward.
	 */
	@Override
	public void actBattle(float delta) {
		bodyAnim.act(delta);
		if (isActive2()) {
			glowAnim.act(delta);
		}
	}
	
	// the glow only animates once the trap is no longer being placed from the shop
	public boolean isActive2() {
		return status != BuildingStatus.ADD_STATUS;
	}
	
	public void drawLayers(final p bodyImage, final k bodyRegion,
			final k glowRegion, final p highlight) {
		setLoot(TextManager.BOMB);
		setBounds(0f, 0f, 50f, 35f);
		setTextures(null, bodyImage, null, null, null, null, null, null, null);

		// Needs attachTo to have run first, since target is read here; the trap's width is used
		// for both sides of the highlight.
		int size = target.getState().getWidth();
		// The last argument scales the trap's range, for example a range of 300 gives 300 / 100 *
		// 0.75 = 2.25.
		placeFrontSprites(highlight, size, size, target.getTrapType().getRange() / 100f  * 0.75f);
		setImages(bodyRegion, glowRegion);
		
		setSize(bodyRegion);

		updateVisibility();
		applySize();
		updateTint();
	}
	
	public void setImages(final k image, final k glowImage) {
		this.image = image;
		if (image != null) {
			drawFrame(bodyAnim, image, 0f, 0f, 0.5f, 0.5f);
			bodyAnim.setPosition(11f, 5f);
			k k = image;
			float scaleX = 0.5f;
			float scaleY = 0.5f;
			// The origin is half the region's s() and t() values, so scaling and rotation of the
			// body pivot on its centre.
			bodyAnim.setOrigin(k.s() * scaleX, k.t() * scaleY);
		}

		if (glowImage != null) {
			// The glow starts fully transparent, and any old actions are cleared first so repeated
			// calls don't stack a second fade loop.
			glowAnim.setColor(1f, 1f, 1f, 0f);
			glowAnim.clearActions();
			glowAnim.addAction(a_2.b(a_2.a(a_2.c(0.3f), a_2.b(0.3f))));
			glowAnim.setPosition(11f, 5f);
			glowAnim.setRegion(glowImage);
		}
	}

	private k image;

	public void setSize(final k image) {
		float width = 0f;
		float height = 0f;
		if (image != null) {
			width = image.e;
			height = image.f;
		}
		// Each side has a floor of 47.305, for example a 30 by 60 region gives a size of 47.305 by
		// 60; with a null region both sides are 47.305.
		setSize(Math.max(47.305f, width), Math.max(47.305f, height));
	}

	public void applySize() {
		setRotation(15);
		setShadowRotation(50);
	}
	
	/**
	 * If menuType is neither value, target keeps whatever it held before, and the setData call
	 * below needs it to be non-null.
	 */
	public void attachTo(final AddMenuType menuType, final TileHolder object) {
		if (menuType == AddMenuType.ADD_SERVER) {
			final Trap target = (Trap) object;
			this.target = target;
		}
		else if (menuType == AddMenuType.ADD_SHOP) {
			// Shop placement sets ADD_STATUS, so isActive2 returns false and the glow stays still
			// until the status changes.
			this.status = BuildingStatus.ADD_STATUS;
			this.target = TrapFactory.create(TrapType.Bomb);
		}
		
		// attach
		this.target.setData(this);
		this.addListeners();
	}
	
	@Override
	public void drawBody(h batch, float parentAlpha) {
		// The glow is snapped to the body's position on every draw so the two stay lined up; the
		// body is drawn first and the glow after it.
		glowAnim.setPosition(bodyAnim.getX(), bodyAnim.getY());
		super.drawActorAt(batch, parentAlpha, bodyAnim, getX(), getY());
		super.drawActorAt(batch, parentAlpha, glowAnim, getX(), getY());
	}

	@Override
	public void refreshActive() {

	}
	
	@Override
	public void spawnSparkles() {
		TileHolder target = getVillageObject();
		float x = target.getGridX();
		float y = target.getGridY();
		
		EffectSpawner.getInstance().spawnRingOrbit(
				x, y, -15f, 0.5f, 
				1.5f, 1f, 2f, 0.2f, 0.4f, 5);
	}

	/**
	 * Both listener interfaces are registered one by one, and the casts choose which overload is
	 * called; onResetHook removes the same two.
	 */
	public void addListeners() {
		target.addListener((TrapListener) this);
		target.addListener((EntityListener) this);
	}

	@Override
	public void onResetHook() {
		target.removeListener((TrapListener) this);
		target.removeListener((EntityListener) this);
	}

	@Override
	public void onTrapTriggered(Trap city) {
		// Only a hidden trap shows itself, so flames, pulse and sound happen once per trigger.
		if (!isVisible()) {
			float x = target.getGridX();
			float y = target.getGridY();
			spawnFlames(x, y, 0.8f, 0.8f, 3, 0);

			bodyAnim.addAction(createPulseAction());
			setVisible(true);
			SoundEffects.playSound1(config.trapTriggerSound);
		}
	}

	/**
	 * Does nothing if the view has already let go of its trap; otherwise it runs the whole
	 * explosion once.
	 */
	@Override
	public void onTrapHit(Trap traps, List<Drawable> obj) {
		if (target != null) {
			float x = target.getGridX();
			float y = target.getGridY();
			
			float x1 = IsoCoordinates.gridToPixelX(x, y);
			float y1 = IsoCoordinates.gridToPixelY(x, y);
			
			final EffectSpawner spawner = EffectSpawner.getInstance();
			// Spark clusters are left out only at low graphics quality; the explosion banner and
			// the sound play at every quality.
			if(game.getQuality() != GraphicsQuality.LOW_QUALITY){
				spawner.spawnSparkCluster(1, x,y, -10f, 8, 0.1f, 0.5f, -20f, 50f, 
					1.5f, 2.2f, 1f, 1.5f, 0.8f, 0f, 1);
			}
					
			spawner.spawnBannerWithRole(
					new p[] {config.bombExplosionEffect}, x, y, 0f, 
					x1, y1, 2.5f, 0.08f, ActorRole.SKY_ROLE_BELLOW_LOW);
			
			// Clearing both regions hides the bomb right away, before the view is removed.
			bodyAnim.setRegion((k) null);
			glowAnim.setRegion((k) null);
			
			releaseTarget();

			if (outline != null) {
				setOutlineTextures(null, null);
			}
			
			SoundEffects.playSound4(config.bombExplodeSound);
		}
	}
	
	/**
	 * Clears the model's link back to this view, then removes the view from the village editor;
	 * the removal happens even when target is null.
	 */
	public void releaseTarget() {
		if (target != null) {
			target.setData(null);
		}
		game.getScreenManager().getVillageEditor().removeBuilding(this);
	}

	@Override
	public ap createState() {
		return loot;
	}

	@Override
	public void onAdded(Entity entity) {

	}

	@Override
	public void onRemoved(Entity entity) {
		// Removing the entity also removes this view, the same as the last step of releaseTarget.
		game.getScreenManager().getVillageEditor().removeBuilding(this);
	}

	@Override
	public void updateBannerText() {
		
	}
	
	@Override
	public void enterEditMode(final FourRegionActor wallAction, final StatusBanner wallConfig) {
		super.enterEditMode(wallAction, wallConfig);
		super.startHighlight(bodyAnim);
		// After the highlight starts, the body is moved back to the same (11, 5) offset that
		// setImages uses.
		bodyAnim.setPosition(11f, 5f);
		wallConfig.setVisible(false);
		
		SoundEffects.playSound1(config.bombSelectSound);
	}

	@Override
	public void exitEditMode(final FourRegionActor wallAction, final StatusBanner wallConfig) {
		super.exitEditMode(wallAction, wallConfig);
		super.stopHighlight(bodyAnim);
		bodyAnim.setPosition(11f, 5f);
		wallConfig.setVisible(false);
	}

	@Override
	public void onAttach(final ActorGroup group, final TextureImage parent, final TextureImage child) {
		drawFrame(parent, image, 0f, 65f, 0.5f, 0.5f);
		child.setRegion((k) null);
		if (image != null) {
			// The panel is the region's size plus 10 in width and 48 in height, so that it fits
			// the frame drawn 65 units up.
			group.setSize(image.s() + 10f, 48f + image.t());
		}
	}

	@Override
	public void onDetach(final ActorGroup group, final TextureImage parent, final TextureImage child) {

	}


	@Override
	public void update() {
		super.update();
		setReady();
		resetAnims();
	}

	public void setReady() {
		flagged = true;
	}

	public void resetAnims() {
		super.stopHighlight(bodyAnim);
		bodyAnim.setPosition(11f, 5f);
		bodyAnim.clearActions();
		// This also drops the glow's fade loop from setImages, so the glow stays still until
		// setImages runs again.
		glowAnim.clearActions();
	}

	@Override
	public TileHolder getVillageObject() {
		return target;
	}

	@Override
	public BuildingType getType() {
		return BuildingType.Bomb;
	}
}

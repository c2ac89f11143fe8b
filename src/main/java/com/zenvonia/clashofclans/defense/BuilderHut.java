/*
 * Shows a builder hut and links it to a building model, listening to that model's storage. It
 * draws a group made of a base image and three flame images. While the builder's task has no
 * tracker and no building, and the hut is not being placed, the flames fade in one after another
 * and then fade out together in a 1.5 second loop. The loop stops as soon as the task gets a
 * tracker. attachTo must run before any act call, because checkBuildAnim and the listener methods
 * read target. When the storage is removed, the view is destroyed and its images are cleared.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.ai.task.ArmyAttackTask;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.ActorGroup2;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class BuilderHut extends VillageObject implements Updatable, StorageListener {

	private k topImage;
	private k baseImage;

	private TextureImage[] flames;
	/**
	 * One rotation for each flame index; the three entries match the three flames, so every flame
	 * is rotated.
	 */
	private final static float[] angles = {-45, -10, -45};
	private float barWidth;
	private float barHeight;
	private TextureImage baseAnim;
	private ActorGroup2 group;
	private com.zenvonia.clashofclans.building.BuilderHut target;
	
	public BuilderHut() {
		this.unitCategory = com.badlogic.gdx.f.a.d.BuilderHut;
		this.o_3 = com.zenvonia.clashofclans.assets.GameResources.forCategory(unitCategory);

		final int size = BuildingType.BuilderHut.getWidth();
		initOutline();
		initStatusSprite(size);
		initShadow(size, 24f, 0f);
		initAnims();
	}
	
	/*
	 * We use three separated images that we fade in sequentially.
	 */
	public void initAnims() {
		group = new ActorGroup2();
		baseAnim = new TextureImage();
		flames = new TextureImage[3];
		for (int i = 0, n = flames.length; i < n; i++) {
			flames[i] = new TextureImage();
			if (i < angles.length) {
				flames[i].setRotation(angles[i]);
			}
		}
		group.addActor(baseAnim);
		for (int i = 0, n = flames.length; i < n; i++) {
			group.addActor(flames[i]);
		}
	}
	
	@Override
	public void actNormal(float delta) {
		checkBuildAnim();
		group.act(delta);
		updateFlames(delta);
	}
	
	@Override
	public void actIdle(float delta) {
		checkBuildAnim();
		group.act(delta);
		updateFlames(delta);
	}
	
	private float timer = 0.0f;
	private boolean animating = false;

	/**
	 * Timeline: from 0 to 0.3 s flame 0 fades in, to 0.6 s flame 1 fades in, to about 0.9 s flame
	 * 2 fades in, and to 1.5 s all three fade out. For example, at 0.45 s the alphas are 1, 0.5
	 * and 0, and at 1.2 s they are all 0.5. The frame after 1.5 s only resets the timer and leaves
	 * the alphas where they were. This runs even while the flames are hidden, and checkBuildAnim
	 * decides whether they are visible.
	 */
	public void updateFlames(float delta) {
		timer += delta;
		if (timer <= 0.3f) {
			float ratio = timer / 0.3f;
			setFlameAlphas(ratio, 0, 0);
		}
		else if (timer <= 0.6f) {
			float ratio = (timer - 0.3f) / 0.3f;
			setFlameAlphas(1, ratio, 0);
		}
		else if (timer <= 0.90000004f) {
			float ratio = (timer - 0.6f) / 0.3f;
			setFlameAlphas(1, 1, ratio);
		}
		else if (timer <= 1.5f) {
			float ratio = (timer - 0.90000004f) / 0.6f;
			float value = 1 - ratio;
			setFlameAlphas(value, value, value);
		}
		else {
			timer = 0.0f;
		}
	}

	public void setFlameAlphas(float alpha1, float alpha2, float alpha3) {
		// Clamping keeps each alpha between 0 and 1 whatever the caller passes in.
		alpha1 = com.badlogic.gdx.math.MathUtils.clamp(alpha1, 0, 1);
		alpha2 = com.badlogic.gdx.math.MathUtils.clamp(alpha2, 0, 1);
		alpha3 = com.badlogic.gdx.math.MathUtils.clamp(alpha3, 0, 1);
		flames[0].setColor(1, 1, 1, alpha1);
		flames[1].setColor(1, 1, 1, alpha2);
		flames[2].setColor(1, 1, 1, alpha3);
	}
	
	@Override
	public void actBattle(float delta) {
		super.act(delta);
		shadow.act(delta);
		
		// The flames are hidden on every battle frame, and neither updateFlames nor checkBuildAnim
		// runs in battle, so the flame loop never plays there.
		for (int i = 0, n = flames.length; i < n; i++) {
			flames[i].setVisible(false);
		}
		
		group.act(delta);
	}
	
	public void setupSprites(final  p baseRoof,
                  final p progress,
                  final k image,
                  final p progressFront,
				  final k shadowImage, p front0, p front1, p front2, p front3) {

		setLoot(TextManager.BUILDER_HUT);
		// This must come before setSize below, which reads barWidth and barHeight.
		setBarSize(baseRoof, image);
		setBounds(3f, 8f, 70f, 50f);

		setTextures(baseRoof, progress, null, null, null, front0, front1, front2, front3);
		setImages(image, shadowImage);

		setSize(image);
		applySize();
		updateTint();
	}

	public void setBarSize(final p baseRoof, final p progress) {
		if (baseRoof != null) {
			// The bar size is set only when baseRoof is non-null; otherwise it keeps its earlier
			// value, which starts at 0.
			barWidth = baseRoof.s();
			barHeight = baseRoof.t();
		}
	}
	
	public void setImages(final k image, final k topImage) {
		this.baseImage = image;
		if (image != null) {
			final float w = image.e;
			final float h = image.f;
			
			drawFrame(baseAnim, image, 0, 0, 0.5f, 0.5f);
			// The base sits at offset (14, 13), the same offsets that setSize adds to the region
			// size.
			baseAnim.setBounds(14, 13, w, h);
			baseAnim.setOrigin(w/2, h/2);
		}

		this.topImage = topImage;
	}

	public void setSize(final k image) {
		float width = 0f;
		float height = 0f;
		if (image != null) {
			width = image.e;
			height = image.f;
		}

		float xOffset = 14;
		float yOffset = 13;
		// For example, a 40 by 30 region with a 50 by 50 bar gives max(50, 54) = 54 by max(50, 43)
		// = 50.
		setSize(Math.max(barWidth, width + xOffset), Math.max(barHeight, height + yOffset));
	}

	public void applySize() {
		setRotation(50);
		setShadowRotation(100);
	}
	
	/**
	 * Places the flames at (62, 50), (66, 62) and (78, 90), scales them by 0.6, 0.8 and 1.0, makes
	 * them transparent and restarts the timer, so each run begins with flame 0. It does nothing
	 * until a top image has been set.
	 */
	public void resetFlames() {
		if (topImage != null) {
			for (int i = 0, n = flames.length; i < n; i++) {
				if (i == 1) {
					flames[i].setPosition(66, 62);
				}
				else {
					flames[i].setPosition(62 + i * 8, 50 + i * 20);
				}
				flames[i].setRegion(topImage);
				float width = topImage.s();
				float height = topImage.t();
				flames[i].setScale(0.6f + i * 0.2f);
				flames[i].setSize(width, height);
				flames[i].setColor(1, 1, 1, 0);
				timer = 0.0f;
			}
		}
	}
	
	/**
	 * If menuType is neither value, target keeps whatever it held before, and the setData call
	 * below needs it to be non-null.
	 */
	public void attachTo(final AddMenuType menuType, final TileHolder object) {
		if (menuType == AddMenuType.ADD_SERVER) {
			final com.zenvonia.clashofclans.building.BuilderHut target = (com.zenvonia.clashofclans.building.BuilderHut) object;
			this.target = target;
		}
		else if (menuType == AddMenuType.ADD_SHOP) {
			this.status = BuildingStatus.ADD_STATUS;
			this.target = BuildingFactory.createBuilderHut();
		}
		
		// attach
		this.target.setData(this);
		this.addListeners();
	}

	@Override
	public void drawBody(h batch, float parentAlpha) {
		// A broken hut draws nothing from its group.
		if (status != BuildingStatus.BROKEN_STATUS) {
			drawActorAt(batch, parentAlpha, group, getX(), getY());
		}
	}

	/**
	 * The animating flag makes the start happen once, not on every frame. Starting needs no
	 * tracker, no building and a status other than ADD_STATUS. Stopping checks only for a tracker,
	 * so getting a building without a tracker does not stop the flames.
	 */
	public void checkBuildAnim() {
		ArmyAttackTask task = target.getTask();
		if (!animating) {
			if (!task.getTracker()) {
				if (task.getBuilding() == null) {
					if (status != BuildingStatus.ADD_STATUS) {
						// reset
						resetFlames();

						for (int i = 0, n = flames.length; i < n; i++) {
							flames[i].setVisible(true);
						}
						animating = true;
					}
				}
			}
		}
		
		if (animating) {
			if (target.getTask().getTracker()) {
				// reset
				hideFlames();
				for (int i = 0, n = flames.length; i < n; i++) {
					flames[i].setVisible(false);
				}
				animating = false;
			}
		}
	}
	
	@Override
	public void onStorageChanged(final ResourceStorage type) {
		updateStorageBar(type);
		// A storage change updates the bar and then raises the alarm.
		triggerAlarm();
	}

	@Override
	public void onStorageRemoved(final ResourceStorage type) {
		// The view is destroyed first, then every flame and the base drop their regions so nothing
		// is left to draw.
		super.destroy(true);

		for (int i = 0, n = flames.length; i < n; i++) {
			flames[i].setRegion((k) null);
		}
		baseAnim.setRegion((k) null);
	}
	
	@Override
	public void spawnUpgradeSmoke() {

	}

	public void addListeners() {
		// Only the storage is listened to; onResetHook removes this same listener.
		target.getStorage().addListener(this);
	}

	@Override
	public void onResetHook() {
		target.getStorage().removeListener(this);
	}

	@Override
	public void spawnSparkles() {
		TileHolder target = getVillageObject();
		float x = target.getGridX();
		float y = target.getGridY();
		
		EffectSpawner.getInstance().spawnRingOrbit(
				x, y, 0f, 0.5f, 
				1.5f, 1f, 2f, 0.3f, 0.6f, 3);
	}

	@Override
	public void enterEditMode(final FourRegionActor wallAction, final StatusBanner wallConfig) {
		super.enterEditMode(wallAction, wallConfig);
		super.startHighlight(group);
		wallConfig.setVisible(false);
		
		SoundEffects.playSound1(config.builderHutSelectSound);
	}

	@Override
	public void exitEditMode(final FourRegionActor wallAction, final StatusBanner wallConfig) {
		super.exitEditMode(wallAction, wallConfig);
		super.stopHighlight(group);
		wallConfig.setVisible(false);
	}

	@Override
	public void onAttach(final ActorGroup group, final TextureImage parent, final TextureImage child) {
		// The frame is drawn 50 units up, and the panel takes the base region's size when there is
		// one.
		drawFrame(parent, baseImage, 0f, 50f, 0.5f, 0.5f);
		child.setRegion((k) null);
		if (baseImage != null) {
			group.setSize(baseImage.s(), baseImage.t());
		}
	}

	@Override
	public void onDetach(final ActorGroup group, final TextureImage parent, final TextureImage child) {

	}


	@Override
	public void update() {
		super.update();
		// Clearing animating lets the next checkBuildAnim restart the flames from the beginning if
		// the task is still idle.
		setReady();
		resetAnims();
		stopFlames();
	}

	public void setReady() {
		animating = false;
	}

	public void resetAnims() {
		super.stopHighlight(group);
		group.clearActions();
	}

	public void stopFlames() {
		hideFlames();
	}

	public void hideFlames() {
		if (flames != null) {
			for (int i = 0, n = flames.length; i < n; i++) {
				flames[i].clearActions();
				flames[i].setVisible(false);
			}
		}
	}

	@Override
	public ap createState() {
		// Resets the shared buffer and then adds loot; the same instance is reused on each call.
		sharedArray.b(0);
		sharedArray.a(loot);
		return sharedArray;
	}

	@Override
	public TileHolder getVillageObject() {
		return target;
	}

	@Override
	public BuildingType getType() {
		return BuildingType.BuilderHut;
	}
}

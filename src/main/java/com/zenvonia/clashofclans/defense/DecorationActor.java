/*
 * Builds and drives the village actor for a decoration. The constructor sets up the outline, an
 * empty animation and a sprite group, and loadGraphics then applies the type-dependent tint, flame
 * frames, layout and size. Each act variant updates the root group and, for the two brasier types,
 * steps a looping flame animation. handleEvent binds the Decoration controller, which isFlaming,
 * getVillageObject and tryCollect3 read, so it must run before those are used outside the add
 * state. Entering or leaving edit mode starts or stops a highlight on root built by
 * createHighlightAction.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.f.a.d;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.c;
import com.badlogic.gdx.f.a.a.f;
import com.badlogic.gdx.f.a.a.i;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.decoration.Decoration;
import com.zenvonia.clashofclans.decoration.DecorationFactory;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.newbie.ui.ActorGroup2;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.FrameAnimation;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class DecorationActor extends VillageObject implements Updatable {

	public DecorationActor() {
		unitCategory = d.Decorations;
		o_3 = GameResources.forCategory(unitCategory);
		initOutline();
		initAnimation();
		initSprites();
		setGlowState(false);
		
		// Default type until loadGraphics calls setBedType; getType returns this field.
		bedType = BuildingType.CornflowerBed;
	}

	public void initAnimation() {
		animation = new FrameAnimation();
	}

	public void initSprites() {
		root = new ActorGroup2();
		body = new TextureImage();
		flame = new TextureImage();

		root.addActor(body);
		root.addActor(flame);
	}

	@Override
	public void actNormal(float delta) {
		root.act(delta);
		
		if (isFlaming()) {
			animTime += delta;
			advanceFrame();
		}
	}

	@Override
	public void actIdle(float delta) {
		root.act(delta);
		
		if (isFlaming()) {
			animTime += delta;
			advanceFrame();
		}
	}

	@Override
	public void actBattle(float delta) {
		// Unlike actNormal and actIdle, battle also runs the parent's act before the sprite group.
		super.act(delta);
		root.act(delta);
		
		if (isFlaming()) {
			animTime += delta;
			advanceFrame();
		}
	}

	/**
	 * Order matters: setBedType stores the type before the frames and layout read it. For brasier
	 * types, layoutSprites reads the first element of skinny or fat, so the matching array must be
	 * non-empty.
	 */
	public void loadGraphics(p base, k flameBase, k[] skinny, k[] fat, BuildingType bedType) {
		setBedType(bedType);
		setBounds(15, 17, 50, 35);
		setTextures(base, null, null, null, null, null, null, null, null);
		setFrames(skinny, fat, bedType);
		layoutSprites(flameBase, skinny, fat, bedType);

		resize(flameBase);

		onGraphicsLoaded();
		updateTint();
	}

	public void setBedType(BuildingType type) {
		bedType = type;
		// Only the five listed types get their own tint; any other type falls back to WHITE with
		// rotation 40.
		switch (type) {
		case SunflowerBed:
			applyTint(TextManager.SUNFLOWER_BED);
			setLoot(TextManager.SUNFLOWER_BED);
			setRotation(60);
			break;
		case CornflowerBed:
			applyTint(TextManager.CORNFLOWER_BED);
			setLoot(TextManager.CORNFLOWER_BED);
			setRotation(60);
			break;
		case Brasier_1:
			applyTint(TextManager.BRASIER_1);
			setLoot(TextManager.BRASIER_1);
			setRotation(80);
			break;
		case Brasier_2:
			applyTint(TextManager.BRASIER_2);
			setLoot(TextManager.BRASIER_2);
			setRotation(80);
			break;
		case Symbol_At:
			applyTint(TextManager.SYMBOL_AT);
			setLoot(TextManager.SYMBOL_AT);
			setRotation(40);
			break;
		default:
			applyTint(TextManager.WHITE);
			setLoot(TextManager.WHITE);
			setRotation(40);
			break;
		}
	}

	public void setFrames(p[] skinny, p[] fat, BuildingType type) {
		// Only the two brasier types get key frames, at 0.12 seconds each; other types leave the
		// animation without any.
		if (type == BuildingType.Brasier_1) {
			animation.setKeyFrames(0.12f, skinny);
		} else if (type == BuildingType.Brasier_2) {
			animation.setKeyFrames(0.12f, fat);
		}
	}

	public void layoutSprites(k flameBase, k[] skinny, k[] fat, BuildingType type) {
		float width = 0, height = 0;
		// With a null flameBase the width and height stay 0, so root's origin is (0, 0) and body
		// keeps its earlier bounds.
		if (flameBase != null) {
			width = flameBase.e;
			height = flameBase.f;
			drawFrame(body, flameBase, 0, 0, 0.5f, 0.5f);
			body.setBounds(22, 18, width, height);
			body.setOrigin(width / 2, height / 2);
		}
		root.setOrigin(width / 2, height / 2);

		// These positions replace the (22, 18) placement from setBounds for the listed types;
		// other types keep it.
		if (type == BuildingType.Brasier_1) {
			drawFrame(flame, skinny[0], 0, 0, 0.5f, 0.5f);
			flame.setVisible(true);
			body.setPosition(0, 27);
			flame.setPosition(-1, 27);
		} else if (type == BuildingType.Brasier_2) {
			drawFrame(flame, fat[0], 0, 0, 0.5f, 0.5f);
			flame.setVisible(true);
			body.setPosition(8, 22);
			flame.setPosition(9, 24);
		} else if (type == BuildingType.CornflowerBed) {
			body.setPosition(13, 21);
			flame.setVisible(false);
		} else if (type == BuildingType.SunflowerBed) {
			body.setPosition(21, 17);
			flame.setVisible(false);
		} else {
			flame.setVisible(false);
		}
	}

	public void resize(k flameBase) {
		float width = 0, height = 0;
		if (flameBase != null) {
			width = flameBase.e;
			height = flameBase.f;
		}
		// The +22 and +18 match body's bounds offset. For example, a 60×40 base gives max(94.61,
		// 82) by max(66.936, 58), so 94.61×66.936; an 80×60 base gives 102×78.
		setSize(Math.max(94.61f, width + 22), Math.max(66.936f, height + 18));
	}

	public void applyTint(ap c) {
		loot.b(0);
		loot.a(c);
	}

	// hook run at the end of loadGraphics()
	public void onGraphicsLoaded() {
	}
	
	@Override
	public TileHolder getVillageObject() {
		return getController();
	}

	/**
	 * Binds the controller: the given one when coming from the server,
	 * a new one when the decoration is added from the shop.
	 */
	public void handleEvent(BuildingType type, AddMenuType addType, final TileHolder p) {
		// For any other addType the existing controller is kept, so one must already be bound
		// before setData is called.
		if(addType == AddMenuType.ADD_SERVER) {
			controller = (Decoration)p;
		} else if(addType == AddMenuType.ADD_SHOP) {
			// if we're adding this from the shop, set the state to ADD_STATUS
			status = BuildingStatus.ADD_STATUS;
			controller = DecorationFactory.create(type);
		}
		
		controller.setData(this);
		onControllerSet();
	}

	public void onControllerSet() {
	}

	@Override
	public void drawBody(h batch, float parentAlpha) {
		drawActorAt(batch, parentAlpha, root, getX(), getY());
	}

	@Override
	public void onResetHook() {
	}

	@Override
	public void refreshActive() {
	}

	public void advanceFrame() {
		int KEY_FRAMES = animation.getKeyFrameCount();
		k keyFrame = (k) animation.getKeyFrame(animTime);

		flame.setRegion(keyFrame);

		// restart the cycle once every frame has been shown
		if (animTime >= KEY_FRAMES * 0.12f)
			animTime = 0;
	}

	public boolean isFlaming() {
		// The type comes from the controller, not from bedType, so a controller must be bound
		// whenever the status is not ADD_STATUS.
		if (getStatus() != BuildingStatus.ADD_STATUS) {
			BuildingType type = getController().getType();
			return (type == BuildingType.Brasier_1 || type == BuildingType.Brasier_2);
		} else {
			return false;
		}
	}

	@Override
	public void spawnSparkles() {
	}

	@Override
	public void enterEditMode(FourRegionActor regionActor, StatusBanner banner) {
		super.enterEditMode(regionActor, banner);
		super.startHighlight(root);
		// config what's visible when the object arrives
		banner.setVisible(false);
		// Sfx
		SoundEffects.playSound1(config.decorationSound);
	}

	@Override
	public void spawnDebris() {
	}

	@Override
	public void exitEditMode(FourRegionActor regionActor, StatusBanner banner) {
		super.exitEditMode(regionActor, banner);
		super.stopHighlight(root);
		banner.setVisible(false);
	}

	@Override
	public void update() {
		super.update();
		// Resetting the time restarts the flame cycle from its first frame on the next act.
		resetTime();
		refreshGroup();
	}

	public void resetTime() {
		animTime = 0;
	}

	public void refreshGroup() {
		// Stopping the highlight does not depend on root being non-null, but clearing its actions does.
		super.stopHighlight(root);
		if (root != null) {
			root.e();
		}
	}

	public boolean tryCollect3() {
		if (controller != null) {
			// The id is read before sell() runs, and that value goes into the sell command.
			int id = controller.getId();
			
			// The sell command and panel registration happen only when sell() succeeds.
			// Otherwise the method reports false and nothing is sent.
			if (controller.sell()) {
				// On success the command is queued with the main scene, and the actor is removed
				// from the village editor.
				game.addBuildingAction(CommandFactory.sellBuilding(game.getGameState().getMainScene(), id));
				
				game.getScreenManager().getVillageEditor().removeBuilding(this);
				
				return true;
			}
		}
		
		return false;
	}

	@Override
	public BuildingType getType() {
		return bedType;
	}

	public Decoration getController() {
		return controller;
	}

	// looping highlight: colour pulse, scale bounce and a small hop, run in parallel
	@Override
	public i createHighlightAction() {
		c color1 = a_2.a(GameResources.HIGHLIGHT_COLOR, 0.65f);
		c color2 = a_2.a(com.badlogic.gdx.graphics.b_2.WHITE, 0.65f);

		// The paired values, +6 then -6 and 1.3 then 1.0, undo each other, so each pass ends where
		// it began.
		f m1 = a_2.b(0, 6.0f, 0.1f);
		f m2 = a_2.b(0, -6.0f, 0.1f);
		n s1 = a_2.c(1.3f, 1.3f, 0.1f);
		n s2 = a_2.c(1.0f, 1.0f, 0.1f);

		i halo = a_2.b(a_2.b(a_2.a(color1, color2)),
				a_2.a(s1, s2),
				a_2.a(m1, m2));

		halo.a();

		return halo;
	}

	@Override
	public ap getLoot() {
		return loot;
	}
	
	

	/**
	 * Null until handleEvent binds it, either to the server's Decoration or to a new one from
	 * DecorationFactory.
	 */
	private Decoration controller;
	private BuildingType bedType;
	private TextureImage body;
	private TextureImage flame;
	private ActorGroup2 root;
	private FrameAnimation animation;
	/**
	 * Seconds into the current flame cycle; advanceFrame keeps it below frame count × 0.12.
	 */
	private float animTime = 0;

	
}

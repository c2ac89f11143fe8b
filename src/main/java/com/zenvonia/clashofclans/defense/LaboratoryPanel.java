/*
 * Draws a laboratory building in the village and keeps it in step with its Laboratory model and
 * the research queue. bindModel must run before loadTextures: it sets labModel, registers this
 * panel as upgrade and storage listener and sets the layout offsets that loadTextures then reads
 * through layoutIcons, onLevelChanged and setOverlayRegion. Each frame actNormal either syncs
 * upgrade progress while active or asks the queue bar for a selected troop, and drives a progress
 * strip, time label, troop icon and pulsing highlight from that troop's research. The draw methods
 * place the overlay and progress sprites at the panel's j()/k() plus their group's own j()/k().
 */
package com.zenvonia.clashofclans.defense;

import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.Laboratory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.i.upgrade.UpgradeListener;
import com.zenvonia.clashofclans.ui.panel.LaboratoryDialog;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SoloActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class LaboratoryPanel extends VillageObject implements Updatable, UpgradeListener, StorageListener {
	
	private TextureImage iconPane;
    private TextureImage highlightPane;
    private SoloActorGroup rootGroup;
    
	private LabelActor badgeImage;
	private LabelActor statusIcon;
	
	/**
	 * Region that updateSelection and updateActiveIcon give to highlightPane; when null, neither
	 * method changes highlightPane.
	 */
	private com.badlogic.gdx.graphics.g2d.k selectedIcon;
	/**
	 * Icons indexed by building level; index 1 is also used for shop placements, and onDetach
	 * reads the next level's entry.
	 */
	private com.badlogic.gdx.graphics.g2d.k[] levelIcons;
	
	protected ActorGroup overlayGroup;
	private ActorGroup progressBar;
	private SpriteActor ghostImage;
	private SpriteActor overlayImage;
	private SpriteActor frameImage;
	private SpriteActor iconImage;
	
	private Laboratory labModel;
	
	/**
	 * Offsets for iconPane at level 0; activeX/activeY serve levels above 0 and glowX/glowY place
	 * overlayGroup. All stay 0 unless applyLayout sees BuildingType.Laboratory.
	 */
	private float defaultX = 0;
	private float defaultY = 0;
	
	private float activeX = 0;
	private float activeY = 0;
	
	private float glowX = 0;
	private float glowY = 0;
	
	/**
	 * Reused for every progress redraw: applyProgress resets its bounds each frame instead of
	 * allocating a new region.
	 */
	private com.badlogic.gdx.graphics.g2d.k progressRegion = new com.badlogic.gdx.graphics.g2d.k();
	private float iconOffset = 0;
	private float iconWidth;
	private float iconHeight;
	
	private float barWidthRange;
	private float selectedWidth;
	private float selectedHeight;
	/**
	 * True while a researched troop is selected and the pulse is running, so startGlow and
	 * stopGlow fire once per change rather than every frame.
	 */
	protected boolean active2 = false;
	protected boolean glowing = false;
	/**
	 * Holds the pulse given to highlightPane so stopGlow can pass the same instance back to it.
	 */
	private com.badlogic.gdx.f.a.a_2 fadeAction;
	
	public Laboratory getModel3() {
		return labModel;
	}
    
	@Override
	public TileHolder getVillageObject() {
		return getModel3();
	}
	
	public LaboratoryPanel() {
		unitCategory = com.badlogic.gdx.f.a.d.Laboratory;
		o_3 = GameResources.forCategory(unitCategory);
		
		int width = BuildingType.Laboratory.getWidth();
		// Order matters: initSprites creates iconPane before initGroups adds it to rootGroup, and
		// initFrames creates overlayGroup, which every act and draw method uses.
		initOutline();
		initBadgeSprite();
		initStatusSprite(width);
		initShadow(width, 44f, 0.0f);
		initGlow(width);
		initSprites();
		initGroups();
		initFrames();
	}
	
	public void initSprites() {
		iconPane = new TextureImage();
		progressBar = new ActorGroup();
		
		// Starts at a zero duration and is 141.91501 wide, the same as the width layoutIcons later
		// computes for a state width of 3 (3 × 47.305).
		statusIcon = WidgetFactory.createStyledLabel(TimeFormat.formatDuration(0L, true),
				GameResources.labelFont,
				0,10,141.91501f,50f,0.5f,0.5f);
		
        iconImage = new SpriteActor();
        ghostImage = new SpriteActor();
        frameImage = new SpriteActor();
        progressBar.a(false);
	}
	
	public void initGroups() {
		highlightPane = new TextureImage();
		rootGroup = new SoloActorGroup();
        rootGroup.e(50f, 50f);
        
        rootGroup.b(iconPane);
        rootGroup.b(highlightPane);
	}
	
	public void initFrames() {
		overlayGroup = new ActorGroup();
		overlayImage = new SpriteActor();
		badgeImage = WidgetFactory.createStyledTextLabel(TextManager.id,
				GameResources.labelFont,
				0,36f,84f,0,0.5555556f,0.5555556f);
		
		badgeImage.b(1);
		badgeImage.a(GameResources.badgeStyle);
	}
	
	@Override
	public void actNormal(float delta) {
		// Either branch gives highlightPane and progressBar their state before the root and
		// overlay groups are passed delta.
		if (active) {
			syncModel();
			progressBar.a(false);
			highlightPane.a(false);
		} else {
			refreshBuildState();
			highlightPane.a(delta);
		}
		
		updateUpgradeGlow();
		rootGroup.a(delta);
		overlayGroup.a(delta);
	}
	
	@Override
	public void actIdle(float f) {
		// In idle and battle modes overlayGroup gets b(1,1,1,0) every frame, the same call
		// refreshActive makes when the overlay is off.
		overlayGroup.b(1.0f, 1.0f, 1.0f, 0.0f);
		rootGroup.a(f);
		overlayGroup.a(f);
	}

	@Override
	public void actBattle(float f) {
		super.a(f);
		shadow.a(f);
		overlayGroup.b(1.0f, 1.0f, 1.0f, 0.0f);
		rootGroup.a(f);
		overlayGroup.a(f);
	}
	
    public void loadTextures(com.badlogic.gdx.graphics.g2d.p iconImage, com.badlogic.gdx.graphics.g2d.p textImage, com.badlogic.gdx.graphics.g2d.k[] levelTextures, com.badlogic.gdx.graphics.g2d.p progressImage, 
    		com.badlogic.gdx.graphics.g2d.p bgImage, com.badlogic.gdx.graphics.g2d.p frameImage, com.badlogic.gdx.graphics.g2d.p selectImage, com.badlogic.gdx.graphics.g2d.k selectRegion, com.badlogic.gdx.graphics.g2d.p[] segments, 
    		com.badlogic.gdx.graphics.g2d.p rankIcon, com.badlogic.gdx.graphics.g2d.p badgeTexture, com.badlogic.gdx.graphics.g2d.p sunTexture, com.badlogic.gdx.graphics.g2d.p sunGlowTexture, com.badlogic.gdx.graphics.g2d.p statusTexture) {
    	// levelIcons must be stored before layoutIcons, because layoutIcons calls onLevelChanged,
    	// which reads them.
    	loadMainTexture();
		setLevelIcons(levelTextures, selectRegion);
    	setIconRegion(iconImage);
        setBounds(14, 16, 100, 71);
        setTextures(iconImage, textImage, progressImage, frameImage, 
        		selectImage, rankIcon, badgeTexture, sunTexture, sunGlowTexture);
        // layoutIcons receives this method's frameImage as its first parameter and bgImage as its
        // second.
        layoutIcons(frameImage, bgImage, segments);
        updateSelection();
        setOverlayRegion(statusTexture);
        resetBounds();
        updateTint();
	}

	public void loadMainTexture() {
		setLoot(TextManager.laboratory);
	}
	
	public void setLevelIcons(com.badlogic.gdx.graphics.g2d.k[] levelTextures, com.badlogic.gdx.graphics.g2d.k selectRegion) {
		levelIcons = levelTextures;
		selectedIcon = selectRegion;
	}
	
	public void setIconRegion(com.badlogic.gdx.graphics.g2d.p iconImage) {
		if (iconImage != null) {
			iconWidth = iconImage.s();
			iconHeight = iconImage.t();
		}
	}
	
	public void layoutIcons(com.badlogic.gdx.graphics.g2d.p iconImage, com.badlogic.gdx.graphics.g2d.p frameImage2, com.badlogic.gdx.graphics.g2d.p[] segments) {
		// Reads labModel, so this fails if bindModel has not run yet.
		onLevelChanged(labModel.getTracker().getLevel());
		
		float iconWidth = getModel3().getState().getWidth() * 47.305f;
		WidgetFactory.setCenterAlignment(statusIcon);
		statusIcon.a(TimeFormat.formatDuration(0L, true));
		statusIcon.g(iconWidth);
		
		if (segments != null && segments.length > 0 && segments[0] != null) {
			drawSprite(this.iconImage, segments[0], 0f, 0, 0.5f, 0.5f);
			this.iconImage.c(35f, 35f);
			this.iconImage.setSize(35f, 35f);
			this.iconImage.a(14f, -4f);
		}
		
		// Centres the ghost and progress sprites in the label width; for example a width of
		// 141.915 and an s() of 101.915 give an offset of 20, so both are drawn at x 24.
		iconOffset = (iconWidth - iconImage.s()) * 0.5f;
		drawSprite(ghostImage, iconImage, 4f + iconOffset, 5f, 0.5f, 0.5f);
		
		progressRegion.a(frameImage2);
		drawSprite(frameImage, progressRegion, 4f + iconOffset, 5f, 0.5f, 0.5f);
		
		// Span that applyProgress scales the elapsed fraction across; the bar always starts at
		// barStartX.
		barWidthRange = GameResources.barEndX - GameResources.barStartX;
		progressBar.a(false);
	}
	
	public void updateSelection() {
		if (selectedIcon != null) {
			drawFrame(highlightPane, selectedIcon, 0, 0, 0.5f, 0.5f);
			highlightPane.b(1f, 1f, 1f, 0f);
			updateActiveIcon();
		}
	}
	
	public void setOverlayRegion(com.badlogic.gdx.graphics.g2d.p overlaySprite) {
		drawSprite(overlayImage, overlaySprite, 0,0,0.5f,0.5f);
		overlayGroup.b(1.0f, 1.0f, 1.0f, 0.0f);
		// Uses glowX/glowY, which stay 0 unless applyLayout ran first through bindModel.
		overlayGroup.a(glowX, glowY);
	}
	
	public void updateSizeFromIcon() {
		// Size is the larger of the raw icon and the level icon plus its offset; for example an
		// iconWidth of 100 and a level icon 80 wide at activeX 21 give 101.
		c(Math.max(iconWidth, selectedWidth + activeX), Math.max(iconHeight, selectedHeight + activeY));
	}
	
	public void resetBounds() {
		// 110 and 90 are the same pair that finishUpgrade and onUpgradeCompleted restore;
		// showUpgrade and setLargeSize use 160 and 134.
		setRotation(110);
		setGlowRotation(90);
		setProgress(134);
		setShadowRotation(134);
		setBadgePosition(8f, 10f);
	}
	
	public void bindModel(AddMenuType model, TileHolder village, BuildingType type) {
		// Any other AddMenuType leaves labModel as it was, so it must already be set or setData
		// fails. ADD_SERVER needs the holder to actually be a Laboratory for the cast to succeed.
		if(model==AddMenuType.ADD_SERVER) {
			labModel = (Laboratory) village;
		}else if(model==AddMenuType.ADD_SHOP) {
        	status = BuildingStatus.ADD_STATUS;
        	labModel = BuildingFactory.createLaboratory();
        }
		labModel.setData(this);
		registerListeners();
		applyLayout(type);
	}
	
	public void applyLayout(BuildingType type) {
		// Only the laboratory type sets offsets; any other type keeps the previous values.
		if(type==BuildingType.Laboratory) {
			activeX = 21;
			activeY = 25;
			defaultX = 34;
			defaultY = 38;
			glowX = 26;
			glowY = 90;
		}
	}
	
	public com.badlogic.gdx.f.a.a.k createPulseAction5() {
        // Built fresh on each call, so each startGlow gets its own instance for stopGlow to pass
        // back.
        return com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.d(0.6f, 0.8F),
        		com.badlogic.gdx.f.a.a.a_2.d(1.0f, 0.8F)));
    }
	
	@Override
	public void drawBody(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
	       // A broken building draws nothing here; badgeSprite is drawn only while active.
	       if (status != BuildingStatus.BROKEN_STATUS) {
	    	    float x = j();
				float y = k();
				
				drawActorAt(batch, parentAlpha, rootGroup, x, y);
				if(active) {
					drawActorAt(batch, parentAlpha, badgeSprite, x, y);
				}
	       }
	}
	@Override
	public void drawSelectionGlow(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
		super.drawSelectionGlow(batch, parentAlpha);
		
		float overlayX = j() + overlayGroup.j();
		float overlayY = k() + overlayGroup.k();
		// Multiplying by overlayGroup's t().a lets changes applied to the group reach a sprite
		// that is drawn separately at the group's offset.
		drawActorAt(batch, overlayGroup.t().a * parentAlpha, overlayImage, overlayX, overlayY);
		
		float x = j() + progressBar.j();
		float y = k() + progressBar.k(); 
		float alpha = progressBar.t().a;
		boolean visible = progressBar.i();
		
		// Each separately drawn sprite takes progressBar's i() result, so all three stay in step
		// with whatever refreshBuildState and actNormal set on progressBar.
		ghostImage.a(visible);
		frameImage.a(visible);
		iconImage.a(visible);
		
		drawActorAt(batch, alpha * parentAlpha, ghostImage, x,y);
		drawActorAt(batch, alpha * parentAlpha,  frameImage, x,y);
		drawActorAt(batch, alpha * parentAlpha,  iconImage, x,y);
	}
	
	@Override
	public void drawGlow(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {	
		super.drawGlow(batch, parentAlpha);
		
		float overlayX = j() + overlayGroup.j();
		float overlayY = k() + overlayGroup.k();
		drawActorAt(batch, overlayGroup.t().a * parentAlpha, badgeImage, overlayX, overlayY);
		
		float x = j() + progressBar.j();
		float y = k() + progressBar.k(); 
		
		float alpha = progressBar.t().a;
		boolean visible = progressBar.i();

		// The time label follows the same i() result as the progress sprites drawn in
		// drawSelectionGlow.
		statusIcon.a(visible);
		drawActorAt(batch, alpha * parentAlpha, statusIcon, x,y);
	}
	
    public void updateUpgradeGlow() {
        // canGlow returns false in this class, so unless overridden the else branch runs. glowing
        // makes sure a fade is queued only when the state changes, not every frame.
        if (canGlow() && isEffectsEnabled()) {
            if (!glowing) {
                glowing = true;
                overlayGroup.a(createFadeIn());
            }
        } else {
            if (glowing) {
                glowing = false;
                overlayGroup.a(createFadeOut());
            }
        }
    }
    
    public boolean isEffectsEnabled() {
        // Effects are on only while VillageEditor.placementValid is false.
        return !VillageEditor.placementValid;
    }
    
    public boolean canGlow() {
    	return false;
    }
	
    public void refreshBuildState() {
        LaboratoryDialog dialog = game.getScreenManager().getActionController().getQueueBar();
        // selectReadyItem is called before getSelectedItem so the item read is the one the dialog
        // just chose. A null result means nothing to show, and the strip, label and pulse are
        // cleared.
        dialog.selectReadyItem();
        TroopType type = dialog.getSelectedItem();
        
        if (type == null) {
        	highlightPane.a(false);
        	progressBar.a(false);
        	resetWidth();
            // stopGlow runs only if a pulse was started; otherwise it would try to remove an
            // action that was never added.
            if(active2) stopGlow();
            active2 = false;
        } else {
        	highlightPane.a(true);
        	progressBar.a(true);
            applyProgress(type);
            applyIcon(type);
            setLargeSize();
            if(!active2) startGlow();
            active2 = true;
        }
    }
	
    public void resetWidth() {
    	setRotation(110);
    }
    
	public void applyProgress(TroopType upgradeType) {
		TimeProgress time = village.getTroopResearch(upgradeType).getProgress();
		// The label shows the remaining time, while the strip uses elapsed/duration.
		long remaining = time.getRemaining();
		statusIcon.a(TimeFormat.formatDuration(remaining, true));
		
		float elapsed = (float)time.getElapsed();
		float duration = (float)time.getDuration();
		// For example, with barStartX 10, barEndX 110, elapsed 30 and duration 60, f0 is 0.5 and
		// progress is 60. Once elapsed reaches duration the value is held at barEndX.
		float f0 = elapsed / duration;
		// Stretch the bar region from its start by the elapsed fraction, capped at its end
		float start = GameResources.barStartX;
		float progress = start + f0 * barWidthRange;
		if(progress >= GameResources.barEndX) progress = GameResources.barEndX;
		
		progressRegion.c(GameResources.barStartX, GameResources.barStartY, progress, GameResources.barEndY);
		drawSprite(frameImage, progressRegion, 4f + iconOffset, 5f, 0.5f, 0.5f);
		// The sprite width is set from the clipped region so the strip grows instead of stretching
		// the full bar.
		frameImage.setWidth(progressRegion.s());
	}
	
	public void applyIcon(TroopType upgradeType) {
		com.badlogic.gdx.graphics.g2d.p icon = game.getViewRoot().getTroopIcon(upgradeType);
		// If no icon is found, the previous troop's texture stays.
		if(icon!=null) {
			iconImage.setTexture(icon);
		}
	}
	
	public void syncModel() {
		// effectsView is stored before the parent reads progress from it.
		effectsView = labModel.getUpgrade();
		super.updateUpgradeProgress(effectsView);
	}
	
	public void updateActiveIcon() {
		// highlightPane is moved to iconPane's j()/k() so it lines up with the current level icon.
		if(labModel.getType()==BuildingType.Laboratory) {
			if (selectedIcon != null) {
				highlightPane.setRegion(selectedIcon);
				highlightPane.a(iconPane.j(), iconPane.k());
			}
		}
	}

	@Override
	public void startUpgrade() {
		labModel.getUpgrade().start();
		// The upgrade must start before the details and buttons are refreshed, so they show the
		// running state.
		openDetails();
		refreshButtons();
	}
	
	@Override
    public void showUpgrade(boolean selected) {
    	super.showUpgrade(selected);
    	if(glow!=null) {
    		glow.a(true);
    	}
    	// The larger rotation pair applies only in Normal mode; other modes keep the current
    	// values.
    	if(villageType == UpdateMode.Normal) {
    		setRotation(160);
    		setGlowRotation(134);
    	}
    }
	
	public void setLargeSize() {
		setRotation(160);
    	setGlowRotation(134);
	}
	
	@Override
	public void afterUpgrade() {
		if(iconPane!=null) {
			iconPane.a(activeX, activeY);
		}
	}
	
	@Override
	public void onLevelChanged(int level) {
		// Buildings added from the shop show the level-one icon
		if(status == BuildingStatus.ADD_STATUS && levelIcons!=null && levelIcons.length>1 && levelIcons[1]!=null) {
			com.badlogic.gdx.graphics.g2d.k icon = levelIcons[1];
			drawFrame(iconPane, icon, activeX, activeY, 0.5f, 0.5f);
			selectedWidth = icon.s();
			selectedHeight = icon.t();
			updateSizeFromIcon();
			setPositionForLevel(1);
		}else {
			// An out-of-range level or a missing icon leaves the icon and size unchanged, but
			// setPositionForLevel below still moves iconPane.
			if (iconPane != null && levelIcons != null && level >= 0 && level < levelIcons.length && levelIcons[level] != null) {
				if (level >= 0) {
					com.badlogic.gdx.graphics.g2d.k selectedIcon = levelIcons[level];
					selectedWidth = selectedIcon.s();
					selectedHeight = selectedIcon.t();
					drawFrame(iconPane, selectedIcon, activeX, activeY, 0.5f, 0.5f);
				}
				updateSizeFromIcon();
			}
			setPositionForLevel(level);
		}
	}
	
	public void setPositionForLevel(int level) {
		// Level 0 uses the default offsets; any higher level uses the active ones.
		if (level > 0) {
			iconPane.a(activeX, activeY);
		} else {
			iconPane.a(defaultX, defaultY);
		}
	}
	
	@Override
	public int getLevel() {
		return labModel.getTracker().getLevel();
	}
	
	public void refreshLevel() {
		int level = labModel.getTracker().getLevel();
		// Bounded by SpriteNames.laboratoryLevelFrames; onLevelChanged also checks levelIcons
		// itself.
		if (level < SpriteNames.laboratoryLevelFrames.length) {
			onLevelChanged(level);
		}
	}
	
	@Override
	public boolean finishUpgrade() {
		setRotation(110);
		setGlowRotation(90);
		return super.finishUpgrade();
	}
	
	@Override
	public void onUpgradeStarted(BuildingUpgrade upgrade) {
		showUpgrade(false);
	}
	
	@Override
	public void onUpgradeCompleted(BuildingUpgrade upgrade) {
        super.onUpgradeComplete(upgrade, true, true);
        // Order: pick the new level icon, restore the small rotation pair, recompute offsets,
        // place iconPane for the new level, then realign highlightPane to it.
        refreshLevel();
        setRotation(110);
        setGlowRotation(90);
        applyLayout(labModel.getType());
        setPositionForLevel(labModel.getTracker().getLevel());
		updateActiveIcon();
	}
	
	@Override
	public void onUpgradeCancelled(BuildingUpgrade upgrade) {
	}
	
	@Override
	public void onStorageChanged(ResourceStorage model) {
		updateStorageBar(model);
		triggerAlarm();
	}

	@Override
	public void onStorageRemoved(ResourceStorage model) {
        // After the parent's destroy, iconPane's region is cleared so the old level icon is no
        // longer held.
        super.destroy(true);
        iconPane.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
	}

	public void registerListeners() {
		// Paired with onResetHook, which removes both listeners; it must run after labModel is
		// set.
		labModel.getUpgrade().addListener(this);
		labModel.getStorage().addListener(this);
	}

	@Override
	public void onResetHook() {
		labModel.getUpgrade().removeListener(this);
		labModel.getStorage().removeListener(this);
	}
	
	
	@Override
	public void enterEditMode(FourRegionActor children, StatusBanner banner) {
		super.enterEditMode(children,banner);
		super.startHighlight(rootGroup);
		setPositionForLevel(getLevel());
		// Placing the building plays the configured place sound after the highlight starts.
		SoundEffects.playSound1(config.placeSound);
	}
	
	@Override
	public void exitEditMode(FourRegionActor children, StatusBanner banner) {
		super.exitEditMode(children,banner);
		super.stopHighlight(rootGroup);
		setPositionForLevel(getLevel());
	}

	public void startGlow() {
		highlightPane.b(1f, 1f, 1f, 0.6f);
		fadeAction = createPulseAction5();
		highlightPane.a(fadeAction);
	}
	
	public void stopGlow() {
		highlightPane.b(fadeAction);
		highlightPane.b(1f, 1f, 1f, 0f);
		fadeAction = null;
	}
	
	@Override
	public void onAttach(ActorGroup children, TextureImage iconImage, TextureImage frameImage) {
		int level = labModel.getTracker().getLevel();
		// Shows the current level's icon; the container gets its size from the icon plus 16 and
		// 10, so a 90×80 icon gives 106×90.
		if (level >= 0 && levelIcons != null && level < levelIcons.length && levelIcons[level] != null) {
			drawFrame(iconImage, levelIcons[level], 0, 44f, 0.5f, 0.5f);
			frameImage.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
			children.c(levelIcons[level].s() + 16f, levelIcons[level].t() + 10f);
		}
	}

	@Override
	public void onDetach(ActorGroup children, TextureImage iconImage, TextureImage frameImage) {
		// Shows the next level's icon; at the top level, level+1 is past the array end and nothing
		// changes.
		int level = labModel.getTracker().getLevel() + 1;
		if (level >= 0 && levelIcons != null && level < levelIcons.length && levelIcons[level] != null) {
			drawFrame(iconImage, levelIcons[level], 0, 44f, 0.5f, 0.5f);
			frameImage.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
			children.c(levelIcons[level].s() + 16f, levelIcons[level].t() + 10f);
		}
		
	}

	@Override
	public void update() {
		super.update();
		// Flags are cleared first; stopAndClear then removes the pulse through stopGlow, so the
		// panel can be reused without leftover actions.
		resetFlags();
		resetRoot();

		onHidden();
		clearGlow();
		stopAndClear();
	}

	public void resetFlags() {
		active2 = false;
		glowing = false;
	}

	public void resetRoot() {
		super.stopHighlight(rootGroup);
		rootGroup.e();
	}

	public void onHidden() {
	}

	public void clearGlow() {
		overlayGroup.e();
	}

	public void stopAndClear() {
		stopGlow();
		highlightPane.e();
	}
	
	@Override
    public void refreshActive() {
    	super.refreshActive();
    	// Unlike updateUpgradeGlow, this sets the overlay straight away with b(...) instead of
    	// queuing a fade.
    	if (canGlow() && isEffectsEnabled()) {
			glowing = true;
			overlayGroup.b(1f, 1f, 1f, 1f);
		} else {
			glowing = false;
			overlayGroup.b(1f, 1f, 1f, 0f);
		}
    }
    
    
    @Override
	public BuildingType getType() {
		return BuildingType.Laboratory;
	}
    
    public void setProgress(float value) {
        // Called from resetBounds with 134.
        progressBar.f(value);
    }
}

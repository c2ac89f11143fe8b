/*
 * Shows the troops held by an army camp or a clan castle, with ten troop slots in a scrolling
 * grid, a capacity bar with a header and a count label, and two further controls. The constructor
 * builds every widget and then adds them. init and each onAct frame re-read the selected object
 * from the main scene, so the slots and the bar follow live data. updateFromObject picks a path by
 * building type: an army camp reads the village's troop capacity, and a clan castle reads the clan
 * side container and may turn the controls off while visiting. Both paths end in updateTroops and
 * then updateCapacity, which share the slot array and the fill texture.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.PipBar;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.army.SimpleTroopContainer;
import com.zenvonia.clashofclans.army.TroopContainer;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ScrollPanel;

public class ArmyCampPanel extends TimedProgressPanel {
	
	private TouchSprite closeButtonFrame;
	private SpriteActor closeIcon;
	private SpriteActor fillBar;
	private ActorGroup troopPanelGroup;
	private LabelActor headerLabel;
	private LabelActor capacityLabel;
	private LabelActor visitButton;
	private ActorGroup troopSlotsGroup;
	private PipBar[] troopSlots;
	private ScrollPanel scrollBar;
	private TouchSprite closeButton2;
	/**
	 * Built once and reused by each updateCapacity call; fillBar is created around it, so later
	 * changes to it need no new actor.
	 */
	private p fillTexture = new p();
	
	public ArmyCampPanel(GameContext gameContext, GameResources resources) {
		super(gameContext, resources);
		// addToStage adds the fields that these create methods set, so it has to run second.
		init4();
		addToStage();
	}
	
	public void init4() {
		createCloseButton2();
		createCapacityBar();
		createVisitButton();
		createTroopSlots();
	}
	
	public void createVisitButton() {
		visitButton = WidgetFactory.createStyledTextLabelFromAsset(TextManager.visitText,
				GameResources.fontLarge, 310.0F, 242.0F, 355.0F, 62.0F, 0.6666667F, 0.6666667F);
		visitButton.setColor(GameResources.colorAzure);
	}
	
	public void createCloseButton2() {
		// The four dialogFrame values come from the parent class and are passed as the sprite's
		// frame arguments.
		closeButton2 = new TouchSprite(resources.barRegion, dialogFrame[0], 
				dialogFrame[1], dialogFrame[2], dialogFrame[3]);
		closeButton2.setBounds(300.0F, 120.0F, 344.0F, 145.0F);
	}
	
	public void createTroopSlots() {
		troopSlotsGroup = new ActorGroup();
		troopSlots = new PipBar[10];

		for (int i = 0; i < 10; i++) {
			// Column is i % 5 and row is i / 5, giving two rows of five. For example, slot 7 gets
			// x = 5 + 2 * 63.5 = 132 and y = 120 - 2 * 60 = 0, while slot 0 gets (5, 60).
			float f1 = 5.0F + i % 5 * 63.5F;
			float f2 = 120.0F - (i / 5 + 1) * 60.0F;
			troopSlots[i] = new PipBar(this, 6, i);
			troopSlots[i].setPosition(f1, f2);
			troopSlots[i].setSize(250.0F, 60.0F);
		}

		for (int i = 0; i < 10; i++) {
			troopSlots[i].addActors(troopSlotsGroup);
		}

		// The labels go in after every slot's pictures, so they draw above all of them.
		for (int i = 0; i < 10; i++) {
			troopSlots[i].addLabel(troopSlotsGroup);
		}

		troopSlotsGroup.setSize(250.0F, 120.0F);
		// The group is wrapped in the scroll panel, and only the scroll panel is added to the
		// stage, as an overlay in addToStage.
		scrollBar = new ScrollPanel(troopSlotsGroup);
		scrollBar.setBounds(310.0F, 132.0F, 340.0F, 129.0F);
	}
	
	public void createCapacityBar() {
		troopPanelGroup = new ActorGroup();
		closeIcon = new SpriteActor(resources.closeIcon);
		closeIcon.setMinSize(28.0F, 30.0F);
		closeIcon.setSize(28.0F, 30.0F);
		closeIcon.setPosition(-32.0F, 5.0F);
		closeButtonFrame = new TouchSprite(resources.barRegion, dialogFrame[0],
				dialogFrame[1], dialogFrame[2], dialogFrame[3]);
		closeButtonFrame.setSize(344.0F, 43.0F);
		fillTexture.a(resources.fillRegion);
		fillBar = new SpriteActor(fillTexture);
		fillBar.setPosition(9.0F, 10.0F);
		// Any quality except LOW uses the small font at 4/9 scale, with the header and the count
		// in different colours. LOW uses the large font at 2/3 scale, with both labels azure. In
		// both cases the count label sits above the header by the header's preferred height plus
		// its style height plus 5.
		if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
			capacityLabel = WidgetFactory.createStyledLabel("", GameResources.fontSmall, 8.0F, 22.0F, 300.0F, 50.0F, 
					0.44444445F, 0.44444445F);
			headerLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.capacityTitle, GameResources.fontSmall, 
					8.0F, 22.0F, 300.0F, 50.0F, 0.44444445F, 0.44444445F);
			headerLabel.setColor(GameResources.colorAzure);
			capacityLabel.setColor(GameResources.colorHighlight);
			capacityLabel.setY(headerLabel.getPrefHeight() + headerLabel.getStyle().height + 5.0F);
		} else {
			capacityLabel = WidgetFactory.createStyledLabel("", GameResources.fontLarge, 8.0F, 22.0F, 300.0F, 50.0F, 0.6666667F, 0.6666667F);
			headerLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.capacityTitle, GameResources.fontLarge, 8.0F, 22.0F, 300.0F, 50.0F, 0.6666667F, 0.6666667F);
			capacityLabel.setColor(GameResources.colorAzure);
			headerLabel.setColor(GameResources.colorAzure);
			capacityLabel.setY(headerLabel.getPrefHeight() + headerLabel.getStyle().height + 5.0F);
		}

		// Insertion order sets the drawing order: icon, frame and fill first, with both labels
		// drawn over the bar.
		troopPanelGroup.addActor(closeIcon);
		troopPanelGroup.addActor(closeButtonFrame);
		troopPanelGroup.addActor(fillBar);
		troopPanelGroup.addActor(headerLabel);
		troopPanelGroup.addActor(capacityLabel);
		troopPanelGroup.setPosition(300.0F, 273.0F);
	}
	
	public void addToStage() {
		addActor(closeButton2);
		addActor(troopPanelGroup);
		addActor(visitButton);
		addOverlay(scrollBar);
	}
	
	@Override
	public void init() {
		super.init();
		// When the overlay is not a VillageObject, the panel keeps whatever it showed before. The
		// controls are switched on first because updateClanCastle may switch them off again for a
		// visit. resetScroll then returns the slot grid to its origin.
		if (overlay instanceof VillageObject) {
			setButtonsEnabled(true);
			updateFromObject(gameContext.getGameState().getMainScene(), (VillageObject) overlay);
			resetScroll();
			showPendingTroop();
		}
	}
	
	public void showPendingTroop() {
		if (descriptionLabel != null) {
			descriptionLabel.setHeight(50.0F);
		}
	}
	
	@Override
	public void onAct(float f) {
		super.onAct(f);
		// Runs every frame, so troop counts and the bar change while the panel stays open.
		if (this.overlay instanceof VillageObject) {
			VillageObject villageObject = (VillageObject) this.overlay;
			updateFromObject(gameContext.getGameState().getMainScene(), villageObject);
		}
	}
	
	public void resetScroll() {
		scrollBar.setScrollX(0.0F);
		scrollBar.setScrollY(0.0F);
	}
	
	public void updateFromObject(Village village, VillageObject villageObject) {
		TileHolder tile = villageObject.getVillageObject();
		BuildingType type = tile.getType();
		// Building types other than ArmyCamp and ClanCastle match no case, and the slots and bar
		// keep their earlier contents.
		switch (type) {
			case ArmyCamp: {
				updateArmyCamp(village, tile);
				break;
			}

			case ClanCastle: {
				updateClanCastle(village, tile);
				break;
			}
		}
	}
	
	public void updateArmyCamp(Village village, TileHolder tile) {
		TroopContainer troops = village.getTroopCapacity();
		updateTroops(troops);
		updateCapacity(troops);
	}
	
	public void updateClanCastle(Village village, TileHolder tile) {
		UpdateMode mode = village.getGameMode();
		Village currentVillage = gameContext.getGameState().getCurrentScene();
		boolean flag = gameContext.isInClan();
		long s = currentVillage.getClanId();
		long s1 = village.getClanId();
		// True when the player is in no clan, or when the current scene's clan id differs from
		// that of the passed village. For example, ids 7 and 5 give true, and in Visit mode the
		// controls are then switched off.
		boolean flag1 = !flag || (flag && s != s1);
		if (mode == UpdateMode.Visit && flag1) {
			setButtonsEnabled(false);
		} else {
			setButtonsEnabled(true);
		}
		SimpleTroopContainer clanTroops = village.getClanData().getSide();
		updateTroops(clanTroops);
		updateCapacity(clanTroops);
	}
	
	public void updateTroops(TroopContainer d1) {
		try {
			int i = d1.getTypeCount();
			// Caps the count at the ten slots. A container with 14 types shows its first 10; one
			// with 3 fills slots 0 to 2.
			int j = 10;
			if (i <= 10) {
				j = i;
			}
			for (int k = 0; k < j; k++) {
				TroopType troopType = d1.getType(k);
				int amount = d1.getAmount(k);
				int level = d1.getLevel(k);
				troopSlots[k].showUnit(this, troopType, level, amount);
			}
			
			// Marks the unused slots, here 3 to 9 in the example, as inactive, so entries from an
			// earlier, longer list do not linger.
			for (int j1 = j; j1 < troopSlots.length; j1++) {
				troopSlots[j1].showInactive(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Bar fraction is used / total: 20 used of 40 give 0.5, which the clamp
	 * to progressBarMaxX then limits. Zero capacity gives an empty bar.
	 */
	public void updateCapacity(TroopContainer d1) {
		int i = d1.getUsedSpace();
		int j = d1.getCount();
		if (capacityLabel != null) {
			capacityLabel.setText(TextTemplate.fillTwoCounts(TextManager.capacityFormat, i, j));
		}
		float f = 0.0F;
		if (j > 0) {
			f = (float) i / j;
		}
		// The fraction is mapped into the texture region starting at dialogProgressU and scaled by
		// progressBarScale. Clamping to progressBarMaxX keeps an overfull container from drawing
		// past the bar's end.
		float f1 = GameResources.dialogProgressU + f * GameResources.progressBarScale;
		if (f1 >= GameResources.progressBarMaxX) {
			f1 = GameResources.progressBarMaxX;
		}
		fillTexture.c(GameResources.dialogProgressU, 
				GameResources.progressBarY, f1, 
				GameResources.progressBarHeight);
		float f2 = fillTexture.s();
		fillBar.setFillHeight(f2);
		fillBar.setWidth(f2);
	}
	
	/**
	 * The three controls always change together. The visit label is hidden rather than disabled.
	 */
	public void setButtonsEnabled(boolean flag) {
		scrollBar.setEnabled(flag);
		visitButton.setVisible(flag);
		closeButton2.setEnabled(flag);
	}
}

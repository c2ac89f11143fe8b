/*
 * Shows how full a gold or elixir storage is, with one bar whose length is the stored amount over
 * the capacity, a caption, and an amount-of-capacity text. The constructor builds the actors under
 * one root group and then passes that group to addOverlay, so buildLayout2 must run first. Each
 * init refreshes the display from the overlay when it is a VillageObject. updateFromBuilding then
 * fills the bar and the text, and picks the gold or elixir icon from the storage slot's resource
 * type.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.ResourceStorage;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.storage.StorageSlot;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class GoldStoragePanel extends TimedProgressPanel {

	public GoldStoragePanel(GameContext engineContext,
			GameResources gameResources) {
		super(engineContext, gameResources);
		setup();
		attachRoot();
	}

	private SpriteActor resourceIcon;
	private TouchSprite costBar;
	/**
	 * fillRegion stays a field because updateStorageBar changes it on every refresh to resize
	 * storageFill.
	 */
	private p fillRegion = new p();
	private SpriteActor storageFill;
	private LabelActor capacityLabel;
	private LabelActor valueLabel;
	private ActorGroup root;

	public void setup() {
		buildLayout2();
	}

	public void buildLayout2() {
		root = new ActorGroup();
		resourceIcon = new SpriteActor(resources.elixirIcon);
		resourceIcon.setImageSize(32.0F, 32.0F);
		resourceIcon.setSize(32.0F, 32.0F);
		resourceIcon.setPosition(-34.0F, 6.0F);

		costBar = new TouchSprite(
				resources.costBarTexture, loadingBackground[0],
				loadingBackground[1], loadingBackground[2], loadingBackground[3]);
		costBar.setSize(344.0F, 43.0F);

		fillRegion.a(resources.fillTexture);
		storageFill = new SpriteActor(fillRegion);
		storageFill.setPosition(9.0F, 10.0F);

		// Outside low quality the large style is drawn at 4/9 scale with the amount in
		// shadowColor; low quality uses the small style at 2/3 scale with both labels in
		// textColor. In both cases the amount text starts 5 units past the caption.
		if (gameContext.getQuality() != GraphicsQuality.LOW_QUALITY) {
			capacityLabel = WidgetFactory.createStyledLabel("",
					GameResources.largeLabelStyle, 8.0F, 22.0F, 300F, 50F,
					0.44444445F, 0.44444445F);
			valueLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.valueCaption,
					GameResources.largeLabelStyle, 8.0F, 22.0F, 300F, 50F,
					0.44444445F, 0.44444445F);
			valueLabel.setColor(GameResources.textColor);
			capacityLabel.setColor(GameResources.shadowColor);
			capacityLabel.setX(valueLabel.getX() + valueLabel.getTextBounds().width + 5F);
		} else {
			capacityLabel = WidgetFactory.createStyledLabel("",
					GameResources.smallLabelStyle, 8.0F, 22.0F, 300F, 50F,
					0.66666667F, 0.66666667F);
			valueLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.valueCaption,
					GameResources.smallLabelStyle, 8.0F, 22.0F, 300F, 50F,
					0.66666667F, 0.66666667F);
			capacityLabel.setColor(GameResources.textColor);
			valueLabel.setColor(GameResources.textColor);
			capacityLabel.setX(valueLabel.getX() + valueLabel.getTextBounds().width + 5F);
		}
		root.addActor(resourceIcon);
		root.addActor(costBar);
		root.addActor(storageFill);
		root.addActor(valueLabel);
		root.addActor(capacityLabel);
		root.setPosition(300.0F, 273.0F);
	}

	public void attachRoot() {
		addOverlay(root);
	}

	@Override
	public void init() {
		super.init();
		if (overlay instanceof VillageObject) {
			setTextGroup((VillageObject) overlay);
		}
	}

	public void setTextGroup(VillageObject villageObject) {
		updateFromBuilding(villageObject.getVillageObject());
	}

	public void updateFromBuilding(TileHolder building) {
		// A null building is ignored; only the two storage types are cast to ResourceStorage.
		if (building != null) {
			BuildingType bx = building.getType();
			updateStorageBar(building, bx);
			if (bx == BuildingType.GoldStorage || bx == BuildingType.ElixirStorage) {
				updateResourceIcon(((ResourceStorage) building).getSlot()
						.getType());
			}
		}
	}

	public void updateResourceIcon(ResourceType kind) {
		if (kind == ResourceType.Gold) {
			resourceIcon.setRegion(resources.goldIcon);
			resourceIcon.setImageSize(32.0F, 32.0F);
			resourceIcon.setSize(32.0F, 32.0F);
		} else if (kind == ResourceType.Elixir) {
			resourceIcon.setRegion(resources.elixirIcon);
			resourceIcon.setImageSize(30F, 34F);
			resourceIcon.setSize(30F, 34F);
		}
	}

	public void updateStorageBar(TileHolder buildingProxy, BuildingType bx) {
		// Any other building type shows 0 of 0 and leaves the bar at its previous length.
		int s = 0;
		int s2 = 0;
		if (bx != BuildingType.GoldStorage
				&& bx != BuildingType.ElixirStorage) {
			s2 = s = 0;
		} else {
			StorageSlot storageSlot = ((ResourceStorage) buildingProxy).getSlot();
			s = storageSlot.getAmount();
			s2 = storageSlot.getCapacity();
			float f = 0.0F;
			// A slot with zero capacity keeps the fraction at 0 instead of dividing by zero.
			// Example: 2500 stored of 10000 gives 0.25, so the end coordinate is dialogProgressU +
			// 0.25 * barRange; a slot holding more than its capacity is capped at barMax.
			if (s2 > 0) {
				f = (float) s / (float) s2;
			}
			// stretch the fill region's right edge by the stored fraction, clamped to the bar end
			float u1 = GameResources.dialogProgressU;
			u1 += f * GameResources.barRange;
			if (u1 >= GameResources.barMax) {
				u1 = GameResources.barMax;
			}
			fillRegion.c(GameResources.dialogProgressU, GameResources.barY, u1,
					GameResources.barHeight);
			float x = fillRegion.s();
			// The display width and the actor width get the same value, so the drawn fill and the
			// actor's bounds agree.
			storageFill.setDisplayWidth(x);
			storageFill.setWidth(x);
		}
		if (capacityLabel != null) {
			// The text uses the raw amount and capacity, not the clamped fraction.
			capacityLabel.setText(TextTemplate.fillTwoCounts(TextManager.amountOfCapacityFormat, s, s2));
		}
	}

}

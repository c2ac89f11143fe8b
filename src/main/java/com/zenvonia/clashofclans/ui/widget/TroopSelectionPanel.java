/*
 * Shows a grid of clan flag buttons with a frame that marks the chosen flag, plus a title, a
 * backing panel and a select button. Each button's position is recorded in an EnumMap keyed by
 * flag while the grid is built, and updateSelectionMarker reads that map to move the marker.
 * setSelectedTroop only stores the flag; the marker moves only when updateSelectionMarker is
 * called afterwards.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.LabelActor;

import java.util.EnumMap;

public class TroopSelectionPanel extends ActorGroup {
	private Flag selectedTroop;
	private EnumMap<Flag, Vector2> troopPositions = new EnumMap<Flag, Vector2>(Flag.class);

	private TouchSprite closeButton;
	private ClanBadgeWidget[] troopButtons;
	private ImageButton titleLabel;
	private LabelActor titleButton;
	private com.zenvonia.newbie.ui.SpriteActor frame;

	private GameResources game;

	public TroopSelectionPanel(GameResources game) {
		this.game = game;
		initComponents();
		// initComponents must finish before addAllActors, which adds each created actor and would
		// otherwise add nulls.
		addAllActors();
	}

	public void initComponents() {
		createTitleButton();
		createTroopButtons();
		createTitleLabel();
		createFrame();
		createCloseButton();
	}

	public void createCloseButton() {
		closeButton = new TouchSprite(game.panelFrame,
				AbstractPanel.LAYOUT_Y_A[0], AbstractPanel.LAYOUT_Y_A[1],
				AbstractPanel.LAYOUT_Y_A[2], AbstractPanel.LAYOUT_Y_A[3]);
		closeButton.setSize(660.0F, 362.0F);
		closeButton.setPosition(20.0F, 25.0F);
	}

	public void createTitleButton() {
		titleButton = WidgetFactory.createStyledLabelFromAsset(TextManager.flagSelectTitle, GameResources.normalFontCache, 0.0F, 335.0F, 700.0F, 50.0F, 0.8333333F, 0.8333333F);
		titleButton.setAlignment(1);
		titleButton.setColor(GameResources.colorLabel);
		titleButton.setTouchable(Touchable.disabled);
	}

	public void createTroopButtons() {
		int itemCount = SpriteNames.clanFlagTypes.length;
		troopButtons = new ClanBadgeWidget[itemCount];

		for (int i = 0; i < itemCount; i++) {
			troopButtons[i] = new ClanBadgeWidget(game, SpriteNames.clanFlagTypes[i]);
			// Eight buttons per row at 77-pixel steps, with rows going down from y = 260: index 9
			// is column 1, row 1, at (124, 183).
			float x = 47.0F + (i % 8) * 77.0F;
			float y = 260.0F - (i / 8) * 77.0F;
			troopButtons[i].setPosition(x, y);

			Vector2 pos = new Vector2(x, y);
			// A flag listed twice would keep only the position of its last button.
			troopPositions.put(SpriteNames.clanFlagTypes[i], pos);
		}
	}

	public void createTitleLabel() {
		p target = game.battleLogReplay;
		FontCache font = GameResources.commonFontCache;

		titleLabel = new ImageButton(target, TextManager.selectButtonText, font, 0.0f, 27F, 0.44444445F, 0.44444445F, 1);
		titleLabel.setActionType(ActionType.CLAN_SELECT);
		titleLabel.setState(com.badlogic.gdx.f.a.n.disabled);
		titleLabel.setPosition(290F, 40F);
		titleLabel.scaleLabelToRegion(target);
		titleLabel.growBy(12F, 15F);
	}

	public void createFrame() {
		frame = new com.zenvonia.newbie.ui.SpriteActor(game.selectionFrame);
	}

	public void addAllActors() {
		addActor(closeButton);
		addActor(titleLabel);

		int itemCount = SpriteNames.clanFlagTypes.length;
		for (int i = 0; i < itemCount; i++) {
			addActor(troopButtons[i]);
		}

		addActor(frame);
		addActor(titleButton);
	}

	public void highlightTitle() {
		// Stops any running actions on the select button and restores its normal scale.
		titleLabel.clearActions();
		titleLabel.setScale(1.0F, 1.0F);
	}

	public void updateSelectionMarker() {
		// EnumMap.get returns null for a null or unmapped flag, which hides the marker instead of
		// failing.
		Vector2 pos = troopPositions.get(selectedTroop);
		if (pos == null) {
			frame.setVisible(false);
		} else {
			frame.setVisible(true);
			// The frame sits one pixel left of and one pixel above the button's stored position.
			frame.setPosition((float) (pos.x - 1), (float) (pos.y + 1));
		}
	}

	public void setSelectedTroop(Flag troopType) {
		selectedTroop = troopType;
	}

	public Flag getSelectedTroop() {
		return selectedTroop;
	}

	public void resetPanel() {
		clearActions();
	}
}

/*
 * Action widget of fixed size 300 by 68 that shows a nine-patch background, two texture images and
 * two text labels built from index and count. Setters record state and set dirty only on a real
 * change. refresh rebuilds labels, background and detailLabel while dirty and then clears the
 * flag, so callers change state first and call refresh after. The background region follows a
 * fixed priority: pressed, then focused, then highlighted, else the default.
 */
package com.zenvonia.newbie.ui;

import static com.zenvonia.clashofclans.config.GridSizes.cellHeights;
import static com.zenvonia.clashofclans.config.GridSizes.cellSpacings;
import static com.zenvonia.clashofclans.config.GridSizes.cellWidths;

import com.badlogic.gdx.f.a.n;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.layer.NinePatchPanel;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;

public class UpgradeButton extends ActionWidget {
	private TextureImage nameLabel;
	private TextureImage detailLabel;
	private LabelActor leftButton;
	private LabelActor rightButton;

	private int level;
	private boolean pressed;
	private boolean highlighted;
	private boolean focused;
	private NinePatchPanel resources;
	/**
	 * Starts true so the first refresh fills the labels and background.
	 */
	private boolean dirty = true;
	private GameResources background;
	private int index;
	private int count;

	public UpgradeButton(GameResources background, int index, int count,
			ActionType eventType) {
		super(eventType);
		// background must be stored before initComponents, because the init methods read its iO,
		// iX and jc regions.
		this.background = background;
		this.index = index;
		this.count = count;
		initComponents();
		addChildren();
		c(300, 68);
		e(300 / 2, 68 / 2);
	}

	public void initComponents() {
		initBackground();
		initNameLabel();
		initDetailLabel();
		initLeftButton();
		initRightButton();
	}

	public void initBackground() {
		resources = new NinePatchPanel();
		// Same region and cellWidths as the default branch of updateBackground, so the button
		// looks the same before the first refresh.
		resources.setRegion(background.iO, cellWidths[0], cellWidths[1], cellWidths[2],
				cellWidths[3]);
		resources.a(n.disabled);
		resources.c(300, 68);
	}

	public void initNameLabel() {
		nameLabel = new TextureImage(background.iX);
		nameLabel.a(n.disabled);
		nameLabel.m(0.8f);
		nameLabel.a(235, 12);
	}

	public void initDetailLabel() {
		detailLabel = new TextureImage(background.jc);
		detailLabel.a(n.disabled);
		detailLabel.a(25, 12);
	}

	public void initLeftButton() {
		leftButton = WidgetFactory.createStyledTextLabel("", GameResources.normalFontCache,
				20, 12, 100, 50, 0.9166667f, 0.8333333f);
	}

	public void initRightButton() {
		// Differs from initLeftButton only in the second argument, 20 + 140 = 160.
		rightButton = WidgetFactory.createStyledTextLabel("", GameResources.normalFontCache,
				20 + 140, 12, 100, 50, 0.9166667f, 0.8333333f);
	}

	public void addChildren() {
		b(resources);
		b(nameLabel);
		b(leftButton);
		b(rightButton);
		b(detailLabel);
	}

	public void refresh() {
		if (dirty) {
			updateAll();
			dirty = false;
		}
	}

	private void updateAll() {
		updateLeftButton();
		updateRightButton();
		updateBackground();
		updateDetailLabel();
	}

	private void updateLeftButton() {
		leftButton.a(TextTemplate.fillCount(TextManager.fj, index));
	}

	private void updateRightButton() {
		rightButton.a(TextTemplate.formatInt(count));
	}

	private void updateBackground() {
		// Pressed wins over everything and uses the default region, so pressed and focused both
		// true gives iO with cellWidths, while focused and highlighted without pressed gives iQ
		// with cellSpacings.
		if (pressed) {
			resources.setRegion(background.iO, cellWidths[0], cellWidths[1],
					cellWidths[2], cellWidths[3]);
		} else if (focused) {
			resources.setRegion(background.iQ, cellSpacings[0], cellSpacings[1],
					cellSpacings[2], cellSpacings[3]);
		} else if (highlighted) {
			resources.setRegion(background.iP, cellHeights[0], cellHeights[1],
					cellHeights[2], cellHeights[3]);
		} else {
			resources.setRegion(background.iO, cellWidths[0], cellWidths[1],
					cellWidths[2], cellWidths[3]);
		}
	}

	public void updateDetailLabel() {
		if (pressed) {
			detailLabel.a(true);
		} else {
			detailLabel.a(false);
		}
	}

	public void setup(ActionType actionType, int level, float a, float b,
			int index, int count, boolean highlighted, boolean pressed,
			boolean focus, boolean enabled) {
		setActionType(actionType);
		setLevel(level);
		a(a, b);
		setIndex(index);
		setCount(count);
		setHighlighted(highlighted);
		setPressed(pressed);
		setFocused(focus);
		a(enabled);

		// Forces a rebuild on the next refresh even when none of the setters above saw a change.
		setDirty(true);
	}

	public void setIndex(int index) {
		// Marks dirty before assigning, and only on a change; the end state matches the other
		// setters.
		if (this.index != index) {
			setDirty(true);
		}
		this.index = index;
	}

	public void setCount(int count) {
		if (this.count != count) {
			this.count = count;
			setDirty(true);	
		}
	}

	public void setPressed(boolean pressed) {
		if (this.pressed != pressed) {		
			this.pressed = pressed;
			setDirty(true);
		}
	}

	public void setHighlighted(boolean highlighted) {
		if (this.highlighted != highlighted) {
			setDirty(true);
			this.highlighted = highlighted;
		}
	}

	public void setFocused(boolean focused) {
		if (this.focused != focused) {
			this.focused = focused;
			setDirty(true);
		}
	}

	public void setLevel(int level) {
		if (this.level != level) {
			this.level = level;
			setDirty(true);
		}
	}

	/**
	 * Calling setDirty(false) drops any pending rebuild, so the next refresh does nothing.
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isFocused() {
		return focused;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public boolean isPressed() {
		return pressed;
	}

	public int getLevel() {
		return level;
	}

}

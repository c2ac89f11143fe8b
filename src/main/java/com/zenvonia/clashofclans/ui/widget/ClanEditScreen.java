/*
 * Reuses the clan-creation panel as an edit form. It adds a name label, hides one of two name
 * inputs by platform, and turns the cost meter into a save button. applyClanInfo fills the form
 * from a ClanMembersPanel: it sets clanType and typeIndex, then calls each setter, then
 * updateCostLabel, whose override restores the save text on the meter.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.ui.panel.ClanSearchScreen;
import com.zenvonia.newbie.ui.LabelActor;

public class ClanEditScreen extends ClanCreatePanel {
	private LabelActor inputField;

	public ClanEditScreen(GameContext context, GameResources assets, ClanSearchScreen parent) {
		super(context, assets, parent);
		updateClanBadge();
	}

	@Override
	public void buildViews() {
		super.buildViews();
		// The label starts empty, and setInputText later fills it with the clan name.
		inputField = WidgetFactory.createStyledLabel("", GameResources.labelFont, 0.0F, 335.0F, 790.0F, 56.0F, 0.75F, 0.75F);
		inputField.setAlignment(1);
		inputField.setColor(GameResources.labelColor);
	}

	@Override
	public void addChildren() {
		super.addChildren();
		// buildViews must have run first so that inputField is already set here.
		addActor(inputField);
	}

	public void updateClanBadge() {
		updateTypeLabel();
		configureSaveButton();
	}

	public void updateTypeLabel() {
		// On Android nameField is hidden, elsewhere nameInput is hidden, so each platform keeps
		// one of the two name controls.
		if (GameContext.isAndroid()) {
			nameField.setVisible(false);
		} else {
			nameInput.setVisible(false);
		}
	}

	public void configureSaveButton() {
		costMeter.setActionType(ActionType.CLAN_EDIT_SAVE);
		costMeter.setLabelText(TextManager.saveText);
		costMeter.setFrameVisible(false);
		costMeter.setLabelFontColor(1);
		costMeter.setLabelPosition(0.0F, 14.0F);
		costMeter.setLabelWidth(236.0F);
		costMeter.setColor(1.0F, 1.0F, 1.0F, 1.0F);
	}

	public void applyClanInfo(ClanMembersPanel clanPanel) {
		String clanName = clanPanel.getClanName();
		Flag clanTypeValue = clanPanel.getBadge();
		String clanDesc = clanPanel.getDescription();
		int badgeId = clanPanel.getTrophies();
		int trophyValue = clanPanel.getClanLevel();
		// clanType and typeIndex are set before the setters run so that updateCostLabel sees
		// the edited clan's values.
		clanType = clanTypeValue;
		typeIndex = clanPanel.getTrophies();
		setInputText(clanName);
		setClanFlag(clanTypeValue);
		setClanDescription(clanDesc);
		setClanBadgeById(badgeId);
		setSelectedValue(trophyValue);
		updateCostLabel();
	}

	public void setInputText(String clanName) {
		inputField.setText((CharSequence) clanName);
	}

	public void setClanFlag(Flag clanTypeValue) {
		clanBadgeImage.setRegion(assets.getFlagRegion(clanTypeValue));
	}

	public void setClanDescription(String clanDesc) {
		// On Android the description goes out through the game message call instead of into
		// descriptionInput.
		if (GameContext.isAndroid()) {
			game.sendStringMessage25(clanDesc);
		} else {
			descriptionInput.setText(clanDesc);
		}
	}

	public void setClanBadgeById(int badgeId) {
		// The map is keyed by the integer passed in, and applyClanInfo supplies it from
		// clanPanel.getTrophies.
		trophyRangeLabel.setText(GameResources.clanTypeNames.get(Integer.valueOf(badgeId)));
	}

	public void setSelectedValue(int value) {
		int levelCount = TROPHY_LEVELS.length;

		// Remember the index of the matching trophy level
		for (int i = 0; i < levelCount; ++i) {
			if (value == TROPHY_LEVELS[i]) {
				trophyIndex = i;
				break;
			}
		}

		// If no level matches, trophyIndex keeps its previous value, but the label still shows the
		// given number.
		trophyValueLabel.setText(TextTemplate.formatInt(value));
	}

	@Override
	public void updateCostLabel() {
		super.updateCostLabel();
		// Overwrites any label text the parent's update set, so the meter keeps reading as save.
		costMeter.setLabelText(TextManager.saveText);
	}

	public void refreshLayout() {
		// No relayout happens here, and the panel is only hidden.
		hide();
	}
}

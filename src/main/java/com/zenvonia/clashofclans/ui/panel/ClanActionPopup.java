/*
 * Confirmation dialog for leaving or disbanding a clan and for promoting a member to elder or
 * leader or demoting one to member. Each time init runs, the dialogType inherited from
 * ConfirmationDialog picks the title and the wrapped body text. The promote and demote messages
 * put the name given to setTargetName and a role name into a template. The clan id is stored here
 * for the caller to read back through getClanId.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;

public class ClanActionPopup extends ConfirmationDialog {
    private long clanId;
    private ap targetName;
    private ap title2;

    public ClanActionPopup(GameContext gameContext, GameResources resources) {
        super(gameContext, resources);
        // Gives the dialog leave-clan text and OK and Cancel buttons before any dialogType is
        // applied.
        initLayout();
    }

    public void initLayout() {
        titleLabel.setText(TextManager.LEAVE_CLAN_TITLE);
        bodyLabel.setText(TextLayout.wrapText(TextManager.LEAVE_CLAN_MESSAGE, bodyLabel.getWrapWidth(), bodyLabel));
        setButtonTypes(ActionType.COMMON_OK_BUTTON, ActionType.COMMON_CANCEL_BUTTON);
    }

    @Override
    public void init() {
        super.init();
        // Title and body are rebuilt from dialogType on every init. setTargetName must therefore
        // be called before init for the promote and demote messages to show the right name.
        updateIcon();
        updateMessage();
    }

    public void updateIcon() {
        // Any other dialogType leaves the previous title in place.
        if (dialogType == ActionType.CLAN_LEAVE) {
            titleLabel.setText(TextManager.LEAVE_CLAN_TITLE);
        } else if (dialogType == ActionType.CLAN_DISBAND) {
            titleLabel.setText(TextManager.DISBAND_CLAN_TITLE);
        } else if (dialogType == ActionType.TITLE_UP_TO_ELDER) {
            titleLabel.setText(TextManager.PROMOTE_TITLE);
        } else if (dialogType == ActionType.TITLE_UP_TO_LEADER) {
            titleLabel.setText(TextManager.PROMOTE_TITLE);
        } else if (dialogType == ActionType.TITLE_DOWN_TO_MEMBER) {
            titleLabel.setText(TextManager.DEMOTE_TITLE);
        }
    }

    public void updateMessage() {
        // As in updateIcon, a type that matches no branch keeps the earlier body text.
        if (dialogType == ActionType.CLAN_LEAVE) {
            bodyLabel.setText(TextLayout.wrapText(TextManager.LEAVE_CLAN_MESSAGE, bodyLabel.getWrapWidth(), bodyLabel));
        } else if (dialogType == ActionType.CLAN_DISBAND) {
            bodyLabel.setText(TextLayout.wrapText(TextManager.DISBAND_CLAN_MESSAGE, bodyLabel.getWrapWidth(), bodyLabel));
        } else if (dialogType == ActionType.TITLE_UP_TO_ELDER) {
            // The name is filled in before wrapping, so the line breaks follow the length of the
            // finished message.
            ap msg = TextTemplate.fillTwoNames(TextManager.PROMOTE_TO_ELDER_MESSAGE, targetName, TextManager.ELDER_ROLE);
            bodyLabel.setText(TextLayout.wrapText(msg, bodyLabel.getWrapWidth(), bodyLabel));
        } else if (dialogType == ActionType.TITLE_UP_TO_LEADER) {
            ap msg = TextTemplate.fillTwoNames(TextManager.PROMOTE_TO_LEADER_MESSAGE, targetName, TextManager.LEADER_ROLE);
            bodyLabel.setText(TextLayout.wrapText(msg, bodyLabel.getWrapWidth(), bodyLabel));
        } else if (dialogType == ActionType.TITLE_DOWN_TO_MEMBER) {
            ap msg = TextTemplate.fillTwoNames(TextManager.DEMOTE_TO_MEMBER_MESSAGE, targetName, TextManager.MEMBER_ROLE);
            bodyLabel.setText(TextLayout.wrapText(msg, bodyLabel.getWrapWidth(), bodyLabel));
        }
    }

    public void setTargetName(ap targetName) {
        this.targetName = targetName;
    }

    @Override
    public void setTitleText(ap title) {
        this.title2 = title;
    }

    public void setClanId(long clanId) {
        this.clanId = clanId;
    }

    public long getClanId() {
        return clanId;
    }
}

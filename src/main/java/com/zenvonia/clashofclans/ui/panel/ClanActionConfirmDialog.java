/*
 * Confirms a clan action (kick, troop request, disband, mail or join request) and collects a
 * message typed by the player. The constructor sets texts and button actions, builds one
 * platform-specific message widget and adds it, then sizes the dialog to 450 by 250 at y 230. On
 * refresh the action stored by setDialogType picks the title, and a ClanMailRow overlay supplies
 * the sender name for the body. On Android the message goes through GameContext text prompts and
 * no TextInput is created; on other platforms it lives in a TextInput that getMessageText reads.
 * Request input on the context is enabled while the content shows and disabled on hide.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.ClanMailRow;
import com.zenvonia.newbie.ui.TextInputStyle;
import com.zenvonia.newbie.ui.FontData;
import com.zenvonia.newbie.ui.TextInput;

/**
 * 氏族动作确认弹窗。
 */
public class ClanActionConfirmDialog extends ConfirmationDialog {
    /**
     * Request and target ids are held for callers; nothing in this class reads them.
     */
    private long requestId;
    private TextInput messageLabel;
    private long targetId;
    /**
     * Backs setDialogType and getDialogType here and chooses the title in updateTitle.
     */
    private ActionType pendingAction;
    private TouchSprite background2;

    public ClanActionConfirmDialog(GameContext gameContext, GameResources res) {
        super(gameContext, res);
        setupTexts();
        // createBackground2 builds the platform widget that setupFrame then adds, so these two
        // calls must stay in this order.
        createBackground2();
        setupFrame();

        resize(450, 250);
        centerOnScreen(450, 250);
        setY(230);
    }

    public void setupTexts() {
        titleLabel.a(TextManager.troopRequestText);
        okButton.setLabelText(TextManager.cancelText);
        setButtonTypes(ActionType.REQUEST_OK_BUTTON,
                ActionType.REQUEST_CANCEL_BUTTON);
    }

    @Override
    public void setDialogType(ActionType type) {
        pendingAction = type;
    }

    @Override
    public ActionType getDialogType() {
        return pendingAction;
    }

    public void setRequestId(long id) {
        requestId = id;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setTargetId(long id) {
        targetId = id;
    }

    public long getTargetId() {
        return targetId;
    }

    public void createBackground2() {
        createFrame();
        background.c(450, 250);
        titleLabel.g(450);
    }

    public void setupFrame() {
        // Adds only the widget createFrame built for this platform; the other field stays null.
        if(GameContext.isAndroid()) {
            addOverlay(background2);
        } else {
            addOverlay(messageLabel);
        }
    }

    public void createFrame() {
        // Android 上文本由 GameContext 处理，这里只放背景
        if(GameContext.isAndroid()) {
            // Android gets a plain textured panel in the 367×114 box at 40,80; on other platforms
            // the same box holds the TextInput.
            background2 = new TouchSprite(resources.clanCastleTexture,
                    AbstractPanel.LAYOUT_HEIGHTS_C[0], AbstractPanel.LAYOUT_HEIGHTS_C[1],
                    AbstractPanel.LAYOUT_HEIGHTS_C[2], AbstractPanel.LAYOUT_HEIGHTS_C[3]);
            background2.c(367, 114);
            background2.a(40, 80);
        } else {
            // The input style combines the two panel drawables with a region of clanCastleTexture
            // cut by the same LAYOUT_HEIGHTS_C values the Android panel uses.
            com.badlogic.gdx.f.a.c.o mask = new com.badlogic.gdx.f.a.c.o(resources.panelLeft);
            com.badlogic.gdx.f.a.c.o inactive = new com.badlogic.gdx.f.a.c.o(resources.panelRight);

            com.badlogic.gdx.graphics.g2d.f region = new com.badlogic.gdx.graphics.g2d.f(resources.clanCastleTexture,
                    AbstractPanel.LAYOUT_HEIGHTS_C[0], AbstractPanel.LAYOUT_HEIGHTS_C[1],
                    AbstractPanel.LAYOUT_HEIGHTS_C[2], AbstractPanel.LAYOUT_HEIGHTS_C[3]);
            com.badlogic.gdx.f.a.c.l sprite2 = new com.badlogic.gdx.f.a.c.l(region);
            FontData data = GameResources.normalFontCache.fontData;
            TextInputStyle style = new TextInputStyle(data, GameResources.inputTextColor,
                    mask, inactive, sprite2);

            messageLabel = new TextInput("", style);

            messageLabel.r(0.5f);
            sprite2.a(5);
            sprite2.d(15);
            sprite2.b(5);
            messageLabel.c(367, 114);
            messageLabel.a(40, 80);
        }
    }

    public void setMessage(com.badlogic.gdx.utils.ap text) {
        if(GameContext.isAndroid()) {
            // A null text becomes an empty string on both platforms.
            if(text == null) {
                gameContext.sendTextPrompt26((CharSequence)"");
            } else {
                gameContext.sendTextPrompt26(text);
            }
        } else {
            if(text == null) {
                messageLabel.b("");
            } else {
                messageLabel.b(text.toString());
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        updateTitle();
        updateSubtitle();
        // On Android clearing goes through the context, because messageLabel is only created on
        // other platforms.
        if(GameContext.isAndroid()) {
            gameContext.sendTextPrompt26((CharSequence)"");
        } else {
            clearMessage();
        }

        // The buttons are placed after super.refresh, so each refresh ends with the OK button at
        // 223,8 and cancel at 73,8.
        okButton.a(223, 8);
        cancelButton.a(73, 8);
    }

    public void updateTitle() {
        // An action outside these five, or null, leaves the title as it was.
        if(pendingAction == ActionType.KICK_OFF) {
            setTitleText(TextManager.kickOffText);
        } else if(pendingAction == ActionType.SEND_TROOP_REQUEST) {
            setTitleText(TextManager.troopRequestText);
        } else if(pendingAction == ActionType.CLAN_DISBAND) {
            setTitleText(TextManager.disbandText);
        } else if(pendingAction == ActionType.SEND_MAIL) {
            setTitleText(TextManager.sendMailText);
        } else if(pendingAction == ActionType.JOIN_CLAN_REQUEST) {
            setTitleText(TextManager.joinRequestText);
        }
    }

    public void updateSubtitle() {
        // Only a ClanMailRow overlay changes the body; the sender name is filled into requestText
        // and wrapped to fit bodyLabel, and any other overlay keeps the earlier text.
        if(overlay instanceof ClanMailRow) {
            String playerName = ((ClanMailRow)overlay).getEntry().getSenderName();
            com.badlogic.gdx.utils.ap newText = TextTemplate.fillName(TextManager.requestText,
                    playerName);
            bodyLabel.a(TextLayout.wrapText(newText, bodyLabel.l(), bodyLabel));
        }
    }

    /**
     * Reads the TextInput, so it needs a platform other than Android, where messageLabel exists.
     */
    public String getMessageText() {
        return messageLabel.O();
    }

    /**
     * Same precondition as getMessageText, which is why refresh calls this only off Android.
     */
    public void clearMessage() {
        messageLabel.b("");
    }

    @Override
    public void playEntryEffect() {
        e();
        b(1.0f, 1.0f, 1.0f, 0.0f);
        a(com.badlogic.gdx.f.a.a.a_2.c(0.1f));
    }

    @Override
    public void showContent() {
        super.showContent();

        // Every showContent has a matching disable call in hideOverlay, so the enter and exit calls stay
        // paired.
        gameContext.enableRequestInput();
    }

    @Override
    public void hideOverlay() {
        super.hideOverlay();

        gameContext.disableRequestInputIfEnabled();
    }
}

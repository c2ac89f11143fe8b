/*
 * Renaming dialog built on the treasure-cost dialog. It adds a name field: a plain nine-patch
 * sprite on Android, and an editable text input on other platforms. It shows the gem cost given
 * through setRenameCost and turns that cost red when the main scene holds too few gems. enter
 * turns on hero rename input and sends the current name as the prompt, and exit turns that input
 * off again. Each frame the icon switches between connected and disconnected textures. Candidate
 * names are checked through the action controller.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.network.NetworkManager;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.newbie.ui.TextInput;
import com.zenvonia.newbie.ui.TextInputStyle;

public class RenameHeroDialog extends TreasureCostDialog {
   /**
    * enoughGems and renameCost start as false and 0 until they are set or refreshed.
    */
   private TouchSprite nameField; private TextInput nameInput; private boolean enoughGems; private int renameCost;
   public RenameHeroDialog(final GameContext gameContext, final GameResources gameResources) { super(gameContext, gameResources); this.enoughGems = false; this.renameCost = 0; }
   /**
    * Centers on an 800 by 480 area, then raises the dialog by 100. With a 600 by 400 size this
    * gives x = 100 and y = 40 + 100 = 140.
    */
   @Override
   public void centerOnScreen(final float n, final float n2) { this.setPosition((800.0f - n) * 0.5f, (480.0f - n2) * 0.5f + 100.0f); }
   /**
    * On Android only nameField is built and nameInput stays null, so getNameText must only be
    * called on other platforms. There, the text input sits at y 106, one above the Android
    * sprite's y of 105.
    */
   public void createNameInput() { if (GameContext.isAndroid()) { this.nameField = new TouchSprite(resources.inputBackground, AbstractPanel.LAYOUT_HEIGHTS_C[0], AbstractPanel.LAYOUT_HEIGHTS_C[1], AbstractPanel.LAYOUT_HEIGHTS_C[2], AbstractPanel.LAYOUT_HEIGHTS_C[3]); this.nameField.setSize(300.0f, 35.0f); this.nameField.setPosition(35.0f, 105.0f); } else { final com.badlogic.gdx.f.a.c.o cursor = new com.badlogic.gdx.f.a.c.o(resources.inputCursor); final com.badlogic.gdx.f.a.c.o selection = new com.badlogic.gdx.f.a.c.o(resources.inputSelection); final NinePatch ninePatch = new NinePatch(resources.inputBackground, AbstractPanel.LAYOUT_HEIGHTS_C[0], AbstractPanel.LAYOUT_HEIGHTS_C[1], AbstractPanel.LAYOUT_HEIGHTS_C[2], AbstractPanel.LAYOUT_HEIGHTS_C[3]); final com.badlogic.gdx.f.a.c.l background = new com.badlogic.gdx.f.a.c.l(ninePatch); final TextInputStyle style = new TextInputStyle(GameResources.secondaryFont.fontData, GameResources.inputTextColor, cursor, selection, background); (this.nameInput = new TextInput("", style)).setScale(0.5f); background.a(5.0f); background.d(12.0f); background.b(5.0f); this.nameInput.setSize(300.0f, 35.0f); this.nameInput.setPosition(35.0f, 106.0f); } }
   /**
    * The parent widgets are created first, so the name field exists before addChildren runs.
    */
   @Override
   public void createWidgets() { super.createWidgets(); this.createNameInput(); }
   /**
    * Replaces the parent's child list rather than extending it, and adds only the name field built
    * for the current platform.
    */
   @Override
   public void addChildren() { this.addOverlay(this.background); this.addOverlay(this.closeButton); this.addOverlay(this.costGroup); this.addOverlay(this.titleLabel); this.addOverlay(this.messageLabel); if (GameContext.isAndroid()) { this.addOverlay(this.nameField); } else { this.addOverlay(this.nameInput); } }
   @Override
   public void onAct(final float n) { this.updateHeroIcon(); }
   /**
    * Returns early if the icon or either texture is missing, which prevents a null texture from
    * being set.
    */
   public void updateHeroIcon() { final p connectedIcon = resources.connectedIcon; final p disconnectedIcon = resources.disconnectedIcon; if (this.iconImage == null || connectedIcon == null || disconnectedIcon == null) { return; } if (NetworkManager.getInstance().isConnected()) { this.iconImage.setTexture(connectedIcon); } else { this.iconImage.setTexture(disconnectedIcon); } }
   @Override
   public void enter() { super.enter(); this.gameContext.enableHeroRenameInput(); this.gameContext.sendTextPrompt27((CharSequence) this.gameContext.getGameState().getMainScene().getName()); }
   @Override
   public void exit() { super.exit(); this.gameContext.disableHeroRenameInputIfEnabled(); }
   @Override
   public void init() { super.init(); this.refreshAll(); }
   /**
    * updateHint does nothing. The action type is set again on every init.
    */
   public void refreshAll() { this.updateTitle(); this.updateCostLabel(); this.updateHint(); this.updateGemCost(); this.setActionType(ActionType.HERO_RENAME); }
   private void updateTitle() { if (this.titleLabel != null) { this.titleLabel.setText(TextManager.renameHeroTitle); } }
   /**
    * The cost is filled into the message template and then wrapped to the label's width.
    */
   private void updateCostLabel() { if (this.messageLabel != null) { final ap fillCount = TextTemplate.fillCount(TextManager.renameCostMessage, this.renameCost); this.messageLabel.setText(TextLayout.wrapText(fillCount, this.messageLabel.getWidth(), this.messageLabel)); } }
   private void updateHint() {}
   /**
    * enoughGems changes only here, and only if costLabel exists. For example, with a cost of 100
    * and 80 gems the result is false and the text is red; with 100 gems it is true and the text is
    * white.
    */
   private void updateGemCost() { if (this.costLabel != null) { this.costLabel.setText(TextTemplate.formatInt(this.renameCost)); this.enoughGems = (this.gameContext.getGameState().getMainScene().getResourceAmount(ResourceType.Gem) >= this.renameCost); if (this.enoughGems) { this.costLabel.setColor(1.0f, 1.0f, 1.0f, 1.0f); } else { this.costLabel.setColor(1.0f, 0.0f, 0.0f, 1.0f); } } }
   /**
    * Only stores the value. The labels show it after the next refreshAll, for example on init.
    */
   public void setRenameCost(final int renameCost) { this.renameCost = renameCost; }
   /**
    * Returns the result of the last updateGemCost, which is false before the first one runs.
    */
   public boolean getEnoughGems() { return this.enoughGems; }
   /**
    * Checks run in order: empty, shorter than 3, no non-space character, and then equal to the
    * current name (case-sensitive). The first failure shows its message and returns false. For
    * example, "ab" stops at the too-short check. Every branch resets the layout mode to false,
    * true after the check.
    */
   public boolean validateName(final String s) { boolean b = false; final ActionController dialogManager = this.gameContext.getScreenManager().getActionController(); dialogManager.setLayoutMode(true, false); final String name = this.gameContext.getGameState().getMainScene().getName(); if (TextTemplate.isNullOrEmpty(s)) { dialogManager.showNameText(TextManager.nameEmptyError.toString()); dialogManager.setLayoutMode(false, true); } else if (TextTemplate.isShorterThan(s, 3)) { dialogManager.showNameText(TextManager.nameTooShortError.toString()); dialogManager.setLayoutMode(false, true); } else if (!TextTemplate.containsNonSpace(s)) { dialogManager.showNameText(TextManager.nameInvalidError.toString()); dialogManager.setLayoutMode(false, true); } else if (name.equals(s)) { dialogManager.showLocalizedText("The new name is must not be the same as old name!"); dialogManager.setLayoutMode(false, true); } else { dialogManager.setLayoutMode(false, true); b = true; } return b; }
   /**
    * Reads the editable input, which exists only off Android.
    */
   public String getNameText() { return this.nameInput.getText(); }
}

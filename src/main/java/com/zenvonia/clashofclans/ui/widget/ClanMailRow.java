/*
 * Builds one row of a clan chat list and refills it for each ChatMessage. The constructor creates
 * every actor once and attaches them. After that, updateActions is the entry point: it stores the
 * message, flags types outside 1 to 11 and writes the message line through setStatusText.
 * updateActionsInner then picks the donate layout for type 5, the accept/reject layout for type 9
 * or a role-only layout otherwise, sets the name and elapsed time, and ends with layoutChildren.
 * Heights are measured from label sizes, so text must be set before layout runs.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.util.Clock;
import com.zenvonia.clashofclans.clan.ClanTitle;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.messages.ChatMessage;
import com.zenvonia.clashofclans.messages.PlayerState;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.ui.panel.ClanChatScreen;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.Size;

import java.util.ArrayList;
import java.util.List;

public class ClanMailRow extends ActorGroup {

   /**
    * One buffer for all instances: setStatusText rebuilds it on each call and passes it straight
    * to setMessageStyled, so it carries nothing from one call to the next.
    */
   private static ap sharedText = new ap();
   private LabelActor timeLabel;
   private LabelActor roleLabel;
   private LabelActor countLabel;
   private LabelActor statusLabel;
   private LabelActor subLabel;
   private SpriteActor divider;
   private SpriteActor icon;
   private SpriteActor barBack;
   private SpriteActor barFill;
   private DonateButton donateButton;
   private TimedItemWidget rejectButton;
   private TimedItemWidget acceptButton;
   /**
    * Set by setRowIndex, and also overwritten by showDonateState with the donation count.
    */
   private int rowIndex;
   /**
    * The message last given to updateActions; it stays null until then.
    */
   private ChatMessage entry;
   /**
    * Tally per TroopType ordinal, rebuilt by updateMemberCounts from the members list.
    */
   private int[] memberCounts = new int[10];
   private float rowOffset = 0.0F;
   /**
    * Row height from the last layoutChildren call.
    */
   private float contentHeight = 0.0F;
   private boolean pending = false;
   private boolean unknownType = false;
   /**
    * Colour picked per entry type in setStatusText and then applied to messageLabel.
    */
   private b_2 statusColor = null;
   /**
    * Owned list; setMembers copies into it rather than keeping the caller's list.
    */
   private List<PlayerState> members = new ArrayList<>();
   private GameContext context;
   private GameResources assets;
   private MailLabel background;
   private LabelActor nameLabel;
   private LabelActor messageLabel;


   /**
    * initComponents must run before addChildren, because addChildren attaches the actors it
    * creates; the row has no entry until updateActions is called.
    */
   public ClanMailRow(GameContext context, GameResources assets) {
      this.context = context;
      this.assets = assets;
      this.initComponents();
      this.addChildren();
   }

   public void initComponents() {
      this.createBackground();
      this.createNameLabel();
      this.createMessageLabel();
      this.createTimeLabel();
      this.createRoleLabel();
      this.createCountLabel();
      this.createDivider();
      this.createIcon();
      this.createDonateButton();
      this.createActionButtons();
      this.createStatusLabels();
      this.createBars();
   }

   public void createBackground() {
      this.background = new MailLabel(this.assets.mailRowBackground, AbstractPanel.LAYOUT_Y_C[0], AbstractPanel.LAYOUT_Y_C[1], AbstractPanel.LAYOUT_Y_C[2], AbstractPanel.LAYOUT_Y_C[3]);
      this.background.setSize(400.0F, 48.0F);
      // Alpha 0 draws the background fully transparent while it is still sized; layoutChildren
      // later sets its height to the computed row height.
      this.background.setColor(1.0F, 1.0F, 1.0F, 0.0F);
   }

   public void createNameLabel() {
      this.nameLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 3.0F, 0.0F, 276.0F, 50.0F, 0.6666667F, 0.6666667F);
      this.nameLabel.setColor(GameResources.colorWhiteSoft);
      this.nameLabel.setMaxLines(10);
      this.nameLabel.setWrap(true);
      // Height starts at zero; computeHeight and layoutChildren later read the size reported by
      // getSize once text has been set.
      this.nameLabel.setHeight(0.0F);
   }

   public void createMessageLabel() {
      this.messageLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 3.0F, 0.0F, 340.0F, 50.0F, 0.5833333F, 0.5833333F);
      this.messageLabel.setColor(GameResources.colorGreenLight);
      this.messageLabel.setMaxLines(10);
      this.messageLabel.setYOffset(-5.0F);
      this.messageLabel.setWrap(true);
      this.messageLabel.setHeight(0.0F);
   }

   public void createTimeLabel() {
      this.timeLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 0.0F, 0.0F, 340.0F, 50.0F, 0.5F, 0.5F);
      this.timeLabel.setColor(GameResources.colorDarkGray);
      this.timeLabel.setMaxLines(20);
      this.timeLabel.setYOffset(-5.0F);
      this.timeLabel.setWrap(true);
      this.timeLabel.setHeight(0.0F);
      // timeLabel keeps this fixed y, since layoutChildren never moves it.
      this.timeLabel.setY(6.0F);
   }

   public void createRoleLabel() {
      this.roleLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 0.0F, 0.0F, 340.0F, 50.0F, 0.5F, 0.5F);
      this.roleLabel.setColor(GameResources.colorDarkGray);
      this.roleLabel.setMaxLines(18);
      this.roleLabel.setYOffset(-5.0F);
      this.roleLabel.setWrap(true);
      this.roleLabel.setHeight(0.0F);
   }

   public void createCountLabel() {
      this.countLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 0.0F, 0.0F, 172.0F, 50.0F, 0.5833333F, 0.5833333F);
      this.countLabel.setColor(GameResources.colorRedLight);
      this.countLabel.setMaxLines(12);
      // 192 is the donate layout's wrap width; showAcceptRejectState narrows it to 80 and
      // updateProgress restores 192.
      this.countLabel.setWrapWidth(192.0F);
      this.countLabel.setWrap(true);
   }

   public void createDivider() {
      this.divider = new SpriteActor(this.assets.dividerTexture);
      this.divider.setPosition(0.0F, 0.0F);
      this.divider.setWidth(342.0F);
   }

   public void createIcon() {
      this.icon = new SpriteActor(this.assets.coinTexture);
      // An origin of (18, 18) on an 18x18 actor puts it at the far corner rather than the centre.
      this.icon.setOrigin(18.0F, 18.0F);
      this.icon.setSize(18.0F, 18.0F);
   }

   public void createDonateButton() {
      p replayRegion = this.assets.battleLogReplay;
      FontCache font = GameResources.commonFontCache;
      this.donateButton = new DonateButton(replayRegion, TextManager.donateText, font, 0.0F, 27.0F, 0.44444445F, 0.44444445F, 1);
      this.donateButton.scaleLabelToRegion(replayRegion);
      // At x 110 the donate button sits between the reject button at 45 and the accept button at
      // 185 created below.
      this.donateButton.setPosition(110.0F, 0.0F);
      this.donateButton.setActionType(ActionType.DONATE);
      this.donateButton.setState(n.disabled);
      this.donateButton.growBy(12.0F, 15.0F);
   }

   public void createActionButtons() {
      p replayRegion = this.assets.battleLogReplay;
      p revengeRegion = this.assets.battleLogRevenge;
      FontCache font = GameResources.commonFontCache;
      this.acceptButton = new TimedItemWidget(replayRegion, TextManager.acceptText, font, 0.0F, 27.0F, 0.44444445F, 0.44444445F, 1);
      this.acceptButton.scaleLabelToRegion(replayRegion);
      this.acceptButton.setPosition(185.0F, 0.0F);
      this.acceptButton.setActionType(ActionType.ACCEPT);
      this.acceptButton.setState(n.disabled);
      this.acceptButton.growBy(12.0F, 15.0F);
      this.rejectButton = new TimedItemWidget(revengeRegion, TextManager.rejectText, font, 0.0F, 27.0F, 0.44444445F, 0.44444445F, 1);
      this.rejectButton.scaleLabelToRegion(revengeRegion);
      // Both accept and reject start in the n.disabled state until a state method changes them.
      this.rejectButton.setPosition(45.0F, 0.0F);
      this.rejectButton.setActionType(ActionType.REJECT);
      this.rejectButton.setState(n.disabled);
      this.rejectButton.growBy(12.0F, 15.0F);
   }

   public void createStatusLabels() {
      this.statusLabel = WidgetFactory.createStyledLabelFromAsset(TextManager.fullText, GameResources.normalFontCache, 0.0F, -20.0F, 336.0F, 50.0F, 0.5F, 0.5F);
      this.subLabel = WidgetFactory.createStyledLabel("", GameResources.normalFontCache, 0.0F, 0.0F, 276.0F, 50.0F, 0.5F, 0.5F);
      this.statusLabel.setMaxLines(1);
      this.subLabel.setMaxLines(1);
      this.statusLabel.setColor(GameResources.colorRedLight);
      this.subLabel.setColor(GameResources.colorGreenLight);
   }

   public void createBars() {
      this.barBack = new SpriteActor(this.assets.barBackTexture);
      this.barFill = new SpriteActor(this.assets.barFillTexture);
      // The back is 60x8 at x 126. The fill starts 2 units further right at x 128 and is 2 units
      // shorter (6), and layoutChildren puts it 1 unit above the back, leaving a one-unit margin
      // top and bottom. Fill width stays 0 until updateProgress runs.
      this.barBack.setX(126.0F);
      this.barBack.setBarWidth(60.0F);
      this.barBack.setWidth(60.0F);
      this.barBack.setBarHeight(8.0F);
      this.barBack.setHeight(8.0F);
      this.barFill.setX(128.0F);
      this.barFill.setBarWidth(0.0F);
      this.barFill.setWidth(0.0F);
      this.barFill.setBarHeight(this.barBack.getHeight() - 2.0F);
      this.barFill.setHeight(this.barBack.getHeight() - 2.0F);
   }

   /**
    * The divider, icon and both bars get setTouchable(n.disabled) at the end; the buttons and
    * labels are left as created.
    */
   public void addChildren() {
      this.addActor(this.background);
      this.addActor(this.divider);
      this.addActor(this.icon);
      this.addActor(this.barBack);
      this.addActor(this.barFill);
      this.addActor(this.donateButton);
      this.addActor(this.acceptButton);
      this.addActor(this.rejectButton);
      this.addActor(this.nameLabel);
      this.addActor(this.countLabel);
      this.addActor(this.messageLabel);
      this.addActor(this.timeLabel);
      this.addActor(this.roleLabel);
      this.addActor(this.statusLabel);
      this.divider.setTouchable(n.disabled);
      this.icon.setTouchable(n.disabled);
      this.barBack.setTouchable(n.disabled);
      this.barFill.setTouchable(n.disabled);
   }

   public void setDonateVisible(boolean visible) {
      this.donateButton.setVisible(visible);
   }

   /**
    * Detaches all three buttons so each state method re-adds only the ones it shows; showRoleState
    * re-adds none.
    */
   public void clearActionButtons() {
      this.removeActor(this.donateButton);
      this.removeActor(this.acceptButton);
      this.removeActor(this.rejectButton);
   }

   /**
    * Donate layout for type-5 entries. The count goes into rowIndex, and the donate button is
    * re-attached with the first argument as its start time. The button is hidden when the entry is
    * the player's own. The bar and count label are shown, then the role text and progress are
    * filled in.
    */
   public void showDonateState(long entryTime, boolean self, int count, int max, int role) {
      this.rowIndex = count;
      this.clearActionButtons();
      this.addActor(this.donateButton);
      this.donateButton.setStartTime(entryTime);
      if(self) {
         this.donateButton.setVisible(false);
      } else {
         this.donateButton.setVisible(true);
      }

      this.barFill.setVisible(true);
      this.barBack.setVisible(true);
      this.countLabel.setVisible(true);
      this.setRole(role);
      this.updateProgress(count, max);
   }

   /**
    * Accept/reject layout for type-9 entries, with count choosing the variant. With 1, both
    * buttons are opaque and touchable for any clan role other than Member, and hidden for Member.
    * With 2 they are hidden. With 3 and 4 they are hidden, the count label is hidden too, and
    * statusLabel shows the given name filled into the request or invite template. Any other value
    * leaves button alpha and statusLabel as they were.
    */
   public void showAcceptRejectState(long entryTime, String text, int count, int max) {
      this.acceptButton.setStartTime(entryTime);
      this.rejectButton.setStartTime(entryTime);
      this.acceptButton.setVisible(true);
      this.rejectButton.setVisible(true);
      // Start times and visibility are set first; detaching and re-adding then keeps only the two
      // buttons of this layout.
      this.clearActionButtons();
      this.addActor(this.acceptButton);
      this.addActor(this.rejectButton);
      this.barFill.setVisible(false);
      this.barBack.setVisible(false);
      this.countLabel.setVisible(true);
      this.countLabel.setWrapWidth(80.0F);
      this.countLabel.setMaxLines(5);
      this.countLabel.setText(TextManager.waitingText);
      this.roleLabel.setText((CharSequence) "");
      if(count == 1.0F) {
         this.setStatusVisible(false);
         if(this.context.getClanRole() != ClanTitle.Member) {
            this.acceptButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            this.rejectButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            this.acceptButton.setTouchable(n.enabled);
            this.rejectButton.setTouchable(n.enabled);
         } else {
            // setActionAlpha also makes both buttons untouchable, so a Member cannot act on the
            // request.
            this.setActionAlpha(0.0F);
         }
      } else if(count == 2.0F) {
         this.setStatusVisible(false);
         this.setActionAlpha(0.0F);
      } else {
         ap text1;
         if(count == 3.0F) {
            text1 = TextTemplate.fillName(TextManager.requestFromText, text);
            this.statusLabel.setText(text1);
            this.setStatusVisible(true);
            this.setActionAlpha(0.0F);
            this.countLabel.setVisible(false);
         } else if(count == 4.0F) {
            text1 = TextTemplate.fillName(TextManager.inviteFromText, text);
            this.statusLabel.setText(text1);
            this.setStatusVisible(true);
            this.setActionAlpha(0.0F);
            this.countLabel.setVisible(false);
         }
      }

   }

   /**
    * Layout for every other type: no buttons, bar or count, only the role text.
    */
   public void showRoleState(int role) {
      this.clearActionButtons();
      this.barFill.setVisible(false);
      this.barBack.setVisible(false);
      this.countLabel.setVisible(false);
      this.setRole(role);
   }

   public void setProgress(int count, int max) {
      this.updateProgress(count, max);
   }

   /**
    * Fill width is count/max of 60; for example, 3 of 5 gives 0.6 and a width of 36, and the float
    * casts avoid integer division. When max is 0 the bar keeps its previous width, but the count
    * text is still written. Wrap width and line limit are reset to the donate values because the
    * accept/reject layout changes them.
    */
   public void updateProgress(int count, int max) {
      float ratio;
      if(max != 0) {
         ratio = (float)count / (float)max;
         this.barFill.setBarWidth(ratio * 60.0F);
         this.barFill.setWidth(ratio * 60.0F);
      }

      this.countLabel.setMaxLines(12);
      this.countLabel.setWrapWidth(192.0F);
      this.countLabel.setText(TextTemplate.fillTwoCounts(TextManager.countTemplate, count, max));
   }

   public void setRowIndex(int index) {
      this.rowIndex = index;
   }

   public int getRowIndex() {
      return this.rowIndex;
   }

   /**
    * Dereferences entry, as most getters below do, so it throws a NullPointerException before the
    * first updateActions; isDonateEntry checks for null and getEntry just returns it.
    */
   public int getMaxCount() {
      return this.entry.getMaxCount();
   }

   public void setNameText(String text) {
      // Wraps plain text to the label's own text width before setting it; setNameStyled does the
      // same for an ap value.
      ap wrapped = TextLayout.wrapString(text, this.nameLabel.getTextWidth(), this.nameLabel);
      this.nameLabel.setText(wrapped);
   }

   public void setNameStyled(ap text) {
      ap wrapped = TextLayout.wrapText(text, this.nameLabel.getTextWidth(), this.nameLabel);
      this.nameLabel.setText(wrapped);
   }

   public void setMessageText(String text) {
      ap wrapped = TextLayout.wrapString(text, this.messageLabel.getTextWidth(), this.messageLabel);
      this.messageLabel.setText(wrapped);
   }

   public void setMessageStyled(ap text) {
      ap wrapped = TextLayout.wrapText(text, this.messageLabel.getTextWidth(), this.messageLabel);
      this.messageLabel.setText(wrapped);
   }

   /**
    * The argument is the current time, since updateActionsInner passes Clock.now(). The shown
    * value is that minus the entry time; for example, 125000 ms since the entry is passed to
    * formatCompactDuration. With no entry, nothing changes.
    */
   public void setTimeRemaining(long remaining) {
      if(this.entry != null) {
         // Nothing is shown during the first minute.
         if(remaining - this.entry.getTime() <= 60000L) {
            this.timeLabel.setText((CharSequence) "");
         } else {
            this.timeLabel.setText(TextTemplate.fillNameBuffer(TextManager.timeRemainingFormat, TimeFormat.formatCompactDuration(remaining - this.entry.getTime())));
         }
      }

   }

   public void setStatusColor(b_2 color) {
      // Only messageLabel takes this colour; the name keeps the colour chosen in setStatusText.
      this.messageLabel.setColor(color);
   }

   /**
    * Maps the numeric role to the leader, elder or member string and blanks the label for any
    * other title. If fromValue throws, the stack trace is printed and the label keeps its previous
    * text.
    */
   public void setRole(int type) {
      try {
         ClanTitle title = ClanTitle.fromValue(type);
         if(title == ClanTitle.Leader) {
            this.roleLabel.setText(TextManager.leaderRole);
         } else if(title == ClanTitle.Elder) {
            this.roleLabel.setText(TextManager.elderRole);
         } else if(title == ClanTitle.Member) {
            this.roleLabel.setText(TextManager.memberRole);
         } else {
            this.roleLabel.setText((CharSequence) "");
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Sums the vertical pieces that layoutChildren places. With name height 20, message height 30
    * and divider height 2, a plain row is 20+4+10+30+26+2 = 92. A type 5 or 9 row inserts
    * 15+7+10+44, giving 20+4+10+30+15+7+10+44+26+2 = 168.
    */
   public float computeHeight() {
      int entryType = this.entry.getType();
      if(entryType != 5 && entryType != 9) {
         Size nameSize = this.nameLabel.getSize();
         float nameHeight = nameSize.height;
         Size messageSize = this.messageLabel.getSize();
         float messageHeight = messageSize.height;
         float y = nameHeight;
         y += 4.0F;
         y += 10.0F;
         y += messageHeight;
         y += 26.0F;
         y += this.divider.getContentHeight();
         return y;
      } else {
         // Donation and join request rows also hold the progress area and the buttons.
         float y1 = nameLabel.getSize().height + 4.0f + 10.0f + messageLabel.getSize().height + 15.0f + 7.0f + 10.0f + 44.0f + 26.0f + divider.getContentHeight();
         return y1;
      }
   }

   /**
    * Must run after entry is assigned and after the name and message text are set, because it
    * reads the entry type and the label sizes. Positions go from the top down. For the 168 row,
    * the name sits at 164 and the message at 164-20-10 = 134. Count and bar sit at 134-30-15-7 =
    * 82, the fill at 83, and the buttons at 82-10-44-15 = 13. The divider always sits at y 0.
    */
   public void layoutChildren() {
      this.contentHeight = this.computeHeight();
      this.setHeight(this.contentHeight);
      this.background.setHeight(this.contentHeight);
      Size nameSize = this.nameLabel.getSize();
      float nameHeight = nameSize.height;
      float nameWidth = nameSize.width;
      Size messageSize = this.messageLabel.getSize();
      float messageHeight = messageSize.height;
      int type = this.entry.getType();
      if(type == 5) {
         this.nameLabel.setY(this.contentHeight - 4.0F);
         this.roleLabel.setY(this.contentHeight - 4.0F - 3.0F);
         this.icon.setPosition(nameWidth + 5.0F, this.contentHeight - 4.0F - 18.0F);
         this.messageLabel.setY(this.contentHeight - 4.0F - nameHeight - 10.0F);
         this.countLabel.setY(this.contentHeight - 4.0F - nameHeight - 10.0F - messageHeight - 15.0F - 7.0F);
         this.barBack.setY(this.contentHeight - 4.0F - nameHeight - 10.0F - messageHeight - 15.0F - 7.0F);
         this.barFill.setY(this.barBack.getY() + 1.0F);
         this.donateButton.setY(this.contentHeight - 4.0F - nameHeight - 10.0F - messageHeight - 15.0F - 7.0F - 10.0F - 44.0F - 15.0F);
         this.statusLabel.setY(this.donateButton.getY() + 5.0F);
         this.subLabel.setY(this.donateButton.getY() + 2.0F);
         this.divider.setY(0.0F);
         this.donateButton.setLabelText(TextManager.donateText);
      } else if(type == 9) {
         this.nameLabel.setY(this.contentHeight - 4.0F);
         this.roleLabel.setY(this.contentHeight - 4.0F - 3.0F);
         this.icon.setPosition(nameWidth + 5.0F, this.contentHeight - 4.0F - 18.0F);
         this.messageLabel.setY(this.contentHeight - 4.0F - nameHeight - 10.0F);
         this.countLabel.setY(this.contentHeight - 4.0F - nameHeight - 10.0F - messageHeight - 15.0F - 7.0F);
         this.acceptButton.setY(this.contentHeight - 4.0F - nameHeight - 10.0F - messageHeight - 15.0F - 7.0F - 10.0F - 44.0F - 15.0F);
         this.rejectButton.setY(this.acceptButton.getY());
         this.statusLabel.setY(this.donateButton.getY() + 40.0F);
         this.subLabel.setY(this.donateButton.getY() + 2.0F);
         this.divider.setY(0.0F);
         this.donateButton.setLabelText(TextManager.donateText);
      } else {
         this.nameLabel.setY(this.contentHeight - 4.0F);
         this.roleLabel.setY(this.contentHeight - 4.0F - 3.0F);
         this.icon.setPosition(nameWidth + 5.0F, this.contentHeight - 4.0F - 18.0F);
         this.messageLabel.setY(this.contentHeight - 4.0F - nameHeight - 10.0F);
         this.divider.setY(0.0F);
      }

   }

   /**
    * Order matters here. entry is assigned first because later steps read its type and time.
    * setStatusText must fill messageLabel before updateActionsInner ends in layoutChildren, which
    * measures it.
    */
   public void updateActions(ChatMessage message, ClanChatScreen screen, boolean flag) {
      this.entry = message;
      this.unknownType = this.isUnknownType(message.getType());
      this.setStatusText(message, screen, flag);
      this.updateActionsInner(message, screen);
      this.updateRoleVisibility();
   }

   /**
    * Re-applies the button label text for the current entry type; does nothing before the first
    * updateActions or for types other than 5 and 9.
    */
   public void refreshButtons() {
      if(this.entry != null) {
         int type = this.entry.getType();
         if(type == 5) {
            this.donateButton.setLabelText(TextManager.donateText);
         } else if(type == 9) {
            this.acceptButton.setLabelText(TextManager.acceptText);
            this.rejectButton.setLabelText(TextManager.rejectText);
         }
      }

   }

   /**
    * Builds the message line in sharedText by type. Types 1, 5 and 9 use the message text itself;
    * the others use fixed or name-filled templates, with 6 and 7 sharing the kicked template. Type
    * 5 also passes this row to the screen, and 2 and 4 pass the entry id. Any type outside 1 to 11
    * gets the update-client text in amber with a peach name colour. The name is reset to soft
    * white first, so that colour does not carry over to the next entry.
    */
   public void setStatusText(ChatMessage message, ClanChatScreen screen, boolean flag) {
      int type = message.getType();
      long entryId = message.getEntryId();
      String text = message.getText();
      String otherName = message.getSenderName();
      this.nameLabel.setColor(GameResources.colorWhiteSoft);
      sharedText.b(0);
      if(type == 5) {
         sharedText.c(text);
         this.statusColor = GameResources.colorGreenLight;
         screen.removeOtherEntries(message, this);
      } else if(type == 3) {
         sharedText.a(TextManager.joinRequestText);
         this.statusColor = GameResources.colorGray;
      } else if(type == 2) {
         sharedText.a(TextTemplate.fillName(TextManager.joinedFormat, otherName));
         this.statusColor = GameResources.colorCrimson;
         screen.removeEntriesOf(entryId);
      } else if(type == 4) {
         sharedText.a(TextManager.leftText);
         this.statusColor = GameResources.colorCrimson;
         screen.removeEntriesOf(entryId);
      } else if(type == 1) {
         sharedText.c(text);
         this.statusColor = GameResources.colorGreenLight;
      } else if(type == 7) {
         sharedText.a(TextTemplate.fillName(TextManager.kickedFormat, otherName));
         this.statusColor = GameResources.colorGray;
      } else if(type == 6) {
         sharedText.a(TextTemplate.fillName(TextManager.kickedFormat, otherName));
         this.statusColor = GameResources.colorGray;
      } else if(type == 8) {
         sharedText.a(TextTemplate.fillName(TextManager.promotedFormat, otherName));
         this.statusColor = GameResources.colorCrimson;
      } else if(type == 9) {
         sharedText.c(text);
         this.statusColor = GameResources.colorGreenLight;
      } else if(type == 10) {
         sharedText.a(TextTemplate.fillName(TextManager.demotedFormat, otherName));
         this.statusColor = GameResources.colorGray;
      } else if(type == 11) {
         sharedText.a(TextManager.warText);
         this.statusColor = GameResources.colorGray;
      } else {
         sharedText.a(TextManager.updateClientMessageText);
         this.statusColor = GameResources.colorAmber;
         this.nameLabel.setColor(GameResources.colorPeachLight);
      }

      // The row is made visible on every call, whatever the type.
      this.setVisible(true);
      this.setMessageStyled(sharedText);
      this.setStatusColor(this.statusColor);
   }

   public void updateActionsInner(ChatMessage message, ClanChatScreen screen) {
      int type = message.getType();
      long entryId = message.getEntryId();
      boolean self;
      // The entry id is compared against the context's user id to decide whether the entry is
      // the player's own.
      if(entryId == this.context.getUserId()) {
         self = true;
      } else {
         self = false;
      }

      String name = message.getName();
      String otherName = message.getSenderName();
      int role = message.getRole();
      if(type == 5) {
         int maxCount = message.getMaxCount();
         int progressCount = message.getCount();
         this.showDonateState(entryId, self, progressCount, maxCount, role);
         this.setMembers(message.getMembers());
         this.updateMemberCounts();
      } else if(type == 9) {
         // requestCount picks the accept/reject variant, 1 to 4.
         int requestCount = message.getRequestCount();
         this.showAcceptRejectState(entryId, otherName, requestCount, role);
      } else {
         this.setStatusVisible(false);
         this.showRoleState(role);
      }

      // Unknown types get the unsupported text and the player's own entries get the self text,
      // both without the icon. Others show the sender name with the icon, which layoutChildren
      // places just right of the name.
      if(this.unknownType) {
         this.setNameStyled(TextManager.unsupportedNameText);
         this.icon.setVisible(false);
      } else if(self) {
         this.setNameStyled(TextManager.selfText);
         this.icon.setVisible(false);
      } else {
         this.setNameText(name);
         this.icon.setVisible(true);
      }

      // Time and layout come last, after all text that affects row height has been set.
      this.setTimeRemaining(Clock.now());
      this.layoutChildren();
   }

   public void updateRoleVisibility() {
      if(this.unknownType) {
         this.roleLabel.setVisible(false);
      } else {
         this.roleLabel.setVisible(true);
      }

   }

   public void setStatusVisible(boolean visible) {
      this.statusLabel.setVisible(visible);
   }

   public long getEntryTime() {
      return this.entry.getTime();
   }

   public boolean isDonateEntry() {
      return this.entry != null && this.entry.getType() == 5;
   }

   public int getEntryType() {
      return this.entry.getType();
   }

   public int getEntryCount() {
      return this.entry.getRequestCount();
   }

   public ChatMessage getEntry() {
      return this.entry;
   }

   /**
    * Copies the elements so later changes to the caller's list do not reach the row; a null
    * argument leaves the list empty.
    */
   public void setMembers(List<PlayerState> list) {
      this.members.clear();
      if(list != null) {
         int size = list.size();

         for(int i = 0; i < size; ++i) {
            this.members.add(list.get(i));
         }
      }

   }

   public void addMember(PlayerState member) {
      this.members.add(member);
   }

   /**
    * Returns the row's own list, so a caller that modifies it changes what updateMemberCounts
    * counts.
    */
   public List<PlayerState> getMembers() {
      return this.members;
   }

   public long getEntryId() {
      return this.entry.getEntryId();
   }

   public void setPending(boolean value) {
      this.pending = value;
   }

   public boolean isPending() {
      return this.pending;
   }

   public String getEntryName() {
      return this.entry.getName();
   }

   /**
    * Counts, per TroopType ordinal, the members whose getExperience equals the player's user id,
    * then sums the tallies. With three such members the total is 3 and statusLabel is hidden. At
    * five or more, the full text is shown and the donate button is hidden. updateActionsInner
    * calls it right after setMembers, so it sees the freshly copied list.
    */
   public void updateMemberCounts() {
      int length = this.memberCounts.length;

      int size;
      PlayerState member;
      for(size = 0; size < length; ++size) {
         // Zeroed first because the array persists from one entry to the next.
         this.memberCounts[size] = 0;
      }

      size = this.members.size();

      for(int i = 0; i < size; ++i) {
         member = this.members.get(i);
         if(member.getExperience() == this.context.getUserId()) {
            TroopType type = TroopType.fromIdValue(member.getLevel());
            ++this.memberCounts[type.ordinal()];
         }
      }

      length = this.memberCounts.length;
      int total = 0;

      int count;
      for(size = 0; size < length; ++size) {
         count = this.memberCounts[size];
         total += count;
      }

      // Five own entries fill the request; donating is then no longer offered.
      if(total >= 5) {
         this.statusLabel.setText(TextManager.fullText);
         this.setStatusVisible(true);
         this.setDonateVisible(false);
      } else {
         this.setStatusVisible(false);
      }

   }

   /**
    * Makes both buttons touchable and replaces any running actions with a new a_2 sequence, so it
    * does not pile up on an earlier one.
    */
   public void startPulse() {
      this.rejectButton.setTouchable(n.enabled);
      this.acceptButton.setTouchable(n.enabled);
      this.rejectButton.clearActions();
      this.acceptButton.clearActions();
      this.rejectButton.addAction(a_2.a(a_2.a(0.0F), a_2.c(0.2F)));
      this.acceptButton.addAction(a_2.a(a_2.a(0.0F), a_2.c(0.2F)));
   }

   public void stopPulse() {
      // Touch is turned off at once, before the added action runs, so a fading button cannot be
      // pressed.
      this.rejectButton.setTouchable(n.disabled);
      this.acceptButton.setTouchable(n.disabled);
      float rejectHeight = this.rejectButton.t().a;
      float acceptHeight = this.acceptButton.t().a;
      // Fades out from the current alpha over 0.2 of that alpha, so a half-faded button fades
      // faster.
      this.rejectButton.addAction(a_2.a(a_2.a(rejectHeight), a_2.b(rejectHeight * 0.2F)));
      this.acceptButton.addAction(a_2.a(a_2.a(acceptHeight), a_2.b(0.2F * acceptHeight)));
   }

   /**
    * Sets both buttons to the given alpha directly and makes them untouchable; queued actions are
    * removed first so an earlier pulse cannot run after this.
    */
   public void setActionAlpha(float alpha) {
      this.rejectButton.setTouchable(n.disabled);
      this.acceptButton.setTouchable(n.disabled);
      this.rejectButton.clearActions();
      this.acceptButton.clearActions();
      this.rejectButton.setColor(1.0F, 1.0F, 1.0F, alpha);
      this.acceptButton.setColor(1.0F, 1.0F, 1.0F, alpha);
   }

   // Types 1 to 11 are the entry types this row knows how to show.
   public boolean isUnknownType(int type) {
      return type != 1 &&
             type != 2 &&
             type != 3 &&
             type != 4 &&
             type != 5 &&
             type != 6 &&
             type != 7 &&
             type != 8 &&
             type != 9 &&
             type != 10 &&
             type != 11;
   }

   public boolean isUnknown() {
      return this.unknownType;
   }
}

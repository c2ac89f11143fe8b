/*
 * A scrolling list of queued request rows, made of up to 15 MailItemWidget slots, with visit
 * pop-up panels that open beside a row. addQueuedItem and addQueuedTroop fill two lists.
 * refreshSlots then binds those lists to the slots, shows the scroll pane or the empty-list group,
 * and calls layoutSlots to stack the rows. showVisitTab toggles one of two panels next to the row
 * that was tapped, and the MailButton field `selected` records which row's panel is open. The
 * constructor must run first, because it creates the slots, the scroll pane, the tabs and the
 * empty-list group that all later methods use.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.game.tasks.TroopType;
import com.zenvonia.clashofclans.messages.AccountInfo;
import com.zenvonia.clashofclans.messages.TextRecord;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.net.Codes;
import com.zenvonia.clashofclans.session.ClientState;
import com.zenvonia.clashofclans.state.GameSessionState;
import com.zenvonia.clashofclans.util.Clock;
import com.zenvonia.clashofclans.ui.panel.ReportsDialog;

import java.util.LinkedList;
import java.util.List;

public class TrainingPanel extends com.zenvonia.newbie.ui.ActorGroup {
  protected VisitPanel visitTab;
  protected ActionButton3 clanVisitTab;

  private MailItemWidget[] slots;
  private com.zenvonia.newbie.ui.ActorGroup slotGroup;
  private com.zenvonia.newbie.ui.ScrollPanel scrollPane;

  private com.zenvonia.newbie.ui.ActorGroup buttonGroup;
  private com.zenvonia.newbie.ui.LabelActor queueButton;
  private com.zenvonia.newbie.ui.LabelActor boostButton;

  private GameContext screen;
  private GameResources assets;

  /**
   * When false, requests not flagged personal are dropped. A personal request sets the flag to
   * true again.
   */
  private boolean queueItemsEnabled;
  private boolean queueTroopsEnabled;

  private List<TextRecord> troopRequests;
  private List<AccountInfo> itemRequests;

  /**
   * Counts added requests whose time is later than the session end time that resetView stamps.
   */
  private int readyCount;
  /**
   * Updated only in the add methods, so clearing the lists leaves these counts, and
   * getQueuedCount, at their old values.
   */
  private int itemCount;
  private int troopCount;

  /**
   * Sum of the heights of the slots that pass the i() check, computed in layoutSlots. showVisitTab
   * compares it with the 325 viewport height.
   */
  private float totalSlotHeight;

  private MailButton selected;

  /**
   * Nothing is added to this group here. refreshSlots adds either the scroll pane or the
   * empty-list group.
   */
  public TrainingPanel(GameContext sc, ReportsDialog m) {
    this.queueItemsEnabled = false;
    this.queueTroopsEnabled = false;
    this.troopRequests = new LinkedList<TextRecord>();
    this.itemRequests = new LinkedList<AccountInfo>();
    this.readyCount = 0;
    this.itemCount = 0;
    this.troopCount = 0;
    this.totalSlotHeight = 0.0F;
    this.selected = null;

    this.screen = sc;
    this.assets = sc.getViewRoot();

    this.updateAvailability();

    this.buildSlots();

    this.playReleaseAnimation();
    this.playPressAnimation();
  }

  /**
   * The flags are true only while ClientState reports that it is not loaded.
   */
  public void updateAvailability() {
    ClientState ps = ClientState.getInstance();
    if (!ps.isLoaded()) {
      this.queueItemsEnabled = true;
      this.queueTroopsEnabled = true;
    }
    else {
      this.queueItemsEnabled = false;
      this.queueTroopsEnabled = false;
    }
  }

  public void buildSlots() {
    // The slot count is fixed at 15. refreshSlots never binds more requests than this, and any
    // extra requests are not shown.
    this.slots = new MailItemWidget[15];
    this.slotGroup = new com.zenvonia.newbie.ui.ActorGroup();

    for (int i = 0; i < 15; ++i) {
      this.slots[i] = new MailItemWidget(this.screen, this, this.assets);
      // Slots are placed 143 apart, from y 0 for slot 0 up to y 2002 for slot 14. layoutSlots
      // later repositions them through f.
      this.slots[i].setPosition(0.0F, i * 143);
      this.slotGroup.addActor(this.slots[i]);
    }

    this.slotGroup.setSize(620.0F, 2137.0F);

    this.scrollPane = new com.zenvonia.newbie.ui.ScrollPanel(this.slotGroup);
    // The viewport is 325 tall at y 42. showVisitTab and layoutSlots both use these two numbers.
    this.scrollPane.setBounds(40.0F, 42.0F, 620.0F, 325.0F);
  }

  /**
   * Builds the group that is shown when both request lists are empty: an icon, a title and a hint
   * that wraps to the hint label's width.
   */
  public void playPressAnimation() {
    this.buttonGroup = new com.zenvonia.newbie.ui.ActorGroup();

    com.zenvonia.newbie.ui.SpriteActor icon = new com.zenvonia.newbie.ui.SpriteActor(this.assets.getTroopTexture(TroopType.Villager));

    this.queueButton = WidgetFactory.createStyledTextLabelFromAsset(TextManager.emptyListTitle, GameResources.primaryFont, 0.0F, 50.0F, 100.0F, 50.0F, 0.5555556F, 0.5555556F);
    this.boostButton = WidgetFactory.createStyledTextLabelFromAsset(TextManager.emptyListHint, GameResources.secondaryFont, 0.0F, 40.0F, 420.0F, 50.0F, 0.6666667F, 0.6666667F);

    icon.setPosition(40.0F, 40.0F);
    this.queueButton.setPosition(260.0F, 240.0F);
    this.boostButton.setPosition(230.0F, 155.0F);
    icon.setScale(0.8F);

    this.boostButton.setColor(GameResources.accentColor);
    this.boostButton.setAlignment(10);
    this.boostButton.setRotation(-3.0F);
    this.boostButton.setLayout(TextLayout.wrapText(TextManager.emptyListHint, this.boostButton.getWidth(), this.boostButton));

    this.buttonGroup.addActor(icon);
    this.buttonGroup.addActor(this.queueButton);
    this.buttonGroup.addActor(this.boostButton);
  }

  /**
   * Configures both visit panels. The clan panel is taller (160 against 110) and also carries a
   * VISIT_CLAN action. It is used when the request has a non-zero clanId.
   */
  public void playReleaseAnimation() {
    this.visitTab = new VisitPanel(this.screen.getViewRoot());
    this.clanVisitTab = new ActionButton3(this.screen.getViewRoot());

    this.visitTab = new VisitPanel(this.screen.getViewRoot());
    this.clanVisitTab = new ActionButton3(this.screen.getViewRoot());

    this.visitTab.setVisitPosition(22.0F, 3.0F);
    this.visitTab.setTitlePosition(11.0F, 60.0F);
    this.visitTab.setPanelSize(170.0F, 110.0F);
    this.visitTab.setTitleScale(170.0F);
    this.visitTab.setActionType(ActionType.VISIT);
    this.visitTab.setOffset(0.0F, 40.0F);

    this.clanVisitTab.setVisitPosition(22.0F, 50.0F);
    this.clanVisitTab.setButtonPosition(22.0F, 1.0F);
    this.clanVisitTab.setTitlePosition(12.0F, 110.0F);
    this.clanVisitTab.setPanelSize(170.0F, 160.0F);
    this.clanVisitTab.setTitleScale(170.0F);
    this.clanVisitTab.setActionType(ActionType.VISIT);
    this.clanVisitTab.setAction(ActionType.VISIT_CLAN);
    this.clanVisitTab.setOffset(0.0F, 65.0F);
  }

  /**
   * Toggles a visit panel next to a row. Tapping the same owner again closes its panel, and
   * tapping a different owner opens the panel and deselects the previous row. Both panels are
   * removed first, so only the chosen one is attached.
   */
  public void showVisitTab(String text, float x, float y, long visitId, long clanId, MailButton owner) {
    // Does nothing when visitId equals the user id.
    if (visitId != this.screen.getUserId()) {
      this.removeActor(this.visitTab);
      this.removeActor(this.clanVisitTab);

      boolean wasSelected = owner.isSelected();
      VisitPanel panel;
      if (clanId != 0L) {
        this.clanVisitTab.setVisible(true);
        this.clanVisitTab.setTitle(text);
        panel = this.clanVisitTab;
        this.addActor(this.clanVisitTab);
      }
      else {
        this.visitTab.setVisible(true);
        this.visitTab.setTitle(text);
        panel = this.visitTab;
        this.addActor(this.visitTab);
      }

      // For a list shorter than the viewport, the row's y is offset by the viewport's bottom (42)
      // and centred on the panel. For a scrolled list, the hidden part (totalSlotHeight - 325) is
      // taken off and the scroll offset is added back.
      x += 240.0F;
      if (this.totalSlotHeight <= 325.0F) {
        y = 42.0F + y - 0.5F * panel.getHeight() + 105.0F;
      }
      else {
        y = y - (this.totalSlotHeight - 325.0F) + this.scrollPane.getScrollY() + owner.getHeight() - 0.5F * panel.getHeight() + 15.0F;
      }

      // keep the panel vertically on screen
      float height = panel.getHeight();
      // Example: a panel 110 tall is capped at y 355 (480 - 110 - 15), and it never goes below
      // -20.
      if (y >= 480.0F - height - 15.0F) y = 480.0F - height - 15.0F;
      else if (y <= -20.0F) y = -20.0F;

      panel.setPosition(x, y);
      if (wasSelected) {
        owner.setSelected(false);
        panel.setVisible(false);
        panel.resetEffect();
      }
      else {
        owner.setSelected(true);
        panel.setVisible(true);
        panel.clearActions();
        panel.playEntrance();
      }

      // The visit id and clan id are stored on the panel whether it was opened or closed.
      panel.setStartTime(visitId);
      panel.setEndTime(clanId);
      if (this.selected != null && this.selected != owner) {
        this.selected.setSelected(false);
      }

      this.selected = owner;
    }
  }

  public void resetView() {
    // Stamps the current time as the session end time. Later add calls compare request times
    // against it when counting ready requests.
    GameSessionState.getInstance().setEndTime(Clock.now());
    if (this.selected != null) this.selected.setSelected(false);

    this.setClanVisitTabVisible(false);
    this.setVisitTabVisible(false);

    this.visitTab.setLabelText(TextManager.visitLabel);
    this.clanVisitTab.handleDrag(TextManager.visitLabel, TextManager.visitClanLabel);
  }

  /**
   * Needs buildSlots and playPressAnimation to have run, since it reattaches scrollPane or
   * buttonGroup.
   */
  public void refreshSlots() {
    this.removeActor(this.scrollPane);
    this.removeActor(this.buttonGroup);

    if (this.itemRequests.size() + this.troopRequests.size() <= 0) {
      this.addActor(this.buttonGroup);
    }
    else {
      this.addActor(this.scrollPane);
    }

    int slotCount = this.slots.length;
    for (int i = 0; i < slotCount; ++i) this.slots[i].a(false);

    // troop requests fill the slots from the bottom, item requests follow above them
    int taskCount = this.troopRequests.size();
    // With 15 or more troop requests, only the first 15 are bound, from slot 14 downward, and no
    // item requests are shown.
    if (taskCount >= this.slots.length) {
      slotCount = this.slots.length;
      for (int i = 0; i < slotCount; ++i) {
        this.slots[slotCount - i - 1].a(true);
        this.slots[slotCount - i - 1].bind(null, this.troopRequests.get(i));
      }
    }
    else {
      for (int i = 0; i < taskCount; ++i) {
        this.slots[this.slots.length - i - 1].a(true);
        this.slots[this.slots.length - i - 1].bind(null, this.troopRequests.get(i));
      }

      int requests = this.itemRequests.size();
      // Example: with 3 troops and 2 items, the troops go to slots 14, 13 and 12, the items to 11
      // and 10, and a(false) is called on slots 9 down to 0.
      if (requests < this.slots.length - taskCount) {
        for (int i = 0; i < requests; ++i) {
          this.slots[this.slots.length - taskCount - i - 1].a(true);
          this.slots[this.slots.length - taskCount - i - 1].bind(this.itemRequests.get(i), null);
        }

        for (int i = this.slots.length - taskCount - requests - 1; i >= 0; --i) {
          this.slots[i].a(false);
        }
      }
      else {
        // When there are too many items, only the first 15 - taskCount items are bound, and the
        // rest stay unshown.
        for (int i = 0; i < this.slots.length - taskCount; ++i) {
          this.slots[this.slots.length - taskCount - i - 1].a(true);
          this.slots[this.slots.length - taskCount - i - 1].bind(this.itemRequests.get(i), null);
        }
      }
    }

    this.layoutSlots();
    this.updateButtons();
  }

  /**
   * Stacks the slots that pass i() downward, starting from slot 14. Example: two such slots, each
   * 100 tall, in a short list cause f to receive 225 and then 125, pinning them to the top of the
   * 325 viewport. In a list taller than 325, they are measured from the total height instead, so
   * the last one gets 0.
   */
  public void layoutSlots() {
    this.totalSlotHeight = 0.0F;

    for (int i = this.slots.length - 1; i >= 0; --i) {
      if (this.slots[i].i()) this.totalSlotHeight += this.slots[i].getHeight();
    }

    float height = this.totalSlotHeight;
    float offset;
    if (height < 325.0F) {
      offset = 0.0F;
      for (int i = this.slots.length - 1; i >= 0; --i) {
        if (this.slots[i].i()) {
          offset += this.slots[i].getHeight();
          this.slots[i].f(325.0F - offset);
        }
      }
    }
    else {
      offset = 0.0F;
      for (int i = this.slots.length - 1; i >= 0; --i) {
        if (this.slots[i].i()) {
          offset += this.slots[i].getHeight();
          this.slots[i].f(height - offset);
        }
      }
    }

    // The group height is set to the plain sum of slot heights, even when that sum is less than
    // the viewport.
    this.slotGroup.setHeight(height);
    this.scrollPane.layout();
  }

  /**
   * Empties both lists and resets readyCount, but leaves itemCount and troopCount unchanged.
   */
  public void clearQueues() {
    this.readyCount = 0;
    this.itemRequests.clear();
    this.troopRequests.clear();

    int total = this.slots.length;
    for (int i = 0; i < total; ++i) this.slots[i].a(false);
  }

  /**
   * When hasClanMembers is true, the hint is hidden. Otherwise it is shown and rewrapped to its
   * current width.
   */
  public void updateButtons() {
    if (this.screen.hasClanMembers()) {
      this.boostButton.setVisible(false);
      this.queueButton.setWrapWidth(198.0F);
    }
    else {
      this.queueButton.setWrapWidth(198.0F);
      this.boostButton.setVisible(true);
      this.boostButton.setLayout(TextLayout.wrapText(TextManager.emptyListHint, this.boostButton.getWidth(), this.boostButton));
    }
  }

  /**
   * Calls updateTimer only on slots that pass the i() check.
   */
  public void tickSlots() {
    int total = this.slots.length;
    for (int i = 0; i < total; ++i) {
      if (this.slots[i].i()) {
        this.slots[i].updateTimer();
      }
    }
  }

  public void setVisitTabVisible(boolean visible) {
    this.visitTab.setVisible(visible);
  }

  public void setClanVisitTabVisible(boolean visible) {
    this.clanVisitTab.setVisible(visible);
  }

  public void setScrollOffset(float x) {
    this.scrollPane.setScrollX(x);
    this.scrollPane.setScrollY(x);
  }

  /**
   * Personal items are appended and turn on queueing. Other items are put at the front, but only
   * while queueing is enabled. Any exception is printed and the add is dropped.
   */
  public void addQueuedItem(boolean personal, final AccountInfo timer) {
    try {
      if (personal) {
        this.queueItemsEnabled = true;
        this.itemRequests.add(timer);
      }
      else {
        if (!this.queueItemsEnabled) return;
        this.itemRequests.add(0, timer);
      }

      GameSessionState session = GameSessionState.getInstance();
      // A timer whose start time is later than the session end time counts as ready.
      if (timer.getStartTime() > session.getEndTime()) ++this.readyCount;

      this.itemCount = this.itemRequests.size();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void addQueuedTroop(boolean personal, final TextRecord qt) {
    try {
      int code = qt.getKind();
      // Requests of any other kind are ignored, so they are neither counted nor stored.
      if ((code == Codes.CODE_A) || (code == Codes.CODE_B)) {
        if (personal) {
          this.queueTroopsEnabled = true;
          this.troopRequests.add(qt);
        }
        else {
          if (!this.queueTroopsEnabled) return;
          this.troopRequests.add(0, qt);
        }

        GameSessionState session = GameSessionState.getInstance();
        // Uses getAmount to compare with the session end time, in the same way getStartTime is
        // used for items.
        if (qt.getAmount() > session.getEndTime()) ++this.readyCount;

        this.troopCount = this.troopRequests.size();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void clearItemRequests() {
    if (this.itemRequests != null) this.itemRequests.clear();
  }

  public void clearTroopRequests() {
    if (this.troopRequests != null) this.troopRequests.clear();
  }

  public void setQueueItemsEnabled(boolean enabled) {
    this.queueItemsEnabled = enabled;
  }

  public void setQueueTroopsEnabled(boolean enabled) {
    this.queueTroopsEnabled = enabled;
  }

  public boolean isQueueItemsEnabled() {
    return this.queueItemsEnabled;
  }

  public boolean isQueueTroopsEnabled() {
    return this.queueTroopsEnabled;
  }

  public int getReadyCount() {
    return this.readyCount;
  }

  public void setReadyCount(int count) {
    this.readyCount = count;
  }

  public int getQueuedCount() {
    return this.itemCount + this.troopCount;
  }

  /**
   * Closes any open visit panel and deselects its row while the list is being dragged or flung, so
   * that a panel does not stay beside a row that is moving.
   */
  public void hideVisitIfScrolling() {
    if (this.scrollPane.isDragging() || this.scrollPane.isFlinging()) {
      this.visitTab.setVisible(false);
      this.clanVisitTab.setVisible(false);
      if (this.selected != null) this.selected.setSelected(false);
    }
  }

  /**
   * Stops running actions on this panel and on the selected row, but does not deselect the row.
   */
  public void resetState() {
    this.clearActions();
    if (this.selected != null) this.selected.clearActions();
  }
}

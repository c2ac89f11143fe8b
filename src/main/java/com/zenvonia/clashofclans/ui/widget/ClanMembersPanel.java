/*
 * Builds and drives a clan information panel: a scrolling list of up to 50 member rows on the
 * left, and clan stats, badge, text and action buttons on the right. The constructor creates every
 * actor once and adds all of them except the four member menus. bind or update then push a
 * ClanData into those same actors: populateMembers reuses the pooled rows and fillInfo fills the
 * labels. updateRoles sets viewer-role flags, and showMemberMenu reads them to pick which popup to
 * attach for a row. selectedMember tracks the highlighted row across the menu, scroll and dismiss
 * calls.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.messages.ClanData;
import com.zenvonia.clashofclans.messages.PlayerEvent;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.clan.ClanTitle;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ScrollPanel;

import java.util.List;

public class ClanMembersPanel extends ActorGroup {
   protected SpriteActor slotOne;
   protected SpriteActor slotTwo;
   /**
    * Built as a separator line like slotOne, slotTwo and slotFour; setButtonsEnabled shows or
    * hides it together with the mail and edit buttons.
    */
   protected SpriteActor requestButton;
   protected SpriteActor slotFour;
   protected LabelActor titleLabel;
   protected LabelActor trophyLabel;
   protected LabelActor trophyValue;
   protected LabelActor donationLabel;
   protected LabelActor donationValue;
   protected LabelActor warLabel;
   protected LabelActor leagueIcon;
   protected LabelActor winsLabel;
   protected LabelActor winsValue;
   protected LabelActor clanNameLabel;
   protected ImageButton mailButton;
   protected ImageButton editButton;
   protected TargetIcon leaveButton;
   /**
    * The four popup menus are configured in initMenus but not added to the panel; showMemberMenu
    * removes all of them and adds back only the one it shows.
    */
   protected VisitPanel visitMenu;
   protected ActionButton3 kickMenu;
   protected KickOffButton titleUpMenu;
   protected KickOffPanel titleDownMenu;
   protected String clanName;
   protected String description;
   protected Flag badge;
   protected long clanId;
   protected int selectedIndex;
   /**
    * Fixed pool of 50 rows created once; populateMembers rebinds and shows the first entries and
    * hides the rest rather than creating rows per call.
    */
   protected ClanMemberRow3[] memberRows;
   protected ActorGroup memberContainer;
   protected ScrollPanel scrollPane;
   protected TouchSprite progressBar;
   protected SpriteActor badgeSlot;
   /**
    * Reused for the name handed to a menu as extra text; showMemberMenu clears it with
    * setLength(0) before each use.
    */
   protected ap textBuffer = new ap();
   protected int clanLevel = 0;
   protected int trophies = 0;
   protected int memberCount = 0;
   protected int maxMembers = 0;
   /**
    * Viewer-role flags set by updateRoles, with at most one true at a time; showMemberMenu reads
    * them to choose a menu.
    */
   protected boolean isVisitMode = false;
   protected boolean isLeaderMode = false;
   protected boolean isElderMode = false;
   protected boolean isMemberMode = false;
   /**
    * Height of the shown rows (count × 48), kept so showMemberMenu can tell whether the list is
    * taller than the 338-unit visible window.
    */
   protected float contentHeight = 0.0F;
   /**
    * Row whose menu was last toggled; clearSelection leaves it set, so the next showMemberMenu can
    * still unhighlight it when another row is chosen.
    */
   private MailLabel selectedMember = null;
   protected int requestId;
   protected GameContext gameSession;
   protected GameResources assets;

   /**
    * addActors adds the fields that initComponents sets, so it has to run second.
    */
   public ClanMembersPanel(GameContext context, GameResources resources) {
      this.gameSession = context;
      this.assets = resources;
      this.initComponents();
      this.addActors();
   }

   /**
    * initMemberList builds rows from gameSession and assets, which the constructor assigns before
    * this call.
    */
   public void initComponents() {
      this.initProgressBar();
      this.initBadgeSlot();
      this.initButtons();
      this.initTitleLabel();
      this.initNameLabel();
      this.initInfoLabels();
      // Empty here, so it adds nothing; being public and non-final, a subclass can override it.
      this.initExtras();
      this.initLeaveButton();
      this.initMailButton();
      this.initEditButton();
      this.initMemberList();
      this.initMenus();
   }

   public void initProgressBar() {
      // The four layout values come from AbstractPanel.LAYOUT_Y_A, which must hold at least four
      // entries.
      this.progressBar = new TouchSprite(this.assets.memberPanelBackground, AbstractPanel.LAYOUT_Y_A[0], AbstractPanel.LAYOUT_Y_A[1], AbstractPanel.LAYOUT_Y_A[2], AbstractPanel.LAYOUT_Y_A[3]);
      // Background for the whole panel: 660×362 at (20,25), spanning x 20–680 and y 25–387.
      this.progressBar.setSize(660.0F, 362.0F);
      this.progressBar.setPosition(20.0F, 25.0F);
   }

   public void initBadgeSlot() {
      // Empty 30×30 placeholder at (505,335); setBadge later gives it the flag region chosen in
      // fillInfo.
      this.badgeSlot = new SpriteActor();
      this.badgeSlot.setSize(30.0F, 30.0F);
      this.badgeSlot.setRegionSize(30.0F, 30.0F);
      this.badgeSlot.setPosition(505.0F, 335.0F);
   }

   public void initButtons() {
      // Four identical 180-wide separators at x 487, stacked at y 325, 242, 200 and 86; the lines
      // at 325 and 242 bracket the four stat rows at y 292–238.
      this.slotOne = new SpriteActor(this.assets.separatorRegion);
      this.slotOne.setColor(GameResources.SEPARATOR_COLOR);
      this.slotOne.setWidth(180.0F);
      this.slotOne.setRegionWidth(180.0F);
      this.slotOne.setPosition(487.0F, 325.0F);
      this.slotTwo = new SpriteActor(this.assets.separatorRegion);
      this.slotTwo.setColor(GameResources.SEPARATOR_COLOR);
      this.slotTwo.setWidth(180.0F);
      this.slotTwo.setRegionWidth(180.0F);
      this.slotTwo.setPosition(487.0F, 242.0F);
      this.requestButton = new SpriteActor(this.assets.separatorRegion);
      this.requestButton.setColor(GameResources.SEPARATOR_COLOR);
      this.requestButton.setWidth(180.0F);
      this.requestButton.setRegionWidth(180.0F);
      this.requestButton.setPosition(487.0F, 200.0F);
      this.slotFour = new SpriteActor(this.assets.separatorRegion);
      this.slotFour.setColor(GameResources.SEPARATOR_COLOR);
      this.slotFour.setWidth(180.0F);
      this.slotFour.setRegionWidth(180.0F);
      this.slotFour.setPosition(487.0F, 86.0F);
   }

   public void initTitleLabel() {
      // Starts empty at scale 0.4444; fitTitleText later sets the clan name and may shrink this
      // scale.
      this.titleLabel = WidgetFactory.createStyledLabel("", GameResources.TEXT_FONT, 540.0F, 328.0F, 100.0F, 50.0F, 0.44444445F, 0.44444445F);
      // With libGDX Align values, 8 means left and 1 means center.
      this.titleLabel.setAlignment(8, 1);
   }

   public void initNameLabel() {
      // Created at x 0 and moved to x 490 below; the 175 width given here is the width that
      // wrapString wraps against.
      this.clanNameLabel = WidgetFactory.createStyledLabel("", GameResources.LABEL_FONT, 0.0F, 155.0F, 175.0F, 50.0F, 0.5F, 0.5F);
      // Wrapping the empty string gives the label the same kind of wrapped content that
      // setClanName supplies later.
      ap wrapped = TextLayout.wrapString("", this.clanNameLabel.getWidth(), this.clanNameLabel);
      this.clanNameLabel.setColor(GameResources.LABEL_COLOR);
      this.clanNameLabel.setText(wrapped);
      this.clanNameLabel.setMaxLines(10);
      this.clanNameLabel.setTextOffset(0.0F);
      this.clanNameLabel.setX(490.0F);
   }

   public void initInfoLabels() {
      // Headers sit at x 490 with left alignment (8), and values span x 0–665 with right alignment
      // (16). Each pair shares a row at y 292, 274, 256 or 238, 18 units apart.
      this.trophyLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.TROPHIES_TITLE, GameResources.LABEL_FONT, 490.0F, 292.0F, 600.0F, 50.0F, 0.5416667F, 0.5416667F);
      this.trophyLabel.setAlignment(8, 1);
      this.trophyValue = WidgetFactory.createStyledLabel("", GameResources.TEXT_FONT, 0.0F, 292.0F, 665.0F, 50.0F, 0.3611111F, 0.3611111F);
      this.trophyValue.setAlignment(16, 1);
      this.donationLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.DONATIONS_TITLE, GameResources.LABEL_FONT, 490.0F, 274.0F, 100.0F, 50.0F, 0.5416667F, 0.5416667F);
      this.donationLabel.setAlignment(8, 1);
      this.donationValue = WidgetFactory.createStyledLabel("", GameResources.TEXT_FONT, 0.0F, 274.0F, 665.0F, 50.0F, 0.3611111F, 0.3611111F);
      this.donationValue.setAlignment(16, 1);
      this.warLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.WAR_TITLE, GameResources.LABEL_FONT, 490.0F, 256.0F, 100.0F, 50.0F, 0.5416667F, 0.5416667F);
      this.warLabel.setAlignment(8, 1);
      // Starts with the LEAGUE_TEXT asset text; setLeagueIcon replaces it with a name from
      // clanTypeNames.
      this.leagueIcon = WidgetFactory.createStyledLabelFromAsset(TextManager.LEAGUE_TEXT, GameResources.TEXT_FONT, 0.0F, 256.0F, 665.0F, 50.0F, 0.3611111F, 0.3611111F);
      this.leagueIcon.setAlignment(16, 1);
      this.winsLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.WINS_TITLE, GameResources.LABEL_FONT, 490.0F, 238.0F, 100.0F, 50.0F, 0.5416667F, 0.5416667F);
      this.winsLabel.setAlignment(8, 1);
      this.winsValue = WidgetFactory.createStyledLabel("", GameResources.TEXT_FONT, 0.0F, 238.0F, 665.0F, 50.0F, 0.3611111F, 0.3611111F);
      this.winsValue.setAlignment(16, 1);
      // Headers get LABEL_COLOR and values get VALUE_COLOR; the colors are set after creation for
      // all eight labels.
      this.trophyLabel.setColor(GameResources.LABEL_COLOR);
      this.donationLabel.setColor(GameResources.LABEL_COLOR);
      this.warLabel.setColor(GameResources.LABEL_COLOR);
      this.winsLabel.setColor(GameResources.LABEL_COLOR);
      this.trophyValue.setColor(GameResources.VALUE_COLOR);
      this.donationValue.setColor(GameResources.VALUE_COLOR);
      this.leagueIcon.setColor(GameResources.VALUE_COLOR);
      this.winsValue.setColor(GameResources.VALUE_COLOR);
   }

   public void initExtras() {
   }

   /**
    * Starts disabled with no target. updateLeaveState sets the clan id on it, and refreshLabels
    * picks the leader or normal text.
    */
   public void initLeaveButton() {
      p buttonRegion = this.assets.battleLogRevenge;
      FontCache font = GameResources.TEXT_FONT;
      this.leaveButton = new TargetIcon(buttonRegion, TextManager.LEAVE_CLAN, font, 0.0F, 27.0F, 0.44444445F, 0.44444445F, 1);
      this.leaveButton.scaleLabelToRegion(buttonRegion);
      this.leaveButton.setActionType(ActionType.CLAN_LEAVE);
      this.leaveButton.setState(com.badlogic.gdx.f.a.n.disabled);
      this.leaveButton.setPosition(515.0F, 36.0F);
      this.leaveButton.growBy(12.0F, 15.0F);
   }

   /**
    * Mail and edit share the same region and setup: 80×30 images 90 apart at y 208. They stay
    * hidden unless updateJoinButtons finds the viewer is leader or elder of the clan in Normal or
    * Guide mode.
    */
   public void initMailButton() {
      p buttonRegion = this.assets.battleLogReplay;
      FontCache font = GameResources.TEXT_FONT;
      this.mailButton = new ImageButton(buttonRegion, TextManager.SEND_MAIL, font, 0.0F, 18.0F, 0.3611111F, 0.3611111F, 1);
      this.mailButton.setActionType(ActionType.SEND_MAIL);
      this.mailButton.setState(com.badlogic.gdx.f.a.n.disabled);
      this.mailButton.setPosition(493.0F, 208.0F);
      this.mailButton.setImageSize(80.0F, 30.0F);
      this.mailButton.setLabelScale(80.0F);
      this.mailButton.growFromImageSize(12.0F, 15.0F);
   }

   public void initEditButton() {
      p buttonRegion = this.assets.battleLogReplay;
      FontCache font = GameResources.TEXT_FONT;
      this.editButton = new ImageButton(buttonRegion, TextManager.EDIT_CLAN, font, 0.0F, 18.0F, 0.3611111F, 0.3611111F, 1);
      this.editButton.setActionType(ActionType.CLAN_EDIT);
      this.editButton.setState(com.badlogic.gdx.f.a.n.disabled);
      this.editButton.setPosition(583.0F, 208.0F);
      this.editButton.setImageSize(80.0F, 30.0F);
      this.editButton.setLabelScale(80.0F);
      this.editButton.growFromImageSize(12.0F, 15.0F);
   }

   public void initMemberList() {
      // 50 rows of 48 give 2400 units, the container height set below; populateMembers later
      // resizes the container to the rows actually shown.
      int rowCount = 50;
      this.memberRows = new ClanMemberRow3[rowCount];
      this.memberContainer = new ActorGroup();

      int index;
      for(index = 0; index < rowCount; ++index) {
         this.memberRows[index] = new ClanMemberRow3(this.gameSession, this.assets);
         this.memberRows[index].setPosition(0.0F, (float)index * 48.0F);
         this.memberRows[index].setHeight(48.0F);
      }

      // Each pass attaches one kind of part for all 50 rows before the next kind starts. So every
      // row's attachTo parts reach the container before any attachInfo parts, and those before any
      // attachBadges parts.
      for(index = 0; index < rowCount; ++index) {
         this.memberRows[index].attachTo(this.memberContainer);
      }

      for(index = 0; index < rowCount; ++index) {
         this.memberRows[index].attachInfo(this.memberContainer);
      }

      for(index = 0; index < rowCount; ++index) {
         this.memberRows[index].attachBadges(this.memberContainer);
      }

      this.memberContainer.setSize(450.0F, 2400.0F);
      this.scrollPane = new ScrollPanel(this.memberContainer);
      // Visible window of 450×338 at (32,36); 338 is the height that populateMembers and
      // showMemberMenu compare against.
      this.scrollPane.setBounds(32.0F, 36.0F, 450.0F, 338.0F);
   }

   public void initMenus() {
      // Menus hold one to four buttons: visit only; visit and kick; visit, promote and kick;
      // visit, promote, demote and kick. Buttons sit about 49 apart from near y 3 upward, and each
      // extra button adds 50 to the panel height (110, 160, 210, 260).
      this.visitMenu = new VisitPanel(this.assets);
      this.kickMenu = new ActionButton3(this.assets);
      this.titleUpMenu = new KickOffButton(this.assets);
      this.titleDownMenu = new KickOffPanel(this.assets);
      this.visitMenu.setActionType(ActionType.VISIT);
      this.visitMenu.setVisitPosition(22.0F, 3.0F);
      this.visitMenu.setTitlePosition(11.0F, 60.0F);
      this.visitMenu.setPanelSize(170.0F, 110.0F);
      this.visitMenu.setTitleScale(170.0F);
      this.visitMenu.setOrigin(0.0F, 40.0F);
      this.kickMenu.setActionType(ActionType.VISIT);
      this.kickMenu.setAction(ActionType.KICK_OFF);
      this.kickMenu.setVisitPosition(22.0F, 50.0F);
      this.kickMenu.setButtonPosition(22.0F, 1.0F);
      this.kickMenu.setTitlePosition(11.0F, 110.0F);
      this.kickMenu.setPanelSize(170.0F, 160.0F);
      this.kickMenu.setTitleScale(170.0F);
      this.kickMenu.setOrigin(0.0F, 65.0F);
      this.titleUpMenu.setActionType(ActionType.VISIT);
      this.titleUpMenu.setAction(ActionType.TITLE_UP_TO_ELDER);
      this.titleUpMenu.setAction2(ActionType.KICK_OFF);
      this.titleUpMenu.setVisitPosition(22.0F, 100.0F);
      this.titleUpMenu.setButtonPosition(22.0F, 51.0F);
      this.titleUpMenu.setButtonPosition2(22.0F, 3.0F);
      this.titleUpMenu.setTitlePosition(12.0F, 160.0F);
      this.titleUpMenu.setPanelSize(170.0F, 210.0F);
      this.titleUpMenu.setTitleScale(170.0F);
      this.titleUpMenu.setOrigin(0.0F, 90.0F);
      this.titleDownMenu.setActionType(ActionType.VISIT);
      this.titleDownMenu.setAction(ActionType.TITLE_UP_TO_ELDER);
      this.titleDownMenu.setAction2(ActionType.TITLE_DOWN_TO_MEMBER);
      this.titleDownMenu.setLastAction(ActionType.KICK_OFF);
      this.titleDownMenu.setVisitPosition(22.0F, 149.0F);
      this.titleDownMenu.setButtonPosition(22.0F, 100.0F);
      this.titleDownMenu.setButtonPosition2(22.0F, 51.0F);
      this.titleDownMenu.setLastButtonPosition(22.0F, 3.0F);
      this.titleDownMenu.setTitlePosition(12.0F, 210.0F);
      this.titleDownMenu.setPanelSize(170.0F, 260.0F);
      this.titleDownMenu.setTitleScale(170.0F);
      this.titleDownMenu.setOrigin(0.0F, 110.0F);
   }

   /**
    * The menus are left out here; showMemberMenu adds the one it shows after all of these
    * children.
    */
   public void addActors() {
      this.addActor(this.progressBar);
      this.addActor(this.badgeSlot);
      this.addActor(this.slotOne);
      this.addActor(this.slotTwo);
      this.addActor(this.requestButton);
      this.addActor(this.slotFour);
      this.addActor(this.leaveButton);
      this.addActor(this.mailButton);
      this.addActor(this.editButton);
      this.addActor(this.titleLabel);
      this.addActor(this.trophyValue);
      this.addActor(this.donationValue);
      this.addActor(this.leagueIcon);
      this.addActor(this.winsValue);
      this.addActor(this.trophyLabel);
      this.addActor(this.donationLabel);
      this.addActor(this.warLabel);
      this.addActor(this.winsLabel);
      this.addActor(this.clanNameLabel);
      this.addActor(this.scrollPane);
   }

   /**
    * Hides the panel, then refreshes rows, info and button texts. Unlike bind, it keeps the scroll
    * position, the leave target and the role flags as they were.
    */
   public void update(ClanData clanData) {
      this.setVisible(false);
      this.populateMembers(clanData);
      this.fillInfo(clanData);
      this.refreshLabels();
   }

   /**
    * Unhighlights the selected row and hides all four menus, but keeps selectedMember set.
    */
   public void clearSelection() {
      if (this.selectedMember != null) {
         this.selectedMember.setHighlighted(false);
      }

      this.setVisitMenuVisible(false);
      this.setKickMenuVisible(false);
      this.setTitleUpMenuVisible(false);
      this.setTitleDownMenuVisible(false);
   }

   /**
    * Full refresh: scrolls back to the origin, points the leave button at the clan id, fills rows
    * and info, then recomputes role flags and detaches any open menu. A null clanData hides every
    * row and leaves the other state unchanged.
    */
   public void bind(ClanData clanData) {
      this.scrollPane.setScrollX(0.0F);
      this.scrollPane.setScrollY(0.0F);
      this.updateLeaveState(clanData);
      this.populateMembers(clanData);
      this.fillInfo(clanData);
      this.updateRoles(clanData);
   }

   public void refreshLabels() {
      this.editButton.setLabelText(TextManager.EDIT_CLAN);
      this.mailButton.setLabelText(TextManager.SEND_MAIL);
      // Chooses the leader text from isLeader alone, without a clan id, whereas updateRoles checks
      // roles against the clan id.
      if (this.gameSession.isLeader()) {
         this.leaveButton.setLabelText(TextManager.LEAVE_CLAN_LEADER);
      } else {
         this.leaveButton.setLabelText(TextManager.LEAVE_CLAN);
      }

      this.visitMenu.setLabelText(TextManager.VISIT);
      this.kickMenu.handleDrag(TextManager.VISIT, TextManager.KICK_OFF);
   }

   public void updateLeaveState(ClanData clanData) {
      if (clanData != null) {
         long id = clanData.getId();
         this.leaveButton.setTargetId(id);
      }
   }

   /**
    * Clamps the list to the 50 pooled rows, stacks rows bottom-up 48 apart and binds members
    * top-down. Member i goes to row count−1−i, which has the highest y, so the first member
    * appears at the top. Example: 3 members give height 144 and offset 194, rows sit at y 194, 242
    * and 290, and member 0 is bound to row 2 at 290.
    */
   public void populateMembers(ClanData clanData) {
      byte maxRows = 50;
      List<PlayerEvent> members = null;
      int count;
      // A null clanData and a null member list both give count 0, so members.get below is never
      // reached with a null list.
      if (clanData != null) {
         members = clanData.getMembers();
         if (members != null) {
            count = members.size();
         } else {
            count = 0;
         }
      } else {
         count = 0;
      }

      // With 60 members, count becomes 50 and height 2400, the full container.
      if (maxRows < count) {
         count = maxRows;
      }

      float height = (float)count * 48.0F;
      // Short lists are pushed to the top of the visible area
      if (height < 338.0F) {
         float offset = 338.0F - height;
         this.layoutMembers(count, offset);
      } else {
         this.layoutMembers(count, 0.0F);
      }

      this.contentHeight = height;
      this.memberContainer.setSize(450.0F, height);
      this.scrollPane.validate();

      for(int index = 0; index < count; ++index) {
         this.memberRows[count - index - 1].setVisible(true);
         PlayerEvent member = members.get(index);
         this.memberRows[count - index - 1].bind(member, index);
      }

      int rowTotal = this.memberRows.length;

      // Rows from count up to 50 are hidden, so rows left visible by an earlier, longer list
      // disappear.
      for(int rest = count; rest < rowTotal; ++rest) {
         this.memberRows[rest].setVisible(false);
      }

   }

   /**
    * Only the first count rows are moved; with offset 0 and 10 rows they sit at y 0 to 432.
    */
   public void layoutMembers(int count, float offset) {
      for(int index = 0; index < count; ++index) {
         this.memberRows[index].setY((float)index * 48.0F + offset);
      }

   }

   /**
    * Copies ClanData into the fields the getters read, then pushes each value to its actor.
    * trophies stores getLeague, winsValue shows getLevel and clanNameLabel shows getDescription,
    * while the clan name goes to titleLabel. A null clanData changes nothing.
    */
   public void fillInfo(ClanData clanData) {
      if (clanData != null) {
         Flag flag = GameResources.flagFor(clanData.getFlagId());
         String name = clanData.getName();
         long id = clanData.getId();
         int members = clanData.getMemberCount();
         int capacity = clanData.getMaxMembers();
         int trophyCount = clanData.getTrophies();
         int league = clanData.getLeague();
         int level = clanData.getLevel();
         String text = clanData.getDescription();
         this.clanId = id;
         this.clanLevel = level;
         this.trophies = league;
         this.memberCount = members;
         this.maxMembers = capacity;
         this.clanName = name;
         this.badge = flag;
         this.description = text;
         this.setBadge(flag);
         this.fitTitleText(name);
         // Needs the id for the leader/elder check that decides button visibility.
         this.updateJoinButtons(id);
         this.setTrophies(trophyCount);
         this.setMemberRatio(members, capacity);
         this.setLeagueIcon(league);
         this.setWarCount(level);
         this.setClanName(text);
      }
   }

   /**
    * Detaches and hides all menus so none stays open from an earlier bind. It then sets the flags
    * by precedence: Visit mode, then leader, elder, member. A viewer matching none of these gets
    * all four flags false.
    */
   public void updateRoles(ClanData clanData) {
      if (clanData != null) {
         this.removeActor(this.visitMenu);
         this.removeActor(this.kickMenu);
         this.removeActor(this.titleUpMenu);
         this.removeActor(this.titleDownMenu);
         this.setVisitMenuVisible(false);
         this.setKickMenuVisible(false);
         this.setTitleUpMenuVisible(false);
         this.setTitleDownMenuVisible(false);
         long id = clanData.getId();
         if (this.gameSession.getGameState().getCurrentScene().getGameMode() == UpdateMode.Visit) {
            this.isVisitMode = true;
         } else {
            this.isVisitMode = false;
         }

         // Visit mode is checked first, so in a visited village the role checks are skipped even
         // for the clan's leader.
         if (this.isVisitMode) {
            this.isVisitMode = true;
            this.isLeaderMode = false;
            this.isElderMode = false;
            this.isMemberMode = false;
         } else if (this.gameSession.isLeaderOf(id)) {
            this.isVisitMode = false;
            this.isLeaderMode = true;
            this.isElderMode = false;
            this.isMemberMode = false;
         } else if (this.gameSession.isElderOf(id)) {
            this.isVisitMode = false;
            this.isLeaderMode = false;
            this.isElderMode = true;
            this.isMemberMode = false;
         } else if (this.gameSession.isMemberOf(id)) {
            this.isVisitMode = false;
            this.isLeaderMode = false;
            this.isElderMode = false;
            this.isMemberMode = true;
         } else {
            this.isVisitMode = false;
            this.isLeaderMode = false;
            this.isElderMode = false;
            this.isMemberMode = false;
         }

      }
   }

   /**
    * Does nothing when playerId equals the main scene's id. Otherwise it detaches all menus, picks
    * one from the role flags and the row's title, places it beside the row, and opens it, or
    * closes it if the row was already highlighted. A leader picking a row whose title is neither
    * Elder nor Member gets no menu, but that row still becomes selectedMember.
    */
   public void showMemberMenu(String name, float x, float y, long playerId, MailLabel member) {
      if (playerId != this.gameSession.getGameState().getMainScene().getId()) {
         this.removeActor(this.visitMenu);
         this.removeActor(this.kickMenu);
         this.removeActor(this.titleUpMenu);
         this.removeActor(this.titleDownMenu);
         // Read before any change, so a second call on the same row sees true and closes the menu.
         boolean selected = member.isHighlighted();
         ClanTitle title = member.getIcon();
         VisitPanel menu = null;
         if (!this.isVisitMode) {
            // A leader gets the four-button menu for elders and the three-button menu for members;
            // elder, member, non-member and visit viewers all get the visit-only menu.
            if (this.isLeaderMode) {
               if (title == ClanTitle.Elder) {
                  // This first placement is replaced by the clamped position set after the
                  // branches.
                  float centerY = 36.0F + y - 0.5F * this.titleDownMenu.getHeight();
                  float menuY = 24.0F + centerY;
                  this.titleDownMenu.setPosition(220.0F + x, menuY);
                  this.titleDownMenu.setVisible(true);
                  this.titleDownMenu.setTitle(name);
                  this.titleDownMenu.setActionType(ActionType.VISIT);
                  // Here the action becomes TITLE_UP_TO_LEADER instead of the TITLE_UP_TO_ELDER
                  // set in initMenus.
                  this.titleDownMenu.setAction(ActionType.TITLE_UP_TO_LEADER);
                  this.titleDownMenu.setAction2(ActionType.TITLE_DOWN_TO_MEMBER);
                  this.titleDownMenu.setLastAction(ActionType.KICK_OFF);
                  this.titleDownMenu.handleDrag(TextManager.VISIT, TextManager.PROMOTE, TextManager.DEMOTE, TextManager.KICK_OFF);
                  menu = this.titleDownMenu;
               } else if (title == ClanTitle.Member) {
                  float centerY = 36.0F + y - 0.5F * this.titleUpMenu.getHeight();
                  float menuY = 24.0F + centerY;
                  this.titleUpMenu.setPosition(220.0F + x, menuY);
                  this.titleUpMenu.setVisible(true);
                  this.titleUpMenu.setTitle(name);
                  this.titleUpMenu.setActionType(ActionType.VISIT);
                  this.titleUpMenu.setAction(ActionType.TITLE_UP_TO_ELDER);
                  this.titleUpMenu.setAction2(ActionType.KICK_OFF);
                  this.titleUpMenu.handleDrag(TextManager.VISIT, TextManager.PROMOTE, TextManager.KICK_OFF);
                  menu = this.titleUpMenu;
               }
            } else if (this.isElderMode) {
               float centerY = 36.0F + y - 0.5F * this.visitMenu.getHeight();
               float menuY = 24.0F + centerY;
               this.visitMenu.setPosition(220.0F + x, menuY);
               this.visitMenu.setVisible(true);
               this.visitMenu.setTitle(name);
               this.visitMenu.setActionType(ActionType.VISIT);
               this.visitMenu.setLabelText(TextManager.VISIT);
               menu = this.visitMenu;
            } else if (this.isMemberMode) {
               float centerY = 36.0F + y - 0.5F * this.visitMenu.getHeight();
               float menuY = 24.0F + centerY;
               this.visitMenu.setPosition(220.0F + x, menuY);
               this.visitMenu.setVisible(true);
               this.visitMenu.setTitle(name);
               this.visitMenu.setActionType(ActionType.VISIT);
               this.visitMenu.setLabelText(TextManager.VISIT);
               menu = this.visitMenu;
            } else {
               float centerY = 36.0F + y - 0.5F * this.visitMenu.getHeight();
               float menuY = 24.0F + centerY;
               this.visitMenu.setPosition(220.0F + x, menuY);
               this.visitMenu.setVisible(true);
               this.visitMenu.setTitle(name);
               this.visitMenu.setActionType(ActionType.VISIT);
               this.visitMenu.setLabelText(TextManager.VISIT);
               menu = this.visitMenu;
            }
         } else {
            float centerY = 36.0F + y - 0.5F * this.visitMenu.getHeight();
            float menuY = 24.0F + centerY;
            this.visitMenu.setPosition(220.0F + x, menuY);
            this.visitMenu.setVisible(true);
            this.visitMenu.setTitle(name);
            this.visitMenu.setActionType(ActionType.VISIT);
            this.visitMenu.setLabelText(TextManager.VISIT);
            menu = this.visitMenu;
         }

         if (menu != null) {
            float menuX = 220.0F + x;
            float menuY;
            // When the list fits (contentHeight ≤ 338) the rows do not scroll, so y maps to panel
            // space by a fixed shift: 36 + y − h/2, then +32.
            if (this.contentHeight <= 338.0F) {
               float centerY = 36.0F + y - 0.5F * menu.getHeight();
               menuY = 32.0F + centerY;
            } else {
               // Convert the row position into panel space using the current scroll
               float scrolledY = y - (this.contentHeight - 338.0F);
               float scrollY = this.scrollPane.getScrollY();
               // Example: contentHeight 2400, y 2000, scrollY 100 and a menu 110 high give
               // scrolledY −62, centerY −62 + 100 − 55 = −17, so menuY = 52.
               float centerY = scrolledY + scrollY - 0.5F * menu.getHeight();
               menuY = 69.0F + centerY;
            }

            float menuHeight = menu.getHeight();
            float clampedY = menuY;
            // Keeps the menu inside a 480-high area, with a 15-unit margin at the top and no lower
            // than −20; for a menu 110 high the top limit is 355.
            if (clampedY >= 480.0F - menuHeight - 15.0F) {
               clampedY = 480.0F - menuHeight - 15.0F;
            } else if (clampedY <= -20.0F) {
               clampedY = -20.0F;
            }

            menu.setPosition(menuX, clampedY);
            // Stops any running animation before the menu starts its entrance or resets its
            // effect.
            menu.clearActions();
            if (selected) {
               member.setHighlighted(false);
               menu.setVisible(false);
               menu.resetEffect();
            } else {
               member.setHighlighted(true);
               menu.setVisible(true);
               menu.playEntrance();
            }

            // The shared buffer is cleared before the name is appended, so text from an earlier
            // call does not carry over.
            this.textBuffer.setLength(0);
            ap buffer = this.textBuffer;
            buffer.append(name);
            menu.setStartTime(playerId);
            menu.setExtraText(buffer);
            // Because of the removals above, only this menu is attached, and it is added after
            // every other child of the panel.
            this.addActor(menu);
         }

         // Only a different previous row is unhighlighted; the same row keeps the state the toggle
         // just set.
         if (this.selectedMember != null && this.selectedMember != member) {
            this.selectedMember.setHighlighted(false);
         }

         this.selectedMember = member;
      }
   }

   public void setBadge(Flag flag) {
      this.badgeSlot.setRegion(this.assets.getFlagRegion(flag));
   }

   /**
    * Example: at base scale 0.4444, a width of 240 gives 0.5, so the final scale is 0.2222. A
    * width of 80 gives 1.5, capped to 1, which leaves 0.4444. Empty text measures 0 and keeps 1.
    */
   public void fitTitleText(String text) {
      float maxScale = 1.0F;
      // Resets to the base scale first, so the width is measured without earlier shrinking;
      // otherwise repeated calls would start from an already reduced size.
      this.titleLabel.setFontScale(0.44444445F, 0.44444445F);
      this.titleLabel.setText((CharSequence)text);
      float textWidth = this.titleLabel.getTextBounds().width;
      float scaleX;
      float scaleY;
      // Shrink the text so that it fits into 120 units, never enlarge it
      if (textWidth > 0.0F) {
         scaleX = 120.0F / textWidth;
         scaleY = 120.0F / textWidth;
      } else {
         scaleY = 1.0F;
         scaleX = 1.0F;
      }

      float fitX = scaleX >= 1.0F ? 1.0F : scaleX;
      float fitY = !(scaleY >= 1.0F) ? scaleY : maxScale;
      this.titleLabel.setFontScale(fitX * 0.44444445F, fitY * 0.44444445F);
   }

   /**
    * Outside Normal and Guide modes, mail, edit, their separator, the leave button and slotFour
    * are hidden, and the text label moves up to 197. In those modes the leave button and slotFour
    * are shown, and mail and edit only for a leader or elder of this clan. The label then sits at
    * 155 below those buttons, or at 197 in the space they leave.
    */
   public void updateJoinButtons(long id) {
      UpdateMode mode = this.gameSession.getGameState().getCurrentScene().getGameMode();
      if (mode != UpdateMode.Normal && mode != UpdateMode.Guide) {
         this.setButtonsEnabled(false);
         this.clanNameLabel.setY(197.0F);
         this.leaveButton.setVisible(false);
         this.slotFour.setVisible(false);
      } else {
         if (!this.gameSession.isLeaderOf(id) && !this.gameSession.isElderOf(id)) {
            this.setButtonsEnabled(false);
            this.clanNameLabel.setY(197.0F);
         } else {
            this.setButtonsEnabled(true);
            this.clanNameLabel.setY(155.0F);
         }

         this.leaveButton.setVisible(true);
         this.slotFour.setVisible(true);
      }
   }

   public void setTrophies(int value) {
      this.trophyValue.setText(TextTemplate.formatInt(value));
   }

   public void setMemberRatio(int members, int capacity) {
      // Fills MEMBER_COUNT_FORMAT with the member count and capacity; the result shows in the row
      // under the DONATIONS_TITLE header.
      this.donationValue.setText(TextTemplate.fillTwoCounts(TextManager.MEMBER_COUNT_FORMAT, members, capacity));
   }

   public void setLeagueIcon(int value) {
      // The value is used as a key into clanTypeNames, so it must be a key present there.
      this.leagueIcon.setText(GameResources.clanTypeNames.get(value));
   }

   public void setWarCount(int value) {
      this.winsValue.setText(TextTemplate.formatInt(value));
   }

   /**
    * Resets scale and offset before wrapping, so each call wraps from the same settings at the
    * label's width.
    */
   public void setClanName(String text) {
      this.clanNameLabel.setFontScale(0.5F, 0.5F);
      this.clanNameLabel.setTextOffset(0.0F);
      ap wrapped = TextLayout.wrapString(text, this.clanNameLabel.getWidth(), this.clanNameLabel);
      this.clanNameLabel.setText(wrapped);
   }

   /**
    * Changes visibility only, not the state set in initMailButton and initEditButton.
    */
   private void setButtonsEnabled(boolean enabled) {
      this.mailButton.setVisible(enabled);
      this.editButton.setVisible(enabled);
      this.requestButton.setVisible(enabled);
   }

   public void setVisitMenuVisible(boolean visible) {
      this.visitMenu.setVisible(visible);
   }

   public void setKickMenuVisible(boolean visible) {
      this.kickMenu.setVisible(visible);
   }

   public void setTitleUpMenuVisible(boolean visible) {
      this.titleUpMenu.setVisible(visible);
   }

   public void setTitleDownMenuVisible(boolean visible) {
      this.titleDownMenu.setVisible(visible);
   }

   public void setSelectedIndex(int selectedIndex) {
      this.selectedIndex = selectedIndex;
   }

   public int getSelectedIndex() {
      return this.selectedIndex;
   }

   public int getClanLevel() {
      return this.clanLevel;
   }

   public String getClanName() {
      return this.clanName;
   }

   /**
    * Returns the value fillInfo stored from getLeague.
    */
   public int getTrophies() {
      return this.trophies;
   }

   public Flag getBadge() {
      return this.badge;
   }

   public long getClanId() {
      return this.clanId;
   }

   public String getDescription() {
      return this.description;
   }

   /**
    * Id of the clan request this panel waits for; a reply carrying another id is dropped.
    */
   public void setRequestId(int requestId) {
      this.requestId = requestId;
   }

   public int getRequestId() {
      return this.requestId;
   }

   /**
    * While the list is dragged or flung, closes all menus and unhighlights the selected row. An
    * open menu is placed from the scroll offset at the moment it opened, so it would drift away
    * from its row.
    */
   public void hideMenusWhenScrolling() {
      if (this.scrollPane.isDragging() || this.scrollPane.isFlinging()) {
         this.visitMenu.setVisible(false);
         this.kickMenu.setVisible(false);
         this.titleUpMenu.setVisible(false);
         this.titleDownMenu.setVisible(false);
         if (this.selectedMember != null) {
            this.selectedMember.setHighlighted(false);
         }
      }

   }

   /**
    * Hides only the visit and kick menus and stops the selected row's actions; the other two menus
    * keep their visibility.
    */
   public void closeMenus() {
      this.visitMenu.setVisible(false);
      this.kickMenu.setVisible(false);
      if (this.selectedMember != null) {
         this.selectedMember.setHighlighted(false);
         this.selectedMember.clearActions();
      }

   }

   /**
    * Stops actions on the panel and on the selected row without hiding anything.
    */
   public void dismiss() {
      this.clearActions();
      if (this.selectedMember != null) {
         this.selectedMember.clearActions();
      }

   }
}

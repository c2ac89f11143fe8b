/*
 * Displays a scrollable list of at most 200 entries and a visit pop-up beside the entry that was
 * tapped. Construction builds a fixed pool of ClanMemberRow2 rows inside one content group wrapped
 * in a ScrollPanel, plus a frame, a rank label and two visit buttons. setEntries and refresh call
 * populate, which binds entries to the first rows in reverse order, hides the rest, pushes short
 * lists up and lets updateRows pick the expanded or collapsed frame layout. addVisit shows either
 * the plain or the top visit button next to a tapped entry and toggles it on a repeat tap. The
 * buttons are children only while addVisit has added them. lastEntry holds the highlighted entry
 * that resetVisits, hideVisitButtons and later taps clear.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.messages.ClanListEntry;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ScrollPanel;

import java.util.List;

public class VisitListPanel extends ActorGroup {
    /**
     * Size of the row pool. populate truncates longer lists to this many, and the content group
     * starts 48 * 200 = 9600 units tall.
     */
    private static final int MAX_ENTRIES = 200;
    // game
    private GameResources assets;
    private GameContext player;
    // widgets
    private TouchSprite frame;
    private ScrollPanel scrollPane;
    private LabelActor emptyLabel;
    /**
     * Plain visit pop-up, used by addVisit when the entry's endTime is 0.
     */
    protected VisitPanel visitButton;
    /**
     * Used by addVisit when the entry's endTime is non-zero.
     */
    protected ActionButton3 topVisitButton;
    // cache
    protected com.badlogic.gdx.utils.ap pendingNames = new com.badlogic.gdx.utils.ap();
    // state
    private ClanMemberRow2[] rows;
    /**
     * Height of the bound rows only. addVisit compares it with the scroll view height to place the
     * pop-up.
     */
    protected float contentHeight = 0;
    /**
     * Entry most recently passed to addVisit, kept so that its highlight can be cleared later.
     */
    private MailLabel lastEntry = null;
    private ActorGroup content;

    public VisitListPanel(GameContext player, GameResources assets) {
        this.player = player;
        this.assets = assets;

        createWidgets();
        // addChildren adds frame, scrollPane and emptyLabel, which createWidgets builds, so it
        // must run second.
        addChildren();
    }

    public void createWidgets() {
        createRows();
        createHeaderFrame();
        createVisitButtons();
        createEmptyLabel();
    }

    public void addChildren() {
        addActor(frame);
        addActor(scrollPane);
        addActor(emptyLabel);
    }

    public void createHeaderFrame() {
        frame = new TouchSprite(assets.listFrameTexture,
                AbstractPanel.LAYOUT_Y_A[0],
                AbstractPanel.LAYOUT_Y_A[1],
                AbstractPanel.LAYOUT_Y_A[2],
                AbstractPanel.LAYOUT_Y_A[3]);
        frame.setSize(660, 362);
        frame.setPosition(20, 25);
    }

    public void createRows() {
        rows = new ClanMemberRow2[MAX_ENTRIES];
        content = new ActorGroup();

        for (int i = 0, n = rows.length; i < n; i++) {
            rows[i] = new ClanMemberRow2(player, this, assets);
            // Provisional y. offsetRows overwrites it once a list is bound.
            rows[i].setPosition(0, i * 48);
            rows[i].setSize(300, 48);
        }

        // Separate loops make every row finish one layout call before any row starts the next.
        for (int i = 0, n = rows.length; i < n; i++) {
            rows[i].layoutMain(content);
        }

        for (int i = 0, n = rows.length; i < n; i++) {
            rows[i].layoutLabels(content);
        }

        for (int i = 0, n = rows.length; i < n; i++) {
            rows[i].layoutSubtitle(content);
        }

        content.setSize(636, 48 * MAX_ENTRIES);

        scrollPane = new ScrollPanel(content);

        // The collapsed bounds, identical to those set by setExpanded(false).
        scrollPane.setBounds(32, 36, 636, 338);
    }

    public void createVisitButtons() {
        visitButton = new VisitPanel(assets);
        topVisitButton = new ActionButton3(assets);

        visitButton.setActionType(ActionType.VISIT);
        visitButton.setVisitPosition(22, 3);
        visitButton.setTitlePosition(11, 60);
        visitButton.setPanelSize(170, 110);
        visitButton.setTitleScale(170);
        visitButton.setOffset(0, 40);

        topVisitButton.setVisitPosition(22f, 50f);
        topVisitButton.setButtonPosition(22, 1);
        topVisitButton.setTitlePosition(12, 110);
        topVisitButton.setPanelSize(170, 160);
        topVisitButton.setTitleScale(170);
        topVisitButton.setActionType(ActionType.VISIT);
        topVisitButton.setAction(ActionType.TOP_VISIT_CLAN);
        topVisitButton.setOffset(0, 65);
    }

    public void createEmptyLabel() {
        emptyLabel = WidgetFactory.createStyledLabel("",
                GameResources.MAIN_FONT, 60, 8, 580,
                56, 20f / 36f, 20f / 36f);
        emptyLabel.setAlignment(1);
    }

    public void resetVisits() {
        if (lastEntry != null) {
            lastEntry.setHighlighted(false);
        }
        setVisitVisible(false);
        setTopVisitVisible(false);

        visitButton.setLabelText(TextManager.VISIT);
        topVisitButton.handleDrag(TextManager.VISIT, TextManager.VISIT_CLAN);
    }

    /**
     * Returns to the top of the list first. Because found is true and rank is 0, a list without
     * the player still shows the rank label with 0.
     */
    public void setEntries(List<ClanListEntry> applyList) {
        // reset scroll
        scrollPane.setScrollX(0);
        scrollPane.setScrollY(0);

        populate(applyList, true, 0);
    }

    /**
     * The row count is the list size capped at MAX_ENTRIES, so 250 entries bind 200 rows and a
     * null list binds none and hides every row.
     */
    public void populate(List<ClanListEntry> members, boolean found, int rank) {
        int memberCount = members != null ? members.size() : 0;
        int totalRows;

        if (MAX_ENTRIES < memberCount) {
            totalRows = MAX_ENTRIES;
        } else {
            totalRows = memberCount;
        }

        updateRows(members, totalRows, found, rank);

        // update layout
        float contentHeight = 48 * totalRows;
        float viewHeight = scrollPane.getViewHeight();

        // A list shorter than the view is pushed up by the gap. Example: 3 rows are 144 tall, and
        // with a 318 view the offset is 174, giving rows at y 174, 222 and 270.
        if (contentHeight < viewHeight) {
            offsetRows(totalRows, viewHeight - contentHeight);
        } else {
            offsetRows(totalRows, 0);
        }

        this.contentHeight = contentHeight;
        content.setSize(636, contentHeight);
        scrollPane.layout();

        // build scroll content
        for (int i = 0; i < totalRows; i++) {
            if (members != null) {
                ClanListEntry memberRank = members.get(i);

                if (memberRank != null) {
                    rows[totalRows - i - 1].setVisible(true);
                    rows[totalRows - i - 1].bind(memberRank, i);
                }
            }
        }

        // disable not used rows
        for (int i = totalRows, n = rows.length; i < n; i++) {
            rows[i].setVisible(false);
        }
    }

    /**
     * found decides what happens when the player is not in the list: true shows the passed rank,
     * false collapses the layout and hides the label.
     */
    public void updateRows(List<ClanListEntry> members, int memberCount, boolean found, int rank) {
        if (members == null) {
            frame.setVisible(false);
            emptyLabel.setVisible(false);
        } else {
            frame.setVisible(true);
            // The returned position is one-based, so finding the player as the fifth entry shows
            // 5.
            int index = indexOfPlayer(members, memberCount);

            if (index == -1) {
                if (found) {
                    setExpanded(true);
                    emptyLabel.setVisible(true);
                    emptyLabel.setText(
                            TextTemplate.fillCount(TextManager.MY_RANK_FORMAT, rank));
                } else {
                    setExpanded(false);
                    emptyLabel.setVisible(false);
                }
            } else {
                setExpanded(true);
                emptyLabel.setVisible(true);
                emptyLabel.setText(
                        TextTemplate.fillCount(TextManager.MY_RANK_FORMAT, index));
            }
        }
    }

    /**
     * Expanded shrinks the frame and scroll view by 20 units and raises their bottom by 20,
     * freeing the strip where emptyLabel (y 8, height 56) sits.
     */
    public void setExpanded(boolean visible) {
        if (visible) {
            frame.setSize(660, 342);
            frame.setPosition(20, 45);
            scrollPane.setBounds(32, 56, 636, 318);
        } else {
            frame.setSize(660, 362);
            frame.setPosition(20, 25);
            scrollPane.setBounds(32, 36, 636, 338);
        }
    }

    /**
     * Only the first memberCount entries are scanned, and the first match wins. The result is
     * one-based, or -1 when nothing matches.
     */
    public int indexOfPlayer(List<ClanListEntry> params, int memberCount) {
        for (int i = 0; i < memberCount; i++) {
            // Entries are matched against player.getUserId(), not a clan id.
            if (params.get(i).getTimestamp() == player.getUserId()) {
                return i + 1;
            }
        }

        return -1;
    }

    public void offsetRows(int memberCount, float startY) {
        for (int i = 0; i < memberCount; i++) {
            rows[i].setY(48 * i + startY);
        }
    }

    /**
     * Taps on the player's own entry do nothing at all, not even changing highlights.
     */
    public void addVisit(String name, float x, float y, long timestamp,
            long endTime, MailLabel entry) {
        if (timestamp == player.getUserId())
            return;

        // Removing both buttons first ensures that only the chosen one is a child after this call.
        removeActor(visitButton);
        removeActor(topVisitButton);

        // Captured before any change, this is the state that drives the toggle below.
        boolean cached = entry.isHighlighted();
        VisitPanel newButton = null;

        if (endTime != 0) {
            newButton = topVisitButton;
            topVisitButton.setVisible(true);
            topVisitButton.setTitle(name);
        } else {
            newButton = visitButton;
            visitButton.setVisible(true);
            visitButton.setTitle(name);
        }

        newButton.setStartTime(timestamp);
        newButton.setEndTime(endTime);
        addActor(newButton);

        if (newButton != null) {
            final float offsetX = 300;
            float offsetY = 0;

            // place the button next to the tapped row, shifted when the rank label is shown
            if (contentHeight <= scrollPane.getViewHeight()) {
                offsetY = (emptyLabel.isVisible() ? 54 : 34)
                        + (36 + y - .5f * newButton.getHeight());
            } else {
                float deltaY = contentHeight - scrollPane.getViewHeight();
                offsetY = (emptyLabel.isVisible() ? 90 : 70)
                        + (y - deltaY + scrollPane.getScrollY() - .5f * newButton.getHeight());
            }

            final float actionHeight = newButton.getHeight();
            final float MARGIN_Y = 15;

            // The y is clamped to [-20, 480 - height - 15]. For a button 110 tall the upper limit
            // is 355.
            if (offsetY >= 480 - actionHeight - MARGIN_Y) {
                offsetY = 480 - actionHeight - MARGIN_Y;
            } else if (offsetY <= -20) {
                offsetY = -20;
            }

            // The button is placed 300 units to the right of the tapped x.
            newButton.setPosition(x + offsetX, offsetY);
            newButton.clearActions();
            newButton.setTitle(name);
            newButton.setActionType(ActionType.VISIT);
            newButton.setLabelText(TextManager.VISIT);

            // a second tap on the same entry hides the button again
            if (cached) {
                entry.setHighlighted(false);
                newButton.setVisible(false);
                newButton.resetEffect();
            } else {
                entry.setHighlighted(true);
                newButton.setVisible(true);
                newButton.playEntrance();
            }

            pendingNames.b(0);
            pendingNames.c(name);

            newButton.setStartTime(timestamp);
            newButton.setEndTime(endTime);
            newButton.setExtraText(pendingNames);
            addActor(newButton);
        }

        // Tapping a different entry clears the previous entry's highlight, so only one entry stays
        // highlighted.
        if (lastEntry != null && lastEntry != entry) {
            lastEntry.setHighlighted(false);
        }

        lastEntry = entry;
    }

    /**
     * Only acts while the list is being dragged or flung. At any other time the pop-up and the
     * highlight stay.
     */
    public void hideVisitButtons() {
        if (scrollPane.isDragging() || scrollPane.isFlinging()) {
            visitButton.setVisible(false);
            topVisitButton.setVisible(false);

            if (lastEntry != null) {
                lastEntry.setHighlighted(false);
            }
        }
    }

    /**
     * Same as setEntries except that the scroll position is kept and found and rank come from the
     * caller.
     */
    public void refresh(List<ClanListEntry> params, boolean found, int rank) {
        populate(params, found, rank);
    }

    public void setVisitVisible(boolean visible) {
        visitButton.setVisible(visible);
    }

    public void setTopVisitVisible(boolean visible) {
        topVisitButton.setVisible(visible);
    }

    /**
     * Removes both pop-ups from this group. Their visibility and the lastEntry reference are left
     * as they were.
     */
    public void releaseVisits() {
        removeActor(visitButton);
        removeActor(topVisitButton);

        if (lastEntry != null) {
            lastEntry.clearActions();
        }
    }
}

/*
 * Shows clan search results: a search control at the top (a TouchSprite on Android, a TextInput
 * elsewhere), a header, a no-results label and a scrollable list. Rows come from a fixed pool of
 * 50 TroopCard3 cards, built once into content inside scrollPane. setMembers fills the first rows
 * from a list and hides the rest. reset, showEmpty and updateMembers each call setMembers and then
 * set the no-results label's visibility; reset also restores the header text.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.f.a.c.o;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.f;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.messages.ClanListEntry;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FontData;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ScrollPanel;
import com.zenvonia.newbie.ui.TextInput;
import com.zenvonia.newbie.ui.TextInputStyle;

import java.util.List;

public class MemberListPanel extends ActorGroup {
	private ActionWidget background;
	private LabelActor headerLabel;
	private LabelActor emptyLabel;
	private ScrollPanel scrollPane;
	private ActorGroup content;
	/**
	 * Fixed pool of 50 rows; setMembers caps every list at this size.
	 */
	private TroopCard3[] memberRows;
	/**
	 * Created only when isAndroid() is false, and clearName and getName go through it.
	 */
	private TextInput nameLabel;
	private TouchSprite primaryButton;
	private TouchSprite closeButton;

	private GameResources assets;
	private GameContext game;

	public MemberListPanel(GameContext cxt, GameResources assets) {
		game = cxt;
		this.assets = assets;
		initComponents();
		addActors();
		f(8.0f);
	}

	public void initComponents() {
		createTopButton();
		createBackground();
		createHeader();
		createCloseButton();
		createMemberRows();
	}

	public void addActors() {
		// createTopButton creates only one of primaryButton and nameLabel, so the same platform
		// check picks which one to add.
		if (GameContext.isAndroid()) {
			b(primaryButton);
		} else {
			b(nameLabel);
		}
		b(closeButton);
		b(background);
		b(scrollPane);
		b(headerLabel);
		b(emptyLabel);
		closeButton.a(n.disabled);
	}

	public void createTopButton() {
		if (GameContext.isAndroid()) {
			primaryButton = new TouchSprite(assets.searchFieldPatch,
					AbstractPanel.LAYOUT_HEIGHTS_C[0], AbstractPanel.LAYOUT_HEIGHTS_C[1],
					AbstractPanel.LAYOUT_HEIGHTS_C[2], AbstractPanel.LAYOUT_HEIGHTS_C[3]);
			primaryButton.c(370.0f, 34.0f);
			primaryButton.a(100.0f, 333.0f);
		} else {

			// The input style is assembled from the cursor and selection regions plus the search
			// field patch wrapped in l.
			o u1 = new o(assets.cursorRegion);

			o d1 = new o(assets.selectionRegion);

			f down = new f(assets.searchFieldPatch, AbstractPanel.LAYOUT_HEIGHTS_C[0],
					AbstractPanel.LAYOUT_HEIGHTS_C[1], AbstractPanel.LAYOUT_HEIGHTS_C[2],
					AbstractPanel.LAYOUT_HEIGHTS_C[3]);

			l disabled = new l(down);

			FontData font = GameResources.smallFont.fontData;
			TextInputStyle s = new TextInputStyle(font,
					GameResources.inputTextColor, u1, d1, disabled);
			nameLabel = new TextInput("", s);
			nameLabel.r(0.5f);
			disabled.a(5.0f);
			disabled.d(15.0f);
			disabled.b(5.0f);

			nameLabel.c(370.0f, 34.0f);
			nameLabel.a(100.0f, 335.0f);
		}
	}

	public void createBackground() {
		background = WidgetFactory.createClanSearchButton(assets.activeButtonStyle, 129.0f, 2.0f, 476.0f, 328.0f,
				0.5f, 0.5f);
	}

	public void createHeader() {
		headerLabel = WidgetFactory.createStyledLabelFromAsset(
				TextManager.searchTitleText, GameResources.smallFont, 100.0f,
				296.0f, 500.0f, 56.0f, 2f / 3, 2f / 3);
		headerLabel.a(GameResources.titleColor);
		headerLabel.a(8, 1);
		emptyLabel = WidgetFactory.createStyledTextLabelFromAsset(
				TextManager.noResultsText, GameResources.largeFont, 0.0f, 230.0f, 700.0f,
				56.0f, 1f / 2, 1f / 2);
		emptyLabel.b(1);
		emptyLabel.a(b_2.RED);
		emptyLabel.a(false);
	}

	public void createCloseButton() {
		closeButton = new TouchSprite(assets.listBackgroundPatch,
				AbstractPanel.LAYOUT_Y_A[0], AbstractPanel.LAYOUT_Y_A[1], AbstractPanel.LAYOUT_Y_A[2],
				AbstractPanel.LAYOUT_Y_A[3]);
		closeButton.c(660.0f, 296.0f);
		closeButton.a(20.0f, 17.0f);
	}

	public void createMemberRows() {
		// Rows start at 48-unit steps from y 0, so 50 × 48 = 2400 gives content's initial height.
		memberRows = new TroopCard3[50];
		content = new ActorGroup();
		for (int i = 0, length = memberRows.length; i < length; i++) {
			memberRows[i] = new TroopCard3(this, game, assets);
			memberRows[i].a(0.0f, i * 48.0f);
			memberRows[i].c(300.0f, 48.0f);
		}
		// each layer is added for all rows before the next one
		for (int i = 0, length = memberRows.length; i < length; i++) {
			memberRows[i].drawTop(content);
		}
		for (int i = 0, length = memberRows.length; i < length; i++) {
			memberRows[i].drawMiddle(content);
		}
		for (int i = 0, length = memberRows.length; i < length; i++) {
			memberRows[i].drawBottom(content);
		}
		content.c(636.0f, 2400.0f);
		scrollPane = new ScrollPanel(content);
		// The viewport is 264 units tall, the threshold setMembers uses to decide whether a short
		// list needs shifting.
		scrollPane.a(32.0f, 36.0f, 636.0f, 264.0f);
	}

	public void clearName() {
		nameLabel.b("");
	}

	public String getName() {
		return nameLabel.O();
	}

	/**
	 * Passing null leaves size at 0, so every row gets false and no entry is read.
	 */
	public void reset() {
		setMembers((List) null);
		resetHeader();
		setEmptyVisible(false);
	}

	public void onDispose() {
	}

	private void resetHeader() {
		headerLabel.a(TextManager.searchTitleText);
	}

	public void showEmpty() {
		setMembers((List) null);
		setEmptyVisible(true);
	}

	public void refreshLayout() {
		e();
	}

	public void setHeaderText(String text) {
		headerLabel.a(TextTemplate.fillName(TextManager.searchResultsText,
				text));
	}

	/**
	 * A list of 60 shows only its first 50 entries. With 3 members the content is 144 tall, under
	 * the 264 viewport, so rows 0 to 2 are shifted by 120 to 120, 168 and 216.
	 */
	public void setMembers(List<ClanListEntry> members) {
		int size = (members != null ? members.size() : 0);
		if (50 < size) {
			size = 50;
		}
		content.a(true);
		float contentHeight = 48 * size;
		if (contentHeight < 264) {
			shiftRows(size, 264 - contentHeight);
		} else {
			shiftRows(size, 0);
		}
		content.c(636.0f, contentHeight);
		scrollPane.C();
		// the first entry goes into the topmost row
		for (int i = 0; i < size; i++) {
			ClanListEntry member = members.get(i);
			if (member != null) {
				// Rows are filled in reverse: with 3 members, entry 0 goes to row 2 at the highest
				// offset. A null entry leaves its row's earlier state as it was.
				memberRows[size - i - 1].a(true);
				memberRows[size - i - 1].setTroopInfo(i, member.getBadgeId(),
						member.getName(), member.getMemberCount(), member.getTrophies(),
						member.getRequiredTrophies(), member.getId(), member.getType());
			}
		}
		// Rows past the list get false, including all 50 when the list is empty.
		for (int i = size, length = memberRows.length; i < length; i++) {
			memberRows[i].a(false);
		}
		scrollPane.q(0.0f);
		scrollPane.s(0.0f);
	}

	public void updateMembers(List<ClanListEntry> members) {
		setMembers(members);
		setEmptyVisible(false);
	}

	private void setEmptyVisible(boolean visible) {
		emptyLabel.a(visible);
	}

	/**
	 * Only the first size rows are moved, each to i times 48 plus startY.
	 */
	public void shiftRows(int size, float startY) {
		for (int i = 0; i < size; i++) {
			memberRows[i].f(i * 48f + startY);
		}
	}
}

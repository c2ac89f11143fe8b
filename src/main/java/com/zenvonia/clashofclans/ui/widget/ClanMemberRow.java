/*
 * Renders one member row of a clan ranking, whose sprites and labels are not children of this
 * group but are handed to a page group by the three add*Items methods. layout() builds every
 * widget at fixed offsets relative to the row, and the add*Items methods turn those offsets into
 * page coordinates by adding the row's own x and y. bindEntry then fills the widgets from a
 * ClanMember and its zero-based list position. Because the page owns the widgets, setY and
 * setVisible are forwarded to each of them by hand. Every method other than layout dereferences
 * the widget fields, so layout must run first, as the constructor ensures.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.messages.ClanMember;
import com.zenvonia.clashofclans.session.SessionManager;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.LabelActor;

public class ClanMemberRow extends ActorGroup {
    // widgets
    private SlotButton rowBackground;
    /**
     * Alternating stripe: bindEntry shows it for even ranks and hides it for odd ones.
     */
    private TouchSprite frame;
    private LabelActor nameLabel;
    private LabelActor scoreLabel;
    private LabelActor rankLabel;
    private LabelActor resultLabel;
    private LabelActor resultIcon;
    private LabelActor leagueIcon;
    private LabelActor goldIcon;
    private SpriteActor starIcon;
    private SpriteActor shieldIcon;
    private SpriteActor clanBadge;
    private SpriteActor rankBadge;

    // game
    private GameContext player;
    private GameResources assets;

    public ClanMemberRow(ActorGroup page, GameContext player,
            GameResources assets) {
        this.player = player;
        this.assets = assets;

        // disableButtons dereferences the fields that layout assigns, so the two calls cannot be
        // swapped.
        layout(page);
        disableButtons();
    }

    public void layout(ActorGroup page) {
        // Each creator assigns only its own field and reads nothing but assets (and page), so the
        // order of these calls does not affect the result.
        createBackground(page);
        createFrame();
        createNameLabel();
        createClanBadge();
        createScoreLabel();
        createRankBadge();
        createRankLabel();
        createShieldIcon();
        createStarIcon();
        createResultWidgets();
        createLeagueIcon();
        createGoldIcon();
    }

    /**
     * rowBackground and clanBadge keep their default touchability, and frame is disabled in
     * createFrame instead.
     */
    public void disableButtons() {
        rankBadge.setTouchable(Touchable.disabled);
        shieldIcon.setTouchable(Touchable.disabled);
        starIcon.setTouchable(Touchable.disabled);
        nameLabel.setTouchable(Touchable.disabled);
        scoreLabel.setTouchable(Touchable.disabled);
        rankLabel.setTouchable(Touchable.disabled);
        resultIcon.setTouchable(Touchable.disabled);
        resultLabel.setTouchable(Touchable.disabled);
        leagueIcon.setTouchable(Touchable.disabled);
        goldIcon.setTouchable(Touchable.disabled);
    }

    public void createFrame() {
        frame = new TouchSprite(assets.rowStripeTexture,
                AbstractPanel.LAYOUT_WIDTHS_D[0],
                AbstractPanel.LAYOUT_WIDTHS_D[1],
                AbstractPanel.LAYOUT_WIDTHS_D[2],
                AbstractPanel.LAYOUT_WIDTHS_D[3]);
        frame.setSize(633, 48);
        frame.setRowPadding(2);
        frame.setTouchable(Touchable.disabled);
    }

    public void createLeagueIcon() {
        leagueIcon = WidgetFactory.createStyledLabelFromAsset(
                TextManager.LEAGUE_ONE,
                GameResources.DETAIL_FONT, 100 - 1, -12, 20,
                50, 0.5f, 0.5f);
        leagueIcon.setColor(GameResources.VALUE_COLOR);
        leagueIcon.setAlignment(8, 1);
    }

    public void createBackground(ActorGroup page) {
        rowBackground = new SlotButton(assets.rowHighlightTexture,
                AbstractPanel.LAYOUT_Y_C[0],
                AbstractPanel.LAYOUT_Y_C[1],
                AbstractPanel.LAYOUT_Y_C[2],
                AbstractPanel.LAYOUT_Y_C[3]);
        rowBackground.setSize(636, 52);
        rowBackground.setPosition(0, 0);
        // The net position is (0, -2), which matches the -2 offset that setY reapplies. With
        // height 52 the background spans y -2..50 against the frame's 0..48.
        rowBackground.setY(-2);
        // Gives the button the page that will hold all of the row's widgets.
        rowBackground.setOwner(page);
    }

    public void createRankBadge() {
        rankBadge = new SpriteActor(assets.firstPlaceTexture);
        // Offset relative to the row; addLeftItems or setY turns it into page coordinates.
        rankBadge.setPosition(11, 3);
    }

    public void createRankLabel() {
        // Starts empty. bindEntry writes rank + 1 here only for ranks outside 0..2.
        rankLabel = WidgetFactory.createStyledLabel("",
                GameResources.MAIN_FONT, 4 + 1, 2 + 1, 50,
                60, 100f / 180f, 40f / 60f);
        rankLabel.setAlignment(1);
    }

    public void createResultWidgets() {
        // results
        resultIcon = WidgetFactory.createStyledTextLabelFromAsset(
                TextManager.RESULTS_TITLE,
                GameResources.DETAIL_FONT, 424 + 1, -12, 20,
                50, 0.5f, 0.5f);
        resultIcon.setColor(GameResources.CAPTION_COLOR);
        resultIcon.setAlignment(16, 1);

        resultLabel = WidgetFactory.createStyledLabel("",
                GameResources.DETAIL_FONT, 450, -12, 30, 50,
                0.5833333f, 0.5833333f);
        resultLabel.setColor(GameResources.VALUE_COLOR);
        resultLabel.setAlignment(1);
    }

    public void createClanBadge() {
        // The badge initially shows the flag for the session profile, and bindEntry replaces it
        // with the member's own flag.
        SessionManager session = SessionManager.getInstance();

        // clan badge
        clanBadge = new SpriteActor(assets.getFlagRegion(
                session.getProfile()));
        clanBadge.setSize(30, 30);
        clanBadge.setPrefSize(30, 30);
        clanBadge.setPosition(59, 8);
    }

    public void createShieldIcon() {
        // shield
        shieldIcon = new SpriteActor(assets.shieldTexture);
        shieldIcon.setPosition(625, 4);
    }

    public void createStarIcon() {
        // star
        starIcon = new SpriteActor(assets.starTexture);
        starIcon.setPosition(540, 7);
    }

    public void createNameLabel() {
        nameLabel = WidgetFactory.createStyledLabel("",
                GameResources.MAIN_FONT, 99, 10, 20,
                50, 8.0f / 18.0f, 8.0f / 18.0f);
        nameLabel.setAlignment(8, 1);
    }

    public void createScoreLabel() {
        scoreLabel = WidgetFactory.createStyledLabel("",
                GameResources.MAIN_FONT, 570 + 5, 0, 20,
                50, 0.5f, 0.5f);
        scoreLabel.setAlignment(8);
    }

    public void createGoldIcon() {
        goldIcon = WidgetFactory.createStyledTextLabelFromAsset(
                TextManager.GOLD_TITLE,
                GameResources.DETAIL_FONT, 250, -12, 20,
                50, 0.5f, 0.5f);
        goldIcon.setColor(GameResources.CAPTION_COLOR);
        goldIcon.setAlignment(8, 1);
    }

    /**
     * Adds the row's getX/getY to each widget's current position. A second call would shift
     * everything again, so call it once, after the row has been positioned. Background and frame
     * are added before the icons, so they come earlier in the page's child order.
     */
    public void addLeftItems(ActorGroup page) {
        float x = getX();
        float y = getY();
        // left
        clanBadge.setPosition(clanBadge.getX() + x, clanBadge.getY() + y);
        rankBadge.setPosition(rankBadge.getX() + x, rankBadge.getY() + y);
        shieldIcon.setPosition(shieldIcon.getX() + x, shieldIcon.getY() + y);
        starIcon.setPosition(starIcon.getX() + x, starIcon.getY() + y);
        frame.setPosition(frame.getX() + x, frame.getY() + y);
        rowBackground.setPosition(x + rowBackground.getX(), y + rowBackground.getY());

        page.addActor(rowBackground);
        page.addActor(frame);
        page.addActor(clanBadge);
        page.addActor(rankBadge);
        page.addActor(shieldIcon);
        page.addActor(starIcon);
    }

    /**
     * Only nameLabel and scoreLabel are shifted by the row position. rankLabel is added with the
     * coordinates it was created with.
     */
    public void addMiddleItems(ActorGroup page) {
        float x = getX();
        float y = getY();
        nameLabel.setPosition(nameLabel.getX() + x, nameLabel.getY() + y);
        scoreLabel.setPosition(x + scoreLabel.getX(), y + scoreLabel.getY());
        page.addActor(nameLabel);
        page.addActor(scoreLabel);
        page.addActor(rankLabel);
    }

    public void addRightItems(ActorGroup page) {
        float x = getX();
        float y = getY();
        leagueIcon.setPosition(leagueIcon.getX() + x, leagueIcon.getY() + y);
        resultIcon.setPosition(resultIcon.getX() + x, resultIcon.getY() + y);
        resultLabel.setPosition(resultLabel.getX() + x, resultLabel.getY() + y);
        goldIcon.setPosition(x + goldIcon.getX(), y + goldIcon.getY());
        page.addActor(leagueIcon);
        page.addActor(resultIcon);
        page.addActor(resultLabel);
        page.addActor(goldIcon);
    }

    @Override
    public void setVisible(boolean active) {
        super.setVisible(active);
        rowBackground.setVisible(active);
        clanBadge.setVisible(active);
        rankBadge.setVisible(active);
        shieldIcon.setVisible(active);
        starIcon.setVisible(active);
        frame.setVisible(active);
        nameLabel.setVisible(active);
        scoreLabel.setVisible(active);
        rankLabel.setVisible(active);
        resultIcon.setVisible(active);
        resultLabel.setVisible(active);
        leagueIcon.setVisible(active);
        goldIcon.setVisible(active);
    }

    @Override
    public void setY(float startY) {
        super.setY(startY);
        rankBadge.setY(3 + startY);
        shieldIcon.setY(4 + startY);
        starIcon.setY(7 + startY);
        clanBadge.setY(8 + startY);
        frame.setY(startY);
        rowBackground.setY(-2 + startY);

        nameLabel.setY(10 + startY);
        scoreLabel.setY(0 + startY);
        rankLabel.setY(-2 + startY);
        resultIcon.setY(-12 + startY);
        resultLabel.setY(-12 + startY);
        leagueIcon.setY(-12 + startY);
        goldIcon.setY(-12 + startY);
    }

    /**
     * index is passed through as the zero-based list position.
     */
    public void setEntry(ClanMember clan, int index) {
        bindEntry(clan, index);
    }

    public void bindEntry(ClanMember clan, int rank) {
        // A null member leaves every widget exactly as the previous binding left it.
        if (clan != null) {
            long playerId = clan.getId();
            final int mClanRank = clan.getRank();
            String name = clan.getName();
            // Trophies
            int score = clan.getTrophies();
            int wins = clan.getWins();
            int league = clan.getLeague();

            // The trophies and the win count fill the two slots of RESULT_FORMAT. scoreLabel shows
            // the member's own rank value, not the trophies.
            resultLabel.setText(TextTemplate.fillTwoCounts(
                    TextManager.RESULT_FORMAT, score, wins));
            scoreLabel.setText(TextTemplate.formatInt(mClanRank));
            nameLabel.setText((CharSequence) name);
            scoreLabel.setText(TextTemplate.formatInt(mClanRank));

            // the first three places show a badge instead of a number
            if (rank >= 0 && rank < 3) {
                rankBadge.setVisible(true);
                rankLabel.setVisible(false);
            } else {
                rankBadge.setVisible(false);
                rankLabel.setVisible(true);
            }

            if (rank == 0) {
                rankBadge.setTexture(assets.firstPlaceTexture);
            } else if (rank == 1) {
                rankBadge.setTexture(assets.secondPlaceTexture);
            } else if (rank == 2) {
                rankBadge.setTexture(assets.thirdPlaceTexture);
            } else {
                // The number is one-based. Position 5 displays 6, and position -1 would display 0.
                rankLabel.setText(TextTemplate.formatInt(rank + 1));
            }

            // Replaces the session flag set in createClanBadge with the flag for this member's
            // badge id.
            Flag flag = GameResources.flagFor(clan.getBadgeId());
            k flagRegion = assets.getFlagRegion(flag);
            clanBadge.setTexture(flagRegion);

            // highlight the row of the player's own clan
            if (playerId != 0 && playerId == player.getClanId()) {
                rowBackground.setColor(1, 1, 1, 1);
            } else {
                rowBackground.setColor(1, 1, 1, 0);
            }

            // set id
            rowBackground.setPlayerId(playerId);

            // A league outside 1..3 leaves the text from the last binding or from creation, so a
            // reused row can keep showing an older league.
            if (league == 1) {
                this.leagueIcon.setText(TextManager.LEAGUE_ONE);
            } else if (league == 2) {
                this.leagueIcon.setText(TextManager.LEAGUE_TWO);
            } else if (league == 3) {
                this.leagueIcon.setText(TextManager.LEAGUE_THREE);
            }

            // In Java a negative odd position such as -1 gives -1 % 2 == -1, so it also hides the
            // stripe.
            if (rank % 2 == 0) {
                frame.setVisible(true);
            } else {
                frame.setVisible(false);
            }
        }
    }
}

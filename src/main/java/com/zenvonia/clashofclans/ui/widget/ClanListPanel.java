/*
 * Shows a scrolling list of clan members in a fixed pool of 200 rows, with a banner behind it and
 * a rank label. The constructor builds the rows, scroll panel, banner, visit panel and label, then
 * adds the banner, scroll panel and label to the group. updateList caps the list at 200, lays the
 * rows out so the first member sits highest and hides unused rows. Through updateBanner and
 * setBannerLayout it also picks the large or small banner and the rank text. The rows are built
 * once and reused on every update.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.messages.ClanMember;
import com.zenvonia.clashofclans.ui.panel.AbstractPanel;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ScrollPanel;

import java.util.List;

public class ClanListPanel extends ActorGroup {

    /**
     * Also sets the size of the rows array and the starting content height of 9600, which is 200
     * rows of 48.
     */
    private static final int MAX_VISIBLE_MEMBERS = 200;
    
    private TouchSprite banner;
    private ClanMemberRow[] rows;
    private ScrollPanel scrollPane;
    private ActorGroup content;
    private LabelActor emptyLabel;
    
    protected VisitPanel visitButton;
    protected ap buffer = new ap();
    /**
     * Height of the rows shown by the last updateList: size times 48.
     */
    protected float contentHeight = 0;
    private MailLabel dialog = null;

    private GameContext context;
    private GameResources assets;

    public ClanListPanel( GameContext context, GameResources assets ) {
        this.context = context;
        this.assets = assets;
        
        // createRows must run here before addActors, since it creates the scroll panel that
        // addActors adds.
        initialize();
        addActors();
    }
    
    public void initialize() {
        createRows();
        createBanner();
        createVisitButton();
        createEmptyLabel();
    }
    
    public void addActors() {
        addActor( banner );
        addActor( scrollPane );
        addActor( emptyLabel );
    }
    
    public void createBanner() {
        
        banner = new TouchSprite( assets.bannerTexture, 
                AbstractPanel.LAYOUT_Y_A[0],
                AbstractPanel.LAYOUT_Y_A[1],
                AbstractPanel.LAYOUT_Y_A[2],
                AbstractPanel.LAYOUT_Y_A[3] );
        // Same size and position as the small layout of setBannerLayout, so the panel starts in
        // that layout.
        banner.setSize( 660, 362 );
        banner.setPosition( 20, 25 );
    }

    public void createRows() {
        
        // All 200 rows exist from the start; updateList only moves, fills and hides them.
        rows = new ClanMemberRow[MAX_VISIBLE_MEMBERS];
        content = new ActorGroup();
        
        for ( int i=0; i<rows.length; i++ ) {
            rows[i] = new ClanMemberRow( this, context, assets );
            // Starting slots lie 48 apart from y 0; updateList moves them again through
            // layoutRows.
            rows[i].setPosition( 0, 48 * i );
            rows[i].setSize( 300, 48 );
        }
        
        // Three passes hand content to every row's left, middle and right parts in turn, so all
        // left parts go in before any middle ones, and all middle ones before any right ones.
        for ( int i=0; i<rows.length; i++ ) {
            rows[i].addLeftItems( content );
        }
        for ( int i=0; i<rows.length; i++ ) {
            rows[i].addMiddleItems( content );
        }
        for ( int i=0; i<rows.length; i++ ) {
            rows[i].addRightItems( content );
        }
        
        // Until the first updateList the content is 9600 tall, 200 rows times 48; updateList
        // shrinks it to the rows in use.
        content.setSize( 636, 9600 );
        scrollPane = new ScrollPanel( content );
        // Matches the small banner layout in setBannerLayout.
        scrollPane.setViewport( 32, 36, 636, 338 );
    }
    
    public void createVisitButton() {
        
        visitButton = new VisitPanel( assets );
        visitButton.setActionType( ActionType.VISIT );
        visitButton.setVisitPosition( 37, 1 );
        visitButton.setTitlePosition( 17, 40 );
        visitButton.setPanelSize( 160, 80 );
        visitButton.setTitleScale( 160 );
        visitButton.setOrigin( 0, 40 );
    }
    
    public void createEmptyLabel() {
        emptyLabel = WidgetFactory.createStyledLabel( "", 
                GameResources.commonFontCache, 60, 8, 580, 56, 
                40F/72F, 40F/72F );
        
        emptyLabel.setAlignment( 1 );
    }
    
    public void hideDialog() {
        if ( dialog != null ) {
            dialog.setHighlighted( false );
        }
    }
    
    /**
     * Scrolls back to the origin, then rebuilds with draw true and a rank of 0, so a clan player
     * missing from the list gets the large banner with rank 0.
     */
    public void resetList( List<ClanMember> members ) {
        scrollPane.setScrollX( 0 );
        scrollPane.setScrollY( 0 );
        updateList( members, true, 0 );
    }
    
    /**
     * A null list counts as empty and hides both the banner and the label.
     */
    public void updateList( List<ClanMember> members, boolean draw, int playerRank ) {
        
        int size = 0;
        if ( members != null ) {
            size = members.size();
        }
        // Only the first 200 members are shown: a list of 250 shows 200 and leaves 50 out.
        if ( MAX_VISIBLE_MEMBERS < size ) {
            size = MAX_VISIBLE_MEMBERS;
        }
        
        updateBanner( members, size, draw, playerRank );
        
        float totalHeight = size * 48;
        // When the rows are shorter than the viewport, they start at the gap so the last one ends
        // at the viewport's top. Three members give 144 against a scroll height of 338, so the
        // rows sit at y 194, 242 and 290.
        if ( totalHeight < scrollPane.getScrollHeight() ) {
            layoutRows( size, scrollPane.getScrollHeight() - totalHeight );
        }
        else {
            layoutRows( size, 0 );
        }
        
        contentHeight = totalHeight;
        // The content is only as tall as the rows in use, so the scroll range follows the list;
        // updateLayout is called after the resize so the panel uses the new size.
        content.setSize( 636, totalHeight );
        scrollPane.updateLayout();
        
        for ( int i=0; i<size; i++ ) {
            if ( members != null ) {
                // A null entry is skipped, and its row keeps its earlier visibility and content.
                ClanMember war = members.get( i );
                if ( war != null ) {
                    // Rows are filled in reverse: member 0 goes to rows[size-1], the highest row,
                    // so the first member is shown at the top. setEntry gets the 0-based member
                    // index.
                    rows[size - i - 1].setVisible( true );
                    rows[size - i - 1].setEntry( war, i );
                }
            }
        }
        
        // Rows past size are hidden, including rows left over from a longer earlier list.
        for ( int i=size; i<rows.length; i++ ) {
            rows[i].setVisible( false );
        }
    }
    
    /**
     * For a non-null list there are three cases. Not in a clan: small banner and no label. In a
     * clan and found among the first size members: large banner and the found 1-based position. In
     * a clan but not found: large banner with playerRank when draw is set, otherwise small banner
     * and no label.
     */
    public void updateBanner( List<ClanMember> members, int size, boolean draw, int playerRank ) {
        if ( members == null ) {
            banner.setVisible( false );
            emptyLabel.setVisible( false );
        }
        else {
            banner.setVisible( true );
            if ( context.isInClan() ) {
                int playerIndex = indexOfPlayer( members, size );
                if ( playerIndex == -1 ) {
                    
                    if ( draw ) {
                        setBannerLayout( true );
                        emptyLabel.setVisible( true );
                        ap text = TextTemplate.fillCount( TextManager.myAllyRankText, playerRank );
                        emptyLabel.setText( text );
                    }
                    else {
                        setBannerLayout( false );
                        emptyLabel.setVisible( false );
                    }
                }
                else {
                    setBannerLayout( true );
                    emptyLabel.setVisible( true );
                    ap text = TextTemplate.fillCount( TextManager.myAllyRankText, playerIndex );
                    emptyLabel.setText( text );
                }
            }
            else {
                setBannerLayout( false );
                emptyLabel.setVisible( false );
            }
        }
    }
    
    /**
     * The large layout raises the bottom of the banner and of the viewport by 20 and shortens each
     * by 20, so their top edges stay put: 45+342 and 25+362 both give 387, and 56+318 and 36+338
     * both give 374.
     */
    public void setBannerLayout( boolean bigBanner ) {
        if ( bigBanner ) {
            banner.setSize( 660, 342 );
            banner.setPosition( 20, 45 );
            scrollPane.setViewport( 32, 56, 636, 318 );
        }
        else {
            banner.setSize( 660, 362 );
            banner.setPosition( 20, 25 );
            scrollPane.setViewport( 32, 36, 636, 338 );
        }
    }
    
    /* -1 means not found */
    public int indexOfPlayer( List<ClanMember> members, int size ) {
        for ( int i=0; i<size; i++ ) {
            ClanMember war = members.get( i );
            if ( war.getPlayerId() == context.getClanId() ) {
                return i + 1;
            }
        }
        return -1;
    }
    
    /**
     * Moves only the first size rows; a startY of 0 stacks them 48 apart from the content's bottom
     * edge.
     */
    public void layoutRows( int size, float startY ) {
        for ( int i=0; i<size; i++ ) {
            rows[i].setY( startY + i * 48 );
        }
    }
    
    /**
     * While the scroll panel is panning or dragging, this hides the visit panel and clears the
     * dialog highlight; otherwise it does nothing.
     */
    public void hideOnScroll() {
        if ( scrollPane.isPanning() || scrollPane.isDragging() ) {
            visitButton.setVisible( false );
            if ( dialog != null ) {
                dialog.setHighlighted( false );
            }
        }
    }

    /**
     * Same as updateList, but keeps the current scroll position, unlike resetList.
     */
    public void setMembers( List<ClanMember> members, boolean draw, int playerRank ) {
        updateList( members, draw, playerRank );
    }
    
}

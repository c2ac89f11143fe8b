/*
 * Shows one page of ten mission slots over a background, with an optional decoration. The
 * constructor builds the background, the slots and the decoration, then adds them to the group.
 * updateSlots and drawSlots look up each slot's mission in a Village by the slot's index, and page
 * p holds slot indexes p*10+1 to p*10+10.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.math.Vector2;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.village.mission.Mission;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

public class SlotPanel extends ActorGroup {
    
    /**
     * Ten anchor points, one for each slot of a page; createSlots shifts each by -17 in x and -1
     * in y.
     */
    private static final Vector2[] slotPositions = new Vector2[] {
        new Vector2( 165, 326 ), new Vector2( 493, 324 ),
        new Vector2( 380, 240 ),
        new Vector2( 255, 146 ), new Vector2( 354, 88 ), new Vector2( 497, 109 ),
        new Vector2( 605, 281 ), new Vector2( 751, 306 ), new Vector2( 766, 199 ),
        new Vector2( 816, 115 )
    };
    
    private UnitQueueGroup[] slots;
    private SpriteActor decoration;
    private SpriteActor background;
    private GameResources resources;
    
    private int page = 0;
    
    public SlotPanel( GameResources resources , int page, boolean decoration ) {
        this.resources = resources;
        this.page = page;
        rebuild( decoration );
        addChildren();
    }
    
    /**
     * Replaces the background, slots and decoration with new actors; these join the group only
     * when addChildren runs.
     */
    public void rebuild( boolean decoration ) {
        createBackground();
        createSlots();
        createDecoration( decoration );
    }
    
    public void addChildren() {
        addActor( background );
        addActor( decoration );
        
        // Every slot's parts go in before any slot's title, so the titles follow all slot bodies
        // in the child order.
        for ( UnitQueueGroup slot : slots ) {
            slot.addChildrenTo( this );
        }
        
        for ( UnitQueueGroup slot : slots ) {
            slot.addTitleTo( this );
        }
    }
    
    public void createBackground() {
        background = new SpriteActor( resources.backgroundTexture );
    }
    
    public void createSlots() {
        slots = new UnitQueueGroup[10];
        for ( int i=0; i<slots.length; i++ ) {
            // Indexes are 1-based within each page: page 0 gets 1 to 10 and page 2 gets 21 to 30.
            slots[i] = new UnitQueueGroup( resources, page * 10 + i + 1 );
            slots[i].setPosition( slotPositions[i].x-17, slotPositions[i].y-1 );
        }
    }

    public UnitQueueGroup[] getSlots() {
        return slots;
    }
    
    /** update slot to village mission data */
    public void updateSlots( Village village ) {
        for ( int i=0; i<slots.length; i++ ) {
            int slotId = slots[i].getSlotIndex();
            Mission mission = village.getMission( slotId );
            slots[i].setModel( mission );
        }
    }
    
    /** update slot to village mission data */
    public void drawSlots( Village village, b_2 color ) {
        for ( int i=0; i<slots.length; i++ ) {
            Mission mission = village.getMission( slots[i].getSlotIndex() );
            slots[i].stopAnimations();
            slots[i].updateHero( mission );
            slots[i].updateSlots( mission );
            slots[i].setIconTexture( color );
        }
    }
    
    public void refreshSlots() {
        for ( int i=0; i<slots.length; i++ ) {
            slots[i].stopAnimations();
        }
    }
    
    public void createDecoration( boolean decoration ) {
        // With decoration false the field stays null.
        if ( decoration ) {
            this.decoration = new SpriteActor( resources.decorationTexture );
            this.decoration.setPosition( 833, 122 );
            this.decoration.setRotation( 41.2F );
        }
    }

}

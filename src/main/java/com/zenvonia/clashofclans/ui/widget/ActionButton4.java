/*
 * Builds a card group from three images and an optional count label, and carries the data a caller
 * attaches to it: a building target, a tab category, troop and hero types, a spell, a count and a
 * level. The long constructor adds the listener, then runs layout to create and size the images
 * and label, then addChildren to put them in the group. The one-argument constructor only stores
 * the category and adds the listener, so the caller must run layout and then addChildren. The
 * three images are made untouchable, so touches on them go to the group's listener.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.clashofclans.assets.GameResources;

/**
 * An army or spell card of the battle screen; a touch on it is claimed by its listener.
 */
public class ActionButton4 extends ActorGroup {
    
    /** background of the button */
    protected SpriteActor background;
    /**
     * Created by setIconLayout with the same size as the group, so it covers the whole card.
     */
    protected PressableImage icon;
    /**
     * Sized from its own texture, not from the group's scale.
     */
    protected PressableImage shadow;
    /**
     * layout also stores this image as background, so setBackgroundVisible shows or hides it.
     */
    protected PressableImage highlight;
    /**
     * Stays null unless layout ran with drawLabel true or setLabel was called; setCount,
     * setLabelValue and setLabelVisible need it set.
     */
    protected LabelActor label;
    
    private BuildingData target;
    private ArmyTab category;
    private TroopType unitData;
    /**
     * Set through the second setUnitData overload and kept apart from unitData, because the two
     * TroopType classes come from different packages.
     */
    private com.zenvonia.clashofclans.troop2.TroopType hero;
    private SpellType spell;
    
    /**
     * Stored by setCount and returned by getCount; 0 until setCount runs.
     */
    private int count = 0;
    private int level = 0;
    
    public ActionButton4(
            p iconTextureCpy,
            p shadowTextureCpy,
            p highlightTextureCpy,
            boolean drawLabel,
            ArmyTab category,
            
            float posx, float posy,
            float iscalex, float iscaley,
            float ishiftx, float ishifty,
            
            float ecalex, float ecaley,
            
            float cscalex, float cscaley,
            
            float shiftLabelX,
            float shiftLabelY ) {
    
        this.category = category;
        initListener();

        // initialize location and size
        layout( iconTextureCpy, 
                shadowTextureCpy,
                highlightTextureCpy, drawLabel,
                category,
                
                posx, posy,
                iscalex, iscaley,
                ishiftx, ishifty,
                
                ecalex, ecaley,
                
                cscalex, cscaley,
                
                shiftLabelX,
                shiftLabelY );
        
        // add children
        addChildren();
    }
    
    /**
     * Creates an empty card: no images or label exist until layout is called, and none are in the
     * group until addChildren follows.
     */
    public ActionButton4( ArmyTab category ) {
        this.category = category;
        initListener();
    }

    /**
     * Each call creates new image actors and, if drawLabel is set, a new label, then resizes and
     * places the group. Actors added to the group earlier stay in it, so addChildren must run
     * after layout for the new ones to appear.
     */
    public void layout( p iconTextureCpy, 
            p shadowTextureCpy,
            p highlightTextureCpy, 
            boolean drawLabel,
            ArmyTab category,
            
            // position
            float posx,
            float posy,
            
            // icon scale x,y
            float iscalex, 
            float iscaley,
            
            float ishiftx,
            float ishifty,
            
            float ecalex, 
            float ecaley,
            
            float cscalex, 
            float cscaley,
            
            float shiftLabelX,
            float shiftLabelY
    ) {
        
        // recalculate width and height
        float w = ( iconTextureCpy.s() * iscalex );
        float h = iconTextureCpy.t() * iscaley;
        float bw = ( highlightTextureCpy.s() * ecalex );
        float bh = highlightTextureCpy.t() * ecaley;

        // The group takes the scaled icon size; with s() at 96 and iscalex at 0.75 the width is
        // 72. The highlight gets its own size bw, bh from its texture and ecalex, ecaley.
        setSize( w, h );
        // Origin at the centre, so any scale or rotation of the card pivots on its middle.
        setOrigin( 0.5F * w, 0.5F * h );
        
        setIconLayout( iconTextureCpy, w, h );
        // cscalex and cscaley are passed as the shadow's position, and ishiftx and ishifty as its
        // offset.
        setShadowLayout( shadowTextureCpy, ishiftx, ishifty, cscalex, cscaley );
        // shiftLabelX and shiftLabelY place the highlight image, not the label.
        setHighlightLayout( highlightTextureCpy, bw, bh, shiftLabelX, shiftLabelY );
        
        // label
        initLabel( drawLabel );
        
        // Must follow setHighlightLayout, since it stores the highlight just created as the
        // background.
        setBackground( highlight );
        
        // initialize position
        setPosition( posx, posy );
    }
    
    /**
     * Adds icon, shadow, highlight and label in that order; all four fields are null until layout
     * runs.
     */
    public void addChildren() {
        addActor( icon );
        addActor( shadow );
        addActor( highlight );
        addActor( label );
    }
    
    public void setIconLayout( p iconTextureCpy, 
            float w, float h ) {
        icon = new PressableImage( iconTextureCpy );
        icon.setSize( w, h );
        icon.setDrawSize( w, h );
        icon.setTouchable( Touchable.disabled );
    }
    
    /**
     * A null texture still yields a shadow actor; only its size is then left unset.
     */
    public void setShadowLayout( p shadowTextureCpy, 
            float ishiftx, float ishifty, 
            float cscalex, float cscaley ) {
        shadow = new PressableImage( shadowTextureCpy );
        shadow.setTouchable( Touchable.disabled );
        shadow.setPosition( cscalex, cscaley );
        shadow.setOffset( ishiftx, ishifty );
        if ( shadowTextureCpy != null ) {
            float w = shadowTextureCpy.s();
            float h = shadowTextureCpy.t();
            shadow.setSize( w, h );
            shadow.setDrawSize( w, h );
        }
    }
    
    public void setHighlightLayout( p highlightTextureCpy, 
            float bw, float bh,
            float shiftLabelX,
            float shiftLabelY ) {
        highlight = new PressableImage( highlightTextureCpy );
        highlight.setSize( bw, bh );
        highlight.setDrawSize( bw, bh );
        highlight.setTouchable( Touchable.disabled );
        highlight.setPosition( shiftLabelX, shiftLabelY );
    }
    
    /**
     * With drawLabel false no label is made and the field keeps its earlier value; a new label
     * shows "x10" until setCount or setLabelValue replaces it.
     */
    public void initLabel( boolean drawLabel ) {
        if ( drawLabel ) {
            this.label = ( WidgetFactory.createStyledLabel( "x10", GameResources.commonFontCache, 
                    0, -9, 
                    72, 50, 
                    28F/72F, 28F/72F ) );
            this.label.setAlignment( 1 );
            setLabel( this.label );
        }
    }
    
    public void setVisibleIcon( boolean b ) {
        icon.setVisible( b );
    }
    
    public void setIconDrawable( p iconTextureCpy ) {
        icon.setTexture( iconTextureCpy );
    }
    
    public void setShadowDrawable( p iconTextureCpy ) {
        shadow.setTexture( iconTextureCpy );
    }
    
    /**
     * Moves the shadow's drawing offset; its size is not changed.
     */
    public void setShadowSize( float w, float h ) {
        shadow.setOffset( w, h );
    }
    
    /**
     * Stores the count and shows it through TextManager.countText.
     */
    public void setCount( int count ) {
        this.count = count;
        label.setText( TextTemplate.fillCount( TextManager.countText, count ) );
    }
    
    /**
     * Shows a bare number without touching the stored count, so getCount can then differ from what
     * is shown.
     */
    public void setLabelValue( int value ) {
        label.setText( TextTemplate.formatInt( value ) );
    }
    
    public void setLabelVisible( boolean b ) {
        label.setVisible( b );
    }
    
    public void setLevel( int level ) {
        this.level = level;
    }
    
    public int getLevel() {
        return level;
    }
    
    public int getCount() {
        return count;
    }
    
    public void setTarget( BuildingData target ) {
        this.target = target;
    }
    
    public void setCategory( ArmyTab category ) {
        this.category = category;
    }
    
    public void setUnitData( TroopType unitData ) {
        this.unitData = unitData;
    }
    
    /** The hero card holds the hero type. */
    public void setUnitData( com.zenvonia.clashofclans.troop2.TroopType hero ) {
        this.hero = hero;
    }
    
    /**
     * Returns only the troop set through the first overload; the hero type is not returned here.
     */
    public TroopType getUnitData() {
        return unitData;
    }
    
    public void setSpell( SpellType spell ) {
        this.spell = spell;
    }
    
    /**
     * Acts on whatever setBackground last stored, which after layout is the highlight; before
     * layout the field is null.
     */
    public void setBackgroundVisible( boolean b ) {
        background.setVisible( b );
    }
    
    public void setBackground( SpriteActor background ) {
        this.background = background;
    }

    public void setLabel( LabelActor label ) {
        this.label = label;
    }

    /**
     * This setter and the next three do nothing when no label exists.
     */
    public void setLabelColor( b_2 c ) {
        if ( label != null ) {
            label.setColor( c );
        }
    }
    
    public void setLabelAlignment( int align ) {
        if ( label != null ) {
            label.setAlignment( align );
        }
    }
    
    public void setLabelScale( float scale ) {
        if ( label != null ) {
            label.setFontScale( scale );
        }
    }
    
    public void setLabelPosition( float x, float y ) {
        if ( label != null ) {
            label.setPosition( x, y );
        }
    }

    /**
     * Each constructor calls this once; calling it again adds a second listener.
     */
    public void initListener() {
        this.addListener( new ButtonClickListener(this) );
    }

    public BuildingData getTarget() {
        return target;
    }

    public ArmyTab getCategory() {
        return category;
    }

    public SpellType getSpell() {
        return spell;
    }
    
}

/*
 * A 70 by 70 spell button that reads the main village from the game context and shows an icon, a
 * cost label and a count label for one SpellKind. refresh calls updateIcon, updateCost and
 * updateCount in turn. ARCHER_SPELL is paired with SpellType.HealingSpell and WITCH_SPELL with
 * SpellType.LightningSpell. Each update hides or fills its part according to whether the village
 * has objects of that spell's unit type, while COMING_SOON shows wrapped text in place of a cost.
 * A small corner icon can be shown, swapped and animated through playPulse.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class SpellButton extends TroopHolder {
    
    private GameContext context;
    private GameResources assets;

    private SpellKind spellType;
    
    /**
     * Troop type from the troop2 package; it is only stored and returned.
     */
    private TroopType target;
    
    private LabelActor costLabel;
    private LabelActor countLabel;
    private SpriteActor icon;
    private SpriteActor button;
    
    public SpellButton (
            GameContext context,
            GameResources assets,
            int i,
            SpellKind spellType ) {
        this.context = context;
        this.assets = assets;
        
        this.spellType = spellType;
        
        createActors();
        addActors();
        
        // Buttons are spaced 130 apart from x 314, so index 0 sits at 314 and index 2 at 574.
        setPosition( 314 + i * 130, 30 );
        setSize( 70, 70 );
        // Centre of the 70 by 70 button, so scaling pivots on its middle.
        setOrigin( 35, 35 );
    }
    
    public void createActors() {
        button = new SpriteActor();
        button.setSize( 70, 70 );
        button.setDrawSize( 70, 70 );
        button.setTouchable( Touchable.disabled );
        
        costLabel = WidgetFactory.createStyledLabel( "",
                GameResources.commonFontCache, 1, 5, 62, 24,
                26F/72F, 26F/72F );
        costLabel.setAlignment( 16 );
        costLabel.setHeight( -4 );
        
        countLabel = WidgetFactory.createStyledLabel( "5",
                GameResources.commonFontCache, 1, 46, 60, 24,
                26F/72F, 26F/72F );
        countLabel.setAlignment( 16 );
        countLabel.setHeight( -4 );

        icon = new SpriteActor( assets.spellIcon );
        icon.setSize( 24, 24 );
        // Origin at the icon's centre, so the action added by playPulse scales it around its
        // middle.
        icon.setOrigin( 24.0F/2, 24.0F/2 );
        icon.setDrawSize( 24, 24 );
        icon.setSize( 24, 24 );
        icon.setPosition( -3, 46 );
        icon.setTouchable( Touchable.disabled );
    }
    
    /**
     * The children are made untouchable so none of them takes a touch away from this group.
     */
    public void addActors() {
        button.setTouchable( Touchable.disabled );
        costLabel.setTouchable( Touchable.disabled );
        countLabel.setTouchable( Touchable.disabled );
        
        addActor( button );
        addActor( icon );
        addActor( costLabel );
        addActor( countLabel );
    }
    
    public void refresh() {
        updateIcon();
        updateCost();
        updateCount();
    }
    
    public void updateIcon() {
        Village village = context.getGameState().getMainScene();
        boolean spellRequired = false;
        // Only the two paired kinds can set the flag; COMING_SOON always takes getSpellIcon.
        if ( spellType == SpellKind.ARCHER_SPELL ) {
            spellRequired = lacksSpell( village, SpellType.HealingSpell );
        }
        else if ( spellType == SpellKind.WITCH_SPELL ) {
            spellRequired = lacksSpell( village, SpellType.LightningSpell );
        }
        
        p spellIcon = null;
        // The flag is true when the village lacks the paired spell, and that case uses
        // getSpellIconReady.
        if ( spellRequired ) {
            spellIcon = assets.getSpellIconReady( spellType );
        }
        else {
            spellIcon = assets.getSpellIcon( spellType );
        }
        
        // A kind with no icon from the resources falls back to placeholderIcon.
        if ( spellIcon == null ) {
            spellIcon = assets.placeholderIcon;
        }
        
        button.setTexture( spellIcon );
    }
    
    public void updateCost() {
        // Alignment, bounds and scale are reset on every call because the COMING_SOON branch
        // changes them; without this reset, a button switched away from COMING_SOON would keep the
        // larger text box.
        costLabel.setAlignment( 16 );
        costLabel.setBounds( 1, 5, 60, 24 );
        costLabel.setFontScale( 26F/72F, 26F/72F );
        
        Village village = context.getGameState().getMainScene();
        if ( spellType == SpellKind.ARCHER_SPELL ) {
            if ( lacksSpell( village, SpellType.HealingSpell ) ) {
                costLabel.setVisible( false );
            }
            else {
                // The required-spell text gets the village's object count for the spell's unit
                // type, which is at least 1 here because lacksSpell was false.
                ap text = TextTemplate.fillCount( 
                        TextManager.spellRequiredText,
                        getSpellCount( village, SpellType.HealingSpell ) );
                costLabel.setText( text );
                costLabel.setVisible( true );
            }
        }
        else if ( spellType == SpellKind.WITCH_SPELL ) {
            if ( lacksSpell( village, SpellType.LightningSpell ) ) {
                costLabel.setVisible( false );
            }
            else {
                ap text = TextTemplate.fillCount( 
                        TextManager.spellRequiredText,
                        getSpellCount( village, SpellType.LightningSpell ) );
                costLabel.setText( text );
                costLabel.setVisible( true );
            }
        }
        else if ( spellType == SpellKind.COMING_SOON ) {
            // wrapText reads the label width, so setBounds must set the 70 width before the text
            // is wrapped.
            costLabel.setAlignment( 1 );
            costLabel.setBounds( 1, 10, 70, 50 );
            costLabel.setFontScale( 26F/72F, 26F/72F );
            ap text = TextLayout.wrapText( 
                    TextManager.comingSoonText, costLabel.getWidth(), costLabel );
            costLabel.setText( text );
        }
    }
    
    public void updateCount() {
        Village village = context.getGameState().getMainScene();
        if ( spellType == SpellKind.ARCHER_SPELL ) {
            if ( lacksSpell( village, SpellType.HealingSpell ) ) {
                countLabel.setVisible( false );
            }
            else {
                // The count shown comes from getAvailableSpells, a different query from the
                // countObjects one used for the cost.
                int spellCount = village.getAvailableSpells( SpellType.HealingSpell );
                countLabel.setText( TextTemplate.formatInt( spellCount ) );
                countLabel.setVisible( true );
            }
        }
        else if ( spellType == SpellKind.WITCH_SPELL ) {
            if ( lacksSpell( village, SpellType.LightningSpell ) ) {
                countLabel.setVisible( false );
            }
            else {
                int spellCount = village.getAvailableSpells( SpellType.LightningSpell );
                countLabel.setText( TextTemplate.formatInt( spellCount ) );
                countLabel.setVisible( true );
            }
        }
        else if ( spellType == SpellKind.COMING_SOON ) {
            countLabel.setVisible( false );
        }
    }

    /**
     * Counts village objects of the spell's unit type with a floor of 1: a count of 0 or a null
     * spell gives 1, and a count of 3 gives 3.
     */
    private int getSpellCount( Village village, SpellType spell ) {
        int count = 0;
        if ( spell != null ) {
            count = village.countObjects( spell.getUnitType() );
        }
        if ( count <= 0 ) {
            count = 1;
        }
        return count;
    }
    
    /**
     * True for a null spell or when the village has no object of the spell's unit type; this
     * single test decides whether the icon, cost and count show the lacking state.
     */
    public boolean lacksSpell( Village village, SpellType spell ) {
        return spell == null || village.countObjects( spell.getUnitType() ) <= 0;
    }

    public void setIconVisible( boolean b ) {
        icon.setVisible( b );
    }

    public void setIconDrawable( p d1 ) {
        icon.setTexture( d1 );
    }

    /**
     * Clears running icon actions and resets the scale to 1 before adding the new action, so
     * repeated calls restart from full size instead of stacking actions.
     */
    public void playPulse() {
        clearIconActions();
        setIconScale( 1 );
        icon.addAction( a_2.b( a_2.a( a_2.c( 1.2F, 1.2F, 0.8F ), a_2.c( 1, 1, 0.8F ) ) ) );
    }
    
    public void setIconScale( float scale ) {
        icon.setScale( scale );
    }

    public void clearIconActions() {
        icon.clearActions();
    }

    public void setSpellType( SpellKind type ) {
        this.spellType = type;
    }
    
    public SpellKind getSpellType() {
        return spellType;
    }
    
    public void setTargetTroop( TroopType target ) {
        this.target = target;
    }
    
    public TroopType getTargetTroop() {
        return target;
    }
    
}

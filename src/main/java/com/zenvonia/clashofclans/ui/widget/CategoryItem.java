/*
 * Actor group tagged with one MainMenuItem; its setSize and setOrigin overrides only forward to
 * the parent class, so they behave as the inherited ones.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.newbie.ui.ActorGroup;

public class CategoryItem extends ActorGroup {

    private MainMenuItem category;
    
    public void setCategory( MainMenuItem category ) {
        this.category = category;
    }
    
    public MainMenuItem getCategory() {
        return category;
    }
    
    @Override
    public void setSize( float w, float h ) {
        super.setSize( w, h );
    }
    
    @Override
    public void setOrigin( float originX, float originY ) {
        super.setOrigin( originX, originY );
    }
    
}

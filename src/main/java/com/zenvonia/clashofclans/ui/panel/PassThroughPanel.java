/*
 * Adds nothing beyond a constructor that passes gameContext and resources to AbstractPanel, so all
 * behaviour is inherited and only its type sets it apart.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;

/**
 * A panel that lets touches through: the action controller does not keep a touch that lands on
 * it, so the touch reaches what lies beneath the stage.
 */
public class PassThroughPanel extends AbstractPanel {

    public PassThroughPanel(GameContext gameContext, GameResources resources) {
        super(gameContext, resources);
    }
}

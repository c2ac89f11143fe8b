/*
 * Builds a fixed 370 by 260 panel that asks whether to return home. The constructor creates a
 * background, a title, a question label, a close button and a return-home button, adds them, then
 * sizes and centres the panel. Both buttons are TroopHolder instances that receive this panel
 * through setTroop and carry an ActionType, DIALOG_CLOSE or RETURN_HOME_DIRECTION; that action
 * type is the only link from a tap to behaviour here. The panel does no work per frame and adds
 * nothing to reset.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.newbie.ui.LabelActor;

public class ReturnHomeDialog extends AbstractPanel
{
	protected TouchSprite background;

    protected TroopHolder closeButton;
    protected LabelActor returnHomeLabel;
    protected LabelActor confirmLabel;
    protected TroopHolder returnHomeButton;

	public ReturnHomeDialog(final GameContext ctx, final GameResources res) 
	{
		super(ctx, res);
		
        // setupWidgets must come before addWidgets, because adding reads the fields it fills; in
        // the reverse order, null actors would be added.
        this.setupWidgets();
        
        this.addWidgets();
		
		this.setupLayout();
		
		this.centerOnScreen(370f, 260f);
	}

    public void setupWidgets()
    {
        this.createBackground();

        this.createCloseButton();
        this.createReturnLabel();
        this.createConfirmLabel();
        this.createHomeButton();
    }

    public void addWidgets()
    {
        this.addActor(this.background);

        this.addActor(this.closeButton);
        this.addActor(this.returnHomeLabel);
        this.addActor(this.confirmLabel);
        this.addActor(this.returnHomeButton);
    }

	public void createBackground()
	{
		this.background = new TouchSprite(this.resources.dialogBackground,LAYOUT_WIDTHS_A[0],LAYOUT_WIDTHS_A[1],LAYOUT_WIDTHS_A[2],LAYOUT_WIDTHS_A[3]);
		// The background is given the panel's own 370 by 260 size.
		this.background.c(370f, 260f);
	}

    public void createCloseButton()
    {
        this.closeButton = new TroopHolder();
        this.closeButton.setTroop(this);
        this.closeButton.setActionType(ActionType.DIALOG_CLOSE);
        this.closeButton.a(289f, 177f);

        // Without a close icon, the button keeps its position and action but gets no size or image
        // here.
        if (this.resources.closeButtonIcon != null)
        {
            com.zenvonia.newbie.ui.SpriteActor a = new com.zenvonia.newbie.ui.SpriteActor(this.resources.closeButtonIcon);

            float w = this.resources.closeButtonIcon.s(), h = this.resources.closeButtonIcon.t();

            // The icon gets a 15-unit margin on every side. For a 40 by 40 icon, the button is 70
            // by 70 and the pair passed to e is 35, 35, the icon's centre within that box.
            this.closeButton.e(15f + w*0.5f, 15f + h*0.5f);

            this.closeButton.c(w+30f, h+30f);

            this.closeButton.b(a);

            a.a(15f, 15f);

            a.a(n.disabled);
        }
    }
	
	public void createReturnLabel()
	{
		// The title and question are literal English strings, while the button text comes from
		// TextManager.
		this.returnHomeLabel = WidgetFactory.createStyledLabel("Return home", GameResources.commonFontCache, 0f, 200f, 370f, 50f, 0.5f, 0.5f);
        this.returnHomeLabel.b(1);
        this.returnHomeLabel.a(GameResources.titleColor);
        
        this.returnHomeLabel.a(n.disabled);
	}
	
	public void createConfirmLabel()
	{
        this.confirmLabel = WidgetFactory.createStyledLabel("Do you really want to return home?", GameResources.normalFontCache, 25f, 142f, 320f, 50f, 2f / 3f, 2f / 3f);
        this.confirmLabel.b(3);
        this.confirmLabel.a(GameResources.messageColor);
        this.confirmLabel.r(-4f);
        
        this.confirmLabel.a(n.disabled);
	}

    public void createHomeButton()
    {
        p img = this.resources.upgrade;

        this.returnHomeButton = new TroopHolder();

        com.zenvonia.newbie.ui.SpriteActor a = new com.zenvonia.newbie.ui.SpriteActor(img);
        
        a.a(0f, 10f);

        com.zenvonia.newbie.ui.LabelActor lbl = WidgetFactory.createStyledLabelFromAsset(TextManager.returnHomeButtonText, GameResources.commonFontCache, 0, 4f, 114f, 54f, 0.444444444f, 0.444444444f);
        lbl.a(16,1);
        
        a.a(n.disabled);
        lbl.a(n.disabled);
        
        // Without the image, the button gets no size or position from this block, but the sprite
        // and label are still attached.
        if (img != null)
        {
	        float w = img.s(), h = img.t();
	
	        // The width gets 12 units of padding on each side: a 100-wide image gives a 124-wide
	        // button, with 62 as the x value passed to e.
	        this.returnHomeButton.c(24f + w, h + 30f);
	
	        this.returnHomeButton.e(12f + w*0.5f, 15f + h*0.5f);
	
	        this.returnHomeButton.a(108f, 11f);
        }

        a.a(12f, 30f);

        lbl.a(12f, 30f);

        this.returnHomeButton.b(a);
        this.returnHomeButton.b(lbl);
        
        this.returnHomeButton.setTroop(this);

        this.returnHomeButton.setActionType(ActionType.RETURN_HOME_DIRECTION);
    }

	public void setupLayout()
	{
		this.e(185f, 130f);
		
		this.c(370f, 260f);
	}
	
	@Override
	public void onAct(float d)
	{
		
	}
	
	@Override
	public void reset()
	{
		// No state of its own beyond what the parent resets.
		super.reset();
	}
}

/*
 * Shows a number as a styled label. The label is created once with the shared font cache, and
 * setupLabel reconfigures it with the formatted value, alignment, font scale, wrap width and a
 * colour chosen by ResourceType. setDrawPosition records the point and moves the label straight to
 * it.
 */
package com.zenvonia.clashofclans.actor;

import com.badlogic.gdx.graphics.Color;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.newbie.ui.LabelActor;

public class ResourceIconActor extends BaseActor implements Updatable
{
   /**
    * One static colour per ResourceType, chosen in setupLabel.
    */
   private static final Color goldColor = new Color(1.0f, 0.92f, 0.39f, 1.0f);
   private static final Color elixirColor = new Color(0.31f, 0.9f, 0.96f, 1.0f);
   private static final Color gemColor = new Color(0.05f, 0.76f, 1.0f, 1.0f);
   private static final Color expColor = new Color(0.2f, 0.42f, 1.0f, 1.0f);
   private LabelActor label;

   public ResourceIconActor()
   {
      super();
      this.createLabel();
      this.addLabel();
   }

   public void createLabel()
   {
      // The label starts with empty text, and setupLabel fills it in before use.
      this.label = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0.0f, 47.0f, 141.91501f,
            50.0f, 0.8888889f, 1.0f);
   }

   public void addLabel()
   {
      this.addActor(this.label);
   }

   public void setupLabel(int value, float scale, float wrapWidth,
         ActorLayer layer, ActorRole role, ResourceType type)
   {
      this.layer = layer;
      this.role = role;
      this.label.setText(TextTemplate.formatInt(value));
      this.label.setAlignment(1);
      this.label.setFontScale(scale);
      this.label.setWrapWidth(wrapWidth);
      // Any other type, including null, keeps the colour from the previous setup, because there is
      // no final else.
      if (type == ResourceType.Gold)
         this.label.setTextColor(ResourceIconActor.goldColor);
      else if (type == ResourceType.Elixir)
         this.label.setTextColor(ResourceIconActor.elixirColor);
      else if (type == ResourceType.Gem)
         this.label.setTextColor(ResourceIconActor.gemColor);
      else
         if (type == ResourceType.Exp)
            this.label.setTextColor(ResourceIconActor.expColor);
   }

   @Override
   public void update(float alpha)
   {
      super.update(alpha);
   }

   @Override
   public void setDrawPosition(float gridPX, float gridPY)
   {
      this.drawX = gridPX;
      this.drawY = gridPY;
      // Unlike the image actors, no half-size offset is subtracted, so the label is placed at the
      // point itself.
      this.label.setPosition(gridPX, gridPY);
   }

   @Override
   public void update()
   {
      super.update();
   }
}

/*
 * Press listener for a BuildingPanel. A press builds primaryElement from 0.95, 0.95 and 0.05, and
 * a release builds secondaryElement from 1.0, 1.0 and 0.05. Each first hands both stored actions
 * to the panel's b, then hands the new one to a.
 */
package com.zenvonia.clashofclans.ui.widget;

class ScalePressListener extends com.badlogic.gdx.f.a.c.e {
   final BuildingPanel owner;

   ScalePressListener(BuildingPanel owner) {
      this.owner = owner;
   }

   @Override
   public boolean a(com.badlogic.gdx.f.a.h event, float x, float y, int pointer, int mouseButton) {
      this.owner.b(this.owner.primaryElement);
      this.owner.b(this.owner.secondaryElement);
      this.owner.primaryElement = com.badlogic.gdx.f.a.a.a_2.c(0.95F, 0.95F, 0.05F);
      this.owner.primaryElement.a();
      this.owner.a(this.owner.primaryElement);
      // The superclass's answer is returned so its own press handling still runs.
      return super.a(event, x, y, pointer, mouseButton);
   }

   @Override
   public void b(com.badlogic.gdx.f.a.h event, float x, float y, int pointer, int mouseButton) {
      this.owner.b(this.owner.primaryElement);
      this.owner.b(this.owner.secondaryElement);
      this.owner.secondaryElement = com.badlogic.gdx.f.a.a.a_2.c(1.0F, 1.0F, 0.05F);
      this.owner.secondaryElement.a();
      this.owner.a(this.owner.secondaryElement);
      super.b(event, x, y, pointer, mouseButton);
   }
}

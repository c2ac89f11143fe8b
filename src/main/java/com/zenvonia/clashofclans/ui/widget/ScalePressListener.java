package com.zenvonia.clashofclans.ui.widget;

/**
 * Press feedback. Touch-down shrinks the owner to 95% and touch-up grows it back to full size,
 * each over 0.05 s.
 */
class ScalePressListener extends com.badlogic.gdx.f.a.c.e {
   final BuildingPanel owner;

   ScalePressListener(BuildingPanel owner) {
      this.owner = owner;
   }

   @Override
   public boolean a(com.badlogic.gdx.f.a.h event, float x, float y, int pointer, int mouseButton) {
      // Both running scale actions are removed before a new one starts, so an old tween cannot
      // fight the new one.
      this.owner.b(this.owner.shrinkAction);
      this.owner.b(this.owner.growAction);
      this.owner.shrinkAction = com.badlogic.gdx.f.a.a.a_2.c(0.95F, 0.95F, 0.05F);
      this.owner.shrinkAction.a();
      this.owner.a(this.owner.shrinkAction);
      return super.a(event, x, y, pointer, mouseButton);
   }

   @Override
   public void b(com.badlogic.gdx.f.a.h event, float x, float y, int pointer, int mouseButton) {
      this.owner.b(this.owner.shrinkAction);
      this.owner.b(this.owner.growAction);
      this.owner.growAction = com.badlogic.gdx.f.a.a.a_2.c(1.0F, 1.0F, 0.05F);
      this.owner.growAction.a();
      this.owner.a(this.owner.growAction);
      super.b(event, x, y, pointer, mouseButton);
   }
}

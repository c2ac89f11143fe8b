/*
 * Image button that carries an index and an enabled flag; bindListeners attaches a
 * ButtonTapListener, which calls playPressEffect on press and playReleaseEffect on release. Each
 * effect hands both stored actions to b, then builds a fresh one (0.9 on press, 1.0 on release,
 * both with 0.05) and passes it to a. The flag is only stored, not read, here.
 */
package com.zenvonia.clashofclans.ui.widget;

public class SelectableButton extends PressableImage {
   private boolean enabled = true;
   private int index;
   com.badlogic.gdx.f.a.a.n shrinkAction;
   com.badlogic.gdx.f.a.a.n growAction;

   public SelectableButton(com.badlogic.gdx.graphics.g2d.p texture, int index) {
      super(texture);
      this.index = index;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public int getIndex() {
      return this.index;
   }

   @Override
   public void bindListeners() {
      this.a(new ButtonTapListener(this));
   }

   @Override
   public void playPressEffect() {
      this.b(this.shrinkAction);
      this.b(this.growAction);
      this.shrinkAction = com.badlogic.gdx.f.a.a.a_2.c(0.9F, 0.9F, 0.05F);
      this.shrinkAction.a();
      this.a(this.shrinkAction);
   }

   @Override
   public void playReleaseEffect() {
      this.b(this.shrinkAction);
      this.b(this.growAction);
      this.growAction = com.badlogic.gdx.f.a.a.a_2.c(1.0F, 1.0F, 0.05F);
      this.growAction.a();
      this.a(this.growAction);
   }
}

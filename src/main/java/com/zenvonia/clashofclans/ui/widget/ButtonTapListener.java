/*
 * Listener that calls playPressEffect on its SelectableButton on press, after passing false to the
 * event's a and returning true, and calls playReleaseEffect on release.
 */
package com.zenvonia.clashofclans.ui.widget;

class ButtonTapListener extends com.badlogic.gdx.f.a.j {
   final SelectableButton button;

   ButtonTapListener(SelectableButton button) {
      this.button = button;
   }

   @Override
   public boolean a(com.badlogic.gdx.f.a.h event, float x, float y, int pointer, int mouseButton) {
      event.a(false);
      this.button.playPressEffect();
      return true;
   }

   @Override
   public void b(com.badlogic.gdx.f.a.h event, float x, float y, int pointer, int mouseButton) {
      this.button.playReleaseEffect();
   }
}

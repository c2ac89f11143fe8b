/*
 * Runnable whose run calls refreshPanels on the BuildingPanel it was given.
 */
package com.zenvonia.clashofclans.ui.widget;

class DeferredRefresher implements Runnable {
   final BuildingPanel owner;

   DeferredRefresher(BuildingPanel owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.refreshPanels();
   }
}

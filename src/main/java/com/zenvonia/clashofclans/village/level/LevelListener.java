package com.zenvonia.clashofclans.village.level;

/**
 * Implementations receive the tracker itself and can read the new level from it.
 */
public interface LevelListener {

   /**
    * Event raised when the level of the host container changes, always after the change.
    * 
    * @param tracker
    *           The level tracker that has been changed.
    */
   void onLevelChanged(LevelTracker tracker);

}

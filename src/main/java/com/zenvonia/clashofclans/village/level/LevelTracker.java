/*
 * Holds an integer level for one host; setLevel stores it, has the host persist, then calls each
 * registered listener in order. advance goes through setLevel, so it persists and notifies too,
 * and isMaxed compares against the host type's maximum level.
 */
package com.zenvonia.clashofclans.village.level;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.List;

public class LevelTracker implements Resettable {

   private final LevelHost m_host;
   private int m_level;
   private final List<LevelListener> m_listeners = Lists.newArrayList();

   public LevelTracker(LevelHost host, int level) {
      m_host = host;
      m_level = level;
   }

   public LevelTracker(LevelHost host) {
      this(host, 0);
   }

   public LevelHost getHost() {
      return m_host;
   }

   public int getLevel() {
      return m_level;
   }

   public void setLevel(int value) {
      m_level = value;
      m_host.persist();
      // Listeners run after persist, so they see a level already handed to the host for saving.
      notifyListeners();
   }

   public int nextLevel() {
      return m_level + 1;
   }

   public void advance() {
      setLevel(nextLevel());
   }

   public boolean isAtStart() {
      return m_level == 0;
   }

   public boolean isUnstarted() {
      return m_level == 0;
   }

   public boolean isMaxed() {
      return m_level >= m_host.getType().getMaxLevel();
   }

   public void addListener(LevelListener listener) {
      m_listeners.add(listener);
   }

   public void removeListener(LevelListener listener) {
      m_listeners.remove(listener);
   }

   private void notifyListeners() {
      int len = m_listeners.size();
      // The size is read once, so a listener added from a callback is not called in this pass.
      for (int i = 0; i < len; ++i) {
         LevelListener listener = m_listeners.get(i);
         listener.onLevelChanged(this);
      }
   }

   @Override
   public void reset() {
      m_level = 0;
      m_listeners.clear();
   }
}

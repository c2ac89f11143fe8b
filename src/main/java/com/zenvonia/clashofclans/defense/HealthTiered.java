/*
 * Turns a storage's fill into one of four levels and applies level changes only when asked.
 * updateLevel divides the slot's amount by its capacity into healthRatio and stores the matching
 * targetLevel. refreshLevel later copies targetLevel into currentLevel unless the status is
 * broken. A separate timer restarts at 0.1 on every update and counts down through tick.
 */
package com.zenvonia.clashofclans.defense;

import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.ResourceStorage;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.troop.Updatable;

/**
 * maps the fill ratio of a storage to one of four levels:
 * below 25% first, below 50% second, below 75% third, else fourth
 */
public class HealthTiered extends VillageObject implements Updatable {
  
  protected ResourceStorage levelSource;
  
  protected float timer = 0.0f;
  
  protected float healthRatio;
  protected HealthLevel currentLevel;
  protected HealthLevel targetLevel;
  
  public HealthTiered() {
    healthRatio = 0.0f;
    currentLevel = HealthLevel.FIRST_LEVEL;
    targetLevel = HealthLevel.FIRST_LEVEL;
  }
  
  public void resetTimer() {
    timer = 0.1f;
  }

  @Override
  public void onResetHook() {
    
  }

  @Override
  public void update() {
    super.update();
    resetTimer();
  }

  @Override
  public TileHolder getVillageObject() {
    return null;
  }
  
  @Override
  public BuildingType getType() {
    return null;
  }
  
  public void updateLevel() {
    if (levelSource != null) {
      com.zenvonia.clashofclans.storage.StorageSlot slot = levelSource.getSlot();
      // The amount is cast to float first, so the division is done in floating point even for
      // whole numbers. A zero capacity therefore gives infinity or NaN instead of an exception,
      // and levelFor maps both to the fourth level.
      healthRatio = (float) slot.getAmount() / slot.getCapacity();
      targetLevel = levelFor(healthRatio);
    }
  }
  
  /**
   * Each band includes its lower bound, so 0.25 gives SECOND_LEVEL and 0.75 gives FOUTH_LEVEL. A
   * negative ratio fails every test and also falls through to FOUTH_LEVEL.
   */
  public HealthLevel levelFor(float ratio) {
    if (ratio >= 0.0f && ratio < 0.25f) {
      return HealthLevel.FIRST_LEVEL;
    } else if (ratio >= 0.25f && ratio < 0.50f) {
      return HealthLevel.SECOND_LEVEL;
    } else if (ratio >= 0.50f && ratio < 0.75f) {
      return HealthLevel.THIRD_LEVEL;
    } else {
      return HealthLevel.FOUTH_LEVEL;
    }
  }

  public void tick(float delta) {
    timer -= delta;
    if (timer <= 0.0f) {
      // Clamping to -1 stops the timer from running further negative on later ticks.
      timer = -1.0f;
    }
  }
  
  public void refreshLevel() {
    // refresh current level if there was an update
    if (targetLevel != currentLevel && status != BuildingStatus.BROKEN_STATUS) {
      // The hook runs before the assignment, so an override still sees the old level in
      // currentLevel and the new one in targetLevel.
      onLevelChanged();
      currentLevel = targetLevel;
    }
  }

  public void onLevelChanged() { }

  public void resetDamage() {
    
  }
}

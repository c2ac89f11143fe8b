/*
 * Contract for game objects: id, type, owning village, positions in several units, a free data
 * slot, and listeners told when the object enters or leaves a village. It is resettable so an
 * object can be reused.
 */
package com.zenvonia.clashofclans.entity;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.util.Resettable;

public interface Entity extends Resettable {

    int getId();

    void setId(int id);

    BuildingType getType();

    Village getVillage();

    void setTile(Village tile);

    int getX();

    int getY();

    int getTileX();

    int getTileY();

    float getGridX();

    float getGridY();

    Object getData();

    void setData(Object data);

    void addListener(EntityListener listener);

    void removeListener(EntityListener listener);

    void onTileEnter(Village tile);

    void onTileExit(Village tile);
}

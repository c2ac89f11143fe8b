/*
 * An entity that also exposes a resource storage and a targeting layer.
 */
package com.zenvonia.clashofclans.entity;

import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.game.targeting.Layer;

public interface Drawable extends Entity {

    ResourceStorage getStorage();

    Layer getLayer();

}

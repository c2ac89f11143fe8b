/*
 * Exposes a data row's name and level; SpellRow implements it.
 */
package com.zenvonia.clashofclans.data.loader;

public interface Leveled {

    String getName();

    int getLevel();
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenvonia.clashofclans.battle;

class EnumSwitchMaps {
}

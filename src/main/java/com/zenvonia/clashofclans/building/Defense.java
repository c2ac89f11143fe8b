/*
 * Marker with no members beyond Structure, implemented here by ArmyCamp and Barracks.
 */
package com.zenvonia.clashofclans.building;

public interface Defense extends Structure {
}

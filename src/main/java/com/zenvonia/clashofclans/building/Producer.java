package com.zenvonia.clashofclans.building;

/**
 * This interface classifies a typical upgradable producer building
 */
public interface Producer extends Structure
{
}

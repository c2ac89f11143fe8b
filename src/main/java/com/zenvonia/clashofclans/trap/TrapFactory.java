/*
 * Builds Trap instances from a TrapType, or from a BuildingType after rejecting non-trap types
 * with IllegalArgumentException.
 */
package com.zenvonia.clashofclans.trap;

import com.zenvonia.clashofclans.entity.BuildingType;

public class TrapFactory {

    public static Trap createFromUnitType(BuildingType type) {
        if (!type.isTrap()) {
            throw new IllegalArgumentException("Invaid type: " + type);
        }
        return create(TrapType.fromUnitType(type));
    }

    public static Trap create(TrapType trapType) {
        return new Trap(trapType);
    }
}

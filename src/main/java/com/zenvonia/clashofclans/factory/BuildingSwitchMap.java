/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.zenvonia.clashofclans.factory;

/**
 * Package-private, so only classes in this package can reference it.
 */
class BuildingSwitchMap {

}

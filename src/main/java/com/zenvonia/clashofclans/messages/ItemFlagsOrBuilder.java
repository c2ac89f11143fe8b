/*
 * Empty interface over v, implemented by ItemFlags; it adds no methods.
 */
package com.zenvonia.clashofclans.messages;

public interface ItemFlagsOrBuilder
        extends com.google.b.v {
}

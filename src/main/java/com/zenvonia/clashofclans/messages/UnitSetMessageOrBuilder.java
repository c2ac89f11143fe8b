/*
 * Declares no members; UnitSetMessage implements it through com.google.b.v.
 */
package com.zenvonia.clashofclans.messages;

public interface UnitSetMessageOrBuilder
        extends com.google.b.v {

}

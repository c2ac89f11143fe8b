package com.zenvonia.clashofclans.messages;

/**
 * Read-only view of ResourceEntryList.
 */
public interface ResourceEntryListOrBuilder extends com.google.b.v
{
}

/*
 * Interface for AccountInfo that declares no members of its own.
 */
package com.zenvonia.clashofclans.messages;

public interface AccountInfoOrBuilder extends com.google.b.v
{
}

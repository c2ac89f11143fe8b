/*
 * Interface for AccountInfoList that declares no members of its own.
 */
package com.zenvonia.clashofclans.messages;

public interface AccountInfoListOrBuilder extends com.google.b.v
{
}

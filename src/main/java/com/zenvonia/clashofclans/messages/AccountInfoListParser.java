/*
 * Parser behind AccountInfoList.PARSER. Both entry points build an AccountInfoList through its
 * parsing constructor.
 */
package com.zenvonia.clashofclans.messages;

final class AccountInfoListParser extends com.google.b.c
{

    public AccountInfoList parsePartialFrom(com.google.b.h h, com.google.b.k k)
    {
        return new AccountInfoList(h, k);
    }

    @Override
    public Object b(com.google.b.h h, com.google.b.k k)
    {
        return parsePartialFrom(h, k);
    }

    AccountInfoListParser()
    {
    }
}

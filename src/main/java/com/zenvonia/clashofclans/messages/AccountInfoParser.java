/*
 * Parser behind AccountInfo.PARSER. Both entry points construct an AccountInfo by parsing from h
 * with k.
 */
package com.zenvonia.clashofclans.messages;

final class AccountInfoParser extends com.google.b.c
{

    public AccountInfo parsePartialFrom(com.google.b.h h, com.google.b.k k)
    {
        return new AccountInfo(h, k);
    }

    @Override
    public Object b(com.google.b.h h, com.google.b.k k)
    {
        return parsePartialFrom(h, k);
    }

    AccountInfoParser()
    {
    }
}

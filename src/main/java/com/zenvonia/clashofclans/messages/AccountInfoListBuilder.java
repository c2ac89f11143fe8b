/*
 * Accumulates AccountInfo items in call order, duplicates included, and gives AccountInfoList a
 * snapshot of them in buildPartial.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of AccountInfoList.
 */
public final class AccountInfoListBuilder extends m<AccountInfoList> {
    private List<AccountInfo> items = new ArrayList<AccountInfo>();

    private AccountInfoListBuilder() {
    }

    static AccountInfoListBuilder create() {
        return new AccountInfoListBuilder();
    }

    public AccountInfoListBuilder addItem(AccountInfo value) { items.add(value); return this; }

    @Override
    public AccountInfoList buildPartial() {
        AccountInfoList result = new AccountInfoList(this);
        // The list is copied before it is wrapped, so later addItem calls never show up in a list
        // already built, and the built list rejects changes.
        result.items = Collections.unmodifiableList(new ArrayList<AccountInfo>(items));
        return result;
    }
}

/*
 * Holds a list of AccountInfo records that are read from and written back as repeated entries
 * under field 1. The parsing constructor collects items into a list that becomes unmodifiable once
 * reading ends. h() is true only when every item passes its own h(), and i() caches the summed
 * size of all entries.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AccountInfoList extends com.google.b.l
        implements AccountInfoListOrBuilder
{

    private AccountInfoList(boolean flag)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    /**
     * Reads entries until 0, or until a(h, k, i) rejects an unmatched value. The local j records
     * whether a mutable list has been created yet.
     */
    AccountInfoList(com.google.b.h h, com.google.b.k k)
    {
        try
        {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            initFields();
            boolean flag = false;
            int j = 0;
            try
            {
                do
                {
                    if(flag)
                        break;
                    try
                    {
                        int i = h.a();
                        switch(i)
                        {
                        default:
                            if(!a(h, k, i))
                                flag = true;
                            break;

                        case 0:
                            flag = true;
                            break;

                        // 10 is field 1 with low code 2. The first entry replaces the empty list
                        // with a new ArrayList, and each later entry appends, so three entries
                        // give three items in input order.
                        case 10:
                            if((j & 1) != 1)
                            {
                                items = new ArrayList<>();
                                j |= 1;
                            }
                            items.add(h.a(AccountInfo.PARSER, k));
                            break;
                        }
                    }
                    catch(com.google.b.n n)
                    {
                        throw n.a(this);
                    }
                    catch(IOException ioexception)
                    {
                        throw (new com.google.b.n(ioexception.getMessage())).a(this);
                    }
                } while(true);
            }
            finally
            {
                // The wrap happens in finally, so items is read-only even after a failure. When no
                // entry was read, items remains the empty list from initFields.
                if((j & 1) == 1)
                    items = Collections.unmodifiableList(items);
                Y();
            }
        }
        catch(Throwable throwable)
        {
            // Rethrows any failure without a throws clause on the constructor.
            throw sneakyThrow(throwable);
        }
    }

    public AccountInfo getItem(int i)
    {
        return items.get(i);
    }

    public List<AccountInfo> getItemList()
    {
        return items;
    }

    /**
     * Writes every item under field 1 in list order. i() runs first so the size cache is set.
     */
    @Override
    public void a(com.google.b.i output) throws IOException
    {
        i();
        for(int i = 0; i < items.size(); i++)
            output.a(1, items.get(i));
    }

    public int getItemCount()
    {
        return items.size();
    }

    private void initFields()
    {
        items = Collections.emptyList();
    }

    /**
     * Checks items in order and stops at the first one that fails. An empty list counts as
     * complete. The result is cached with the same -1/0/1 codes as in AccountInfo.
     */
    @Override
    public final boolean h()
    {
        byte byte0 = memoizedIsInitialized;
        if(byte0 == -1)
        {
            for(int i = 0; i < getItemCount(); i++)
                if(!getItem(i).h())
                {
                    memoizedIsInitialized = 0;
                    return false;
                }

            memoizedIsInitialized = 1;
            return true;
        }
        else
        {
            return byte0 == 1;
        }
    }

    /**
     * Sums one term per item on the first call and caches it. An empty list gives 0.
     */
    @Override
    public int i()
    {
        int i = memoizedSerializedSize;
        if(i != -1)
        {
            return i;
        } else
        {
            int j = 0;
            for(int k = 0; k < items.size(); k++)
                j += com.google.b.i.b(1, items.get(k));

            memoizedSerializedSize = j;
            return j;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }


    private int memoizedSerializedSize;
    /**
     * After parsing, an unmodifiable list or the empty list from initFields.
     */
    List<AccountInfo> items;
    private byte memoizedIsInitialized;
    public static com.google.b.w<AccountInfoList> PARSER = new AccountInfoListParser();
    private static final AccountInfoList defaultInstance = new AccountInfoList(true);

    static
    {
        defaultInstance.initFields();
    }

    /**
     * Sets only the two caches itself; items depends on super(builder).
     */
    AccountInfoList(com.google.b.m<?> builder) {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static AccountInfoListBuilder newBuilder() {
        return AccountInfoListBuilder.create();
    }
}

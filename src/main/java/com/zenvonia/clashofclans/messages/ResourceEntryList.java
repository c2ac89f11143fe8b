/*
 * Holds a list of GridCellState entries read from and written as repeated field 1, with builder
 * entry points that return GridSnapshotBuilder. The parsing constructor gathers entries into a
 * list made unmodifiable when reading stops. h() checks every entry, and i() caches the summed
 * size. getDefaultInstance exposes a shared instance whose list is empty.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResourceEntryList extends com.google.b.l
        implements ResourceEntryListOrBuilder
{

    /**
     * Sets only the two caches; items comes from whatever super(m) and the builder provide.
     */
    ResourceEntryList(com.google.b.m m)
    {
        super(m);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    private ResourceEntryList(boolean flag)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    /**
     * Returns the shared instance that the static block set up with an empty items list.
     */
    public static ResourceEntryList getDefaultInstance()
    {
        return defaultInstance;
    }

    /**
     * Reads entries until 0, or until a(h, k, i) returns false for an unmatched value. j notes
     * whether items has been replaced by a mutable list yet.
     */
    ResourceEntryList(com.google.b.h h, com.google.b.k k)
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

                        // 10 is field 1 with low code 2. On the first entry, the shared empty list
                        // is swapped for a new ArrayList; later entries append in input order.
                        case 10:
                            if((j & 1) != 1)
                            {
                                items = new ArrayList<>();
                                j |= 1;
                            }
                            items.add(h.a(GridCellState.PARSER, k));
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
                // Running in finally means the list is made read-only whether or not parsing
                // failed. With zero entries, items keeps the empty list.
                if((j & 1) == 1)
                    items = Collections.unmodifiableList(items);
                Y();
            }
        }
        catch(Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    public List<GridCellState> getItemList()
    {
        return items;
    }

    public int getItemCount()
    {
        return items.size();
    }

    public GridCellState getItem(int i)
    {
        return items.get(i);
    }

    private void initFields()
    {
        items = Collections.emptyList();
    }

    /**
     * Returns false at the first entry whose h() fails, and true for an empty list. The result is
     * stored as 0 or 1 and reused afterwards.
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
     * i() is called before writing so the size cache is filled. Each entry is then written under
     * field 1 in list order.
     */
    @Override
    public void a(com.google.b.i output) throws IOException
    {
        i();
        for(int i = 0; i < items.size(); i++)
            output.a(1, items.get(i));
    }

    /**
     * Computed once as the sum of one term per entry and then reused. With no entries it is 0.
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

    public static GridSnapshotBuilder newBuilder()
    {
        return GridSnapshotBuilder.create();
    }

    /**
     * Creates a fresh builder and merges the given list into it. toBuilder passes this, seeding
     * the builder from the current entries.
     */
    public static GridSnapshotBuilder newBuilder(ResourceEntryList entrylist)
    {
        return newBuilder().mergeFrom(entrylist);
    }

    public GridSnapshotBuilder toBuilder()
    {
        return newBuilder(this);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }


    /**
     * After parsing, either an unmodifiable list or the empty list from initFields.
     */
    List<GridCellState> items;
    private int memoizedSerializedSize;
    private byte memoizedIsInitialized;

    public static com.google.b.w<ResourceEntryList> PARSER = new ResourceEntryListParser();

    private static final ResourceEntryList defaultInstance = new ResourceEntryList(true);

    static
    {
        defaultInstance.initFields();
    }

}

/*
 * Holds a list of ResourceRequirement entries read from and written as repeated field 1. The
 * parsing constructor collects entries into a list made unmodifiable when reading ends. h()
 * succeeds only when every entry's h() does, so one entry without amount makes the whole list
 * incomplete. i() caches the summed size, and newBuilder, newBuilder(list) and toBuilder give a
 * ResourceRequirementListBuilder.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResourceRequirementList extends com.google.b.l
        implements ResourceRequirementListOrBuilder
{

    /**
     * Sets only the two caches; items depends on super(m).
     */
    ResourceRequirementList(com.google.b.m m)
    {
        super(m);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    private ResourceRequirementList(boolean flag)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    /**
     * Returns the shared instance whose items list the static block set to empty.
     */
    public static ResourceRequirementList getDefaultInstance()
    {
        return defaultInstance;
    }

    /**
     * Reads entries until 0, or until a(h, k, i) returns false. j records whether the mutable list
     * exists yet, so the empty list is replaced only once.
     */
    ResourceRequirementList(com.google.b.h h, com.google.b.k k)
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

                        // 10 is field 1 with low code 2, and each entry is parsed by
                        // ResourceRequirement.PARSER. The first entry creates the ArrayList; the
                        // rest append, keeping input order.
                        case 10:
                            if((j & 1) != 1)
                            {
                                items = new ArrayList<>();
                                j |= 1;
                            }
                            items.add(h.a(ResourceRequirement.PARSER, k));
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
                // Because this runs in finally, items is read-only even when parsing stopped on an
                // error. When nothing was read, items stays the empty list.
                if((j & 1) == 1)
                    items = Collections.unmodifiableList(items);
                Y();
            }
        }
        catch(Throwable throwable)
        {
            // The exception leaves unchecked, so the constructor declares none.
            throw sneakyThrow(throwable);
        }
    }

    public List<ResourceRequirement> getItemList()
    {
        return items;
    }

    public int getItemCount()
    {
        return items.size();
    }

    public ResourceRequirement getItem(int i)
    {
        return items.get(i);
    }

    private void initFields()
    {
        items = Collections.emptyList();
    }

    /**
     * Walks the entries in order and stores 0 at the first one that fails. An empty list stores 1.
     * The stored code answers every later call.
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
     * Fills the size cache via i() first, then writes each entry under field 1 in list order.
     */
    @Override
    public void a(com.google.b.i output) throws IOException
    {
        i();
        for(int i = 0; i < items.size(); i++)
            output.a(1, items.get(i));
    }

    /**
     * Adds one term per entry on the first call and caches it. With no entries the size is 0.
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

    public static ResourceRequirementListBuilder newBuilder()
    {
        return ResourceRequirementListBuilder.create();
    }

    /**
     * Starts an empty builder and merges the given list into it. toBuilder calls this with the
     * current instance.
     */
    public static ResourceRequirementListBuilder newBuilder(ResourceRequirementList resourcerequirementlist)
    {
        return newBuilder().mergeFrom(resourcerequirementlist);
    }

    public ResourceRequirementListBuilder toBuilder()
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
     * After parsing, an unmodifiable list or the empty list from initFields.
     */
    List<ResourceRequirement> items;
    private int memoizedSerializedSize;
    private byte memoizedIsInitialized;

    public static com.google.b.w<ResourceRequirementList> PARSER = new ResourceRequirementListParser();

    private static final ResourceRequirementList defaultInstance = new ResourceRequirementList(true);

    static
    {
        defaultInstance.initFields();
    }

}

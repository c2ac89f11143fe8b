/*
 * Holds one int count, present or absent, and converts it to and from a tagged binary form. The
 * parsing constructor reads value 8 (field 1) into count and sets bit 1. h() requires that bit,
 * a() writes count only when it is set, and i() caches the matching size.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class Count extends com.google.b.l
        implements ResultOrBuilder
{
    private Count(boolean flag)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    /**
     * Reads until 0, or until a(h, k, i) refuses an unmatched value. Y() runs in finally, and any
     * Throwable is then rethrown unchecked.
     */
    Count(com.google.b.h h, com.google.b.k k)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        try
        {
            initFields();
            boolean flag = false;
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

                        // 8 is field 1 times eight with low code 0. A second occurrence overwrites
                        // count.
                        case 8:
                            bitField |= 1;
                            count = h.e();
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
                Y();
            }
        }
        catch(Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * count starts at 0, so getCount returns 0 whether the value was absent or sent as 0. hasCount
     * tells the two apart.
     */
    private void initFields()
    {
        count = 0;
    }

    @Override
    public void a(com.google.b.i output) throws IOException
    {
        i();
        if((bitField & 1) == 1)
            output.a(1, count);
    }

    public boolean hasCount()
    {
        return (bitField & 1) == 1;
    }

    public int getCount()
    {
        return count;
    }

    /**
     * Complete only when count was present. The answer is cached, so an instance without count
     * returns false on every call.
     */
    @Override
    public final boolean h()
    {
        byte byte0 = memoizedIsInitialized;
        if(byte0 != -1)
            return byte0 == 1;
        if(!hasCount())
        {
            memoizedIsInitialized = 0;
            return false;
        } else
        {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * With bit 1 clear the size is 0. Otherwise it is the single term for field 1, cached after
     * the first call.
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
            if((bitField & 1) == 1)
                j += com.google.b.i.c(1, count);
            memoizedSerializedSize = j;
            return j;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to the inferred type T lets a checked exception leave without a throws clause.
        throw (T) thrown;
    }


    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    /**
     * Bit 1 is the only presence bit read or set here.
     */
    int bitField;
    int count;
    public static com.google.b.w<Count> PARSER = new CountParser();

    /**
     * Built without initFields; the static block below fills in the 0.
     */
    private static final Count defaultInstance = new Count(true);

    static
    {
        defaultInstance.initFields();
    }

    Count(com.google.b.m<?> builder) {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static CountBuilder newBuilder() {
        return CountBuilder.create();
    }
}

/*
 * Holds four optional values (amount, level, a nested ResourceAmount called resource, and
 * maxAmount) with presence bits, parsed from and written to a tagged binary form. The accessor
 * names do not match the field names: hasMissionNumber/getMissionNumber read amount,
 * hasStars/getStars level, hasLoot/getLoot resource, and hasCollected/getCollected maxAmount. h()
 * requires amount and, when resource is present, requires resource to pass its own h(). Builders
 * come from MissionSaveBuilder.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class ResourceRequirement extends com.google.b.l
        implements ResourceRequirementOrBuilder
{
    /**
     * Sets only the two caches; the four values depend on super(m).
     */
    ResourceRequirement(com.google.b.m m)
    {
        super(m);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    private ResourceRequirement(boolean flag)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static ResourceRequirement getDefaultInstance()
    {
        return defaultInstance;
    }

    /**
     * Reads values until 0, or until a(h, k, i) rejects an unmatched one. Y() runs in finally, and
     * failures are rethrown unchecked.
     */
    ResourceRequirement(com.google.b.h h, com.google.b.k k)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        try
        {
            initFields();
            boolean flag = false;
            try
            {
label0:
                do
                {
                    if(flag)
                        break label0;
                    ResourceAmountBuilder resourceamountbuilder;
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

                        // 8 is field 1 and 16 is field 2, both with low code 0. Like case 32
                        // below, a later occurrence overwrites the earlier value.
                        case 8:
                            bitField |= 1;
                            amount = h.e();
                            break;

                        case 16:
                            bitField |= 2;
                            level = h.e();
                            break;

                        // 26 is field 3 with low code 2. If resource was already present, a
                        // builder from the old value takes the newly parsed ResourceAmount through
                        // mergeFrom, and buildPartial yields the combined value. Two occurrences
                        // therefore merge instead of the second replacing the first. Bit 4 is set
                        // only afterwards, so the first occurrence never merges.
                        case 26:
                            resourceamountbuilder = null;
                            if((bitField & 4) == 4)
                                resourceamountbuilder = resource.toBuilder();
                            resource = h.a(ResourceAmount.PARSER, k);
                            if(resourceamountbuilder != null)
                            {
                                resourceamountbuilder.mergeFrom(resource);
                                resource = resourceamountbuilder.buildPartial();
                            }
                            bitField |= 4;
                            break;

                        // 32 is field 4 with low code 0 and fills maxAmount.
                        case 32:
                            bitField |= 8;
                            maxAmount = h.e();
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
     * Reports bit 1, which the parser sets when amount is read.
     */
    public boolean hasMissionNumber()
    {
        return (bitField & 1) == 1;
    }

    public int getMissionNumber()
    {
        return amount;
    }

    public boolean hasStars()
    {
        return (bitField & 2) == 2;
    }

    public int getStars()
    {
        return level;
    }

    public boolean hasLoot()
    {
        return (bitField & 4) == 4;
    }

    public ResourceAmount getLoot()
    {
        return resource;
    }

    public boolean hasCollected()
    {
        return (bitField & 8) == 8;
    }

    public int getCollected()
    {
        return maxAmount;
    }

    /**
     * resource starts as ResourceAmount's default instance, so getLoot returns that object rather
     * than null when field 3 was absent.
     */
    private void initFields()
    {
        amount = 0;
        level = 0;
        resource = ResourceAmount.getDefaultInstance();
        maxAmount = 0;
    }

    /**
     * Only amount is required; level and maxAmount are never checked. With amount set and resource
     * absent, the result is true. With resource present but failing its h(), the result is false.
     * The outcome is cached as 0 or 1.
     */
    @Override
    public final boolean h()
    {
        byte byte0 = memoizedIsInitialized;
        if(byte0 != -1)
            return byte0 == 1;
        if(!hasMissionNumber())
        {
            memoizedIsInitialized = 0;
            return false;
        }
        if(hasLoot() && !getLoot().h())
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
     * Writes present fields in order 1 to 4 after i() fills the size cache. resource is written as
     * a nested value under field 3.
     */
    @Override
    public void a(com.google.b.i output) throws IOException
    {
        i();
        if((bitField & 1) == 1)
            output.a(1, amount);
        if((bitField & 2) == 2)
            output.a(2, level);
        if((bitField & 4) == 4)
            output.a(3, resource);
        if((bitField & 8) == 8)
            output.a(4, maxAmount);
    }

    /**
     * Sums one term per present field on the first call only. For bitField = 5 (amount and
     * resource), just the field 1 and field 3 terms are added.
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
                j += com.google.b.i.c(1, amount);
            if((bitField & 2) == 2)
                j += com.google.b.i.c(2, level);
            if((bitField & 4) == 4)
                j += com.google.b.i.b(3, resource);
            if((bitField & 8) == 8)
                j += com.google.b.i.c(4, maxAmount);
            memoizedSerializedSize = j;
            return j;
        }
    }

    public static MissionSaveBuilder newBuilder()
    {
        return MissionSaveBuilder.create();
    }

    /**
     * Creates a fresh MissionSaveBuilder and merges the given value into it. toBuilder uses this
     * to start from the current instance.
     */
    public static MissionSaveBuilder newBuilder(ResourceRequirement resourcerequirement)
    {
        return newBuilder().mergeFrom(resourcerequirement);
    }

    public MissionSaveBuilder toBuilder()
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
     * Presence bits: 1 amount, 2 level, 4 resource, 8 maxAmount.
     */
    int bitField;
    int amount;
    int level;
    ResourceAmount resource;
    int maxAmount;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    public static com.google.b.w<ResourceRequirement> PARSER = new ResourceRequirementParser();
    /**
     * Its resource is ResourceAmount's default instance once the static block runs initFields.
     */
    private static final ResourceRequirement defaultInstance = new ResourceRequirement(true);

    static
    {
        defaultInstance.initFields();
    }

}

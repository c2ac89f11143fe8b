/*
 * Holds one record of eight optional values (level, startTime, endTime, title, duration,
 * description, priority, iconUrl) and converts it to and from a tagged binary form. The parsing
 * constructor, reached through PARSER, reads tagged values until a stop value and sets one
 * presence bit in bitField for each field it sees. a() writes back only the fields whose bit is
 * set, and i() computes and caches the matching byte count. h() reports whether the two required
 * values, level and startTime, are present. The three text fields hold either a String or a
 * com.google.b.d and switch form when read.
 */
package com.zenvonia.clashofclans.messages;

import java.io.IOException;

public final class AccountInfo extends com.google.b.l
        implements AccountInfoOrBuilder
{
    /**
     * Used only to create defaultInstance. It skips initFields, which the static block below runs
     * instead, and starts both caches at -1, meaning not yet computed.
     */
    private AccountInfo(boolean flag)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    /**
     * Parses fields from h until it gets 0 or until a(h, k, i) returns false. Any Throwable is
     * rethrown unchecked, and Y() runs in the finally block whether parsing finishes or fails.
     */
    AccountInfo(com.google.b.h h, com.google.b.k k)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        try
        {
            // Defaults are set before reading, so a field absent from the input keeps its zero or
            // empty value and its presence bit stays clear.
            initFields();
            boolean flag = false;
            try
            {
label0:
                do
                {
                    if(flag)
                        break label0;
                    try
                    {
                        int i = h.a();
                        // Each case value is the field number used in a() times eight plus a low
                        // code: 0 for the numeric fields and 2 for the text fields. So 8 is 1*8+0
                        // (level) and 34 is 4*8+2 (title). A repeated value overwrites the earlier
                        // one.
                        switch(i)
                        {
                        default:
                            // A value with no case here goes to a(h, k, i). A false result ends
                            // the loop just as 0 does.
                            if(!a(h, k, i))
                                flag = true;
                            break;

                        case 0:
                            flag = true;
                            break;

                        case 8:
                            bitField |= 1;
                            level = h.e();
                            break;

                        case 16:
                            bitField |= 2;
                            startTime = h.d();
                            break;

                        case 24:
                            bitField |= 4;
                            endTime = h.c();
                            break;

                        case 34:
                            bitField |= 8;
                            title = h.h();
                            break;

                        case 40:
                            bitField |= 0x10;
                            duration = h.c();
                            break;

                        case 50:
                            bitField |= 0x20;
                            description = h.h();
                            break;

                        case 56:
                            bitField |= 0x40;
                            priority = h.e();
                            break;

                        case 66:
                            bitField |= 0x80;
                            iconUrl = h.h();
                            break;
                        }
                        continue;
                    }
                    catch(com.google.b.n n)
                    {
                        throw n.a(this);
                    }
                    catch(IOException ioexception)
                    {
                        // The IOException is wrapped in a new com.google.b.n carrying the same
                        // message, then passes through the same a(this) call as the first catch.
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
            // The type parameter of sneakyThrow is inferred as an unchecked type here, so the
            // constructor needs no throws clause. Writing throw in front lets the compiler see
            // that this path ends.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Writes present fields in order 1 to 8, calling i() first so memoizedSerializedSize is filled
     * before any output. A field's writer here, its size term in i() and its case in the parsing
     * constructor belong together; change them as a set.
     */
    @Override
    public void a(com.google.b.i output) throws IOException
    {
        i();
        if((bitField & 1) == 1)
            output.a(1, level);
        if((bitField & 2) == 2)
            output.b(2, startTime);
        if((bitField & 4) == 4)
            output.a(3, endTime);
        if((bitField & 8) == 8)
            output.a(4, getTitleBytes());
        if((bitField & 0x10) == 16)
            output.a(5, duration);
        if((bitField & 0x20) == 32)
            output.a(6, getDescriptionBytes());
        if((bitField & 0x40) == 64)
            output.a(7, priority);
        if((bitField & 0x80) == 128)
            output.a(8, getIconUrlBytes());
    }

    public boolean hasLevel()
    {
        return (bitField & 1) == 1;
    }

    public int getLevel()
    {
        return level;
    }

    public boolean hasStartTime()
    {
        return (bitField & 2) == 2;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    /**
     * Returns title as text. When title holds a com.google.b.d, the String from d.e() replaces it
     * only if d.f() is true; otherwise every call converts again.
     */
    public String getTitle()
    {
        Object obj = title;
        if(obj instanceof String)
            return (String)obj;
        com.google.b.d d = (com.google.b.d)obj;
        String s = d.e();
        if(d.f())
            title = s;
        return s;
    }

    /**
     * Converts a String title with com.google.b.d.a and stores the result, so title can flip
     * between forms across calls to this method and getTitle. a() and i() both read this form.
     */
    public com.google.b.d getTitleBytes()
    {
        Object obj = title;
        if(obj instanceof String)
        {
            com.google.b.d d = com.google.b.d.a((String)obj);
            title = d;
            return d;
        } else
        {
            return (com.google.b.d)obj;
        }
    }

    /**
     * Only level and startTime are required. The answer is cached in memoizedIsInitialized (1
     * true, 0 false). With bitField = 1, the first call stores 0, and later calls return false
     * without checking the bits.
     */
    @Override
    public final boolean h()
    {
        byte byte0 = memoizedIsInitialized;
        if(byte0 != -1)
            return byte0 == 1;
        if(!hasLevel())
        {
            memoizedIsInitialized = 0;
            return false;
        }
        if(!hasStartTime())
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
     * Adds one size term per present field, computed on the first call and then reused. For
     * bitField = 9 (1 level | 8 title), only the level and title terms are summed. With no bits
     * set, the result is 0.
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
                j += com.google.b.i.c(1, level);
            if((bitField & 2) == 2)
                j += com.google.b.i.e(2, startTime);
            if((bitField & 4) == 4)
                j += com.google.b.i.d(3, endTime);
            if((bitField & 8) == 8)
                j += com.google.b.i.b(4, getTitleBytes());
            if((bitField & 0x10) == 16)
                j += com.google.b.i.d(5, duration);
            if((bitField & 0x20) == 32)
                j += com.google.b.i.b(6, getDescriptionBytes());
            if((bitField & 0x40) == 64)
                j += com.google.b.i.c(7, priority);
            if((bitField & 0x80) == 128)
                j += com.google.b.i.b(8, getIconUrlBytes());
            memoizedSerializedSize = j;
            return j;
        }
    }

    public long getDuration()
    {
        return duration;
    }

    /**
     * Same lazy conversion as getTitle, applied to description.
     */
    public String getDescription()
    {
        Object obj = description;
        if(obj instanceof String)
            return (String)obj;
        com.google.b.d d = (com.google.b.d)obj;
        String s = d.e();
        if(d.f())
            description = s;
        return s;
    }

    /**
     * Same caching conversion as getTitleBytes, applied to description.
     */
    public com.google.b.d getDescriptionBytes()
    {
        Object obj = description;
        if(obj instanceof String)
        {
            com.google.b.d d = com.google.b.d.a((String)obj);
            description = d;
            return d;
        } else
        {
            return (com.google.b.d)obj;
        }
    }

    public int getPriority()
    {
        return priority;
    }

    /**
     * Same lazy conversion as getTitle, applied to iconUrl.
     */
    public String getIconUrl()
    {
        Object obj = iconUrl;
        if(obj instanceof String)
            return (String)obj;
        com.google.b.d d = (com.google.b.d)obj;
        String s = d.e();
        if(d.f())
            iconUrl = s;
        return s;
    }

    /**
     * Same caching conversion as getTitleBytes, applied to iconUrl.
     */
    public com.google.b.d getIconUrlBytes()
    {
        Object obj = iconUrl;
        if(obj instanceof String)
        {
            com.google.b.d d = com.google.b.d.a((String)obj);
            iconUrl = d;
            return d;
        } else
        {
            return (com.google.b.d)obj;
        }
    }

    /**
     * Text fields start as empty Strings, so the first call to a bytes getter converts and stores
     * them.
     */
    private void initFields()
    {
        level = 0;
        startTime = 0L;
        endTime = 0L;
        title = "";
        duration = 0L;
        description = "";
        priority = 0;
        iconUrl = "";
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }


    /**
     * -1 means not yet checked, 0 means a required field is missing, and 1 means complete. Only
     * h() sets it.
     */
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    /**
     * Presence bits: 1 level, 2 startTime, 4 endTime, 8 title, 0x10 duration, 0x20 description,
     * 0x40 priority, 0x80 iconUrl.
     */
    int bitField;
    int level;
    long startTime;
    long endTime;
    /**
     * Holds either a String or a com.google.b.d. The same is true of description and iconUrl.
     */
    Object title;
    long duration;
    Object description;
    int priority;
    Object iconUrl;
    /**
     * AccountInfoList uses this shared parser for each nested entry.
     */
    public static com.google.b.w<AccountInfo> PARSER = new AccountInfoParser();

    private static final AccountInfo defaultInstance = new AccountInfo(true);

    static
    {
        defaultInstance.initFields();
    }

    /**
     * Sets only the two caches itself; every other value depends on super(builder).
     */
    AccountInfo(com.google.b.m<?> builder) {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static AccountInfoBuilder newBuilder() {
        return AccountInfoBuilder.create();
    }
}

/*
 * Holds three strings, name, url and hash, in fields 1 to 3, parsed from wire bytes, while
 * newBuilder hands out a SettingsBuilder. Each string has its own presence bit, and the writer and
 * the size method include only the strings whose bit is set, in field order. The size is worked
 * out once and cached.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.d;
import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.m;
import com.google.b.n;
import com.google.b.w;
import java.io.IOException;

/**
 * A data file: its name, the address to fetch it from and the hash of its content.
 */
public final class FileSettings extends l {
    public static w<FileSettings> PARSER = new c<FileSettings>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new FileSettings(input, extensionRegistry);
        }
    };

    int bitField0;
    String name = "";
    String url = "";
    String hash = "";
    private int memoizedSize = -1;

    FileSettings(m<?> builder) {
        super(builder);
    }

    FileSettings(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                // Tags 10, 18 and 26 are fields 1, 2 and 3, each with wire type 2 (for example 3
                // << 3 | 2 = 26). A repeated tag overwrites the earlier string.
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    case 10: bitField0 |= 0x1; name = input.h().e(); break;
                    case 18: bitField0 |= 0x2; url = input.h().e(); break;
                    case 26: bitField0 |= 0x4; hash = input.h().e(); break;
                    default:
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            // Failures leave as n after a(this); an IOException is wrapped with its message.
            throw e.a(this);
        } catch (IOException e) {
            throw new n(e.getMessage()).a(this);
        } finally {
            Y();
        }
    }

    public String getName() { return name; }
    public String getUrl() { return url; }
    public String getHash() { return hash; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, d.a(name));
        if ((bitField0 & 0x2) != 0) output.a(2, d.a(url));
        if ((bitField0 & 0x4) != 0) output.a(3, d.a(hash));
    }

    @Override
    public int i() {
        // With only name and hash set, the sum covers fields 1 and 3 and skips url. The result is
        // kept for later calls.
        int size = memoizedSize;
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.b(1, d.a(name));
            if ((bitField0 & 0x2) != 0) size += i.b(2, d.a(url));
            if ((bitField0 & 0x4) != 0) size += i.b(3, d.a(hash));
            memoizedSize = size;
        }
        return size;
    }

    public static SettingsBuilder newBuilder() { return new SettingsBuilder(); }
}

/*
 * Decodes and encodes a reply with an int type and two booleans, each guarded by its own bit in
 * bitField0. The parsing constructor fills them from tags 8, 16 and 24. a(i) and i() check the
 * same bits in the same order, so the computed size matches what is written. Getters return the
 * stored value, which is 0 or false when the field was absent.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.c;
import com.google.b.h;
import com.google.b.i;
import com.google.b.k;
import com.google.b.l;
import com.google.b.m;
import com.google.b.n;
import com.google.b.w;
import java.io.IOException;

/**
 * Reply to 1: the result code and whether this is the first login and a new account.
 */
public final class SignInResponse extends l {
    public static w<SignInResponse> PARSER = new c<SignInResponse>() {
        @Override
        public Object b(h input, k extensionRegistry) throws n {
            return new SignInResponse(input, extensionRegistry);
        }
    };

    /**
     * Presence bits: 0x1 for type, 0x2 for firstLogin and 0x4 for newAccount. Builder.buildPartial
     * copies them whole.
     */
    int bitField0;
    int type;
    boolean firstLogin;
    boolean newAccount;
    private int memoizedSize = -1;

    SignInResponse(m<?> builder) {
        super(builder);
    }

    SignInResponse(h input, k extensionRegistry) throws n {
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0: done = true; break;
                    // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (field times 8). A
                    // tag seen twice overwrites the earlier value.
                    case 8: bitField0 |= 0x1; type = input.e(); break;
                    case 16: bitField0 |= 0x2; firstLogin = input.g(); break;
                    case 24: bitField0 |= 0x4; newAccount = input.g(); break;
                    default:
                        // Unrecognised tags go to the inherited a(...); when it returns false,
                        // parsing stops with whatever was read.
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (n e) {
            // Both failure paths attach this partly filled instance to the thrown n, and the
            // finally block runs Y() on success and failure alike.
            throw e.a(this);
        } catch (IOException e) {
            throw new n(e.getMessage()).a(this);
        } finally {
            Y();
        }
    }

    public int getType() { return type; }
    public boolean isFirstLogin() { return firstLogin; }
    public boolean isNewAccount() { return newAccount; }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public void a(i output) throws IOException {
        if ((bitField0 & 0x1) != 0) output.a(1, type);
        if ((bitField0 & 0x2) != 0) output.a(2, firstLogin);
        if ((bitField0 & 0x4) != 0) output.a(3, newAccount);
    }

    @Override
    public int i() {
        int size = memoizedSize;
        // -1 marks an uncomputed size. For example, with only type set, the cached sum is just the
        // field-1 entry.
        if (size == -1) {
            size = 0;
            if ((bitField0 & 0x1) != 0) size += i.c(1, type);
            if ((bitField0 & 0x2) != 0) size += i.b(2, firstLogin);
            if ((bitField0 & 0x4) != 0) size += i.b(3, newAccount);
            memoizedSize = size;
        }
        return size;
    }

    public static Builder newBuilder() { return new Builder(); }

    /**
     * Builder of SignInResponse.
     */
    public static final class Builder extends m<SignInResponse> {
        private int bitField0;
        private int type;
        private boolean firstLogin;
        private boolean newAccount;

        Builder() {
        }

        /**
         * Only type has a setter here, so a SignInResponse built by this Builder has bits 0x2 and
         * 0x4 clear and writes neither boolean.
         */
        public Builder setType(int value) { type = value; bitField0 |= 0x1; return this; }

        @Override
        public SignInResponse buildPartial() {
            SignInResponse built = new SignInResponse(this);
            built.bitField0 = bitField0;
            built.type = type;
            built.firstLogin = firstLogin;
            built.newAccount = newAccount;
            return built;
        }
    }
}

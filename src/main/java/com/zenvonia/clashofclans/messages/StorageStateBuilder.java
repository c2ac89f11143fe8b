/*
 * Collects an optional progress value and copies it, with its presence bit, into a new
 * StorageState when buildPartial runs.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of StorageState.
 */
public final class StorageStateBuilder extends m<StorageState> {
    private int bitField0;
    private ClientStateReport progress = ClientStateReport.getDefaultInstance();

    StorageStateBuilder() {
    }

    /**
     * Marks bit 0x1 even when given the default instance, so the built message still passes field
     * 1 to output.
     */
    public StorageStateBuilder setProgress(ClientStateReport value) { progress = value; bitField0 |= 0x1; return this; }

    @Override
    public StorageState buildPartial() {
        StorageState built = new StorageState(this);
        built.bitField0 = bitField0;
        built.progress = progress;
        return built;
    }
}

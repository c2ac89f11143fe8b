/*
 * Collects five ReadStream fields and copies them, along with their presence bits in bitField0,
 * into a new ReadStream on build.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of ReadStream.
 */
public final class WriteStream extends m<ReadStream> {
    private int bitField0;
    private int taskId;
    private boolean claimed;
    private boolean completed;
    private boolean started;
    private int progress;

    WriteStream() {
    }

    /**
     * The setter names do not match the fields they set: writeId sets taskId (bit 0x1),
     * writeVisible sets started (0x8) and writeInt sets progress (0x10), while claimed uses 0x2
     * and completed 0x4.
     */
    public WriteStream writeId(int value) { taskId = value; bitField0 |= 0x1; return this; }
    public WriteStream writeClaimed(boolean value) { claimed = value; bitField0 |= 0x2; return this; }
    public WriteStream writeCompleted(boolean value) { completed = value; bitField0 |= 0x4; return this; }
    public WriteStream writeVisible(boolean value) { started = value; bitField0 |= 0x8; return this; }
    public WriteStream writeInt(int value) { progress = value; bitField0 |= 0x10; return this; }

    @Override
    public ReadStream buildPartial() {
        ReadStream built = new ReadStream(this);
        built.bitField0 = bitField0;
        built.taskId = taskId;
        built.claimed = claimed;
        built.completed = completed;
        built.started = started;
        built.progress = progress;
        return built;
    }
}

/*
 * Gathers three optional values and their presence bits for TaskProgress. Each setter stores one
 * value, marks its own bit and returns the builder for chaining, and buildPartial copies
 * everything into a new message.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;

/**
 * Builder of TaskProgress.
 */
public final class TaskProgressBuilder extends m<TaskProgress> {
    /**
     * Bits 1, 2 and 4 mark title, rank and count; calling setName and then setLevel leaves the
     * mask at 5.
     */
    private int bitField0_;
    private Object title = "";
    private int rank;
    private int count;

    private TaskProgressBuilder() {
    }

    static TaskProgressBuilder create() {
        return new TaskProgressBuilder();
    }

    public TaskProgressBuilder setName(String value) { title = value; bitField0_ |= 1; return this; }
    public TaskProgressBuilder setId(int value) { rank = value; bitField0_ |= 2; return this; }
    public TaskProgressBuilder setLevel(int value) { count = value; bitField0_ |= 4; return this; }

    @Override
    public TaskProgress buildPartial() {
        TaskProgress result = new TaskProgress(this);
        result.bitField0_ = bitField0_;
        result.title = title;
        result.rank = rank;
        result.count = count;
        return result;
    }
}

/*
 * Reuses OutgoingMessage objects through one static stack. obtain pops a message or allocates one
 * when the stack is empty, and recycle pushes it back, both locked on the class.
 */
package com.zenvonia.clashofclans.pool;

import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.network.OutgoingMessage;

public class OutgoingMessagePool {

    private static Array<OutgoingMessage> pool = new Array<OutgoingMessage>(8);

    /**
     * Does not clear first, so each call adds eight more on top of whatever is already stored.
     */
    public static void prefill() {
        for (int i = 0; i < 8; i++) {
            OutgoingMessage message = create();
            pool.add(message);
        }
    }

    public static OutgoingMessage create() {
        OutgoingMessage message = new OutgoingMessage();
        return message;
    }

    public static synchronized OutgoingMessage obtain() {
        OutgoingMessage message;

        if (pool.size == 0) {
            message = create();
        } else {
            message = pool.pop();
        }

        return message;
    }

    public static synchronized void recycle(OutgoingMessage packet) {
        if (pool == null) {
            return;
        }
        pool.add(packet);
    }
}

/*
 * Reuses IncomingMessage objects through one static stack. prefill empties it and stocks ten,
 * obtain pops a message or allocates one when the stack is empty, and recycle pushes a message
 * back. obtain and recycle lock on the class, and the stack has no upper bound.
 */
package com.zenvonia.clashofclans.pool;

import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.network.IncomingMessage;

public class IncomingMessagePool {

    private static Array<IncomingMessage> pool = new Array<IncomingMessage>(10);

    public static void prefill() {
        pool.clear();

        for (int i = 0; i < 10; i++) {
            IncomingMessage message = create();
            pool.add(message);
        }
    }

    public static IncomingMessage create() {
        IncomingMessage message = new IncomingMessage();
        return message;
    }

    public static synchronized IncomingMessage obtain() {
        IncomingMessage message;

        if (pool.size == 0) {
            message = create();
        } else {
            message = pool.pop();
        }

        return message;
    }

    public static synchronized void recycle(IncomingMessage packet) {
        if (pool == null) {
            return;
        }
        pool.add(packet);
    }
}

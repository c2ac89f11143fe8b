/*
 * Recycles Packet objects whose data arrays have power-of-two sizes, kept in a static map from
 * size to a stack of spares. obtain rounds the request up to a key and pops a spare or builds a
 * new packet; recycle pushes a packet back under its length, so that field must still hold the
 * allocated size. Both lock on the class while using the shared map.
 */
package com.zenvonia.clashofclans.pool;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.net.Packet;

import java.util.HashMap;

public class ByteArrayPool {

    private static HashMap<Integer, Array<Packet>> pool = new HashMap<Integer, Array<Packet>>();

    public static void prefill() {
        pool.clear();

        // one buffer for each power of two from 1 to 1 << 14
        for (int i = 0; i <= 14; i++) {
            pool.put(1 << i, createList(1 << i, 1));
        }
    }

    public static Array<Packet> createList(int i, int cap) {
        Array<Packet> list = new Array<Packet>(cap);
        for (int j = 0; j < cap; j++) {
            list.add(createBuffer(i));
        }
        return list;
    }

    public static Packet createBuffer(int size) {
        Packet packet = new Packet();
        packet.type = size;
        packet.length = size;
        packet.data = new byte[size];
        return packet;
    }

    public static synchronized Packet obtain(int size) {

        Packet packet = null;
        // Rounds up, so a request for 100 bytes gets a 128-byte packet, and the caller must not
        // assume data.length equals size.
        int key = MathUtils.nextPowerOfTwo(size);

        if (pool.containsKey(key)) {
            Array<Packet> list = pool.get(key);

            if (list == null) {
                list = createList(key, 1);
                pool.put(key, list);
            }

            if (list.size == 0) {
                packet = createBuffer(key);
            } else {
                packet = list.pop();
            }

        } else {
            // Sizes with no entry, such as anything above 1 << 14 before one of that size is
            // recycled, get a fresh packet on every call.
            packet = createBuffer(key);
        }

        return packet;
    }

    public static synchronized void recycle(Packet packet) {

        int key = packet.length;

        if (pool.containsKey(key)) {
            Array<Packet> list = pool.get(key);

            if (list == null) {
                new Array<Packet>().add(packet);
            } else {
                list.add(packet);
            }
        } else {
            Array<Packet> list = new Array<Packet>();
            list.add(packet);
            pool.put(key, list);
        }
    }
}

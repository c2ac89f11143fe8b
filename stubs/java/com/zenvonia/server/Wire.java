/*
 * Plain stand-in for the game's server (not rebuilt): the protobuf field access it needs. Request
 * bodies and stored village snapshots are read field by field with the served protobuf runtime,
 * so the stand-in depends only on the field numbers the client's message classes declare.
 */
package com.zenvonia.server;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** One decoded message: its fields in wire order, each a (number, wire type, value). */
final class Wire {
    static final class Field {
        final int number, wireType;
        final Object value; // Long for varint and fixed, byte[] for length-delimited

        Field(int number, int wireType, Object value) {
            this.number = number;
            this.wireType = wireType;
            this.value = value;
        }
    }

    final List<Field> fields = new ArrayList<>();

    static Wire parse(byte[] data) throws IOException {
        Wire msg = new Wire();
        CodedInputStream in = CodedInputStream.newInstance(data == null ? new byte[0] : data);
        for (int tag; (tag = in.readTag()) != 0; ) {
            int number = tag >>> 3, type = tag & 7;
            Object value;
            switch (type) {
                case 0: value = in.readRawVarint64(); break;
                case 1: value = in.readRawLittleEndian64(); break;
                case 2: value = in.readBytes().toByteArray(); break;
                case 5: value = (long) in.readRawLittleEndian32(); break;
                default: throw new IOException("unsupported wire type " + type);
            }
            msg.fields.add(new Field(number, type, value));
        }
        return msg;
    }

    long num(int number) {
        for (Field f : fields) if (f.number == number && f.value instanceof Long) return (Long) f.value;
        return 0L;
    }

    byte[] bytes(int number) {
        for (Field f : fields) if (f.number == number && f.value instanceof byte[]) return (byte[]) f.value;
        return null;
    }

    String str(int number) {
        byte[] b = bytes(number);
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    List<byte[]> all(int number) {
        List<byte[]> list = new ArrayList<>();
        for (Field f : fields) if (f.number == number && f.value instanceof byte[]) list.add((byte[]) f.value);
        return list;
    }

    boolean has(int number) {
        for (Field f : fields) if (f.number == number) return true;
        return false;
    }

    /** Drops every field with the given number. */
    Wire remove(int number) {
        fields.removeIf(f -> f.number == number);
        return this;
    }

    Wire put(int number, long value) {
        fields.add(new Field(number, 0, value));
        return this;
    }

    Wire put(int number, byte[] value) {
        fields.add(new Field(number, 2, value));
        return this;
    }

    /** Writes the fields ordered by number (stable for repeated ones), as protobuf does. */
    byte[] toBytes() {
        List<Field> sorted = new ArrayList<>(fields);
        sorted.sort((a, b) -> Integer.compare(a.number, b.number));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(buffer);
        try {
            for (Field f : sorted) {
                switch (f.wireType) {
                    case 0: out.writeUInt64(f.number, (Long) f.value); break;
                    case 1: out.writeFixed64(f.number, (Long) f.value); break;
                    case 2: out.writeBytes(f.number, ByteString.copyFrom((byte[]) f.value)); break;
                    default: out.writeFixed32(f.number, (int) (long) (Long) f.value); break;
                }
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return buffer.toByteArray();
    }
}

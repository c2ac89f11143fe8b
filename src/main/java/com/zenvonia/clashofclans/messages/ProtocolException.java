/*
 * Unchecked exception carrying an optional message.
 */
package com.zenvonia.clashofclans.messages;

/**
 * Thrown when a message read back from a save or from the server holds values that do not fit
 * together (unknown ids, lists of different lengths). It is unchecked, as loaders throw it from
 * methods that declare nothing.
 */
public class ProtocolException extends RuntimeException {
    /**
     * A fixed value keeps serialized instances readable while the class shape stays the same.
     */
    private static final long serialVersionUID = 1L;

    public ProtocolException() {
    }

    public ProtocolException(String message) {
        super(message);
    }
}

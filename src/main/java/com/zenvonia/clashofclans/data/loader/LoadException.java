/*
 * Unchecked exception that the loaders throw when a data table lacks a value or has bad level
 * rows.
 */
package com.zenvonia.clashofclans.data.loader;

public class LoadException extends RuntimeException {
    public LoadException() {}

    public LoadException(String message) {
        super(message);
    }

}

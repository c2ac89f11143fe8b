/*
 * Checked exception for client-side failures, with or without a message.
 */
package com.zenvonia.clashofclans.exceptions;

public class ClientException extends Exception {

    public ClientException() {
    }

    public ClientException(String msg) {
        super(msg);
    }

}

/*
 * Holds an integer response code and a message; isSuccess and isFailure compare the code against
 * OK alone, so every other value, USER_CANCELED and ITEM_NOT_OWNED included, counts as a failure.
 */
package com.zenvonia.clashofclans.exceptions;

/**
 * Outcome of an in-app billing operation: a billing response code and a message. Only OK is a
 * success.
 */
public class ErrorInfo {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_NOT_OWNED = 8;

    private final int response;
    private final String message;

    public ErrorInfo(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        // For response 8 and message "x" this gives "ErrorInfo: x (response 8)"; a null message
        // prints as null.
        return "ErrorInfo: " + message + " (response " + response + ")";
    }
}

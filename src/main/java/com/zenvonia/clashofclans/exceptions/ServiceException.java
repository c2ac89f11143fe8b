/*
 * Checked exception that carries an ErrorInfo; every constructor ends in the (ErrorInfo,
 * Exception) one, which takes the exception message from the error and keeps the error for
 * getError.
 */
package com.zenvonia.clashofclans.exceptions;

public class ServiceException extends Exception {

    ErrorInfo error;

    public ServiceException(ErrorInfo error) {
        this(error, null);
    }

    public ServiceException(int errorCode, String message) {
        this(new ErrorInfo(errorCode, message));
    }

    public ServiceException(ErrorInfo error, Exception cause) {
        super(error.getMessage(), cause);
        this.error = error;
    }

    public ServiceException(int errorCode, String message, Exception cause) {
        this(new ErrorInfo(errorCode, message), cause);
    }

    public ErrorInfo getError() {
        return error;
    }

}

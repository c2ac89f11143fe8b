package com.zenvonia.clashofclans.timed2;

/**
 * A listener that can be used to get notification on an {@link Operation}.
 */
public interface OperationListener<T extends Operation<?>> {

    /**
     * Notifies when this operation is started.
     *
     * @param operation The operation which has been started.
     */
    void onStarted(T operation);

    /**
     * Notifies when this operation is finished.
     *
     * @param operation The operation which has been finished.
     */
    void onFinished(T operation);

    /**
     * Notifies when this operation is stopped (cancelled).
     *
     * @param operation The operation which has been cancelled.
     */
    void onStopped(T operation);
}

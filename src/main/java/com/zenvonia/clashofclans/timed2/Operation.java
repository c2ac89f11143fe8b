package com.zenvonia.clashofclans.timed2;

import com.zenvonia.clashofclans.timing.TimeProgress;

/**
 * A timed operation which needs to be driven by calling {@link #update()}
 * method repeatedly.
 */
public interface Operation<T extends Operation<T>> {
    /**
     * Gets if the operation is started or not, will return {@code false} when
     * completed or cancelled.
     *
     * @return {@code true} if the operation is started otherwise {@code false}.
     */
    boolean isStarted();

    /**
     * Gets if the work of this operation is finished or not.
     *
     * @return {@code true} if the operation is finished otherwise {@code false}.
     */
    boolean isFinished();

    /**
     * Gets when the operation finished.
     *
     * @return The finish time, or {@code zero} if the operation has not
     * finished since the last reset.
     */
    long getFinishTime();

    /**
     * Gets if the work of this operation is cancelled or not.
     *
     * @return {@code true} if the operation is cancelled otherwise {@code false}.
     */
    boolean isStopped();

    /**
     * Gets how much work has been done for this operation and how much is left to do.
     *
     * @return The progress of this operation.
     */
    TimeProgress getProgress();

    /**
     * Starts this operation. Once this returns, keep updating this operation by
     * calling {@link #update()} method and observe as state of this operation
     * changes.
     * <p>
     * If you need notification of operation state change, add a listener to this
     * operation using
     * {@link TimedState#addListener(com.zenvonia.clashofclans.timed2.OperationListener)}
     * method.
     * </p>
     *
     * @return {@code true} if the operation has been started.
     */
    boolean start();

    /**
     * Speeds up the operation by using premium currency resources so that its
     * work finishes at once.
     *
     * @return {@code true} if the speed-up succeeded.
     */
    boolean speedUp();

    /**
     * Synchronise the state of this operation with the work done up until now.
     */
    void update();
}

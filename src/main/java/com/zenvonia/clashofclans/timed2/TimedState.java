package com.zenvonia.clashofclans.timed2;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.Resettable;

import java.util.List;

/**
 * Base of a timed operation: keeps whether it is started, finished or stopped,
 * when it finished or stopped, and notifies its listeners of these changes.
 */
public abstract class TimedState<T extends TimedState<T>> implements Resettable, Operation<T> {
    /**
     * At most one of started, finished and stopped is true. Each mark method sets all three
     * together, so a change of state never leaves two of them set.
     */
    protected boolean started;
    protected boolean finished;
    protected boolean stopped;
    private long finishTime;
    private long stopTime;
    private final List<OperationListener<? super T>> listeners = Lists.newArrayList();

    /**
     * Gets if the operation is started or not, will return {@code false} when
     * completed or cancelled.
     *
     * @return {@code true} if the operation is started otherwise {@code false}.
     */
    @Override
    public final boolean isStarted() {
        return started;
    }

    @Override
    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * Gets when the operation finished.
     *
     * @return The finish time, or {@code zero} if the operation has not
     * finished since the last reset.
     */
    @Override
    public final long getFinishTime() {
        return finishTime;
    }

    @Override
    public final boolean isStopped() {
        return stopped;
    }

    /**
     * Gets when the operation was stopped.
     *
     * @return The stop time, or {@code zero} if the operation has not been
     * stopped since the last reset.
     */
    public final long getStopTime() {
        return stopTime;
    }

    /**
     * In this package the state is marked before listeners are notified, so listeners read the new
     * state.
     */
    protected final void markStarted() {
        started = true;
        finished = false;
        stopped = false;
    }

    /**
     * Only finishTime changes here. A stopTime from an earlier stop stays until reset.
     */
    protected final void markFinished(long finishTime) {
        started = false;
        finished = true;
        stopped = false;
        this.finishTime = finishTime;
    }

    protected final void markStopped(long stopTime) {
        started = false;
        finished = false;
        stopped = true;
        this.stopTime = stopTime;
    }

    public final void addListener(OperationListener<? super T> listener) {
        listeners.add(listener);
    }

    public final void removeListener(OperationListener<? super T> listener) {
        listeners.remove(listener);
    }

    /**
     * The size is read once, so a listener added during a notification is first called on the next
     * one.
     */
    protected final void notifyStarted() {
        int i = 0;
        for (int n = listeners.size(); i < n; i++) {
            // This unchecked cast holds only while T is the concrete subclass itself.
            listeners.get(i).onStarted((T) this);
        }
    }

    protected final void notifyFinished() {
        int i = 0;
        for (int n = listeners.size(); i < n; i++) {
            listeners.get(i).onFinished((T) this);
        }
    }

    protected final void notifyStopped() {
        int i = 0;
        for (int n = listeners.size(); i < n; i++) {
            listeners.get(i).onStopped((T) this);
        }
    }

    @Override
    public void reset() {
        started = false;
        finished = false;
        stopped = false;
        finishTime = 0;
        stopTime = 0;
        listeners.clear();
    }
}

/*
 * Runs a timed operation paid for with a village resource. start spends the price and opens a time
 * window. update advances the window and finishes the operation once no time remains. speedUp pays
 * gems for the remaining time to finish at once, and cancel refunds part of the price and stops
 * the operation. Subclasses supply the owner, the price and the canStart, canSpeedUp and canCancel
 * checks, and the on* hooks send listener notifications.
 */
package com.zenvonia.clashofclans.timed2;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.timing.TimeWindow;
import com.zenvonia.clashofclans.util.LogFacade;

public abstract class ResourceOperation<T extends ResourceOperation<T>> extends TimedState<T> {
    protected final TimeWindow progress = new TimeWindow();

    @Override
    public final TimeProgress getProgress() {
        return progress;
    }

    @Override
    public final boolean start() {
        boolean result = false;
        if (started) {
            LogFacade.debugFor(this, "Operation is already started");

        } else if (canStart()) {
            Village village = getOwner();
            Price cost = getCost();
            ResourceType resource = cost.getResource();
            int amount = cost.getAmount();
            // The resource is spent before any state changes, so a failed payment leaves the
            // operation untouched.
            if (!village.spendResource(resource, amount)) {
                LogFacade.debugFor(this, "No enought resource");

            } else {
                progress.startFrom(village.getClock(), cost.getTime());
                // Flags are set before onStart, so listeners see the operation as started.
                markStarted();

                onStart();

                result = true;
            }
        }
        return result;
    }

    @Override
    public final boolean speedUp() {
        boolean result = false;
        if (!started) {
            LogFacade.debugFor(this, "Operation is not started");

        } else if (canSpeedUp()) {
            // The gem price covers only the time still remaining in the window.
            int gems = ResourceConversion.gemsForTime(progress.getRemaining());
            Village village = getOwner();
            if (!village.spendResource(ResourceType.Gem, gems)) {
                LogFacade.debugFor(this, "No enough gems");

            } else {
                // The finish time is the current clock timestamp, not the window's planned end.
                markFinished(village.getClock().timestamp());

                onFinish();

                result = true;
            }
        }
        return result;
    }

    public boolean cancel() {
        boolean result = false;
        if (!started) {
            LogFacade.debugFor(this, "Operation is not started");

        } else if (canCancel()) {
            Village village = getOwner();
            Price cost = getCost();
            int amount = cost.getAmount();
            if (amount > 0) {
                // Integer refund: 250 at 50 percent gives 125, and 3 at 50 percent gives 1. The
                // amount > 0 check skips operations that cost nothing.
                int refund = amount * getRefundPercent() / 100;
                village.addResource(cost.getResource(), refund);
            }

            markStopped(village.getClock().timestamp());

            onCancel();

            result = true;
        }
        return result;
    }

    /**
     * Share of the price that cancel returns, in percent; subclasses can override it.
     */
    protected int getRefundPercent() {
        return 100;
    }

    @Override
    public final void update() {
        if (!started) {
            return;
        }

        // Synchronising first makes the remaining time reflect the clock before the finish check.
        progress.syncProgress(getOwner().getClock());

        if (progress.getRemaining() == 0) {
            // The window's end time is recorded, so a late update still stores when the work
            // ended. markFinished clears started, so later updates return early and onFinish fires
            // only once.
            markFinished(progress.getEndTime());

            onFinish();
        }
    }

    protected void onStart() {
        notifyStarted();
    }

    protected void onFinish() {
        notifyFinished();
    }

    protected void onCancel() {
        notifyStopped();
    }

    @Override
    public void reset() {
        // TimedState clears the flags, times and listeners, then the time window is reset.
        super.reset();

        progress.reset();
    }

    protected abstract Village getOwner();

    protected abstract Price getCost();

    protected abstract boolean canStart();

    protected abstract boolean canSpeedUp();

    protected abstract boolean canCancel();
}

/*
 * Repeats a long-press event for the button under a held touch, using a libGDX timer task.
 * touchDown makes the button non-interactive, stores it and schedules the task. Each run makes the
 * target interactive again and sends a LONG_PRESS event to the input handler. This goes on until
 * touchUp, cancelFor or reset clears the pointer and target and cancels the timer.
 */
package com.zenvonia.clashofclans.h.longpress;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.utils.Timer;
import com.zenvonia.clashofclans.battle.layer.PressableButton;
import com.zenvonia.clashofclans.fps.FpsController;
import com.zenvonia.clashofclans.touch.ClickKind;

public class LongPressTask extends Timer.Task
{

    private PressableButton target;
    /**
     * Pointer that started the current press, or -1 when there is none; touchUp and cancelFor act
     * only when their pointer matches it.
     */
    private int pointer = -1;
    private FpsController inputHandler;

    public LongPressTask(FpsController inputHandler)
    {
        this.inputHandler = inputHandler;
    }

    public void touchDown(b_2 actor, int pointer)
    {
        if (actor instanceof PressableButton)
        {
            PressableButton button = (PressableButton) actor;
            button.setInteractive(false);
            setTarget(button);
            if (!isScheduled())
            {
                this.pointer = pointer;
                // The first run comes after 0.01 s, then one every 0.12 s until the task is
                // cancelled.
                Timer.schedule(this, 0.01F, 0.12F);
            } else
            {

                // A second touchDown while the task is scheduled cancels the timer if it comes
                // from the recorded pointer, but keeps the target that was just set.
                fireIfPending(pointer);
            }
        }
    }

    public void touchUp(b_2 actor, int pointer)
    {
        // Releasing over the stored target leaves the task running; releasing over another actor
        // or over no actor stops it.
        if (this.pointer == pointer &&
                (actor == null || target != actor))
        {
            reset();
        }
    }

    public void cancelFor(int pointer)
    {
        if (this.pointer == pointer)
        {
            reset();
        }
    }


    @Override
    public void run()
    {
        if (target != null)
        {
            if (!target.isInteractive())
            {
                target.setInteractive(true);
            }
            inputHandler.sendEvent(target, ClickKind.LONG_PRESS);
        }
    }

    public void setTarget(PressableButton target)
    {
        this.target = target;
    }

    private void fireIfPending(int pointer)
    {
        if (this.pointer == pointer)
        {
            super.cancel();
        }
    }

    public void reset()
    {
        target = null;
        pointer = -1;
        cancel();
    }

}

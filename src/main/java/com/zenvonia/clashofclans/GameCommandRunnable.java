/*
 * Wraps one command string so the game's command handler receives it from run(), on whatever
 * thread executes the runnable.
 */
package com.zenvonia.clashofclans;

class GameCommandRunnable implements Runnable
{
    final ClashOfClansActivity activity;
    final String command;
    
    GameCommandRunnable( ClashOfClansActivity activity, String command )
    {
        this.activity = activity;
        this.command = command;
    }
    
    @Override
    public void run()
    {
    	 activity.gameDirector.getGame().getCommandHandler().handleCommand( this.command );
    }
}

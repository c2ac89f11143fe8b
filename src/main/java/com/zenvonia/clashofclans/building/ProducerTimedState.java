/*
 * Waits COLLECT_INTERVAL from entry while the producer stays full and the village has no stock,
 * then moves to the full state; losing fullness or gaining stock leaves earlier.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.village.Village;

class ProducerTimedState implements ProducerState
{
	final ResourceProducer producer;
	private long startTime;
	
	ProducerTimedState(ResourceProducer producer) { this.producer = producer; }
	
	@Override
	public int getStateId() { return 0; }
	@Override
	public void enter()
	{
		producer.state2 = this;
		Village v = producer.getVillage();
		// Without a village the start time is 0 and update never reads the clock, so the interval
		// cannot elapse.
		if (v != null) startTime = v.getClock().timestamp();
		else startTime = 0;
	}
	@Override
	public void update()
	{
		if (!producer.isFull()) producer.idleState.enter();
		else if (producer.hasStock()) producer.fillingState.enter();
		else
		{
			Village v = producer.getVillage();
			if (v != null) 
			{
				final long now = v.getClock().timestamp();
				if (now - startTime >= ResourceProducer.COLLECT_INTERVAL)
				{
					producer.fullState.enter();
				}
			}
		}
	}
	@Override
	public void exit()
	{
		// NA
	}
}

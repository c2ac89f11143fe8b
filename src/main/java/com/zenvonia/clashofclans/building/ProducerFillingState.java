/*
 * State id 1. A tick goes to idle once the producer is no longer full, or to full when the village
 * has no stock; exit, called after collecting, picks idle or timed by the same tests.
 */
package com.zenvonia.clashofclans.building;

class ProducerFillingState implements ProducerState
{
	final ResourceProducer producer;
	
	ProducerFillingState(ResourceProducer producer) { this.producer = producer; }
	
	@Override
	public int getStateId() { return 1; }
	@Override
	public void enter()
	{
		producer.state2 = this;
	}
	
	@Override
	public void update()
	{
		if (!producer.isFull()) producer.idleState.enter();
		else if (!producer.hasStock()) producer.fullState.enter();
	}
	
	@Override
	public void exit()
	{
		if (!producer.isFull()) producer.idleState.enter();
		else if (!producer.hasStock()) producer.timedState.enter();
	}
}

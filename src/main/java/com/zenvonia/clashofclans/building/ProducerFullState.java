/*
 * State id 2, a full producer whose village has no stock. A tick goes to idle when no longer full
 * or to filling once stock appears; exit, after collecting, goes to idle or, if still full, to
 * timed.
 */
package com.zenvonia.clashofclans.building;

// waiting
class ProducerFullState implements ProducerState
{
	final ResourceProducer producer;
	ProducerFullState(ResourceProducer producer) { this.producer = producer; }
	@Override
	public int getStateId() { return 2; }
	@Override
	public void enter() { producer.state2 = this; }
	@Override
	public void update()
	{
		if (!producer.isFull()) producer.idleState.enter();
		else if (producer.hasStock()) producer.fillingState.enter();
	}
	@Override
	public void exit()
	{
		if (!producer.isFull()) producer.idleState.enter();
		else producer.timedState.enter();
	}
}

/*
 * Starting state, id 0; its exit does nothing.
 */
package com.zenvonia.clashofclans.building;

class ProducerIdleState implements ProducerState
{
	final ResourceProducer producer;

	ProducerIdleState(ResourceProducer producer)
	{
		this.producer = producer;
	}

	@Override
	public int getStateId()
	{
		return 0;
	}

	@Override
	public void enter()
	{
		producer.state2 = this;
	}

	@Override
	public void update()
	{
		// The else pairs with the inner if: full with village stock goes to filling, full without
		// stock goes to full, and a producer that is not full stays idle.
		if (producer.isFull()) if (producer.hasStock()) producer.fillingState.enter();
		else producer.fullState.enter();
	}

	@Override
	public void exit()
	{
		// NA
	}

}

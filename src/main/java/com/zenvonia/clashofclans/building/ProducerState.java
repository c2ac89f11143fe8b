/*
 * One state of a resource producer, with id, entry, tick update and exit.
 */
package com.zenvonia.clashofclans.building;

interface ProducerState
{
	public int getStateId();
	public void enter();
	public void update();
	public void exit();
}

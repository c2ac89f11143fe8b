/*
 * Runnable that calls refresh on the HeroCard it was given; HeroCard queues it between the steps
 * of its toggle sequence.
 */
package com.zenvonia.clashofclans.ui.widget;

class HeroCardTicker implements Runnable {
	final HeroCard card;

	HeroCardTicker(HeroCard card) {
		this.card = card;
	}

	@Override
	public void run() {
		card.refresh();
	}
}

/*
 * A timer task that, when run, passes the selected actor to handleSelection while the layer is
 * moving, and otherwise passes the pressed actor to hideActor. A null actor is skipped in either
 * case.
 */
package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.utils.Timer;

class PendingTask extends Timer.Task {
	final SelectionLayer layer;

	PendingTask(SelectionLayer layer) {
		super() ;
		this.layer = layer;
	}
	@Override public void run() {
		if (layer.moving){
			if (layer.selectedActor!=null){
				layer.handleSelection((b_2) layer.selectedActor);
			}
		}else{
			if (layer.pressedActor!=null){
				layer.hideActor((b_2) layer.pressedActor);
			}
		}
	}
}

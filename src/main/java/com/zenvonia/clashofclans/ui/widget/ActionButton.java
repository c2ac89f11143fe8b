/*
 * Pairs a sprite with a text label in a 110-by-72 group and carries one Task, set at construction
 * and replaceable with setTask, for the button's handler to read with getTask.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.n;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

public class ActionButton extends TroopHolder {

	private SpriteActor button;
	private LabelActor label;
	private Task target4;

	public ActionButton(GameResources resources, Task task) {
		target4 = task;
		createActors(resources);
		addActors();
		c(110.0f, 72.0f);
		// e receives half of each size given to c: 55 and 36.
		e(110.0f / 2, 72.0f / 2);
	}

	public void createActors(GameResources resources){
		button = new SpriteActor(resources.actionButtonRegion);
		button.a(n.disabled);
		// The sprite is sized 10 units narrower than the group's 110.
		button.c(110.0f - 10, 32.0f);
		button.g(110.0f - 10, 32.0f);
		button.a(0.0f, 20.0f);
		label = WidgetFactory.createStyledTextLabelFromAsset(TextManager.actionButtonText,
				GameResources.largeFont, 0.0f, 23.0f, 110.0f - 6, 32.0f, 4f / 9, 4f / 9);

		label.b(1);
	}
	
	public void addActors(){
		b(button);
		b(label);			
	}

	public void setTask(Task task) {
		target4 = task;
	}

	public Task getTask() {
		return target4;
	}

}

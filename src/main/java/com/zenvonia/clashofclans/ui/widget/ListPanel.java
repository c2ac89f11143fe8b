/*
 * Keeps a header label and a list of ActionWidget items. The list is separate from the group's
 * children: addItem records the item and sets its target but does not add it to the group, while
 * enableItems, disableItems and lockItems walk the group's children. Each of these three treats
 * ActionWidget and LabelActor children differently. Nothing here adds header as a child, so the
 * c(batch, parentAlpha) and a(delta) overrides forward their arguments to it, and isIdle checks it
 * separately.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.an;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ObjectList;

public class ListPanel extends ActorGroup {
	private LabelActor header;
	private ap headerText = new ap();
	private ObjectList<ActionWidget> items = new ObjectList<ActionWidget>(4);

	public ListPanel() {
		buildHeader();
	}

	public void setHeaderText(ap textToSet) {
		header.a(textToSet);
	}

	public void addItem(ActionWidget item, VillageObject object) {
		// items is set at declaration and never reassigned, so these null checks do not skip after
		// construction.
		if (items != null) {
			item.setTarget(object);
			// The item only enters the list. The caller must also add it to the group for the
			// enable, disable and lock loops to reach it.
			items.add(item);
		}
	}

	public void setTarget(VillageObject object) {
		if (items != null) {
			for (int i = 0; i < items.size; i++) {
				items.get(i).setTarget(object);
			}
		}
	}

	public ObjectList<ActionWidget> getItems() {
		return items;
	}

	public void buildHeader() {
		header = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0, 130, 800, 0, 0.6944444f, 0.6944444f);
		header.b(1);
		// The header starts with empty text and b(1, 1, 1, 0); clearItems repeats that same b
		// call.
		header.b(1, 1, 1, 0);
	}

	public LabelActor getHeader() {
		return header;
	}

	public void enableItems() {
		an children = A();
		ActionWidget item = null;
		// The child's index is passed to each animation, so child 2 gets playCountAnimation(2, 5).
		// Children of other types still count toward the index, and the header always uses 0.
		for (int i = 0; i < children.b; i++) {
			com.badlogic.gdx.f.a.b_2 actor = (com.badlogic.gdx.f.a.b_2) children.a(i);
			if (actor instanceof ActionWidget) {
				actor.e();
				item = (ActionWidget) actor;
				item.playCountAnimation(i, 5);
				// Both enableItems and disableItems leave ActionWidget children enabled; only
				// lockItems disables them.
				actor.a(Touchable.enabled);
			} else if (actor instanceof LabelActor) {
				actor.e();
				((LabelActor) actor).b(i, 4);
			}
		}
		if (header != null) {
			header.e();
			header.b(0, 4);
		}
		a(Touchable.enabled);
		a(true);
	}

	public void disableItems() {
		// This follows the same walk as enableItems, but items play the shake animation and labels
		// get c(i).
		for (int i = 0; i < A().b; i++) {
			com.badlogic.gdx.f.a.b_2 actor = (com.badlogic.gdx.f.a.b_2) A().a(i);
			if (actor instanceof ActionWidget) {
				actor.e();
				((ActionWidget) actor).playShakeAnimation(i);
				actor.a(Touchable.enabled);
			} else if (actor instanceof LabelActor) {
				actor.e();
				((LabelActor) actor).c(i);
			}
		}
		if (header != null) {
			header.e();
			header.c(0);
		}
		a(Touchable.enabled);
		a(true);
	}

	public void lockItems() {
		an children = A();
		// Disables both the children and the panel, and unlike the other two walks it does not
		// call a(true).
		for (int i = 0; i < children.b; i++) {
			com.badlogic.gdx.f.a.b_2 actor = (com.badlogic.gdx.f.a.b_2) children.a(i);
			if (actor instanceof ActionWidget) {
				actor.e();
				((ActionWidget) actor).playSpinAnimation(i);
				actor.a(Touchable.disabled);
			} else if (actor instanceof LabelActor) {
				actor.e();
				((LabelActor) actor).e(i);
			}
		}
		if (header != null) {
			header.e();
			header.e(0);
		}
		a(Touchable.disabled);
	}

	// True when neither the children nor the header have running actions.
	public boolean isIdle() {
		boolean isIdle = false;
		for (int i = 0; i < A().b; i++) {
			com.badlogic.gdx.f.a.b_2 actor = (com.badlogic.gdx.f.a.b_2) A().a(i);
			// Returns false at the first child whose d().b is above 0. If every child is at 0, the
			// header's d().b alone decides the result.
			if (actor.d().b > 0) {
				return isIdle;
			}
		}
		isIdle = header.d().b <= 0;
		return isIdle;
	}

	@Override
	public void c(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
		super.c(batch, parentAlpha);
		header.c(batch, parentAlpha);
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		header.a(delta);
	}

	public void clearItems() {
		// Puts the header back to its starting b(1, 1, 1, 0) and then resets every item;
		// resetItems does only the item part.
		header.e();
		header.b(1, 1, 1, 0);
		int size = items.size;
		for (int i = 0; i < size; i++) {
			ActionWidget item = items.get(i);
			item.resetState();
		}
	}

	public void resetItems() {
		int size = items.size;
		for (int i = 0; i < size; i++) {
			ActionWidget item = items.get(i);
			item.resetState();
		}
	}
}

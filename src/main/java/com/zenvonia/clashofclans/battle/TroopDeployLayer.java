package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.ui.widget.CullingGroup;

/**
 * {@code TroopDeployLayer} is an {@link SizedActor} whose actors
 * are held and drawn by a {@link CullingGroup}.
 * 
 * @see SizedActor
 */
public class TroopDeployLayer extends SizedActor {
	/**
	 * Constructs a {@code TroopDeployLayer}.
	 * 
	 * @param width
	 *        the width of the actor
	 * @param height
	 *        the height of the actor
	 * @param originTop
	 *        whether or not the actor origin is the top
	 * @param batch
	 *        the {@link h} reference
	 */
	public TroopDeployLayer(float width,
			                float height,
			                boolean originTop,
			                h batch) {
		super(width, height, originTop, batch);
	}

	/**
	 * Adds the {@link b_2} {@code actor} to the exclusion list
	 * of the {@link CullingGroup}.
	 * 
	 * @param actor
	 *        the actor to add to the exclusion list
	 */
	public void excludeFromCulling(b_2 actor) {
		// adds the actor to the exclusion list:
		if (root instanceof CullingGroup) {
			((CullingGroup)root).setExcluded(actor);
		}
	}

	public void init() {
	}

	@Override
	protected void init(float width, float height, boolean originTop) {
		this.width = width;
		this.height = height;
		// Each resize builds a new CullingGroup, so actors excluded before it are no longer
		// excluded.
		root = new CullingGroup();
		root.a(this);
		g_3 = super.k();
		a(width, height, originTop);
	}

	@Override
	public void a() {
		h batch = j();
		com.badlogic.gdx.graphics.a_2 c = k();
		// The camera is updated before its matrix is handed to the batch.
		c.a();

		// Nothing is drawn while the culling group is inactive.
		if (root.i()) {
			batch.a(c.f);
			root.draw(batch, 1f);
		}
	}
}

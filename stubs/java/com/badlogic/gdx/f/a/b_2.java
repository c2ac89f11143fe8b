package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

/** Stand-in for the game's scene2d Actor under its obfuscated name. It is a real libGDX {@link Group} (a game group is
 * an actor and a real group at once), not transformed by default, so a leaf draws like a plain actor. The short names
 * call the real members; where the game overrides a member, the real one calls the short one, so libGDX reaches the
 * override (act(float), the exception, is below). The game's additions: kind(m_3), category, order(o_3), position and
 * origin as last set(d_3, e_3, h_3, i_3), sort keys v()/w(), and the draw passes b/c/d after the plain draw a. */
public class b_2 extends Group {
	private static final Vector2 tmpVector = new Vector2();
	private static final Affine2 tmpAffine = new Affine2();
	private static final Matrix4 tmpMatrix = new Matrix4(), tmpLocal = new Matrix4();

	public c_2 m_3;
	public d unitCategory;
	public int o_3;
	public float d_3, e_3;
	public float h_3, i_3;
	private final com.badlogic.gdx.graphics.b_2 color = new com.badlogic.gdx.graphics.b_2(1, 1, 1, 1);
	private ActionList actionList;
	private Matrix4 passTransform;
	private boolean libraryActed;

	public b_2() {
		// libGDX's Group starts with transform on. With it off, children are drawn with only this
		// actor's position added, and its rotation and scale are ignored, so a leaf draws like a
		// plain actor.
		setTransform(false);
	}

	// Members the game overrides: the real member calls the short one, whose default is the real behaviour.

	@Override
	public void draw(Batch batch, float parentAlpha) {
		a((com.badlogic.gdx.graphics.g2d.h)batch, parentAlpha);
	}

	/** draw */
	public void a(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
		// libGDX's Group reads its own colour field, not getColor(), when it scales the children's
		// alpha. The colour this class keeps is therefore copied into that field before each draw,
		// or the children would not see this actor's alpha.
		super.getColor().set(color);
		super.draw(batch, parentAlpha);
	}

	/** Draws the children; public, as the game's stages draw a root's children themselves. */
	@Override
	public void drawChildren(Batch batch, float parentAlpha) {
		super.drawChildren(batch, parentAlpha);
	}

	/** libGDX's per-frame call. The library the game was built against has no act: its act is a(float), and a game
	 * class's act(float) of its own is the game's method, which hides this one; a group's a(float) then runs both on it.
	 * Reaching this marks that the library's act ran. */
	@Override
	public void act(float delta) {
		libraryActed = true;
		a(delta);
	}

	/** act: runs the actor's actions, then each child: its act(float), and the library's act where that did not reach it */
	public void a(float delta) {
		Array<Action> actions = getActions();
		for (int index = 0; index < actions.size; index++) {
			Action action = actions.get(index);
			if (action.act(delta) && actions.contains(action, true)) {
				removeAction(action);
				index--;
			}
		}
		SnapshotArray<Actor> children = getChildren();
		Actor[] actors = children.begin();
		for (int index = 0, count = children.size; index < count; index++) {
			if (!(actors[index] instanceof b_2)) {
				actors[index].act(delta);
				continue;
			}
			b_2 child = (b_2)actors[index];
			// libGDX's Group.act simply calls act on every child. Here the flag is cleared first,
			// so that a child whose class defines an act(float) of its own that never reaches this
			// class's act still has its actions and children run through a(delta).
			child.libraryActed = false;
			child.act(delta);
			if (!child.libraryActed) child.a(delta);
		}
		children.end();
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return a(x, y, touchable);
	}

	/** hit */
	public b_2 a(float x, float y, boolean touchable) {
		return (b_2)super.hit(x, y, touchable);
	}

	@Override
	public void setPosition(float x, float y) {
		a(x, y);
	}

	/** setPosition */
	public void a(float x, float y) {
		super.setPosition(x, y);
	}

	@Override
	public void setY(float y) {
		f(y);
	}

	/** setY */
	public void f(float y) {
		super.setY(y);
	}

	@Override
	public void setSize(float width, float height) {
		c(width, height);
	}

	/** setSize */
	public void c(float width, float height) {
		super.setSize(width, height);
	}

	@Override
	public void setBounds(float x, float y, float width, float height) {
		a(x, y, width, height);
	}

	/** setBounds */
	public void a(float x, float y, float width, float height) {
		super.setBounds(x, y, width, height);
	}

	@Override
	public void setOrigin(float originX, float originY) {
		e(originX, originY);
	}

	/** setOrigin */
	public void e(float originX, float originY) {
		super.setOrigin(originX, originY);
		h_3 = originX;
		i_3 = originY;
	}

	@Override
	public void setScale(float scaleXY) {
		m(scaleXY);
	}

	/** setScale */
	public void m(float scaleXY) {
		super.setScale(scaleXY);
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		f(scaleX, scaleY);
	}

	/** setScale */
	public void f(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
	}

	@Override
	public void setRotation(float degrees) {
		n(degrees);
	}

	/** setRotation */
	public void n(float degrees) {
		super.setRotation(degrees);
	}

	@Override
	public void setVisible(boolean visible) {
		a(visible);
	}

	/** setVisible */
	public void a(boolean visible) {
		super.setVisible(visible);
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		b(r, g, b, a);
	}

	/** setColor */
	public void b(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	@Override
	public void setColor(Color color) {
		a(color);
	}

	/** setColor */
	public void a(Color color) {
		this.color.set(color);
	}

	/** setColor */
	public void a(com.badlogic.gdx.graphics.b_2 color) {
		a((Color)color);
	}

	/** The actor's own colour; the draw hands it on to libGDX. */
	@Override
	public com.badlogic.gdx.graphics.b_2 getColor() {
		return color;
	}

	/** getColor */
	public com.badlogic.gdx.graphics.b_2 t() {
		return color;
	}

	@Override
	public void clearActions() {
		e();
	}

	/** clearActions */
	public void e() {
		super.clearActions();
	}

	// Plain short names.

	/** fire */
	public boolean a(h event) {
		return fire(event);
	}

	/** addListener */
	public boolean a(EventListener listener) {
		return addListener(listener);
	}

	/** addAction */
	public void a(Action action) {
		addAction(action);
	}

	/** removeAction */
	public void b(Action action) {
		removeAction(action);
	}

	/** The actions as the game reads them: b = their count, a(i) = one of them, c() empties the actor's list. */
	public ActionList d() {
		if (actionList == null) actionList = new ActionList(getActions());
		actionList.clear();
		actionList.addAll(getActions());
		actionList.b = actionList.size;
		return actionList;
	}

	/** isDescendantOf */
	public boolean a(b_2 actor) {
		return isDescendantOf(actor);
	}

	/** getParent */
	public g g() {
		return (g)getParent();
	}

	/** getTouchable */
	public n h() {
		return n.of(getTouchable());
	}

	/** setTouchable */
	public void a(n touchable) {
		setTouchable(touchable.gdx());
	}

	/** setTouchable */
	public void a(com.badlogic.gdx.scenes.scene2d.Touchable touchable) {
		setTouchable(touchable);
	}

	/** setTouchable */
	public void setTouchable(n touchable) {
		setTouchable(touchable.gdx());
	}

	/** isVisible */
	public boolean i() {
		return isVisible();
	}

	/** setTransform */
	public void b(boolean transform) {
		setTransform(transform);
	}

	/** setStage */
	public void a(l stage) {
		setStage(stage);
	}

	public float j() {
		return getX();
	}

	public float k() {
		return getY();
	}

	/** the actor's own width and height, which a game class's getWidth/getHeight of its own does not hide */
	public float l() {
		return super.getWidth();
	}

	public float m() {
		return super.getHeight();
	}

	public void e(float x) {
		setX(x);
	}

	public void g(float width) {
		setWidth(width);
	}

	public void h(float height) {
		setHeight(height);
	}

	/** setSize */
	public void d(float width, float height) {
		setSize(width, height);
	}

	public float o() {
		return getOriginX();
	}

	public float p() {
		return getOriginY();
	}

	public float q() {
		return getScaleX();
	}

	public float r() {
		return getScaleY();
	}

	public float s() {
		return getRotation();
	}

	/** rotateBy */
	public void o(float degrees) {
		rotateBy(degrees);
	}

	public String u() {
		return getName();
	}

	/** parentToLocalCoordinates, in place */
	public ag c(ag parentCoords) {
		Vector2 v = parentToLocalCoordinates(tmpVector.set(parentCoords.g, parentCoords.h));
		return parentCoords.a(v.x, v.y);
	}

	/** addActor */
	public void b(Actor actor) {
		addActor(actor);
	}

	/** Nothing is added for null: the game's constructors add their parts before all of them exist. A child added
	 * again moves to the top, as the game's scene graph did (panels add a part once where they build it and again
	 * in drawing order). */
	@Override
	public void addActor(Actor actor) {
		if (actor != null && actor.getParent() == this) removeActor(actor, false);
		if (actor != null) super.addActor(actor);
	}

	/** removeActor */
	public boolean c(Actor actor) {
		return removeActor(actor);
	}

	// The game's additions.

	@Override
	protected void positionChanged() {
		d_3 = getX();
		e_3 = getY();
	}

	/** Horizontal sort key. */
	public float v() {
		return getX();
	}

	/** Vertical sort key. */
	public float w() {
		return getY();
	}

	/** The number a count action drives; actors that show one override this. */
	/** setName */
	public void a(String name) {
		setName(name);
	}

	public void a(int value) {
	}

	/** Second draw pass(bases under the labels); a group runs it on its children. */
	public void b(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
		pass(1, batch, parentAlpha);
	}

	/** Third draw pass(overlays such as labels); a group runs it on its children. */
	public void c(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
		pass(2, batch, parentAlpha);
	}

	/** Fourth draw pass; a group runs it on its children. */
	public void d(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
		pass(3, batch, parentAlpha);
	}

	/** The second pass under its readable name. */
	public void drawBase(Batch batch, float parentAlpha) {
		b((com.badlogic.gdx.graphics.g2d.h)batch, parentAlpha);
	}

	/** The third pass under its readable name. */
	public void drawOverlay(Batch batch, float parentAlpha) {
		c((com.badlogic.gdx.graphics.g2d.h)batch, parentAlpha);
	}

	/** Runs a pass on the visible children, in this actor's frame(its transform, or only its position when it is not
	 * transformed, as libGDX draws children). */
	private void pass(int which, com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
		SnapshotArray<Actor> children = getChildren();
		if (children.size == 0) return;
		if (passTransform == null) passTransform = new Matrix4();
		Matrix4 saved = passTransform.set(batch.getTransformMatrix());
		if (isTransform()) {
			float originX = getOriginX(), originY = getOriginY();
			tmpAffine.setToTrnRotScl(getX() + originX, getY() + originY, getRotation(), getScaleX(), getScaleY());
			if (originX != 0 || originY != 0) tmpAffine.translate(-originX, -originY);
		} else
			tmpAffine.setToTranslation(getX(), getY());
		// This composes the actor's frame onto whatever matrix the batch already holds, and the
		// saved matrix is put back at the end. When libGDX's Group is not transformed, it instead
		// shifts each child's x and y for the draw and leaves the batch matrix alone.
		batch.setTransformMatrix(tmpMatrix.set(saved).mul(tmpLocal.set(tmpAffine)));
		parentAlpha *= color.a;
		Actor[] actors = children.begin();
		for (int index = 0, count = children.size; index < count; index++) {
			Actor child = actors[index];
			if (!child.isVisible() || !(child instanceof b_2)) continue;
			b_2 actor = (b_2)child;
			if (which == 1)
				actor.drawBase(batch, parentAlpha);
			else if (which == 2)
				actor.drawOverlay(batch, parentAlpha);
			else
				actor.d(batch, parentAlpha);
		}
		children.end();
		batch.setTransformMatrix(saved);
	}

	/** The actions of an actor as d() hands them out. */
	public static final class ActionList extends com.badlogic.gdx.utils.a_2<Action> {
		public int b;
		private final Array<Action> actions;

		ActionList(Array<Action> actions) {
			this.actions = actions;
		}

		/** clear: empties the actor's own list. */
		@Override
		public void c() {
			// This empties the actor's live list directly. So unlike libGDX's clearActions, which
			// first sets each action's actor to null, the actions keep their actor and are not
			// freed to their pool.
			actions.clear();
			clear();
			b = 0;
		}
	}
}

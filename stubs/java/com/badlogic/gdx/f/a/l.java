package com.badlogic.gdx.f.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.an;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

/** Stand-in for the game's scene2d Stage under its obfuscated name. It is a real libGDX {@link Stage} (events and their
 * listeners need one), whose camera, viewport and keyboard focus it uses; the rest of the stage state is kept in the
 * 0.9-style fields the game's stage reads and writes(size a/b, gutters c_3/d_3, centre e_3/f_3, camera g_3, stage
 * coordinates k_3, per pointer the actor under it l, touched m and screen position n_3/o_3, touch focuses u), and the
 * stage's work is done on them. The real input, act, draw and query members call the short ones the game overrides. */
public class l extends Stage {
	private static com.badlogic.gdx.graphics.g2d.h sharedBatch;

	protected float a, b;
	protected float c_3, d_3;
	protected float e_3, f_3;
	protected com.badlogic.gdx.graphics.a_2 g_3;
	protected final ag k_3 = new ag();
	protected final b_2[] l = new b_2[20];
	protected final boolean[] m = new boolean[20];
	protected final int[] n_3 = new int[20], o_3 = new int[20];
	protected an<com.badlogic.gdx.f.a.m> u;
	private final SnapshotArray<com.badlogic.gdx.f.a.m> touchFocuses = new SnapshotArray<com.badlogic.gdx.f.a.m>(true, 4,
		com.badlogic.gdx.f.a.m.class);
	private final Vector2 tmpVector = new Vector2();

	/** A stage the size of the screen, drawn with a batch shared by all stages(a game stage draws with its own). */
	public l() {
		// The batch is passed in, so the Stage does not own it and dispose leaves it alive, unlike
		// libGDX's no-argument Stage, which makes its own batch and disposes it.
		super(new ScalingViewport(Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
			new com.badlogic.gdx.graphics.j()), batch());
		setRoot(new g());
		u = new an<com.badlogic.gdx.f.a.m>(touchFocuses);
		g_3 = k();
		a = getViewport().getWorldWidth();
		b = getViewport().getWorldHeight();
		e_3 = a / 2;
		f_3 = b / 2;
	}

	private static com.badlogic.gdx.graphics.g2d.h batch() {
		if (sharedBatch == null) sharedBatch = new com.badlogic.gdx.graphics.g2d.h();
		return sharedBatch;
	}

	// Real members call the short ones.

	@Override
	public void draw() {
		a();
	}

	@Override
	public void act(float delta) {
		a(delta);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return a(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return a(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return b(screenX, screenY, pointer, button);
	}

	@Override
	public boolean keyDown(int keyCode) {
		return a(keyCode);
	}

	@Override
	public boolean keyUp(int keyCode) {
		return b(keyCode);
	}

	@Override
	public boolean keyTyped(char character) {
		return a(character);
	}

	@Override
	public void addActor(Actor actor) {
		a((b_2)actor);
	}

	@Override
	public void clear() {
		d();
	}

	@Override
	public void unfocusAll() {
		f();
	}

	@Override
	public void unfocus(Actor actor) {
		b((b_2)actor);
	}

	@Override
	public void cancelTouchFocus() {
		b();
	}

	@Override
	public Batch getBatch() {
		return j();
	}

	@Override
	public Camera getCamera() {
		return k();
	}

	@Override
	public Group getRoot() {
		return l();
	}

	@Override
	public Actor hit(float stageX, float stageY, boolean touchable) {
		return b(stageX, stageY, touchable);
	}

	@Override
	public Vector2 screenToStageCoordinates(Vector2 screenCoords) {
		ag coords = a(new ag(screenCoords.x, screenCoords.y));
		return screenCoords.set(coords.g, coords.h);
	}

	@Override
	public Vector2 stageToScreenCoordinates(Vector2 stageCoords) {
		ag coords = b(new ag(stageCoords.x, stageCoords.y));
		return stageCoords.set(coords.g, coords.h);
	}

	@Override
	public float getWidth() {
		return h();
	}

	@Override
	public float getHeight() {
		return i();
	}

	@Override
	public void dispose() {
		e();
	}

	// Touch focuses: libGDX's listeners add theirs here when they claim a touch.

	@Override
	public void addTouchFocus(EventListener listener, Actor listenerActor, Actor target, int pointer, int button) {
		com.badlogic.gdx.f.a.m focus = Pools.obtain(com.badlogic.gdx.f.a.m.class);
		focus.a.listener = listener;
		focus.b = (b_2)listenerActor;
		focus.c = (b_2)target;
		focus.d = pointer;
		focus.e = button;
		touchFocuses.add(focus);
		u = new an<com.badlogic.gdx.f.a.m>(touchFocuses);
	}

	@Override
	public void removeTouchFocus(EventListener listener, Actor listenerActor, Actor target, int pointer, int button) {
		for (int index = touchFocuses.size - 1; index >= 0; index--) {
			com.badlogic.gdx.f.a.m focus = touchFocuses.get(index);
			if (focus.a.listener == listener && focus.b == listenerActor && focus.c == target && focus.d == pointer
				&& focus.e == button) {
				touchFocuses.removeIndex(index);
				Pools.free(focus);
			}
		}
		u = new an<com.badlogic.gdx.f.a.m>(touchFocuses);
	}

	@Override
	public void cancelTouchFocus(Actor listenerActor) {
		cancelTouchFocus(null, null, listenerActor);
	}

	@Override
	public void cancelTouchFocusExcept(EventListener exceptListener, Actor exceptActor) {
		cancelTouchFocus(exceptListener, exceptActor, null);
	}

	/** Sends a cancelling touch up to the focuses of the given actor, or to all but the excepted one, and drops them. They
	 * don't go back to the pool: a touch dragged that cancels them may still be going through them. */
	private void cancelTouchFocus(EventListener exceptListener, Actor exceptActor, Actor listenerActor) {
		h event = Pools.obtain(h.class);
		event.a(this);
		event.a(i.touchUp);
		event.a((float)Integer.MIN_VALUE);
		event.b((float)Integer.MIN_VALUE);
		com.badlogic.gdx.f.a.m[] focuses = touchFocuses.begin();
		for (int index = 0, count = touchFocuses.size; index < count; index++) {
			com.badlogic.gdx.f.a.m focus = focuses[index];
			if (listenerActor != null ? focus.b != listenerActor : focus.a.listener == exceptListener && focus.b == exceptActor)
				continue;
			if (!touchFocuses.removeValue(focus, true)) continue;
			event.a(focus.c);
			event.b(focus.b);
			event.a(focus.d);
			event.b(focus.e);
			focus.a.a(event);
		}
		touchFocuses.end();
		u = new an<com.badlogic.gdx.f.a.m>(touchFocuses);
		Pools.free(event);
	}

	// The stage's work under the short names.

	/** draw: the root with the stage's batch */
	public void a() {
		// Unlike libGDX's Stage.draw, this draw never draws debug outlines.
		com.badlogic.gdx.graphics.g2d.h batch = j();
		batch.begin();
		e(batch);
		batch.end();
	}

	/** Updates the camera and draws the root with the given, begun batch; the game's stages draw more passes after it. */
	public void e(com.badlogic.gdx.graphics.g2d.h batch) {
		com.badlogic.gdx.graphics.a_2 camera = k();
		camera.update();
		g root = l();
		if (!root.isVisible()) return;
		batch.setProjectionMatrix(camera.combined);
		root.a(batch, 1);
	}

	/** Ends a draw made with e(batch): what is batched so far is drawn. */
	public void m() {
		j().flush();
	}

	/** A hook the game's stages override; the stage itself has nothing to do here. */
	public void n() {
	}

	/** act: sends enter and exit to the actors that came under or left each pointer, then acts the root */
	public void a(float delta) {
		// Only touched pointers are tracked here. libGDX's Stage also follows the desktop mouse
		// with no button held, so hover enter and exit never fire in this stub.
		for (int pointer = 0; pointer < l.length; pointer++) {
			b_2 overLast = l[pointer];
			if (m[pointer])
				l[pointer] = a(overLast, n_3[pointer], o_3[pointer], pointer);
			else if (overLast != null) {
				l[pointer] = null;
				a(k_3.a(n_3[pointer], o_3[pointer]));
				h event = Pools.obtain(h.class);
				event.a(i.exit);
				event.a(this);
				event.a(k_3.g);
				event.b(k_3.h);
				event.c(overLast);
				event.a(pointer);
				overLast.a(event);
				Pools.free(event);
			}
		}
		l().a(delta);
	}

	/** Fires exit at the actor the pointer left and enter at the one it is over now; returns the one it is over. */
	protected b_2 a(b_2 overLast, int screenX, int screenY, int pointer) {
		a(k_3.a(screenX, screenY));
		b_2 over = b(k_3.g, k_3.h, true);
		if (over == overLast) return overLast;
		h event = Pools.obtain(h.class);
		event.a(this);
		event.a(k_3.g);
		event.b(k_3.h);
		event.a(pointer);
		if (overLast != null) {
			event.a(i.exit);
			event.c(over);
			overLast.a(event);
		}
		if (over != null) {
			event.a(i.enter);
			event.c(overLast);
			over.a(event);
		}
		Pools.free(event);
		return over;
	}

	/** setViewport: the stage is width x height; keeping the aspect ratio of the screen widens or heightens it, half of
	 * the extra on each side being the gutter. The camera looks at the stage centre. */
	public void a(float width, float height, boolean keepAspectRatio) {
		float screenWidth = Gdx.graphics.getWidth(), screenHeight = Gdx.graphics.getHeight();
		a = width;
		b = height;
		c_3 = 0;
		d_3 = 0;
		if (keepAspectRatio && screenWidth > 0 && screenHeight > 0) {
			if (screenHeight / screenWidth < height / width) {
				a = screenWidth * height / screenHeight;
				c_3 = (a - width) / 2;
			} else {
				b = screenHeight * width / screenWidth;
				d_3 = (b - height) / 2;
			}
		}
		e_3 = a / 2;
		f_3 = b / 2;
		com.badlogic.gdx.graphics.a_2 camera = k();
		camera.position.set(e_3, f_3, 0);
		camera.viewportWidth = a;
		camera.viewportHeight = b;
	}

	/** touchDown: fired at the actor hit, or at the root when none is */
	public boolean a(int screenX, int screenY, int pointer, int button) {
		m[pointer] = true;
		n_3[pointer] = screenX;
		o_3[pointer] = screenY;
		a(k_3.a(screenX, screenY));
		h event = Pools.obtain(h.class);
		event.a(i.touchDown);
		event.a(this);
		event.a(k_3.g);
		event.b(k_3.h);
		event.a(pointer);
		event.b(button);
		b_2 target = b(k_3.g, k_3.h, true);
		// libGDX's Stage first ignores touches outside the viewport and fires at the root only
		// when the root is touchable. Here an unhit touch always reaches the root.
		if (target == null) target = l();
		target.a(event);
		boolean handled = event.g();
		Pools.free(event);
		return handled;
	}

	/** touchDragged: sent to the focuses of the pointer */
	public boolean a(int screenX, int screenY, int pointer) {
		n_3[pointer] = screenX;
		o_3[pointer] = screenY;
		return touchFocuses.size > 0 && toFocuses(i.touchDragged, screenX, screenY, pointer, -1);
	}

	/** touchUp: sent to the focuses of the pointer and button, which are then dropped */
	public boolean b(int screenX, int screenY, int pointer, int button) {
		m[pointer] = false;
		n_3[pointer] = screenX;
		o_3[pointer] = screenY;
		return touchFocuses.size > 0 && toFocuses(i.touchUp, screenX, screenY, pointer, button);
	}

	private boolean toFocuses(i type, int screenX, int screenY, int pointer, int button) {
		a(k_3.a(screenX, screenY));
		h event = Pools.obtain(h.class);
		event.a(type);
		event.a(this);
		event.a(k_3.g);
		event.b(k_3.h);
		event.a(pointer);
		if (button >= 0) event.b(button);
		com.badlogic.gdx.f.a.m[] focuses = touchFocuses.begin();
		for (int index = 0, count = touchFocuses.size; index < count; index++) {
			com.badlogic.gdx.f.a.m focus = focuses[index];
			// For a drag, libGDX's Stage also skips focuses already removed while this loop runs.
			// This loop makes that check only for touch up, through removeValue.
			if (focus.d != pointer || button >= 0 && (focus.e != button || !touchFocuses.removeValue(focus, true)))
				continue;
			event.a(focus.c);
			event.b(focus.b);
			if (focus.a.a(event)) event.a();
			if (button >= 0) Pools.free(focus);
		}
		touchFocuses.end();
		if (button >= 0) u = new an<com.badlogic.gdx.f.a.m>(touchFocuses);
		boolean handled = event.g();
		Pools.free(event);
		return handled;
	}

	/** keyDown: fired at the keyboard focus, or at the root */
	public boolean a(int keyCode) {
		return key(i.keyDown, keyCode, (char)0);
	}

	/** keyUp */
	public boolean b(int keyCode) {
		return key(i.keyUp, keyCode, (char)0);
	}

	/** keyTyped */
	public boolean a(char character) {
		return key(i.keyTyped, 0, character);
	}

	private boolean key(i type, int keyCode, char character) {
		Actor focus = getKeyboardFocus();
		b_2 target = focus instanceof b_2 ? (b_2)focus : l();
		h event = Pools.obtain(h.class);
		event.a(this);
		event.a(type);
		event.c(keyCode);
		event.a(character);
		target.a(event);
		boolean handled = event.g();
		Pools.free(event);
		return handled;
	}

	/** addActor: to the root */
	public void a(b_2 actor) {
		l().b(actor);
	}

	/** getActors: the root's children */
	public an<b_2> c() {
		return l().A();
	}

	/** clear: drops all focus and the root's children */
	public void d() {
		f();
		// libGDX's Stage.clear calls root.clear, which also drops the root's actions and
		// listeners. Clearing only the children keeps them.
		l().z();
	}

	/** unfocusAll */
	public void f() {
		super.unfocusAll();
	}

	/** cancelTouchFocus: cancels every touch focus */
	public void b() {
		cancelTouchFocus(null, null, null);
	}

	/** unfocus: drops the focus the actor or its children hold */
	public void b(b_2 actor) {
		super.unfocus(actor);
	}

	/** getBatch */
	public com.badlogic.gdx.graphics.g2d.h j() {
		return (com.badlogic.gdx.graphics.g2d.h)super.getBatch();
	}

	/** getCamera */
	public com.badlogic.gdx.graphics.a_2 k() {
		return (com.badlogic.gdx.graphics.a_2)getViewport().getCamera();
	}

	/** getRoot */
	public g l() {
		return (g)super.getRoot();
	}

	/** hit, in stage coordinates */
	public b_2 b(float stageX, float stageY, boolean touchable) {
		g root = l();
		Vector2 local = root.parentToLocalCoordinates(tmpVector.set(stageX, stageY));
		return root.a(local.x, local.y, touchable);
	}

	/** screenToStageCoordinates, in place */
	public ag a(ag screenCoords) {
		Vector2 stage = super.screenToStageCoordinates(tmpVector.set(screenCoords.g, screenCoords.h));
		return screenCoords.a(stage.x, stage.y);
	}

	/** stageToScreenCoordinates, in place */
	public ag b(ag stageCoords) {
		Vector2 screen = super.stageToScreenCoordinates(tmpVector.set(stageCoords.g, stageCoords.h));
		return stageCoords.a(screen.x, screen.y);
	}

	/** dispose */
	public void e() {
		super.dispose();
	}

	/** getWidth */
	public float h() {
		// libGDX's Stage returns the viewport's world width. This field changes with a(width,
		// height, keepAspectRatio), while the viewport keeps the size it was built with.
		return a;
	}

	/** getHeight */
	public float i() {
		return b;
	}
}

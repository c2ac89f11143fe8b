package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Stand-in for libGDX's scene2d {@code Actions} under its obfuscated name: the game's short-named factories of its
 * pooled actions; the real factories stay reachable through the real class it extends. */
public class a_2 extends Actions {
	/** action: one from the type's pool */
	public static <T extends Action> T a(Class<T> type) {
		return action(type);
	}

	/** sequence */
	public static o a(Action... actions) {
		o sequence = action(o.class);
		for (Action action : actions)
			sequence.add(action);
		return sequence;
	}

	/** parallel */
	public static i b(Action... actions) {
		i parallel = action(i.class);
		for (Action action : actions)
			parallel.add(action);
		return parallel;
	}

	/** forever */
	public static k b(Action action) {
		return a(-1, action);
	}

	/** repeat */
	public static k a(int count, Action action) {
		k repeat = action(k.class);
		repeat.count = count;
		repeat.action = action;
		return repeat;
	}

	/** delay, then the action */
	public static d a(float duration, Action action) {
		d delay = action(d.class);
		delay.duration = duration;
		delay.action = action;
		return delay;
	}

	/** delay */
	public static d d(float duration) {
		return a(duration, (Action)null);
	}

	/** run */
	public static m a(Runnable runnable) {
		m run = action(m.class);
		run.a(runnable);
		return run;
	}

	/** alpha, at once */
	public static b_2 a(float alpha) {
		return d(alpha, 0);
	}

	/** alpha, over a duration */
	public static b_2 d(float alpha, float duration) {
		b_2 fade = action(b_2.class);
		fade.end = alpha;
		fade.e(duration);
		return fade;
	}

	/** fadeOut */
	public static b_2 b(float duration) {
		return d(0, duration);
	}

	/** fadeIn */
	public static b_2 c(float duration) {
		return d(1, duration);
	}

	/** moveTo, at once */
	public static g a(float x, float y) {
		return a(x, y, 0);
	}

	/** moveTo */
	public static g a(float x, float y, float duration) {
		g move = action(g.class);
		move.endX = x;
		move.endY = y;
		move.e(duration);
		return move;
	}

	/** moveBy */
	public static f b(float amountX, float amountY, float duration) {
		f move = action(f.class);
		move.amountX = amountX;
		move.amountY = amountY;
		move.e(duration);
		return move;
	}

	/** scaleTo, at once */
	public static n b(float x, float y) {
		return c(x, y, 0);
	}

	/** scaleTo */
	public static n c(float x, float y, float duration) {
		n scale = action(n.class);
		scale.endX = x;
		scale.endY = y;
		scale.e(duration);
		return scale;
	}

	/** rotateBy */
	public static l c(float amount, float duration) {
		l rotate = action(l.class);
		rotate.amount = amount;
		rotate.e(duration);
		return rotate;
	}

	/** color */
	public static c a(Color color, float duration) {
		c tint = action(c.class);
		tint.end.set(color);
		tint.e(duration);
		return tint;
	}

	/** The game's count from one int to another. */
	public static h a(int from, int to, float duration) {
		h count = action(h.class);
		count.start = from;
		count.end = to;
		count.e(duration);
		return count;
	}
}

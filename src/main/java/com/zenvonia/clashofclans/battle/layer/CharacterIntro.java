/*
 * Groups a backdrop sprite and a portrait sprite into an intro element whose rotation and offset
 * follow a slide offset. setup assigns the textures, resets the angle, stores minus the pivot as
 * the start position, and places the portrait at the entry point for the current side.
 * layoutForAngle recomputes the angle and the start position. play reapplies both, then starts a
 * wobble on the group and a flash on the portrait. start swaps the backdrop texture after a short
 * delay through run.
 */
package com.zenvonia.clashofclans.battle.layer;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.m;
import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * 角色出场动画容器（Alice/Bob）
 * 作用：组合 背景框 + 角色立绘，并播放"出场"动画；配合左右滑动面板的进度可动态旋转角度。
 *
 */
public class CharacterIntro extends ActorGroup implements Runnable {

	/** 旋转中心的偏移 */
	private static float pivotX = 45.0f;
	private static float pivotY = 28.0f;

	/** Alice的初始出场位置 */
	private static final float ALICE_ENTRY_X = 265.0f;
	private static final float ALICE_ENTRY_Y = 125.0f;
	/** Bob的初始出场位置 */
	private static final float BOB_ENTRY_X = 245.0f;
	private static final float BOB_ENTRY_Y = 105.0f;

	/** 当前角色侧边（Alice/Bob） */
	private TroopType side;
	/** 底图（角色框） */
	private SpriteActor backdrop;
	/** 前景立绘 */
	private SpriteActor frame;

	/** 延迟结束后调用 run() 切换底图的动作 */
	private m callbackAction = new m();
	private float angle = 0.0f;
	private float startX = 0.0f;
	private float startY = 0.0f;
	private k region = null;

	public CharacterIntro() {
		super();
		this.initActors();
		this.addActors();

		this.b(true);
		this.keepVisible = true;
	}

	@Override
	public void run() {
		// Runs from callbackAction once the delay in start ends, applying whichever region start
		// stored last.
		backdrop.a(region);
	}

	/**
	 * 初始化子Actor，并把立绘放到Alice的出场位置
	 */
	public void initActors() {
		backdrop = new SpriteActor();
		frame = new SpriteActor();
		frame.a(ALICE_ENTRY_X + pivotX, ALICE_ENTRY_Y + pivotY);
	}

	/**
	 * 挂载子Actor到层级
	 */
	public void addActors() {
		/* 先加frame，再加backdrop */
		this.b(frame);
		this.b(backdrop);
	}

	/**
	 * 播放出场动画：恢复自身位置与旋转并晃动，立绘执行出场动画
	 */
	public void play() {
		e();
		a(startX, startY);
		n(angle);

		e();
		this.b(1.0f, 1.0f, 1.0f, 1.0f);
		this.a(createWobbleAction());

		frame.e();
		frame.a(createEntryAction());
	}

	/**
	 * 延迟后把底图换成传入的 region
	 */
	public void start(k region) {
		// The same callbackAction instance is reused by every start call, with this as its
		// runnable.
		callbackAction.a((Runnable) this);
		this.region = region;

		// 延迟0.08秒后执行 run()
		backdrop.a(a_2.a(a_2.d(0.08f), callbackAction));
	}

	/**
	 * 设置角色框与立绘的纹理，并做一次布局归位
	 */
	public void setup(k backdropRegion, k frameRegion) {
		backdrop.a(backdropRegion);
		frame.a(frameRegion);

		angle = 0.0f;
		this.a(-pivotX, -pivotY);
		startX = -pivotX;
		startY = -pivotY;

		n(0.f);
		this.b(1.0f, 1.0f, 1.0f, 1.0f);
		frame.b(1.0f, 1.0f, 1.0f, 0.0f);

		// With side unset or any other type, neither branch runs and the portrait keeps its
		// previous position.
		if (side == TroopType.Alice) {
			frame.a(ALICE_ENTRY_X + pivotX, ALICE_ENTRY_Y + pivotY);
		} else if (side == TroopType.Bob) {
			frame.a(BOB_ENTRY_X + pivotX, BOB_ENTRY_Y + pivotY);
		}
	}

	/**
	 * 微晃动画
	 */
	private com.badlogic.gdx.f.a.a_2 createWobbleAction() {
		return a_2.a(a_2.c(2.0f, 0.05f), a_2.c(-2.0f, 0.03f));
	}

	/**
	 * 立绘闪现动画：透明度置0，淡入后再淡出
	 */
	public com.badlogic.gdx.f.a.a_2 createEntryAction() {
		return a_2.a(a_2.a(0.0f), a_2.c(0.05f), a_2.b(0.08f));
	}

	/**
	 * 设置当前绑定侧边
	 */
	public void setSide(TroopType side) {
		this.side = side;
	}

	/**
	 * 获取当前侧边（Alice/Bob）
	 */
	public TroopType getSide() {
		return side;
	}

	/**
	 * 根据滑动偏移计算旋转角度与位置并立即应用
	 * @param offsetX 水平滑动偏移
	 * @param reverse 为 true 时使用另一侧的计算方式
	 */
	public void layoutForAngle(float offsetX, boolean reverse) {
		final float DST_X = pivotX;
		final float DST_Y = pivotY;

		this.e(DST_X, DST_Y);
		if (!reverse) {
			startX = -DST_X;
			// Non-reverse mode lowers the start point by 555 for each half screen width of offset:
			// offsetX -400 gives startY -28 - 555 = -583.
			startY = -DST_Y - 555.0f * Math.abs(offsetX) / (0.5f * 800.0f);
			float r1 = (float) Math.sqrt(
					0.5f * 800.0f * 0.5f * 800.0f
					+ 0.5f * 480.0f * 0.5f * 480.0f
					);
			// degree
			float r2 = (float) Math.toDegrees(Math.atan(480.0f * 0.5f / (0.5f * 800.0f)));
			// radian
			double r3 = Math.acos((800.0f * 0.5f + offsetX) / r1);
			float r4 = (float) Math.toDegrees(r3);
			if (r4 <= 0) {
				r4 = 180.0f - Math.abs(r4);
			}
			// r2 is the fixed angle of the half-screen diagonal, about 30.96 degrees, so offsetX 0
			// gives angle 0, and offsetX -400 gives acos(0) = 90 and an angle of about 59.04.
			angle = r4 - r2;
		} else {
			startX = -DST_X;
			startY = -DST_Y;
			float r1 = (float) Math.toDegrees(
					Math.atan(0.5f * 480.0f / (0.5f * 800.0f))
					);
			float r2 = (float) Math.toDegrees(
					Math.atan(480.0f * 0.5f / (800.0f * 0.5f + offsetX))
					);
			// atan yields a negative angle when 400 + offsetX is negative; mapping it into the
			// upper half keeps the angle rising: offsetX -600 gives atan(-1.2), about -50.19,
			// which is remapped to 129.81 for an angle of about 98.85.
			if (r2 <= 0) {
				r2 = 180.0f - Math.abs(r2);
			}
			angle = r2 - r1;
		}
		n(angle);
		a(startX, startY);
	}

	/**
	 * 停止动画并重置子Actor的动作
	 */
	public void stop() {
		backdrop.e();
		frame.e();
		e();
	}
}

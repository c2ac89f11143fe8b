/*
 * Runs a move and a fade for half a second on two children of a group on a game stage and checks
 * the halfway values, then touches one screen point and checks that only the child under it heard.
 * The BeforeClass setup fills the Gdx globals before the test runs.
 */
package com.zenvonia.newbie.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.zenvonia.clashofclans.GameHarness;

/** A group on the game stage acts its sprite and label and hands a touch to the child under it. */
public class ActorGroupTest {

	@BeforeClass
	public static void screen() {
		GdxNativesLoader.load();
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 800;
			}

			@Override
			public int getHeight() {
				return 480;
			}
		};
		// Every Application method except getType, hashCode and equals returns null from this
		// proxy, so void calls do nothing, but a call with a primitive result throws
		// NullPointerException.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
				new Class<?>[] { Application.class },
				(proxy, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.HeadlessDesktop
						: method.getName().equals("hashCode") ? 1 : method.getName().equals("equals") ? proxy == args[0] : null);
		Gdx.gl = Gdx.gl20 = GameHarness.noGl();
	}

	@Test
	public void groupActsChildrenAndHandsTouchToChildUnderIt() {
		GameStage stage = new GameStage(800, 480, false, new com.badlogic.gdx.graphics.g2d.h());
		ActorGroup group = new ActorGroup();
		SpriteActor button = new SpriteActor();
		button.a(100, 100);
		button.c(80, 40);
		LabelActor label = new LabelActor("Train", new FontCache());
		label.a(300, 100);
		label.c(120, 30);
		group.b(button);
		group.b(label);
		stage.a(group);

		// This is an array because the anonymous listeners may only capture effectively final
		// locals; slot 0 records the button's touchDown and slot 1 the label's.
		final boolean[] touched = new boolean[2];
		button.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				touched[0] = true;
				return true;
			}
		});
		label.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				touched[1] = true;
				return true;
			}
		});
		button.a(Actions.moveBy(10, 0, 1));
		label.a(Actions.fadeOut(1));

		stage.a(0.5f);
		// Both actions run linearly over one second, so at 0.5 s the move has added 10 * 0.5 = 5
		// to 100 and the fade has left alpha at 1 - 0.5 = 0.5.
		assertEquals(105, button.j(), 0.01f);
		assertEquals(0.5f, label.t().a, 0.01f);

		// screen y grows downwards: the button's middle (140, 120) is at screen (140, 360)
		assertTrue(stage.a(145, 360, 0, 0));
		assertTrue(touched[0]);
		assertFalse(touched[1]);
	}

}

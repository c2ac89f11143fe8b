package com.badlogic.gdx.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.f.a.l;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.newbie.ui.TextureOverlay;

/** The game's actors on its stage, driven by the libGDX Stage calls the backend makes (act, draw, touch). */
public class StageBridgeTest {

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
		Gdx.app = (Application)Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
			(proxy, method, args) -> method.getName().equals("hashCode") ? 1
				: method.getName().equals("equals") ? proxy == args[0] : null);
		// GL that draws nothing but reports shaders as compiled and linked, so a batch can be made.
		Gdx.gl = Gdx.gl20 = (GL20)Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
			(proxy, method, args) -> {
				String name = method.getName();
				if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) ((IntBuffer)args[2]).put(0, 1);
				if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
				Class<?> type = method.getReturnType();
				return type == int.class ? 0 : type == boolean.class ? false : type == String.class ? "" : null;
			});
	}

	@Test
	public void overlayDrawsInItsTintAndRunsNoActions() {
		Stage stage = new l();
		TextureOverlay overlay = new TextureOverlay();
		overlay.setColor(0.5f, 0.25f, 1, 0.8f);
		overlay.addAction(Actions.fadeOut(1));
		stage.addActor(overlay);

		stage.act(1);
		assertEquals(0.8f, overlay.getColor().a, 0);

		stage.draw();
		Color tint = stage.getBatch().getColor();
		assertEquals(0.25f, tint.g, 0.01f);
		assertEquals(0.8f, tint.a, 0.01f);
	}

	@Test
	public void touchSpriteCatchesTouchesOnlyWhileEnabled() {
		Stage stage = new l();
		TouchSprite sprite = new TouchSprite();
		sprite.setBounds(100, 100, 50, 50);
		stage.addActor(sprite);

		// screen y grows downwards: stage (120, 120) is screen (120, 360)
		assertTrue(stage.touchDown(120, 360, 0, 0));
		stage.touchUp(120, 360, 0, 0);

		sprite.setEnabled(false);
		assertFalse(stage.touchDown(120, 360, 0, 0));
	}
}

package com.badlogic.gdx.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.m;

/** An atlas queued like the game's packs (name without extension, a.a.p format) loads its pages in that format. */
public class AtlasLoadTest {
	private HeadlessApplication app;

	@Before
	public void start() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		app = new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		// No GPU here: a GL that does nothing and answers 0/false.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
				(proxy, method, args) -> method.getReturnType() == int.class ? 0
						: method.getReturnType() == boolean.class ? false : null);
	}

	@After
	public void stop() {
		app.exit();
	}

	@Test
	public void pagesLoadInRequestedFormat() throws Exception {
		File dir = Files.createTempDirectory("atlas").toFile();
		Pixmap page = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
		page.setColor(Color.RED);
		page.fill();
		PixmapIO.writePNG(new FileHandle(new File(dir, "pack.png")), page);
		page.dispose();
		Files.write(new File(dir, "pack").toPath(), ("\npack.png\nsize: 4, 4\nformat: RGBA8888\nfilter: Nearest, Nearest\n"
				+ "repeat: none\nbox\n  rotate: false\n  xy: 0, 0\n  size: 2, 2\n  orig: 3, 3\n  offset: 1, 0\n  index: -1\n")
				.getBytes("UTF-8"));

		f assets = new f();
		com.badlogic.gdx.a.a.p params = new com.badlogic.gdx.a.a.p();
		params.c = m.RGB565;
		String name = new File(dir, "pack").getAbsolutePath();
		assets.a(name, i.class, params);
		while (!assets.a()) {
		}

		i atlas = assets.get(name, i.class);
		k box = atlas.a("box");
		assertEquals(Pixmap.Format.RGB565, box.getTexture().getTextureData().getFormat());
		assertEquals(2, box.s());
		assertEquals(3, box.g);
		assertEquals(1f, box.c, 0f);
		assertNull(atlas.a("missing"));
		assets.e();
	}
}

package com.badlogic.gdx.a.a;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.g2d.i;

/**
 * Stand-in for the game's texture-atlas load parameter: c is the pixel format the atlas pages are
 * loaded in (null keeps the format written in the .atlas file). Read by the loader in a.f.
 */
public class p extends AssetLoaderParameters<i> {
	public com.badlogic.gdx.graphics.Pixmap.Format c;
}

package com.badlogic.gdx.graphics;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Stand-in for libGDX's Texture under the obfuscated name: the type, and the static hook that
 * lets managed textures reload through an asset manager. The game makes no textures of this type.
 */
public abstract class p extends Texture {
	private p(TextureData data) {
		super(data);
	}

	/** setAssetManager */
	public static void a(AssetManager manager) {
		Texture.setAssetManager(manager);
	}
}

package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Stand-in for libGDX's TextureAtlas under the obfuscated name, on the served TextureAtlas (made by
 * the loader in a.f). a(name) finds a region as the game's AtlasRegion type, the same object for
 * the same name.
 */
public class i extends TextureAtlas {
	private final ObjectMap<String, k> found = new ObjectMap<>();

	public i(TextureAtlasData data) {
		super(data);
	}

	/** findRegion; null when the atlas has no region of that name */
	public k a(String name) {
		k region = found.get(name);
		if (region == null) {
			AtlasRegion atlasRegion = findRegion(name);
			if (atlasRegion == null) return null;
			region = new k(atlasRegion);
			found.put(name, region);
		}
		return region;
	}
}

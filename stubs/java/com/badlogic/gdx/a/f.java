package com.badlogic.gdx.a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Page;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.utils.Array;

/**
 * Stand-in for libGDX's AssetManager under the obfuscated name, on the served AssetManager with
 * internal files. It adds loaders for the game's atlas type (pages in the format its a.a.p asks
 * for) and for its Sound/Music wrappers.
 */
public class f extends AssetManager {

	public f() {
		super(new InternalFileHandleResolver());
		FileHandleResolver files = getFileHandleResolver();
		setLoader(i.class, new AtlasLoader(files));
		setLoader(com.badlogic.gdx.b.b_2.class, new SoundLoader(files));
		setLoader(com.badlogic.gdx.b.a_2.class, new MusicLoader(files));
	}

	/** load with parameters */
	public <T> void a(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
		load(fileName, type, parameter);
	}

	/** load */
	public <T> void c(String fileName, Class<T> type) {
		load(fileName, type);
	}

	/** update; true once everything queued is loaded */
	public boolean a() {
		return update();
	}

	/** clear */
	public void f() {
		clear();
	}

	/** dispose */
	public void e() {
		dispose();
	}

	/** all assets, loaded and still queued */
	public int c() {
		return getLoadedAssets() + getQueuedAssets();
	}

	/** loaded assets */
	public int d() {
		return getLoadedAssets();
	}

	/** Reads the .atlas text, loads each page as a Texture dependency in the requested format. */
	private static class AtlasLoader extends SynchronousAssetLoader<i, com.badlogic.gdx.a.a.p> {
		private TextureAtlasData data;
		private Array<AssetDescriptor> pages;

		AtlasLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, com.badlogic.gdx.a.a.p parameter) {
			// libGDX's TextureAtlasLoader reads flip from its parameter and always loads pages in
			// their own format; here pages are never flipped, and the parameter's c, when set,
			// overrides the format.
			data = new TextureAtlasData(file, file.parent(), false);
			pages = new Array<>();
			for (Page page : data.getPages()) {
				TextureParameter texture = new TextureParameter();
				texture.format = parameter != null && parameter.c != null ? parameter.c : page.format;
				texture.genMipMaps = page.useMipMaps;
				texture.minFilter = page.minFilter;
				texture.magFilter = page.magFilter;
				texture.wrapU = page.uWrap;
				texture.wrapV = page.vWrap;
				pages.add(new AssetDescriptor<>(page.textureFile, Texture.class, texture));
			}
			return pages;
		}

		@Override
		@SuppressWarnings("unchecked")
		public i load(AssetManager manager, String fileName, FileHandle file, com.badlogic.gdx.a.a.p parameter) {
			Array<Page> list = data.getPages();
			for (int n = 0; n < list.size; n++) {
				list.get(n).texture = manager.get((AssetDescriptor<Texture>) pages.get(n));
			}
			i atlas = new i(data);
			data = null;
			pages = null;
			return atlas;
		}
	}

	private static class SoundLoader extends SynchronousAssetLoader<com.badlogic.gdx.b.b_2, AssetLoaderParameters<com.badlogic.gdx.b.b_2>> {
		SoundLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public com.badlogic.gdx.b.b_2 load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<com.badlogic.gdx.b.b_2> parameter) {
			return new com.badlogic.gdx.b.b_2(Gdx.audio.newSound(file));
		}

		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<com.badlogic.gdx.b.b_2> parameter) {
			return null;
		}
	}

	private static class MusicLoader extends SynchronousAssetLoader<com.badlogic.gdx.b.a_2, AssetLoaderParameters<com.badlogic.gdx.b.a_2>> {
		MusicLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public com.badlogic.gdx.b.a_2 load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<com.badlogic.gdx.b.a_2> parameter) {
			return new com.badlogic.gdx.b.a_2(Gdx.audio.newMusic(file));
		}

		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<com.badlogic.gdx.b.a_2> parameter) {
			return null;
		}
	}
}

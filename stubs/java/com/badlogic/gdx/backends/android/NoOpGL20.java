package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Part of the backend stand-in (see AndroidApplication): a GL20 that draws nothing. It answers
 * what SpriteBatch, ShaderProgram, Mesh, Texture and FrameBuffer ask: fresh object ids, shaders
 * that compile and programs that link (with no active attributes or uniforms, and a location for
 * every uniform asked for), a complete framebuffer, OpenGL ES 2.0 version strings and a few
 * limits. Every other call does nothing and returns zero.
 */
final class NoOpGL20 implements InvocationHandler {

	private int nextId = 1;

	static GL20 create() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, new NoOpGL20());
	}

	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGenTexture") || name.equals("glGenBuffer") || name.equals("glGenFramebuffer")
				|| name.equals("glGenRenderbuffer") || name.equals("glCreateShader") || name.equals("glCreateProgram")
				|| name.equals("glGetUniformLocation")) {
			// glGetUniformLocation shares the id counter. So every name, even one no shader
			// declares, gets a new location on every lookup, where real GL gives -1 for unknown
			// names and the same location each time.
			return nextId++;
		}
		if (name.equals("glGenTextures") || name.equals("glGenBuffers") || name.equals("glGenFramebuffers")
				|| name.equals("glGenRenderbuffers")) {
			IntBuffer ids = (IntBuffer) args[1];
			for (int i = 0, n = (Integer) args[0]; i < n; i++) {
				ids.put(ids.position() + i, nextId++);
			}
			return null;
		}
		if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			int pname = (Integer) args[1];
			((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? GL20.GL_TRUE : 0);
			return null;
		}
		if (name.equals("glGetIntegerv")) {
			int pname = (Integer) args[0];
			int value = pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096
					: pname == GL20.GL_MAX_TEXTURE_IMAGE_UNITS || pname == GL20.GL_MAX_VERTEX_ATTRIBS ? 16 : 0;
			((IntBuffer) args[1]).put(0, value);
			return null;
		}
		if (name.equals("glGetString")) {
			return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0" : "";
		}
		if (name.equals("glCheckFramebufferStatus")) {
			return GL20.GL_FRAMEBUFFER_COMPLETE;
		}
		if (name.equals("glGetAttribLocation")) {
			return -1;
		}
		Class<?> type = method.getReturnType();
		if (type == String.class) return "";
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == float.class) return 0f;
		if (type == long.class) return 0L;
		if (method.getDeclaringClass() == Object.class) {
			return name.equals("hashCode") ? System.identityHashCode(proxy)
					: name.equals("equals") ? proxy == args[0] : "NoOpGL20";
		}
		return null;
	}
}

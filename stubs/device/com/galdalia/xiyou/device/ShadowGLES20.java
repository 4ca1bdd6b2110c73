package com.galdalia.xiyou.device;

import java.nio.IntBuffer;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Renderer stand-in for the device's GL ES 2.0 (android.opengl.GLES20): on top of Robolectric's shadow it answers
 * glGetString and the IntBuffer queries libGDX 1.11 makes, so shaders compile and link and SpriteBatch works.
 * Every other GL call stays a no-op: nothing is drawn.
 */
@Implements(GLES20.class)
public class ShadowGLES20 extends org.robolectric.shadows.ShadowGLES20 {
	@Implementation
	protected static String glGetString(int name) {
		switch (name) {
		case GLES20.GL_VENDOR: return "device stand-in";
		case GLES20.GL_RENDERER: return "no-op renderer";
		case GLES20.GL_VERSION: return "OpenGL ES 2.0";
		case GLES20.GL_SHADING_LANGUAGE_VERSION: return "OpenGL ES GLSL ES 1.00";
		default: return "";
		}
	}

	@Implementation
	protected static void glGetIntegerv(int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_MAX_TEXTURE_SIZE || pname == GLES20.GL_MAX_RENDERBUFFER_SIZE ? 4096
				: pname == GLES20.GL_MAX_VERTEX_ATTRIBS || pname == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 0);
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS || pname == GLES20.GL_VALIDATE_STATUS ? 1 : 0);
	}

	@Implementation
	protected static String glGetShaderInfoLog(int shader) {
		return "";
	}

	@Implementation
	protected static String glGetProgramInfoLog(int program) {
		return "";
	}
}

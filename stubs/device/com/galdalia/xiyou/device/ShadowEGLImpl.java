package com.galdalia.xiyou.device;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Device stand-in for the device's EGL (com.google.android.gles_jni.EGLImpl): it reports one RGBA8888 config with a
 * 16-bit depth buffer; every other EGL call stays Robolectric's no-op. No surface or context is ever made.
 */
@Implements(className = "com.google.android.gles_jni.EGLImpl", isInAndroidSdk = false)
public class ShadowEGLImpl {
	@Implementation
	protected boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
		if (configs != null && size > 0) configs[0] = config();
		if (count != null) count[0] = 1;
		return true;
	}

	@Implementation
	protected boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		switch (attribute) {
		case EGL10.EGL_RED_SIZE: case EGL10.EGL_GREEN_SIZE: case EGL10.EGL_BLUE_SIZE: case EGL10.EGL_ALPHA_SIZE:
			value[0] = 8; return true;
		case EGL10.EGL_DEPTH_SIZE:
			value[0] = 16; return true;
		default:
			value[0] = 0; return true;
		}
	}

	static EGLConfig config() {
		try {
			return (EGLConfig) ReflectionHelpers.callConstructor(Class.forName("com.google.android.gles_jni.EGLConfigImpl"),
					ClassParameter.from(long.class, 1L));
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}

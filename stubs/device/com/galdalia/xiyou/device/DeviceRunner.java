package com.galdalia.xiyou.device;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Device stand-in: Robolectric's runner, plus what the libGDX Android backend needs from the device's EGL.
 * javax.microedition.khronos.* (EGL10, GL10) is loaded inside the sandbox, and com.google.android.gles_jni
 * (EGLImpl, whose natives would throw UnsatisfiedLinkError) is instrumented so ShadowEGLImpl answers for it.
 */
public class DeviceRunner extends RobolectricTestRunner {
	public DeviceRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		b.addInstrumentedPackage("com.google.android.gles_jni");
		return new Config(b);
	}

	/** Robolectric never acquires javax.*; this lets javax.microedition.khronos.* in. */
	static class Config extends InstrumentationConfiguration {
		Config(Builder b) {
			super(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
					b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
					b.classesToNotInstrumentRegex);
		}

		@Override
		public boolean shouldAcquire(String name) {
			return name.startsWith("javax.microedition.khronos.") || super.shouldAcquire(name);
		}
	}
}

/*
 * The host's part, played by Robolectric: a runner that first starts the stub API server (one for
 * the process, shared with the code under it) and points the Remote Config stand-in at it, so that
 * the app created from the manifest talks to it. The JVM host has no native libraries: Fresco's
 * SoLoader loads none (ShadowSoLoader); and it plays a phone with Google Play services
 * (ShadowGoogleApiAvailability).
 */
package com.evtevia.denple.host;

import com.evtevia.denple.stub.StubApiServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class DenpleHostRunner extends RobolectricTestRunner {
    static {
        StubApiServer.shared();
    }

    public DenpleHostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        return new Class<?>[]{ShadowSoLoader.class, ShadowGoogleApiAvailability.class};
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.evtevia.denple.stub")
                .addInstrumentedClass("com.facebook.soloader.SoLoader")
                .addInstrumentedClass("com.google.android.gms.common.GoogleApiAvailability")
                .build();
    }
}

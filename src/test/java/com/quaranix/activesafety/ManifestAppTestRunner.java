package com.quaranix.activesafety;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Starts the app the way Android does: the manifest's content providers (FirebaseInitProvider,
 * androidx.startup's InitializationProvider for WorkManager) are created before
 * Application.onCreate. Plain Robolectric skips them (robolectric/robolectric#8461); its test
 * environment has the switch, which this runner turns on for its tests only.
 */
public class ManifestAppTestRunner extends RobolectricTestRunner {

    private TestEnvironment environment;

    public ManifestAppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        setInstallContentProviders(true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        // The sandbox is shared with other test classes, which keep Robolectric's default.
        setInstallContentProviders(false);
    }

    private void setInstallContentProviders(boolean install) {
        try {
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, install);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("This Robolectric can't install the manifest's content providers", e);
        }
    }
}

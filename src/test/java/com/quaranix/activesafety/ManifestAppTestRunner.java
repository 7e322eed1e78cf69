package com.quaranix.activesafety;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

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

    static {
        // Conscrypt and Kotlin (Firebase's sessions start coroutines) both read SDK_INT from the
        // class path's android.os.Build, which can't initialise outside the sandbox. Conscrypt
        // copes with the first failure only: it goes first, whichever test the run starts with.
        try {
            Class.forName("org.conscrypt.Platform");
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestEnvironment environment;
    private Sandbox sandbox;

    public ManifestAppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        this.sandbox = sandbox;
        environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        forgetFileProviderFolders();
        forgetWorkManager();
        setInstallContentProviders(true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        // The sandbox is shared with other test classes, which keep Robolectric's default.
        setInstallContentProviders(false);
        forgetFileProviderFolders();
    }

    /**
     * WorkManager keeps the instance that the first app initialised, with its database and
     * schedulers, and androidx.startup the initialisers it has run, for as long as their classes
     * live; each test's app starts them anew, as a new process does.
     */
    private void forgetWorkManager() {
        try {
            ClassLoader loader = sandbox.getRobolectricClassLoader();
            forget(loader.loadClass("androidx.work.impl.WorkManagerImpl"), "sDefaultInstance", "sDelegatedInstance");
            forget(loader.loadClass("androidx.startup.AppInitializer"), "sInstance");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("WorkManager keeps its instance elsewhere", e);
        }
    }

    private static void forget(Class<?> owner, String... instances) throws ReflectiveOperationException {
        for (String instance : instances) {
            Field field = owner.getDeclaredField(instance);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * FileProvider keeps the folders of the first app that asked for as long as its class lives,
     * which the sandbox shares between tests; each test's app has folders of its own.
     */
    private void forgetFileProviderFolders() {
        try {
            Field cache = sandbox.getRobolectricClassLoader().loadClass("androidx.core.content.FileProvider").getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FileProvider keeps its folders elsewhere", e);
        }
    }

    private void setInstallContentProviders(boolean install) {
        try {
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, install);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("This Robolectric can't install the manifest's content providers", e);
        }
    }
}

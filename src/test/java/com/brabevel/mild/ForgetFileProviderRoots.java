package com.brabevel.mild;

import android.support.v4.content.FileProvider;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Before each test (a Robolectric plugin, named in META-INF/services): the support library's
 * FileProvider keeps its roots for the life of the process, but Robolectric gives each test new
 * app folders, so the roots of an earlier test are forgotten.
 */
public class ForgetFileProviderRoots implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            // A renamed or missing field throws at once instead of letting roots from an earlier
            // test leak through.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Hands kotlinx.coroutines its Android main-dispatcher factory and exception pre-handler as
 * iterators, the shape a ServiceLoader lookup returns, building each instance directly.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class CoroutineServiceLoader {
    /**
     * Yields exactly one factory, newly built on each call; its iterator cannot remove elements.
     */
    public static Iterator mainDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            // Any construction failure is rethrown as ServiceConfigurationError, the error
            // ServiceLoader lookups raise.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Like mainDispatcherFactories, this yields one newly built AndroidExceptionPreHandler per
     * call and wraps any construction failure in ServiceConfigurationError.
     */
    public static Iterator exceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}

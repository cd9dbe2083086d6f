package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import k2.h;

/**
 * <b>Dynamic proxy helpers.</b>
 *
 * <p>Creates {@link java.lang.reflect.Proxy} instances for an interface; {@link ProxyHandler}
 * delegates interface method calls to an existing {@link h} instance.</p>
 */
public final class ProxyFactory {

    /**
     * <b>Creates a dynamic proxy for the specified interface type.</b>
     *
     * @param <T>             the target interface type
     * @param targetInterface the interface class to proxy
     * @param handler         the handler receiving the proxy's method calls
     * @return a dynamic proxy instance implementing {@code targetInterface}, or {@code null} if the handler is null
     */
    public static <T> T createProxy(Class<T> targetInterface, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        // Uses this class's loader. targetInterface must be visible to it, or newProxyInstance
        // throws IllegalArgumentException.
        return targetInterface.cast(
                Proxy.newProxyInstance(
                        ProxyFactory.class.getClassLoader(),
                        new Class<?>[]{targetInterface},
                        handler
                )
        );
    }

    /**
     * <b>Invocation handler that forwards method calls to the target implementation.</b>
     */
    public static final class ProxyHandler implements InvocationHandler {
        public final h target;

        public ProxyHandler(h target) {
            this.target = target;
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Resolve the method's declaring class through the class loader of h
            ClassLoader classLoader = h.class.getClassLoader();

            try {
                // The method is looked up again through h's loader, so the proxied interface may
                // come from another loader. getDeclaredMethod finds only methods declared directly
                // on that class. A missing one is wrapped below as a RuntimeException.
                Class<?> declaringClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
                Class<?>[] parameterTypes = method.getParameterTypes();
                Method targetMethod = declaringClass.getDeclaredMethod(method.getName(), parameterTypes);
                // target must be an instance of the re-resolved declaring class. Otherwise invoke
                // throws IllegalArgumentException, which is not caught here.
                return targetMethod.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps so callers see the exception the target threw, not the reflection
                // wrapper.
                throw e.getTargetException();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Reflection failed for method " + method, e);
            }
        }
    }
}

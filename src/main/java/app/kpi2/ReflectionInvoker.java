/*
 * Calls methods by name through reflection, caches each resolved Method under a caller-chosen key,
 * and wraps the return value in an OptionalValue that is empty on any lookup or call failure.
 */
package app.kpi2;

import java.lang.reflect.Method;
import java.util.HashMap;

public final class ReflectionInvoker {
    /**
     * Keyed by the caller's key, not by class or name: a reused key returns the first Method
     * cached under it, whatever class or signature is asked for later.
     */
    public final HashMap methodCache;

    public ReflectionInvoker() {
        this.methodCache = new HashMap();
    }

    public final OptionalValue invokeMethod(Class clazz, String name) {
        // Uses the method name as the cache key and passes null parameter types, which getMethod
        // treats as no parameters.
        return invokeStaticMethod(clazz, name, name, null, new Object[0]);
    }

    public final OptionalValue invokeStaticMethod(Class clazz, String name, String key, Class[] classes, Object... parameters) {
        try {
            Method method = this.methodCache.containsKey(key) ? (Method) this.methodCache.get(key) : clazz.getMethod(name, classes);
            this.methodCache.put(key, method);
            if (method != null) {
                // For a static method, invoke ignores the receiver, so passing clazz has no
                // effect.
                return new OptionalValue(method.invoke(clazz, parameters));
            }
        } catch (Exception e) {
            // any lookup or invocation failure yields an empty value
        }
        return new OptionalValue();
    }

    public final OptionalValue invokeInstanceMethod(Object instance, String name, String key, Class[] classes, Object... parameters) {
        try {
            // Looks the method up on the instance's runtime class; getMethod finds public methods
            // only, inherited ones included.
            Method method = this.methodCache.containsKey(key) ? (Method) this.methodCache.get(key) : instance.getClass().getMethod(name, classes);
            this.methodCache.put(key, method);
            if (method != null) {
                return new OptionalValue(method.invoke(instance, parameters));
            }
        } catch (Exception e) {
            // any lookup or invocation failure yields an empty value
        }
        return new OptionalValue();
    }
}

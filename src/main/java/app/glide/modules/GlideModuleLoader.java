/*
 * Builds a GlideModule from a class name by reflection. It looks up the class, calls its
 * no-argument constructor and checks the result's type. Each failure surfaces as an unchecked
 * exception that wraps the cause.
 */
package app.glide.modules;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@SuppressWarnings("deprecation")
@Deprecated
public final class GlideModuleLoader {
	public static GlideModule loadModule(String className) {
		Class<?> clazz;
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			// An unknown class name is reported as a bad argument rather than a state error.
			throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
		}
		Object module;
		try {
			// getDeclaredConstructor also finds a non-public constructor. Calling one that is not
			// accessible fails with IllegalAccessException.
			Constructor<?> constructor = clazz.getDeclaredConstructor();
			module = constructor.newInstance();
		} catch (InstantiationException e) {
			throwInstantiationError(clazz, e);
			// The helper always throws, but Java cannot see that. This throw keeps the module
			// variable definitely assigned below.
			throw new IllegalStateException();
		} catch (IllegalAccessException e) {
			throwInstantiationError(clazz, e);
			throw new IllegalStateException();
		} catch (NoSuchMethodException e) {
			throwInstantiationError(clazz, e);
			throw new IllegalStateException();
		} catch (InvocationTargetException e) {
			throwInstantiationError(clazz, e);
			throw new IllegalStateException();
		}
		// A class that loads and instantiates but does not implement GlideModule fails here.
		if (!(module instanceof GlideModule)) {
			throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
		}
		return (GlideModule) module;
	}

	public static void throwInstantiationError(Class<?> clazz, ReflectiveOperationException e) {
		throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
	}
}

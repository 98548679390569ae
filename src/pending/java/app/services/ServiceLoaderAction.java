package app.services;

import java.security.PrivilegedAction;
import java.util.ServiceLoader;

import app.spi.Service;

/*
 * Loads the Service implementations through the given class loader as a PrivilegedAction
 *
 */
final public class ServiceLoaderAction implements PrivilegedAction
{
    final public ClassLoader classLoader;

    public ServiceLoaderAction(ClassLoader classLoader)
    {
        this.classLoader = classLoader;
    }

    @Override
    final public java.lang.Object run()
    {
        // ServiceLoader.load is lazy: providers are found and instantiated only when the returned
        // loader is iterated.
        return ServiceLoader.load(Service.class, classLoader);
    }
}

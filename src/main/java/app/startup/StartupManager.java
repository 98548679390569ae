/*
 * Runs Initializer classes once per process. discoverInitializers collects the classes listed in a
 * metadata Bundle, and initializeComponent creates each one depth-first, dependencies first.
 * Results are cached in initializedComponents, so a component shared by several dependents is
 * created only once. A per-run in-progress set detects dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.trace.TraceUtils;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.orange.mysosh.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StartupManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance. Only
     * the first caller's context is ever used.
     */
    public static volatile StartupManager instance;
    public static final Object lock;
    public final Context appContext;
    public final HashSet discoveredInitializers;
    public final HashMap initializedComponents;

    static {
        lock = new Object();
    }

    public StartupManager(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // retained.
        this.appContext = context.getApplicationContext();
        this.discoveredInitializers = new HashSet();
        this.initializedComponents = new HashMap();
    }

    public static StartupManager getInstance(Context context) {
        if (instance == null) {
            Object object = lock;
            synchronized (object) {
                if (instance == null) {
                    instance = new StartupManager(context);
                }
            }
        }
        return instance;
    }

    public final void discoverInitializers(Bundle metadata) {
        String startup = this.appContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                HashSet initializing = new HashSet();
                Iterator<String> iterator = metadata.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // A key counts only when its value equals the androidx_startup string. The key
                    // is a class name loaded with Class.forName, and classes that aren't
                    // Initializers are skipped without error.
                    if (startup.equals(metadata.getString(key, null))) {
                        Class component = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(component)) {
                            this.discoveredInitializers.add(component);
                        }
                    }
                }
                // One in-progress set is shared by all discovered components. Each finished
                // component is removed from it, so only real cycles trip the check.
                for (Class component : (HashSet<Class>) this.discoveredInitializers) {
                    this.initializeComponent(component, initializing);
                }
            }
            catch (ClassNotFoundException classNotFoundException) {
                throw new StartupException(classNotFoundException);
            }
        }
    }

    public final Object initializeComponent(Class component, HashSet initializing) {
        HashMap initialized = this.initializedComponents;
        boolean tracing = TraceUtils.isEnabled();
        Object result;
        try {
            if (tracing) {
                Trace.beginSection(TraceUtils.sectionName(component.getSimpleName()));
            }
            // A component that is already in progress means a cycle: if A depends on B and B on A,
            // the call fails when B asks for A. The IllegalStateException is then wrapped in a
            // StartupException by the enclosing call's catch.
            if (initializing.contains(component)) {
                String message = "Cannot initialize " + component.getName() + ". Cycle detected.";
                throw new IllegalStateException(message);
            }
            if (!initialized.containsKey(component)) {
                initializing.add(component);
                try {
                    Initializer initializer = (Initializer) component.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            if (initialized.containsKey(dependency)) continue;
                            this.initializeComponent(dependency, initializing);
                        }
                    }
                    // create runs only after every dependency exists. The result is cached once
                    // the component leaves the in-progress set, so later requests return it
                    // without a new instance.
                    result = initializer.create(this.appContext);
                    initializing.remove(component);
                    initialized.put(component, result);
                }
                catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = initialized.get(component);
            }
        }
        finally {
            Trace.endSection();
        }
        return result;
    }
}

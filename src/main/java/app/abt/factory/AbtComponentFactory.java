package app.abt.factory;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Component factory that delegates creation to {@link AbtRegistrar}. */
public final class AbtComponentFactory implements ComponentFactory {
    /**
     * Creates the component from a component container.
     * @param componentContainer The component container to retrieve dependencies from.
     * @return The created component. */
    @Override
    public Object create(ComponentContainer componentContainer) {
        // Holds no state; each call passes the given container straight to the registrar, so every
        // dependency comes from that container.
        return AbtRegistrar.a(componentContainer);
    }
}

/*
 * Firebase component factory whose create call hands the component container to
 * FirebasePerfRegistrar.a and returns its result.
 */
package firebase.perf;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.perf.FirebasePerfRegistrar;

public final class PerfComponentFactory implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer componentcontainer) {
        return FirebasePerfRegistrar.a(componentcontainer);
    }
}

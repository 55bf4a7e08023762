/*
 * Rewrites each registrar's components so that creating a named component is wrapped in a trace
 * push and pop. Components with a null name pass through unchanged, and the result keeps the
 * registrar's order.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

    private static Object createTraced(String name, Component cmp, ComponentContainer creationContext) {
        try {
            ComponentTrace.push(name);
            return cmp.getFactory().create(creationContext);
        } finally {
            ComponentTrace.pop();
        }
    }

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        List<Component<?>> result = new ArrayList<>();

        List<Component<?>> registered = componentRegistrar.getComponents();
        for (Component<?> cmp : registered) {
            String tracingName = cmp.getName();
            if (tracingName != null) {
                // The factory has to wrap the component as it was before the replacement
                Component tracedCmp = cmp;
                cmp = tracedCmp.withFactory(creationContext -> createTraced(tracingName, tracedCmp, creationContext));
            }
            result.add(cmp);
        }

        return result;
    }
}

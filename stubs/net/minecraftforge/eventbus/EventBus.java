// Stand-in for Forge's event bus: static @SubscribeEvent methods of registered classes, by event type.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final Set<Class<?>> listeners = new LinkedHashSet<>();

    public void register(Class<?> listener) {
        listeners.add(listener);
    }

    /** Returns whether the event was cancelled. */
    public boolean post(Event event) {
        // Every matching listener runs in registration order, even after one cancels the event;
        // Forge orders listeners by priority and skips cancelled events unless a listener asks for
        // them.
        for (Class<?> listener : listeners) {
            for (Method m : listener.getMethods()) {
                if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())
                        && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(null, event);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return event.isCanceled();
    }
}

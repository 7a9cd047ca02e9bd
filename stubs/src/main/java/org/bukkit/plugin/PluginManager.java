// Stand-in for the Bukkit API (no registry serves it): only the members the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<RegisteredHandler> handlers = new ArrayList<>();

    /** Registers each @EventHandler method of the listener that takes one event. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new RegisteredHandler(listener, method, annotation));
            }
        }
        // A stable sort: handlers of one priority keep the order they were registered in.
        handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
    }

    /**
     * Calls every handler whose parameter type accepts the event, LOWEST priority first, save those
     * that ignore a cancelled event once it is cancelled.
     */
    public void callEvent(Event event) {
        for (RegisteredHandler handler : handlers) {
            boolean skip = handler.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled();
            if (!skip && handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static final class RegisteredHandler {
        private final Listener listener;
        private final Method method;
        private final EventHandler annotation;

        private RegisteredHandler(Listener listener, Method method, EventHandler annotation) {
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
        }
    }
}

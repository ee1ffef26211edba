/* Stand-in for the Bukkit API's PluginManager: the loaded plug-ins and their event handlers. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<Map.Entry<Listener, Method>>();

	public void addPlugin(String name, Plugin plugin) {
		plugins.put(name, plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Only the enabled flag changes here, so the plugin's handlers stay registered, while Bukkit
	 * also unregisters its listeners and cancels its tasks.
	 */
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new SimpleEntry<Listener, Method>(listener, method));
			}
		}
	}

	// Each handler whose parameter takes the event gets it; one that throws is reported and the rest go on.
	public void callEvent(Event event) {
		for (Map.Entry<Listener, Method> handler : new ArrayList<Map.Entry<Listener, Method>>(handlers)) {
			// Handlers run in the order they were registered, with no priorities, while Bukkit
			// orders them by EventPriority.
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (InvocationTargetException e) {
					System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to "
							+ handler.getKey().getClass().getName());
					e.getCause().printStackTrace(System.out);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}

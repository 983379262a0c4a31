// Stand-in for the 1.8.8 server API: registers listeners and hands each event to their handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

	// Handlers run in the order of their names, so that a run repeats.
	private final Map<Method, Listener> handlers = new TreeMap<Method, Listener>(Comparator.comparing(Method::toString));
	private final Consumer<String> console;

	// A handler's failure is told on the server's console.
	public PluginManager(Consumer<String> console){
		this.console = console;
	}

	public void registerEvents(Listener listener, Plugin plugin){
		for(Method method : listener.getClass().getMethods()){
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1){
				handlers.put(method, listener);
			}
		}
	}

	// A handler also gets the events of its event type's subclasses.
	public void callEvent(Event event){
		for(Map.Entry<Method, Listener> handler : handlers.entrySet()){
			if(handler.getKey().getParameterTypes()[0].isInstance(event)){
				try{
					handler.getKey().invoke(handler.getValue(), event);
				}catch(ReflectiveOperationException e){
					console.accept("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getKey().getName() + ": " + e.getCause());
				}
			}
		}
	}
}

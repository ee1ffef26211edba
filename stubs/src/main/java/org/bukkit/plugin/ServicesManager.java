/* Stand-in for the Bukkit API's ServicesManager: services, such as Vault's economy, by their type. */
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {

	private final Map<Class<?>, Object> providers = new HashMap<Class<?>, Object>();

	public <T> void register(Class<T> service, T provider) {
		providers.put(service, provider);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		T provider = service.cast(providers.get(service));
		return provider == null ? null : new RegisteredServiceProvider<T>(provider);
	}
}

/*
 * Looks up the shared ServiceLocator stored in a ServiceContainer under its class.
 */
package app.locator;

import app.util.ServiceContainer;

public abstract class ServiceLocator {
	static public synchronized ServiceLocator get(ServiceContainer container) {
		return (ServiceLocator) container.get(ServiceLocator.class);
	}

}

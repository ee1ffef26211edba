/* Stand-in for the Bukkit API's Plugin: a plug-in loaded by the server. */
package org.bukkit.plugin;

public interface Plugin {
}

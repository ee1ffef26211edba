/* Stand-in for the Bukkit API's Event: what the stand-in Server fires to the listeners. */
package org.bukkit.event;

public abstract class Event {
}

/*
 * Stand-in for MCStats' Metrics, the statistics class that such plug-ins carried: its statistics
 * server can't be reached, so start() sends nothing.
 */
package com.zalvalor;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

	public Metrics(Plugin plugin) throws IOException {
	}

	public void start() {
	}
}

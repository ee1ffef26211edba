/*
 * Keeps a per-player vote count in playervotes.yml under the key <uuid>.votes. The file is loaded
 * once at construction and written to disk after every change.
 */
package com.zalvalor;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerVotes {

	IntervalBonuses instance;

	public PlayerVotes(IntervalBonuses instance) {
		this.instance = instance;
	}

	private File file = new File("plugins/IntervalBonuses/playervotes.yml");

	private YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

	public File getFile() {
		return file;
	}

	public YamlConfiguration getConfig() {
		return config;
	}



	public boolean containsPlayer(Player player) {

		if(config.contains(player.getUniqueId().toString())) {
			return true;
		}
		return false;
	}

	/**
	 * Read-modify-write: the new count is the current count plus one, saved immediately, so the
	 * first vote for an unknown player stores 1.
	 */
	public void addPlayerVote(Player player) {

		config.set(player.getUniqueId().toString() + ".votes", getPlayerVotes(player) + 1);

		try {
			config.save(file);
		} catch (IOException e) {

			e.printStackTrace();
		}



	}

	/**
	 * There is no lower bound: a player with 0 votes is stored as -1.
	 */
	public void removePlayerVote(Player player) {

		config.set(player.getUniqueId().toString() + ".votes", getPlayerVotes(player) - 1);
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public Integer getPlayerVotes(Player player) {

		// Players without an entry read as 0 votes.
		return config.getInt(player.getUniqueId().toString() + ".votes", 0);

	}



}

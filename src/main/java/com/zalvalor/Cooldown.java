/*
 * Tracks which players are on cooldown for which rewards. Each entry is stored as a one-line
 * string under Cooldowns.<reward> in cooldowns.yml, and every parsed entry is mirrored in the
 * in-memory allconstructors list. saveCooldown and removeCooldown edit the YAML, write it to disk
 * and then call loadCooldowns, which reloads the file and rebuilds allconstructors from scratch,
 * so after any change the list matches the file. isUUIDCooling reads the loaded YAML rather than
 * the list. constructorToString and stringToConstructor define the text format that both
 * directions rely on.
 */
package com.zalvalor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class Cooldown {


	IntervalBonuses instance;
	public Cooldown(IntervalBonuses instance) {
		this.instance = instance;
	}
	
	/**
	 * Public and rebuilt wholesale by loadCooldowns, so entries added to it directly are lost on
	 * the next save, removal or load.
	 */
	public List<Constructor> allconstructors = new ArrayList<Constructor>();
	
	public File file 				   = new File("plugins/IntervalBonuses/cooldowns.yml");
	/**
	 * Loaded once when the object is constructed; loadCooldowns replaces it with a fresh load from
	 * disk.
	 */
	public YamlConfiguration cooldowns = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * Reward names are matched case-insensitively against the keys under Cooldowns. Returns true
	 * as soon as any stored entry for a matching reward carries this UUID, and false if the
	 * section is absent or nothing matches; the stored times are not consulted.
	 */
	public boolean isUUIDCooling(String reward, UUID uuid) {
		
		List<Constructor> allcooldowns = new ArrayList<Constructor>();
		
		ConfigurationSection cs = cooldowns.getConfigurationSection("Cooldowns");
		
		if(cs == null) {
			return false;
		}
		
		for(String rewards: cs.getKeys(false)) {
			if(rewards.equalsIgnoreCase(reward)) {
				for(String stringcons: cs.getStringList(rewards)) {
					allcooldowns.add(stringToConstructor(stringcons));
				}
			}
			for(Constructor constructor: allcooldowns) {
				if(uuid.equals(constructor.getUuid())) {
					return true;
				}
			}
		}
		return false;
	}
	
	

	
	/**
	 * Formats a duration with the time-format string from config.yml, which is reloaded on every
	 * call, passing days, hours, minutes and seconds in that order. Example: 90061000 ms gives
	 * 90061 % 60 = 1 s, 1501 % 60 = 1 min, 25 % 24 = 1 h and 1 day, so the default format prints
	 * 01:01:01:01 in colour. Days are not wrapped.
	 */
	public String convert(Long millis) {
		
		File cfgfile = new File("plugins/IntervalBonuses/config.yml");
		
		YamlConfiguration config = YamlConfiguration.loadConfiguration(cfgfile);
		
		
		
		String format = ChatColor.translateAlternateColorCodes('&', config.getString("IntervalBonuses.time-format", "&c&l%02d:&c&l%02d:&c&l%02d:&c&l%02d"));
		
		
		long second = (millis / 1000) % 60;
		
        long minute = (millis / (1000 * 60)) % 60;
        
        long hour = (millis / (1000 * 60 * 60)) % 24;
        
        long days = (millis / (1000 * 60 * 60 * 24)) ;
 
        String time = String.format(format, days, hour, minute, second);
        return time;
	}
	
	
	/**
	 * Appends the entry under the given reward key, writing the reward argument rather than the
	 * constructor's own reward into the string, then saves and reloads.
	 */
	public void saveCooldown(String reward, Constructor constructor) {

		UUID uuid 		= constructor.getUuid();
		long cooldown 	= constructor.getCooldown();
		long millis 	= constructor.getMillis();
		
		List<String> allcooldowns = new ArrayList<String>();
		
		if(cooldowns.getConfigurationSection("Cooldowns") != null) {
			allcooldowns = cooldowns.getStringList("Cooldowns." + reward);
		}
		
		allcooldowns.add(constructorToString(new Constructor(reward, uuid, cooldown, millis)));
		
		
		
		cooldowns.set("Cooldowns." + reward, allcooldowns);
		
		for(String string: allcooldowns) {
			allconstructors.add(stringToConstructor(string));
		}
		
		try {
			cooldowns.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reloading clears allconstructors and rebuilds it from the saved file, replacing what the
		// loop above added.
		loadCooldowns();
	}
	
	
	/**
	 * Removes only an entry whose serialized text matches exactly, so reward, UUID, cooldown and
	 * millis must all equal the stored values. When the reward holds a single entry, the list is
	 * emptied without any comparison.
	 */
	public void removeCooldown(String reward, Constructor constructor) {
		UUID uuid 		= constructor.getUuid();
		long cooldown 	= constructor.getCooldown();
		long millis 	= constructor.getMillis();


		List<String> allcooldowns = new ArrayList<String>();

		if(cooldowns.getConfigurationSection("Cooldowns") != null) {
			allcooldowns = cooldowns.getStringList("Cooldowns." + reward);
		}

		if(allcooldowns.size()==1) {
			allcooldowns.clear();
		}else {
			allcooldowns.remove(constructorToString(new Constructor(reward, uuid, cooldown, millis)));
		}
		
		
		
		
		
		cooldowns.set("Cooldowns." + reward, allcooldowns);

		allconstructors.remove(allcooldowns);

		try {
			cooldowns.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		loadCooldowns();
	}


	/**
	 * Copies the bundled default cooldowns.yml when the file is missing, then parses every string
	 * under every reward key. One malformed entry makes stringToConstructor throw, which stops the
	 * load.
	 */
	public void loadCooldowns() {
		allconstructors.clear();

		if(file.exists()){
			cooldowns = YamlConfiguration.loadConfiguration(file);
		} else {
			instance.getInstance().saveResource("cooldowns.yml", false);
			cooldowns = YamlConfiguration.loadConfiguration(file);
		}
		
		ConfigurationSection cs = cooldowns.getConfigurationSection("Cooldowns");

		if(cs == null) {
			return;
		}
		for(String rewards: cs.getKeys(false)) {
			for(String stringcons: cs.getStringList(rewards)) {
				synchronized (allconstructors) {	
					allconstructors.add(stringToConstructor(stringcons));
				}
			}
		}
	}

	// Serialized form: reward=<name>,UUID=<uuid>,cooldown=<seconds>,millis=<start>
	public String constructorToString(Constructor constructor) {
		
		String reward = constructor.getReward();
		String uuid = constructor.getUuid().toString();
		
		long millis = constructor.getMillis();
		long cooldown = constructor.getCooldown();
		
		return "reward=" + reward + ",UUID=" + uuid + ",cooldown=" + cooldown + ",millis=" + millis;
	}
	
	/**
	 * Relies on the fixed order reward, UUID, cooldown, millis, and on no value containing a comma
	 * or equals sign. Example: reward=daily,UUID=<uuid>,cooldown=3600,millis=5000 yields reward
	 * daily, cooldown 3600 and millis 5000.
	 */
	public Constructor stringToConstructor(String string) {

		String[] things 					= string.split(",");
		
		String reward 						= things[0].split("=")[1];
		UUID uuid 							= UUID.fromString(things[1].split("=")[1]);
		
		long cooldown	 					= Long.valueOf(things[2].split("=")[1]);
		long millis							= Long.valueOf(things[3].split("=")[1]);
		
		return new Constructor(reward, uuid, cooldown, millis);
	}
	
}

/*
 * Plugin entry point that wires the reward system together when the server enables it. onEnable
 * first requires a Vault economy provider. It then creates the shared Cooldown and PlayerVotes
 * stores, registers the rewards command and four event listeners, loads reward definitions from
 * rewards.yml and cooldown entries from cooldowns.yml, and starts two repeating tasks. Other
 * classes reach the shared state through this instance: the reward list, the cooldown and vote
 * stores, the static econ provider and the hasInvOpen map. An optional remote version check and
 * the Metrics start run last, each switched by config.yml.
 */
package com.zalvalor;

import com.zalvalor.events.closeInv;
import com.zalvalor.events.playerInteract;
import com.zalvalor.events.playerJoin;
import com.zalvalor.events.votifierEvents;
import com.zalvalor.schedulers.Cooling;
import com.zalvalor.schedulers.updateItems;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class IntervalBonuses extends JavaPlugin {

	private static final Logger log = Logger.getLogger("Minecraft");
    /**
     * Static and set only by setupEconomy; stays null when no provider is registered.
     */
    public static Economy econ = null;
    
	private IntervalBonuses instance;

	private Cooldown cooldown;

	private PlayerVotes playervotes; 

	/**
	 * Filled only by loadRewards, which clears and refills this same list object.
	 */
	private List<Rewards> allrewards = new ArrayList<Rewards>();

	public Map<Player, Inventory> hasInvOpen = new HashMap<>();
	

	@Override
	public void onEnable() {
		
		// Checked before anything else is created. On failure the plugin disables itself and
		// returns, leaving the stores, listeners and tasks unset.
		if (!setupEconomy() ) {
            log.severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
		
		// Must come before loadRewards and cooldown.loadCooldowns, which both reach saveResource
		// through getInstance().
		instance = this;
		cooldown = new Cooldown(this);
		playervotes = new PlayerVotes(this);
		this.getCommand("rewards").setExecutor(new commands(this));

		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new playerInteract(this), this);
		pm.registerEvents(new closeInv(this), this);
		pm.registerEvents(new votifierEvents(this), this);
		pm.registerEvents(new playerJoin(this), this);

		
		// Both loads run before the tasks are scheduled, so the reward and cooldown lists are
		// filled before the first task runs 20 ticks later.
		loadRewards();
		
		cooldown.loadCooldowns();
		
		// Both tasks run on the main server thread every 20 ticks, starting after an initial delay
		// of 20 ticks.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(instance, new Cooling(this), 20L, 20L);
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(instance, new updateItems(this), 20L, 20L);
		
		// Copied from the plugin jar when missing, so the reads below see the bundled defaults.
		File cfgfile = new File("plugins/IntervalBonuses/config.yml");
		if(!cfgfile.exists()) {
			instance.getInstance().saveResource("config.yml", false);
		}
		
		YamlConfiguration config = YamlConfiguration.loadConfiguration(cfgfile);
		
		// The update check runs synchronously inside onEnable. Any result other than the plugin's
		// own version, compared case-insensitively, prints the banner.
		if(config.getBoolean("IntervalBonuses.update-check") == true) {

			if(!(checkVersion().equalsIgnoreCase(this.getDescription().getVersion()))) { 
				System.out.println("#############################################################");
				System.out.println("#                  New IntervalBonuses version found!       #");
				System.out.println("#                 Please download at:                       #");
				System.out.println("# https://www.spigotmc.org/resources/intervalbonuses.23098/ #");
				System.out.println("#          You can disable this in the config.yml           #");
				System.out.println("#############################################################");
			}
		}
		
		// Metrics is created and started only when use-metrics is true. An IOException from it is
		// printed but does not stop the plugin.
		if(config.getBoolean("IntervalBonuses.use-metrics") == true) {

			try {
			    Metrics metrics = new Metrics(this);
			    metrics.start();
			    System.out.println("[IntervalBonuses] Metrics started!");
			} catch (IOException e) {
				System.out.println("[IntervalBonuses] Failed to submit data to Metrics.");
			}
			
		}
		
		
	}

	@Override
	public void onDisable() {

	}
	
	
	/**
	 * Succeeds only when the Vault plugin is present, an Economy service is registered and that
	 * registration returns a non-null provider, which is then stored in econ.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        if(econ != null) {
        	return true;
        }
        return false;
	}

	public IntervalBonuses getInstance() {
		return instance;
	}

	public Cooldown getCooldown() {
		return cooldown;
	}

	public PlayerVotes getPlayervotes() {
		return playervotes;
	}

	public void setPlayervotes(PlayerVotes playervotes) {
		this.playervotes = playervotes;
	}

	/**
	 * Integer division truncates: 1999 ms gives 1 second.
	 */
	public long millisToSeconds(long millis) {
		return millis/1000;
	}

	// Returns true once the cooldown (in seconds) has elapsed since startingMillis.
	public boolean isCooling(long cooldownTime, long currentMillis, long startingMillis) {

		// Both times are truncated to whole seconds and then compared with an inclusive bound.
		// Example: a start of 10000 ms and a cooldown of 5 give 15. At 15999 ms the current second
		// is 15, and 15 >= 15, so the result is false; at 16000 ms it is 16 and the result is
		// true.
		long currentMillisInSeconds = millisToSeconds(currentMillis);
		long startingMillisInSeconds = millisToSeconds(startingMillis);

		if(startingMillisInSeconds + cooldownTime >= currentMillisInSeconds) {
			return false;
		}
		return true;
	}

	
	/**
	 * Field initializers run when the plugin object is constructed, before onEnable; loadRewards
	 * loads the file again.
	 */
	File file 						= new File("plugins/IntervalBonuses/rewards.yml");
	YamlConfiguration rewards		= YamlConfiguration.loadConfiguration(file);
	
	/**
	 * Rebuilds allrewards from the Rewards section. The section must exist, and every entry needs
	 * a type that names a rewardTypes constant exactly. valueOf is case-sensitive and throws on an
	 * unknown or missing name, which stops the whole load. Only entries whose enable key is true
	 * are added; a missing enable key counts as false.
	 */
	public void loadRewards() {
		allrewards.clear();

		if(file.exists()){
			rewards = YamlConfiguration.loadConfiguration(file);
		} else {
			instance.getInstance().saveResource("rewards.yml", false);
			rewards = YamlConfiguration.loadConfiguration(file);
		}
		ConfigurationSection cs = rewards.getConfigurationSection("Rewards");

		for(String name: cs.getKeys(false)) {

			ConfigurationSection path = cs.getConfigurationSection(name);

			String type  				= path.getString("type");
			
			// The branches read the same keys, except that ECONOMY and VOTE also read needed_value
			// and pass it to setNeededInt. A type constant other than these three adds nothing.
			if(Rewards.rewardTypes.valueOf(type).toString().equalsIgnoreCase("ECONOMY")) {
				
				int needed_value 			= path.getInt("needed_value");
				String availableMaterial 	= path.getString("availableMaterial");
				String onCooldownMaterial	= path.getString("onCooldownMaterial");
				String needPermissionMaterial = path.getString("needPermissionMaterial");
				
				boolean enable				= path.getBoolean("enable", false);
				// Missing cooldown, slot or needed_value keys read as 0, the default of getLong
				// and getInt.
				long cooldown 				= path.getLong("cooldown");
				int slot 					= path.getInt("slot");
				boolean needpermission		= path.getBoolean("need-permission");
				
				
				String availableName 		= path.getString("availableName");
				// The locked display name is read from the LockedName key.
				String onCooldownName 		= path.getString("LockedName");
				
				
				List<String> availableLore	= path.getStringList("availableLore");
				List<String> lockedLore		= path.getStringList("LockedLore");
				List<String> needPermissionLore	= path.getStringList("needPermissionLore");
				
				List<String> message		= path.getStringList("message");
				List<String> commands		= path.getStringList("commands");
				String unsuccessfullSound   = path.getString("unsuccessfullSound"); 
				String successfullSound 	= path.getString("successfullSound"); 
				

				if(enable) {
					Rewards rw = new Rewards(name, Rewards.rewardTypes.valueOf(type), availableMaterial, onCooldownMaterial, needPermissionMaterial,
							slot, needpermission, availableName, onCooldownName, availableLore, lockedLore, needPermissionLore, cooldown, message, enable, commands, unsuccessfullSound, successfullSound);
					rw.setNeededInt(needed_value);
					allrewards.add(rw);

				}
				
				
			} else if(Rewards.rewardTypes.valueOf(type).toString().equalsIgnoreCase("VOTE")) {
				
				int needed_value 			= path.getInt("needed_value");
				String availableMaterial 	= path.getString("availableMaterial");
				String onCooldownMaterial	= path.getString("onCooldownMaterial");
				String needPermissionMaterial = path.getString("needPermissionMaterial");
				
				boolean enable				= path.getBoolean("enable", false);
				long cooldown 				= path.getLong("cooldown");
				int slot 					= path.getInt("slot");
				boolean needpermission		= path.getBoolean("need-permission");
				
				
				
				String availableName 		= path.getString("availableName");
				String onCooldownName 		= path.getString("LockedName");
				
				
				List<String> availableLore	= path.getStringList("availableLore");
				List<String> lockedLore		= path.getStringList("LockedLore");
				List<String> needPermissionLore	= path.getStringList("needPermissionLore");
				
				
				List<String> message		= path.getStringList("message");
				List<String> commands		= path.getStringList("commands");
				String unsuccessfullSound   = path.getString("unsuccessfullSound"); 
				String successfullSound 	= path.getString("successfullSound"); 
				

				
				if(enable) {
					Rewards rw = new Rewards(name, Rewards.rewardTypes.valueOf(type), availableMaterial, onCooldownMaterial, needPermissionMaterial,
							slot, needpermission, availableName, onCooldownName, availableLore, lockedLore, needPermissionLore, cooldown, message, enable, commands, unsuccessfullSound, successfullSound);
					rw.setNeededInt(needed_value);
					allrewards.add(rw);

				}

				

			} else if(Rewards.rewardTypes.valueOf(type).toString().equalsIgnoreCase("TIME")) {

				

				String availableMaterial 	= path.getString("availableMaterial");
				String onCooldownMaterial	= path.getString("onCooldownMaterial");
				String needPermissionMaterial = path.getString("needPermissionMaterial");
				
				boolean enable				= path.getBoolean("enable", false);
				long cooldown 				= path.getLong("cooldown");
				int slot 					= path.getInt("slot");
				boolean needpermission		= path.getBoolean("need-permission");
				
				
				String availableName 		= path.getString("availableName");
				String onCooldownName 		= path.getString("LockedName");
				
				
				List<String> availableLore	= path.getStringList("availableLore");
				List<String> lockedLore		= path.getStringList("LockedLore");
				List<String> needPermissionLore	= path.getStringList("needPermissionLore");
				
				
				List<String> message		= path.getStringList("message");
				List<String> commands		= path.getStringList("commands");
				String unsuccessfullSound   = path.getString("unsuccessfullSound"); 
				String successfullSound 	= path.getString("successfullSound"); 
				
				
				if(enable) {
					Rewards rw = new Rewards(name, Rewards.rewardTypes.valueOf(type), availableMaterial, onCooldownMaterial, needPermissionMaterial,
							slot, needpermission, availableName, onCooldownName, availableLore, lockedLore, needPermissionLore, cooldown, message, enable, commands, unsuccessfullSound, successfullSound);
					allrewards.add(rw);
				}


			}
		}
	}

	/**
	 * Returns the live list, not a copy, so callers see the effect of later reloads.
	 */
	public List<Rewards> getAllRewards() {
		return allrewards;
	}
	
	/**
	 * POSTs a form body to a remote endpoint and reads the first response line as the latest
	 * version. A reply longer than seven characters, or any exception including a network failure,
	 * yields the fixed text "Version cannot be verified!" instead of a version.
	 */
	public String checkVersion() {
		
		try {
		URL url = new URL("http://www.spigotmc.org/api/general.php");
		 
		 HttpURLConnection con = (HttpURLConnection) url.openConnection();
		 con.setDoOutput(true);
		 con.setRequestMethod("POST");
		 con.getOutputStream().write(("key=YOUR_API_KEY&resource=23383").getBytes("UTF-8"));
		 String version = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
		 
		 
		 if(version.length() > 7) {
			 return "Version cannot be verified!";
		 }else {
			 return version;
		 }
		 
		 
		 

		} catch (Exception ex) {
			return "Version cannot be verified!";
		}

		
	}

}

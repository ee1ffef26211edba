/*
 * Clears expired reward cooldowns. Each run reloads the shared Cooldown entries. For every reward
 * it checks the first entry whose reward name matches case-insensitively, and removes that entry
 * once its start time plus the reward's cooldown seconds has passed.
 */
package com.zalvalor.schedulers;

import com.zalvalor.Constructor;
import com.zalvalor.Cooldown;
import com.zalvalor.IntervalBonuses;
import com.zalvalor.Rewards;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Cooling implements Runnable {

	IntervalBonuses instance;
	Cooldown cooldown;

	public Cooling(IntervalBonuses ib) {
		instance = ib;
		cooldown = ib.getCooldown();
	}

	@Override
	public void run() {
		if(cooldown.allconstructors.isEmpty()) {
			return;
		}
		for(Player pl : Bukkit.getServer().getOnlinePlayers()) {
			rewards : for(Rewards rw : instance.getAllRewards()) {
				cooldown.loadCooldowns();
				if(cooldown.allconstructors.isEmpty()) {
					return;
				}
				for(Constructor constru : cooldown.allconstructors) {

					long storedval = constru.getMillis();
					String reward = constru.getReward();
					if(rw.getName().equalsIgnoreCase(reward)) {
						// Gives the remaining ms. For example, start 1,000,000, cooldown 60 s and
						// now 1,070,000 give 1,000,000 + 60,000 − 1,070,000 = −10,000, so the
						// entry is removed.
						long finaltime = storedval + (rw.getCooldown()*1000L) - System.currentTimeMillis();
						if(finaltime <= 0) {
							cooldown.removeCooldown(reward, constru);
						}
						// only the first matching entry is handled per reward; removing changes the list
						continue rewards;
					}
					
				}
			}
		}
		
	}

}

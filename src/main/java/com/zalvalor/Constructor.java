/*
 * Holds one cooldown record: a reward name, a player UUID, a cooldown length and a start time in
 * milliseconds, with getters and setters. Cooldown turns these records into single-line strings in
 * cooldowns.yml and parses them back.
 */
package com.zalvalor;

import java.util.UUID;

public class Constructor {

	private String reward;
	private UUID uuid;
	private Long cooldown;
	private Long millis;
	
	public Constructor(String reward, UUID uuid, Long cooldown, Long millis) {
		this.reward = reward;
		this.uuid = uuid;
		this.cooldown = cooldown;
		this.millis = millis;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	public Long getCooldown() {
		return cooldown;
	}

	public void setCooldown(Long cooldown) {
		this.cooldown = cooldown;
	}

	public Long getMillis() {
		return millis;
	}

	public void setMillis(Long millis) {
		this.millis = millis;
	}
	
	
	
}

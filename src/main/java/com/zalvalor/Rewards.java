/*
 * Holds the settings of one reward entry as a mutable bean. It covers an inventory slot, material
 * strings, display names and lore for the available, locked and needs-permission states, and a
 * cooldown, messages, commands, sounds and an enabled flag. The constructor fills every field
 * except needed_value, which stays 0 until setNeededInt is called. The nested enum carries its own
 * needed value, separate from the per-reward one.
 */
package com.zalvalor;

import java.util.List;

public class Rewards {
	private String name;
	private rewardTypes rt;
	private String availableMaterial;
	private String onCooldownMaterial;
	private String needPermissionMaterial;
	private int slot;
	private boolean needpermission;
	
	private String availableName;
	/**
	 * This field has no accessor under its own name; it is read and written through
	 * getOnCooldownName and setOnCooldownName.
	 */
	private String LockedName;
	
	/**
	 * Lists are stored and returned as the same references, so a caller that edits a list returned
	 * by a getter changes this reward's state too.
	 */
	private List<String> availableLore;
	private List<String> LockedLore;
	private List<String> needPermissionLore;
	private long cooldown;
	private List<String> message;
	
	private boolean enable;
	
	private List<String> commands;
	

	/**
	 * Each constant is a single shared instance, so setNeededInt on a constant changes the value
	 * seen by every Rewards whose rt is that constant.
	 */
	public static enum rewardTypes{
		VOTE(0),TIME(0),ECONOMY(0);
		private int needed_value;
		/**
		 * The Integer argument is unboxed on assignment, and a null would throw
		 * NullPointerException. All three constants pass 0, so each starts at 0.
		 */
		rewardTypes(Integer needed_value){
			this.needed_value = needed_value;
		}
		public int getNeededInt(){
			return this.needed_value;
		}
		public void setNeededInt(Integer needed_value){
			this.needed_value = needed_value;
		}
	}
	
	private String unsuccessfullSound;
	private String successfullSound;
	/**
	 * This per-reward value is independent of rt.getNeededInt(). For example, a reward with rt
	 * VOTE and setNeededInt(5) still sees VOTE.getNeededInt() return 0 unless the enum is set
	 * separately.
	 */
	private int needed_value;
	
	
	/**
	 * The arguments are stored as given, with no null checks or copies. The needed value is not a
	 * parameter, so a newly built reward reports getNeededInt() as 0.
	 */
	public Rewards(String name,rewardTypes rt,String availableMaterial, String onCooldownMaterial,
			String needPermissionMaterial, int slot, boolean needpermission, String availableName, String LockedName,
			List<String> availableLore, List<String> LockedLore, List<String> needPermissionLore, long cooldown,
			List<String> message, boolean enable, List<String> commands, String unsuccessfullSound,
			String successfullSound) {
		super();
		this.name = name;
		this.rt = rt;
		this.availableMaterial = availableMaterial;
		this.onCooldownMaterial = onCooldownMaterial;
		this.needPermissionMaterial = needPermissionMaterial;
		this.slot = slot;
		this.needpermission = needpermission;
		this.availableName = availableName;
		this.LockedName = LockedName;
		this.availableLore = availableLore;
		this.LockedLore = LockedLore;
		this.needPermissionLore = needPermissionLore;
		this.cooldown = cooldown;
		this.message = message;
		this.enable = enable;
		this.commands = commands;
		this.unsuccessfullSound = unsuccessfullSound;
		this.successfullSound = successfullSound;
	}

	@Override
	public String toString() {
		// The output lists every field except needed_value, so two rewards that differ only in
		// that value print the same.
		return "Rewards [name=" + name + ", rt=" + rt + ", availableMaterial=" + availableMaterial
				+ ", onCooldownMaterial=" + onCooldownMaterial + ", needPermissionMaterial=" + needPermissionMaterial
				+ ", slot=" + slot + ", needpermission=" + needpermission + ", availableName=" + availableName
				+ ", LockedName=" + LockedName + ", availableLore=" + availableLore + ", LockedLore=" + LockedLore
				+ ", needPermissionLore=" + needPermissionLore + ", cooldown=" + cooldown + ", message=" + message
				+ ", enable=" + enable + ", commands=" + commands + ", unsuccessfullSound=" + unsuccessfullSound
				+ ", successfullSound=" + successfullSound + "]";
	}





	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getAvailableMaterial() {
		return availableMaterial;
	}


	public void setAvailableMaterial(String availableMaterial) {
		this.availableMaterial = availableMaterial;
	}


	public String getOnCooldownMaterial() {
		return onCooldownMaterial;
	}


	public void setOnCooldownMaterial(String onCooldownMaterial) {
		this.onCooldownMaterial = onCooldownMaterial;
	}


	public String getNeedPermissionMaterial() {
		return needPermissionMaterial;
	}


	public void setNeedPermissionMaterial(String needPermissionMaterial) {
		this.needPermissionMaterial = needPermissionMaterial;
	}


	public int getSlot() {
		return slot;
	}


	public void setSlot(int slot) {
		this.slot = slot;
	}


	public boolean isNeedpermission() {
		return needpermission;
	}


	public void setNeedpermission(boolean needpermission) {
		this.needpermission = needpermission;
	}


	public String getAvailableName() {
		return availableName;
	}


	public void setAvailableName(String availableName) {
		this.availableName = availableName;
	}


	/**
	 * Returns the locked display name, meaning the on-cooldown and locked naming share this one
	 * field.
	 */
	public String getOnCooldownName() {
		return LockedName;
	}


	public void setOnCooldownName(String lockedName) {
		LockedName = lockedName;
	}


	public List<String> getAvailableLore() {
		return availableLore;
	}


	public void setAvailableLore(List<String> availableLore) {
		this.availableLore = availableLore;
	}


	public List<String> getNeedPermissionLore() {
		return needPermissionLore;
	}


	public void setNeedPermissionLore(List<String> needPermissionLore) {
		this.needPermissionLore = needPermissionLore;
	}


	public long getCooldown() {
		return cooldown;
	}


	public void setCooldown(long cooldown) {
		this.cooldown = cooldown;
	}


	public List<String> getMessage() {
		return message;
	}


	public void setMessage(List<String> message) {
		this.message = message;
	}


	public boolean isEnable() {
		return enable;
	}


	public void setEnable(boolean enable) {
		this.enable = enable;
	}


	public List<String> getCommands() {
		return commands;
	}


	public void setCommands(List<String> commands) {
		this.commands = commands;
	}


	public rewardTypes getRt() {
		return rt;
	}


	public void setRt(rewardTypes rt) {
		this.rt = rt;
	}

	public List<String> getLockedLore(){
		return LockedLore;
	}
	
	public void setLockedLore(List<String> lockedLore){
		LockedLore = lockedLore;
	}

	public String getUnsuccessfullSound() {
		return unsuccessfullSound;
	}

	public void setUnsuccessfullSound(String unsuccessfullSound) {
		this.unsuccessfullSound = unsuccessfullSound;
	}

	public String getSuccessfullSound() {
		return successfullSound;
	}

	public void setSuccessfullSound(String successfullSound) {
		this.successfullSound = successfullSound;
	}

	/**
	 * Returns the instance field, not the value stored on the rewardTypes constant.
	 */
	public int getNeededInt() {
		return needed_value;
	}

	public void setNeededInt(int needed_value) {
		this.needed_value = needed_value;
	}

}

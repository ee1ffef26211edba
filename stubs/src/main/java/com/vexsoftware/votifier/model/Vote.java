/* Stand-in for Votifier's Vote: a vote for a player from a voting site. */
package com.vexsoftware.votifier.model;

public class Vote {

	private final String serviceName;
	private final String username;
	private final String address;
	private final String timeStamp;

	public Vote(String serviceName, String username, String address, String timeStamp) {
		this.serviceName = serviceName;
		this.username = username;
		this.address = address;
		this.timeStamp = timeStamp;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getUsername() {
		return username;
	}

	public String getAddress() {
		return address;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	@Override
	public String toString() {
		return "Vote for " + username + " from " + serviceName + " (" + address + ") at " + timeStamp;
	}
}

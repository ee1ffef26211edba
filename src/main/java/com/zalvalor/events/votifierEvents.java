/*
 * Credits Votifier votes to the plugin's vote store. A vote for an online player is added at once
 * and announced with the configured vote-received-message lines. A vote for an offline name is
 * queued in memory; when that player joins, one vote is added per queued entry, each message line
 * is sent once, and the queue entry is dropped.
 */
package com.zalvalor.events;

import com.zalvalor.IntervalBonuses;
import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class votifierEvents implements Listener 
{

	IntervalBonuses instance;
	
	public votifierEvents(IntervalBonuses instance) 
	{
		this.instance = instance;
	}
	
	/**
	 * Keyed by the username exactly as the vote gave it; HashMap lookups are case-sensitive, so a
	 * join matches only when p.getName() is spelled and cased the same. The queue lives only as
	 * long as this listener.
	 */
	Map<String, List<Vote>> offlinevote = new HashMap<String, List<Vote>>();
	@EventHandler
	public void onVotifierEvent(VotifierEvent event) 
	{
		Player p = Bukkit.getPlayer(event.getVote().getUsername());
		if(p != null) 
		{
			instance.getPlayervotes().addPlayerVote(p);
			for(String message : YamlConfiguration.loadConfiguration(new File("plugins/IntervalBonuses/config.yml")).getStringList("IntervalBonuses.vote-received-message")) 
			{
				// %votes% is read after addPlayerVote, so the count includes this vote.
				String replacementmessage = ChatColor.translateAlternateColorCodes('&', message.replace("%votes%", String.valueOf(instance.getPlayervotes().getPlayerVotes(p))).replace("%player%", event.getVote().getUsername()).replace("%servicename%", event.getVote().getServiceName()).replace("%timestamp%", event.getVote().getTimeStamp()).replace("%address%", event.getVote().getAddress()));
				p.sendMessage(replacementmessage);
			}
		}
		
		else 
		{
			// An existing list for this name is reused, so repeated offline votes add up; three
			// votes leave a list of three.
			List<Vote> votes = new ArrayList<>();
			if(offlinevote.containsKey(event.getVote().getUsername()))
			{
				votes = offlinevote.get(event.getVote().getUsername());
			}
			votes.add(event.getVote());
			offlinevote.put(event.getVote().getUsername(), votes);
			System.out.println("[IntervalBonuses] Added offline vote for " + event.getVote().getUsername());
			System.out.println("Full vote info: " + event.getVote().toString());
		}
	}
	
	@EventHandler
	public void playerJoin(PlayerJoinEvent event) 
	{
		Player p = event.getPlayer();
		if(offlinevote.containsKey(p.getName())) 
		{
			// One addPlayerVote call per queued vote, so three queued votes mean three calls.
			for(Vote vote : offlinevote.get(p.getName()))
			{
				instance.getPlayervotes().addPlayerVote(p);
			}
			for(String message : YamlConfiguration.loadConfiguration(new File("plugins/IntervalBonuses/config.yml")).getStringList("IntervalBonuses.vote-received-message")) 
			{
				// Only the first stored vote fills in the placeholders
				for(Vote vote : offlinevote.get(p.getName()))
				{
					// %votes% shows the total after all queued votes have been added.
					String replacementmessage = ChatColor.translateAlternateColorCodes('&', message.replace("%votes%", String.valueOf(instance.getPlayervotes().getPlayerVotes(p))).replace("%player%", vote.getUsername()).replace("%servicename%", vote.getServiceName()).replace("%timestamp%", vote.getTimeStamp()).replace("%address%", vote.getAddress()));
					p.sendMessage(replacementmessage);
					break;
				}
			}
			// Removing the entry stops a later rejoin from crediting the same votes again.
			offlinevote.remove(p.getName());
		}
		
	}
}

// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final Collection<String> permissions;

	public Player(Collection<String> permissions) {
		this.permissions = permissions;
	}

	public boolean hasPermission(String name) {
		// Unlike Bukkit, this ignores permission defaults from plugin.yml and op status.
		return permissions.contains(name);
	}

	public void chat(String message) {
		System.out.println("<Player> " + message);
	}
}

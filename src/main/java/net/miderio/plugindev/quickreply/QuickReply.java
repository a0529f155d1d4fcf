/*
 * Lets players save named chat messages in the plugin's config and send them by name through the
 * qr command. On enable, the plugin registers itself as listener and as executor of qr, and writes
 * the default config if none exists. onCommand reads the first argument as one of add, del, edit
 * or list, and each is gated by a permission node built from that argument. These subcommands read
 * or change top-level config keys and save the file after each change. Any other first argument is
 * looked up as a stored reply and sent as chat by the player, and remainingWords builds message
 * text from the trailing arguments.
 */
package net.miderio.plugindev.quickreply;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class QuickReply extends JavaPlugin implements Listener {
	
	boolean needsUpdate = false;
	/**
	 * Shared server logger; every message is prefixed with the plugin tag in log(String, boolean).
	 */
	private static final Logger log = Logger.getLogger("Minecraft");

	public void onEnable() {
		long start = System.currentTimeMillis();
		log("Enabling logger... (0%)");
		log("Registering events... (25%)");
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(this, this);
		log("Registering commands... (50%)");
		getCommand("qr").setExecutor(this);
		log("Setting up the config... (75%)");
		// The data folder is created before the config.yml check so saveDefaultConfig has a
		// directory to write into.
		if (!getDataFolder().exists()) {
			getDataFolder().mkdir();
		}
		File config = new File(getDataFolder(), "config.yml");
		if (!config.exists()) {
			saveDefaultConfig();
		}
		log("Enabled! (100%)");
		log("Enabled in " + (System.currentTimeMillis() - start) + "ms");
	}

	public void onDisable() {

	}

	public void log(String message) {
		log(message, false);
	}

	/**
	 * When debug is requested but the config's debug flag is false, the message is still logged,
	 * only without the DEBUG tag.
	 */
	public void log(String message, boolean debug) {
		if (debug && getConfig().getBoolean("debug")) {
			log.info("[QuickReply] [DEBUG] " + message);
		} else {
			log.info("[QuickReply] " + message);
		}
	}

	public boolean onCommand(CommandSender cs, Command cmd, String lbl,
			String[] arg) {
		if (lbl.equalsIgnoreCase("qr")) {
			if (!(cs instanceof Player)) {
				cs.sendMessage("Log in first!");
				return true;
			}
			// Only players get past this point, since a reply is sent through Player.chat.
			Player player = (Player) cs;
			
			if (arg.length == 0) {
				player.sendMessage(ChatColor.YELLOW
						+ "Usage: /qr <name|add|del|edit|list>");
				return true;
			}
			
			// permission checking
			if (!player.hasPermission("qr."+arg[0])) {
				// The node is "qr." plus the raw first argument, so sending a reply named hi needs
				// qr.hi, not just the subcommand nodes.
				player.sendMessage(ChatColor.RED + "[QuickReply] You do not have permission to perform this subcommand.");
				return true;
			}
			
			// add
			if (arg[0].equalsIgnoreCase("add")) {
				if (arg.length < 3) {
					player.sendMessage(ChatColor.YELLOW
							+ "Usage: /qr add <name> <message>");
					return true;
				}
				String name = arg[1];
				// Names equal to a subcommand, ignoring case, are refused because /qr <name> would
				// dispatch to that subcommand instead of the reply.
				if (name.equalsIgnoreCase("add") || name.equalsIgnoreCase("del")
						|| name.equalsIgnoreCase("edit")
						|| name.equalsIgnoreCase("list")) {
					player.sendMessage(ChatColor.RED
							+ "[QuickReply] That's a subcommand, you can't use that!");
					return true;
				}
				if (getConfig().contains(name)) {
					player.sendMessage("[QuickReply] That QuickReply has already been made! Delete it first.");
					return true;
				}
				// Everything after the name becomes the message, e.g. /qr add hi hello world
				// stores "hello world" under key hi.
				getConfig().set(name, remainingWords(arg, 2));
				saveConfig();
				player.sendMessage(ChatColor.GREEN + "[QuickReply] Added "
						+ name);
				return true;
			}
			
			// delete
			if (arg[0].equalsIgnoreCase("del")) {
				if (arg.length != 2) {
					player.sendMessage(ChatColor.YELLOW + "Usage: /qr del <name>");
					return true;
				}
				String name = arg[1];
				if (name.equalsIgnoreCase("add") || name.equalsIgnoreCase("del")
						|| name.equalsIgnoreCase("edit")
						|| name.equalsIgnoreCase("list")) {
					player.sendMessage(ChatColor.RED
							+ "[QuickReply] That's a subcommand, you can't use that!");
					return true;
				}
				if (getConfig().contains(name)) {
					// Setting a key to null removes it from the config.
					getConfig().set(name, null);
					saveConfig();
					player.sendMessage(ChatColor.GREEN + "[QuickReply] Deleted "
							+ name);
					return true;
				} else {
					player.sendMessage(ChatColor.RED
							+ "[QuickReply] Error: That QuickReply doesn't exist!");
					return true;
				}
			}
			
			// edit
			if (arg[0].equalsIgnoreCase("edit")) {
				if (arg.length < 3) {
					player.sendMessage(ChatColor.YELLOW
							+ "Usage: /qr edit <name> <message>");
					return true;
				}
				String name = arg[1];
				if (name.equalsIgnoreCase("add") || name.equalsIgnoreCase("del")
						|| name.equalsIgnoreCase("edit")
						|| name.equalsIgnoreCase("list")) {
					player.sendMessage(ChatColor.RED
							+ "[QuickReply] That's a subcommand, you can't use that!");
					return true;
				}
				if (getConfig().contains(name)) {
					getConfig().set(name, remainingWords(arg, 2));
					saveConfig();
					player.sendMessage(ChatColor.GREEN + "[QuickReply] Edited "
							+ name);
					return true;
				} else {
					player.sendMessage(ChatColor.RED
							+ "[QuickReply] Error: That QuickReply doesn't exist!");
					return true;
				}
			}
			
			// list
			if (arg[0].equalsIgnoreCase("list")) {
				StringBuilder sb = new StringBuilder();
				sb.append(ChatColor.GREEN);
				sb.append("[QuickReply] List: ");
				// Deep key listing, so nested sections in config.yml would also appear here.
				for (String key : getConfig().getKeys(true)) {
					sb.append(ChatColor.YELLOW);
					sb.append(key);
					sb.append(ChatColor.DARK_AQUA);
					sb.append(", ");
				}
				// Drops only the final character, the trailing space after the last comma; with no
				// keys it drops the space after "List:".
				sb.delete(sb.length() - 1, sb.length());
				player.sendMessage(sb.toString());
				return true;
			}
			
			// reply
			if (getConfig().contains(arg[0])) {
				// Player.chat sends the text exactly as if the player had typed it.
				player.chat(getConfig().getString(arg[0]));
				return true;
			} else {
				player.sendMessage(ChatColor.RED
						+ "[QuickReply] Error: Invalid QuickReply!");
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Joins words from startWord to the end with single spaces, and returns an empty string when
	 * startWord is at or past the array length.
	 */
	public String remainingWords(String[] wordArray, int startWord) {
		String remaining = "";
		for (int i = startWord; i < wordArray.length; i++)
			remaining = remaining.trim() + " " + wordArray[i];
		return remaining.trim();
	}

}

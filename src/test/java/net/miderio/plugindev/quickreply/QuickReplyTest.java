/*
 * Drives the QuickReply plug-in through the stub server and reads its replies from captured
 * standard output. Each test enables the plug-in from target/classes with System.out redirected
 * into said, then adds a reply named hi. expect splits a command line on spaces, runs it as sender
 * and asserts that the output contains the given text. Deleting config.yml around each test keeps
 * saved replies from carrying over between tests.
 */
package net.miderio.plugindev.quickreply;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;

public class QuickReplyTest {

	/**
	 * This has to match where enable puts the data folder: beside target/classes, named by
	 * plugin.yml.
	 */
	File config = new File("target/QuickReply/config.yml");
	CommandSender sender = new Player(List.of("qr.add", "qr.edit", "qr.del", "qr.list", "qr.hi", "qr.bye"));
	ByteArrayOutputStream said = new ByteArrayOutputStream();
	JavaPlugin plugin;

	@After
	public void removeConfig() {
		// The file goes first because delete fails on a folder that is not empty.
		config.delete();
		config.getParentFile().delete();
	}

	@Before
	public void startAndAddHi() throws Exception {
		removeConfig();
		System.setOut(new PrintStream(said));
		plugin = JavaPlugin.enable(new File("target/classes"));
		expect("Added hi", "qr add hi Hello there");
	}

	void expect(String reply, String line) {
		String[] words = line.split(" ");
		// Reset so the check sees only this command's output.
		said.reset();
		plugin.getCommand(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		assertTrue(said + "", said.toString().contains(reply));
	}

	@Test
	public void startMakesConfigAndRestartKeepsReplies() throws Exception {
		assertTrue(config.exists());
		// Enabling again reads the saved file back, so hi must still answer.
		plugin = JavaPlugin.enable(new File("target/classes"));
		expect("<Player> Hello there", "qr hi");
	}

	@Test
	public void editNeedsMessage() {
		expect("Usage: /qr edit", "qr edit hi");
		expect("Edited hi", "qr edit hi New words");
		expect("<Player> New words", "qr hi");
	}

	@Test
	public void del() {
		expect("Deleted hi", "qr del hi");
		expect("Invalid QuickReply", "qr hi");
	}

	@Test
	public void list() {
		expect("hi", "qr list");
	}

	@Test
	public void refusals() {
		expect("Usage: /qr <", "qr");
		expect("Usage: /qr add", "qr add bye");
		sender = new Player(List.of());
		expect("You do not have permission", "qr hi");
		sender = new CommandSender();
		expect("Log in first!", "qr hi");
	}

	@Test
	public void badNames() {
		expect("That's a subcommand", "qr add list x");
		expect("That's a subcommand", "qr del edit");
		expect("That's a subcommand", "qr edit add x");
		expect("already been made", "qr add hi Again");
		expect("doesn't exist", "qr edit bye x");
		expect("doesn't exist", "qr del bye");
		expect("Invalid QuickReply", "qr bye");
	}
}

package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in of a Bukkit server: it loads a plug-in jar through its plugin.yml, enables it, then plays the host
 * from the lines typed on its console until stop.
 */
public class Server {
    private final File root;
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = Server::print;
    private final Map<String, Player> players = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    private JavaPlugin plugin;

    /** root is the working folder, the one that holds plugins/. */
    public Server(File root) {
        this.root = root;
        // Each new instance replaces the server that Bukkit.getServer returns, whereas Bukkit
        // itself refuses to set a second server.
        Bukkit.server = this;
    }

    /** java -jar stand-in.jar plug-in.jar */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // stop only ends the loop; the plug-in is never disabled, unlike on a Bukkit server.
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.run(line);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Reads the plugin.yml of the jar through the plug-in's class loader, creates its main class and enables it. */
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(root, "plugins/" + description.get("name")), description);
        plugin.onEnable();
    }

    /** Plays one console line. */
    public void run(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" ", 3);
        String rest = words.length > 2 ? words[2] : "";
        switch (words[0]) {
            case "join":
                Player joining = new Player(this, words[1], new World(rest.isEmpty() ? "world" : rest));
                players.put(words[1].toLowerCase(), joining);
                PlayerJoinEvent join = new PlayerJoinEvent(joining);
                pluginManager.callEvent(join);
                print(join.getJoinMessage());
                break;
            case "chat":
                Player chatting = online(words[1]);
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(chatting, rest);
                pluginManager.callEvent(chat);
                print(String.format(chat.getFormat(), chatting.getDisplayName(), chat.getMessage()));
                break;
            case "quit":
                PlayerQuitEvent quit = new PlayerQuitEvent(online(words[1]));
                pluginManager.callEvent(quit);
                print(quit.getQuitMessage());
                players.remove(words[1].toLowerCase());
                break;
            case "op":
                ops.add(words[1].toLowerCase());
                break;
            case "cmd":
                String[] typed = rest.split(" ");
                CommandSender sender = words[1].equalsIgnoreCase("console") ? console : online(words[1]);
                Command command = plugin.getCommand(typed[0]);
                if (command == null) {
                    sender.sendMessage("Unknown command: " + typed[0]);
                } else {
                    command.execute(sender, typed[0], Arrays.copyOfRange(typed, 1, typed.length));
                }
                break;
            default:
                print("Unknown line: " + line);
        }
    }

    private static void print(String message) {
        if (message != null) {
            System.out.println(message);
        }
    }

    private Player online(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The online player of that name, ignoring case, else null. */
    public Player getPlayer(String name) {
        // Only a full name matches here, whereas Bukkit also falls back to an online player whose
        // name starts with the given text.
        return players.get(name.toLowerCase());
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }
}

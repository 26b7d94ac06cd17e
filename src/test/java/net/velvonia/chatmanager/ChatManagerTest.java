/*
 * Runs the plug-in end to end. Before each test, a new Server over a temporary folder loads the
 * compiled plug-in from target/classes. play then feeds it console lines while System.out is
 * redirected into a buffer. Assertions compare the captured lines, § colour codes included, and
 * read the plug-in's YAML files back from plugins/ChatManager. restart overwrites one of those
 * files and calls start again, so a second server and plug-in come up over the same folder, as
 * they would after a stop.
 */
package net.velvonia.chatmanager;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The plug-in as the stand-in server loads it from target/classes, driven by console lines. */
public class ChatManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Holds everything printed since the last play; the enable banner can be read only before the
     * first play resets it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Taken before start redirects the stream, so restoreConsole can put the real stream back even
     * after a restart.
     */
    private final PrintStream console = System.out;
    private Server server;

    @Before
    public void start() throws Exception {
        System.setOut(new PrintStream(out, true, UTF_8));
        // file() expects the data folder to be plugins/ChatManager under this root; the server
        // takes that folder name from plugin.yml.
        server = new Server(folder.getRoot());
        // The plug-in must already be compiled into target/classes; enabling writes config.yml and
        // players.yml, as the first test checks.
        server.load(new File("target/classes"));
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    /** Plays the console lines and gives what the console printed for them. */
    private String play(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString(UTF_8);
    }

    /** Stops the server after writing text to one of the plug-in's files, then starts a new one. */
    private void restart(String name, String text) throws Exception {
        // Files.writeString needs the folder to exist; it does, because the earlier enable wrote
        // its files there.
        Files.writeString(file(name).toPath(), text);
        // Nothing is called on the old plug-in; the new server replaces it and reads the files
        // again.
        start();
    }

    private File file(String name) {
        return new File(folder.getRoot(), "plugins/ChatManager/" + name);
    }

    private FileConfiguration data(String name) {
        return YamlConfiguration.loadConfiguration(file(name));
    }

    @Test
    public void enablesWithBannerAndDefaultTemplates() {
        assertThat(out.toString(UTF_8), containsString("\u00a7c<>\u00a7f        v0.5"));
        assertTrue(file("players.yml").exists());
        FileConfiguration config = data("config.yml");
        for (String key : new String[] {"format", "hint", "message.join", "message.quit", "prefix.firstjoin"}) {
            assertTrue(key, config.contains(key));
        }
    }

    @Test
    public void joinWritesNewPlayerAndShowsJoinLine() throws Exception {
        // The default join template &4{Player} &7joined the Game in &6{World}&7! gets Alice, the
        // world name "world" (no third word was given), and each & turned into §.
        assertEquals("\u00a74Alice \u00a77joined the Game in \u00a76world\u00a77!\n", play("join Alice"));
        FileConfiguration players = data("players.yml");
        assertEquals("Alice", players.getString("Players.Alice.nickname"));
        assertEquals("\u00a7e[Guest]", players.getString("Players.Alice.prefix"));
        assertEquals("", players.getString("Players.Alice.suffix"));
    }

    @Test
    public void chatAfterJoinUsesFormat() throws Exception {
        play("join Alice");
        // The event's message has no setter, so the translated §a must come from text the plug-in
        // puts into the format itself. The trailing 100% then shows that any % there is escaped,
        // or the server's String.format would throw.
        assertEquals("\u00a7e[Guest] Alice: \u00a7rhello \u00a7aall 100%\n", play("chat Alice hello &aall 100%"));
    }

    @Test
    public void quitShowsQuitLine() throws Exception {
        play("join Alice");
        assertEquals("\u00a74Alice \u00a77left the Game at \u00a76world\u00a77!\n", play("quit Alice"));
    }

    @Test
    public void missingEntriesAndTemplates() throws Exception {
        // chat and quit fill just one missing entry and leave the default line
        restart("players.yml", "Players: {Bob: {nickname: Bob, prefix: P}, Cid: {nickname: Cid}}");
        // Fired straight through the plugin manager, because run rejects names that never joined;
        // Bob and Cid are not in the server's player map.
        AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(new Player(server, "Bob", new World("world")), "hi");
        PlayerQuitEvent quit = new PlayerQuitEvent(new Player(server, "Cid", new World("world")));
        server.getPluginManager().callEvent(chat);
        server.getPluginManager().callEvent(quit);
        assertEquals("<%1$s> %2$s", chat.getFormat());
        assertNull(quit.getQuitMessage());
        FileConfiguration players = data("players.yml");
        assertEquals("P", players.getString("Players.Bob.prefix"));
        assertEquals("", players.getString("Players.Bob.suffix"));
        // Cid lacked both prefix and suffix, but the quit filled only the prefix, with an empty
        // string.
        assertEquals("", players.getString("Players.Cid.prefix"));
        assertFalse(players.contains("Players.Cid.suffix"));

        // a join with one entry missing writes all three
        restart("players.yml", "Players: {Dan: {nickname: Old, suffix: S}}");
        // Unlike chat and quit, join also overwrites the stored nickname, turning Old into Dan.
        play("join Dan");
        players = data("players.yml");
        assertEquals("Dan", players.getString("Players.Dan.nickname"));
        assertEquals("\u00a7e[Guest]", players.getString("Players.Dan.prefix"));
        assertEquals("", players.getString("Players.Dan.suffix"));

        // a format edited while stopped is used after a restart, and players.yml survives it
        restart("config.yml", "format: '{Prefix} {Name} says {Message}'\nmessage: {join: J}\nprefix: {firstjoin: P}");
        // prefix.firstjoin is now P, yet Dan keeps §e[Guest] because all three of his entries
        // exist. §r still comes before hi although the edited format has none, so the plug-in adds
        // it.
        assertEquals("J\n\u00a7e[Guest] Dan says \u00a7rhi\n", play("join Dan", "chat Dan hi"));

        // config.yml without format is rewritten with the whole template set
        restart("config.yml", "message: {join: custom}");
        FileConfiguration config = data("config.yml");
        assertEquals("&4{Player} &7joined the Game in &6{World}&7!", config.getString("message.join"));
        assertTrue(config.contains("format"));
    }

    @Test
    public void prefixAndSuffixByOp() throws Exception {
        // op only adds Alice to the server's op set, which gives her every permission here.
        play("join Alice", "join Bob", "op Alice");
        assertEquals("[to Alice] \u00a7a[ChatManager+] \u00a7fThe Player \u00a77Bob\u00a7f has now the Prefix '\u00a7f\u00a7c[VIP]\u00a7f'.\n"
                + "[to Bob] \u00a7a[ChatManager+] \u00a7f\u00a77Alice\u00a7f changed your Prefix.\n", play("cmd Alice prefix Bob &c[VIP]"));
        assertEquals("\u00a7c[VIP] Bob: \u00a7rhi\n", play("chat Bob hi"));
        assertThat(play("cmd Alice suffix Bob &7*"), containsString("[to Bob] \u00a7a[ChatManager+] \u00a7f\u00a77Alice\u00a7f changed your Suffix."));
        FileConfiguration players = data("players.yml");
        assertEquals("\u00a7c[VIP]", players.getString("Players.Bob.prefix"));
        assertEquals("\u00a77*", players.getString("Players.Bob.suffix"));
    }

    @Test
    public void chatmanagerAndCmShowHelpPage() throws Exception {
        play("join Alice");
        String help = play("cmd Alice chatmanager");
        assertThat(help, containsString("Help Page"));
        assertEquals(help, play("cmd Alice cm"));
    }

    @Test
    public void commandErrors() throws Exception {
        play("join Alice", "join Bob", "op Alice");
        String main = "\u00a7a[ChatManager+] \u00a7f";
        // The console is refused before the arguments are checked, so even the well-formed lines
        // get this reply.
        for (String command : new String[] {"prefix Bob x", "suffix Bob x", "cm"}) {
            assertEquals(main + "Only Players can do this.\n", play("cmd console " + command));
        }
        assertEquals("[to Alice] " + main + "Syntax Error > \u00a77/suffix <player> <suffix>\n", play("cmd Alice suffix"));
        assertEquals("[to Alice] " + main + "Which Prefix should \u00a77Bob\u00a7f have?\n", play("cmd Alice prefix Bob"));
        // Bob is not an op. After the permission line the executor returns false, so
        // Command.execute adds the usage from plugin.yml.
        assertEquals("[to Bob] " + main + "\u00a7cYou dont have Permissions to that Command.\n[to Bob] /suffix <player> <suffix>\n",
                play("cmd Bob suffix Alice x"));
        assertEquals("[to Alice] " + main + "That player is not online!\n", play("cmd Alice prefix Carol x"));
        assertEquals("[to Alice] " + main + "Too many arguments!\n[to Alice] /cm\n", play("cmd Alice cm x"));
        // One word too many gives only the usage line, so the executor returned false without a
        // message of its own.
        assertEquals("[to Alice] /prefix <player> <prefix>\n", play("cmd Alice prefix Bob a b"));
    }
}

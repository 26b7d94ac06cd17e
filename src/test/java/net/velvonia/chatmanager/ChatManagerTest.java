package net.velvonia.chatmanager;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The plug-in as the stand-in server loads it from target/classes, driven by console lines. */
public class ChatManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    private Server server;

    @Before
    public void start() throws Exception {
        System.setOut(new PrintStream(out, true, UTF_8));
        server = new Server(folder.getRoot());
        server.load(new File("target/classes"));
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    private FileConfiguration data(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "plugins/ChatManager/" + name));
    }

    @Test
    public void enablesWithBannerAndDefaultTemplates() {
        assertThat(out.toString(UTF_8), containsString("\u00a7c<>\u00a7f        v0.5"));
        assertTrue(new File(folder.getRoot(), "plugins/ChatManager/players.yml").exists());
        FileConfiguration config = data("config.yml");
        for (String key : new String[] {"format", "hint", "message.join", "message.quit", "prefix.firstjoin"}) {
            assertTrue(key, config.contains(key));
        }
    }
}

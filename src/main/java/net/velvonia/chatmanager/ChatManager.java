/*
 * Plug-in entry point: on enable it binds the command executors, prints a console banner, loads
 * players.yml into the config field, seeds missing defaults and then registers ChatListener. The
 * config field (per-player data) and getConfig() (message templates) are two separate stores, and
 * saveConf writes both. saveConf is synchronized on this instance, which is the same monitor the
 * listener and commands lock around their reads and writes.
 */
package net.velvonia.chatmanager;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import net.velvonia.chatmanager.commands.chatmanager;
import net.velvonia.chatmanager.commands.prefix;
import net.velvonia.chatmanager.commands.suffix;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatManager extends JavaPlugin{
   
    public ChatManager plugin;  
    public ChatManager test;
    public Logger log = Logger.getLogger("Minecraft");
    File conf;
    /**
     * main is the green tag followed by white text, and noperms adds a red denial to main; the
     * command classes reply with both.
     */
    public String pre = ChatColor.GREEN + "[ChatManager+] ";
    public String main = pre + ChatColor.WHITE;
    public String noperms = main + ChatColor.RED + "You dont have Permissions to that Command.";
   public FileConfiguration config;
   
    @Override
    public void onEnable(){
        // Command Register
        regCommands();
        // Enable Message
        enableMsg();
        // config loading creating
        if(conf == null){
            conf = new File(getDataFolder(), "players.yml");
        }
         // loadConfiguration gives an empty configuration when the file does not exist yet, and
         // saveConf then writes it to disk.
         config = YamlConfiguration.loadConfiguration(conf);
       
        saveConf();
        // listener register
        PluginManager pm = getServer().getPluginManager();
        // The listener is registered last because its handlers read the config field on every
        // event.
        pm.registerEvents(new ChatListener(this), this);
    }  
      
    
    /**
     * Callers already inside synchronized (plugin) re-enter this lock without blocking.
     */
    public synchronized void saveConf(){
        
        try {
            config.save(conf);
        } catch (IOException ex) {
            log.severe("[ChatManager+] Unable to Save Config.");
        }
        
        // If either of these two keys is absent, all five defaults are written and any custom
        // join, quit or hint text is overwritten. For example, a config with its own format but no
        // prefix.firstjoin gets its format reset.
        if(!this.getConfig().contains("format") || !this.getConfig().contains("prefix.firstjoin")){
            this.getConfig().set("format", "{Prefix} {Name}: {Message}");
            this.getConfig().set("hint", "You can use {Prefix}, {Name}, {Message}, {World} and {Suffix} in all options");
            this.getConfig().set("message.join", "&4{Player} &7joined the Game in &6{World}&7!");
            this.getConfig().set("message.quit", "&4{Player} &7left the Game at &6{World}&7!");
            this.getConfig().set("prefix.firstjoin", "&e[Guest]");
            saveConfig();
        }
    }
    
    /**
     * The same chatmanager instance handles both "chatmanager" and "cm".
     */
    private void regCommands()  {
        // prefix command register
        prefix prefix = new prefix (this);
        getCommand ( "prefix" ).setExecutor (prefix);
        // suffix command register
        suffix suffix = new suffix (this);
        getCommand ( "suffix" ).setExecutor (suffix);
        //chatmanager command register
        chatmanager helper = new chatmanager (this);
        getCommand ( "chatmanager" ).setExecutor (helper);
         //cm command register
        getCommand ( "cm" ).setExecutor (helper);
    }
    
    private void enableMsg(){
        Server server = getServer();
        ConsoleCommandSender console = server.getConsoleSender ();
        console.sendMessage(ChatColor.RED+"---------[ ChatManager+ ]---------");
        console.sendMessage(ChatColor.RED+"<>"+ChatColor.WHITE+" Made by Sam Carter");
        console.sendMessage(ChatColor.RED+"<>"+ChatColor.WHITE+"        v0.5");
        console.sendMessage(ChatColor.RED+"<>"+ChatColor.WHITE+" http://plugins.example");
        console.sendMessage(ChatColor.RED+"----------------------------------");
    }
    

    
}

/*
 * Keeps nickname, prefix and suffix entries for each player under "Players.<name>" in the
 * plug-in's players.yml data (plugin.config). It combines them with templates from the main
 * plug-in configuration (getConfig()) to build the chat format and the join and quit messages.
 * Each handler fills in missing keys and saves them, then replaces the {…} placeholders and
 * translates '&' colour codes. All three handlers hold the plug-in's monitor, which is the same
 * lock that the synchronized saveConf and the prefix and suffix commands use.
 */
package net.velvonia.chatmanager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ChatListener implements Listener{
    /**
     * The shared plug-in instance: its config field is the per-player data and getConfig() holds
     * the message templates.
     */
    public ChatManager plugin;
   
   public ChatListener(ChatManager instance){
       plugin = instance;   
   }
   
 @EventHandler(priority = EventPriority.MONITOR)
    public void onNickChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // Chat runs off the main thread, so players.yml data is only used under the plug-in's lock.
        synchronized (plugin) {
       
        // Each chat message adds only the first missing key, and that message keeps its existing
        // format. For example, an entry with a nickname but no prefix gets prefix "" now and
        // suffix "" on the next message, and the custom format applies only once all three keys
        // exist.
        if(!plugin.config.contains("Players."+player.getName()+".nickname")){
                // The current display name is stored once, and later changes to the display name
                // are not picked up because the key then exists.
                plugin.config.set("Players."+player.getName()+".nickname", player.getDisplayName());
                plugin.saveConf();
               }else if(!plugin.config.contains("Players."+player.getName()+".prefix")){
                   plugin.config.set("Players."+player.getName()+".prefix", "");
                   plugin.saveConf();
               }else if(!plugin.config.contains("Players."+player.getName()+".suffix")) {
                   plugin.config.set("Players."+player.getName()+".suffix", "");
                   plugin.saveConf();
               } else {
            // The template comes from the main config, where saveConf seeds "{Prefix} {Name}:
            // {Message}" by default.
            String format = plugin.getConfig().getString("format");
            String nick = plugin.config.getString("Players."+player.getName()+".nickname");
            String prefix = plugin.config.getString("Players."+player.getName()+".prefix");
            String suffix = plugin.config.getString("Players."+player.getName()+".suffix");
            String world =  String.valueOf(Bukkit.getServer().getPlayer(player.getName()).getWorld().getName());
       
            // setFormat treats the result as a String.format pattern, so each value has '%'
            // doubled to stay literal. A nickname "50%Off" goes in as "50%%Off" and prints as
            // "50%Off".
            format = format.replace("{Name}", nick.replace("%", "%%"));
            format = format.replace("{World}", world.replace("%", "%%"));
            format = format.replace("{Prefix}", prefix.replace("%", "%%"));
            format = format.replace("{Suffix}", suffix.replace("%", "%%"));
            // Players can colour their own text with '&'. The ChatColor.RESET added below stops
            // colours from the prefix or template from running into the message.
            String message = ChatColor.translateAlternateColorCodes('&', event.getMessage());
            // the message becomes part of a format string, so '%' has to be escaped
            format = format.replace("{Message}", ChatColor.RESET+message.replace("%", "%%"));
            
            // This second translation colours the codes in the template and the stored values; the
            // message's own codes were already converted above.
            event.setFormat(ChatColor.translateAlternateColorCodes('&', format));
       }
        }
    }
   
 @EventHandler(priority = EventPriority.MONITOR)
 public void JMessage(PlayerJoinEvent event){
        Player player = event.getPlayer();
        synchronized (plugin) {
        
        // On join, any missing key rewrites the whole entry, even parts that were already set. The
        // nickname becomes the display name, the prefix becomes the translated "prefix.firstjoin"
        // value ("&e[Guest]" by default) and the suffix becomes "". The join message is then built
        // in every case.
        if(!plugin.config.contains("Players."+player.getName()+".nickname")){
                plugin.config.set("Players."+player.getName()+".nickname", player.getDisplayName());
                // The prefix is stored already translated, the same form the prefix command
                // writes.
                String correction = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix.firstjoin"));
                plugin.config.set("Players."+player.getName()+".prefix", correction);
                plugin.saveConf();
                plugin.config.set("Players."+player.getName()+".suffix", "");
                plugin.saveConf();  
               }else if(!plugin.config.contains("Players."+player.getName()+".prefix")){
                   String correction = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix.firstjoin"));
                   plugin.config.set("Players."+player.getName()+".prefix", correction);
                   plugin.saveConf();  
               plugin.config.set("Players."+player.getName()+".nickname", player.getDisplayName());
                   plugin.config.set("Players."+player.getName()+".suffix", "");
                   plugin.saveConf();
                 }else if(!plugin.config.contains("Players."+player.getName()+".suffix")) {
                        plugin.config.set("Players."+player.getName()+".suffix", "");
                 String correction = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix.firstjoin"));
                 plugin.config.set("Players."+player.getName()+".prefix", correction);
                   plugin.saveConf();
                   plugin.config.set("Players."+player.getName()+".nickname", player.getDisplayName());
                   plugin.saveConf();
               }
        // The join text is set as a plain message, not a format, so '%' is left as is. Note that
        // the name placeholder here is {Player}, not {Name}.
        String join = plugin.getConfig().getString("message.join");
        String nick = plugin.config.getString("Players."+player.getName()+".nickname");
        String prefix = plugin.config.getString("Players."+player.getName()+".prefix");
        String suffix = plugin.config.getString("Players."+player.getName()+".suffix");
        String world =  String.valueOf(Bukkit.getServer().getPlayer(player.getName()).getWorld().getName());
                
        join = join.replace("{Player}", nick);
        join = join.replace("{World}", world);
        join = join.replace("{Suffix}", suffix);
        join = join.replace("{Prefix}", prefix);
                
        event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', join));
        }
 }
 
 @EventHandler(priority = EventPriority.MONITOR)
 public void LMessage(PlayerQuitEvent event){
        Player player = event.getPlayer();
        synchronized (plugin) {
        
        // This works like chat: if any key is missing, only that key is added and the quit message
        // stays unchanged.
        if(!plugin.config.contains("Players."+player.getName()+".nickname")){
                plugin.config.set("Players."+player.getName()+".nickname", player.getDisplayName());
                plugin.saveConf();
               }else if(!plugin.config.contains("Players."+player.getName()+".prefix")){
                   plugin.config.set("Players."+player.getName()+".prefix", "");
                   plugin.saveConf();
               }else if(!plugin.config.contains("Players."+player.getName()+".suffix")) {
                   plugin.config.set("Players."+player.getName()+".suffix", "");
                   plugin.saveConf();
               } else {
            String quit = plugin.getConfig().getString("message.quit");
            String nick = plugin.config.getString("Players."+player.getName()+".nickname");
            String prefix = plugin.config.getString("Players."+player.getName()+".prefix");
            String suffix = plugin.config.getString("Players."+player.getName()+".suffix");
            String world =  String.valueOf(Bukkit.getServer().getPlayer(player.getName()).getWorld().getName());
        
            quit = quit.replace("{Player}", nick);
            quit = quit.replace("{World}", world);
            quit = quit.replace("{Suffix}", suffix);
            quit = quit.replace("{Prefix}", prefix);
                
            event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', quit));
               }
        }
 }
 
}

/*
 * Executor for /prefix <player> <prefix>: a player with the cm.prefix permission sets an online
 * player's prefix. The prefix is stored colour-translated under "Players.<name>.prefix" in the
 * players.yml data that ChatListener reads. The write happens under the plug-in's monitor and is
 * saved at once.
 */
package net.velvonia.chatmanager.commands;

import net.velvonia.chatmanager.ChatManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class prefix implements CommandExecutor{
    
    private ChatManager plugin;
    
    public prefix(ChatManager instance){
        plugin = instance;
    }
    
     @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if(cmd.getName().equalsIgnoreCase("prefix")) { 
            if(!(sender instanceof Player)) {
                sender.sendMessage(plugin.main+"Only Players can do this.");
                    return true;
            }
            Player player = (Player) sender;
            // The handled cases return true. A permission denial, or three or more arguments,
            // falls through to false, so Bukkit also prints the usage text.
            if(args.length == 0){
                player.sendMessage(plugin.main+"Syntax Error > "+ChatColor.GRAY+"/prefix <player> <prefix>");
                return true;
            } else if(args.length == 1){
                    if(player.hasPermission("cm.prefix")){
                        player.sendMessage(plugin.main+"Which Prefix should "+ChatColor.GRAY+args[0]+ChatColor.WHITE+" have?");
                        plugin.saveConf();
                        return true;
                    } else {
                        player.sendMessage(plugin.noperms);
                     }
            } else if(args.length <= 2) {
                // getPlayer matches online players by name, so the key below uses
                // player1.getName(), the exact name ChatListener builds its keys from.
                Player player1 = player.getServer().getPlayer(args[0]);
                if(player.hasPermission("cm.prefix")){
                    if(player1 == null || !player1.isOnline()){
                            player.sendMessage(plugin.main+"That player is not online!");
                    } else if(player1.isOnline()){
                        // For example, "&c[Mod]" is stored with section-sign colour codes, so
                        // ChatListener shows "[Mod]" in red.
                        String correction = ChatColor.translateAlternateColorCodes('&', args[1]);
                        synchronized (plugin) {
                            plugin.config.set("Players."+player1.getName()+".prefix", correction);
                            plugin.saveConf();
                        }
                        // The whole reply is translated, so the confirmation shows the prefix
                        // already coloured.
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.main+"The Player "+ChatColor.GRAY+player1.getName()+ChatColor.WHITE+" has now the Prefix '"+ChatColor.WHITE+args[1]+ChatColor.WHITE+"'."));
                        player1.sendMessage(plugin.main+ChatColor.GRAY+player.getName()+ChatColor.WHITE+" changed your Prefix.");
                    }
                        return true;
                } else {
                    player.sendMessage(plugin.noperms);
                }                   
        }
     }
     return false;
 }
}

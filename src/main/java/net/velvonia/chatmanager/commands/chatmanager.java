/*
 * Handles /chatmanager and /cm for players: with no arguments it sends a help page for the prefix
 * and suffix commands, and with any argument it reports too many arguments.
 */
package net.velvonia.chatmanager.commands;

import net.velvonia.chatmanager.ChatManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class chatmanager implements CommandExecutor{
    
    private ChatManager plugin;
    
    public chatmanager(ChatManager instance){
        plugin = instance;
    }
    
     @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        
        // Both names arrive here because the plug-in registers this one executor for each.
        if(cmd.getName().equalsIgnoreCase("chatmanager") || cmd.getName().equalsIgnoreCase("cm")) { 
            // Console senders get a reply and true, so Bukkit adds no usage text.
            if(!(sender instanceof Player)) {
                sender.sendMessage(plugin.main+"Only Players can do this.");
                    return true;
            }
            Player player = (Player) sender;
            
            if(args.length == 0){
                player.sendMessage(ChatColor.GREEN+"             <> "+ChatColor.BLUE+"ChatManager+ "+ChatColor.GREEN+"Help Page <>");
                player.sendMessage(ChatColor.RED+"/prefix [Name] [Prefix]"+ChatColor.WHITE+": Change the Prefix from a Player");
                player.sendMessage(ChatColor.RED+"/suffix [Name] [Suffix]"+ChatColor.WHITE+": Change the Suffix from a Player");
                player.sendMessage("");
                player.sendMessage(ChatColor.GREEN+"     <> "+ChatColor.WHITE+"Made by Sam Carter (Player_One)"+ChatColor.GREEN+" <>");
                return true;
                
            } else if (args.length >= 1) {
                // After this warning the method falls through to false, which makes Bukkit also
                // send the command's usage text.
                player.sendMessage(plugin.main+"Too many arguments!");
            }
        }
        return false;
    }
}

// Stand-in for the Bukkit API (no registry serves it): the console is standard output.
package org.bukkit.command;

import org.bukkit.ChatColor;

public class ConsoleCommandSender {
    public void sendMessage(String message) {
        System.out.println(ChatColor.stripColor(message));
    }
}

// Stand-in for the Bukkit API (no registry serves it): only what the stand-in's own output needs.
package org.bukkit;

public final class ChatColor {
    private ChatColor() {
    }

    /** Drops the section-sign colour and format codes, as a console without colours shows a line. */
    public static String stripColor(String input) {
        return input.replaceAll("\u00a7[0-9a-fk-orA-FK-OR]", "");
    }
}

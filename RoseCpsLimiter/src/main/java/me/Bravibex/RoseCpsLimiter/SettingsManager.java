/*
 * Reads the plug-in's config through main, so it works only after onEnable has run.
 */
package me.Bravibex.RoseCpsLimiter;

import org.bukkit.configuration.file.FileConfiguration;

public class SettingsManager {

    /** The plug-in's config.yml. */
    public static FileConfiguration getConfig() {
        return RoseCpsLimiter.getMain().getConfig();
    }
}

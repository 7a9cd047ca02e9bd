// Stand-in for the Bukkit API (no registry serves it): only the members the plug-in calls.
// The stand-in PluginManager finds handlers by their parameter type, so this list holds nothing.
package org.bukkit.event;

public class HandlerList {
}

// Stand-in for the Bukkit server API: a command, which the server keeps by name.
package org.bukkit.command;

/**
 * Empty here, unlike Bukkit's Command, which carries a name, usage and permission.
 */
public class Command {
}

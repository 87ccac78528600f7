// Stand-in for Bukkit's task type.
package org.bukkit.scheduler;

/**
 * Empty, without Bukkit's runTask and cancel methods.
 */
public abstract class BukkitRunnable implements Runnable
{
}

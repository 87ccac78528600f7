// Stand-in for Bukkit's command sender: only the console has permission.
package org.bukkit.command;

import org.bukkit.Bukkit;

public interface CommandSender
{
  void sendMessage(String message);

  default boolean hasPermission(String permission)
  {
    // Only the console passes, whatever the permission is.
    return this == Bukkit.getConsoleSender();
  }
}

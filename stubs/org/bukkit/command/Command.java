// Stand-in for Bukkit's plug-in command, run by its executor.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command
{
  private final String name;
  private JavaPlugin executor;

  public Command(String name, JavaPlugin executor)
  {
    this.name = name;
    this.executor = executor;
  }

  public String getName()
  {
    return name;
  }

  /**
   * Takes only a JavaPlugin, whereas Bukkit accepts any CommandExecutor.
   */
  public void setExecutor(JavaPlugin executor)
  {
    this.executor = executor;
  }

  public void execute(CommandSender sender, String label, String[] args)
  {
    executor.onCommand(sender, this, label, args);
  }
}

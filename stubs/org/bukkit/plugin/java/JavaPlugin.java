// Stand-in for Bukkit's JavaPlugin: its config and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
  private final Map<String, Command> commands = new HashMap<>();
  private FileConfiguration config;

  public void init(File dataFolder, Iterable<String> commandNames) throws IOException
  {
    // Loaded eagerly here, whereas Bukkit loads it on the first getConfig.
    config = new FileConfiguration(new File(dataFolder, "config.yml"), getClass().getResourceAsStream("/config.yml"));
    commandNames.forEach(name -> commands.put(name, new Command(name, this)));
  }

  public abstract void onEnable();

  public abstract void onDisable();

  public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

  public Command getCommand(String name)
  {
    return commands.get(name);
  }

  public FileConfiguration getConfig()
  {
    return config;
  }

  public void saveConfig()
  {
    try
    {
      config.save();
    }
    catch (IOException e)
    {
      // Rethrows, whereas Bukkit logs a failed save.
      throw new RuntimeException(e);
    }
  }
}

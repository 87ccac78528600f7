// Stand-in for Bukkit and a Minecraft server that loads the plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit
{
  private static Server server;
  private static JavaPlugin plugin;
  private static boolean running;
  private static final CommandSender console = message -> System.out.println(message.replaceAll("\u00A7.", ""));

  public static void main(String[] args) throws Exception
  {
    start();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    while (running)
    {
      while (in.ready())
      {
        dispatchCommand(console, in.readLine());
      }
      server.tick();
      Thread.sleep(50);
    }
  }

  public static void start() throws Exception
  {
    server = new Server();
    running = true;
    Map<String, ?> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
    plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
    plugin.init(new File("plugins", (String) description.get("name")), ((Map<String, ?>) description.get("commands")).keySet());
    plugin.onEnable();
  }

  public static Server getServer()
  {
    return server;
  }

  /**
   * Returns the Server, whereas Bukkit returns a BukkitScheduler.
   */
  public static Server getScheduler()
  {
    return server;
  }

  public static CommandSender getConsoleSender()
  {
    return console;
  }

  /**
   * Only the console receives it, whereas Bukkit also sends it to every online player and returns
   * the count.
   */
  public static void broadcastMessage(String message)
  {
    console.sendMessage(message);
  }

  /**
   * Returns nothing, whereas Bukkit returns a boolean.
   */
  public static void dispatchCommand(CommandSender sender, String commandLine)
  {
    String[] words = commandLine.split(" +");
    Command command = plugin.getCommand(words[0]);
    if (command != null)
    {
      command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
    else if (words[0].matches("stop|restart"))
    {
      console.sendMessage("Stopping the server");
      plugin.onDisable();
      running = false;
    }
    else
    {
      sender.sendMessage("Unknown command: " + words[0]);
    }
  }
}

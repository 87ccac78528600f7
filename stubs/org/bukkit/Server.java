// Stand-in for Bukkit's server, here its scheduler.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
  private final Map<Runnable, JavaPlugin> tasks = new LinkedHashMap<>();

  public Server getScheduler()
  {
    return this;
  }

  /**
   * Returns no task id, whereas Bukkit returns an int.
   */
  public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period)
  {
    long[] ticksLeft = {delay};
    tasks.put(() ->
    {
      if (--ticksLeft[0] <= 0)
      {
        ticksLeft[0] = period;
        task.run();
      }
    }, plugin);
  }

  public void cancelTasks(JavaPlugin plugin)
  {
    tasks.values().removeIf(owner -> owner == plugin);
  }

  public void tick()
  {
    for (Runnable task : new ArrayList<>(tasks.keySet()))
    {
      if (tasks.containsKey(task))
      {
        task.run();
      }
    }
  }
}

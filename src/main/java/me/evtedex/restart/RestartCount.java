/*
 * Runs a per-second restart countdown as a Bukkit plugin, announcing the last seconds in chat and
 * the action bar and then running a configured restart command from the console. Each countdown is
 * a repeating sync task created with its starting value and reading its messages and switches from
 * the config on every run. On enable, and after scancel or srestartreset, an automatic countdown
 * starts when autoreboot is "true". srestart adds a countdown of the given length without stopping
 * those already running.
 */
package me.evtedex.restart;

import com.connorlinfoot.actionbarapi.ActionBarAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class RestartCount extends JavaPlugin
{
  public void onEnable()
  {
    getCommand("srestart").setExecutor(this);
    // Fills keys missing from the config file with the bundled defaults and writes them to disk,
    // so the lookups below find values.
    getConfig().options().copyDefaults(true);
    saveConfig();
    if ("true".equals(getConfig().getString("autoreboot")))
    {
      String btime = getConfig().getString("autoreboottime");
      Integer startCount = Integer.parseInt(btime);
      // Delay 0 and period 20 ticks: the first run happens at once and already decrements, so
      // autoreboottime 300 shows 299 first and reaches 0 after 299 seconds.
      Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new CountdownRunnable(startCount), 0L, 20L);
    }
  }
  
  public void onDisable()
  {
    Bukkit.getServer().getScheduler().cancelTasks(this);
  }
  
  public void onUnload()
  {
    Bukkit.getServer().getScheduler().cancelTasks(this);
  }
  
  // Counts down one step per run; scheduled every 20 ticks (one second).
  class CountdownRunnable
    extends BukkitRunnable
  {
    /**
     * Seconds left; each run decrements it before any check.
     */
    private Integer startCountdown = 0;
    
    public CountdownRunnable(Integer start)
    {
      this.startCountdown = start;
    }
    
    public void run()
    {
      this.startCountdown = this.startCountdown.intValue() - 1;
      String time = RestartCount.this.getConfig().getString("showcountdown");
      // The rstart line is sent once, when the count equals showcountdown exactly; with
      // showcountdown 10 it appears together with the "10" line.
      if ((this.startCountdown.intValue() == Integer.parseInt(time)) && ("true".equals(RestartCount.this.getConfig().getString("countdowninchat")))) {
        Bukkit.broadcastMessage(ChatColor.AQUA + RestartCount.this.getConfig().getString("rstart"));
      }
      // Every second from showcountdown down to 0 inclusive is broadcast, prefixed by the
      // countcolor text.
      if ((this.startCountdown.intValue() <= Integer.parseInt(time)) && ("true".equals(RestartCount.this.getConfig().getString("countdowninchat")))) {
        Bukkit.broadcastMessage(ChatColor.GOLD + " " + RestartCount.this.getConfig().getString("countcolor") + this.startCountdown);
      }
      if ((this.startCountdown.intValue() <= Integer.parseInt(time)) && ("true".equals(RestartCount.this.getConfig().getString("countdowninaction")))) {
        ActionBarAPI.sendActionBarToAllPlayers(RestartCount.this.getConfig().getString("countdownaction") + this.startCountdown);
      }
      if (this.startCountdown.intValue() <= 0)
      {
        Bukkit.broadcastMessage(ChatColor.GOLD + RestartCount.this.getConfig().getString("finish"));
        // This stops this plug-in's tasks, including this countdown, so the 0 branch does not run
        // again.
        Bukkit.getScheduler().cancelTasks(RestartCount.this);
        // The restart command runs first; srestartreset then cancels tasks again and starts a
        // fresh automatic countdown if autoreboot is "true".
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), RestartCount.this.getConfig().getString("restartcommand"));
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "srestartreset");
      }
    }
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (cmd.getName().equalsIgnoreCase("scancel")) {
      if (!sender.hasPermission("sr.use"))
      {
        sender.sendMessage(getConfig().getString("noperm"));
        return true;
      }
      // Exactly one argument only prints usage; any other count cancels.
      if (args.length == 1) {
        sender.sendMessage(ChatColor.DARK_RED + "Usage: /scancel");
      } else {
        // Stops every countdown, manual ones included, then restarts the automatic one from its
        // full length.
        Bukkit.getScheduler().cancelTasks(this);
        sender.sendMessage(ChatColor.DARK_RED + "Restart Canceled");
        if ("true".equals(getConfig().getString("autoreboot")))
        {
          String btime = getConfig().getString("autoreboottime");
          Integer startCount = Integer.parseInt(btime);
          Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new CountdownRunnable(startCount), 0L, 20L);
        }
      }
    }
    if (cmd.getName().equalsIgnoreCase("srestartreset")) {
      if (!sender.hasPermission("sr.use"))
      {
        sender.sendMessage(getConfig().getString("noperm"));
        return true;
      }
      // With exactly one argument the reset does nothing.
      if (args.length != 1)
      {
        Bukkit.getScheduler().cancelTasks(this);
        if ("true".equals(getConfig().getString("autoreboot")))
        {
          String btime = getConfig().getString("autoreboottime");
          Integer startCount = Integer.parseInt(btime);
          Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new CountdownRunnable(startCount), 0L, 20L);
        }
      }
    }
    if (cmd.getName().equalsIgnoreCase("srestart")) {
      if (!sender.hasPermission("sr.use"))
      {
        sender.sendMessage(getConfig().getString("noperm"));
        return true;
      }
      if (args.length == 0)
      {
        sender.sendMessage(ChatColor.DARK_RED + "Usage: /srestart <seconds>");
      }
      else
      {
        // A non-numeric argument makes parseInt throw NumberFormatException.
        Integer startCount = Integer.parseInt(args[0]);
        sender.sendMessage(ChatColor.DARK_RED + getConfig().getString("tellcmdsender") + " " + 
          Integer.parseInt(args[0]));
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new CountdownRunnable(startCount), 0L, 20L);
      }
      return true;
    }
    // For scancel and srestartreset, returning false with one argument makes Bukkit show the
    // command's usage text.
    return args.length != 1;
  }
}

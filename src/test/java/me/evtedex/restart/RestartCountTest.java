/*
 * Drives the plug-in through the stub server. Each test starts a fresh server without a saved
 * config, sends commands as the console or as a player, and advances the scheduler 20 ticks per
 * simulated second while capturing stdout. Assertions compare the colour-stripped console text, in
 * which chat lines and the action bar stub's prefixed lines appear interleaved.
 */
package me.evtedex.restart;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

public class RestartCountTest
{
  /**
   * The full output expected for the step at ten seconds left.
   */
  private static final String TEN_LEFT = "Restart:\n 10\n[action bar] Restart in 10\n";
  private final Path config = Paths.get("plugins/RestartCount/config.yml");
  private final ByteArrayOutputStream console = new ByteArrayOutputStream();

  @Before
  public void start() throws Exception
  {
    // Removing the saved file makes onEnable write the jar's defaults again, which the second test
    // checks.
    Files.deleteIfExists(config);
    System.setOut(new PrintStream(console));
    Bukkit.start();
  }

  /**
   * Clears earlier output, runs one command, then ticks 20 times per second, so run("srestart 12",
   * 12) covers 240 ticks.
   */
  private String run(String commandLine, int seconds)
  {
    console.reset();
    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), commandLine);
    for (int tick = 0; tick < seconds * 20; tick++)
    {
      Bukkit.getScheduler().tick();
    }
    return console.toString();
  }

  @Test
  public void srestartCountsDownToTheRestart()
  {
    assertEquals("Usage: /srestart <seconds>\n", run("srestart", 0));
    String out = run("srestart 12", 12);
    assertTrue(out, out.startsWith("Restart in 12\n" + TEN_LEFT) && out.endsWith("0\nRestarting now\nStopping the server\n"));
    assertTrue(run("srestart 0", 1).contains("Restarting now"));
    run("srestart 5", 0);
    assertEquals("Stopping the server\n", run("stop", 5));
  }

  @Test
  public void theAutomaticCountdownStartsOnEnableAndAgainAfterScancelAndSrestartreset() throws Exception
  {
    // The file that the first start wrote must equal the jar's config.yml.
    assertEquals((Object) new Yaml().load(getClass().getResourceAsStream("/config.yml")), new Yaml().load(Files.newInputStream(config)));
    Files.write(config, "autoreboottime: 12\n".getBytes());
    Bukkit.start();
    assertEquals("Usage: /scancel\n" + TEN_LEFT, run("scancel 1", 2));
    // This task has a null owner, so cancelTasks for the plug-in keeps it. Its delay of 0 runs it
    // on the first tick, and its period of 99 keeps it from running again within 40 ticks.
    Bukkit.getScheduler().scheduleSyncRepeatingTask(null, () -> System.out.print("other "), 0, 99);
    assertEquals("Restart Canceled\nother " + TEN_LEFT, run("scancel", 2));
    assertEquals(TEN_LEFT, run("srestartreset", 2));
  }

  @Test
  public void aSenderWithoutPermissionGetsOnlyNoperm()
  {
    StringBuilder player = new StringBuilder();
    // A method reference is not the console sender, so every permission check fails.
    Bukkit.dispatchCommand(player::append, "srestart 2");
    Bukkit.dispatchCommand(player::append, "scancel");
    Bukkit.dispatchCommand(player::append, "srestartreset");
    assertEquals("No permission.No permission.No permission.", player.toString());
  }
}

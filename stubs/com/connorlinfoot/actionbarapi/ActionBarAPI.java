// Stand-in for ActionBarAPI: the console shows the action bar.
package com.connorlinfoot.actionbarapi;

import org.bukkit.Bukkit;

public class ActionBarAPI
{
  public static void sendActionBarToAllPlayers(String message)
  {
    // Prints a prefixed console line instead of showing an action bar to players, as the real
    // library does.
    Bukkit.broadcastMessage("[action bar] " + message);
  }
}

// Stand-in for Bukkit's chat colours.
package org.bukkit;

/**
 * Plain strings here, whereas Bukkit's ChatColor is an enum whose toString gives these codes.
 */
public class ChatColor
{
  public static final String DARK_RED = "\u00A74";
  public static final String GOLD = "\u00A76";
  public static final String AQUA = "\u00A7b";
}

// Stand-in for Bukkit's config: the plug-in's config.yml over the jar's.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
  private final File file;
  private final Map<String, Object> defaults;
  private final Map<String, Object> values;

  public FileConfiguration(File file, InputStream defaults) throws IOException
  {
    this.file = file;
    this.defaults = new Yaml().load(defaults);
    values = file.exists() ? new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8")) : new LinkedHashMap<>();
  }

  public FileConfiguration options()
  {
    return this;
  }

  public void copyDefaults(boolean copy)
  {
    if (copy)
    {
      defaults.forEach(values::putIfAbsent);
    }
  }

  /**
   * Reads top-level keys only, whereas Bukkit also resolves dotted paths into sections.
   */
  public String getString(String path)
  {
    Object value = values.getOrDefault(path, defaults.get(path));
    return value == null ? null : value.toString();
  }

  /**
   * Takes no file, whereas Bukkit's save needs one.
   */
  public void save() throws IOException
  {
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), new Yaml().dump(values).getBytes("UTF-8"));
  }
}

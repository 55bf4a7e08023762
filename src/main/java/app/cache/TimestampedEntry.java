/*
 * Plain mutable holder for a named data string, the time it was added and a plugin id, with every
 * field public.
 */
package app.cache;

public class TimestampedEntry {
  public String name;
  public String data;
  public long addTimestamp;
  public int pluginId;

  public TimestampedEntry() {
  }

  public TimestampedEntry(String name, String data, long addTimestamp, int pluginId) {
    this.name = name;
    this.data = data;
    this.addTimestamp = addTimestamp;
    this.pluginId = pluginId;
  }
}

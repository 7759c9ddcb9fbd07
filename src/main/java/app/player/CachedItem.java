/*
 * Serializable holder of a name, any value, a file and an enabled flag.
 */
package app.player;

import java.io.File;
import java.io.Serializable;

public final class CachedItem implements Serializable
{
    public String name;
    public Object value;
    public File file;
    public boolean enabled;
}

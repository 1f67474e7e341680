// Stand-in for the Bukkit Plugin interface.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {

    String getName();

    File getDataFolder();

    boolean isEnabled();

    Logger getLogger();
}

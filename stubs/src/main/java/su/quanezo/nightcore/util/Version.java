// Stand-in for the framework's server software check.
package su.quanezo.nightcore.util;

import org.bukkit.Bukkit;

public class Version {

    public static boolean isPaper() {
        return "Paper".equals(Bukkit.getServer().getName());
    }
}

// Stand-in for the framework's permission node with child nodes.
package su.quanezo.nightcore.util.wrapper;

import org.bukkit.permissions.Permission;
import org.jetbrains.annotations.NotNull;

public class UniPermission extends Permission {

    public UniPermission(@NotNull String name) {
        super(name);
    }

    public void addChildren(@NotNull UniPermission... children) {
        for (UniPermission child : children) {
            this.getChildren().put(child.getName(), true);
        }
    }
}

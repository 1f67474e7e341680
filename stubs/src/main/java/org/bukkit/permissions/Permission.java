// Stand-in for the Bukkit Permission: a named node with child nodes.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

public class Permission {

    private final String name;
    private final Map<String, Boolean> children = new LinkedHashMap<>();

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public Map<String, Boolean> getChildren() {
        return this.children;
    }
}

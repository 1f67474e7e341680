// Stand-in for a Paper dialog shown to a player: its printed lines and its button presses.
package io.papermc.paper.dialog;

import org.bukkit.entity.Player;

import java.util.List;
import java.util.Map;

public interface Dialog {

    // Title first, then body lines, inputs and buttons, as plain text.
    List<String> lines();

    void press(Player player, String button, Map<String, String> values);
}

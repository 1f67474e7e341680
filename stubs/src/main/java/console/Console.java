// Stand-in for the server console: starts the host stand-in with the plug-in from plugin.yml and runs one action per input line.
package console;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Console {

    private final File folder;
    private final boolean spigot;
    private final PrintStream out;
    /**
     * Vault's Economy is an interface with no constructor; this stub is a concrete class built
     * with a currency name.
     */
    private final Economy economy = new Economy("Dollars");
    private Server server;

    public Console(File folder, boolean spigot, PrintStream out) {
        this.folder = folder;
        this.spigot = spigot;
        this.out = out;
        this.start();
    }

    private void start() {
        this.folder.mkdirs();
        this.server = new Server(this.folder, !this.spigot, this.out);
        // A restart calls start() again and so sets the server a second time; real
        // Bukkit.setServer throws UnsupportedOperationException when a server is already set.
        Bukkit.setServer(this.server);
        this.server.getServicesManager().register(Economy.class, this.economy);
        Plugin plugin = this.server.getPluginManager().loadPlugin();
        this.server.getPluginManager().enablePlugin(plugin);
        this.server.getScheduler().drain();
    }

    public Server getServer() {
        return this.server;
    }

    public void run(String line) {
        line = line.replace("\r", "").stripLeading();
        if (line.isBlank() || line.startsWith("#")) return;
        try {
            this.act(line);
            this.server.getScheduler().drain();
        }
        catch (Throwable throwable) {
            throwable.printStackTrace(this.out);
        }
    }

    private void act(String line) {
        String[] words = line.trim().split(" +");
        String rest = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1).stripLeading();
        switch (words[0]) {
            case "restart" -> {
                this.server.shutdown();
                this.start();
            }
            case "stop" -> this.server.shutdown();
            case "wait" -> {
                // Each tick's async tasks finish before the next, so passes of a repeating task do not overlap.
                for (long ticks = Long.parseLong(words[1]) * 20; ticks > 0; ticks--) {
                    this.server.getScheduler().tick();
                    this.server.getScheduler().awaitAsync();
                }
            }
            case "join" -> this.server.join(words[1]);
            case "console" -> this.command(this.server.getConsoleSender(), rest);
            case "quit", "op", "perm", "money", "give" -> {
                Player player = this.player(words[1]);
                if (player != null) this.host(player, words);
            }
            default -> {
                Player player = this.player(words[0]);
                if (player != null) this.act(player, words, rest);
            }
        }
    }

    private @Nullable Player player(String name) {
        Player player = this.server.getPlayer(name);
        if (player == null) this.server.print("console", "no player " + name);
        return player;
    }

    private void host(Player player, String[] words) {
        switch (words[0]) {
            case "quit" -> this.server.quit(player);
            case "op" -> player.setOp(true);
            case "perm" -> player.addPermission(words[2]);
            // Sets the balance outright, which Vault's Economy interface has no method for; there,
            // balances change only through deposits and withdrawals.
            case "money" -> this.economy.setBalance(player.getUniqueId(), Double.parseDouble(words[2]));
            default -> player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
        }
    }

    private void act(Player player, String[] words, String rest) {
        String args = rest.indexOf(' ') < 0 ? "" : rest.substring(rest.indexOf(' ') + 1);
        switch (rest.startsWith("/") ? "/" : words.length > 1 ? words[1] : "") {
            case "/", "tab" -> this.command(player, rest);
            case "click" -> player.click(Integer.parseInt(words[2]), switch (words.length > 3 ? words[3] : "") {
                case "shift" -> ClickType.SHIFT_LEFT;
                case "double" -> ClickType.DOUBLE_CLICK;
                default -> ClickType.LEFT;
            });
            case "drag" -> {
                int[] slots = new int[words.length - 2];
                for (int i = 0; i < slots.length; i++) slots[i] = Integer.parseInt(words[i + 2]);
                player.drag(slots);
            }
            case "close" -> player.closeInventory();
            case "look" -> player.printInventory();
            case "chat" -> player.chat(args);
            case "hit" -> {
                Player victim = this.player(words[2]);
                if (victim != null) player.attack(victim);
            }
            case "dialog" -> {
                List<String> tokens = tokens(args);
                Map<String, String> values = new LinkedHashMap<>();
                for (String token : tokens.subList(1, tokens.size())) {
                    int equals = token.indexOf('=');
                    values.put(equals < 0 ? token : token.substring(0, equals), equals < 0 ? "" : token.substring(equals + 1));
                }
                player.pressDialog(tokens.get(0), values);
            }
            default -> this.server.print("console", "unknown action: " + player.getName() + " " + rest);
        }
    }

    // Runs "/<command line>" or prints the suggestions for "tab /<partial line>".
    private void command(CommandSender sender, String text) {
        if (text.startsWith("/")) {
            this.server.getCommandMap().dispatch(sender, text.substring(1));
        }
        else if (text.startsWith("tab /")) {
            this.server.print(sender.getName(), "tab: " + String.join(", ", this.server.getCommandMap().tabComplete(sender, text.substring(5))));
        }
        else {
            this.server.print("console", "unknown action: " + sender.getName() + " " + text);
        }
    }

    // Splits on spaces; double quotes group words and are removed.
    private static List<String> tokens(String text) {
        List<String> tokens = new ArrayList<>();
        StringBuilder token = new StringBuilder();
        boolean quoted = false;
        boolean any = false;
        for (char c : text.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                any = true;
            }
            else if (c == ' ' && !quoted) {
                if (any) tokens.add(token.toString());
                token.setLength(0);
                any = false;
            }
            else {
                token.append(c);
                any = true;
            }
        }
        if (any) tokens.add(token.toString());
        return tokens;
    }

    public static void main(String[] args) throws IOException {
        boolean spigot = List.of(args).contains("--spigot");
        String folder = List.of(args).stream().filter(arg -> !arg.equals("--spigot")).findFirst().orElse("run");
        Console console = new Console(new File(folder), spigot, System.out);
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            console.run(line);
            if (line.trim().equals("stop")) return;
        }
        console.run("stop");
    }
}

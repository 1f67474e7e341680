// Stand-in for the Bukkit server: players, plug-ins, scheduler, services, commands and the printed output.
package org.bukkit;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.command.CommandMap;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {

    private final File folder;
    private final boolean paper;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final CommandMap commandMap = new CommandMap();
    private final ConsoleCommandSender consoleSender = new ConsoleCommandSender(this);
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private int joined;

    public Server(File folder, boolean paper, PrintStream out) {
        this.folder = folder;
        this.paper = paper;
        this.out = out;
    }

    public String getName() {
        return this.paper ? "Paper" : "Spigot";
    }

    public boolean isPaper() {
        return this.paper;
    }

    public File getWorldContainer() {
        return this.folder;
    }

    public PrintStream getOut() {
        return this.out;
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return this.scheduler;
    }

    public ServicesManager getServicesManager() {
        return this.servicesManager;
    }

    public CommandMap getCommandMap() {
        return this.commandMap;
    }

    public ConsoleCommandSender getConsoleSender() {
        return this.consoleSender;
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableList(this.players);
    }

    public @Nullable Player getPlayer(String name) {
        // Matches only the whole name, ignoring case, while CraftBukkit also falls back to the
        // closest online name that starts with the given text.
        return this.players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public @Nullable Player getPlayer(UUID uuid) {
        return this.players.stream().filter(player -> player.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    public Player join(String name) {
        Player online = this.getPlayer(name);
        if (online != null) return online;

        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Player player = new Player(this, name, uuid, new Location("world", 2 * this.joined++, 64, 0));
        this.players.add(player);
        this.pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        player.closeInventory();
        this.pluginManager.callEvent(new PlayerQuitEvent(player));
        this.players.remove(player);
    }

    public void shutdown() {
        this.pluginManager.disablePlugins();
        this.scheduler.shutdown();
    }

    // Prints text as one "[name] " line per line, without the tags that come in pairs such as <gray>..</gray>.
    public void print(String name, String text) {
        Matcher closing = Pattern.compile("</([a-z_]+|#[0-9a-fA-F]{6})>").matcher(text);
        while (closing.find()) text = text.replace("<" + closing.group(1) + ">", "").replace(closing.group(), "");
        for (String line : text.split("\n", -1)) {
            this.out.println("[" + name + "] " + line);
        }
    }

    // Prints a component as plain text; a RUN_COMMAND click is appended to the line its text starts on.
    public void print(String name, Component message) {
        StringBuilder text = new StringBuilder();
        Map<Integer, List<String>> clicks = new HashMap<>();
        collect(message, text, clicks);
        String[] lines = text.toString().split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            StringBuilder line = new StringBuilder(lines[i]);
            clicks.getOrDefault(i, List.of()).forEach(command -> line.append(" {click: ").append(command).append("}"));
            this.out.println("[" + name + "] " + line);
        }
    }

    private static void collect(Component component, StringBuilder text, Map<Integer, List<String>> clicks) {
        String own = PlainTextComponentSerializer.plainText().serialize(component.children(List.of()));
        ClickEvent click = component.clickEvent();
        if (click != null && click.action() == ClickEvent.Action.RUN_COMMAND) {
            int line = (int) (text + own.substring(0, own.length() - own.stripLeading().length())).chars().filter(c -> c == '\n').count();
            clicks.computeIfAbsent(line, k -> new ArrayList<>()).add(click.value());
        }
        text.append(own);
        component.children().forEach(child -> collect(child, text, clicks));
    }

    // Prints a message with the stack trace of an exception.
    public void error(String text, Throwable throwable) {
        this.print("server", text);
        throwable.printStackTrace(this.out);
    }
}

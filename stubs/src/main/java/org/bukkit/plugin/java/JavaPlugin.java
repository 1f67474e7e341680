// Stand-in for the Bukkit JavaPlugin base class: description, data folder, logger and the enable/disable hooks.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import java.io.File;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private boolean enabled;

    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        // Bukkit gives each plug-in a PluginLogger under the server logger that puts the plug-in's
        // name in front of each record; here records go to server.print instead.
        this.logger = Logger.getAnonymousLogger();
        this.logger.setUseParentHandlers(false);
        this.logger.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                String level = record.getLevel() == Level.SEVERE ? "ERROR: " : record.getLevel() == Level.WARNING ? "WARN: " : "";
                server.print(description.getName(), level + this.formatter.formatMessage(record));
                if (record.getThrown() != null) record.getThrown().printStackTrace(server.getOut());
            }

            @Override
            public void flush() {
                server.getOut().flush();
            }

            @Override
            public void close() {
                this.flush();
            }
        });
    }

    // Host side: switches the plug-in on or off and runs its hook.
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) this.onEnable();
        else this.onDisable();
    }

    @Override
    public String getName() {
        return this.description.getName();
    }

    @Override
    public File getDataFolder() {
        return this.dataFolder;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public Logger getLogger() {
        return this.logger;
    }

    public Server getServer() {
        return this.server;
    }

    public PluginDescriptionFile getDescription() {
        return this.description;
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

}

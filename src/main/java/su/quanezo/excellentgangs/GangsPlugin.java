/*
 * Plugin entry point that builds the gang components and ties them together. enable() creates them
 * in a fixed order: the gang-name pattern, then the requirement factory, the data handler, the
 * dialogs and the gang manager, and the commands last, since command handlers call the manager
 * through this plugin. disable() unregisters the commands and shuts the components down in reverse
 * order, skipping any that were never created.
 */
package su.quanezo.excellentgangs;

import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.command.GangCommands;
import su.quanezo.excellentgangs.config.Config;
import su.quanezo.excellentgangs.config.Lang;
import su.quanezo.excellentgangs.config.Perms;
import su.quanezo.excellentgangs.data.DataHandler;
import su.quanezo.excellentgangs.dialog.GangDialogs;
import su.quanezo.excellentgangs.gang.GangManager;
import su.quanezo.excellentgangs.requirement.LevelRequirementFactory;
import su.quanezo.excellentgangs.util.GangUtils;
import su.quanezo.nightcore.NightPlugin;
import su.quanezo.nightcore.commands.command.NightCommand;
import su.quanezo.nightcore.config.PluginDetails;

public class GangsPlugin extends NightPlugin {

    private LevelRequirementFactory requirementFactory;
    private DataHandler             dataHandler;
    private GangManager             gangManager;
    private GangDialogs             gangDialogs;

    @Override
    @NotNull
    protected PluginDetails getDefaultDetails() {
        return PluginDetails.create("Gangs", new String[]{"gangs", "excellentgangs", "gangsadmin", "gangadmin"})
            .setConfigClass(Config.class)
            .setPermissionsClass(Perms.class);
    }

    @Override
    protected void addRegistries() {
        this.registerLang(Lang.class);
    }

    /**
     * Returning true opts out of the library's command manager; loadCommands builds the root
     * command itself.
     */
    @Override
    protected boolean disableCommandManager() {
        return true;
    }

    @Override
    public void enable() {
        // Set first so that any name validation done through GangUtils by the components below
        // uses the configured pattern.
        GangUtils.setNamePattern(Config.GANG_NAME_PATTERN.get());

        this.requirementFactory = new LevelRequirementFactory(this);
        this.requirementFactory.setup();

        this.dataHandler = new DataHandler(this);
        this.dataHandler.setup();

        this.gangDialogs = new GangDialogs(this);
        this.gangDialogs.setup();

        // Created after the requirement factory because it takes that factory in its constructor.
        this.gangManager = new GangManager(this, this.requirementFactory);
        this.gangManager.setup();

        this.loadCommands();
    }

    private void loadCommands() {
        // GangCommands.load adds the admin branches to this root command and also registers the
        // separate gang hub command.
        this.rootCommand = NightCommand.forPlugin(this, builder -> {
            GangCommands.load(this, builder);
        });
    }

    @Override
    public void disable() {
        GangCommands.clear();
        // Null checks let disable run after an enable that failed partway, when later fields are
        // still unset.
        if (this.gangManager != null) {
            this.gangManager.shutdown();
        }
        if (this.gangDialogs != null) {
            this.gangDialogs.shutdown();
        }
        if (this.dataHandler != null) {
            this.dataHandler.shutdown();
        }
        if (this.requirementFactory != null) {
            this.requirementFactory.shutdown();
        }
    }

    @NotNull
    public LevelRequirementFactory getRequirementFactory() {
        return this.requirementFactory;
    }

    @NotNull
    public DataHandler getDataHandler() {
        return this.dataHandler;
    }

    @NotNull
    public GangManager getGangManager() {
        return this.gangManager;
    }

    @NotNull
    public GangDialogs getGangDialogs() {
        return this.gangDialogs;
    }
}

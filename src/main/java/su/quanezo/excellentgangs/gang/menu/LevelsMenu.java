/*
 * Shows a gang's level track in a 9x5 menu, drawing each registered level as an icon, ordered by
 * its numeric value, in a slot pattern chosen by how many levels exist. loadConfiguration must run
 * before any menu is prepared, because it fills the per-count slot table, the upgrade slot and
 * both upgrade icons. When the gang has a next level, onPrepare also adds one upgrade button. Its
 * look and click behaviour depend on whether that level's requirements are met at render time, and
 * an unlocked click goes through the upgrade dialog.
 */
package su.quanezo.excellentgangs.gang.menu;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.MenuType;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.dialog.GangDialogs;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.gang.GangManager;
import su.quanezo.excellentgangs.gang.level.GangLevel;
import su.quanezo.excellentgangs.registry.GangLevels;
import su.quanezo.excellentgangs.util.GangUtils;
import su.quanezo.nightcore.config.ConfigValue;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.locale.LangContainer;
import su.quanezo.nightcore.locale.LangEntry;
import su.quanezo.nightcore.locale.entry.IconLocale;
import su.quanezo.nightcore.ui.menu.MenuViewer;
import su.quanezo.nightcore.ui.menu.data.ConfigBased;
import su.quanezo.nightcore.ui.menu.data.MenuLoader;
import su.quanezo.nightcore.ui.menu.item.MenuItem;
import su.quanezo.nightcore.ui.menu.type.LinkedMenu;
import su.quanezo.nightcore.util.Lists;
import su.quanezo.nightcore.util.bukkit.NightItem;
import su.quanezo.nightcore.util.text.night.wrapper.TagWrappers;

public class LevelsMenu extends LinkedMenu<GangsPlugin, Gang> implements ConfigBased, LangContainer {

    /**
     * Lore template for every level icon; %features% and %requirements% are filled in onPrepare
     * through GangUtils, and the remaining %level_...% tokens are left to the level's own
     * placeholder replacer.
     */
    private static final IconLocale LEVEL_INFO = LangEntry.iconBuilder("UI.Levels.LevelInfo")
        .rawName(TagWrappers.YELLOW.wrap("%level_name%"))
        .rawLore(
            TagWrappers.DARK_GRAY.wrap("»") + TagWrappers.GRAY.wrap(" Members Limit ") + TagWrappers.YELLOW.wrap("%level_max_members%"),
            TagWrappers.DARK_GRAY.wrap("»") + TagWrappers.GRAY.wrap(" Vault Size ") + TagWrappers.YELLOW.wrap("%level_vault_size%"),
            " ",
            TagWrappers.YELLOW.and(TagWrappers.BOLD).wrap("FEATURES:"),
            "%features%",
            " ",
            TagWrappers.RED.and(TagWrappers.BOLD).wrap("REQUIREMENTS:") + " " + TagWrappers.WHITE.wrap("%requirements%")
        )
        .build();

    private final GangManager manager;

    /**
     * Maps a total level count to the ordered slots for the level icons, index i holding the slot
     * of the i-th lowest level; loadConfiguration stores keys 1 to 10.
     */
    private final Map<Integer, int[]> slotsByLevelCount;
    private NightItem upgradeAvailIcon;
    private NightItem upgradeLockedIcon;
    /**
     * Menu slot of the upgrade button; the default 4 lies in the top background row.
     */
    private int       upgradeSlot;

    public LevelsMenu(@NotNull GangsPlugin plugin, @NotNull GangManager manager) {
        super(plugin, MenuType.GENERIC_9X5, TagWrappers.BLACK.wrap("Gang Levels"));
        this.plugin.injectLang(this);
        this.manager = manager;
        this.slotsByLevelCount = new HashMap<>();
    }

    @Override
    protected void onPrepare(@NotNull MenuViewer viewer, @NotNull InventoryView view) {
        Player player = viewer.getPlayer();
        Gang gang = this.getLink(player);
        GangLevel current = gang.getLevel();
        GangLevel next = GangLevels.getNext(current);

        // Sorting ascending by getValue ties each level's position to the slot order, so the
        // lowest level takes slots[0].
        List<GangLevel> levels = GangLevels.getLevels().stream().sorted(Comparator.comparingInt(GangLevel::getValue)).toList();
        int count = levels.size();

        // Slot layout depends on the total number of levels.
        int[] slots = this.slotsByLevelCount.getOrDefault(count, new int[0]);

        // With a count outside 1 to 10, including zero levels, the lookup above yields an empty
        // array and this loop draws nothing; when a configured array is shorter than the level
        // list, the extra levels are left out.
        for (int index = 0; index < levels.size(); index++) {
            if (index >= slots.length) break;

            int slot = slots[index];
            GangLevel level = levels.get(index);

            // Features and requirements text is supplied lazily per icon, from the level being
            // drawn.
            viewer.addItem(level.getIcon().hideAllComponents().localized(LEVEL_INFO).replacement(replacer -> replacer
                    .replace("%features%", () -> GangUtils.formatFeatures(level))
                    .replace("%requirements%", () -> GangUtils.formatRequirements(level))
                    .replace(level.replacePlaceholders())
                )
                .toMenuItem()
                .setSlots(slot)
                .build()
            );
        }

        // When getNext returns null, no upgrade button is added.
        if (next != null) {
            // The requirement check runs once here and the click handler reuses the captured
            // result, so if the gang's standing changes while the menu stays open, the button
            // keeps its old state until the menu is prepared again.
            boolean isAvailable = next.isMetRequirements(gang);

            viewer.addItem((isAvailable ? this.upgradeAvailIcon : this.upgradeLockedIcon).copy()
                .replacement(replacer -> replacer.replace(next.replacePlaceholders()))
                .hideAllComponents()
                .toMenuItem()
                .setSlots(this.upgradeSlot)
                .setHandler((viewer1, event) -> this.handleUpgrade(player, gang, isAvailable))
                .build()
            );
        }
    }

    @Override
    protected void onReady(@NotNull MenuViewer viewer, @NotNull Inventory inventory) {

    }

    /**
     * Locked clicks do nothing; for an unlocked click the upgrade and flush happen only inside the
     * dialog's callback, and if GANG_UPGRADE is empty nothing happens.
     */
    private void handleUpgrade(@NotNull Player player, @NotNull Gang gang, boolean met) {
        if (!met) return;

        GangDialogs.GANG_UPGRADE.ifPresent(dialog -> dialog.show(player, gang, () -> {
            this.manager.upgradeLevel(player, gang);
            this.flush(player);
        }));
    }

    private void handleReturn(@NotNull MenuViewer viewer, @NotNull InventoryClickEvent event) {
        // Opening the gang menu on the next tick keeps the inventory switch out of the click event
        // that is still being handled.
        this.runNextTick(() -> this.manager.openGangMenu(viewer.getPlayer()));
    }

    @Override
    public void loadConfiguration(@NotNull FileConfig config, @NotNull MenuLoader loader) {
        // Default layout: the first and last rows (0 to 8 and 36 to 44) are black panes, rows two
        // to four (9 to 35) are gray, and the return button sits at 40.
        loader.addDefaultItem(MenuItem.background(Material.BLACK_STAINED_GLASS_PANE, 0, 1, 2, 3, 4, 5, 6, 7, 8, 36, 37, 38, 39, 40, 41, 42, 43, 44));
        loader.addDefaultItem(MenuItem.background(Material.GRAY_STAINED_GLASS_PANE, IntStream.range(9, 36).toArray()));
        loader.addDefaultItem(MenuItem.buildReturn(this, 40, this::handleReturn));



        // Reads one slot array per possible level count from Level.SlotsByCount.1 to
        // Level.SlotsByCount.10, with getDefaultSlots supplying the fallback for each key.
        for (int count = 0; count < 10; count++) {
            int realCount = count + 1;
            int[] defSlots = getDefaultSlots(realCount);

            ConfigValue<int[]> slotsConfig = ConfigValue.create("Level.SlotsByCount." + realCount, defSlots);

            int[] slots = slotsConfig.read(config);
            this.slotsByLevelCount.put(realCount, slots);
        }

        this.upgradeSlot = ConfigValue.create("Level.Upgrade.Slot", 4).read(config);

        this.upgradeAvailIcon = ConfigValue.create("Level.Upgrade.Available",
            NightItem.fromType(Material.LIME_STAINED_GLASS_PANE)
                .setDisplayName(TagWrappers.GREEN.wrap("Upgrade Level"))
                .setLore(Lists.newList(
                    TagWrappers.GRAY.wrap("Your gang is met all the"),
                    TagWrappers.GRAY.wrap("requirements for the " + TagWrappers.GREEN.wrap("%level_name%") + "!"),
                    "",
                    TagWrappers.GREEN.wrap("→ " + TagWrappers.UNDERLINED.wrap("Click to upgrade!"))
                ))
        ).read(config);

        this.upgradeLockedIcon = ConfigValue.create("Level.Upgrade.Locked",
            NightItem.fromType(Material.RED_STAINED_GLASS_PANE)
                .setDisplayName(TagWrappers.RED.wrap("Upgrade Level"))
                .setLore(Lists.newList(
                    TagWrappers.GRAY.wrap("Your gang does not met the"),
                    TagWrappers.GRAY.wrap("requirements for the " + TagWrappers.RED.wrap("%level_name%") + ".")
                ))
        ).read(config);
    }

    /**
     * Default patterns centre on the third row of the 9x5 grid, whose middle slot is 22; for
     * example, 7 levels use 20 to 24 on that row plus 30 and 32 on the row below, skipping 31. Any
     * count outside 1 to 10 returns an empty array.
     */
    private static int[] getDefaultSlots(int levelCount) {
        return switch (levelCount) {
            case 1 -> new int[]{22};
            case 2 -> new int[]{21, 23};
            case 3 -> new int[]{21, 22, 23};
            case 4 -> new int[]{21, 22, 24, 25};
            case 5 -> new int[]{20, 21, 22, 23, 24};
            case 6 -> new int[]{20, 21, 22, 23, 24, 31};
            case 7 -> new int[]{20, 21, 22, 23, 24, 30, 32};
            case 8 -> new int[]{20, 21, 22, 23, 24, 30, 31, 32};
            case 9 -> new int[]{20, 21, 22, 23, 24, 29, 30, 32, 33};
            case 10 -> new int[]{20, 21, 22, 23, 24, 29, 30, 31, 32, 33};
            default -> new int[0];
        };
    }
}

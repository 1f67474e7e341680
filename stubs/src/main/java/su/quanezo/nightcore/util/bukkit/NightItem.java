// Stand-in for the framework's configurable item: material, name, lore, head profile and text replacements.
package su.quanezo.nightcore.util.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import net.kyori.adventure.text.Component;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.config.Writeable;
import su.quanezo.nightcore.locale.entry.IconLocale;
import su.quanezo.nightcore.ui.menu.item.MenuItem;
import su.quanezo.nightcore.util.Enums;
import su.quanezo.nightcore.util.bridge.Software;
import su.quanezo.nightcore.util.placeholder.Replacer;
import su.quanezo.nightcore.util.profile.CachedProfile;
import su.quanezo.nightcore.util.text.night.NightMessage;

public class NightItem implements Writeable {

    private Material      material;
    private int           amount = 1;
    private String        displayName;
    private List<String>  lore = new ArrayList<>();
    private CachedProfile profile;
    private boolean       hideComponents;
    private boolean       hideTooltip;
    private Consumer<Replacer> replacement;

    private NightItem(@NotNull Material material) {
        this.material = material;
    }

    @NotNull
    public static NightItem fromType(@NotNull Material material) {
        return new NightItem(material);
    }

    @NotNull
    public static NightItem read(@NotNull FileConfig config, @NotNull String path) {
        Material material = Enums.get(config.getString(path + ".Material"), Material.class);
        NightItem item = new NightItem(material == null ? Material.STONE : material);
        item.amount = config.getInt(path + ".Amount", 1);
        item.displayName = config.getString(path + ".Name");
        item.lore = config.getStringList(path + ".Lore");
        item.hideComponents = config.getBoolean(path + ".Hide_Components", false);
        item.hideTooltip = config.getBoolean(path + ".Hide_Tooltip", false);
        return item;
    }

    @Override
    public void write(@NotNull FileConfig config, @NotNull String path) {
        config.set(path + ".Material", this.material.name());
        config.set(path + ".Amount", this.amount);
        if (this.displayName != null) config.set(path + ".Name", this.displayName);
        if (!this.lore.isEmpty()) config.set(path + ".Lore", this.lore);
        if (this.hideComponents) config.set(path + ".Hide_Components", true);
        if (this.hideTooltip) config.set(path + ".Hide_Tooltip", true);
    }

    @NotNull
    public NightItem copy() {
        NightItem copy = new NightItem(this.material);
        copy.amount = this.amount;
        copy.displayName = this.displayName;
        copy.lore = new ArrayList<>(this.lore);
        copy.profile = this.profile;
        copy.hideComponents = this.hideComponents;
        copy.hideTooltip = this.hideTooltip;
        copy.replacement = this.replacement;
        return copy;
    }

    @NotNull
    public NightItem setPlayerProfile(@NotNull CachedProfile profile) {
        this.profile = profile;
        return this;
    }

    @NotNull
    public NightItem setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
        return this;
    }

    @NotNull
    public NightItem setLore(@NotNull List<String> lore) {
        this.lore = new ArrayList<>(lore);
        return this;
    }

    @NotNull
    public NightItem hideAllComponents() {
        this.hideComponents = true;
        return this;
    }

    @NotNull
    public NightItem setHideTooltip(boolean hideTooltip) {
        this.hideTooltip = hideTooltip;
        return this;
    }

    @NotNull
    public NightItem localized(@NotNull IconLocale locale) {
        this.displayName = locale.getName();
        this.lore = new ArrayList<>(locale.getLore());
        return this;
    }

    /**
     * Sets the replacements applied to name and lore when the stack is built; a later call takes the place of an earlier one.
     */
    @NotNull
    public NightItem replacement(@NotNull Consumer<Replacer> replacement) {
        this.replacement = replacement;
        return this;
    }

    @NotNull
    public MenuItem.Builder toMenuItem() {
        return MenuItem.builder(this);
    }

    @NotNull
    public ItemStack getItemStack() {
        return this.getItemStack(UnaryOperator.identity());
    }

    /**
     * Builds the stack, applying this item's replacements and then the given operator to name and lore.
     * A lore line that holds line breaks becomes several lines.
     */
    @NotNull
    public ItemStack getItemStack(@NotNull UnaryOperator<String> operator) {
        Replacer replacer = Replacer.create();
        if (this.replacement != null) this.replacement.accept(replacer);
        replacer.replace(operator);

        ItemStack itemStack = new ItemStack(this.material, this.amount);
        if (this.displayName != null) itemStack.setDisplayName(component(replacer.apply(this.displayName)));
        itemStack.setLore(this.lore.stream().map(replacer::apply).flatMap(line -> Arrays.stream(line.split("\n", -1))).map(NightItem::component).toList());
        if (this.profile != null) itemStack.setOwnerName(this.profile.name());
        itemStack.setHideTooltip(this.hideTooltip);
        return itemStack;
    }

    @NotNull
    private static Component component(@NotNull String text) {
        return Software.get().getTextComponentAdapter().adaptComponent(NightMessage.parse(text));
    }
}

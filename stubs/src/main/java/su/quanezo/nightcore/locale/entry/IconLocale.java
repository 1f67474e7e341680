// Stand-in for the framework's item name and lore locale entry.
package su.quanezo.nightcore.locale.entry;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.locale.LangElement;

public class IconLocale extends LangElement {

    private String       name;
    private List<String> lore;

    public IconLocale(@NotNull String key, @NotNull String name, @NotNull List<String> lore) {
        super(key);
        this.name = name;
        this.lore = lore;
    }

    @Override
    protected void write(@NotNull FileConfig config) {
        config.set(this.key + ".Name", this.name);
        config.set(this.key + ".Lore", this.lore);
    }

    @Override
    protected void read(@NotNull FileConfig config) {
        this.name = String.valueOf(config.getString(this.key + ".Name"));
        this.lore = config.getStringList(this.key + ".Lore");
    }

    @NotNull
    public String getName() {
        return this.name;
    }

    @NotNull
    public List<String> getLore() {
        return this.lore;
    }
}

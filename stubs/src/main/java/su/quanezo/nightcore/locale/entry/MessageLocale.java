// Stand-in for the framework's chat message locale entry: text lines, a sound and whether the prefix is shown.
package su.quanezo.nightcore.locale.entry;

import java.util.List;

import org.bukkit.Sound;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import su.quanezo.nightcore.NightPlugin;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.locale.LangElement;
import su.quanezo.nightcore.locale.message.LangMessage;
import su.quanezo.nightcore.locale.message.MessageData;
import su.quanezo.nightcore.util.Enums;

public class MessageLocale extends LangElement {

    private MessageData  data;
    private List<String> lines;

    public MessageLocale(@NotNull String key, @NotNull MessageData data, @NotNull List<String> lines) {
        super(key);
        this.data = data;
        this.lines = lines;
    }

    @Override
    protected void write(@NotNull FileConfig config) {
        config.set(this.key + ".Prefix", this.data.usePrefix());
        if (this.data.sound() != null) config.set(this.key + ".Sound", this.data.sound());
        config.set(this.key + ".Text", this.lines);
    }

    @Override
    protected void read(@NotNull FileConfig config) {
        Sound sound = Enums.get(config.getString(this.key + ".Sound"), Sound.class);
        this.data = new MessageData(config.getBoolean(this.key + ".Prefix", true), sound);
        this.lines = config.getStringList(this.key + ".Text");
    }

    /**
     * The message with the prefix of the plug-in that loaded this entry.
     */
    @NotNull
    public LangMessage message() {
        return this.withPrefix(this.plugin == null ? null : this.plugin.getPrefix());
    }

    @NotNull
    public LangMessage withPrefix(@NotNull NightPlugin plugin) {
        return this.withPrefix(plugin.getPrefix());
    }

    @NotNull
    public LangMessage withPrefix(@Nullable String prefix) {
        return new LangMessage(this.lines, this.data.usePrefix() ? prefix : null, this.data.sound());
    }
}

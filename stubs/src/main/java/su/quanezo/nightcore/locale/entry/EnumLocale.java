// Stand-in for the framework's enum names locale entry: one display name per constant.
package su.quanezo.nightcore.locale.entry;

import java.util.EnumMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.locale.LangElement;
import su.quanezo.nightcore.util.StringUtil;

public class EnumLocale<E extends Enum<E>> extends LangElement {

    private final Map<E, String> names;

    public EnumLocale(@NotNull String key, @NotNull Class<E> type) {
        super(key);
        this.names = new EnumMap<>(type);
        for (E constant : type.getEnumConstants()) {
            this.names.put(constant, StringUtil.capitalizeUnderscored(constant.name()));
        }
    }

    @Override
    protected void write(@NotNull FileConfig config) {
        this.names.forEach((constant, name) -> config.set(this.key + "." + constant.name(), name));
    }

    @Override
    protected void read(@NotNull FileConfig config) {
        this.names.replaceAll((constant, name) -> {
            String value = config.getString(this.key + "." + constant.name());
            return value == null ? name : value;
        });
    }

    @NotNull
    public String getLocalized(@NotNull E constant) {
        return this.names.get(constant);
    }
}

// Stand-in for the framework's enum lookup.
package su.quanezo.nightcore.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Enums {

    @Nullable
    public static <E extends Enum<E>> E get(@Nullable String name, @NotNull Class<E> type) {
        if (name == null) return null;
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(name.trim())) return constant;
        }
        return null;
    }
}

// Stand-in for the framework's item tag: an item stack kept as a JSON string with a data version.
package su.quanezo.nightcore.util;

import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ItemTag {

    public static final int DATA_VERSION = 1;

    private static final Gson GSON = new Gson();

    private final String tag;
    private final int    dataVersion;

    public ItemTag(@NotNull String tag, int dataVersion) {
        this.tag = tag;
        this.dataVersion = dataVersion;
    }

    @NotNull
    public static ItemTag of(@NotNull ItemStack itemStack) {
        return new ItemTag(GSON.toJson(itemStack.serialize()), DATA_VERSION);
    }

    @Nullable
    public ItemStack getItemStack() {
        try {
            Map<String, Object> map = GSON.fromJson(this.tag, new TypeToken<Map<String, Object>>() {}.getType());
            return map == null ? null : ItemStack.deserialize(map);
        }
        catch (JsonParseException | IllegalArgumentException exception) {
            return null;
        }
    }

    @NotNull
    public String getTag() {
        return this.tag;
    }

    public int getDataVersion() {
        return this.dataVersion;
    }
}

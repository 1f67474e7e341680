/*
 * Stores an item tag as a JSON object with its tag text under "tag" and its data version under
 * "version". It rebuilds the tag from those same two keys, so both methods must keep the key names
 * in step.
 */
package su.quanezo.excellentgangs.data.serialize;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import su.quanezo.nightcore.util.ItemTag;

/**
 * A vault item is stored as its tag and the data version it was written with.
 */
public class ItemTagSerializer implements JsonSerializer<ItemTag>, JsonDeserializer<ItemTag> {

    @Override
    public JsonElement serialize(ItemTag tag, Type type, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty("tag", tag.getTag());
        object.addProperty("version", tag.getDataVersion());
        return object;
    }

    @Override
    public ItemTag deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        // The version is read back as an int. A missing key makes get return null, and the read
        // then fails.
        return new ItemTag(object.get("tag").getAsString(), object.get("version").getAsInt());
    }
}

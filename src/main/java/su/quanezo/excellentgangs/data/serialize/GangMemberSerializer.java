/*
 * Writes a gang member as a JSON object with four keys and reads it back from the same keys. The
 * player id is stored as UUID text and the rank by its id. deserialize must therefore look the
 * rank up in the rank registry instead of reading a rank object.
 */
package su.quanezo.excellentgangs.data.serialize;

import java.lang.reflect.Type;
import java.util.UUID;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import su.quanezo.excellentgangs.gang.GangMember;
import su.quanezo.excellentgangs.gang.rank.GangRank;
import su.quanezo.excellentgangs.registry.GangRanks;

/**
 * A member is stored with its player id, name, rank id and last login. A rank id that is no longer
 * registered reads as the lowest rank.
 */
public class GangMemberSerializer implements JsonSerializer<GangMember>, JsonDeserializer<GangMember> {

    @Override
    public JsonElement serialize(GangMember member, Type type, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.addProperty("playerId", member.getPlayerId().toString());
        object.addProperty("name", member.getName());
        object.addProperty("rank", member.getRank().getId());
        object.addProperty("lastLogin", member.getLastLogin());
        return object;
    }

    @Override
    public GangMember deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        // UUID.fromString throws IllegalArgumentException when the stored text is not a valid
        // UUID. A missing key makes get return null, so the following getAsString call fails.
        UUID playerId = UUID.fromString(object.get("playerId").getAsString());
        // An id with no registered rank falls back to the lowest rank instead of failing, so a
        // member saved under a rank that is gone still loads.
        GangRank rank = GangRanks.byId(object.get("rank").getAsString()).orElseGet(GangRanks::getLowestRank);

        // The constructor receives the values in the order player id, name, rank, last login.
        return new GangMember(playerId, object.get("name").getAsString(), rank, object.get("lastLogin").getAsLong());
    }
}

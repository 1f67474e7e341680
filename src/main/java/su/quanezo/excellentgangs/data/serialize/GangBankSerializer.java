/*
 * Converts a gang bank to and from JSON for Gson. serialize hands the bank's balance map to the
 * context, and deserialize reads the same map type back and wraps it in a new bank. Both
 * directions share one type token, so written and read data have the same shape.
 */
package su.quanezo.excellentgangs.data.serialize;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import su.quanezo.excellentgangs.gang.bank.GangBank;

/**
 * A bank is stored as its balances, keyed by currency id.
 */
public class GangBankSerializer implements JsonSerializer<GangBank>, JsonDeserializer<GangBank> {

    /**
     * The map type from currency id to amount, captured once and used by both methods.
     */
    private static final Type BALANCES = new TypeToken<Map<String, Double>>() {}.getType();

    @Override
    public JsonElement serialize(GangBank bank, Type type, JsonSerializationContext context) {
        return context.serialize(bank.getBalanceMap(), BALANCES);
    }

    @Override
    public GangBank deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        Map<String, Double> balances = context.deserialize(json, BALANCES);
        // The balances are copied into a fresh HashMap before the bank receives them.
        return new GangBank(new HashMap<>(balances));
    }
}

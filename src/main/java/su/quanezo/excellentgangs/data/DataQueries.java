/*
 * Converts between gang objects and rows of the gangs table. Two loader functions turn one
 * ResultSet row into a Gang or a GangVault, reading columns by the names DataHandler declares.
 * Three query templates turn a Gang into column values, and update and delete pick the row by gang
 * id. Members, bank and vault go to and from JSON through DataHandler.GSON. On save each vault
 * slot's ItemStack is wrapped in an ItemTag, and on load the tags are unwrapped with null and air
 * stacks dropped.
 */
package su.quanezo.excellentgangs.data;

import com.google.gson.reflect.TypeToken;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.gang.GangMember;
import su.quanezo.excellentgangs.gang.bank.GangBank;
import su.quanezo.excellentgangs.gang.level.GangLevel;
import su.quanezo.excellentgangs.gang.vault.GangVault;
import su.quanezo.excellentgangs.registry.GangLevels;
import su.quanezo.nightcore.db.query.type.DeleteQuery;
import su.quanezo.nightcore.db.query.type.InsertQuery;
import su.quanezo.nightcore.db.query.type.UpdateQuery;
import su.quanezo.nightcore.db.sql.column.Column;
import su.quanezo.nightcore.db.sql.util.WhereOperator;
import su.quanezo.nightcore.util.ItemTag;

public class DataQueries {

    /**
     * A malformed id or owner string makes UUID.fromString throw IllegalArgumentException, which
     * is not caught here; only SQLException is reported, and the row then maps to null.
     */
    public static final Function<ResultSet, Gang> GANG_LOADER = resultSet -> {
        try {
            UUID id = UUID.fromString(resultSet.getString(DataHandler.COLUMN_GANG_ID.getName()));
            String idName = resultSet.getString(DataHandler.COLUMN_GANG_ID_NAME.getName());
            String name = resultSet.getString(DataHandler.COLUMN_GANG_NAME.getName());
            UUID ownerId = UUID.fromString(resultSet.getString(DataHandler.COLUMN_OWNER_ID.getName()));
            int levelValue = resultSet.getInt(DataHandler.COLUMN_LEVEL.getName());
            boolean friendlyFire = resultSet.getBoolean(DataHandler.COLUMN_FRIENDLY_FIRE.getName());
            GangBank bank = DataQueries.fromJson(resultSet, DataHandler.COLUMN_BANK, GangBank.class);
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds UUID keys
            // and decodes each value with GangMemberSerializer.
            Map<UUID, GangMember> memberMap = DataHandler.GSON.fromJson(resultSet.getString(DataHandler.COLUMN_MEMBERS.getName()), new TypeToken<Map<UUID, GangMember>>() {}.getType());
            // Tries an exact level match first and falls back to GangLevels.flooring with the same
            // value; since orElse takes an already computed argument, flooring is called even when
            // the exact match exists.
            GangLevel level = GangLevels.level(levelValue).orElse(GangLevels.flooring(levelValue));

            return new Gang(id, idName, name, ownerId, level, bank, friendlyFire, memberMap);
        }
        catch (SQLException exception) {
            exception.printStackTrace();
            return null;
        }
    };

    /**
     * Catches SQLException and IllegalStateException, prints the trace, and yields null for that
     * row instead of a vault.
     */
    public static final Function<ResultSet, GangVault> GANG_VAULT_LOADER = resultSet -> {
        try {
            UUID id = UUID.fromString(resultSet.getString(DataHandler.COLUMN_GANG_ID.getName()));
            Map<Integer, ItemTag> itemTags = DataHandler.GSON.fromJson(resultSet.getString(DataHandler.COLUMN_VAULT.getName()), new TypeToken<Map<Integer, ItemTag>>() {}.getType());

            Map<Integer, ItemStack> items = new HashMap<>();
            itemTags.forEach((slot, tag) -> {
                ItemStack itemStack = tag.getItemStack();
                // Keeps slot numbers but drops empty entries: tags at slots 0 and 5, with slot 5
                // holding air, leave a map with slot 0 only.
                if (itemStack == null || itemStack.getType().isAir()) return;

                items.put(slot, itemStack);
            });

            return new GangVault(id, items);
        }
        catch (SQLException | IllegalStateException exception) {
            exception.printStackTrace();
        }
        return null;
    };

    /**
     * Writes all nine columns as strings; the level is written as its number in text, and friendly
     * fire as "1" or "0", so true becomes "1".
     */
    public static final InsertQuery<Gang> GANG_INSERT = new InsertQuery<Gang>()
        .setValue(DataHandler.COLUMN_GANG_ID, gang -> gang.getId().toString())
        .setValue(DataHandler.COLUMN_GANG_ID_NAME, Gang::getIdName)
        .setValue(DataHandler.COLUMN_GANG_NAME, Gang::getName)
        .setValue(DataHandler.COLUMN_OWNER_ID, gang -> gang.getOwnerId().toString())
        .setValue(DataHandler.COLUMN_LEVEL, gang -> String.valueOf(gang.getLevel().getValue()))
        .setValue(DataHandler.COLUMN_FRIENDLY_FIRE, gang -> String.valueOf((gang.isFriendlyFire() ? 1 : 0)))
        .setValue(DataHandler.COLUMN_MEMBERS, gang -> DataHandler.GSON.toJson(gang.getMemberByIdMap()))
        .setValue(DataHandler.COLUMN_VAULT, gang -> vaultToJson(gang.getVault()))
        .setValue(DataHandler.COLUMN_BANK, gang -> DataHandler.GSON.toJson(gang.getBank()))
    ;

    /**
     * Rewrites every column except the gang id, which stays fixed once inserted and picks the row.
     */
    public static final UpdateQuery<Gang> GANG_UPDATE = new UpdateQuery<Gang>()
        .where(DataHandler.COLUMN_GANG_ID, WhereOperator.EQUAL, gang -> gang.getId().toString())
        .setValue(DataHandler.COLUMN_GANG_ID_NAME, Gang::getIdName)
        .setValue(DataHandler.COLUMN_GANG_NAME, Gang::getName)
        .setValue(DataHandler.COLUMN_OWNER_ID, gang -> gang.getOwnerId().toString())
        .setValue(DataHandler.COLUMN_LEVEL, gang -> String.valueOf(gang.getLevel().getValue()))
        .setValue(DataHandler.COLUMN_FRIENDLY_FIRE, gang -> String.valueOf((gang.isFriendlyFire() ? 1 : 0)))
        .setValue(DataHandler.COLUMN_MEMBERS, gang -> DataHandler.GSON.toJson(gang.getMemberByIdMap()))
        .setValue(DataHandler.COLUMN_VAULT, gang -> vaultToJson(gang.getVault()))
        .setValue(DataHandler.COLUMN_BANK, gang -> DataHandler.GSON.toJson(gang.getBank()))
    ;

    /**
     * Matches rows on the gang id alone, so only the row with that gang's id is removed.
     */
    public static final DeleteQuery<Gang> GANG_DELETE = new DeleteQuery<Gang>()
        .where(DataHandler.COLUMN_GANG_ID, WhereOperator.EQUAL, gang -> gang.getId().toString())
    ;

    @NotNull
    public static <T> T fromJson(@NotNull ResultSet resultSet, @NotNull Column column, @NotNull Class<T> classOfT) throws SQLException {
        return DataHandler.GSON.fromJson(resultSet.getString(column.getName()), classOfT);
    }

    @NotNull
    private static String vaultToJson(@NotNull GangVault vault) {
        // Wraps each slot's ItemStack in an ItemTag under the same slot number; Gson writes the
        // Integer keys as JSON property names, and GANG_VAULT_LOADER reads them back as Integer
        // through its TypeToken.
        Map<Integer, ItemTag> itemTagMap = new HashMap<>();
        vault.getItems().forEach((slot, itemStack) -> {
            itemTagMap.put(slot, ItemTag.of(itemStack));
        });
        return DataHandler.GSON.toJson(itemTagMap);
    }
}

/*
 * Keeps every gang as one row of a single SQL table, with members, vault and bank stored as JSON
 * text. onInitialize creates the table with its nine columns. The select methods read rows through
 * the DataQueries loaders, and the write methods hand DataQueries query objects the inherited
 * connector. Gang fields and vault contents are read by separate queries: selectGangs never reads
 * the vault column, so a caller must match each vault to its gang by id.
 */
package su.quanezo.excellentgangs.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import su.quanezo.excellentgangs.GangsPlugin;
import su.quanezo.excellentgangs.data.serialize.GangBankSerializer;
import su.quanezo.excellentgangs.data.serialize.GangMemberSerializer;
import su.quanezo.excellentgangs.data.serialize.ItemTagSerializer;
import su.quanezo.excellentgangs.gang.Gang;
import su.quanezo.excellentgangs.gang.GangMember;
import su.quanezo.excellentgangs.gang.bank.GangBank;
import su.quanezo.excellentgangs.gang.vault.GangVault;
import su.quanezo.nightcore.db.AbstractDataManager;
import su.quanezo.nightcore.db.sql.column.Column;
import su.quanezo.nightcore.db.sql.column.ColumnType;
import su.quanezo.nightcore.util.ItemTag;

public class DataHandler extends AbstractDataManager<GangsPlugin> {

    /**
     * Shared by DataQueries for both reading and writing, so the ItemTag, GangMember and GangBank
     * serializers apply to every stored JSON column; pretty printing makes the stored JSON span
     * several lines.
     */
    public static final Gson GSON = new GsonBuilder()
        .setPrettyPrinting()
        .registerTypeAdapter(ItemTag.class, new ItemTagSerializer())
        .registerTypeAdapter(GangMember.class, new GangMemberSerializer())
        .registerTypeAdapter(GangBank.class, new GangBankSerializer())
        .create();

    /**
     * Package-private so DataQueries can read result columns by these same names; level is an
     * integer, friendly fire a boolean, and ids and JSON are stored as strings.
     */
    static final Column COLUMN_GANG_ID = Column.of("uniqueId", ColumnType.STRING);
    static final Column COLUMN_GANG_ID_NAME = Column.of("internalName", ColumnType.STRING);
    static final Column COLUMN_GANG_NAME = Column.of("name", ColumnType.STRING);
    static final Column COLUMN_OWNER_ID = Column.of("ownerId", ColumnType.STRING);
    static final Column COLUMN_LEVEL = Column.of("level", ColumnType.INTEGER);
    static final Column COLUMN_FRIENDLY_FIRE = Column.of("friendlyFire", ColumnType.BOOLEAN);
    static final Column COLUMN_MEMBERS = Column.of("members", ColumnType.STRING);
    static final Column COLUMN_VAULT = Column.of("vault", ColumnType.STRING);
    static final Column COLUMN_BANK = Column.of("bank", ColumnType.STRING);

    private final String gangsTable;

    public DataHandler(@NotNull GangsPlugin plugin) {
        super(plugin);
        // With a table prefix of X the table is named X_gangs.
        this.gangsTable = this.getTablePrefix() + "_gangs";
    }

    @NotNull
    @Override
    protected GsonBuilder registerAdapters(@NotNull GsonBuilder builder) {
        // Returns the builder unchanged, so no adapters are added through this hook; all JSON in
        // this package goes through the static GSON instead.
        return builder;
    }

    @Override
    protected void onInitialize() {
        // Lists all nine columns, including the vault column that selectGangs does not read.
        this.createTable(this.gangsTable, List.of(
            COLUMN_GANG_ID, COLUMN_GANG_ID_NAME, COLUMN_GANG_NAME, COLUMN_OWNER_ID, COLUMN_LEVEL, COLUMN_FRIENDLY_FIRE, COLUMN_MEMBERS, COLUMN_VAULT, COLUMN_BANK
        ));
    }

    @Override
    protected void onClose() {

    }

    @Override
    public void onPurge() {

    }

    @Override
    public void onSynchronize() {

    }

    @NotNull
    public List<Gang> selectGangs(){
        // Reads eight columns and maps each row through GANG_LOADER.
        return this.select(this.gangsTable, DataQueries.GANG_LOADER, query -> query
            .column(COLUMN_GANG_ID).column(COLUMN_GANG_ID_NAME).column(COLUMN_GANG_NAME)
            .column(COLUMN_OWNER_ID).column(COLUMN_LEVEL).column(COLUMN_BANK).column(COLUMN_FRIENDLY_FIRE)
            .column(COLUMN_MEMBERS)
        );
    }

    @NotNull
    public List<GangVault> loadGangVaults() {
        // Reads only the id and vault columns; GANG_VAULT_LOADER turns each row into a vault keyed
        // by that gang id.
        return this.select(this.gangsTable, DataQueries.GANG_VAULT_LOADER, query -> query
            .column(COLUMN_GANG_ID).column(COLUMN_VAULT)
        );
    }

    public void updateGangs(@NotNull Collection<Gang> gangs) {
        // Runs the update template for the whole collection in one call instead of one call per
        // gang.
        DataQueries.GANG_UPDATE.execute(this.connector, this.gangsTable, gangs);
    }

    public void updateGang(@NotNull Gang gang) {
        DataQueries.GANG_UPDATE.execute(this.connector, this.gangsTable, gang);
    }

    public void insertGang(@NotNull Gang gang) {
        // A new gang needs this insert first, because GANG_UPDATE only rewrites a row whose id
        // already matches.
        DataQueries.GANG_INSERT.execute(this.connector, this.gangsTable, gang);
    }

    public void deleteGang(@NotNull Gang gang) {
        DataQueries.GANG_DELETE.execute(this.connector, this.gangsTable, gang);
    }
}

// Stand-in for the framework's SQL column: a name and a type.
package su.quanezo.nightcore.db.sql.column;

import org.jetbrains.annotations.NotNull;

public record Column(String name, ColumnType type) {

    @NotNull
    public static Column of(@NotNull String name, @NotNull ColumnType type) {
        return new Column(name, type);
    }

    @NotNull
    public String getName() {
        return this.name;
    }
}

// Stand-in for the framework's INSERT query.
package su.quanezo.nightcore.db.query.type;

import java.util.Collections;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.db.AbstractDataManager;
import su.quanezo.nightcore.db.query.AbstractQuery;

public class InsertQuery<T> extends AbstractQuery<T, InsertQuery<T>> {

    public void execute(@NotNull AbstractDataManager.Connector connector, @NotNull String table, @NotNull T object) {
        String columns = this.values.keySet().stream().map(column -> "`" + column.getName() + "`").collect(Collectors.joining(", "));
        String marks = String.join(", ", Collections.nCopies(this.values.size(), "?"));
        connector.update("INSERT INTO `" + table + "` (" + columns + ") VALUES (" + marks + ")",
            this.values.values().stream().map(value -> value.apply(object)).toList());
    }
}

// Stand-in for the framework's UPDATE query.
package su.quanezo.nightcore.db.query.type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.db.AbstractDataManager;
import su.quanezo.nightcore.db.query.AbstractQuery;

public class UpdateQuery<T> extends AbstractQuery<T, UpdateQuery<T>> {

    public void execute(@NotNull AbstractDataManager.Connector connector, @NotNull String table, @NotNull T object) {
        this.execute(connector, table, List.of(object));
    }

    public void execute(@NotNull AbstractDataManager.Connector connector, @NotNull String table, @NotNull Collection<T> objects) {
        String sets = this.values.keySet().stream().map(column -> "`" + column.getName() + "` = ?").collect(Collectors.joining(", "));
        String sql = "UPDATE `" + table + "` SET " + sets + this.whereSql();
        objects.forEach(object -> {
            List<String> parameters = new ArrayList<>(this.values.values().stream().map(value -> value.apply(object)).toList());
            parameters.addAll(this.whereValues(object));
            connector.update(sql, parameters);
        });
    }
}

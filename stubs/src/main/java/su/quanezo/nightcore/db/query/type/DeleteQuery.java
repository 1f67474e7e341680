// Stand-in for the framework's DELETE query.
package su.quanezo.nightcore.db.query.type;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.db.AbstractDataManager;
import su.quanezo.nightcore.db.query.AbstractQuery;

public class DeleteQuery<T> extends AbstractQuery<T, DeleteQuery<T>> {

    public void execute(@NotNull AbstractDataManager.Connector connector, @NotNull String table, @NotNull T object) {
        connector.update("DELETE FROM `" + table + "`" + this.whereSql(), this.whereValues(object));
    }
}

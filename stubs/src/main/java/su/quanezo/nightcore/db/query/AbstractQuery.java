// Stand-in for the framework's query base: column values and where conditions taken from an object.
package su.quanezo.nightcore.db.query;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.db.sql.column.Column;
import su.quanezo.nightcore.db.sql.util.WhereOperator;

public abstract class AbstractQuery<T, Q extends AbstractQuery<T, Q>> {

    protected final Map<Column, Function<T, String>> values = new LinkedHashMap<>();
    protected final List<Where<T>> wheres = new ArrayList<>();

    protected record Where<T>(Column column, WhereOperator operator, Function<T, String> value) {}

    @SuppressWarnings("unchecked")
    @NotNull
    public Q setValue(@NotNull Column column, @NotNull Function<T, String> value) {
        this.values.put(column, value);
        return (Q) this;
    }

    @SuppressWarnings("unchecked")
    @NotNull
    public Q where(@NotNull Column column, @NotNull WhereOperator operator, @NotNull Function<T, String> value) {
        this.wheres.add(new Where<>(column, operator, value));
        return (Q) this;
    }

    @NotNull
    protected String whereSql() {
        if (this.wheres.isEmpty()) return "";
        return " WHERE " + this.wheres.stream().map(where -> "`" + where.column().getName() + "` " + where.operator().getSql() + " ?").collect(Collectors.joining(" AND "));
    }

    @NotNull
    protected List<String> whereValues(@NotNull T object) {
        return this.wheres.stream().map(where -> where.value().apply(object)).toList();
    }
}

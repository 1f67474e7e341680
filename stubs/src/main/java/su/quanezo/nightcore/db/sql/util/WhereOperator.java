// Stand-in for the framework's SQL comparison operators.
package su.quanezo.nightcore.db.sql.util;

public enum WhereOperator {

    EQUAL("=");

    private final String sql;

    WhereOperator(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return this.sql;
    }
}

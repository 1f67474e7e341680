// Stand-in for the framework's SQL column types.
package su.quanezo.nightcore.db.sql.column;

public enum ColumnType {

    STRING("TEXT"),
    INTEGER("INTEGER"),
    BOOLEAN("INTEGER");

    private final String sqlType;

    ColumnType(String sqlType) {
        this.sqlType = sqlType;
    }

    public String getSqlType() {
        return this.sqlType;
    }
}

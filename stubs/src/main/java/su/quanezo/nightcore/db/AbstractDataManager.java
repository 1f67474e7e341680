// Stand-in for the framework's database manager: an SQLite file (sqlite-jdbc) in the plug-in folder.
package su.quanezo.nightcore.db;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import org.jetbrains.annotations.NotNull;

import su.quanezo.nightcore.NightPlugin;
import su.quanezo.nightcore.config.ConfigValue;
import su.quanezo.nightcore.config.FileConfig;
import su.quanezo.nightcore.db.sql.column.Column;
import su.quanezo.nightcore.manager.AbstractManager;

public abstract class AbstractDataManager<P extends NightPlugin> extends AbstractManager<P> {

    protected final Connector connector;
    private final String      tablePrefix;
    protected Gson gson;

    public AbstractDataManager(@NotNull P plugin) {
        super(plugin);
        FileConfig config = plugin.getConfig();
        this.tablePrefix = ConfigValue.create("Database.Table_Prefix", plugin.getName().toLowerCase()).read(config);
        String fileName = ConfigValue.create("Database.SQLite.FileName", "data.db").read(config);
        config.saveChanges();
        this.connector = new Connector(new File(plugin.getDataFolder(), fileName));
    }

    @Override
    protected void onLoad() {
        this.gson = this.registerAdapters(new GsonBuilder()).create();
        this.connector.open();
        this.onInitialize();
        this.onPurge();
    }

    @Override
    protected void onShutdown() {
        this.onClose();
        this.connector.close();
    }

    @NotNull
    protected abstract GsonBuilder registerAdapters(@NotNull GsonBuilder builder);

    protected abstract void onInitialize();

    protected abstract void onClose();

    public abstract void onPurge();

    public abstract void onSynchronize();

    @NotNull
    public String getTablePrefix() {
        return this.tablePrefix;
    }

    public void createTable(@NotNull String table, @NotNull List<Column> columns) {
        String definitions = columns.stream().map(column -> "`" + column.getName() + "` " + column.type().getSqlType()).collect(Collectors.joining(", "));
        this.connector.update("CREATE TABLE IF NOT EXISTS `" + table + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, " + definitions + ")", List.of());
    }

    /**
     * Runs the loader on every row; rows it returns null for are left out.
     */
    @NotNull
    public <T> List<T> select(@NotNull String table, @NotNull Function<ResultSet, T> loader, @NotNull Consumer<SelectQuery> consumer) {
        SelectQuery query = new SelectQuery();
        consumer.accept(query);
        String columns = query.columns.stream().map(column -> "`" + column.getName() + "`").collect(Collectors.joining(", "));
        return this.connector.select("SELECT " + columns + " FROM `" + table + "`", loader);
    }

    public static class SelectQuery {

        private final List<Column> columns = new ArrayList<>();

        @NotNull
        public SelectQuery column(@NotNull Column column) {
            this.columns.add(column);
            return this;
        }
    }

    /**
     * One connection shared by the main and the async threads, one statement at a time.
     */
    public static class Connector {

        private final File file;
        private Connection connection;

        public Connector(@NotNull File file) {
            this.file = file;
        }

        public synchronized void open() {
            try {
                this.file.getAbsoluteFile().getParentFile().mkdirs();
                this.connection = DriverManager.getConnection("jdbc:sqlite:" + this.file.getAbsolutePath());
            }
            catch (SQLException exception) {
                throw new IllegalStateException("Could not open " + this.file, exception);
            }
        }

        public synchronized void close() {
            try {
                if (this.connection != null) this.connection.close();
            }
            catch (SQLException exception) {
                exception.printStackTrace();
            }
        }

        public synchronized void update(@NotNull String sql, @NotNull List<String> parameters) {
            try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
                for (int index = 0; index < parameters.size(); index++) {
                    statement.setString(index + 1, parameters.get(index));
                }
                statement.executeUpdate();
            }
            catch (SQLException exception) {
                throw new IllegalStateException(exception);
            }
        }

        @NotNull
        public synchronized <T> List<T> select(@NotNull String sql, @NotNull Function<ResultSet, T> loader) {
            List<T> results = new ArrayList<>();
            try (PreparedStatement statement = this.connection.prepareStatement(sql); ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    T result = loader.apply(resultSet);
                    if (result != null) results.add(result);
                }
            }
            catch (SQLException exception) {
                throw new IllegalStateException(exception);
            }
            return results;
        }
    }
}

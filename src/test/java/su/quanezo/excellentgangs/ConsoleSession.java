package su.quanezo.excellentgangs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import console.Console;

/**
 * Starts the stand-in server with the plug-in as the console does, runs console actions and returns what they print.
 */
class ConsoleSession implements AutoCloseable {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final Console console;

    ConsoleSession(File folder, boolean spigot) {
        this.console = new Console(folder, spigot, new PrintStream(this.bytes, true, StandardCharsets.UTF_8));
    }

    ConsoleSession(File folder) {
        this(folder, false);
    }

    /**
     * Runs the actions and returns their output only.
     */
    String run(String... lines) {
        this.bytes.reset();
        for (String line : lines) this.console.run(line);
        return this.bytes.toString(StandardCharsets.UTF_8);
    }

    /**
     * The players press the dialog button with the same values in one tick, then its tasks run; returns the output.
     */
    String pressTogether(String button, Map<String, String> values, String... players) {
        this.bytes.reset();
        for (String name : players) this.console.getServer().getPlayer(name).pressDialog(button, values);
        this.console.run("wait 0");
        return this.bytes.toString(StandardCharsets.UTF_8);
    }

    /**
     * Joins players with the gang command permissions.
     */
    void players(String... names) {
        for (String name : names) this.run("join " + name, "perm " + name + " excellentgangs.command.gang");
    }

    /**
     * The owner creates the gang, invites each member through the first invite slot and each member joins.
     */
    void gang(String owner, String name, String... members) {
        this.run(owner + " /gang create", owner + " dialog ok name=\"" + name + "\"");
        for (int i = 0; i < members.length; i++) {
            this.run(owner + " /gang", owner + " click " + (20 + i), owner + " dialog ok name=" + members[i], members[i] + " /gang join " + name.toLowerCase());
        }
    }

    /**
     * Gives the player the money and deposits it all to the gang's bank through the bank dialog.
     */
    void deposit(String player, int amount) {
        this.run("money " + player + " " + amount, player + " /gang", player + " click 46", player + " dialog deposit_vault amount=" + amount);
    }

    /**
     * Raises the gang's level the given number of times through the levels menu and its upgrade dialog.
     */
    void upgrade(String player, int times) {
        this.run(player + " /gang", player + " click 8");
        for (int i = 0; i < times; i++) this.run(player + " click 4", player + " dialog ok");
    }

    /**
     * One column of every gang stored in the database.
     */
    static List<String> stored(File folder, String column) throws SQLException {
        List<String> values = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + new File(folder, "plugins/Gangs/data.db"));
             Statement statement = connection.createStatement();
             ResultSet rows = statement.executeQuery("SELECT " + column + " FROM gangs_gangs")) {
            while (rows.next()) values.add(rows.getString(1));
        }
        return values;
    }

    @Override
    public void close() {
        this.console.run("stop");
    }
}

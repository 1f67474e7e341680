package su.quanezo.excellentgangs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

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
     * Joins players with the gang command permissions.
     */
    void players(String... names) {
        for (String name : names) this.run("join " + name, "perm " + name + " excellentgangs.command.gang");
    }

    /**
     * The owner creates the gang, invites each member and each member joins.
     */
    void gang(String owner, String name, String... members) {
        this.run(owner + " /gang create", owner + " dialog ok name=\"" + name + "\"");
        for (String member : members) {
            this.run(owner + " /gang", owner + " click 20", owner + " dialog ok name=" + member, member + " /gang join " + name.toLowerCase());
        }
    }

    @Override
    public void close() {
        this.console.run("stop");
    }
}

/*
 * Checks start-up and persistence. A restart writes the default files, creates the SQLite table
 * and keeps hand edits to ranks.yml. A reload needs its permission and leaves one gang command
 * registered. Two gangs keep separate members, ranks, levels, balances, friendly fire and vault
 * items across a restart. A changed gang reaches the database only once the periodic save interval
 * has passed, which is read back through ConsoleSession.stored.
 */
package su.quanezo.excellentgangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @TempDir
    File folder;

    @Test
    void startWritesDefaultsCreatesTheTableAndKeepsEditsOnRestart() throws Exception {
        Path data = folder.toPath().resolve("plugins/Gangs");
        try (ConsoleSession session = new ConsoleSession(folder)) {
            String out = session.run("restart");
            // A fresh folder loads the five default ranks, five levels and no gangs.
            assertTrue(out.contains("[Gangs] Loaded 5 ranks.\n[Gangs] Loaded 5 levels.\n[Gangs] Loaded 0 gangs."), out);
            for (String file : new String[]{"config.yml", "lang/messages_en.yml", "ranks.yml", "levels.yml", "menu/gang_main.yml",
                "menu/gang_member.yml", "menu/member_inventory.yml", "menu/gang_vault.yml", "menu/gang_levels.yml"}) {
                assertTrue(Files.exists(data.resolve(file)), file);
            }
            assertTrue(Files.readString(data.resolve("levels.yml")).contains("RENAMING"));
            assertTrue(Files.readString(data.resolve("levels.yml")).contains("Amount: 100000.0"));
            // Opens data.db directly through the SQLite JDBC driver; the exact-name table lookup
            // finds gangs_gangs only if the plugin created it.
            try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + data.resolve("data.db"));
                 ResultSet tables = connection.getMetaData().getTables(null, null, "gangs_gangs", null)) {
                assertTrue(tables.next());
            }

            Path ranks = data.resolve("ranks.yml");
            // After the restart the file still holds Rookie, so the defaults are not written over
            // the edit, and the member menu uses the edited name.
            Files.writeString(ranks, Files.readString(ranks).replace("<white>Cadet</white>", "Rookie"));
            session.run("restart", "join alice", "perm alice excellentgangs.command.gang", "alice /gang create", "alice dialog ok name=Wolves",
                "join bob", "perm bob excellentgangs.command.gang", "alice /gang", "alice click 20", "alice dialog ok name=bob");
            assertTrue(session.run("bob /gang join wolves").contains("[alice] [Wolves] [+] bob has joined the gang."));
            assertTrue(Files.readString(ranks).contains("Rookie"));
            assertTrue(session.run("alice /gang", "alice click 20").contains("Promote bob: Rookie → Operative"));
        }
    }

    @Test
    void reloadNeedsThePermissionAndRegistersTheGangCommandOnce() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.run("join admin", "op admin", "join bob");
            assertTrue(session.run("bob /gangs reload").contains("[bob] Gangs » You don't have permission to do this!"));

            String out = session.run("admin /gangs reload");
            assertTrue(out.contains("[Gangs] Loaded 5 ranks.") && out.contains("[admin] Gangs » Plugin reloaded!"), out);
            // Several labels in the command map can point to one command object; distinct() counts
            // each object once, so a second registration by the reload would make this 2.
            assertEquals(1, Bukkit.getCommandMap().getKnownCommands().values().stream().filter(command -> command.getName().equals("gang")).distinct().count());
            assertTrue(session.run("admin /gang").contains("[admin] Gangs » You're not in a gang!"));
        }
    }

    @Test
    void eachGangKeepsItsOwnMembersRanksLevelBankFriendlyFireAndVaultAcrossARestart() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob", "carol", "dave");
            session.gang("alice", "Wolves", "carol");
            session.gang("bob", "Bears", "dave");
            session.deposit("alice", 30000);
            // Upgrade costs, traced from the balances checked after the restart: 30000 minus the
            // 10000 left is 20000 for two levels, and 9000 minus 4000 is 5000 for one.
            session.upgrade("alice", 2);
            session.deposit("bob", 9000);
            session.upgrade("bob", 1);
            // alice promotes carol and moves five diamonds into vault slot 0 with clicks 54 then
            // 0. bob enables friendly fire for Bears. The restart and the rejoins run in the same
            // call.
            session.run("alice /gang", "alice click 20", "alice click 5", "alice dialog ok", "give alice DIAMOND 5", "alice /gang", "alice click 52",
                "alice click 54", "alice click 0", "alice close", "bob /gang", "bob click 47", "restart", "join alice", "join bob", "join carol", "join dave");

            String wolves = session.run("carol chat @hi");
            assertTrue(wolves.contains("[alice] [Wolves] Operative carol: hi"), wolves);
            String bears = session.run("dave chat @hi");
            assertTrue(bears.contains("[bob] [Bears] Cadet dave: hi") && !bears.contains("[alice]"), bears);
            // The command permissions are granted again after the restart before /gang is used.
            session.run("perm alice excellentgangs.command.gang", "perm bob excellentgangs.command.gang");
            String wolvesMenu = session.run("alice /gang");
            assertTrue(wolvesMenu.contains("Current: Gold (Lv. 3)") && wolvesMenu.contains("Balance: $10,000.00") && wolvesMenu.contains("State: Disabled"), wolvesMenu);
            assertTrue(session.run("alice click 52").contains("[alice]   0 DIAMOND x5\n"));
            String bearsMenu = session.run("bob /gang");
            // Bears at level 2 still shows its vault as locked, while Wolves at level 3 could open
            // and fill it.
            assertTrue(bearsMenu.contains("Current: Copper (Lv. 2)") && bearsMenu.contains("Balance: $4,000.00") && bearsMenu.contains("State: Enabled")
                && bearsMenu.contains("\"Gang's Vault [Locked]\""), bearsMenu);
        }
    }

    @Test
    void thePeriodicSaveWritesAChangedGangOnceTheIntervalHasPassed() throws Exception {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice");
            session.gang("alice", "Wolves");
            // "wait" runs 20 ticks per unit, so after 280 the toggle is still unsaved, and 20
            // more, 300 in all, let the periodic save write it.
            session.run("alice /gang", "alice click 47", "wait 280");
            assertEquals(List.of("0"), ConsoleSession.stored(folder, "friendlyFire"));
            session.run("wait 20");
            assertEquals(List.of("1"), ConsoleSession.stored(folder, "friendlyFire"));
        }
    }
}

/*
 * Runs the plugin through a console session in a temporary folder to check gang creation end to
 * end. It covers the create dialog's text, the name rules, who may create a gang, the rows in the
 * gangs table, and the gang menu each member sees. Each test opens its session in
 * try-with-resources, so the server is stopped even when an assertion fails.
 */
package su.quanezo.excellentgangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CreationTest {

    @TempDir
    File folder;

    @Test
    void creationDialogCreatesTheGangAndStoresIt() throws Exception {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice");
            String dialog = session.run("alice /gang create");
            // Pins the dialog layout: the title with tags stripped, the body line, and the name
            // input capped at the default maximum of 16.
            assertTrue(dialog.contains("[alice] dialog \"Gang » Create\"\n[alice]   Enter a name for your new gang.\n[alice]   input name: Name (max 16)\n"), dialog);
            assertTrue(session.run("alice dialog ok name=Wolves").contains("[alice] Gangs » Gang created: Wolves. Type /gang to open the Gang GUI."));
            // Reads the name column straight from the SQLite file, so this checks that the gang
            // reached the database and not only memory.
            assertEquals(List.of("Wolves"), ConsoleSession.stored(folder, "name"));
        }
    }

    @Test
    void nameRulesAndWhoMayCreateAGang() throws Exception {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob", "carol");
            session.run("alice /gang create");
            // A blank name produces no output at all, since the create handler returns before
            // anything is sent.
            assertEquals("", session.run("alice dialog ok name= "));
            // The @ and ! fall outside the default pattern of letters, digits, underscores and
            // spaces.
            assertTrue(session.run("alice dialog ok name=\"W@lves!\"").contains("[alice] Gangs » You can't use \"W@lves!\" as a gang name."));
            // Wo has 2 characters, one below the default minimum of 3.
            assertTrue(session.run("alice /gang create", "alice dialog ok name=Wo").contains("[alice] Gangs » The gang name must have at least 3 characters!"));
            // WolvesWolvesWolve has 17 characters, one over the default maximum of 16; the console
            // sends the full text even though the input would cap typing at 16.
            assertTrue(session.run("alice /gang create", "alice dialog ok name=WolvesWolvesWolve").contains("[alice] Gangs » The gang name must not exceed 16 characters!"));
            // No refused name left a row behind.
            assertEquals(List.of(), ConsoleSession.stored(folder, "name"));

            session.run("alice /gang create", "alice dialog ok name=Wolves");
            // The duplicate check ignores case, so wolves clashes with Wolves.
            assertTrue(session.run("bob /gang create", "bob dialog ok name=wolves").contains("[bob] Gangs » Gang with this name already exists!"));
            assertTrue(session.run("alice /gang create").contains("[alice] Gangs » You're already in a gang!"));
            // The console is refused before any dialog opens.
            assertTrue(session.run("console /gang create").contains("[console] Gangs » This command is for players only."));
            assertEquals(List.of("Wolves"), ConsoleSession.stored(folder, "name"));

            // Two players who send the same name in one tick make one gang between them.
            session.run("bob /gang create", "carol /gang create");
            // Both presses land in one tick; only carol's is asserted as refused as a duplicate.
            assertTrue(session.pressTogether("ok", Map.of("name", "Bears"), "bob", "carol").contains("[carol] Gangs » Gang with this name already exists!"));
            // Exactly one Bears row exists after the race.
            assertEquals(List.of("Wolves", "Bears"), ConsoleSession.stored(folder, "name"));
        }
    }

    @Test
    void gangMenuShowsMembersSlotsAndTheButtonsEachMayUse() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob", "carol");
            session.gang("alice", "Wolves", "bob");
            session.run("give alice DIAMOND 3");
            // alice owns the gang and has one member, so the menu shows her at 13, bob at 20 and
            // the invite button at the free slot 21. Slot 22 is locked because level 1 allows 3
            // members.
            String menu = session.run("alice /gang menu");
            assertTrue(menu.startsWith("[alice] inventory \"Gang Menu\" 54\n"), menu);
            for (String item : new String[]{"8 FIREWORK_ROCKET \"Gang Levels\" | » Current: Iron (Lv. 1)", "13 PLAYER_HEAD \"alice [You]\"",
                "20 PLAYER_HEAD \"bob [Online]\"", "21 CYAN_STAINED_GLASS_PANE \"Invite Player\"", "22 GRAY_STAINED_GLASS_PANE \"Member Slot (Locked)\"",
                "46 EMERALD \"Gang's Bank\" | » Balance: $0", "47 NETHERITE_HELMET \"Friendly Fire\" | » State: Disabled", "49 BARRIER \"Disband\"",
                "51 FILLED_MAP \"Gang Name [Locked]\"", "52 ENDER_CHEST \"Gang's Vault [Locked]\""}) {
                assertTrue(menu.contains("[alice]   " + item), item);
            }
            // No click moves an item between the menu and the player's inventory.
            session.run("alice click 54 shift", "alice click 45", "alice click 13 shift", "alice click 54", "alice click 22");
            // The countdown seconds in the lore change between prints, so they are stripped before
            // the menus from before and after the clicks are compared.
            assertEquals(menu.replaceAll("\\d+ sec\\.", ""), session.run("alice look").replaceAll("\\d+ sec\\.", ""));
            // Running /gang while the menu is open closes it before a fresh one opens.
            assertTrue(session.run("alice /gang").contains("[alice] inventory closed\n[alice] inventory \"Gang Menu\" 54\n"));

            String cadet = session.run("bob /gang");
            // For bob, who only joined, slot 21 is a plain vacant slot instead of the invite
            // button.
            assertTrue(cadet.contains("[bob]   21 BLACK_STAINED_GLASS_PANE \"Member Slot\" | A vacant slot for new members."), cadet);
            // None of the bank, friendly fire, disband, rename or vault buttons appears in bob's
            // menu.
            for (String button : new String[]{"EMERALD", "NETHERITE_HELMET", "BARRIER", "FILLED_MAP", "ENDER_CHEST"}) assertTrue(!cadet.contains(button), button);
            // carol belongs to no gang, so /gang answers with a message instead of a menu.
            assertTrue(session.run("carol /gang").contains("[carol] Gangs » You're not in a gang!"));
        }
    }
}

/*
 * Runs console scripts through ConsoleSession and checks the printed output for three gang
 * features: a friendly fire toggle in the gang menu, gang chat chosen by an "@" prefix, and
 * renaming, which stays locked until the gang is upgraded. Each output line starts with the
 * bracketed name of the player who saw it. The chat test opens a second session on the same
 * folder, so it also shows that a stored gang is read back.
 */
package su.quanezo.excellentgangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GangFeaturesTest {

    @TempDir
    File folder;

    @Test
    void friendlyFireToggleDecidesWhetherMembersCanHitEachOther() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob", "carol");
            session.gang("alice", "Wolves", "bob");
            // Friendly fire starts disabled, so a hit between members of one gang is cancelled,
            // while carol, who has no gang, still hurts alice.
            assertTrue(session.run("bob hit alice").contains("[alice] damage cancelled"));
            assertTrue(session.run("carol hit alice").contains("[alice] hurt by carol"));
            // Slot 47 of the gang menu toggles the setting; the other members get a broadcast and
            // "look" shows the refreshed item.
            String toggled = session.run("alice /gang", "alice click 47", "alice look");
            assertTrue(toggled.contains("[bob] [Wolves] Friendly fire has been Enabled by alice!")
                && toggled.contains("[alice]   47 NETHERITE_HELMET \"Friendly Fire\" | » State: Enabled"), toggled);
            assertTrue(session.run("bob hit alice").contains("[alice] hurt by bob"));
        }
    }

    @Test
    void gangChatReachesOnlyMembersOnPaperAndSpigot() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob", "carol", "dave");
            session.run("perm dave excellentgangs.chat.spy");
            session.gang("alice", "Wolves", "bob");
            String chat = session.run("alice chat @ hello gang");
            // dave is in no gang but holds the spy permission, so he also receives the gang
            // message; carol gets nothing.
            assertTrue(chat.contains("[bob] [Wolves] Warlord alice: hello gang") && chat.contains("[dave] [Wolves] Warlord alice: hello gang") && !chat.contains("[carol]"), chat);
            assertTrue(session.run("alice chat hello all").contains("[carol] <alice> hello all"));
            // A player with no gang who starts with "@" falls through to public chat with the text
            // unchanged.
            assertTrue(session.run("carol chat @ not a gang").contains("[bob] <carol> @ not a gang"));
        }
        // No gang is made in this session, so the Wolves gang and bob's Cadet rank come from the
        // data stored by the first one.
        try (ConsoleSession session = new ConsoleSession(folder, true)) {
            session.run("join alice", "join bob", "join carol");
            String chat = session.run("bob chat @hi");
            assertTrue(chat.contains("[alice] [Wolves] Cadet bob: hi") && chat.contains("[bob] [Wolves] Cadet bob: hi") && !chat.contains("[carol]"), chat);
            assertTrue(session.run("bob chat hello all").contains("[carol] <bob> hello all"));
        }
    }

    @Test
    void renameNeedsTheRenamingLevelAndKeepsTheNameRules() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob", "carol");
            session.gang("bob", "Bears");
            session.gang("alice", "Wolves");
            session.run("alice /gang");
            // At the starting level slot 51 does nothing; depositing 5000 pays for one upgrade,
            // which unlocks the rename dialog.
            assertEquals("", session.run("alice click 51"));

            session.deposit("alice", 5000);
            session.upgrade("alice", 1);
            assertTrue(session.run("alice /gang", "alice click 51").contains("[alice] dialog \"Gang » Rename\""));
            // Name clashes ignore case: "bears" is refused because Bears exists.
            assertTrue(session.run("alice dialog ok name=bears").contains("[alice] Gangs » Gang with this name already exists!"));
            // carol sends the new name for a gang of her own in the tick of the rename and is refused.
            session.run("alice /gang", "alice click 51", "carol /gang create");
            String renamed = session.pressTogether("ok", Map.of("name", "Red Wolves"), "alice", "carol") + session.run("alice look");
            assertTrue(renamed.contains("[alice] [Red Wolves] You renamed the gang to Red Wolves.") && renamed.contains("» Current: Red Wolves")
                && renamed.contains("[carol] Gangs » Gang with this name already exists!"), renamed);

            session.run("alice /gang", "alice click 20", "alice dialog ok name=carol");
            // The join id follows the new name, lowercased with the space turned into an
            // underscore, so the old id "wolves" no longer resolves.
            assertTrue(session.run("carol tab /gang join ").contains("[carol] tab: red_wolves\n"));
            assertTrue(session.run("carol /gang join wolves").contains("[carol] Gangs » Gang wolves does not exist!"));
            assertTrue(session.run("carol /gang join red_wolves").contains("[carol] [Red Wolves] You joined the Red Wolves gang!"));
        }
    }
}

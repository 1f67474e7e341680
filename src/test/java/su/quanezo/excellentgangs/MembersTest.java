/*
 * Covers the life of a member: invites and their refusals, joining with tab completion, invite
 * expiry from config, leaving, the member menu's teleport and inventory view, the promote, demote,
 * kick and transfer dialogs, the rank limits on a moderator, and the last-login display. Each test
 * builds gangs through ConsoleSession, clicks numbered menu slots and checks the bracketed output
 * lines of each player. Slot numbers depend on how many members a gang has, since member heads
 * fill the gang menu from slot 20 on.
 */
package su.quanezo.excellentgangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MembersTest {

    @TempDir
    File folder;

    @Test
    void inviteSendsTheJoinClickAndRefusesWrongTargets() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob", "carol");
            session.gang("alice", "Wolves", "carol");
            // carol's head takes slot 20, so the invite button sits at 21; a lone owner finds it
            // at 20, as in the tests below.
            assertTrue(session.run("alice /gang", "alice click 21").contains("[alice] dialog \"Gang » Invite Player\""));
            // An unknown name and the inviter's own name are refused before any invite is made.
            assertTrue(session.run("alice dialog ok name=nobody").contains("[alice] Gangs » Invalid player!"));
            assertTrue(session.run("alice dialog ok name=alice").contains("[alice] [Wolves] You can't do that on yourself!"));
            String sent = session.run("alice /gang", "alice click 21", "alice dialog ok name=bob");
            assertTrue(sent.contains("[alice] [Wolves] You invited bob to your gang.")
                && sent.contains("[bob] You have been invited to the Wolves gang by alice.\n[bob] Click [Here] to join the gang. {click: /gang join wolves}\n"), sent);
            // A second invite while the first is still active is refused, as is an invite to a
            // current member.
            assertTrue(session.run("alice /gang", "alice click 21", "alice dialog ok name=bob").contains("[alice] [Wolves] Player bob already has an active invite to your gang."));
            assertTrue(session.run("alice /gang", "alice click 21", "alice dialog ok name=carol").contains("[alice] [Wolves] Player carol is already in your gang."));
        }
    }

    @Test
    void joinNeedsAnInviteAndStartsAtTheLowestRank() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob", "carol");
            session.gang("alice", "Wolves");
            session.run("alice /gang", "alice click 20", "alice dialog ok name=bob");
            // Join completion offers only gangs that invited the sender, so carol, who has no
            // invite, gets an empty list.
            assertTrue(session.run("bob tab /gang join ").contains("[bob] tab: wolves\n"));
            assertTrue(session.run("carol tab /gang join ").contains("[carol] tab: \n"));
            // An existing gang still needs an invite, while a name that matches no gang gets its
            // own message.
            assertTrue(session.run("carol /gang join wolves").contains("[carol] Gangs » You don't have an invite to the Wolves gang!"));
            assertTrue(session.run("bob /gang join nosuch").contains("[bob] Gangs » Gang nosuch does not exist!"));
            String joined = session.run("bob /gang join wolves");
            assertTrue(joined.contains("[bob] [Wolves] You joined the Wolves gang!") && joined.contains("[alice] [Wolves] [+] bob has joined the gang."), joined);
            // bob joins at Cadet, the lowest rank, which shows as his chat prefix.
            assertTrue(session.run("bob chat @hi").contains("[alice] [Wolves] Cadet bob: hi"));
        }
    }

    @Test
    void invitesExpireAfterTheConfiguredTime() throws Exception {
        // config.yml is written with the defaults when the session starts the plugin; the restart
        // makes the plugin read the lowered expiry.
        Path config = folder.toPath().resolve("plugins/Gangs/config.yml");
        try (ConsoleSession session = new ConsoleSession(folder)) {
            Files.writeString(config, Files.readString(config).replace("Expire_Time: 120", "Expire_Time: 1"));
            session.run("restart");
            session.players("alice", "bob");
            session.gang("alice", "Wolves");
            session.run("alice /gang", "alice click 20", "alice dialog ok name=bob");
            // 1100 ms is just over the one-second expiry, so the invite is gone by the time bob
            // tries to join.
            Thread.sleep(1100);
            assertTrue(session.run("bob /gang join wolves").contains("[bob] Gangs » You don't have an invite to the Wolves gang!"));
        }
    }

    @Test
    void membersLeaveButTheOwnerMayNot() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob");
            session.gang("alice", "Wolves", "bob");
            String left = session.run("bob /gang leave");
            assertTrue(left.contains("[bob] Gangs » You have left the gang Wolves.") && left.contains("[alice] [Wolves] [-] bob has left the gang."), left);
            assertTrue(session.run("bob /gang").contains("[bob] Gangs » You're not in a gang!"));
            // The leader is refused; leadership has to be transferred first.
            assertTrue(session.run("alice /gang leave").contains("[alice] [Wolves] You can't leave the gang while you're its leader."));
        }
    }

    @Test
    void memberMenuTeleportsShowsTheInventoryAndReturns() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob");
            session.gang("alice", "Wolves", "bob");
            session.run("give bob DIAMOND 5", "give bob IRON_HELMET");
            // bob is the only other member, so his head is at slot 20; it opens his 45-slot member
            // menu.
            assertTrue(session.run("alice /gang", "alice click 20").contains("[alice] inventory \"Gang Member: bob\" 45\n"));
            // Slot 21 of the member menu moves alice to bob and tells both players.
            String teleport = session.run("alice click 21");
            assertTrue(teleport.contains("[alice] teleported to world 2.0 64.0 0.0\n[alice] [Wolves] You've teleported to bob.")
                && teleport.contains("[bob] [Wolves] alice has teleported to you."), teleport);
            // Slot 23 shows bob's inventory in a 54-slot view; the helmet lies in his main
            // inventory rather than the armour slot, so slot 38 shows the "No Helmet" placeholder.
            String inventory = session.run("alice click 23");
            assertTrue(inventory.contains("[alice] inventory \"bob's Inventory\" 54\n[alice]   0 DIAMOND x5\n[alice]   1 IRON_HELMET\n")
                && inventory.contains("[alice]   38 RED_STAINED_GLASS_PANE \"No Helmet\""), inventory);
            // Slot 49 returns to the member menu, and that menu's slot 40 returns to the gang
            // menu.
            assertTrue(session.run("alice click 49").contains("[alice] inventory \"Gang Member: bob\" 45\n"));
            assertTrue(session.run("alice click 40").contains("[alice] inventory \"Gang Menu\" 54\n"));
        }
    }

    @Test
    void promoteDemoteKickAndTransferGoThroughTheirDialogs() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob", "carol");
            session.gang("alice", "Wolves", "bob", "carol");
            session.run("alice /gang", "alice click 20");
            // In bob's member menu slot 5 promotes, 3 demotes and 8 kicks; each opens a
            // confirmation dialog that "dialog ok" applies, and the other member sees the
            // broadcast.
            assertTrue(session.run("alice click 5").contains("You're about to promote bob from Cadet to Operative."));
            String promoted = session.run("alice dialog ok");
            assertTrue(promoted.contains("[carol] [Wolves] [↑] bob was promoted to Operative!") && promoted.contains("[alice] [Wolves] You promoted bob to the Operative rank."), promoted);
            assertTrue(session.run("alice click 3").contains("You're about to demote bob from Operative to Cadet."));
            String demoted = session.run("alice dialog ok");
            assertTrue(demoted.contains("[carol] [Wolves] [↓] bob was demoted to Cadet!") && demoted.contains("[alice] [Wolves] You demoted bob to the Cadet rank."), demoted);
            assertTrue(session.run("alice click 8").contains("You're about to kick bob (Cadet) from your gang."));
            String kicked = session.run("alice dialog ok");
            assertTrue(kicked.contains("[alice] [Wolves] You kicked bob from the gang.") && kicked.contains("[carol] [Wolves] bob was kicked from the gang."), kicked);
            assertTrue(session.run("bob /gang").contains("[bob] Gangs » You're not in a gang!"));

            // With bob gone, carol's head moves up to slot 20; slot 0 of her member menu transfers
            // leadership.
            assertTrue(session.run("alice click 20", "alice click 0").contains("You're about to transfer the Wolves gang leadership to carol (Cadet)."));
            String transferred = session.run("alice dialog ok");
            assertTrue(transferred.contains("[alice] [Wolves] carol has become the new gang leader.") && transferred.contains("[alice] [Wolves] You transferred gang leadership to carol."), transferred);
            // The old leader stays in the gang as Commander, and only the new leader's menu has
            // the Disband barrier at slot 49.
            assertTrue(session.run("alice chat @hi").contains("[carol] [Wolves] Commander alice: hi"));
            assertTrue(session.run("carol /gang").contains("[carol]   49 BARRIER \"Disband\""));
            assertFalse(session.run("alice /gang").contains("BARRIER"));
        }
    }

    @Test
    void rankRulesRefuseTargetsThatReachTheModeratorsRank() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob", "carol");
            session.gang("alice", "Wolves", "bob", "carol");
            // Three confirmed promotions take bob from Cadet through Operative and the next rank
            // to Commander, one step below alice's Warlord.
            session.run("alice /gang", "alice click 20", "alice click 5", "alice dialog ok", "alice click 5", "alice dialog ok", "alice click 5", "alice dialog ok");
            // bob is a Commander now: one more step would reach alice's own rank.
            assertTrue(session.run("alice look").contains("[alice]   5 GRAY_DYE \"Promote (Max.)\" | » Rank: Commander"));
            // The maxed promote button does nothing when clicked.
            assertEquals("", session.run("alice click 5"));

            // Slot 13 of bob's menu leads to alice's member menu; as a non-leader bob gets no
            // transfer entry, and his kick is refused at confirmation because Warlord outranks
            // Commander.
            String owner = session.run("bob /gang", "bob click 13");
            assertFalse(owner.contains("Transfer Leadership"), owner);
            assertTrue(session.run("bob click 8", "bob dialog ok").contains("[bob] [Wolves] You can't kick alice because their rank is higher than yours."));

            // Dialogs left open while alice raises carol: bob's promotion would reach his rank, his demotion hits an equal rank.
            session.run("bob /gang", "bob click 21", "bob click 5", "bob dialog ok", "bob click 5", "alice /gang", "alice click 21", "alice click 5", "alice dialog ok");
            // Confirming now would make carol a Commander like bob, so the rank is checked when
            // the dialog is confirmed, not when it opened.
            assertTrue(session.run("bob dialog ok").contains("[bob] [Wolves] You can't promote carol further."));
            session.run("bob click 3", "alice click 5", "alice dialog ok");
            // alice's next promotion leaves carol a Commander, equal to bob, and a target of equal
            // rank is enough to refuse the demotion.
            assertTrue(session.run("bob dialog ok").contains("[bob] [Wolves] You can't demote carol because their rank is higher than yours."));
            assertTrue(session.run("carol chat @hi").contains("[alice] [Wolves] Commander carol: hi"));
        }
    }

    @Test
    void memberHeadShowsTheLastLoginRefreshedOnQuitAndJoin() throws Exception {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob");
            session.gang("alice", "Wolves", "bob");
            Thread.sleep(1100);
            // Quitting refreshes the last login, so the second that passed before the quit does
            // not show in Last Seen.
            session.run("quit bob");
            assertTrue(session.run("alice /gang").contains("[alice]   20 PLAYER_HEAD \"bob [Offline]\" | Last Seen: 0 sec."));
            Thread.sleep(1100);
            session.run("join bob");
            // Joining refreshes it again, so the second spent offline is not counted in In Game.
            assertTrue(session.run("alice /gang").contains("[alice]   20 PLAYER_HEAD \"bob [Online]\" | In Game: 0 sec."));
        }
    }
}

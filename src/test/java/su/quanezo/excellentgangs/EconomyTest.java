/*
 * Checks the money side of gangs through console sessions. It covers bank deposits and
 * withdrawals, refusals for bad input and short balances, level upgrades paid from the bank, the
 * vault that unlocks by level, and the payout on disband. The session helpers reach every feature
 * by the same menu slots and dialogs a player uses, so 46 for the bank and 8 for levels recur
 * throughout.
 */
package su.quanezo.excellentgangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EconomyTest {

    @TempDir
    File folder;

    @Test
    void bankDepositAndWithdrawMoveMoneyBetweenPlayerAndBank() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice");
            session.gang("alice", "Wolves");
            session.run("money alice 20000");
            String dialog = session.run("alice /gang", "alice click 46");
            // The bank starts at $0 and offers the two buttons of the vault currency from the
            // default allowed set.
            assertTrue(dialog.contains("[alice] dialog \"Gang » Bank\"\n[alice]   Balance: $0\n") && dialog.contains("buttons: deposit_vault, withdraw_vault"), dialog);
            // 6,000 of alice's 20,000 moves into the bank.
            assertTrue(session.run("alice dialog deposit_vault amount=6000").contains("[alice] [Wolves] You successfully deposit $6,000.00 to the gang's bank!"));
            assertTrue(session.run("alice /gang", "alice click 46").contains("[alice]   Balance: $6,000.00\n"));
            assertTrue(session.run("alice dialog withdraw_vault amount=1000").contains("[alice] [Wolves] You successfully withdrawn $1,000.00 from the gang's bank!"));
            String menu = session.run("alice look");
            // Trace: 20,000 − 6,000 + 1,000 leaves alice 15,000, and the bank holds 6,000 − 1,000
            // = 5,000.
            assertTrue(menu.contains("46 EMERALD \"Gang's Bank\" | » Balance: $5,000.00") && menu.contains("» Money: $15,000 |"), menu);
        }
    }

    @Test
    void bankRefusesShortBalancesBadAmountsAndMembersWithoutThePermission() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob");
            session.gang("alice", "Wolves", "bob");
            session.deposit("alice", 1000);
            // After the 1,000 deposit the money commands leave alice with 500 and bob with 100,
            // the figures the last check expects.
            session.run("money alice 500", "money bob 100", "alice /gang", "alice click 46");
            // abc does not parse, and the message quotes the raw input.
            assertTrue(session.run("alice dialog deposit_vault amount=abc").contains("[alice] Gangs » abc is not a valid amount!"));
            // An empty amount leaves an empty quote, hence the doubled space in the message.
            assertTrue(session.run("alice dialog deposit_vault amount=").contains("[alice] Gangs »  is not a valid amount!"));
            // 600 is more than the 500 alice holds.
            assertTrue(session.run("alice dialog deposit_vault amount=600").contains("[alice] [Wolves] You don't have $600.00 to deposit to the gang's bank!"));
            // 1,001 is one more than the bank's 1,000.
            assertTrue(session.run("alice /gang", "alice click 46", "alice dialog withdraw_vault amount=1001").contains("[alice] [Wolves] There is no $1,001.00 in the gang's bank to withdraw!"));

            // An Operative sees the bank but may not deposit.
            session.run("alice /gang", "alice click 20", "alice click 5", "alice dialog ok");
            // bob can open the bank dialog, and the refusal comes only when he presses deposit.
            assertTrue(session.run("bob /gang", "bob click 46", "bob dialog deposit_vault amount=100").contains("[bob] [Wolves] You'are not allowed to do this!"));
            String menu = session.run("bob look");
            // Nothing moved: the bank still holds 1,000, alice 500 and bob 100.
            assertTrue(menu.contains("» Balance: $1,000.00") && menu.contains("» Money: $500 |") && menu.contains("» Money: $100 |"), menu);
        }
    }

    @Test
    void levelsMenuListsTheLevelsAndAnUpgradeTakesItsCostFromTheBank() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob");
            session.gang("alice", "Wolves", "bob");
            session.deposit("alice", 6000);
            String levels = session.run("alice /gang", "alice click 8");
            // The levels menu has 45 slots, with the upgrade button at 4 and levels 1 to 5 at
            // slots 20 to 24.
            assertTrue(levels.contains("[alice] inventory \"Gang Levels\" 45\n"), levels);
            for (String item : new String[]{"4 LIME_STAINED_GLASS_PANE \"Upgrade Level\"",
                "20 IRON_INGOT \"Iron (Lv. 1)\" | » Members Limit 3 | » Vault Size 0 |   | FEATURES: | This level has no extra features. |   | REQUIREMENTS: None",
                "21 COPPER_INGOT \"Copper (Lv. 2)\" | » Members Limit 5 | » Vault Size 0 |   | FEATURES: | ✔ Name Base Color | ✔ Renaming |   | REQUIREMENTS: $5,000.00",
                "22 GOLD_INGOT \"Gold (Lv. 3)\"", "23 DIAMOND \"Platinum (Lv. 4)\"", "24 EMERALD \"Emerald (Lv. 5)\" | » Members Limit 11 | » Vault Size 90"}) {
                assertTrue(levels.contains("[alice]   " + item), item);
            }
            // Copper costs $5,000 and the bank holds 6,000, so the upgrade dialog opens.
            assertTrue(session.run("alice click 4").contains("You're about to upgrade the gang level to Copper (Lv. 2).\n[alice]   \n[alice]   Level Requirements: $5,000.00"));
            String upgraded = session.run("alice dialog ok");
            // Both the other member and the upgrader are told.
            assertTrue(upgraded.contains("[bob] [Wolves] The gang's level has been upgraded to Copper (Lv. 2)!") && upgraded.contains("[alice] [Wolves] You ugraded the gang to Copper (Lv. 2)!"), upgraded);
            String menu = session.run("alice /gang");
            // 6,000 − 5,000 leaves $1,000 in the bank.
            assertTrue(menu.contains("» Current: Copper (Lv. 2)") && menu.contains("» Balance: $1,000.00"), menu);
        }
    }

    @Test
    void upgradeIsLockedWhileTheBankIsShortAndGoneAtTheTopLevel() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice");
            session.gang("alice", "Wolves");
            session.deposit("alice", 4999);
            // 4,999 is one short of Copper's 5,000, so the button turns red and says why.
            assertTrue(session.run("alice /gang", "alice click 8").contains("[alice]   4 RED_STAINED_GLASS_PANE \"Upgrade Level\" | Your gang does not met the | requirements for the Copper (Lv. 2)."));
            // Clicking the red button prints nothing and opens no dialog.
            assertEquals("", session.run("alice click 4"));

            // 4,999 + 145,001 = 150,000, exactly the cost of the four upgrades to Emerald, as the
            // $0 balance afterwards shows.
            session.deposit("alice", 145001);
            session.upgrade("alice", 4);
            String top = session.run("alice look");
            // At the top level the upgrade slot becomes a plain black pane with no name.
            assertTrue(top.contains("[alice]   4 BLACK_STAINED_GLASS_PANE\n") && !top.contains("Upgrade Level"), top);
            String menu = session.run("alice /gang");
            assertTrue(menu.contains("» Current: Emerald (Lv. 5)") && menu.contains("» Balance: $0 |"), menu);
        }
    }

    @Test
    void vaultOpensFromLevelThreeKeepsItemsAndTakesOneViewerAtATime() {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob");
            session.gang("alice", "Wolves", "bob");
            // bob is promoted first, and alice gets 5 diamonds to store.
            session.run("alice /gang", "alice click 20", "alice click 5", "alice dialog ok", "give alice DIAMOND 5");
            session.deposit("alice", 150000);
            session.upgrade("alice", 1);
            // At level 2 the vault is still locked.
            assertTrue(session.run("alice /gang", "alice click 52").contains("[alice] Gangs » Your gang doesn't have the Vault unlocked."));
            session.upgrade("alice", 1);

            String vault = session.run("alice /gang", "alice click 52");
            // At level 3, slots 0 to 17 are open and 18 to 44 show as locked, which is 18 usable
            // slots.
            assertTrue(vault.contains("[alice] inventory \"Gang's Vault\" 54\n") && !vault.contains("17 RED_STAINED_GLASS_PANE")
                && vault.contains("[alice]   18 RED_STAINED_GLASS_PANE \"Vault Slot #19 [Locked]\"") && vault.contains("[alice]   44 RED_STAINED_GLASS_PANE \"Vault Slot #45 [Locked]\""), vault);
            // Slot 54 is the first slot of alice's own inventory below the 54-slot vault, so she
            // moves her diamonds into vault slot 0.
            session.run("alice click 54", "alice click 0");
            // While alice has the vault open, bob is turned away.
            assertTrue(session.run("bob /gang", "bob click 52").contains("[bob] [Wolves] Vault is already in use."));

            session.run("alice close");
            // Once alice closes it, bob sees the diamonds she stored.
            assertTrue(session.run("bob /gang", "bob click 52").contains("[bob]   0 DIAMOND x5\n"));
            // An Operative may look but not take.
            assertTrue(session.run("bob click 0 shift", "bob click 0", "bob look").contains("[bob]   0 DIAMOND x5\n"));

            session.run("bob close");
            // Two more upgrades reach level 5, where the vault size of 90 needs more than one
            // 45-slot page, so slot 53 leads to a second page.
            session.upgrade("alice", 2);
            session.run("alice /gang", "alice click 52", "alice click 53");
            String second = session.run("alice look");
            // Page two holds no diamonds and no locked slots and has a previous-page arrow at 45.
            assertTrue(!second.contains("DIAMOND") && !second.contains("[Locked]") && second.contains("[alice]   45 ARROW \"Previous Page\""), second);
            assertTrue(session.run("alice click 45", "alice look").contains("[alice]   0 DIAMOND x5\n"));
            // A double-click in her own inventory collects the vault's diamonds, and the vault keeps none.
            session.run("give alice DIAMOND 1", "alice click 54", "alice click 54 double", "alice close");
            // After the double-click the menu reports 0 of 90 vault items.
            assertTrue(session.run("alice /gang").contains("» Vault Items: 0/90"));
        }
    }

    @Test
    void disbandPaysTheBankToTheOwnerAndRemovesTheGang() throws Exception {
        try (ConsoleSession session = new ConsoleSession(folder)) {
            session.players("alice", "bob");
            session.gang("alice", "Wolves", "bob");
            session.deposit("alice", 3000);
            // bob's menu has no Disband button.
            assertFalse(session.run("bob /gang").contains("\"Disband\""));
            assertTrue(session.run("alice /gang", "alice click 49").contains("You're about to disband the Wolves gang."));
            String disbanded = session.run("alice dialog ok");
            assertTrue(disbanded.contains("[bob] [Wolves] The gang was disbanded by alice.") && disbanded.contains("[alice] [Wolves] You disbanded the Wolves gang."), disbanded);
            // The gang's row is gone from the database.
            assertEquals(List.of(), ConsoleSession.stored(folder, "name"));
            assertTrue(session.run("bob /gang").contains("[bob] Gangs » You're not in a gang!"));

            // A new gang named Wolves can be created, so the old name is free again; alice makes
            // her own gang so that /gang shows her money.
            session.run("bob /gang create", "bob dialog ok name=Wolves", "alice /gang create", "alice dialog ok name=Red");
            // alice had deposited all of her 3,000, so holding 3,000 again shows the whole bank
            // was paid to her.
            assertTrue(session.run("alice /gang").contains("» Money: $3,000 |"));
        }
    }
}

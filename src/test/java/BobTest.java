/*
 * Drives Bob through the Game helper and checks his movement, how the world reacts around him,
 * carrying items, supplies, health regain and the cheat keys. Each test starts a fresh game with
 * Game.started(), which answers the cheats question Yes and clicks Start, so Bob begins at 1,1.
 * The press method holds keys down for exactly one act cycle, and cycles runs more acts with no
 * key held. Loops that wait for a random event are capped, so a failure shows up as a failed
 * assertion rather than a hang.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class BobTest
{
    @Test
    public void keysMoveAndSprintBob() throws Exception
    {
        Game game = Game.started();
        Bob bob = game.bob();
        // Each step pairs a key with the cell Bob must then be in. From 1,1, d goes to 2,1, s to
        // 2,2, a to 1,2 and w back to 1,1. The sprint keys move two cells, so ; reaches 3,1, then
        // l gives 3,3, k gives 1,3 and o gives 1,1.
        for (String step : new String[] {"d 2,1", "s 2,2", "a 1,2", "w 1,1", "; 3,1", "l 3,3", "k 1,3", "o 1,1"}) {
            game.press(step.split(" ")[0]);
            // The whole step string is the failure message, so a failed check names both the key
            // and the cell expected.
            assertEquals(step, step.split(" ")[1], Game.cell(bob));
        }
    }

    @Test
    public void edgesAndRowFifteenBoundBob() throws Exception
    {
        Game game = Game.started();
        Bob bob = game.bob();
        // From 1,1 a two-cell sprint left or up would pass the edge, yet Bob ends at 0,0, so these
        // moves stop at the world's edge instead of being refused.
        game.press("k");
        game.press("o");
        assertEquals("0,0", Game.cell(bob));
        // At 15,15 neither s nor ; moves Bob, although the world has rows 16 and 17 below for the
        // counters and the clock.
        bob.setLocation(15, 15);
        game.press("s");
        game.press(";");
        assertEquals("15,15", Game.cell(bob));
        // A sprint down from row 14 would end on row 16, and Bob stays at 15,14 rather than
        // stopping at row 15.
        bob.setLocation(15, 14);
        game.press("l");
        assertEquals("15,14", Game.cell(bob));
    }

    @Test
    public void emptyCellBesideBobRefillsWithGrassForAPoint() throws Exception
    {
        Game game = Game.started();
        // Removing the grass block at 2,1 leaves an empty cell beside Bob. The refill is not
        // immediate, so acts run, up to 2000 of them, until a block is back.
        game.world.removeObjects(game.at(2, 1, Block.class));
        for (int i = 0; i < 2000 && game.at(2, 1, Block.class).isEmpty(); i++) {
            game.cycles(1);
        }
        // The refilled block must have id 2, the id every play cell starts with. getId returns a
        // double, hence the 0 delta, and the refill adds one point to the score.
        assertEquals(2, game.at(2, 1, Block.class).get(0).getId(), 0);
        assertEquals(1, game.score());
    }

    @Test
    public void bobFallsIntoTheVoidUnlessImmortal() throws Exception
    {
        Game game = Game.started();
        // While Bob is immortal, removing the block under him and running one act leaves him in
        // the world.
        game.world.changeImmortal(true);
        game.world.removeObjects(game.at(1, 1, Block.class));
        game.cycles(1);
        assertEquals(1, game.world.getObjects(Bob.class).size());
        game.world.changeImmortal(false);
        // An empty cell can be refilled before Bob falls, so the block under him is removed again
        // before every act until he has left the world, for at most 100 acts.
        for (int i = 0; i < 100 && !game.world.getObjects(Bob.class).isEmpty(); i++) {
            game.world.removeObjects(game.at(1, 1, Block.class));
            game.cycles(1);
        }
        assertTrue(Game.shown.contains("Bob fell into the void."));
        assertSame(game.world.youDiedPic, game.world.getBackground());
    }

    @Test
    public void holdingECarriesTntTorchAndPlate() throws Exception
    {
        Game game = Game.started();
        Bob bob = game.bob();
        // Bob is put on each starting supply in turn: the TNT at 10,10, the torch at 10,8 and the
        // plate at 10,9. Holding e with a move key takes the supply one cell along, and the last
        // check shows that Bob moves with it.
        bob.setLocation(10, 10);
        game.press("e", "s");
        assertEquals(1, game.at(10, 11, TNT.class).size());
        bob.setLocation(10, 8);
        game.press("e", "w");
        assertEquals(1, game.at(10, 7, RedstoneTorch.class).size());
        bob.setLocation(10, 9);
        game.press("e", "d");
        assertEquals(1, game.at(11, 9, PressurePlate.class).size());
        assertEquals("11,9", Game.cell(bob));
    }

    @Test
    public void torchPlateAndSwordFallIntoTheVoid() throws Exception
    {
        Game game = Game.started();
        // The sword, the torch and the plate each lose the block under them, and after a single
        // act none of them is left in its cell.
        game.world.addObject(new Sword(), 3, 3);
        game.world.removeObject(game.at(3, 3, Block.class).get(0));
        game.world.removeObject(game.at(10, 8, Block.class).get(0));
        game.world.removeObject(game.at(10, 9, Block.class).get(0));
        game.cycles(1);
        assertTrue(game.at(3, 3, Sword.class).isEmpty());
        assertTrue(game.at(10, 8, RedstoneTorch.class).isEmpty());
        assertTrue(game.at(10, 9, PressurePlate.class).isEmpty());
    }

    @Test
    public void suppliesAppearAtBobWhenTheWorldHasNone() throws Exception
    {
        Game game = Game.started();
        // Every TNT, plate and torch is removed first, so the world has none of them. Over up to
        // 3000 acts each kind must appear again, and only at Bob's cell 1,1. Each block that
        // appears is removed at once, so the world keeps having none of that kind.
        List<Class<? extends Block>> supplies = List.of(TNT.class, PressurePlate.class, RedstoneTorch.class);
        Set<Class<?>> appeared = new HashSet<>();
        for (Class<? extends Block> supply : supplies) {
            game.world.removeObjects(game.world.getObjects(supply));
        }
        for (int i = 0; i < 3000 && appeared.size() < 3; i++) {
            game.cycles(1);
            for (Class<? extends Block> supply : supplies) {
                for (Block block : game.world.getObjects(supply)) {
                    assertEquals("1,1", Game.cell(block));
                    appeared.add(supply);
                    game.world.removeObject(block);
                }
            }
        }
        assertEquals(3, appeared.size());
    }

    @Test
    public void healthComesBackSlowlyUpToTwenty() throws Exception
    {
        Game game = Game.started();
        // Health goes from 20 to 18 and is still below 20 after one act, so it does not come back
        // at once. It must reach 20 within 3000 acts, and the 100 extra acts check that it never
        // goes above 20.
        game.world.changeHealth(-2);
        game.cycles(1);
        assertTrue(game.world.getHealth() < 20);
        for (int i = 0; i < 3000 && game.world.getHealth() < 20; i++) {
            game.cycles(1);
        }
        game.cycles(100);
        assertEquals(20, game.world.getHealth());
    }

    @Test
    public void cheatKeysMakeBobImmortalAndDropThings() throws Exception
    {
        Game game = Game.started();
        // Held together for one act, these six keys turn immortality on.
        game.press("a", "d", "g", "j", "l", "'");
        assertTrue(game.world.getImmortal());
        Bob bob = game.bob();
        // Pressed one at a time, these keys drop things on Bob's cell. The checks below find one
        // TNT, one torch, one plate, and swords of types 1, 2 and 3.
        for (String key : new String[] {"t", "r", "1", "2", "3", "p"}) {
            game.press(key);
        }
        int x = bob.getX();
        int y = bob.getY();
        assertEquals(1, game.at(x, y, TNT.class).size());
        assertEquals(1, game.at(x, y, RedstoneTorch.class).size());
        assertEquals(1, game.at(x, y, PressurePlate.class).size());
        Set<Integer> swords = new HashSet<>();
        for (Sword sword : game.at(x, y, Sword.class)) {
            swords.add(sword.getType());
            if (sword.getType() == 3) { // the enchanted one wears one use in four
                // Durability is taken to start at 1562, so more than 1522 left after 40 uses shows
                // that at least one of those uses cost nothing.
                for (int i = 0; i < 40; i++) {
                    sword.use();
                }
                assertTrue(sword.getDura() > 1562 - 40);
            }
        }
        // Collecting the types into a set requires exactly the types 1, 2 and 3, with no other
        // type present.
        assertEquals(Set.of(1, 2, 3), swords);
    }
}

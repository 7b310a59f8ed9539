/*
 * Times and checks TNT. Something on the pressure plate or a torch next to the TNT lights it, it
 * flashes for 40 acts, and then the blast clears every cell within two steps, scores and can kill
 * Bob. TO_THE_BLAST counts acts from the act of ignition, so tests add one act for the ignition
 * itself. Several tests remove Bob first so that only the placed things take part.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import greenfoot.Actor;
import greenfoot.GreenfootImage;

import org.junit.Test;

public class TNTTest
{
    /** From the act a TNT ignites: 40 acts of flashing, then the blast. */
    private static final int TO_THE_BLAST = 41;

    @Test
    public void bobOnThePlateSetsTheTntOffAndTheBlastKillsHim() throws Exception
    {
        Game game = Game.started();
        game.bob().setLocation(10, 9);
        // Bob on the plate at 10,9 lights the TNT in the first act, and 41 more acts bring the
        // blast.
        game.cycles(1 + TO_THE_BLAST);
        assertTrue(Game.shown.contains("Bob blew up."));
        assertSame(game.world.youDiedPic, game.world.getBackground());
    }

    @Test
    public void immortalBobOutlivesTheBlast() throws Exception
    {
        Game game = Game.started();
        game.world.changeImmortal(true);
        game.bob().setLocation(10, 9);
        game.cycles(1 + TO_THE_BLAST);
        assertFalse(Game.shown.contains("Bob blew up."));
        assertTrue(game.world.getObjects(TNT.class).isEmpty());
        // Cell 12,10 is two steps from the TNT at 10,10, so its block is gone even though Bob
        // survives.
        assertTrue(game.at(12, 10, Block.class).isEmpty());
        assertEquals(1, game.world.getObjects(Bob.class).size());
    }

    @Test
    public void blastClearsTwoCellsAroundAndScores() throws Exception
    {
        Game game = Game.started();
        game.world.removeObject(game.bob());
        TNT tnt = game.one(TNT.class);
        GreenfootImage unlit = tnt.getImage();
        game.world.addObject(new RedstoneTorch(), 11, 10);
        // A torch next to the TNT lights it, and its picture has changed after 6 acts. A zombie
        // and a sword are placed inside the blast range just before the blast act, for a total of
        // 42 acts.
        game.cycles(6);
        assertNotSame(unlit, tnt.getImage());
        game.cycles(TO_THE_BLAST - 6);
        game.world.addObject(new Zombie(), 10, 12);
        game.world.addObject(new Sword(), 8, 10);
        game.cycles(1);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                // The cells within a Manhattan distance of 2 from 10,10, 13 of them, must be empty
                // of every actor, while every other play cell still holds some actor.
                boolean near = Math.abs(x - 10) + Math.abs(y - 10) <= 2;
                assertEquals(x + "," + y, near, game.at(x, y, Actor.class).isEmpty());
            }
        }
        assertEquals(12 + 1 + 10 + 10, game.score());
        assertEquals(1, game.world.getBlasts());
    }

    @Test
    public void blastSparesInvisibleBedrockAndTheEnchantingTable() throws Exception
    {
        Game game = Game.started();
        game.world.removeObject(game.bob());
        // With a TNT on row 15 and a torch above it, the blast removes the block at 3,15. It keeps
        // the enchanting table beside it and the blocks on rows 16 and 17 below.
        game.world.addObject(new TNT(), 3, 15);
        game.world.addObject(new RedstoneTorch(), 3, 14);
        game.world.addObject(new EnchantingTable(), 4, 15);
        game.cycles(1 + TO_THE_BLAST);
        assertTrue(game.at(3, 15, Block.class).isEmpty());
        assertEquals(1, game.at(4, 15, EnchantingTable.class).size());
        assertEquals(1, game.at(3, 16, Block.class).size());
        assertEquals(1, game.at(3, 17, Block.class).size());
    }

    @Test
    public void torchTwoCellsAwayDoesNotIgniteButAZombieOnThePlateDoes() throws Exception
    {
        Game game = Game.started();
        game.world.removeObject(game.bob());
        TNT tnt = game.one(TNT.class);
        GreenfootImage unlit = tnt.getImage();
        // The starting torch at 10,8 is two cells from the TNT, and six acts leave its picture
        // unchanged. A zombie on the plate at 10,9 then lights it within six acts.
        game.cycles(6);
        assertSame(unlit, tnt.getImage());
        game.world.addObject(new Zombie(), 10, 9);
        game.cycles(6);
        assertNotSame(unlit, tnt.getImage());
    }
}

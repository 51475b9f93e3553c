/*
 * Runs TomAI against small text maps and checks the farm afterwards. Most tests let Game.play run
 * a fixed number of turns on a GameState and then inspect ducks, items, tiles and the first
 * farmhand. The mud and unreachable-duck tests step the same TomAI one turn at a time, or call
 * turn directly, to check each turn. They expect a single null entry in the action list when the
 * farmhand cannot act.
 */
package tom;

import bonzai.Game;
import bonzai.api.Farmhand;
import bonzai.api.FarmhandAction;
import bonzai.api.GameState;
import bonzai.api.Item;
import bonzai.api.Position;
import bonzai.api.Tile;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import org.junit.Test;

public class TomAITest {
  private static GameState play(String map, int visibilityRange, int turns) {
    GameState result = new GameState(map, visibilityRange);
    Game.play(new TomAI(), result, turns);
    return result;
  }

  /**
   * Every map here has one F, so index 0 is the only farmhand.
   */
  private static Farmhand farmhand(GameState state) {
    return state.getMyFarmhands().get(0);
  }

  private static boolean onMud(GameState state) {
    return state.getTile(farmhand(state).getPosition()).getTileState() == Tile.State.Mud;
  }

  @Test public void bringsEveryDuckToBase() {
    // Base sits at (0,0) and the farmhand at (1,1), with ducks at (6,0) and (6,2); both must be
    // captured within 60 turns.
    GameState state = play("B.....D\n.F.....\n......D", 10, 60);
    assertEquals(0, state.getMyDucks().getNotCaptured().size());
  }

  @Test public void harvestsWithBoughtPitchfork() {
    // The map has no pitchfork, so one must be purchased. Straw at (4,1) turning to ground, with
    // the item no longer full, means the straw was taken and emptied.
    GameState state = play("B....\n.F..s", 10, 30);
    assertEquals(Tile.State.Ground, state.getTile(new Position(4, 1)).getTileState());
    Item item = (Item)farmhand(state).getHeldObject();
    assertFalse(item.getFull());
  }

  @Test public void harvestsWithPitchforkLyingOnFarm() {
    GameState state = new GameState("B...P\n.F..s", 10);
    Item lying = state.getItems().get(0);
    Game.play(new TomAI(), state, 30);
    assertEquals(Tile.State.Ground, state.getTile(new Position(4, 1)).getTileState());
    // The same object is still held and the count stays at one, so the lying pitchfork was picked
    // up and none was bought.
    assertSame(lying, farmhand(state).getHeldObject());
    assertEquals(1, state.getItems().size());
  }

  @Test public void cleanupSellsAndHeadsForOppositeCorner() {
    // A range of 2 on a map with no ducks should end empty-handed with no items. The farmhand must
    // be within one square of (5,2), the corner opposite the base.
    GameState state = play("B.....\nF.....\n......", 2, 20);
    assertNull(farmhand(state).getHeldObject());
    assertTrue(state.getItems().isEmpty());
    Position position = farmhand(state).getPosition();
    assertTrue(Math.abs(position.getX() - 5) <= 1 && Math.abs(position.getY() - 2) <= 1);
  }

  @Test public void goesRoundMudAndStumblesInIt() {
    // Mud fills x=2 only in rows 0 to 2, so a path through row 3 avoids it; the check runs after
    // every turn.
    GameState state = new GameState("F.~...D\n..~....\n..~....\n.......\nB......", 10);
    TomAI ai = new TomAI();
    for (int turn = 0; turn < 40 && !state.getMyDucks().get(0).isCaptured(); turn++) {
      Game.play(ai, state, 1);
      assertFalse(onMud(state));
    }
    assertTrue(state.getMyDucks().get(0).isCaptured());

    // Here mud fills the whole column, so the farmhand must step into it.
    state = new GameState("F.~.D\n..~..\nB.~..", 10);
    ai = new TomAI();
    for (int turn = 0; turn < 10 && !onMud(state); turn++) {
      Game.play(ai, state, 1);
    }
    assertTrue(onMud(state));
    // The turn after landing on mud, the farmhand is stumbled, so one null action is expected.
    assertEquals(Collections.singletonList(null), new ArrayList<FarmhandAction>(ai.turn(state)));
  }

  @Test public void unreachableDuckGivesNoAction() {
    // Rock surrounds the duck at (4,1) on every side, so there is no path to it.
    GameState state = new GameState("F..###\nB..#D#\n...###", 10);
    TomAI ai = new TomAI();
    Game.play(ai, state, 3);
    assertEquals(Collections.singletonList(null), new ArrayList<FarmhandAction>(ai.turn(state)));
  }
}

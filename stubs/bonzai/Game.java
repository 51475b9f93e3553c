// A stand-in for the Bonzai game engine: loads the AI by class name and plays it on a text map.
package bonzai;

import bonzai.api.AI;
import bonzai.api.FarmhandAction;
import bonzai.api.GameState;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;

public class Game {
  // Arguments: AI class name, map file, turns[, visibility range]
  public static void main(String[] args) throws Exception {
    AI ai = (AI)Class.forName(args[0]).getDeclaredConstructor().newInstance();
    int visibilityRange = 10;
    if (args.length > 3) {
      visibilityRange = Integer.parseInt(args[3]);
    }
    GameState state = new GameState(new String(Files.readAllBytes(Paths.get(args[1])), "UTF-8"), visibilityRange);
    play(ai, state, Integer.parseInt(args[2]));
    int captured = state.getMyDucks().size() - state.getMyDucks().getNotCaptured().size();
    System.out.println("ducks captured: " + captured);
  }

  public static void play(AI ai, GameState state, int turns) {
    for (int turn = 1; turn <= turns; turn++) {
      Collection<FarmhandAction> actions = ai.turn(state);
      for (FarmhandAction action : actions) {
        System.out.println("turn " + turn + ": " + (action == null ? "no action" : action));
      }
      state.carryOut(actions);
    }
  }
}

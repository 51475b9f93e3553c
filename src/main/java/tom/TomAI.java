/*
 * Drives each of this player's farmhands through its own TomFarmhand, collecting one action from
 * each per turn.
 */
package tom;

import bonzai.api.AI;
import bonzai.api.Farmhand;
import bonzai.api.FarmhandAction;
import bonzai.api.GameState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class TomAI implements AI {
  /**
   * Built on the first turn from the farmhands present then, keyed by farmhand index; later turns
   * reuse it, so each wrapper keeps its goal across turns.
   */
  private HashMap<Integer, TomFarmhand> farmhands = null;
  
  public Collection<FarmhandAction> turn(GameState state) {
    if (farmhands == null) {
      farmhands = new HashMap<Integer, TomFarmhand>();
      for (Farmhand farmhand : state.getMyFarmhands()) {
        farmhands.put(farmhand.getIndex(), new TomFarmhand(farmhand.getIndex()));
      }
    }
    ArrayList<FarmhandAction> actions = new ArrayList<FarmhandAction>();
    for (TomFarmhand farmhand : farmhands.values()) {
      // act may return null, and that null is added to the list as is.
      actions.add(farmhand.act(state));
    }
    return actions;
  }
}

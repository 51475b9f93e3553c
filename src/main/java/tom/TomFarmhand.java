/*
 * Runs a goal state machine for one of this player's farmhands, looked up again by index from the
 * game state on each call. Each turn act first lets evaluateGoal move between goals, then turns
 * the current goal into one action, steering with a PathFinder whose target persists between
 * turns. Wandering picks random spots until a free duck appears, and a captured duck is carried
 * back to base. Once no own duck is left uncaptured the farmhand harvests straw with a pitchfork,
 * switching to cleanup when visibility falls to two or less.
 */
package tom;

import bonzai.api.Duck;
import bonzai.api.Farmhand;
import bonzai.api.FarmhandAction;
import bonzai.api.GameState;
import bonzai.api.Item;
import bonzai.api.Position;
import bonzai.api.Tile;

public class TomFarmhand {
  private final int id;
  private PathFinder path;
  private Goal goal;
  /**
   * Index of the chased duck, compared against getIndex of this player's ducks.
   */
  private int targetDuckId;
  
  public TomFarmhand(int id) {
    this.id = id;
    this.path = new PathFinder();
    this.goal = null;
    this.targetDuckId = 0;
  }
  
  public FarmhandAction act(GameState state) {
    Farmhand farmhand = getFarmhand(state);
    FarmhandAction result = null;
    // A stumbled farmhand returns null and its goal is not re-evaluated that turn.
    if (!farmhand.isStumbled()) {
      evaluateGoal(state);
      switch (goal) {
        case Duck: {
          Duck duck = getTargetDuck(state);
          // Retargeted every turn because the duck may have moved.
          path.setTarget(duck.getPosition());
          if (path.adjacentToGoal(farmhand.getPosition(), state)) {
            result = farmhand.pickUp(duck);
          } else {
            result = path.follow(farmhand, state);
          }
          break;
        }
        case Return: {
          path.setTarget(state.getMyBase().getPosition());
          // Held Items are sold; any other held object, such as the carried duck, is dropped on
          // the base position.
          if (path.adjacentToGoal(farmhand.getPosition(), state) && farmhand.getHeldObject() != null) {
            if (farmhand.getHeldObject() instanceof Item) {
              result = farmhand.sell();
            } else {
              result = farmhand.dropItem(state.getMyBase().getPosition());
            }
          } else {
            result = path.follow(farmhand, state);
          }
          break;
        }
        case Wander: {
          // A new random spot is chosen once the farmhand is within one tile of it or its tile
          // cannot be crossed.
          if (path.adjacentToGoal(farmhand.getPosition(), state) || !path.isTargetReachable(state)) {
            setWander(state);
          }
          result = path.follow(farmhand, state);
          break;
        }
        case Harvest: {
          // Without an Item in hand, fetch the closest unheld pitchfork, or buy one at base if
          // none lies free.
          if (!(farmhand.getHeldObject() instanceof Item)) {
            Item targetItem = state.getItems().getOfType(Item.Type.Pitchfork).getNotHeld().getClosestTo(farmhand);
            if (targetItem != null) {
              path.setTarget(targetItem.getPosition());
              if (path.adjacentToGoal(farmhand.getPosition(), state)) {
                result = farmhand.pickUp(targetItem);
              } else {
                result = path.follow(farmhand, state);
              }
            } else {
              path.setTarget(state.getMyBase().getPosition());
              if (path.adjacentToGoal(farmhand.getPosition(), state)) {
                result = farmhand.purchase(Item.Type.Pitchfork);
              } else {
                result = path.follow(farmhand, state);
              }
            }
          } else {
            Item item = (Item)farmhand.getHeldObject();
            // A full item is used on the base; otherwise it is used on a straw tile next to the
            // farmhand, or the search walks toward the nearest straw.
            if (item.getFull()) {
              path.setTarget(state.getMyBase().getPosition());
              if (path.adjacentToGoal(farmhand.getPosition(), state)) {
                result = farmhand.useItem(state.getMyBase().getPosition());
              } else {
                result = path.follow(farmhand, state);
              }
            } else {
              path.setTarget(strawTarget);
              Position adjacent = path.getAdjacentTarget(farmhand.getPosition(), state);
              if (adjacent != null) {
                result = farmhand.useItem(adjacent);
              } else {
                result = path.follow(farmhand, state);
              }
            }
          }
          break;
        }
        case Cleanup: {
          if (farmhand.getHeldObject() != null) {
            path.setTarget(state.getMyBase().getPosition());
            if (path.adjacentToGoal(farmhand.getPosition(), state)) {
              result = farmhand.sell();
            } else {
              result = path.follow(farmhand, state);
            }
          } else {
            // Head for the corner opposite the base
            Position target = state.getMyBase().getPosition();
            // Mirrors the base through the farm centre: on a 20 by 15 farm a base at (2,3) gives
            // (20-2-1, 15-3-1) = (17,11).
            target = new Position(state.getFarmWidth() - target.getX() - 1, state.getFarmHeight() - target.getY() - 1);
            path.setTarget(target);
            result = path.follow(farmhand, state);
          }
          break;
        }
      }
    }
    return result;
  }

  private void evaluateGoal(GameState state) {
    Duck targetDuck = null;
    Farmhand farmhand = getFarmhand(state);
    // The first call starts in Wander with a random target.
    if (goal == null) {
      setWander(state);
    }
    switch (goal) {
      case Duck: {
        targetDuck = getTargetDuck(state);
        // Checked before the captured test, since a duck this farmhand holds also has a holder and
        // would otherwise send it back to Wander.
        if (targetDuck.getHolder() == farmhand) {
          goal = Goal.Return;
        } else if (targetDuck.isCaptured() || targetDuck.getHolder() != null) {
          setWander(state);
        }
        break;   
      }
      case Return: {
        if (farmhand.getHeldObject() == null) {
          setWander(state);
        }
        break;
      }
      case Wander: {
        targetDuck = state.getMyDucks().getNotCaptured().getNotHeld().getClosestTo(farmhand);
        if (targetDuck != null) {
          setDuck(targetDuck);
        }
        // Harvest is chosen only when no own duck is left uncaptured, so a duck still held by
        // anyone keeps this farmhand wandering.
        if (state.getMyDucks().getNotCaptured().isEmpty()) {
          goal = Goal.Harvest;
        }
        break;
      }
      case Harvest: {
        // Cleanup has no case here, so once entered it is never left.
        if (state.getVisibilityRange() <= 2) {
          goal = Goal.Cleanup;
        }
        break;
      }
    }
  }
  
  private void setWander(GameState state) {
    goal = Goal.Wander;
    // Coordinates are drawn uniformly from [0, width) and [0, height).
    Position target = new Position((int)(Math.random() * state.getFarmWidth()), (int)(Math.random() * state.getFarmHeight()));
    path.setTarget(target);
  }
  
  private void setDuck(Duck duck) {
    targetDuckId = duck.getIndex();
    goal = Goal.Duck;
  }
  
  /**
   * Returns null if no own duck has the stored index; with duplicates the last match wins.
   */
  private Duck getTargetDuck(GameState state) {
    Duck result = null;
    for (Duck duck : state.getMyDucks()) {
      if (duck.getIndex() == targetDuckId) {
        result = duck;
      }
    }
    return result;
  }
  
  private Farmhand getFarmhand(GameState state) {
    Farmhand result = null;
    for (Farmhand farmhand : state.getMyFarmhands()) {
      if (farmhand.getIndex() == id) {
        result = farmhand;
      }
    }
    return result;
  }

  private enum Goal {
    Wander, Duck, Return, Harvest, Cleanup
  }
  
  /**
   * Matches any valid position whose tile is straw; validity is checked first so getTile is only
   * read for positions on the farm.
   */
  private PathFinder.Target strawTarget = new PathFinder.Target() {
    @Override
    public boolean isTarget(Position position, GameState state) {
      return state.isPositionValid(position) && state.getTile(position).getTileState() == Tile.State.Straw;
    }
  };
}

/*
 * Finds a one-step move toward a goal on the farm grid by breadth-first search. A caller first
 * sets the goal, either a fixed position or any predicate over positions. That goal is shared
 * state used by follow, adjacentToGoal, getAdjacentTarget and isTargetReachable until the next set
 * call. follow runs the search once avoiding mud and, if that finds nothing, again allowing mud,
 * then turns the first step into a move action.
 */
package tom;

import bonzai.api.Farmhand;
import bonzai.api.FarmhandAction;
import bonzai.api.GameState;
import bonzai.api.Position;
import bonzai.api.Position.Direction;
import bonzai.api.Tile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

public class PathFinder {
  /**
   * A goal test; BFS stops at the first dequeued position for which this returns true.
   */
  public interface Target {
    public boolean isTarget(Position position, GameState state);
  }
  
  public static class PositionTarget implements Target {
    private final Position position;
    public PositionTarget(Position position) {
      this.position = position;
    }

    @Override public boolean isTarget(Position position, GameState state) {
      return position.equals(this.position);
    }
  }
  
  /**
   * Null until a setTarget call, and it must be set before follow is called; the other public
   * methods treat null as having no goal.
   */
  private Target target = null;
  
  public void setTarget(Position target) {
    this.target = new PositionTarget(target);
  }
  
  public void setTarget(Target target) {
    this.target = target;
  }
  
  /**
   * Returns null when neither search reaches the goal, so the farmhand gives no action that turn.
   */
  public FarmhandAction follow(Farmhand farmhand, GameState state) {
    FarmhandAction result = null;
    Position move = BFS(farmhand.getPosition(), state, false);
    if (move == null) move = BFS(farmhand.getPosition(), state, true);
    if (move != null) {
      result = farmhand.move(move);
    }
    return result;
  }
  
  public boolean adjacentToGoal(Position position, GameState state) {
    boolean result = false;
    if (target instanceof PositionTarget) {
      PositionTarget target = (PositionTarget)this.target;
      // For a position goal this is a Chebyshev distance of at most one, so diagonals and the goal
      // tile itself count: at (3,4) with goal (4,5) both differences are 1 and the result is true.
      result = Math.abs(position.getX() - target.position.getX()) <= 1 &&
               Math.abs(position.getY() - target.position.getY()) <= 1;
    } else if (target != null) {
      result = target.isTarget(position, state);
      for (Direction direction : Direction.values()) {
        Position newpos = position.offset(direction);
        if (target.isTarget(newpos, state)) {
          result = true;
        }
      }
    }
    return result;
  }
  
  /**
   * If several neighbours match, the one from the last Direction in declaration order wins; null
   * when none match or no goal is set.
   */
  public Position getAdjacentTarget(Position position, GameState state) {
    Position result = null;
    if (target != null) {
      for (Direction direction : Direction.values()) {
        Position newpos = position.offset(direction);
        if (target.isTarget(newpos, state)) {
          result = newpos;
        }
      }
    }
    return result;
  }
  
  /**
   * Only position goals can report true, and only when their tile is crossable; predicate goals
   * always give false.
   */
  public boolean isTargetReachable(GameState state) {
    boolean result = false;
    if (target instanceof PositionTarget) {
      result = state.getTile(((PositionTarget)target).position).canFarmhandCross();
    }
    return result;
  }
  
  /**
   * Returns the neighbour of start that begins a shortest path to the goal, or null. The goal test
   * runs before the walkability test, so the goal tile itself may be occupied or uncrossable,
   * which lets a farmhand path up to a duck or its base.
   */
  private Position BFS(Position start, GameState state, boolean mud) {
    Position result = null;
    HashMap<Position, Position> back = new HashMap<Position, Position>();
    HashSet<Position> visited = new HashSet<Position>();
    LinkedList<Position> queue = new LinkedList<Position>();
    Position targetPos = null;
    
    // Add the offset positions first to skip the current one
    for (Direction dir : Direction.values()) {
      Position move = start.offset(dir);
      back.put(move, start);
      queue.add(move);
      visited.add(move);
    }
    
    while (!queue.isEmpty()) {
      Position pos = queue.poll();
      if (target.isTarget(pos, state)) {
        targetPos = pos;
        break;
      }
      // Only positions passing every condition are expanded; others are dequeued but lead nowhere.
      // Mud counts as blocked unless the mud flag is set.
      if (state.isPositionValid(pos) && // Valid position
      state.getTile(pos).canFarmhandCross() && // Walkable
      (state.getTile(pos).getTileState() != Tile.State.Mud || mud) &&
      state.isTileEmpty(pos)) // Empty (for now)
      {
        for (Direction dir : Direction.values()) {
          Position newpos = pos.offset(dir);
          
          if (!visited.contains(newpos)) {
            back.put(newpos, pos);
            queue.add(newpos);
            visited.add(newpos);
          }
        }
      }
    }
    if (targetPos != null) {
      // Walk back to the first step taken from the start
      Position current = targetPos;
      // Example: start (0,0), goal reached via (1,0) then (2,0); back maps (2,0) to (1,0) and
      // (1,0) to (0,0), so (1,0) is returned.
      while (!back.get(current).equals(start)) {
        current = back.get(current);
      }
      result = current;
    }
    return result;
  }
}

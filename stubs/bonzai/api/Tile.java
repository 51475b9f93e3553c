// A stand-in for the Bonzai game engine: one square of the farm.
package bonzai.api;

public class Tile {
  public enum State {
    Ground, Mud, Straw, Rock
  }

  State state;

  Tile(State state) {
    this.state = state;
  }

  public State getTileState() {
    return state;
  }

  public boolean canFarmhandCross() {
    return state != State.Rock;
  }
}

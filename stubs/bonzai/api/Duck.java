// A stand-in for the Bonzai game engine: a duck to bring to base.
package bonzai.api;

public class Duck extends Entity {
  boolean captured;

  Duck(int index, Position position) {
    super(index, position);
  }

  public boolean isCaptured() {
    return captured;
  }
}

// A stand-in for the Bonzai game engine: a tool a farmhand can hold.
package bonzai.api;

public class Item extends Entity {
  public enum Type {
    Pitchfork
  }

  final Type type;
  boolean full;

  Item(int index, Position position, Type type) {
    super(index, position);
    this.type = type;
  }

  public boolean getFull() {
    return full;
  }
}

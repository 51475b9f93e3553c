// A stand-in for the Bonzai game engine: what stands on the farm.
package bonzai.api;

public class Entity {
  final int index;
  Position position;
  Farmhand holder;

  Entity(int index, Position position) {
    this.index = index;
    this.position = position;
  }

  public int getIndex() {
    return index;
  }

  public Position getPosition() {
    Position result = position;
    if (holder != null) {
      result = holder.getPosition();
    }
    return result;
  }

  public Farmhand getHolder() {
    return holder;
  }
}

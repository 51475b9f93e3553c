// A stand-in for the Bonzai game engine: what a farmhand asks to do this turn.
package bonzai.api;

public class FarmhandAction {
  final Farmhand farmhand;
  final String name;
  final Position position;
  final Entity entity;
  final Item.Type type;

  FarmhandAction(Farmhand farmhand, String name, Position position, Entity entity, Item.Type type) {
    this.farmhand = farmhand;
    this.name = name;
    this.position = position;
    this.entity = entity;
    this.type = type;
  }

  @Override public String toString() {
    String result = "farmhand " + farmhand.getIndex() + " " + name;
    if (entity != null) {
      result += " " + entity.getClass().getSimpleName();
    }
    if (position != null) {
      result += " " + position;
    }
    if (type != null) {
      result += " " + type;
    }
    return result;
  }
}

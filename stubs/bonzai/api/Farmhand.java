// A stand-in for the Bonzai game engine: a farmhand; its actions only say what is asked.
package bonzai.api;

public class Farmhand extends Entity {
  boolean stumbled;
  Entity held;

  Farmhand(int index, Position position) {
    super(index, position);
  }

  public boolean isStumbled() {
    return stumbled;
  }

  public Entity getHeldObject() {
    return held;
  }

  public FarmhandAction move(Position position) {
    return new FarmhandAction(this, "move", position, null, null);
  }

  public FarmhandAction pickUp(Entity entity) {
    return new FarmhandAction(this, "pickUp", entity.getPosition(), entity, null);
  }

  public FarmhandAction dropItem(Position position) {
    return new FarmhandAction(this, "dropItem", position, null, null);
  }

  public FarmhandAction useItem(Position position) {
    return new FarmhandAction(this, "useItem", position, null, null);
  }

  public FarmhandAction purchase(Item.Type type) {
    return new FarmhandAction(this, "purchase", null, null, type);
  }

  public FarmhandAction sell() {
    return new FarmhandAction(this, "sell", null, null, null);
  }
}

// A stand-in for the Bonzai game engine: the lists of farmhands, ducks and items.
package bonzai.api;

import java.util.ArrayList;

public class EntityList<T extends Entity> extends ArrayList<T> {
  public T getClosestTo(Entity entity) {
    T result = null;
    int best = Integer.MAX_VALUE;
    for (T other : this) {
      int moves = Math.max(Math.abs(other.getPosition().getX() - entity.getPosition().getX()),
                           Math.abs(other.getPosition().getY() - entity.getPosition().getY()));
      if (moves < best) {
        best = moves;
        result = other;
      }
    }
    return result;
  }

  public EntityList<T> getNotCaptured() {
    EntityList<T> result = new EntityList<T>();
    for (T entity : this) {
      if (!(entity instanceof Duck) || !((Duck)entity).isCaptured()) {
        result.add(entity);
      }
    }
    return result;
  }

  public EntityList<T> getNotHeld() {
    EntityList<T> result = new EntityList<T>();
    for (T entity : this) {
      if (entity.getHolder() == null) {
        result.add(entity);
      }
    }
    return result;
  }

  public EntityList<T> getOfType(Item.Type type) {
    EntityList<T> result = new EntityList<T>();
    for (T entity : this) {
      if (entity instanceof Item && ((Item)entity).type == type) {
        result.add(entity);
      }
    }
    return result;
  }
}

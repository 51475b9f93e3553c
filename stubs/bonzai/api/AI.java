// A stand-in for the Bonzai game engine: the AI the engine loads by class name.
package bonzai.api;

import java.util.Collection;

public interface AI {
  public Collection<FarmhandAction> turn(GameState state);
}

// A stand-in for the Bonzai game engine: the farm, built from a text map, and the rules that carry out actions.
package bonzai.api;

import java.util.ArrayList;
import java.util.Collection;

public class GameState {
  private final int width;
  private final int height;
  private final int visibilityRange;
  private final Tile[][] tiles;
  private final EntityList<Farmhand> farmhands = new EntityList<Farmhand>();
  private final EntityList<Duck> ducks = new EntityList<Duck>();
  private final EntityList<Item> items = new EntityList<Item>();
  private Entity base;
  private int itemCount = 0;

  // One line a row: . ground, ~ mud, s straw, # rock, B base, F farmhand, D duck, P pitchfork
  public GameState(String map, int visibilityRange) {
    String[] rows = map.split("\n");
    this.width = rows[0].length();
    this.height = rows.length;
    this.visibilityRange = visibilityRange;
    this.tiles = new Tile[width][height];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        Position position = new Position(x, y);
        Tile.State state = Tile.State.Ground;
        switch (rows[y].charAt(x)) {
          case '~': state = Tile.State.Mud; break;
          case 's': state = Tile.State.Straw; break;
          case '#': state = Tile.State.Rock; break;
          case 'B': base = new Entity(0, position); break;
          case 'F': farmhands.add(new Farmhand(farmhands.size(), position)); break;
          case 'D': ducks.add(new Duck(ducks.size(), position)); break;
          case 'P': items.add(new Item(itemCount++, position, Item.Type.Pitchfork)); break;
        }
        tiles[x][y] = new Tile(state);
      }
    }
  }

  public EntityList<Farmhand> getMyFarmhands() {
    return farmhands;
  }

  public EntityList<Duck> getMyDucks() {
    return ducks;
  }

  public EntityList<Item> getItems() {
    return items;
  }

  public Entity getMyBase() {
    return base;
  }

  public Tile getTile(Position position) {
    return tiles[position.getX()][position.getY()];
  }

  public boolean isPositionValid(Position position) {
    return position.getX() >= 0 && position.getX() < width && position.getY() >= 0 && position.getY() < height;
  }

  public boolean isTileEmpty(Position position) {
    boolean result = true;
    ArrayList<Entity> entities = new ArrayList<Entity>(farmhands);
    entities.addAll(ducks.getNotHeld());
    entities.addAll(items.getNotHeld());
    entities.add(base);
    for (Entity entity : entities) {
      if (entity.getPosition().equals(position)) {
        result = false;
      }
    }
    return result;
  }

  public int getFarmWidth() {
    return width;
  }

  public int getFarmHeight() {
    return height;
  }

  public int getVisibilityRange() {
    return visibilityRange;
  }

  // Carries out one turn's actions; a farmhand stumbles for the turn after it moves onto mud
  public void carryOut(Collection<FarmhandAction> actions) {
    for (Farmhand farmhand : farmhands) {
      farmhand.stumbled = false;
    }
    for (FarmhandAction action : actions) {
      if (action != null) {
        carryOut(action);
      }
    }
  }

  private void carryOut(FarmhandAction action) {
    Farmhand farmhand = action.farmhand;
    Entity held = farmhand.held;
    if (action.name.equals("move")) {
      farmhand.position = action.position;
      farmhand.stumbled = getTile(action.position).getTileState() == Tile.State.Mud;
    } else if (action.name.equals("pickUp") && action.entity.holder == null) {
      action.entity.holder = farmhand;
      farmhand.held = action.entity;
    } else if (action.name.equals("dropItem") && held != null) {
      held.holder = null;
      held.position = action.position;
      farmhand.held = null;
      if (held instanceof Duck) {
        ((Duck)held).captured = action.position.equals(base.getPosition());
      }
    } else if (action.name.equals("sell") && held != null) {
      held.holder = null;
      farmhand.held = null;
      ducks.remove(held);
      items.remove(held);
    } else if (action.name.equals("purchase")) {
      Item item = new Item(itemCount++, farmhand.getPosition(), action.type);
      item.holder = farmhand;
      farmhand.held = item;
      items.add(item);
    } else if (action.name.equals("useItem") && held instanceof Item) {
      Item item = (Item)held;
      Tile tile = getTile(action.position);
      if (!item.full && tile.state == Tile.State.Straw) {
        item.full = true;
        tile.state = Tile.State.Ground;
      } else if (item.full && action.position.equals(base.getPosition())) {
        item.full = false;
      }
    }
  }
}

// A stand-in for the Bonzai game engine: a place on the farm.
package bonzai.api;

public class Position {
  public enum Direction {
    North(0, -1), NorthEast(1, -1), East(1, 0), SouthEast(1, 1),
    South(0, 1), SouthWest(-1, 1), West(-1, 0), NorthWest(-1, -1);

    private final int dx;
    private final int dy;
    private Direction(int dx, int dy) {
      this.dx = dx;
      this.dy = dy;
    }
  }

  private final int x;
  private final int y;

  public Position(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public Position offset(Direction direction) {
    return new Position(x + direction.dx, y + direction.dy);
  }

  @Override public boolean equals(Object other) {
    boolean result = false;
    if (other instanceof Position) {
      result = ((Position)other).x == x && ((Position)other).y == y;
    }
    return result;
  }

  @Override public int hashCode() {
    return x * 31 + y;
  }

  @Override public String toString() {
    return "(" + x + "," + y + ")";
  }
}

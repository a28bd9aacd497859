/*
 * Declares an empty class with no fields or methods.
 */
package shooter.bubble.pop.kitty.outsource.gamecenter;

public class GameCenter {
}

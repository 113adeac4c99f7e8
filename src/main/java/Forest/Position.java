/*
 * Holds a point, a frame number and a timer starting at zero.
 */
package Forest;

public final class Position {

   float x;
   float y;
   int   frame;
   int   timer;

   public Position()
   {
      timer = 0;
   }

   final void setPosition(float xx, float yy)
   {
      x = xx;
      y = yy;
   }
}

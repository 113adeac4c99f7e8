/*
 * Holds a point, a vertical speed and two jump flags that start false; setPosition sets point and
 * speed together.
 */
package Forest;

public final class Sprite {

   float x,
         y,
         speedY;

   boolean jumping;

   int     stoneIndex;

   boolean doubleJumped;

   public Sprite()
   {
      jumping = false;
      doubleJumped = false;
   }

   final void setPosition(float xx, float yy, float speed)
   {
      x = xx;
      y = yy;
      speedY = speed;
   }
}

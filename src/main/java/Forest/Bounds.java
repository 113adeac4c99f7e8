/*
 * Mutable holder of a point, a speed on each axis and a grid cell; setBounds sets everything
 * except layer.
 */
package Forest;

public final class Bounds {

   float x;
   float y;
   float speedX;
   float speedY;
   int   column;
   int   row;
   int   layer;

   final void setBounds(final float x, final float y, final float speedX, final float speedY, final int column, final int row)
   {
      this.x = x;
      this.y  = y;
      this.speedX  = speedX;
      this.speedY = speedY;
      this.column = column;
      this.row    = row;
   }
}

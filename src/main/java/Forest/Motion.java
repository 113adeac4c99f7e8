package Forest;

public final class Motion {

   float dx,
         dy;

   int   direction;

   /**
    * Set the movement vector for a sprite
    * @param ddx Horizontal cartesian movement vector
    * @param ddy Vertical cartesian movement vector
    * @param dir Movement direction
    */
   final void setMotion(float ddx, float ddy, int dir)
   {
      this.dx = ddx;
      this.dy = ddy;
      this.direction = dir;
   }
}

package Forest;

public final class Motion {

   /**
    * Fractions of screen width and height, not pixels.
    */
   float x,
         y;

   int   image;

   /**
    * Set the place and the image of a stone or a hill
    * @param x Horizontal position, a fraction of the screen width
    * @param y Vertical position, a fraction of the screen height
    * @param image Index of the image to draw
    */
   final void setMotion(float x, float y, int image)
   {
      this.x = x;
      this.y = y;
      this.image = image;
   }
}

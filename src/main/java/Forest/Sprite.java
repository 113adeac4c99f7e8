package Forest;

public final class Sprite {

   float x,
         y,
         angle;

   boolean alive;

   int     lives;

   boolean visible;

   public Sprite()
   {
      alive = false;
      visible = false;
   }

   final void setPosition(float xx, float yy, float roto)
   {
      x = xx;
      y = yy;
      angle = roto;
   }
}

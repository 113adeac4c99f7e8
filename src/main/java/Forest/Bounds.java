package Forest;

public final class Bounds {

   float x;
   float y;
   float width;
   float height;
   int   column;
   int   row;
   int   layer;

   final void setBounds(final float x, final float y, final float width, final float height, final int column, final int row)
   {
      this.x = x;
      this.y  = y;
      this.width  = width;
      this.height = height;
      this.column = column;
      this.row    = row;
   }
}

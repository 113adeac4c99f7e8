/*
 * MIDlet that builds one ForestGame, shows it and runs it on its own thread; pausing and
 * destroying stop its sounds.
 */
package Forest;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Forest_2 extends MIDlet {

    private ForestGame game;
    public boolean gamestart;


   public void startApp() {
      try{
    	  // The gamestart flag stops a resumed MIDlet from building a second game and thread.
    	  if (!gamestart) {
            game = new ForestGame(this);
            Display.getDisplay(this).setCurrent(game);
            Thread   th;
            th = new Thread(game);
            th.start();
           gamestart=true;
      }
       return;
      }catch(Exception e){
    	  return;
      }


 }

    protected void pauseApp() {
       try {
       // Sounds stop, and the shared state changes, only when screenState is 1.
       if(ForestGame.screenState==1) {
       game.stopAllSounds();
       ForestGame.screenState=12;
       }
       return;
       }catch(Exception e){
    	     return;
       }

    }

    protected void destroyApp(boolean b) {
    	  try {
        game.stopAllSounds();
        }catch(Exception e){
        		return;
        }

    }

}

/*
 * Screen that passes pointer events on to Screen and scrolls when its right quarter is tapped.
 */
package com;

import javax.microedition.lcdui.Graphics;

import unnamed.Screen;
import unnamed.Actor;

/**
 * Game screen that reacts to taps on its right edge.
 */
public final class PlayScreen extends Screen {

    Actor leftButton;
    
    Actor rightButton;
    
    public PlayScreen(String bg) {
        super(bg);
    }    
    
    public final void onPointerPressed(int x, int y){
    
        super.onPointerPressed(x, y);
        
        // With width 240, a tap at x above 180 scrolls up in the top half and down in the bottom
        // half; a tap at y exactly height/2 does neither.
        if(x > 3 * width / 4 && y < height / 2){
            scrollUp();
        }
        
        if(x > 3 * width / 4 && y > height / 2){
            scrollDown();
        }
    }
    
    public final void onPointerReleased(int x, int y){
     
        super.onPointerReleased(x, y);
             
    }
   
    public final void onPointerDragged(int x, int y){
     
        super.onPointerDragged(x, y);
       
    }
    
    public final void draw(Graphics g){
        super.draw(g);

    }

}

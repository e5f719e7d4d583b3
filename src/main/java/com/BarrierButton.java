package com;

import javax.microedition.lcdui.game.Sprite;

import unnamed.ImageCache;
import unnamed.Actor;

/**
 * Button for barrier.
 *
 */
public class BarrierButton {
	
	private boolean pressed = false; //true while something is on the button
	private Barrier barrier;
	Actor sprite;
	
	private byte typeOne = 1;
	private byte typeTwo = 2;
	private byte typeThree = 3;
	private byte typeFour = 4;
	
	private String imagePath;
	
	/**
	 * Creates a button that toggles a barrier.
	 * 
	 * @param buttonX x-coordinate for the new button
	 * @param buttonY y-coordinate for the new button
	 * @param controlledBarrier Barrier whose direction the button toggles
	 * @param orientation rotation of the button sprite
	 */
	public BarrierButton(int buttonX, int buttonY, Barrier controlledBarrier, int orientation) {
		pressed = false;
	
		barrier = controlledBarrier;
	    pressed = false;

	    // Picks the button image by the barrier's kind, with any other kind using image 5; each
	    // image is loaded into the cache only if it is not already there.
	    if(barrier.kind==typeOne) {
	    
	            if(ImageCache.getInstance().getImage("/images/barrier/button_barrier_1.png")==null)
	            {
	                ImageCache.getInstance().loadImage("/images/barrier/button_barrier_1.png");
	            }
	              imagePath = "/images/barrier/button_barrier_1.png";
	      }
	      
	      else if(barrier.kind==typeTwo) {
	              if(ImageCache.getInstance().getImage("/images/barrier/button_barrier_2.png")==null)
	              {
	                  ImageCache.getInstance().loadImage("/images/barrier/button_barrier_2.png");
	              }
	              imagePath = "/images/barrier/button_barrier_2.png";
	      } else if(barrier.kind==typeThree) {
	      
	              if(ImageCache.getInstance().getImage("/images/barrier/button_barrier_3.png")==null)
	              {
	                  ImageCache.getInstance().loadImage("/images/barrier/button_barrier_3.png");
	              }
	              imagePath = "/images/barrier/button_barrier_3.png";
	      } else if(barrier.kind==typeFour) {
	      
	              if(ImageCache.getInstance().getImage("/images/barrier/button_barrier_4.png")==null) 
	              {
	                  ImageCache.getInstance().loadImage("/images/barrier/button_barrier_4.png");
	              }
	                  imagePath = "/images/barrier/button_barrier_4.png";
	              } 
	              else 
	              {
	              if(ImageCache.getInstance().getImage("/images/barrier/button_barrier_5.png")==null)
	              {
	                  ImageCache.getInstance().loadImage("/images/barrier/button_barrier_5.png");
	              }
	                  imagePath = "/images/barrier/button_barrier_5.png";
	          }
		// create the new button 
	    sprite = new Actor(imagePath,
	                ImageCache.getInstance().getImage(imagePath).getWidth()/2,
	                ImageCache.getInstance().getImage(imagePath).getHeight());
	    sprite.setPosition(buttonX, buttonY);    
	    // The image holds two frames side by side, which is why the frame width is half the image
	    // width; flagOff and flagOn pick the released and pressed frames.
	    sprite.setFrameSequence(GameScreen.flagOff);
	    sprite.defineReferencePixel(sprite.getWidth() / 2, sprite.getHeight() / 2);
	    // Orientation 0 and any unknown value leave the sprite unrotated; rotation happens around
	    // the centre reference pixel.
	    if(orientation == 1)
	    {
	    	sprite.setTransform(Sprite.TRANS_ROT90);	
	    }
	    else if(orientation == 2){
	    	sprite.setTransform(Sprite.TRANS_ROT180);
	    } else if(orientation == 3){
	    	sprite.setTransform(Sprite.TRANS_ROT270);
	    }  
		
	}
	
	/**
	 * Checks if the button must change its state (released/pressed).
	 * <br>
	 * It is called once per logical step to check if the button must change its state.
	 * <br>
	 * If yes, it changes the sprite (frame) and set the <code>pressed</code> flag.
	 */
	public final void updateState() {
		// When a balance exists, any of its parts also presses the button, as well as the player
		// and each of the player's limbs.
		if( GameScreen.balance != null ){  //on the balance there's more cases
			if( (sprite.collidesWith(GameScreen.balance.leftPlateTop, false)
					|| sprite.collidesWith(GameScreen.balance.leftPlateBottom, false)
					|| sprite.collidesWith(GameScreen.balance.rightPlateTop, false)
					|| sprite.collidesWith(GameScreen.balance.rightPlateBottom, false)
					|| sprite.collidesWith(GameScreen.player, false)
					|| sprite.collidesWith(GameScreen.player.body, false)
					|| sprite.collidesWith(GameScreen.player.leftHand, false)
					|| sprite.collidesWith(GameScreen.player.rightHand, false)
					|| sprite.collidesWith(GameScreen.player.leftLeg, false)
					|| sprite.collidesWith(GameScreen.player.rightLeg, false))) {
				// The barrier direction flips only on an edge: once on press and once on release,
				// not on every frame that something stays on the button.
				if (!pressed) {
					sprite.setFrameSequence(GameScreen.flagOn);
					pressed = true;
					barrier.movesForward = !barrier.movesForward;
				}
			} else {
				if (pressed) {
					sprite.setFrameSequence(GameScreen.flagOff);
					pressed = false;
					barrier.movesForward = !barrier.movesForward;
				}
			}
		}else{      //a simple mechanism
			if(  (sprite.collidesWith(GameScreen.player, false)
					|| sprite.collidesWith(GameScreen.player.body, false)
					|| sprite.collidesWith(GameScreen.player.leftHand, false)
					|| sprite.collidesWith(GameScreen.player.rightHand, false)
					|| sprite.collidesWith(GameScreen.player.leftLeg, false)
					|| sprite.collidesWith(GameScreen.player.rightLeg, false)) ){
			  	if (!pressed) {
			  		sprite.setFrameSequence(GameScreen.flagOn);
			  		pressed = true;
			  		barrier.movesForward = !barrier.movesForward;
			  	}
			}else{
			   	 if (pressed) {
			   		sprite.setFrameSequence(GameScreen.flagOff);
			   		pressed = false;
					barrier.movesForward = !barrier.movesForward;
			   	 }
			}
		}
		sprite.nextFrame();
	}

	private BarrierButton() {
	}

	/**
	 * Blends two colors using the desired proportion
	 * @param c0		first color
	 * @param c1		second color
	 * @param p			percentage
	 * @param pMax 		maximum percentage
	 * @return	blended int color
	 */
	public static int blendColors(int c0, int c1, int p, int pMax) {
		//use masks
		final int r0 = (c0 >> 16) & 0xFF;
		final int g0 = (c0 >>  8) & 0xFF;
		final int b0 = (c0 >>  0) & 0xFF;

		final int r1 = (c1 >> 16) & 0xFF;
		final int g1 = (c1 >>  8) & 0xFF;
		final int b1 = (c1 >>  0) & 0xFF;

		// Linear blend in which p weights c0 and pMax - p weights c1. For example, p = 1 and pMax
		// = 4 give 25% of c0. pMax must not be 0, and the alpha byte is dropped.
		final int r_r = (r0 * p + r1 * (pMax - p)) / pMax;
		final int g_r = (g0 * p + g1 * (pMax - p)) / pMax;
		final int b_r = (b0 * p + b1 * (pMax - p)) / pMax;
		
		//joins all colors
		final int rgb = r_r << 16 | g_r << 8 | b_r;
		
		return rgb;
	}
	
	
};

/*
 * Fires the player's parts from a cannon. update() hides each part the cannon touches and marks it
 * pending; when the frame counter equals the length of frameSequence, it computes one launch
 * velocity toward (targetX, targetY) and releases every pending part from just above the cannon
 * with it. update() only lowers that counter, by one per call while it is above zero, stepping the
 * three-frame firing animation. Both constructors choose one of three images by gunType, split it
 * into three frames, and mirror the sprite when the target lies to its left.
 */
package com;

import javax.microedition.lcdui.game.Sprite;

import unnamed.ImageCache;
import unnamed.Actor;

public final class Cannon {

	Actor sprite;
	int gunType;
	
	private int typeOne = 1;
	private int typeTwo = 2;
	private int typeThree = 3;
	
	private String imagePath;
	
	/**
	 * One flag per part, set on capture and cleared on launch; 3 is the left leg and 4 the right
	 * leg. All parts caught before a firing leave together with the same velocity.
	 */
	private boolean pendingShot1 = false;
	private boolean pendingShot2= false;
	private boolean pendingShot3= false;
	private boolean pendingShot4= false;
	private boolean pendingShot5= false;
	
	/**
	 * Each of the three frames shows for three calls; the length, 9, is also the frame value that
	 * fires.
	 */
	int frameSequence[] = new int[]{ 0,0,0,1,1,1,2,2,2};
	private int targetX, targetY;
	private int velocityX, velocityY;
	/**
	 * Horizontal launch speed in pixels per tick; 12 unless the six-argument constructor sets it.
	 */
	private int speed = 12;
	
	int frame = 0;
	
	public Cannon(int x, int y, int gunType, int targetX, int targetY){
		
		this.targetX = targetX;
		this.targetY = targetY;
		
		if(gunType == typeOne){
		    this.gunType = typeOne;
			if(ImageCache.getInstance().getImage("/images/gun/gun_1.png")==null)
			{
			    ImageCache.getInstance().loadImage("/images/gun/gun_1.png");
			}
			imagePath = "/images/gun/gun_1.png";
		} else if(gunType == typeTwo){
		    this.gunType = typeTwo;
		    if(ImageCache.getInstance().getImage("/images/gun/gun_2.png")==null){
		        ImageCache.getInstance().loadImage("/images/gun/gun_2.png");
		    }
	        imagePath = "/images/gun/gun_2.png";
		} else {
		    this.gunType = typeThree;
			if(ImageCache.getInstance().getImage("/images/gun/gun_3.png")==null) {
			    ImageCache.getInstance().loadImage("/images/gun/gun_3.png");
			}
	        imagePath = "/images/gun/gun_3.png";
		}
		
		sprite = new Actor(
									imagePath,
									ImageCache.getInstance().getImage(imagePath).getWidth()/3,
									ImageCache.getInstance().getImage(imagePath).getHeight()
										);
		sprite.setPosition(x, y);
		sprite.setFrameSequence(frameSequence);
		// The reference pixel is moved to the centre first so that the mirror flips the sprite in
		// place instead of shifting it.
		if(targetX - sprite.getX()<0) {
			sprite.defineReferencePixel(sprite.getWidth()/2,sprite.getHeight()/2);
			sprite.setTransform(Sprite.TRANS_MIRROR);	
		}
	}
	
	/**
	 * Specify the speed and the initial position of the cannon
	 * @param newX x-coordinate of the cannon
	 * @param newY y-coordinate of the cannon
	 * @param gunType kind of gun
	 * @param targetX x-coordinate the cannon shoots at
	 * @param targetY y-coordinate the cannon shoots at
	 * @param speed horizontal speed of a shot
	 */
	public Cannon(int newX, int newY, int gunType, int targetX, int targetY, int speed){

	  this.speed = speed;
	  this.targetX = targetX;
	  this.targetY = targetY;
	  
	  //initialize graphics
	  if(gunType == 1){
	        this.gunType = typeOne;
	        if(ImageCache.getInstance().getImage("/images/gun/gun_1.png")==null) {
	            ImageCache.getInstance().loadImage("/images/gun/gun_1.png");
	        }
	            imagePath = "/images/gun/gun_1.png";
	    } else if(gunType == typeTwo){
	        this.gunType = typeTwo;
	        if(ImageCache.getInstance().getImage("/images/gun/gun_2.png")==null) {
	            ImageCache.getInstance().loadImage("/images/gun/gun_2.png");
	        }
	          imagePath = "/images/gun/gun_2.png";
	    } else {
	      this.gunType = typeThree;
	        if(ImageCache.getInstance().getImage("/images/gun/gun_3.png")==null) {
	            ImageCache.getInstance().loadImage("/images/gun/gun_3.png");
	        }
	          imagePath = "/images/gun/gun_3.png";
	    }
	          
	    sprite = new Actor(
	                  imagePath,
	                  ImageCache.getInstance().getImage(imagePath).getWidth()/3,
	                  ImageCache.getInstance().getImage(imagePath).getHeight()
	                    );
	    sprite.setPosition(newX, newY);
	    sprite.setFrameSequence(frameSequence);
	    if(targetX - sprite.getX()<0) {
	        sprite.defineReferencePixel(sprite.getWidth()/2,sprite.getHeight()/2);
	        sprite.setTransform(Sprite.TRANS_MIRROR); 
	    }
		
	}
	
	public final void update(){
		// Pixel-level tests; a caught part stays hidden until it is launched.
		if(sprite.collidesWith(GameScreen.player.leftHand, true)){
			GameScreen.player.leftHand.setVisible(false);
			pendingShot1= true;
		}
		if(sprite.collidesWith(GameScreen.player.rightHand, true)){
			GameScreen.player.rightHand.setVisible(false);
			pendingShot2= true;
		}
		if(sprite.collidesWith(GameScreen.player.rightLeg, true)){
			GameScreen.player.rightLeg.setVisible(false);
			pendingShot4 = true;
		}
		if(sprite.collidesWith(GameScreen.player.leftLeg, true)){
			GameScreen.player.leftLeg.setVisible(false);
			pendingShot3 = true;
		}
		if(sprite.collidesWith(GameScreen.player.body, true)){
			GameScreen.player.body.setVisible(false);
			pendingShot5= true;
		}

		if(frame == 0) {
			sprite.setFrame(0);
		}
		// The velocity is recomputed on each firing from the cannon's current position.
		if(frame == frameSequence.length){
			sprite.setFrameSequence(frameSequence);
			// Handling equal x apart also keeps the formula below from dividing by zero.
			if(targetX == sprite.getX()){
				// A target straight above is reached by a vertical shot: the smallest upward
				// speed whose rise, with gravity adding 1 per tick, carries the part to targetY.
				velocityX = 0;
				velocityY = 0;
				// For example, cannon y 100 and target y 60 give a rise of 40, first reached at
				// velocityY -10, since 10*9/2 = 45.
				while(velocityY*(velocityY + 1)/2 < sprite.getY() - targetY)
					velocityY--;
			} else {
				// velocityX is plus or minus speed, pointing toward the target.
				velocityX = speed * (targetX - sprite.getX()) / Math.abs(targetX - sprite.getX());
				// Solves dy = vy*t + t*t/2 with t = dx/vx and gravity 1 per tick; dx*vx is always
				// positive. For example, speed 12, dx 120 and dy -60 give (2*-60*144 -
				// 14400)/(2*120*12) = -31680/2880 = -11. Integer division truncates toward zero.
				velocityY = (2*(targetY - sprite.getY())*velocityX*velocityX-((targetX - sprite.getX())*(targetX - sprite.getX()))) 
				/(2*(targetX - sprite.getX())*velocityX);
			}
			if(pendingShot1){
				// The part starts at the cannon's horizontal middle with its bottom one pixel
				// above the cannon's top, so it doesn't overlap the cannon on the next collision
				// test.
				GameScreen.player.leftHand.setPosition(sprite.getX()+sprite.getWidth()/2,sprite.getY()-GameScreen.player.leftHand.getHeight()-1);
				GameScreen.player.leftHand.setVisible(true);
				GameScreen.player.leftHand.velocityX = velocityX;
				GameScreen.player.leftHand.velocityY = velocityY;
				pendingShot1= false;
			}
			if(pendingShot2){
			    GameScreen.player.rightHand.setPosition(sprite.getX()+sprite.getWidth()/2,sprite.getY()-GameScreen.player.rightHand.getHeight()-1);
			    GameScreen.player.rightHand.setVisible(true);
			    GameScreen.player.rightHand.velocityX = velocityX;
			    GameScreen.player.rightHand.velocityY = velocityY;
			    pendingShot2= false;
			}
			if(pendingShot3){
			    GameScreen.player.leftLeg.setPosition(sprite.getX()+sprite.getWidth()/2,sprite.getY()-GameScreen.player.leftLeg.getHeight()-1);
			    GameScreen.player.leftLeg.setVisible(true);
			    GameScreen.player.leftLeg.velocityX = velocityX;
			    GameScreen.player.leftLeg.velocityY = velocityY;
			    pendingShot3 = false;
			}
			if(pendingShot4){
			    GameScreen.player.rightLeg.setPosition(sprite.getX()+sprite.getWidth()/2,sprite.getY()-GameScreen.player.rightLeg.getHeight()-1);
			    GameScreen.player.rightLeg.setVisible(true);
			    GameScreen.player.rightLeg.velocityX = velocityX;
			    GameScreen.player.rightLeg.velocityY = velocityY;
			    pendingShot4 = false;
			}
			if(pendingShot5){
				GameScreen.player.body.setPosition(sprite.getX()+sprite.getWidth()/2,sprite.getY()-GameScreen.player.body.getHeight()-1);
				GameScreen.player.body.setVisible(true);
				GameScreen.player.body.velocityX = velocityX;
				GameScreen.player.body.velocityY = velocityY;
				pendingShot5= false;
			}
			
		}
		// After a firing, counts down from 9 and steps the animation once per call.
		if(frame > 0) {
			frame--;
			sprite.nextFrame();
		}
//END OF METHOD update()
	}

//END OF CLASS Cannon
}

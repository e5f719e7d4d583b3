/*
 * Moves a barrier sprite back and forth between its start position and a second stop, one step of
 * speed pixels per move() call, and for horizontal barriers pushes the player's parts along with
 * it. The constructor picks one of five barrier images by kind, loads it into the shared
 * ImageCache only if it is absent, and builds the Actor from it. movesForward is read at the end
 * of move() to pick the next stop, so flipping it (BarrierButton does this on press and on
 * release) changes where the barrier heads from the following call on. The pushing code reads and
 * moves the player and map cells held in GameScreen's static fields.
 */
package com;

import javax.microedition.lcdui.game.Sprite;

import unnamed.ImageCache;
import unnamed.Actor;

/**
 * This is the class for a barrier.
 */
public final class Barrier {
	/**
	 * Public so other code can test collisions against it; Jumper lands on it when orientation is
	 * 1.
	 */
	public Actor sprite;
	public boolean movesForward = true; //true if the barrier goes forward (right or down)
										//and false if it goes back
	private int limitX, limitY;
	/**
	 * Pixels moved per move() call; the far stop is rounded to a multiple of it so that steps land
	 * on the stop exactly.
	 */
	private int speed=3;
	/**
	 * Codes accepted for kind; any constructor kind outside 1 to 4 becomes typeFive.
	 */
	private byte typeOne = 1, typeTwo = 2, typeThree = 3, typeFour = 4, typeFive = 5;
	/**
	 * Read by BarrierButton to choose the matching button image.
	 */
	public byte kind = 0;
	/**
	 * When movesForward is true the barrier heads back here; when false it heads to a stop offset
	 * from here by its width or height, rounded to a multiple of speed.
	 */
	private int startX, startY;
	private String imagePath;
	/**
	 * 1 gives a barrier that moves horizontally, is drawn rotated 90 degrees and pushes the
	 * player; any other value gives one that moves vertically and does not push.
	 */
	public int orientation;
	
	/**
	 * Both stops start at the given position, so the first move() call doesn't move the sprite and
	 * only sets the stop from movesForward. A forward value other than 0 or 1 keeps the default of
	 * true.
	 */
	public Barrier(int newX, int newY, int kind, int orientation, int forward) {
		startX = limitX = newX;
		startY = limitY = newY;
		if (forward == 1)
			movesForward = true;
		else if (forward == 0)
			movesForward = false;
		// set barrier kind
		if (kind == typeOne) {
			this.kind = typeOne;
			// Each branch loads its image only when the cache lacks it; the Actor below then reads
			// its size from the cache, so the image must be cached by then.
			if (ImageCache.getInstance().getImage("/images/barrier/barrier_1.png") == null) {
				ImageCache.getInstance().loadImage("/images/barrier/barrier_1.png");
			}
			imagePath = "/images/barrier/barrier_1.png";
		}

		else if (kind == typeTwo) {
			this.kind = typeTwo;
			if (ImageCache.getInstance().getImage("/images/barrier/barrier_2.png") == null) {
				ImageCache.getInstance().loadImage("/images/barrier/barrier_2.png");
			}
			imagePath = "/images/barrier/barrier_2.png";
		} 
		else if (kind == typeThree) {
			this.kind = typeThree;
			if (ImageCache.getInstance().getImage("/images/barrier/barrier_3.png") == null) {
				ImageCache.getInstance().loadImage("/images/barrier/barrier_3.png");
			}
			imagePath = "/images/barrier/barrier_3.png";
		}

		else if (kind == typeFour) {
			this.kind = typeFour;
			if (ImageCache.getInstance().getImage("/images/barrier/barrier_4.png") == null) {
				ImageCache.getInstance().loadImage("/images/barrier/barrier_4.png");
			}
			imagePath = "/images/barrier/barrier_4.png";
		}
		else{
			this.kind = typeFive;
			if (ImageCache.getInstance().getImage("/images/barrier/barrier_5.png") == null) {
				ImageCache.getInstance().loadImage("/images/barrier/barrier_5.png");
			}
			imagePath = "/images/barrier/barrier_5.png";
		}
		// One frame covers the whole image.
		sprite = new Actor(
			 				  imagePath,
							  ImageCache.getInstance().getImage(imagePath).getWidth(),
							  ImageCache.getInstance().getImage(imagePath).getHeight()
							  );
		sprite.setPosition(newX, newY);
		
		this.orientation = orientation;
		if (orientation == 1)
			sprite.setTransform(Sprite.TRANS_ROT90);
	//end of constructor
	}
	
	/**
	 * Steps toward the stop chosen on the previous call, then recomputes the stop. A return when a
	 * part is blocked by a solid tile leaves move() at once, so the later parts aren't pushed and
	 * the stop isn't recomputed on that call.
	 */
	public final void move() {
		 //Let the barrier go to a certain point
		if (orientation == 1) {
      // Moves toward limitX by speed pixels and pushes each of the player's parts it touches,
      // unless the 20-pixel map cell in the push direction holds a tile from solidTiles.
      if (sprite.getX() < limitX) {
				sprite.move(speed, 0);
        
        // Each part is tested in turn. The map row comes from the part's top edge and the column
        // from its right edge after the push: x 95, width 10 and speed 3 give column (95+10+3)/20
        // = 5.
        if (sprite.collidesWith(GameScreen.player.leftHand, false)) {
          for (int i = 0; i < GameScreen.solidTiles.length; i++) {
            if (GameScreen.mapCells[GameScreen.player.leftHand.getY() / 20][(GameScreen.player.leftHand
              .getX()
                + GameScreen.player.leftHand.getWidth() + speed)
              / 20] == GameScreen.solidTiles[i]) {
              return;
            }
          }
          GameScreen.player.leftHand.move(speed, 0);
        }
        if (sprite.collidesWith(GameScreen.player.rightHand, false)) {
          for (int i = 0; i < GameScreen.solidTiles.length; i++) {
            // The right hand also checks the column under its left edge after the push.
            if (GameScreen.mapCells[GameScreen.player.rightHand.getY() / 20][(GameScreen.player.rightHand
              .getX()
                + GameScreen.player.rightHand.getWidth() + speed)
              / 20] == GameScreen.solidTiles[i]
              || GameScreen.mapCells[GameScreen.player.rightHand.getY() / 20][(GameScreen.player.rightHand
                .getX() + speed)
                / 20] == GameScreen.solidTiles[i]) {
              return;
            }
          }
          GameScreen.player.rightHand.move(speed, 0);
        }
        
        if (sprite.collidesWith(GameScreen.player.leftLeg, false)) {
          for (int i = 0; i < GameScreen.solidTiles.length; i++) {
            if (GameScreen.mapCells[GameScreen.player.leftLeg.getY() / 20][(GameScreen.player.leftLeg
              .getX()
                + GameScreen.player.leftLeg.getWidth() + speed)
              / 20] == GameScreen.solidTiles[i]) {
              return;
            }
          }
          GameScreen.player.leftLeg.move(speed, 0);
        }
        if (sprite.collidesWith(GameScreen.player.rightLeg, false)) {
          for (int i = 0; i < GameScreen.solidTiles.length; i++) {
            if (GameScreen.mapCells[GameScreen.player.rightLeg.getY() / 20][(GameScreen.player.rightLeg
              .getX()
                + GameScreen.player.rightLeg.getWidth() + speed)
              / 20] == GameScreen.solidTiles[i]) {
              return;
            }
          }
          GameScreen.player.rightLeg.move(speed, 0);
        }
        if (sprite.collidesWith(GameScreen.player.body, false)) {
          for (int i = 0; i < GameScreen.solidTiles.length; i++) {
            if (GameScreen.mapCells[GameScreen.player.body.getY() / 20][(GameScreen.player.body
              .getX()
                + GameScreen.player.body.getWidth() + speed)
              / 20] == GameScreen.solidTiles[i]) {
              return;
            }
          }
          GameScreen.player.body.move(speed, 0);
        }
        // The player is tested with only a 5-pixel strip at its bottom, so only a player standing
        // level with the barrier is pushed; the full rectangle is put back below.
        GameScreen.player.defineCollisionRectangle(0, GameScreen.player.getHeight() - 5,
          GameScreen.player.getWidth(), 5);
        if(sprite.collidesWith(GameScreen.player, false)){
          for (int i = 0; i < GameScreen.solidTiles.length; i++) {
                    if (GameScreen.mapCells[GameScreen.player.getY() / 20][(GameScreen.player
                        .getX()
                        + GameScreen.player.getWidth() + speed)
                        / 20] == GameScreen.solidTiles[i]) {
                        // Restores the full rectangle before the early return so the narrowed one
                        // isn't left in place.
                        GameScreen.player.defineCollisionRectangle(0, 0,
                                GameScreen.player.getWidth(),
                                GameScreen.player.getHeight());
                        return;
                    }
                }
              GameScreen.player.move(speed, 0);
        }
        GameScreen.player.defineCollisionRectangle(0, 0, GameScreen.player.getWidth(),
          GameScreen.player.getHeight());
			}
			else if (sprite.getX() > limitX) {
				
				// This mirrors the branch above for moving left. The blocked test looks at the
				// column under each part's left edge after the push.
				sprite.move(-speed, 0);
				
				
				
				if (sprite.collidesWith(GameScreen.player.leftHand, false)) {
					for (int i = 0; i < GameScreen.solidTiles.length; i++) {
						if (GameScreen.mapCells[GameScreen.player.leftHand.getY() / 20][(GameScreen.player.leftHand
								.getX()
								- speed)
								/ 20] == GameScreen.solidTiles[i]) {
							return;
						}
					}
					GameScreen.player.leftHand.move(-speed, 0);
				}
				
				if (sprite.collidesWith(GameScreen.player.rightHand, false)) {
					for (int i = 0; i < GameScreen.solidTiles.length; i++) {
						if (GameScreen.mapCells[GameScreen.player.rightHand.getY() / 20][(GameScreen.player.rightHand
								.getX()
								- speed)
								/ 20] == GameScreen.solidTiles[i]) {
							return;
						}
					}
					GameScreen.player.rightHand.move(-speed, 0);
				}
				
				if (sprite.collidesWith(GameScreen.player.leftLeg, false)) {
					for (int i = 0; i < GameScreen.solidTiles.length; i++) {
						if (GameScreen.mapCells[GameScreen.player.leftLeg.getY() / 20][(GameScreen.player.leftLeg
								.getX()
								- speed)
								/ 20] == GameScreen.solidTiles[i]) {
							return;
						}
					}
					GameScreen.player.leftLeg.move(-speed, 0);
				}
				if (sprite.collidesWith(GameScreen.player.rightLeg, false)) {
					for (int i = 0; i < GameScreen.solidTiles.length; i++) {
						if (GameScreen.mapCells[GameScreen.player.rightLeg.getY() / 20][(GameScreen.player.rightLeg
								.getX()
								- speed)
								/ 20] == GameScreen.solidTiles[i]) {
							return;
						}
					}
					GameScreen.player.rightLeg.move(-speed, 0);
				}
				if (sprite.collidesWith(GameScreen.player.body, false)) {
					for (int i = 0; i < GameScreen.solidTiles.length; i++) {
						if (GameScreen.mapCells[GameScreen.player.body.getY() / 20][(GameScreen.player.body
								.getX()
								- speed)
								/ 20] == GameScreen.solidTiles[i]) {
							return;
						}
					}
					GameScreen.player.body.move(-speed, 0);
				}
				GameScreen.player.defineCollisionRectangle(0, GameScreen.player.getHeight() - 5,
						GameScreen.player.getWidth(), 5);
				if(sprite.collidesWith(GameScreen.player, false)){
				    for (int i = 0; i < GameScreen.solidTiles.length; i++) {
				        if (GameScreen.mapCells[GameScreen.player.getY() / 20][(GameScreen.player
				            .getX()
				            - speed)
				            / 20] == GameScreen.solidTiles[i]) {
				            GameScreen.player.defineCollisionRectangle(0, 0,
				                    GameScreen.player.getWidth(),
				                    GameScreen.player.getHeight());
				            return;
				        }
				    }
				    GameScreen.player.move(-speed, 0);
				}
				GameScreen.player.defineCollisionRectangle(0, 0, GameScreen.player.getWidth(),
						GameScreen.player.getHeight());
			}
			// The far stop is rounded down to a multiple of speed so stepping from startX hits it
			// exactly. For example, width 40 and speed 3 give 40/3*3 = 39, reached after 13 steps.
			// With 40 the sprite would overshoot to startX-42 and then shake around the stop.
			if (movesForward)
				limitX = startX;
			else
				limitX = startX - sprite.getWidth() / speed * speed;
		} else {
			// Vertical barriers step along y the same way but never push the player.
			if (sprite.getY() < limitY)
				sprite.move(0, speed);
			else if (sprite.getY() > limitY)
				sprite.move(0, -speed);

			if (movesForward)
				limitY = startY;
			else
				limitY = startY - sprite.getHeight() / speed * speed;
		}
	//END OF METHOD move()
	}
//END OF CLASS Barrier
}

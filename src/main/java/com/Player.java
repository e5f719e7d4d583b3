/*
 * Cursor-style actor moved by the game keys, cursorSpeed pixels per call, within the map bounds
 * held in GameScreen.
 */
package com;

import javax.microedition.lcdui.game.GameCanvas;

import unnamed.Actor;

public class Player extends Actor{

	public Player(String name) {
		super(name);
		// Math.abs of the remainder gives x from 0 to screenWidth-1, and y from 0 up to one less
		// than the space above the background minus the sprite's own height.
		setPosition(Math.abs(GameScreen.random.nextInt() % GameScreen.screenWidth),Math.abs(GameScreen.random.nextInt() % (GameScreen.screenHeight - GameScreen.backgroundHeight - getHeight())));
	}

	public Player(String string, int nr, int nrc) {
		super(string,nr,nrc);
	}


	public void handleKeys(int keyState) {
		if ((keyState & GameCanvas.FIRE_PRESSED) != 0) {
			// Fire only sets the key delay and returns, so no movement is applied in a
			// frame where fire is held.
			GameScreen.keyDelay = 4;
			return;
		}
		if ((keyState & GameCanvas.LEFT_PRESSED) != 0) {
			moveLeft();
		}
		if ((keyState & GameCanvas.RIGHT_PRESSED) != 0) {
			moveRight();
		}
		if ((keyState & GameCanvas.UP_PRESSED) != 0) {
			moveUp();
		}
		if ((keyState & GameCanvas.DOWN_PRESSED) != 0) {
			moveDown();
		}
	}

	/**
	 * Clamps to 0 at the top and the left edge; moveDown and moveRight instead stop short when
	 * less than a full step remains.
	 */
	public void moveUp() {
		if (getY() > GameScreen.cursorSpeed)
			move(0, -GameScreen.cursorSpeed);
		else
			setPosition(getX(),0);
	}

	public void moveDown() {
		if (getY() + getHeight() < GameScreen.mapHeight - GameScreen.cursorSpeed)
			move(0, GameScreen.cursorSpeed);
	}

	public void moveLeft() {
		if (getX() > GameScreen.cursorSpeed)
			move(-GameScreen.cursorSpeed,0);
		else
			setPosition(0,getY());
	}

	public void moveRight() {
		if (getX() + getWidth() < GameScreen.mapWidth - GameScreen.cursorSpeed)
			move(GameScreen.cursorSpeed,0);
	}
	
}

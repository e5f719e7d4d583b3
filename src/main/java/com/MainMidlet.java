/*
 * Game MIDlet: start() restores the last level number and shows a new GameScreen, and destroy()
 * releases the screen and the shared font.
 */
package com;

import com.jarbull.efw.manager.EMidlet;

import unnamed.SceneManager;

/**
 * MIDlet of the game.
 * @see EMidlet 
 */
public class MainMidlet extends EMidlet {
	private GameScreen world;
	
	@Override
	public void start() {
		final String lastLevel = getSettings().a("lastlevel");
		
		// A missing or non-numeric setting leaves lastLevelValue at 1.
		try {
			lastLevelValue = Integer.parseInt(lastLevel);	
         } catch (final Exception e) {
         	
         }
        world = new GameScreen();
		world.b(35);
		world.a(35);
        setUserCanvas(world);
    }

	public void pause() {
		
	}

	public void resume() {
		
	}
	
	public void destroy() {
		world.b();
		world = null;
		System.gc();
		SceneManager.getInstance().release(SceneManager.getInstance().getFont("space"));
	}
	
	public static int lastLevelValue = 1;
}

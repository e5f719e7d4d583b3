/*
 * A bouncing sprite that ends the level when the player reaches it. Touching the player sets
 * finished and jumping, and the next update() saves the level score and hides the sprite. Each
 * call also applies its own fall with gravity, landing on horizontal barriers, on solid 20-pixel
 * map tiles and on the balance plates. Map data and the frame count come from GameScreen's static
 * fields, and levels from the Scoring singleton.
 */
package com;

import unnamed.Actor;
import unnamed.Scoring;

public final class Jumper extends Actor {
	
	private int verticalSpeed;
	public boolean finished = false;
	private boolean jumping = false;
	/**
	 * An 18-step animation loop, each frame held for three calls.
	 */
	private int[] bounceFrames = { 0,0,0,1,1,1,2,2,2,3,3,3,2,2,2,1,1,1 };
	@SuppressWarnings("unused")
	private int[] fallHeights = { 0,0,0,0,1,1,1,1,2,2,2,2,2,2,2 };
	private int jumpTimer = 40;

	
	public Jumper(String name, int nr, int nrc) {
	
		super(name,nr,nrc);
		finished = false;
		jumping = false;
		
		setFrameSequence(bounceFrames);
		
	}
	
	public final void update() {
			
		if(finished){
            
		    // The score is (1000 - frameCount) * level while frameCount is at most 950, kept only
		    // if it beats the stored one; frameCount 400 on level 3 gives 1800. Later finishes
		    // store 50 * level over whatever was stored.
		    if(GameScreen.frameCount <= 950)
			{
				if(GameScreen.loadLevelScore(Scoring.getInstance().getCurrentLevel())<(1000 - GameScreen.frameCount) * Scoring.getInstance().getCurrentLevel())
				{
				    GameScreen.saveLevelScore(Scoring.getInstance().getCurrentLevel(),(1000-GameScreen.frameCount)*Scoring.getInstance().getCurrentLevel());
				}
            } 
		    else
            {
				GameScreen.saveLevelScore(Scoring.getInstance().getCurrentLevel(),50*Scoring.getInstance().getCurrentLevel());
            }
			
			// finished is not cleared here, so this save runs again on every later call.
			Scoring.getInstance().getLevel(Scoring.getInstance().getCurrentLevel()).setScore(GameScreen.loadLevelScore(Scoring.getInstance().getCurrentLevel()));
			Scoring.getInstance().getLevel(Scoring.getInstance().getCurrentLevel()).save();
		    setVisible(false);
			jumping = true;
		}
		
		if(jumping){
			if(jumpTimer==0)
			{
			    finished = true;
		    }
			jumpTimer-=1;
		}
		
		// This is tested after the finish block, so the score is saved on the following call.
		if(collidesWith(GameScreen.player, true))
        {
            finished = true;
			jumping = true;
	    }
		
		if(verticalSpeed > 0)
		{
		    if(!GameScreen.barriers.isEmpty())
            {
		        for(int v=0;v<GameScreen.barriers.size();++v)
                {
		        	final Barrier bar;
		        	bar= (Barrier) GameScreen.barriers.elementAt(v);
		            if(bar.sprite.collidesWith(this ,false))
                    {
		                // Only horizontal barriers (orientation 1) hold it up. It sits one pixel
		                // into the barrier, and the method returns before gravity and the move.
		                if(bar.orientation == 1)
		                {
		                	setPosition(getX(),bar.sprite.getRefPixelY()-getHeight()+1);
		                    verticalSpeed = 5;
		                    nextFrame();
		                    return;
		                }
		            }
                }
		    }
		    for(int u=0;u < GameScreen.solidTiles.length;++u)     {
		        // Map cells are 20 pixels square; a tile from solidTiles under either bottom
		        // corner stops the fall and snaps y down to a multiple of 20.
		        if(GameScreen.mapHeight > getY()+verticalSpeed+getHeight() && (GameScreen.mapCells[(getY()+verticalSpeed+getHeight())/20][getX()/20]==GameScreen.solidTiles[u] || GameScreen.mapCells[(getY()+verticalSpeed+getHeight())/20][(getX()+getWidth())/20]==GameScreen.solidTiles[u]))
                {
		            setPosition(getX(),((getY()+verticalSpeed)/20)*20);
		            verticalSpeed = 5;
		            nextFrame();
		            return;
		        }
		    }
		} 
		else if(verticalSpeed<0) 
		{
		    // Runs once for each unit of the speed at entry; each pass cuts the rise while the new
		    // top would be above y 0 or inside a solid tile's cell.
		    for(int count=verticalSpeed; count<0; ++count)
            {
		        if(getY()+verticalSpeed<0)
                {
		        verticalSpeed+=1;
		        }
		        for(int i=0;i < GameScreen.solidTiles.length;++i) {
		            if(GameScreen.mapCells.length >=((getY()+verticalSpeed+getHeight())/20) && GameScreen.mapHeight>getY()+verticalSpeed+getHeight() && (GameScreen.mapCells[(getY()+verticalSpeed)/20][getX()/20]==GameScreen.solidTiles[i] || GameScreen.mapCells[(getY()+verticalSpeed)/20][(getX()+getWidth())/20]==GameScreen.solidTiles[i]))
                        verticalSpeed+=1;
		        }
            }
		}
		// Gravity adds 1 per call up to 14; a speed that reaches 0 jumps to 5, so the sprite falls
		// straight on from the top of its rise.
		if(verticalSpeed<14)
		{
            verticalSpeed+=1;
        }
		if(verticalSpeed==0)
        {
            verticalSpeed=5;
        }
		move(0,verticalSpeed);
		if(GameScreen.balance!=null) {
		    // Plate tops are narrowed to a strip 20 high, inset 5 pixels on each side, for this
		    // test and restored right after, since other code such as BarrierButton tests against
		    // the same plates.
		    GameScreen.balance.leftPlateTop.defineCollisionRectangle(5,0,GameScreen.balance.leftPlateTop.getWidth()-10,20);
		    if(collidesWith(GameScreen.balance.leftPlateTop ,false)) {
				setPosition(getX(),GameScreen.balance.leftPlateTop.getY()-getHeight()+5);
		    }
		    GameScreen.balance.leftPlateTop.defineCollisionRectangle(0,0,GameScreen.balance.leftPlateTop.getWidth(),GameScreen.balance.leftPlateTop.getHeight());
		    GameScreen.balance.rightPlateTop.defineCollisionRectangle(5,0,GameScreen.balance.rightPlateTop.getWidth()-10,20);
		    if(collidesWith(GameScreen.balance.rightPlateTop ,false)) {
				setPosition(getX(),GameScreen.balance.rightPlateTop.getY()-getHeight()+5);
		    }
		    GameScreen.balance.rightPlateTop.defineCollisionRectangle(0,0,GameScreen.balance.rightPlateTop.getWidth(),GameScreen.balance.rightPlateTop.getHeight());
		}
		nextFrame();
	}
				
}

/*
 * Simulates one loose body part that the player throws and that then moves on the tile map under
 * its own simple physics. tryGrab() places the part above the player and gives it a launch
 * velocity. move() must then run once per frame, applying seesaw plates, barriers, tile
 * collisions, gravity and map bounds before it moves the part. The part reads shared state from
 * GameScreen: the player, mapCells, solidTiles, map size, barriers and balance. It writes its own
 * position and velocities and also the seesaw plates' collision rectangles.
 */
package com;

import unnamed.Actor;

/**
 * A part of the mummy: once torn off it flies and falls on its own, and can be picked up again.
 * 
 *
 */
public final class Player2 extends Actor
{
    /**
     * Per-frame displacement in pixels; positive y is downward, so -7 at launch moves the part up.
     */
    public int velocityY = 0; public int velocityX = 0;
    /**
     * Speed set after landing on a tile and at the top of a rise; being positive, it points
     * downward.
     */
    private int bounceSpeed = 5;
    /**
     * Gravity adds 1 per frame to velocityY up to this cap.
     */
    private int maxFallSpeed = 9;
    
    /**
     * True from a launch until the part lands on a solid tile, and it blocks a new launch in the
     * meantime.
     */
    private boolean grabbed = false;
    public boolean canGrab = true;
    
    public Player2(String path, int width, int height)
    {
        super(path, width, height);
    }
    
    /**
     * Launches the part from above the player's head. canGrab is cleared on every call, so it
     * allows only one attempt until something sets canGrab again.
     */
    public final void tryGrab()
    {
        if(!canGrab)
            return;
        
        if((GameScreen.player.mode == GameScreen.player.facingRight ||
           GameScreen.player.mode == GameScreen.player.walkRight) && !grabbed)
        {
            // Centres the part over the player, for example player x 100 and width 30 with
            // part width 10 gives x 110. Near the right map edge it is clamped to mapWidth -
            // width - 1.
            if(GameScreen.player.getX() + this.getWidth() < GameScreen.mapWidth)
                this.setPosition((GameScreen.player.getX() + (GameScreen.player.getWidth() - this.getWidth()) / 2), 
                                  GameScreen.player.getY() - this.getHeight());
            else
                this.setPosition(GameScreen.mapWidth - this.getWidth() - 1, 
                                  GameScreen.player.getY() - this.getHeight());
            
            this.setVisible(true);
            // Facing right launches with velocityX +4, facing left with -4, and both launch upward
            // at -7. grabbed stops the second branch from also running in the same call.
            velocityX = 4; velocityY = -7;
            grabbed = true;
        }
        if((GameScreen.player.mode == GameScreen.player.facingLeft ||
                GameScreen.player.mode == GameScreen.player.walkLeft) && !grabbed)
         {
             if(GameScreen.player.getX() + this.getWidth() < GameScreen.mapWidth)
                 this.setPosition((GameScreen.player.getX() + (GameScreen.player.getWidth() - this.getWidth()) / 2), 
                                   GameScreen.player.getY() - this.getHeight());
             else
                 this.setPosition(GameScreen.mapWidth - this.getWidth() - 1, 
                                   GameScreen.player.getY() - this.getHeight());
             
             this.setVisible(true);
             velocityX = -4; velocityY = -7;
             grabbed = true;
         }
        canGrab = false;
    }
    
    /**
     * Advances one frame of part physics. The map is a grid of 20 pixel tiles, read as
     * mapCells[y / 20][x / 20], so y 45 falls in row 2. Many branches return early, which skips
     * the final move for that frame.
     */
    public final void move()
    {
        Actor sprite = this;
        Player2 player = this;
        
        // Checked before anything else: while the part touches the left plate top, it is held
        // there with a 1 pixel overlap and does not move. For example, plate y 200 and part height
        // 12 give y 189.
        if(GameScreen.balance != null)
        {
            if(player.collidesWith(GameScreen.balance.leftPlateTop, false))
            {
                player.setPosition(player.getX(), 
                        GameScreen.balance.leftPlateTop.getY() 
                        + 1 - player.getHeight());
                return;
            }   
        }
        
        if(!GameScreen.barriers.isEmpty())
        {
            // Every barrier is tested in list order, so a later barrier sees the position an
            // earlier one just set, and a resting return ends the whole frame.
            for(int i = 0; i < GameScreen.barriers.size(); i++)
            {
                Barrier barrier = (Barrier)GameScreen.barriers.elementAt(i);
                // For an orientation 0 barrier, the part is pushed out to the side. The side
                // is decided by the main player's x compared with the barrier's x, not by the
                // part's own position.
                if(barrier.orientation == 0)
                {
                    if(barrier.sprite.collidesWith(sprite, false))
                    {
                        player.velocityX = 0; 

                        if(barrier.sprite.getX() < GameScreen.player.getX())
                            sprite.setPosition(barrier.sprite.getX() + barrier.sprite.getWidth(), sprite.getY());
                        else
                            sprite.setPosition(barrier.sprite.getX() - sprite.getWidth(), sprite.getY());
                    }
                }

                if(barrier.orientation == 1)
                {
                    if(barrier.sprite.collidesWith(sprite, false))
                    {
                        player.velocityX = 0;

                        // If an orientation 1 barrier is below, the part rests on it with a 1
                        // pixel overlap, stops, and returns. Otherwise it is placed 2 pixels under
                        // the barrier.
                        if(barrier.sprite.getY() > sprite.getY())
                        {
                            sprite.setPosition(sprite.getX(), barrier.sprite.getY() - sprite
                                    .getHeight() + 1);
                            player.velocityX = 0; 
                            return;
                        }
                        else
                            sprite.setPosition(sprite.getX(), barrier.sprite.getY() + 
                                    barrier.sprite.getHeight() + 2);
                    }
                }
            }
        }
        
        
        // Moving right: the bounds test does not depend on loop, so it returns on the first pass.
        // Any step that would leave the map zeroes velocityX and skips the frame. It also keeps
        // the mapCells indexes below in range.
        if(player.velocityX > 0)
        {
            for(int loop = 0; loop < GameScreen.solidTiles.length; loop++)
            {
                if((sprite.getY() + player.velocityY + sprite.getHeight() >= GameScreen.mapHeight) 
                || (sprite.getY() + player.velocityY >= GameScreen.mapHeight)
                || (sprite.getY() + player.velocityY <= 0) 
                || (sprite.getY() + player.velocityY + sprite.getHeight() < 0) 
                || (sprite.getX() + sprite.getWidth() + player.velocityX >= GameScreen.mapWidth) 
                || ((sprite.getX() + player.velocityX <= 0)))
                {
                    player.velocityX = 0;
                    return;
                }
                
                // The cell tested is in the row of the new top edge and the column of the new
                // right edge; for example, x 95, width 10 and velocityX 4 give column 109 / 20 =
                // 5.
                if((GameScreen.mapCells[(((sprite.getY() + player.velocityY))/20) ]
                                       [(((sprite.getX() + sprite.getWidth() + player.velocityX)/20))] 
                                        == GameScreen.solidTiles[loop]))
                {
                    // Hitting a solid tile while moving right reduces velocityX by 1 and skips
                    // this frame's move, so sideways speed drops by one per blocked frame.
                    player.velocityX --;
                    return;
                }
            }
        }
        else if(player.velocityX < 0)
        {
            // Moving left: unlike the right branch, a step outside the map does nothing here and
            // falls through, and the edge test further down then zeroes velocityX.
            for(int loop = 0; loop < GameScreen.solidTiles.length; loop++)
            {
                if((sprite.getY() + player.velocityY + sprite.getHeight() < GameScreen.mapHeight) 
                        && (sprite.getY() + player.velocityY < GameScreen.mapHeight)
                        && (sprite.getY() + player.velocityY >= 0) 
                        && (sprite.getY() + player.velocityY + sprite.getHeight() >= 0) 
                        && (sprite.getX() + sprite.getWidth() + player.velocityX < GameScreen.mapWidth) 
                        && ((sprite.getX() + player.velocityX > 0)))
                {
                    if((sprite.getX() + sprite.getWidth() + player.velocityX > GameScreen.mapWidth) 
                        || (sprite.getY() + player.velocityY + sprite.getHeight() >= GameScreen.mapHeight))
                    {
                        player.velocityX = 0;
                        return;
                    }

                    // The cell tested is in the row of the new top edge and the column of the new
                    // left edge. A hit raises velocityX by 1 toward zero and skips the frame.
                    if(GameScreen.mapCells[(((sprite.getY() + player.velocityY))/20) ]
                                                [(((sprite.getX() + player.velocityX)/20))] 
                                                == GameScreen.solidTiles[loop])
                    {
                        player.velocityX ++;
                        return;
                    }
                }
            }
        }

        // Falling: the row of the new bottom edge is sampled at one third and at two thirds of the
        // width. For example, x 100 and width 30 read columns 110 / 20 = 5 and 120 / 20 = 6.
        if(player.velocityY > 0 )
        {
            for(int loop = 0; loop < GameScreen.solidTiles.length; loop++)
            {
                if((sprite.getY() + player.velocityY + sprite.getHeight() < GameScreen.mapHeight) 
                    && (sprite.getY() + player.velocityY >= 0) 
                    && (sprite.getX() + sprite.getWidth() + player.velocityX < GameScreen.mapWidth) 
                    && ((sprite.getX() + player.velocityX >= 0)))
                {
                    if((GameScreen.mapCells[(((sprite.getY() + player.velocityY + sprite.getHeight()))/20) ]
                                           [(((sprite.getX() + (sprite.getWidth()/3))/20))] 
                                            == GameScreen.solidTiles[loop])
                            ||(GameScreen.mapCells[(((sprite.getY() + player.velocityY + sprite.getHeight()))/20) ]
                                                   [(((sprite.getX() + (sprite.getWidth() - (sprite.getWidth()/3)))/20))] 
                                                    == GameScreen.solidTiles[loop]))
                    { 
                        // Snaps y to 20 * ((y + velocityY) / 20); for example, y 95 with velocityY
                        // 9 gives 104 / 20 * 20 = 100. Clearing grabbed lets tryGrab launch the
                        // part again once canGrab is set.
                        sprite.setPosition(sprite.getX(), ((sprite.getY() + player.velocityY)/20) * 20 );
                        player.velocityY = bounceSpeed;
                        player.velocityX = 0;
                        player.grabbed = false;
                        return;
                    }
                }
            }
        }
        else if(player.velocityY < 0)
        {
            // Rising: the outer loop runs once per unit of the starting upward speed, so 7 passes
            // for -7. Each pass re-reads the row of the new top edge at the left and right edge
            // columns using the current velocityY, adding 1 for each solid match.
            for(int vloop = player.velocityY; vloop < 0; vloop++)
            {
                // A rise that would pass the top of the map loses 1 of upward speed and skips the
                // frame; for example, y 5 with velocityY -7 becomes -6 and the part stays put.
                if((sprite.getY() + player.velocityY < 0))
                {
                    player.velocityY ++;  
                    return;
                }
                for(int loop = 0; loop < GameScreen.solidTiles.length; loop++)
                {
                    if((sprite.getY() + player.velocityY > 0) 
                        && (sprite.getY() + player.velocityY < GameScreen.mapHeight))
                    {
                        if((GameScreen.mapCells[(((sprite.getY() + player.velocityY))/20) ][(sprite.getX()/20)] 
                                                == GameScreen.solidTiles[loop])
                                ||(GameScreen.mapCells[(((sprite.getY() + player.velocityY))/20) ]
                                                       [(((sprite.getX() + sprite.getWidth())/20))] 
                                                        == GameScreen.solidTiles[loop]))
                            player.velocityY ++ ;
                    }
                }
            }
        }

        if(player.velocityY < maxFallSpeed)
            player.velocityY ++;

        // Only a velocityY of -1 before gravity reaches 0 here. The part then goes straight to
        // falling at bounceSpeed 5.
        if(player.velocityY == 0)
            player.velocityY = bounceSpeed;
        
        // Zeroes sideways speed at either map edge, which is also where an out-of-bounds
        // left-moving part is finally stopped.
        if(sprite.getX() + sprite.getWidth() + player.velocityX >= GameScreen.mapWidth 
            || ((sprite.getX() + player.velocityX <= 0)))
        {
            player.velocityX = 0;
        }
        
        // Sideways motion stops once the fall speed reaches 7.
        if(player.velocityY == 7)
        {
            player.velocityX = 0;
        }
        
        // Second seesaw pass after gravity: resting on a plate keeps 5 pixels of overlap and
        // zeroes sideways speed. For example, plate y 200 and height 12 give y 193.
        if(GameScreen.balance != null)
        {
            if(player.collidesWith(GameScreen.balance.leftPlateTop, false))
            {
                player.setPosition(player.getX(), 
                        GameScreen.balance.leftPlateTop.getY()
                        - player.getHeight() + 5);
                player.velocityX = 0;
                
                // Restored to the full image size before returning, so later collision tests on
                // this plate use the whole plate.
                GameScreen.balance.leftPlateTop.defineCollisionRectangle(0, 0, 
                        GameScreen.balance.leftPlateTop.getWidth(), 
                        GameScreen.balance.leftPlateTop.getHeight());
                return;
            }
            else 
            {
              GameScreen.balance.leftPlateTop.defineCollisionRectangle(0, 0, 
                      GameScreen.balance.leftPlateTop.getWidth(), 
                      GameScreen.balance.leftPlateTop.getHeight());
              
              // For this one test, the right plate is shrunk to a band 20 pixels tall, inset 5
              // pixels on each side; for example, 60 wide becomes x 5 to 55. Every path below
              // restores the full rectangle.
              GameScreen.balance.rightPlateTop.defineCollisionRectangle(5, 0, 
                      GameScreen.balance.rightPlateTop.getWidth() - 10, 20);
              
              if(player.collidesWith(GameScreen.balance.rightPlateTop, false))
              {
                  player.setPosition(player.getX(), GameScreen.balance.rightPlateTop.getY()
                          - player.getHeight() + 5);
                  player.velocityX = 0;
                  
                  GameScreen.balance.rightPlateTop.defineCollisionRectangle(0, 0, 
                          GameScreen.balance.rightPlateTop.getWidth(), 
                          GameScreen.balance.rightPlateTop.getHeight());
                  return;
              }
              GameScreen.balance.rightPlateTop.defineCollisionRectangle(0, 0, 
                      GameScreen.balance.rightPlateTop.getWidth(), 
                      GameScreen.balance.rightPlateTop.getHeight());
            }
        }
        
        // The move happens only if the new x keeps the part within the map width and its top is
        // above the map bottom. The animation frame advances only together with a move.
        if(sprite.getX() + sprite.getWidth() + player.velocityX <= GameScreen.mapWidth 
          && ((sprite.getX() + player.velocityX >= 0))
          && (sprite.getY() < GameScreen.mapHeight))
        {
            if(GameScreen.balance != null)
            {
                // With a seesaw present, the move is skipped only when the part touches both
                // plate tops.
                if(!GameScreen.balance.leftPlateTop.collidesWith(player, false) 
                   || !GameScreen.balance.rightPlateTop.collidesWith(player, false))
                {
                    sprite.move(player.velocityX, player.velocityY);
                    sprite.nextFrame();
                }
            }
            else
            {
                sprite.move(player.velocityX, player.velocityY);
                sprite.nextFrame();
            }
        }
    }
}

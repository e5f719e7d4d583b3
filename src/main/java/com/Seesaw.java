/*
 * Runs a two-plate seesaw whose sides move in opposite directions by weight. Each update() tallies
 * the weight resting on each top plate from the player and its five parts, snaps whatever touches
 * a plate onto it, and then moves one side down and the other up by speed pixels. Plate positions
 * carry over between frames, while both weights are recomputed from zero on every call. update()
 * also rewrites the player's collision rectangle and leaves it at full size on return.
 */
package com;

import javax.microedition.lcdui.game.Sprite;

import unnamed.ImageCache;
import unnamed.Actor;

/**
 * Seesaw class
 * 
 *
 */
public final class Seesaw
{
    public Actor leftPlateTop;
    public Actor leftPlateBottom;
    
    public Actor rightPlateTop;
    public Actor rightPlateBottom;
    
    /**
     * Pixels each side moves per update().
     */
    private int speed = 1;
    /**
     * Weights on each side: the player counts 3 on the left and 5 on the right, the body counts 2,
     * and each limb counts 1.
     */
    private int leftWeight = 0;
    private int rightWeight = 0;
    
    /**
     * Each side has a top plate at the given point and a flipped bottom plate placed 2 * height -
     * 1 below it. The flip keeps the bottom plate's reference pixel, its top-left corner, in place,
     * which lifts the plate by height - 1, so it sits right under the top plate.
     */
    public Seesaw(int leftX, int leftY, int rightX, int rightY)
    { 
        if(ImageCache.getInstance().getImage("/images/balance/balance.png") == null)
            ImageCache.getInstance().loadImage("/images/balance/balance.png");
        
        leftPlateTop = new Actor("/images/balance/balance.png");
        leftPlateTop.setPosition(leftX, leftY);
        
        leftPlateBottom = new Actor("/images/balance/balance.png");
        leftPlateBottom.setPosition(leftX, leftY + (2 * leftPlateTop.getHeight() - 1));
        leftPlateBottom.setTransform(Sprite.TRANS_MIRROR_ROT180);
        
        rightPlateTop = new Actor("/images/balance/balance.png");
        rightPlateTop.setPosition(rightX, rightY);
        
        rightPlateBottom = new Actor("/images/balance/balance.png");
        rightPlateBottom.setPosition(rightX, rightY + (2 * rightPlateTop.getHeight() - 1));
        rightPlateBottom.setTransform(Sprite.TRANS_MIRROR_ROT180);
    }
    
    public final void update()
    {
        leftWeight = 0;
        // The player's collision box is cut to its bottom 5 pixels for the plate test. It is
        // restored to full size before the parts are tested.
        GameScreen.player.defineCollisionRectangle(0, GameScreen.player.getHeight() - 5, 
                GameScreen.player.getWidth(), 5);
        if(leftPlateTop.collidesWith(GameScreen.player, false))
        {
            // Snaps the player so its bottom overlaps the plate by 4 pixels; for example, plate y
            // 150 and player height 40 give y 114.
            GameScreen.player.setPosition(GameScreen.player.getX(), leftPlateTop.getY() - 
                    GameScreen.player.getHeight() + 4);
            leftWeight += 3;
        }
        
        GameScreen.player.defineCollisionRectangle(0, 0, GameScreen.player.getWidth(), 
                GameScreen.player.getHeight());
        if(leftPlateTop.collidesWith(GameScreen.player.body, false))
        {
            // Each part touching the plate loses its sideways speed and sits with the same 4 pixel
            // overlap. All five parts are tested, so several can add weight in one frame.
            GameScreen.player.body.velocityX = 0;
            GameScreen.player.body.setPosition(GameScreen.player.body.getX(), 
                    leftPlateTop.getY() - GameScreen.player.body.getHeight() + 4);
            leftWeight += 2;
        }
        if(leftPlateTop.collidesWith(GameScreen.player.leftHand, false))
        {
            GameScreen.player.leftHand.velocityX = 0;
            GameScreen.player.leftHand.setPosition(GameScreen.player.leftHand.getX(), 
                    leftPlateTop.getY() - GameScreen.player.leftHand.getHeight() + 4);
            leftWeight ++;
        }
        if(leftPlateTop.collidesWith(GameScreen.player.rightHand, false))
        {
            GameScreen.player.rightHand.velocityX = 0;
            GameScreen.player.rightHand.setPosition(GameScreen.player.rightHand.getX(), 
                    leftPlateTop.getY() - GameScreen.player.rightHand.getHeight() + 4);
            leftWeight ++;
        }
        if(leftPlateTop.collidesWith(GameScreen.player.leftLeg, false))
        {
            GameScreen.player.leftLeg.velocityX = 0;
            GameScreen.player.leftLeg.setPosition(GameScreen.player.leftLeg.getX(), 
                    leftPlateTop.getY() - GameScreen.player.leftLeg.getHeight() + 4);
            leftWeight ++;
        }
        if(leftPlateTop.collidesWith(GameScreen.player.rightLeg, false))
        {
            GameScreen.player.rightLeg.velocityX = 0;
            GameScreen.player.rightLeg.setPosition(GameScreen.player.rightLeg.getX(), 
                    leftPlateTop.getY() - GameScreen.player.rightLeg.getHeight() + 4);
            leftWeight ++;
        }
        
        
        rightWeight = 0;
        GameScreen.player.defineCollisionRectangle(0, GameScreen.player.getHeight() - 5, 
                GameScreen.player.getWidth(), 5);
        if(rightPlateTop.collidesWith(GameScreen.player, false))
        {
            GameScreen.player.setPosition(GameScreen.player.getX(), rightPlateTop.getY() - 
                    GameScreen.player.getHeight() + 4);
            // The player weighs 5 here against 3 on the left, so the player alone on the right
            // outweighs the body and both legs on the left (2 + 1 + 1 = 4).
            rightWeight += 5;
        }
        
        GameScreen.player.defineCollisionRectangle(0, 0, GameScreen.player.getWidth(), 
                GameScreen.player.getHeight());
        
        if(rightPlateTop.collidesWith(GameScreen.player.body, false))
        {
            GameScreen.player.body.velocityX = 0;
            GameScreen.player.body.setPosition(GameScreen.player.body.getX(), 
                    rightPlateTop.getY() - GameScreen.player.body.getHeight() + 4);
            rightWeight += 2;
        }
        if(rightPlateTop.collidesWith(GameScreen.player.leftHand, false))
        {
            GameScreen.player.leftHand.velocityX = 0;
            GameScreen.player.leftHand.setPosition(GameScreen.player.leftHand.getX(), 
                    rightPlateTop.getY() - GameScreen.player.leftHand.getHeight() + 4);
            rightWeight ++;
        }
        if(rightPlateTop.collidesWith(GameScreen.player.rightHand, false))
        {
            GameScreen.player.rightHand.velocityX = 0;
            GameScreen.player.rightHand.setPosition(GameScreen.player.rightHand.getX(), 
                    rightPlateTop.getY() - GameScreen.player.rightHand.getHeight() + 4);
            rightWeight ++;
        }
        if(rightPlateTop.collidesWith(GameScreen.player.leftLeg, false))
        {
            GameScreen.player.leftLeg.velocityX = 0;
            GameScreen.player.leftLeg.setPosition(GameScreen.player.leftLeg.getX(), 
                    rightPlateTop.getY() - GameScreen.player.leftLeg.getHeight() + 4);
            rightWeight ++;
        }
        if(rightPlateTop.collidesWith(GameScreen.player.rightLeg, false))
        {
            GameScreen.player.rightLeg.velocityX = 0;
            GameScreen.player.rightLeg.setPosition(GameScreen.player.rightLeg.getX(), 
                    rightPlateTop.getY() - GameScreen.player.rightLeg.getHeight() + 4);
            rightWeight ++;
        }
        
    
        if(leftWeight > rightWeight)
        {
            // The heavier left side sinks: positive y is down, so shiftLeft(speed) lowers it and
            // shiftRight(-speed) raises the other side. It stops once the left top plate reaches
            // the lower edge of the right bottom plate.
            if(leftPlateTop.getY() < rightPlateBottom.getY() + rightPlateBottom.getHeight())
            {
                shiftLeft(speed);
                shiftRight(-speed);
            }
        }
        else if(leftWeight < rightWeight)
        {
            // Mirror case for a heavier right side, limited by the lower edge of the left bottom
            // plate.
            if(rightPlateTop.getY() < leftPlateBottom.getY() + leftPlateBottom.getHeight())
            {
                shiftLeft(-speed);
                shiftRight(speed);
            }
        }
        else if(leftWeight == rightWeight)
        {
            // With equal weight, including both sides empty, the plates drift toward the same
            // height; for example, tops at y 100 and 110 meet at 105 after 5 updates.
            if(rightPlateTop.getY() < leftPlateTop.getY())
            {
                shiftLeft(-speed);
                shiftRight(speed);
            }
            else if(leftPlateTop.getY() < rightPlateTop.getY())
            { 
                shiftLeft(speed);
                shiftRight(-speed);
            }
        }
    }
    
    /**
     * Moves the left top and bottom plates together so they stay stacked.
     */
    private final void shiftLeft(int speed)
    {
        leftPlateTop.move(0, speed);
        leftPlateBottom.move(0, speed);
    }
    
    private final void shiftRight(int speed)
    {
        rightPlateTop.move(0, speed);
        rightPlateBottom.move(0, speed);
    }
}

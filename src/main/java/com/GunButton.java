/*
 * Builds a floor button tied to one cannon and checks it each frame for contact with the player or
 * any of the player's five loose parts. The constructor picks and caches the image, sets the
 * resting frame sequence and rotates the sprite. update() must then run once per frame, because it
 * both detects the press and advances the animation. A press writes cannon.frame, which is the
 * only way the button acts on its cannon.
 */
package com;

import javax.microedition.lcdui.game.Sprite;

import unnamed.ImageCache;
import unnamed.Actor;

/**
 * Gun pressure button class
 * 
 */
public final class GunButton
{
    Actor sprite;
    private Cannon cannon;
    
    private boolean pressed = false;
    
    /**
     * Compared with cannon.gunType to choose which of the three button images to use.
     */
    private byte typeOne = 1;
    private byte typeTwo = 2;
    private byte typeThree = 3;
    
    private String imagePath;
    
    /**
     * Picks the button image from cannon.gunType (1, 2 or 3) and loads it into the shared
     * ImageCache only if it is not already cached, so several buttons of the same type reuse one
     * image.
     */
    public GunButton(int x, int y, Cannon cannon, int direction)
    {
        this.cannon = cannon;
        pressed = false;
        
        if(cannon.gunType == typeOne)
        {
            if(ImageCache.getInstance().getImage("/images/gun/button_1.png") == null)
            {
                ImageCache.getInstance().loadImage("/images/gun/button_1.png");
            }
            imagePath = "/images/gun/button_1.png";
        }
        else if(cannon.gunType == typeTwo)
        {
            if(ImageCache.getInstance().getImage("/images/gun/button_2.png") == null)
            {
                ImageCache.getInstance().loadImage("/images/gun/button_2.png");
            }
            imagePath = "/images/gun/button_2.png";
        }
        else if(cannon.gunType == typeThree)
        {
            if(ImageCache.getInstance().getImage("/images/gun/button_3.png") == null)
            {
                ImageCache.getInstance().loadImage("/images/gun/button_3.png");
            }
            imagePath = "/images/gun/button_3.png";
        }
        
         // The size passed is half the image width by the full image height, for example 40 by 20
         // for an 80 by 20 image.
         this.sprite = new Actor(imagePath, 
                                 ImageCache.getInstance().getImage(imagePath).getWidth()  / 2,
                                 ImageCache.getInstance().getImage(imagePath).getHeight());
        
        this.sprite.setPosition(x, y);
        this.sprite.setFrameSequence(GameScreen.flagOff);
        // Centring the reference pixel before setTransform makes the button turn around its centre
        // instead of its corner. A direction of 0, or any value other than 1 to 3, leaves the
        // button unrotated.
        this.sprite.defineReferencePixel(this.sprite.getWidth() / 2, this.sprite.getHeight() / 2);
        
        if (direction == 1)
            this.sprite.setTransform(Sprite.TRANS_ROT90);
        else if (direction == 2)
            this.sprite.setTransform(Sprite.TRANS_ROT180);
        else if (direction == 3)
            this.sprite.setTransform(Sprite.TRANS_ROT270);
    }
    
    public final void update()
    {
        if(sprite.collidesWith(GameScreen.player, false)
        || sprite.collidesWith(GameScreen.player.body, false)
        || sprite.collidesWith(GameScreen.player.leftHand, false) 
        || sprite.collidesWith(GameScreen.player.rightHand, false)
        || sprite.collidesWith(GameScreen.player.leftLeg, false) 
        || sprite.collidesWith(GameScreen.player.rightLeg, false))
        {
            // Acts only on the change from released to pressed, so holding the button does not
            // keep rewriting cannon.frame.
            if(pressed == false)
            {
                sprite.setFrameSequence(GameScreen.flagOn);
                pressed = true;
                
                // Sets the cannon's frame to its sequence length plus one, for example 6 for a
                // five-entry sequence, which is past the last index.
                cannon.frame = cannon.frameSequence.length+1;
            }
        }
        else
        {
            if(pressed == true)
            {
                sprite.setFrameSequence(GameScreen.flagOff);
                pressed = false;
            }
        }
        
        // Runs on every call, pressed or not, so the current flag sequence keeps animating.
        sprite.nextFrame();
    }
}

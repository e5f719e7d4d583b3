/*
 * Runs a player character built from five part sprites (body, two hands, two legs), whose canGrab
 * flags choose the sheets, animations, jump height and allowed actions. handleInput turns one
 * tick's key bits into timers and frame sequences: fire starts an animation (animTimer), left and
 * right start horizontal motion (cooldown), up starts a step that ends in a ground test
 * (moveTimer), and down picks up a touched part (effectTimer). update spends those timers by one
 * each call; it also sets the jump strength, moves the sprite against GameScreen's 20-pixel tile
 * grid, barriers and balance plates, swaps the sheet when an animation ends, and applies gravity.
 * The two static helpers remove cached sheets before a new one is loaded.
 */
package com;

import javax.microedition.lcdui.game.GameCanvas;

import unnamed.Actor;
import unnamed.ImageCache;

public final class MummyPlayer extends Actor
{

	/**
	 * Ticks left of left/right motion, taken from the chosen sequence length (13 for reachFrames,
	 * 8 for grabFrames or fallFrames) and counted down once per update. While non-zero it blocks
	 * fire, another left or right, and pickup, but not a step.
	 */
	private int cooldown = 0;
	/**
	 * Ticks left in a step begun by the up key, set to 8 from stepFrames.length. On the call where
	 * it is 1, update restores the facing mode and tests for ground under the player to start a
	 * jump.
	 */
	private int moveTimer = 0;
	/**
	 * Ticks left for organSprite to be drawn after a pickup, set to the organ sequence length of
	 * 18; down is refused until it is back to 0.
	 */
	private int effectTimer = 0;
	/**
	 * One entry per tick: 25 ticks over frames 0 to 6, used by fire with the sheets whose width is
	 * divided by 7 or 8; its length becomes animTimer.
	 */
	private final int[] avulsionFrames = {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6};
	/**
	 * 20 ticks over frames 0 to 5, used only with the bl sheet, whose width is divided by 6.
	 */
	private final int[] leftFrames = {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 5, 5};
	/**
	 * 31 ticks over frames 0 to 9, used with the bhhl and bll sheets, whose widths are divided by
	 * 10.
	 */
	private final int[] wideFrames = {0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5,  5, 5, 6, 6, 6, 7, 7, 7, 7, 8, 8, 8, 9, 9, 9};
	/**
	 * Upward speed copied into fallSpeed when a step ends on ground; update recomputes it every
	 * call as -12, -10 or -8 from the part flags.
	 */
	private byte jumpOffset;
	/**
	 * 11 ticks over frames 0 to 3, given to all five part sprites, whose sheet widths are divided
	 * by 4.
	 */
	private int[] idleFrames = {0, 0, 0, 1, 1, 2, 2, 2, 3, 3, 3};
	/**
	 * Vertical pixels moved per update, positive downward. update adds 1 per call up to 14, turns
	 * 0 into 5 and resets it to 5 on landing, so a negative value is a rise in progress.
	 */
	private int fallSpeed;
	/**
	 * Horizontal pixels per update while cooldown runs. The int value of GameScreen.cameraSpeed is
	 * copied when the object is built, so later changes to that static do not reach it.
	 */
	private int moveSpeed = GameScreen.cameraSpeed;
	/**
	 * Two frames, 0 and 1, over 16 ticks; set after a sheet swap and when a motion, step or
	 * animation ends.
	 */
	private int[] restFrames = {0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	/**
	 * 13 ticks over frames 4 to 10, so the sheet shown needs at least 11 frames, as the rest
	 * sheets whose width is divided by 11 have.
	 */
	private int[] reachFrames = {4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10};
	/**
	 * 8 ticks over frames 2 to 4, used for left or right when body is the only flag set.
	 */
	private int[] grabFrames = {2, 2, 3, 3, 3, 4, 4, 4};
	/**
	 * 8 ticks over frames 2 to 5, used for left or right when no flag is set.
	 */
	private int[] fallFrames = {2, 2, 3, 3, 4, 4, 5, 5};
	/**
	 * 18 ticks over frames 0 to 8, matching organSprite's sheet width divided by 9; its length
	 * sets effectTimer.
	 */
	private int[] organFrames = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5,6,6,7,7,8,8};
	/**
	 * Its 8 entries set moveTimer on every step, even when the mode test below leaves the sequence
	 * unchanged.
	 */
	private int[] stepFrames = {2, 2, 2, 3, 3, 3, 3, 3};

	/**
	 * Compared only against the four codes below. It starts at 0, which matches none of them, so
	 * until a left or right key sets it, update moves nothing sideways and a step changes no
	 * sequence.
	 */
	public int mode;
	/**
	 * The four codes 1 to 4 are instance fields; setMode, handleInput and update compare mode
	 * against this object's copies.
	 */
	public byte facingRight = 1;
	public byte facingLeft = 2;
	public byte walkRight = 3;
	public byte walkLeft = 4;

	/**
	 * Each part's canGrab flag drives nearly every branch in this class. A pickup sets it true and
	 * hides that part's sprite, and the end of an avulsion calls tryGrab on one part whose flag is
	 * true.
	 */
	public Player2 rightLeg;
	public Player2 leftLeg;
	public Player2 rightHand;
	public Player2 leftHand;
	public Player2 body;
	/**
	 * Ticks left of the avulsion animation started by fire, set to 20, 25 or 31 from its sequence.
	 * While non-zero it blocks every other action; when update counts it down to 1 the rest sheet
	 * is swapped.
	 */
	private int animTimer = 0;
	/**
	 * Drawn during effectTimer at the player's x and halfway down its height, advancing one frame
	 * per update.
	 */
	public Actor organSprite;

	/**
	 * Loads the organ and part sheets, builds their sprites hidden, and leaves all timers at 0 so
	 * the first update only applies gravity.
	 */
	public MummyPlayer(String fileName, int x, int y)
	{
		super(fileName, x, y);
		effectTimer = 0;
		moveTimer = 0;
		// A positive start value makes the first update run the falling branch, which either lands
		// the player on a tile or barrier or moves it down 6 pixels.
		fallSpeed = 5;

		// Each sheet is loaded only when the cache lacks it. These loads must come before the
		// sprite creation below, whose getImage calls read width and height from the cached
		// images.
		if (ImageCache.getInstance().getImage("/images/mummy/avulsion/takeOrgan.png") == null)
		{
			ImageCache.getInstance().loadImage("/images/mummy/avulsion/takeOrgan.png");
		}

		if (ImageCache.getInstance().getImage("/images/mummy/Body.png") == null)
		{
			ImageCache.getInstance().loadImage("/images/mummy/Body.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/Leg_Right.png") == null)
		{
			ImageCache.getInstance().loadImage("/images/mummy/Leg_Right.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/Leg_Left.png") == null)
		{
			ImageCache.getInstance().loadImage("/images/mummy/Leg_Left.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/Hand_Left.png") == null)
		{
			ImageCache.getInstance().loadImage("/images/mummy/Hand_Left.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/Hand_Right.png") == null)
		{
			ImageCache.getInstance().loadImage("/images/mummy/Hand_Right.png");
		}

		// The organ sheet width is divided by 9, the frame count organFrames relies on (indices 0
		// to 8).
		organSprite = new Actor("/images/mummy/avulsion/takeOrgan.png", ImageCache.getInstance().getImage("/images/mummy/avulsion/takeOrgan.png").getWidth() / 9, ImageCache.getInstance().getImage("/images/mummy/avulsion/takeOrgan.png").getHeight());
		organSprite.setFrameSequence(organFrames);
		// Cleared again here so organSprite stays hidden until a pickup sets the timer.
		effectTimer = 0;
		organSprite.setVisible(false);
		// Each part sheet width is divided by 4, matching idleFrames' frames 0 to 3; every part
		// starts hidden.
		body = new Player2("/images/mummy/Body.png", ImageCache.getInstance().getImage("/images/mummy/Body.png").getWidth() / 4, ImageCache.getInstance().getImage("/images/mummy/Body.png").getHeight());
		body.setVisible(false);
		leftLeg = new Player2("/images/mummy/Leg_Left.png", ImageCache.getInstance().getImage("/images/mummy/Leg_Left.png").getWidth() / 4, ImageCache.getInstance().getImage("/images/mummy/Leg_Left.png").getHeight());
		leftLeg.setVisible(false);
		rightLeg = new Player2("/images/mummy/Leg_Right.png", ImageCache.getInstance().getImage("/images/mummy/Leg_Right.png").getWidth() / 4, ImageCache.getInstance().getImage("/images/mummy/Leg_Right.png").getHeight());
		rightLeg.setVisible(false);
		rightHand = new Player2("/images/mummy/Hand_Right.png", ImageCache.getInstance().getImage("/images/mummy/Hand_Right.png").getWidth() / 4, ImageCache.getInstance().getImage("/images/mummy/Hand_Right.png").getHeight());
		rightHand.setVisible(false);
		leftHand = new Player2("/images/mummy/Hand_Left.png", ImageCache.getInstance().getImage("/images/mummy/Hand_Left.png").getWidth() / 4, ImageCache.getInstance().getImage("/images/mummy/Hand_Left.png").getHeight());
		leftHand.setVisible(false);


		// All five parts share one idleFrames array; no code in this class changes its contents.
		leftHand.setFrameSequence(idleFrames);
		rightHand.setFrameSequence(idleFrames);
		leftLeg.setFrameSequence(idleFrames);
		rightLeg.setFrameSequence(idleFrames);
		body.setFrameSequence(idleFrames);

		// The player starts with a short timer. While it is non-zero, the avulsion (fire) and
		// pickup (down) actions are refused.
		GameScreen.keyDelay = 4;

	}


	/**
	 * Handles one tick of key states. Fire is tested first and excludes all the others: when it
	 * is held, the other keys are ignored on that tick.
	 */
	public final void handleInput(int input)
	{
		// When play is off, no key has any effect and no timer is touched here; update still runs
		// its own countdowns.
		if (GameScreen.playing == true)
		{

			if ((input & GameCanvas.FIRE_PRESSED) != 0)
			{
				// A fire press while keyDelay is non-zero does nothing. Because fire still takes
				// the outer if, the other keys are also skipped on that tick.
				if (GameScreen.keyDelay == 0)
				{
					// Each fire case requires animTimer and cooldown at 0 and one exact flag
					// pattern. The patterns do not overlap and all of them require body, so with
					// body.canGrab false no case matches and fire does nothing. This case needs
					// all five flags set and uses bhhll split into 7 frames with avulsionFrames.
					if (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && leftLeg.canGrab == true && rightLeg.canGrab == true && animTimer == 0 && cooldown == 0)
					{

						// All nine fire sheets are removed before the chosen one is loaded, so
						// only the new one of this set is held in the cache afterwards.
						unloadAvulsionImages();

						if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhhll.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/avulsion/bhhll.png");
						}

						setImage("/images/mummy/avulsion/bhhll.png", ImageCache.getInstance().getImage("/images/mummy/avulsion/bhhll.png").getWidth() / 7, ImageCache.getInstance().getImage("/images/mummy/avulsion/bhhll.png").getHeight());


						setFrameSequence(avulsionFrames);


						// avulsionFrames has 25 entries, so animTimer becomes 25 and update swaps
						// the sheet 24 calls later.
						animTimer = getFrameSequenceLength();
						// Restarting keyDelay stops a held fire key from starting the next
						// animation as soon as this one ends.
						GameScreen.keyDelay = 4;
						// Returning ends the tick's input handling at once; no other key is read
						// after a fire action starts.
						return;
					}

					else if (((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && leftLeg.canGrab == true && rightLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && rightLeg.canGrab == true && leftLeg.canGrab == false))
							&& animTimer == 0 && cooldown == 0)
					{

						// Body, both hands and exactly one leg: the bhhl sheet is split into 10
						// frames because wideFrames reaches frame 9.
						unloadAvulsionImages();

						if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhhl.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/avulsion/bhhl.png");

						}

						setImage("/images/mummy/avulsion/bhhl.png", ImageCache.getInstance().getImage("/images/mummy/avulsion/bhhl.png").getWidth() / 10, ImageCache.getInstance().getImage("/images/mummy/avulsion/bhhl.png").getHeight());


						setFrameSequence(wideFrames);

						// wideFrames has 31 entries, so this animation holds input for 31 updates.
						animTimer = getFrameSequenceLength();

						GameScreen.keyDelay = 4;
						return;
					}

					else if (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && leftLeg.canGrab == false && rightLeg.canGrab == false && animTimer == 0 && cooldown == 0)
					{


						// Body and both hands with no legs: bhh is split into 8 frames, and
						// avulsionFrames uses only frames 0 to 6 of them.
						unloadAvulsionImages();

						if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhh.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/avulsion/bhh.png");

						}

						setImage("/images/mummy/avulsion/bhh.png", ImageCache.getInstance().getImage("/images/mummy/avulsion/bhh.png").getWidth() / 8, ImageCache.getInstance().getImage("/images/mummy/avulsion/bhh.png").getHeight());


						setFrameSequence(avulsionFrames);

						animTimer = getFrameSequenceLength();

						GameScreen.keyDelay = 4;
						return;
					}


					else if (((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && leftLeg.canGrab == false && rightLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && leftLeg.canGrab == false && rightLeg.canGrab == false))
							&& animTimer == 0 && cooldown == 0)
					{

						// Body and exactly one hand with no legs: bh is split into 7 frames to
						// match avulsionFrames.
						unloadAvulsionImages();

						if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bh.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/avulsion/bh.png");

						}
						setImage("/images/mummy/avulsion/bh.png", ImageCache.getInstance().getImage("/images/mummy/avulsion/bh.png").getWidth() / 7, ImageCache.getInstance().getImage("/images/mummy/avulsion/bh.png").getHeight());


						setFrameSequence(avulsionFrames);

						animTimer = getFrameSequenceLength();

						GameScreen.keyDelay = 4;
						return;
					}

					else if (((body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && leftLeg.canGrab == true && rightLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && leftLeg.canGrab == false && rightLeg.canGrab == true))
							&& animTimer == 0 && cooldown == 0)
					{

						// Body and exactly one leg with no hands: bl is split into 6 frames for
						// leftFrames, which reaches frame 5.
						unloadAvulsionImages();

						if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bl.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/avulsion/bl.png");

						}

						setImage("/images/mummy/avulsion/bl.png", ImageCache.getInstance().getImage("/images/mummy/avulsion/bl.png").getWidth() / 6, ImageCache.getInstance().getImage("/images/mummy/avulsion/bl.png").getHeight());


						setFrameSequence(leftFrames);

						// leftFrames has 20 entries, the shortest fire animation.
						animTimer = getFrameSequenceLength();

						GameScreen.keyDelay = 4;
						return;
					}

					else if (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && leftLeg.canGrab == true && rightLeg.canGrab == true && animTimer == 0 && cooldown == 0)
					{

						// Body and both legs with no hands: bll is split into 10 frames for
						// wideFrames, giving a 31-tick animation.
						unloadAvulsionImages();

						if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bll.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/avulsion/bll.png");

						}

						setImage("/images/mummy/avulsion/bll.png", ImageCache.getInstance().getImage("/images/mummy/avulsion/bll.png").getWidth() / 10, ImageCache.getInstance().getImage("/images/mummy/avulsion/bll.png").getHeight());


						setFrameSequence(wideFrames);

						animTimer = getFrameSequenceLength();

						GameScreen.keyDelay = 4;
						return;
					}

					else if (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && leftLeg.canGrab == false && rightLeg.canGrab == false && animTimer == 0 && cooldown == 0)
					{
						// Body alone: b is split into 7 frames to match avulsionFrames.
						unloadAvulsionImages();

						if (ImageCache.getInstance().getImage("/images/mummy/avulsion/b.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/avulsion/b.png");

						}
						setImage("/images/mummy/avulsion/b.png", ImageCache.getInstance().getImage("/images/mummy/avulsion/b.png").getWidth() / 7, ImageCache.getInstance().getImage("/images/mummy/avulsion/b.png").getHeight());


						setFrameSequence(avulsionFrames);

						animTimer = getFrameSequenceLength();

						GameScreen.keyDelay = 4;
						return;
					}

					else if (((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && leftLeg.canGrab == true && rightLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && leftLeg.canGrab == true && rightLeg.canGrab == true)) && animTimer == 0 && cooldown == 0)
					{

						// Body, one hand and both legs: bhll is split into 7 frames.
						unloadAvulsionImages();

						if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhll.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/avulsion/bhll.png");

						}

						setImage("/images/mummy/avulsion/bhll.png", ImageCache.getInstance().getImage("/images/mummy/avulsion/bhll.png").getWidth() / 7, ImageCache.getInstance().getImage("/images/mummy/avulsion/bhll.png").getHeight());


						setFrameSequence(avulsionFrames);

						animTimer = getFrameSequenceLength();

						GameScreen.keyDelay = 4;
						return;
					}

					else if (((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && leftLeg.canGrab == false && rightLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && leftLeg.canGrab == false && rightLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && leftLeg.canGrab == true && rightLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && leftLeg.canGrab == true && rightLeg.canGrab == false)) && animTimer == 0 && cooldown == 0)
					{

						// Body, one hand and one leg, covering the four left/right mixes: bhl is
						// split into 8 frames, of which avulsionFrames uses 0 to 6.
						unloadAvulsionImages();

						if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhl.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/avulsion/bhl.png");

						}

						setImage("/images/mummy/avulsion/bhl.png", ImageCache.getInstance().getImage("/images/mummy/avulsion/bhl.png").getWidth() / 8, ImageCache.getInstance().getImage("/images/mummy/avulsion/bhl.png").getHeight());


						setFrameSequence(avulsionFrames);

						animTimer = getFrameSequenceLength();

						GameScreen.keyDelay = 4;
						return;
					}


				}

			}
			else
			{
				// The left key sets mode to facingLeft even when no branch below matches. The branches
				// are separate if statements, not else-if, and their flag patterns do not overlap.
				// So at most one of them sets the sequence and cooldown.
				if ((input & GameCanvas.LEFT_PRESSED) != 0 && cooldown == 0 && animTimer == 0)
				{

					// All five flags set: reachFrames gives 13 ticks of motion.
					if (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && rightLeg.canGrab == true && leftLeg.canGrab == true)
					{

						// Sequences and timers are only set while fire is not held. cooldown
						// becomes 13, the length of reachFrames, and update() moves the player one
						// step for each tick of it.
						setFrameSequence(reachFrames);

						cooldown = getFrameSequenceLength();
					}

					// Body, both hands and exactly one leg.
					if ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && rightLeg.canGrab == true && leftLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && rightLeg.canGrab == false && leftLeg.canGrab == true))
					{

						setFrameSequence(reachFrames);

						cooldown = getFrameSequenceLength();
					}

					// Body and both hands, no legs.
					if (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && rightLeg.canGrab == false && leftLeg.canGrab == false)
					{

						setFrameSequence(reachFrames);

						cooldown = getFrameSequenceLength();
					}

					// Body and exactly one hand, no legs.
					if ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == false && leftLeg.canGrab == false))

					{

						setFrameSequence(reachFrames);

						cooldown = getFrameSequenceLength();
					}

					// Body and exactly one leg, no hands.
					if ((body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && rightLeg.canGrab == true && leftLeg.canGrab == false))
					{

						setFrameSequence(reachFrames);

						cooldown = getFrameSequenceLength();
					}

					// Body alone uses grabFrames, so the motion lasts 8 ticks instead of 13.
					if (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == false)
					{

						setFrameSequence(grabFrames);


						cooldown = getFrameSequenceLength();


					}

					// No flag set uses fallFrames for an 8-tick motion. A pattern with body unset
					// but another part set matches no branch, so cooldown stays 0 and only mode
					// changes.
					if (body.canGrab == false && leftHand.canGrab == false && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == false)
					{

						setFrameSequence(fallFrames);


						cooldown = getFrameSequenceLength();


					}


					// Body and both legs, no hands.
					if (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && rightLeg.canGrab == true && leftLeg.canGrab == true)
					{

						setFrameSequence(reachFrames);


						cooldown = getFrameSequenceLength();
					}


					// Body, one hand and one leg, in any of the four mixes.
					if ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == true && leftLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == false && leftLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == true && leftLeg.canGrab == false))
					{

						setFrameSequence(reachFrames);

						cooldown = getFrameSequenceLength();
					}

					// Body, one hand and both legs.
					if ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == true && leftLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == true && leftLeg.canGrab == true))
					{

						setFrameSequence(reachFrames);

						cooldown = getFrameSequenceLength();
					}

					// The direction is recorded even when the guard above fails, but only if left
					// is held with cooldown and animTimer at 0.
					mode = facingLeft;

				}

				// This mirrors the left-key block but records facingRight. If both keys arrive on the
				// same tick, the right-key block finds cooldown already non-zero from the left-key block
				// and does nothing.
				if ((input & GameCanvas.RIGHT_PRESSED) != 0 && cooldown == 0 && animTimer == 0)
				{
					// All five flags set: 13 ticks with reachFrames, as on the left side.
					if (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && rightLeg.canGrab == true && leftLeg.canGrab == true)
					{

						setFrameSequence(reachFrames);

						cooldown = getFrameSequenceLength();
					}

					// Body, both hands and exactly one leg.
					if ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && rightLeg.canGrab == true && leftLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && rightLeg.canGrab == false && leftLeg.canGrab == true))
					{

						setFrameSequence(reachFrames);

						cooldown = getFrameSequenceLength();
					}

					// Body and both hands, no legs.
					if (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && rightLeg.canGrab == false && leftLeg.canGrab == false)
					{

						setFrameSequence(reachFrames);

						cooldown = getFrameSequenceLength();
					}

					// Body and exactly one hand, no legs.
					if ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == false && leftLeg.canGrab == false))

					{

						setFrameSequence(reachFrames);

						cooldown = getFrameSequenceLength();
					}

					// Body and exactly one leg, no hands.
					if ((body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && rightLeg.canGrab == true && leftLeg.canGrab == false))
					{

						setFrameSequence(reachFrames);

						cooldown = getFrameSequenceLength();
					}

					// Body alone: grabFrames, 8 ticks.
					if (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == false)
					{

						setFrameSequence(grabFrames);


						cooldown = getFrameSequenceLength();


					}

					// No flag set: fallFrames, 8 ticks; body unset with another part set leaves
					// cooldown at 0.
					if (body.canGrab == false && leftHand.canGrab == false && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == false)
					{

						setFrameSequence(fallFrames);


						cooldown = getFrameSequenceLength();


					}


					// Body and both legs, no hands.
					if (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && rightLeg.canGrab == true && leftLeg.canGrab == true)
					{

						setFrameSequence(reachFrames);


						cooldown = getFrameSequenceLength();
					}


					// Body, one hand and one leg, in any of the four mixes.
					if ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == true && leftLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == false && leftLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == true && leftLeg.canGrab == false))
					{

						setFrameSequence(reachFrames);

						cooldown = getFrameSequenceLength();
					}

					// Body, one hand and both legs.
					if ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == true && leftLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == true && leftLeg.canGrab == true))
					{

						setFrameSequence(reachFrames);

						cooldown = getFrameSequenceLength();
					}

					// Set even when no branch above matched, so the next step and horizontal
					// motion use this direction.
					mode = facingRight;

				}

				// A step needs animTimer and moveTimer at 0 but ignores cooldown. It only changes
				// the sequence when mode is exactly facingRight or facingLeft, so a step begun
				// while already walking only restarts moveTimer.
				if ((input & GameCanvas.UP_PRESSED) != 0 && animTimer == 0 && moveTimer == 0)
				{

					// moveTimer becomes 8; update tests for ground on the eighth call after this,
					// when the counter reaches 1.
					moveTimer = stepFrames.length;


					// This test runs before the facingRight test. After mode becomes walkLeft, the
					// facingRight test no longer matches, so one call cannot run both.
					if (mode == facingLeft)
					{

						// mode becomes walkLeft, which update still treats as a left direction for
						// motion and transform.
						setFrameSequence(stepFrames);

						mode = walkLeft;

					}

					if (mode == facingRight)
					{

						setFrameSequence(stepFrames);

						mode = walkRight;
					}

				}

				// The guard passes when the player touches the body sprite, or touches any hand or
				// leg while body.canGrab is true. If it passes but no case below matches, the only
				// effect is that the rest sheets have been removed from the cache.
				if ((input & GameCanvas.DOWN_PRESSED) != 0
						&& GameScreen.keyDelay == 0
						&& animTimer == 0 && cooldown == 0
						&& effectTimer == 0 && ((collidesWith(this.body, false) == true)
								|| (collidesWith(leftHand, false) == true && body.canGrab == true)
								|| (collidesWith(rightHand, false) == true && body.canGrab == true)
								|| (collidesWith(leftLeg, false) == true && body.canGrab == true) || (collidesWith(rightLeg, false) == true && body.canGrab == true)))
				{
					// Every rest sheet is removed from the cache first; each case then loads the
					// one it needs.
					unloadMummyImages();
					// Body set and nothing else, touching a hand. This case is tested before the
					// leg case below, so touching a hand and a leg together takes the hand.
					if (((collidesWith(rightHand, false)) || (collidesWith(leftHand, false))) && body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && leftLeg.canGrab == false && rightLeg.canGrab == false && animTimer == 0 && cooldown == 0)
					{
						if (ImageCache.getInstance().getImage("/images/mummy/mummyBH.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/mummyBH.png");
						}
						// The height before the sheet swap is kept so the sprite can be raised by
						// any growth and keep its bottom edge in place.
						int oldHeight = getHeight();
						setFrameSequence(restFrames);
						// effectTimer becomes 18, the organ sequence length; update draws
						// organSprite for that many calls.
						effectTimer = organSprite.getFrameSequenceLength();
						// When both hands are touched, the left hand is taken.
						if (collidesWith(leftHand, false))
						{
							leftHand.setVisible(false);
							// The picked part is hidden and its flag set, so the next flag tests
							// see the new pattern.
							leftHand.canGrab = true;
							GameScreen.keyDelay = 4;

							// mummyBH is split into 11 frames like the other rest sheets;
							// restFrames uses frames 0 and 1.
							setImage("/images/mummy/mummyBH.png", ImageCache.getInstance().getImage("/images/mummy/mummyBH.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBH.png").getHeight());
							// Only growth is corrected: with oldHeight 40 and a new height 60, y
							// drops by 20 and the bottom stays put. A shorter sheet leaves y alone
							// and gravity closes the gap.
							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							// The return ends input handling, so one press picks up at most one
							// part.
							return;

						}
						else if (collidesWith(rightHand, false))
						{
							rightHand.setVisible(false);
							rightHand.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBH.png", ImageCache.getInstance().getImage("/images/mummy/mummyBH.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBH.png").getHeight());

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;
						}

					}

					// Body set and nothing else, touching a leg: loads mummyBL. The left leg is
					// taken when both legs are touched.
					if (((collidesWith(rightLeg, false)) || (collidesWith(leftLeg, false))) && body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == false && animTimer == 0 && cooldown == 0)
					{

						if (ImageCache.getInstance().getImage("/images/mummy/mummyBL.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/mummyBL.png");

						}

						int oldHeight = getHeight();


						effectTimer = organSprite.getFrameSequenceLength();
						if (collidesWith(leftLeg, false))
						{
							leftLeg.setVisible(false);
							leftLeg.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBL.png").getHeight());



							setFrameSequence(restFrames);


							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}


						else if (collidesWith(rightLeg, false))
						{
							rightLeg.setVisible(false);
							rightLeg.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBL.png").getHeight());


							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

					}

					// Body, both hands and exactly one leg, touching a leg: loads mummyBHHLL.
					if (((collidesWith(rightLeg, false)) || (collidesWith(leftLeg, false))) && ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && rightLeg.canGrab == true && leftLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && rightLeg.canGrab == false && leftLeg.canGrab == true)) && animTimer == 0 && cooldown == 0)
					{

						if (ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/mummyBHHLL.png");

						}

						int oldHeight = getHeight();


						effectTimer = organSprite.getFrameSequenceLength();

						if (collidesWith(leftLeg, false))
						{
							leftLeg.setVisible(false);
							leftLeg.canGrab = true;
							GameScreen.keyDelay = 4;

							setImage("/images/mummy/mummyBHHLL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png").getHeight());

							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;
						}

						else if (collidesWith(rightLeg, false))
						{
							rightLeg.setVisible(false);
							rightLeg.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBHHLL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png").getHeight());


							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}
					}

					// Body and both hands, no legs, touching a leg: loads mummyBHHL.
					if (((collidesWith(rightLeg, false)) || (collidesWith(leftLeg, false))) && body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && rightLeg.canGrab == false && leftLeg.canGrab == false && animTimer == 0 && cooldown == 0)
					{

						if (ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/mummyBHHL.png");

						}

						int oldHeight = getHeight();


						effectTimer = organSprite.getFrameSequenceLength();
						if (collidesWith(leftLeg, false))
						{
							leftLeg.setVisible(false);
							leftLeg.canGrab = true;
							GameScreen.keyDelay = 4;

							setImage("/images/mummy/mummyBHHL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png").getHeight());

							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

						else if (collidesWith(rightLeg, false))
						{
							rightLeg.setVisible(false);
							rightLeg.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBHHL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png").getHeight());

							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

					}

					// Body and exactly one leg, no hands, touching a hand: loads mummyBHL.
					if (((collidesWith(rightHand, false)) || (collidesWith(leftHand, false))) && ((body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && leftLeg.canGrab == true && rightLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && leftLeg.canGrab == false && rightLeg.canGrab == true)) && animTimer == 0 && cooldown == 0)
					{

						if (ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/mummyBHL.png");

						}

						int oldHeight = getHeight();


						effectTimer = organSprite.getFrameSequenceLength();
						if (collidesWith(leftHand, false))
						{

							leftHand.setVisible(false);
							leftHand.canGrab = true;
							GameScreen.keyDelay = 4;

							setImage("/images/mummy/mummyBHL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png").getHeight());

							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;
						}
						else if (collidesWith(rightHand, false))
						{

							rightHand.setVisible(false);
							rightHand.canGrab = true;
							GameScreen.keyDelay = 4;

							setImage("/images/mummy/mummyBHL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png").getHeight());


							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

					}

					// Body and exactly one leg, no hands, touching a leg: loads mummyBLL.
					if (((collidesWith(rightLeg, false)) || (collidesWith(leftLeg, false))) && ((body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && rightLeg.canGrab == true && leftLeg.canGrab == false)) && animTimer == 0 && cooldown == 0)
					{

						if (ImageCache.getInstance().getImage("/images/mummy/mummyBLL.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/mummyBLL.png");

						}

						int oldHeight = getHeight();


						effectTimer = organSprite.getFrameSequenceLength();

						if (collidesWith(leftLeg, false))
						{
							leftLeg.setVisible(false);
							leftLeg.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBLL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBLL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBLL.png").getHeight());

							setFrameSequence(restFrames);
							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

						else if (collidesWith(rightLeg, false))
						{
							rightLeg.setVisible(false);
							rightLeg.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBLL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBLL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBLL.png").getHeight());

							setFrameSequence(restFrames);
							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

					}

					// Body and exactly one hand, no legs, touching a hand: loads mummyBHH.
					if (((collidesWith(rightHand, false)) || (collidesWith(leftHand, false))) && ((body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == false && leftLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == false)) && animTimer == 0 && cooldown == 0)
					{

						if (ImageCache.getInstance().getImage("/images/mummy/mummyBHH.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/mummyBHH.png");

						}

						int oldHeight = getHeight();


						effectTimer = organSprite.getFrameSequenceLength();

						if (collidesWith(leftHand, false))
						{

							leftHand.setVisible(false);
							leftHand.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBHH.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHH.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHH.png").getHeight());


							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

						else if (collidesWith(rightHand, false))
						{
							rightHand.setVisible(false);
							rightHand.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBHH.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHH.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHH.png").getHeight());


							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;
						}

					}

					// Body and exactly one hand, no legs, touching a leg: loads mummyBHL.
					if (((collidesWith(rightLeg, false)) || (collidesWith(leftLeg, false))) && ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == false && leftLeg.canGrab == false)) && animTimer == 0 && cooldown == 0)
					{

						if (ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/mummyBHL.png");

						}

						int oldHeight = getHeight();


						effectTimer = organSprite.getFrameSequenceLength();
						if (collidesWith(leftLeg, false))
						{

							leftLeg.setVisible(false);
							leftLeg.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBHL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png").getHeight());

							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

						else if (collidesWith(rightLeg, false))
						{
							rightLeg.setVisible(false);
							rightLeg.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBHL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png").getHeight());

							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;


						}

					}

					// No flag set and touching the body: this is the only case that sets
					// body.canGrab, and it loads mummyB split into 5 frames.
					if (collidesWith(body, false) && body.canGrab == false && leftHand.canGrab == false && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == false && animTimer == 0 && cooldown == 0)
					{

						if (ImageCache.getInstance().getImage("/images/mummy/mummyB.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/mummyB.png");

						}


						int oldHeight = getHeight();


						effectTimer = organSprite.getFrameSequenceLength();
						body.setVisible(false);
						body.canGrab = true;

						GameScreen.keyDelay = 4;
						setImage("/images/mummy/mummyB.png", ImageCache.getInstance().getImage("/images/mummy/mummyB.png").getWidth() / 5, ImageCache.getInstance().getImage("/images/mummy/mummyB.png").getHeight());


						setFrameSequence(restFrames);

						if (oldHeight < getHeight())
						{
							setPosition(getX(), getY() - (getHeight() - oldHeight));
						}
						return;

					}

					// Body, one hand and one leg, touching a hand: loads mummyBHHL.
					if (((collidesWith(rightHand, false)) || (collidesWith(leftHand, false))) && ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == false && leftLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == true && leftLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == true && leftLeg.canGrab == false))
							&& animTimer == 0 && cooldown == 0)
					{

						if (ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/mummyBHHL.png");

						}

						int oldHeight = getHeight();


						effectTimer = organSprite.getFrameSequenceLength();
						if (collidesWith(leftHand, false))
						{
							leftHand.setVisible(false);
							leftHand.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBHHL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png").getHeight());

							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

						else if (collidesWith(rightHand, false))
						{
							rightHand.setVisible(false);
							rightHand.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBHHL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png").getHeight());

							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

					}

					// Body, one hand and one leg, touching a leg: loads mummyBHLL.
					if (((collidesWith(rightLeg, false)) || (collidesWith(leftLeg, false))) && ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == false && leftLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == false && leftLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == true && leftLeg.canGrab == false)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == true && leftLeg.canGrab == false))
							&& animTimer == 0 && cooldown == 0)
					{

						if (ImageCache.getInstance().getImage("/images/mummy/mummyBHLL.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/mummyBHLL.png");

						}

						int oldHeight = getHeight();


						effectTimer = organSprite.getFrameSequenceLength();
						if (collidesWith(leftLeg, false))
						{
							leftLeg.setVisible(false);
							leftLeg.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBHLL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHLL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHLL.png").getHeight());

							setFrameSequence(restFrames);


							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

						else if (collidesWith(rightLeg, false))
						{
							rightLeg.setVisible(false);
							rightLeg.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBHLL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHLL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHLL.png").getHeight());

							setFrameSequence(restFrames);


							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

					}

					// Body and both legs with no hands, touching a hand: loads mummyBHLL.
					if (((collidesWith(rightHand, false)) || (collidesWith(leftHand, false))) && (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && leftLeg.canGrab == true && rightLeg.canGrab == true) && animTimer == 0 && cooldown == 0)
					{

						if (ImageCache.getInstance().getImage("/images/mummy/mummyBHLL.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/mummyBHLL.png");

						}

						int oldHeight = getHeight();


						effectTimer = organSprite.getFrameSequenceLength();
						if (collidesWith(leftHand, false))
						{

							leftHand.setVisible(false);
							leftHand.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBHLL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHLL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHLL.png").getHeight());

							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;
						}

						else if (collidesWith(rightHand, false))
						{
							rightHand.setVisible(false);
							rightHand.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBHLL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHLL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHLL.png").getHeight());

							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

					}

					// Body, one hand and both legs, touching a hand: loads mummyBHHLL.
					if (((collidesWith(rightHand, false)) || (collidesWith(leftHand, false))) && ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && rightLeg.canGrab == true && leftLeg.canGrab == true)
							|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && rightLeg.canGrab == true && leftLeg.canGrab == true)) && animTimer == 0 && cooldown == 0)
					{

						if (ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png") == null)
						{
							ImageCache.getInstance().loadImage("/images/mummy/mummyBHHLL.png");

						}

						int oldHeight = getHeight();


						effectTimer = organSprite.getFrameSequenceLength();
						if (collidesWith(leftHand, false))
						{
							leftHand.setVisible(false);
							leftHand.canGrab = true;
							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBHHLL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png").getHeight());

							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

						else if (collidesWith(rightHand, false))
						{
							rightHand.setVisible(false);
							rightHand.canGrab = true;

							GameScreen.keyDelay = 4;
							setImage("/images/mummy/mummyBHHLL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png").getHeight());

							setFrameSequence(restFrames);

							if (oldHeight < getHeight())
							{
								setPosition(getX(), getY() - (getHeight() - oldHeight));
							}
							return;

						}

					}


				}
			}
		}
	}

	/**
	 * Spends one tick of every timer. The order matters: jump strength is fixed first, the step
	 * end may then set fallSpeed, horizontal motion follows, then the organ effect, the sheet
	 * swap, gravity and collision, and last the part sprites.
	 */
	public final void update()
	{


		// Jump strength depends on which body parts are attached
		if ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && leftLeg.canGrab == true && rightLeg.canGrab == true)
				|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && leftLeg.canGrab == true && rightLeg.canGrab == true)
				|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && leftLeg.canGrab == true && rightLeg.canGrab == true)
				|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && leftLeg.canGrab == true && rightLeg.canGrab == true))
		{
			// The first two groups together cover body plus at least one leg with any hands, which
			// gives -12.
			jumpOffset = -12;
		}
		else if ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && leftLeg.canGrab == false && rightLeg.canGrab == true)
				|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && leftLeg.canGrab == true && rightLeg.canGrab == false)
				|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && leftLeg.canGrab == false && rightLeg.canGrab == true)
				|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && leftLeg.canGrab == true && rightLeg.canGrab == false)
				|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && leftLeg.canGrab == false && rightLeg.canGrab == true)
				|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && leftLeg.canGrab == true && rightLeg.canGrab == false)
				|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && leftLeg.canGrab == false && rightLeg.canGrab == true)
				|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && leftLeg.canGrab == true && rightLeg.canGrab == false))
		{
			jumpOffset = -12;
		}
		else if ((body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == true && leftLeg.canGrab == false && rightLeg.canGrab == false)
				|| (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == true && leftLeg.canGrab == false && rightLeg.canGrab == false)
				|| (body.canGrab == true && leftHand.canGrab == true && rightHand.canGrab == false && leftLeg.canGrab == false && rightLeg.canGrab == false))
		{
			// Body and at least one hand with no legs gives -10.
			jumpOffset = -10;
		}
		else if (body.canGrab == true && leftHand.canGrab == false && rightHand.canGrab == false && leftLeg.canGrab == false && rightLeg.canGrab == false || body.canGrab == false && leftHand.canGrab == false && rightHand.canGrab == false && leftLeg.canGrab == false && rightLeg.canGrab == false)
		{
			// Body alone or no flag at all gives -8. A pattern with body unset but another part
			// set matches no branch and keeps the previous value, which is 0 before the first
			// match.
			jumpOffset = -8;
		}

		if (moveTimer > 0)
		{

			// Work on the last tick of a step: return from walking to the matching facing mode,
			// and to the rest sequence unless an avulsion is playing, then start a jump if
			// something is underfoot.
			if (moveTimer == 1)
			{

				// Only the walk modes are turned back into facing modes, and the rest sequence is
				// not forced over a running avulsion.
				if (mode == walkRight)
				{
					mode = facingRight;
					if (animTimer == 0)
						setFrameSequence(restFrames);

				}
				else if (mode == walkLeft)
				{
					mode = facingLeft;
					if (animTimer == 0)
						setFrameSequence(restFrames);
				}

				// The ground tests below set fallSpeed to the negative jumpOffset, and the physics
				// block later in this same call starts the rise.
				MummyPlayer self = this;
				if (GameScreen.balance != null)
				{

					// The pan's collision box is narrowed to its top 20 pixels, inset 5 pixels on
					// each side, just for this test. The call after the test restores the full box,
					// so other code must not run between them.
					GameScreen.balance.leftPlateTop.defineCollisionRectangle(5, 0, GameScreen.balance.leftPlateTop.getWidth() - 10, 20);
					// Touching the narrowed top of either plate starts a jump.
					if (self.collidesWith(GameScreen.balance.leftPlateTop, false))
					{
						self.fallSpeed = self.jumpOffset;
					}

					GameScreen.balance.leftPlateTop.defineCollisionRectangle(0, 0, GameScreen.balance.leftPlateTop.getWidth(), GameScreen.balance.leftPlateTop.getHeight());

					GameScreen.balance.rightPlateTop.defineCollisionRectangle(5, 0, GameScreen.balance.rightPlateTop.getWidth() - 10, 20);
					if (self.collidesWith(GameScreen.balance.rightPlateTop, false))
					{
						self.fallSpeed = self.jumpOffset;
					}

					GameScreen.balance.rightPlateTop.defineCollisionRectangle(0, 0, GameScreen.balance.rightPlateTop.getWidth(), GameScreen.balance.rightPlateTop.getHeight());

				}

				// Check bottom collision
				for (int i = 0; i < GameScreen.solidTiles.length; i++)
				{
					// Tiles are tested only when y is a multiple of 20, which is where a tile
					// landing leaves the player. Row (y+height)/20 is the row just under the feet,
					// read at the left edge column and the right edge column; for y 40, height 40,
					// x 30 and width 24 that is row 4, columns 1 and 2.
					if (self.getY() % 20 == 0 && GameScreen.mapHeight > self.getY() + self.fallSpeed + self.getHeight())
					{
						if (GameScreen.mapCells[(self.getY() + self.getHeight()) / 20][self.getX() / 20] == GameScreen.solidTiles[i]
								|| GameScreen.mapCells[(self.getY() + self.getHeight()) / 20][(self.getX() + self.getWidth()) / 20] == GameScreen.solidTiles[i])
						{
							self.fallSpeed = self.jumpOffset;
						}
					}
				}



				if (!GameScreen.barriers.isEmpty())
				{
					for (int i = 0; i < GameScreen.barriers.size(); i++)
					{
						// Only the bottom 15 pixels of the player count here, so a barrier
						// touching its upper body does not start a jump.
						self.defineCollisionRectangle(0, self.getHeight() - 15, self.getWidth(), 15);


						Barrier barrier = (Barrier) GameScreen.barriers.elementAt(i);



						// Orientation 1 barriers are ones the player can stand on, as in the
						// landing code; orientation 0 ones only block sideways motion.
						if (barrier.sprite.collidesWith(self, false) && barrier.orientation == 1)
						{
							self.fallSpeed = self.jumpOffset;
							// The full rectangle is restored before the break so later collision
							// tests use the whole sprite.
							self.defineCollisionRectangle(0, 0, self.getWidth(), self.getHeight());
							break;

						}
						else
						{


							self.defineCollisionRectangle(0, 0, self.getWidth(), self.getHeight());

						}
					}
				}
			}
			// The counter drops after the tests, so the ground test runs once per step.
			moveTimer--;


		}

		MummyPlayer self = this;
		// Horizontal movement lasts as long as cooldown. facingLeft and walkLeft use transform 2
		// and move by -moveSpeed. facingRight and walkRight use transform 0 and move by +moveSpeed.
		if (cooldown != 0)
		{

			// mode facingLeft or walkLeft moves left; mode 0 matches neither direction, so no
			// motion happens even with cooldown set.
			if (self.mode == self.facingLeft || self.mode == self.walkLeft)
			{
				// The reference pixel is set to the sprite center before each transform change,
				// the same for both directions.
				self.defineReferencePixel(self.getWidth() / 2, self.getHeight() / 2);
				self.setTransform(2);

				MummyPlayer self2 = self;

				// Leaving this block early skips the horizontal step
				blocked:
				{
					// A break out of the blocked label skips the move; canMove covers the tile
					// case, which also adjusts x.
					boolean canMove = true;
					if (!GameScreen.barriers.isEmpty())
					{
						for (int i = 0; i < GameScreen.barriers.size(); i++)
						{

							Barrier barrier = (Barrier) GameScreen.barriers.elementAt(i);

							// Only orientation 0 barriers whose x is less than the player's block
							// leftward motion, so one on the other side cannot stop a move away
							// from it.
							if (barrier.sprite.getX() < self2.getX() && barrier.orientation == 0)
							{

								if (self2.collidesWith(barrier.sprite, false))
								{
									break blocked;
								}
							}

						}
					}

					if (GameScreen.balance != null)
					{

						// The plate's top 10 pixels are left out, so a player standing on the
						// plate, which overlaps it by 5 pixels, can still walk. Each exit path
						// restores the full rectangle.
						GameScreen.balance.leftPlateTop.defineCollisionRectangle(0, 10, GameScreen.balance.leftPlateTop.getWidth(), GameScreen.balance.leftPlateTop.getHeight() - 10);
						if (self2.collidesWith(GameScreen.balance.leftPlateTop, false) && GameScreen.balance.leftPlateTop.getX() < self2.getX())
						{
							GameScreen.balance.leftPlateTop.defineCollisionRectangle(0, 0, GameScreen.balance.leftPlateTop.getWidth(), GameScreen.balance.leftPlateTop.getHeight());
							break blocked;
						}

						GameScreen.balance.leftPlateTop.defineCollisionRectangle(0, 0, GameScreen.balance.leftPlateTop.getWidth(), GameScreen.balance.leftPlateTop.getHeight());

						GameScreen.balance.rightPlateTop.defineCollisionRectangle(0, 10, GameScreen.balance.rightPlateTop.getWidth(), GameScreen.balance.rightPlateTop.getHeight() - 10);
						if (self2.collidesWith(GameScreen.balance.rightPlateTop, false) && GameScreen.balance.rightPlateTop.getX() < self2.getX())
						{
							GameScreen.balance.rightPlateTop.defineCollisionRectangle(0, 0, GameScreen.balance.rightPlateTop.getWidth(), GameScreen.balance.rightPlateTop.getHeight());
							break blocked;
						}

						GameScreen.balance.rightPlateTop.defineCollisionRectangle(0, 0, GameScreen.balance.rightPlateTop.getWidth(), GameScreen.balance.rightPlateTop.getHeight());

					}

					for (int i = 0; i < GameScreen.solidTiles.length; i++)
					{

						// This test uses fallSpeed, so near the map bottom the tile test is
						// skipped and the player moves without a wall check.
						if (GameScreen.mapHeight > self2.getY() + self2.fallSpeed + self2.getHeight())
						{
							// Rows (y+height)/20-1 and (y+20)/20-1, which equals y/20, are the
							// bottom and top rows the player occupies when its feet rest on a grid
							// line; the column is the one the left edge would enter.
							if (GameScreen.mapCells[(self2.getY() + self2.getHeight()) / 20 - 1][(self2.getX() - self2.moveSpeed) / 20]
									== GameScreen.solidTiles[i] || GameScreen.mapCells[(self2.getY() + 20) / 20 - 1][(self2.getX() - self2.moveSpeed) / 20] == GameScreen.solidTiles[i])
							{
								canMove = false;
								// Snaps the left edge one pixel past the wall's right side: with x
								// 62 and moveSpeed 5, column (57)/20 is 2, so x becomes 40 + 20 +
								// 1 = 61.
								self2.setPosition((self2.getX() - self2.moveSpeed) / 20 * 20 + 20 + 1, self2.getY());
								break;
							}
						}
					}

					// Moving only when x exceeds moveSpeed keeps x above 0.
					if (self2.getX() > self2.moveSpeed && canMove)
					{
						self2.move(-self2.moveSpeed, 0);

					}
				}


			}

			// This test comes after the left one, but the two mode pairs never overlap, so one
			// call moves in only one direction.
			if (self.mode == self.facingRight || self.mode == self.walkRight)
			{

				self.defineReferencePixel(self.getWidth() / 2, self.getHeight() / 2);
				self.setTransform(0);

				MummyPlayer self2 = self;

				// Leaving this block early skips the horizontal step
				blocked:
				{
					boolean canMove = true;
					if (!GameScreen.barriers.isEmpty())
					{
						for (int i = 0; i < GameScreen.barriers.size(); i++)
						{

							Barrier barrier = (Barrier) GameScreen.barriers.elementAt(i);

							// Only orientation 0 barriers to the right of the player block
							// rightward motion.
							if (barrier.sprite.getX() > self2.getX() && barrier.orientation == 0)
							{

								if (self2.collidesWith(barrier.sprite, false))
								{
									break blocked;
								}
							}

						}
					}



					if (GameScreen.balance != null)
					{


						// As on the left, the plate's top 10 pixels do not block, so walking off a
						// plate works.
						GameScreen.balance.leftPlateTop.defineCollisionRectangle(0, 10, GameScreen.balance.leftPlateTop.getWidth(), GameScreen.balance.leftPlateTop.getHeight() - 10);
						if (self2.collidesWith(GameScreen.balance.leftPlateTop, false) && GameScreen.balance.leftPlateTop.getX() > self2.getX())
						{
							GameScreen.balance.leftPlateTop.defineCollisionRectangle(0, 0, GameScreen.balance.leftPlateTop.getWidth(), GameScreen.balance.leftPlateTop.getHeight());
							break blocked;
						}

						GameScreen.balance.leftPlateTop.defineCollisionRectangle(0, 0, GameScreen.balance.leftPlateTop.getWidth(), GameScreen.balance.leftPlateTop.getHeight());

						GameScreen.balance.rightPlateTop.defineCollisionRectangle(0, 10, GameScreen.balance.rightPlateTop.getWidth(), GameScreen.balance.rightPlateTop.getHeight() - 10);
						if (self2.collidesWith(GameScreen.balance.rightPlateTop, false) && GameScreen.balance.rightPlateTop.getX() > self2.getX())
						{
							GameScreen.balance.rightPlateTop.defineCollisionRectangle(0, 0, GameScreen.balance.rightPlateTop.getWidth(), GameScreen.balance.rightPlateTop.getHeight());
							break blocked;
						}

						GameScreen.balance.rightPlateTop.defineCollisionRectangle(0, 0, GameScreen.balance.rightPlateTop.getWidth(), GameScreen.balance.rightPlateTop.getHeight());

					}

					// Near the right map edge the whole test and move are skipped, so the player
					// stops short of the edge.
					if (self2.getX() < GameScreen.mapWidth - self2.getWidth() - self2.moveSpeed)
					{
						for (int i = 0; i < GameScreen.solidTiles.length; i++)
						{

							if (GameScreen.mapHeight > self2.getY() + self2.fallSpeed + self2.getHeight())
							{
								// Same rows as on the left, read in the column the right edge
								// would enter.
								if (GameScreen.mapCells[(self2.getY() + 20) / 20 - 1][(self2.getX() + self2.getWidth() + self2.moveSpeed) / 20] == GameScreen.solidTiles[i]
										|| GameScreen.mapCells[(self2.getY() + self2.getHeight()) / 20 - 1][(self2.getX() + self2.getWidth() + self2.moveSpeed) / 20] == GameScreen.solidTiles[i])
								{
									canMove = false;
									// Puts the right edge one pixel before the wall: with x 30,
									// width 20 and moveSpeed 5, column 55/20 is 2, so x becomes 40
									// - 1 - 20 = 19 and the right edge ends at 39.
									self2.setPosition((self2.getX() + self2.getWidth() + self2.moveSpeed) / 20 * 20 - 1 - self2.getWidth(), self2.getY());
									break;
								}
							}
						}
						if (self2.getX() + self2.getWidth() < GameScreen.mapWidth && canMove)
						{
							self2.move(self2.moveSpeed, 0);
						}

					}
				}

			}
			// On the last tick of the motion the rest sequence returns, so the reach or grab
			// animation does not keep looping.
			if (this.cooldown == 1)
			{

				this.setFrameSequence(restFrames);
			}

		}

		// The pre-decrement already stores the new value, which is then assigned again; a cooldown
		// of 13 gives 13 calls of motion.
		cooldown = cooldown != 0 ? --cooldown : 0;

		{
			MummyPlayer self2 = this;

			// While effectTimer is positive, organSprite is shown, placed beside the player and
			// advanced one frame per call; at 0 it is hidden again.
			if (self2.effectTimer > 0)
			{
				self2.organSprite.setVisible(true);
				self2.organSprite.setPosition(self2.getX(), self2.getY() + self2.getHeight() / 2);
				self2.organSprite.nextFrame();
				self2.effectTimer--;

			}

			else
			{
				self2.organSprite.setVisible(false);
			}
		}
		{


			MummyPlayer self2 = this;


			// The countdown happens before the test, so a fire that set 25 reaches 1 on the 24th
			// call and frees input on the 25th.
			if (animTimer != 0)
			{
				self2.animTimer--;
			}

			// The swap happens one call before the timer reaches 0. Each case picks a rest sheet
			// from the current flags, raises the sprite by any growth, clamps negative x to 1,
			// restarts restFrames and calls tryGrab on one part whose flag is true.
			if (self2.animTimer == 1)
			{
				// All rest sheets are removed first so the case below loads only the one it uses.
				self2.unloadMummyImages();


				// All five flags: loads mummyBHHL and calls tryGrab on the left leg.
				if (self2.body.canGrab == true && self2.leftHand.canGrab == true && self2.rightHand.canGrab == true && self2.leftLeg.canGrab == true && self2.rightLeg.canGrab == true) // normal
				{
					if (ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png") == null)
					{
						ImageCache.getInstance().loadImage("/images/mummy/mummyBHHL.png");
					}
					int oldHeight = self2.getHeight();
					self2.setImage("/images/mummy/mummyBHHL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png").getHeight());
					if (oldHeight < self2.getHeight())
					{
						self2.setPosition(self2.getX(), self2.getY() - (self2.getHeight() - oldHeight));
					}

					// A negative x, from the new sheet or an earlier move, is clamped to 1 so the
					// map column index stays non-negative.
					if (self2.getX() < 0)
					{
						self2.setPosition(1, self2.getY());
					}
					self2.setFrameSequence(self2.restFrames);
					self2.leftLeg.tryGrab();
				}


				else if ((self2.body.canGrab == true && self2.leftHand.canGrab == true && self2.rightHand.canGrab == true && self2.leftLeg.canGrab == true && self2.rightLeg.canGrab == false)
						|| (self2.body.canGrab == true && self2.leftHand.canGrab == true && self2.rightHand.canGrab == true && self2.rightLeg.canGrab == true && self2.leftLeg.canGrab == false))
				{
					// Body, both hands and one leg: loads mummyBHH and calls tryGrab on whichever
					// leg is set, the left leg first.
					if (ImageCache.getInstance().getImage("/images/mummy/mummyBHH.png") == null)
					{
						ImageCache.getInstance().loadImage("/images/mummy/mummyBHH.png");
					}
					int oldHeight = self2.getHeight();
					self2.setImage("/images/mummy/mummyBHH.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHH.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHH.png").getHeight());
					if (oldHeight < self2.getHeight())
					{
						self2.setPosition(self2.getX(), self2.getY() - (self2.getHeight() - oldHeight));
					}

					if (self2.getX() < 0)
					{
						self2.setPosition(1, self2.getY());
					}
					self2.setFrameSequence(self2.restFrames);

					if (self2.leftLeg.canGrab)
					{
						self2.leftLeg.tryGrab();
					}
					else if (self2.rightLeg.canGrab)
					{
						self2.rightLeg.tryGrab();
					}
				}

				else if (self2.body.canGrab == true && self2.leftHand.canGrab == true && self2.rightHand.canGrab == true && self2.leftLeg.canGrab == false && self2.rightLeg.canGrab == false)
				{
					// Body and both hands, no legs: loads mummyBH and calls tryGrab on the left
					// hand.
					if (ImageCache.getInstance().getImage("/images/mummy/mummyBH.png") == null)
					{
						ImageCache.getInstance().loadImage("/images/mummy/mummyBH.png");
					}
					int oldHeight = self2.getHeight();
					self2.setImage("/images/mummy/mummyBH.png", ImageCache.getInstance().getImage("/images/mummy/mummyBH.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBH.png").getHeight());
					if (oldHeight < self2.getHeight())
					{
						self2.setPosition(self2.getX(), self2.getY() - (self2.getHeight() - oldHeight));
					}

					if (self2.getX() < 0)
					{
						self2.setPosition(1, self2.getY());
					}
					self2.setFrameSequence(self2.restFrames);
					self2.leftHand.tryGrab();
				}

				else if ((self2.body.canGrab == true && self2.leftHand.canGrab == true && self2.rightHand.canGrab == false && self2.leftLeg.canGrab == false && self2.rightLeg.canGrab == false)
						|| (self2.body.canGrab == true && self2.leftHand.canGrab == false && self2.rightHand.canGrab == true && self2.leftLeg.canGrab == false && self2.rightLeg.canGrab == false))
				{
					// Body and exactly one hand: loads mummyB, split into 5 frames, and calls
					// tryGrab on that hand; both ifs run, but only one hand's flag is true.
					if (ImageCache.getInstance().getImage("/images/mummy/mummyB.png") == null)
					{
						ImageCache.getInstance().loadImage("/images/mummy/mummyB.png");
					}
					int oldHeight = self2.getHeight();
					self2.setImage("/images/mummy/mummyB.png", ImageCache.getInstance().getImage("/images/mummy/mummyB.png").getWidth() / 5, ImageCache.getInstance().getImage("/images/mummy/mummyB.png").getHeight());
					if (oldHeight < self2.getHeight())
					{
						self2.setPosition(self2.getX(), self2.getY() - (self2.getHeight() - oldHeight));
					}

					if (self2.getX() < 0)
					{
						self2.setPosition(1, self2.getY());
					}
					self2.setFrameSequence(self2.restFrames);
					if (self2.rightHand.canGrab)
					{
						self2.rightHand.tryGrab();
					}
					if (self2.leftHand.canGrab)
					{
						self2.leftHand.tryGrab();
					}
				}

				else if ((self2.body.canGrab == true && self2.leftHand.canGrab == false && self2.rightHand.canGrab == false && self2.leftLeg.canGrab == false && self2.rightLeg.canGrab == true)
						|| (self2.body.canGrab == true && self2.leftHand.canGrab == false && self2.rightHand.canGrab == false && self2.leftLeg.canGrab == true && self2.rightLeg.canGrab == false))
				{
					// Body and exactly one leg: loads mummyB and calls tryGrab on that leg.
					if (ImageCache.getInstance().getImage("/images/mummy/mummyB.png") == null)
					{
						ImageCache.getInstance().loadImage("/images/mummy/mummyB.png");
					}
					int oldHeight = self2.getHeight();
					self2.setImage("/images/mummy/mummyB.png", ImageCache.getInstance().getImage("/images/mummy/mummyB.png").getWidth() / 5, ImageCache.getInstance().getImage("/images/mummy/mummyB.png").getHeight());
					if (oldHeight < self2.getHeight())
					{
						self2.setPosition(self2.getX(), self2.getY() - (self2.getHeight() - oldHeight));
					}

					if (self2.getX() < 0)
					{
						self2.setPosition(1, self2.getY());
					}
					self2.setFrameSequence(self2.restFrames);
					if (self2.rightLeg.canGrab)
					{
						self2.rightLeg.tryGrab();
					}
					if (self2.leftLeg.canGrab)
					{
						self2.leftLeg.tryGrab();
					}
				}
				else if (self2.body.canGrab == true && self2.leftHand.canGrab == false && self2.rightHand.canGrab == false && self2.leftLeg.canGrab == false && self2.rightLeg.canGrab == false)
				{
					// Body alone: loads mummyHead, split into 6 frames, and calls tryGrab on the
					// body.
					if (ImageCache.getInstance().getImage("/images/mummy/mummyHead.png") == null)
					{
						ImageCache.getInstance().loadImage("/images/mummy/mummyHead.png");
					}
					int oldHeight = self2.getHeight();
					self2.setImage("/images/mummy/mummyHead.png", ImageCache.getInstance().getImage("/images/mummy/mummyHead.png").getWidth() / 6, ImageCache.getInstance().getImage("/images/mummy/mummyHead.png").getHeight());
					if (oldHeight < self2.getHeight())
					{
						self2.setPosition(self2.getX(), self2.getY() - (self2.getHeight() - oldHeight));
					}

					if (self2.getX() < 0)
					{
						self2.setPosition(1, self2.getY());
					}
					self2.setFrameSequence(self2.restFrames);
					self2.body.tryGrab();
				}
				else if ((self2.body.canGrab == true && self2.leftHand.canGrab == false && self2.rightHand.canGrab == false && self2.leftLeg.canGrab == true && self2.rightLeg.canGrab == true))
				{
					// Body and both legs, no hands: loads mummyBL and calls tryGrab on the left
					// leg.
					if (ImageCache.getInstance().getImage("/images/mummy/mummyBL.png") == null)
					{
						ImageCache.getInstance().loadImage("/images/mummy/mummyBL.png");
					}
					int oldHeight = self2.getHeight();
					self2.setImage("/images/mummy/mummyBL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBL.png").getHeight());
					if (oldHeight < self2.getHeight())
					{
						self2.setPosition(self2.getX(), self2.getY() - (self2.getHeight() - oldHeight));
					}

					if (self2.getX() < 0)
					{
						self2.setPosition(1, self2.getY());
					}
					self2.setFrameSequence(self2.restFrames);
					if (self2.leftLeg.canGrab)
					{
						self2.leftLeg.tryGrab();
					}

				}
				else if ((self2.body.canGrab == true && self2.leftHand.canGrab == false && self2.rightHand.canGrab == true && self2.leftLeg.canGrab == true && self2.rightLeg.canGrab == true)
						|| (self2.body.canGrab == true && self2.leftHand.canGrab == true && self2.rightHand.canGrab == false && self2.rightLeg.canGrab == true && self2.leftLeg.canGrab == true))
				{
					// Body, one hand and both legs: loads mummyBHL and calls tryGrab on the left
					// leg.
					if (ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png") == null)
					{
						ImageCache.getInstance().loadImage("/images/mummy/mummyBHL.png");
					}
					int oldHeight = self2.getHeight();
					self2.setImage("/images/mummy/mummyBHL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png").getHeight());
					if (oldHeight < self2.getHeight())
					{
						self2.setPosition(self2.getX(), self2.getY() - (self2.getHeight() - oldHeight));
					}

					if (self2.getX() < 0)
					{
						self2.setPosition(1, self2.getY());
					}
					self2.setFrameSequence(self2.restFrames);
					if (self2.leftLeg.canGrab)
					{
						self2.leftLeg.tryGrab();
					}

				}
				else if ((self2.body.canGrab == true && self2.leftHand.canGrab == false && self2.rightHand.canGrab == true && self2.leftLeg.canGrab == false && self2.rightLeg.canGrab == true)
						|| (self2.body.canGrab == true && self2.leftHand.canGrab == true && self2.rightHand.canGrab == false && self2.rightLeg.canGrab == true && self2.leftLeg.canGrab == false)
						|| (self2.body.canGrab == true && self2.leftHand.canGrab == false && self2.rightHand.canGrab == true && self2.leftLeg.canGrab == true && self2.rightLeg.canGrab == false)
						|| (self2.body.canGrab == true && self2.leftHand.canGrab == true && self2.rightHand.canGrab == false && self2.rightLeg.canGrab == false && self2.leftLeg.canGrab == true))
				{
					// Body, one hand and one leg: loads mummyBH and calls tryGrab on the set leg,
					// the left leg first.
					if (ImageCache.getInstance().getImage("/images/mummy/mummyBH.png") == null)
					{
						ImageCache.getInstance().loadImage("/images/mummy/mummyBH.png");
					}
					int oldHeight = self2.getHeight();
					self2.setImage("/images/mummy/mummyBH.png", ImageCache.getInstance().getImage("/images/mummy/mummyBH.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBH.png").getHeight());
					if (oldHeight < self2.getHeight())
					{
						self2.setPosition(self2.getX(), self2.getY() - (self2.getHeight() - oldHeight));
					}

					if (self2.getX() < 0)
					{
						self2.setPosition(1, self2.getY());
					}
					self2.setFrameSequence(self2.restFrames);
					if (self2.leftLeg.canGrab)
					{
						self2.leftLeg.tryGrab();
					}
					else if (self2.rightLeg.canGrab)
					{
						self2.rightLeg.tryGrab();
					}
				}
			}

		}

		// Player physics and barrier collision


		nextFrame();

		// actor and self2 both refer to this object.
		Actor actor = this;

		MummyPlayer self2 = this;

		// Leaving "physics" skips the final collision rectangle reset
		physics:
		{
			// Leaving "landed" skips the fall step
			landed:
			{
				// Falling: the checks below either land the player and skip the fall step, or let
				// it fall by the increased fallSpeed.
				if (fallSpeed > 0)
				{

					if (!GameScreen.barriers.isEmpty())
					{
						for (int i = 0; i < GameScreen.barriers.size(); i++)
						{
							Barrier barrier = (Barrier) GameScreen.barriers.elementAt(i);

							// Only the lower half of the player is tested against barriers, so a
							// barrier at head height does not count as floor.
							self2.defineCollisionRectangle(0, self2.getHeight() / 2, self2.getWidth(), self2.getHeight() / 2);
							if (barrier.sprite.collidesWith(actor, false) && barrier.orientation == 1)
							{
								// Puts the player's bottom 2 pixels inside the barrier's top so
								// the same test keeps finding it on the next call.
								actor.setPosition(actor.getX(), barrier.sprite.getY() - actor.getHeight() + 2);
								self2.fallSpeed = 5;
								// Leaving the landed label skips the fall step and the plate
								// checks but still runs the full-rectangle reset below.
								break landed;
							}
							else
							{


								self2.defineCollisionRectangle(0, 0, self2.getWidth(), self2.getHeight());

							}
						}
					}

					for (int i = 0; i < GameScreen.solidTiles.length; i++)
					{
						// The landing test runs only when the next position stays above the map
						// bottom and the player lies strictly inside the map width.
						if (GameScreen.mapHeight > actor.getY() + self2.fallSpeed + actor.getHeight()
								&& self2.getX() > 0 && self2.getX() + self2.getWidth() < GameScreen.mapWidth)
						{
							// The row the feet would enter is read at three columns: 10 pixels in
							// from each side and the center. A ledge under only the outer 10
							// pixels of a side is therefore not sampled unless it reaches the
							// center column.
							if (GameScreen.mapCells[(actor.getY() + self2.fallSpeed + actor.getHeight()) / 20][(actor.getX() + 10) / 20] == GameScreen.solidTiles[i]
									|| GameScreen.mapCells[(actor.getY() + self2.fallSpeed + actor.getHeight()) / 20][(actor.getX() - 10 + actor.getWidth()) / 20] == GameScreen.solidTiles[i]
									|| GameScreen.mapCells[(actor.getY() + self2.fallSpeed + actor.getHeight()) / 20][(actor.getX() + actor.getWidth() / 2) / 20] == GameScreen.solidTiles[i])
							{
								// Snaps y down to the grid: with y 37, fallSpeed 5 and height 40,
								// row 82/20 is 4, and y becomes 42/20*20 = 40, so the bottom sits
								// at 80, the top of row 4.
								actor.setPosition(actor.getX(), (actor.getY() + self2.fallSpeed) / 20 * 20);
								self2.fallSpeed = 5;
								// Leaving physics after a tile landing also skips the plate checks
								// and the rectangle reset.
								break physics;

							}
						}
						else
						{
							// Reached on the first loop pass when the map test above fails: the
							// fall stops for this call and x is pulled back inside the map if it
							// is past either side.
							self2.fallSpeed = 5;
							if (self2.getX() < 0)
							{
								self2.setPosition(1, self2.getY());
							}

							if (self2.getX() + self2.getWidth() > GameScreen.mapWidth)
							{
								self2.setPosition(GameScreen.mapWidth - 1 - self2.getWidth(), self2.getY());


							}
							break physics;
						}
					}
				}
				else if (self2.fallSpeed < 0)
				{


					// The loop runs once for each pixel of the starting upward speed, and each
					// pass may shorten the rise by one.
					for (int j = self2.fallSpeed; j < 0; j++)
					{
						// A rise that would take y above 0 is shortened by one per pass.
						if (actor.getY() + self2.fallSpeed < 0)
						{
							self2.fallSpeed++;
						}
						for (int i = 0; i < GameScreen.solidTiles.length; i++)
						{
							// The row the head would enter is read at the same three columns as
							// the landing test, and each solid match shortens the rise by one.
							// With y 50 and fallSpeed -12, row 1 is solid, so fallSpeed climbs to
							// -10, where y - 10 = 40 is back in row 2 and the row-1 test stops
							// matching.
							if (GameScreen.mapCells[(actor.getY() + self2.fallSpeed) / 20][(actor.getX() + 10) / 20] == GameScreen.solidTiles[i]
									|| GameScreen.mapCells[(actor.getY() + self2.fallSpeed) / 20][(actor.getX() - 10 + actor.getWidth()) / 20] == GameScreen.solidTiles[i]
									|| GameScreen.mapCells[(actor.getY() + self2.fallSpeed) / 20][(actor.getX() + actor.getWidth() / 2) / 20] == GameScreen.solidTiles[i])
							{
								self2.fallSpeed++;
							}
						}
					}
				}

				// Gravity adds 1 per call up to 14. From -12 the moves are -11, -10 ... -1, a rise
				// of 66 pixels; -10 gives 45 and -8 gives 28.
				fallSpeed = fallSpeed < 14 ? fallSpeed + 1 : fallSpeed;

				// Reaching 0 at the top of a jump jumps straight to 5, so the fall begins at 5
				// pixels per call.
				if (fallSpeed == 0)
				{
					fallSpeed = 5;
				}

				actor.move(0, fallSpeed);

				// Without a balance this call ends here, without the full-rectangle reset below.
				if (GameScreen.balance == null)
				{
					break physics;
				}


				GameScreen.balance.leftPlateTop.defineCollisionRectangle(0, 0, GameScreen.balance.leftPlateTop.getWidth(), GameScreen.balance.leftPlateTop.getHeight());

				// Only the bottom 5 pixels of the player are tested against the plates.
				self2.defineCollisionRectangle(0, self2.getHeight() - 5, self2.getWidth(), 5);
				if (actor.collidesWith(GameScreen.balance.leftPlateTop, false))
				{

					// Leaves the bottom 5 pixels inside the plate; that is within the 10-pixel top
					// band the horizontal plate tests skip, so standing on a plate does not block
					// walking.
					actor.setPosition(actor.getX(), GameScreen.balance.leftPlateTop.getY() - actor.getHeight() + 5);
				}

				GameScreen.balance.rightPlateTop.defineCollisionRectangle(0, 0, GameScreen.balance.rightPlateTop.getWidth(), GameScreen.balance.rightPlateTop.getHeight());

				self2.defineCollisionRectangle(0, self2.getHeight() - 5, self2.getWidth(), 5);
				if (actor.collidesWith(GameScreen.balance.rightPlateTop, false))
				{

					actor.setPosition(actor.getX(), GameScreen.balance.rightPlateTop.getY() - actor.getHeight() + 5);
				}
			}

			// Restores the full rectangle after the narrowed plate and barrier tests, for the
			// collision checks that follow.
			self2.defineCollisionRectangle(0, 0, self2.getWidth(), self2.getHeight());
		}


		// Update body parts position

		body.move();
		leftHand.move();
		rightHand.move();
		leftLeg.move();
		rightLeg.move();

	}


	/**
	 * Only the two facing modes reset the sequence to restFrames; a walk mode keeps the sequence
	 * already set.
	 */
	public final void setMode(int mode)
	{
		this.mode = mode;
		if (mode == facingRight)
		{
			this.setFrameSequence(restFrames);
		}
		if (mode == facingLeft)
		{
			this.setFrameSequence(restFrames);
		}
	}

	/**
	 * Removes each of the ten rest sheets that the cache holds. It is static and touches no
	 * instance state; callers load the sheet they need afterwards, and the part and organ sheets
	 * are not in this list.
	 */
	private static void unloadMummyImages()
	{

		if (ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/mummyBHHLL.png");
		}

		if (ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/mummyBHHL.png");
		}

		if (ImageCache.getInstance().getImage("/images/mummy/mummyBHH.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/mummyBHH.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/mummyBH.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/mummyBH.png");
		}

		if (ImageCache.getInstance().getImage("/images/mummy/mummyB.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/mummyB.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/mummyBL.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/mummyBL.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/mummyBHL.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/mummyBHLL.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/mummyBHLL.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/mummyBLL.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/mummyBLL.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/mummyHead.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/mummyHead.png");
		}
	}

	/**
	 * Removes each of the nine fire sheets that the cache holds. Each fire case calls it before
	 * loading its own sheet.
	 */
	private static void unloadAvulsionImages()
	{
		if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhhll.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/avulsion/bhhll.png");
		}

		if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhhl.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/avulsion/bhhl.png");
		}

		if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhh.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/avulsion/bhh.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bh.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/avulsion/bh.png");
		}

		if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bl.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/avulsion/bl.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/avulsion/b.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/avulsion/b.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhl.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/avulsion/bhl.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhll.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/avulsion/bhll.png");
		}
		if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bll.png") != null)
		{
			ImageCache.getInstance().removeImage("/images/mummy/avulsion/bll.png");
		}
	}
}

/*
 * Runs one screen that either shows a 15-entry level-select menu or plays a level. c(state) picks
 * the mode: state 0 builds the menu, and a positive state builds the level from LevelData into
 * three LayerManagers (background, tile map, sprites) plus vectors of barriers, buttons, cannons
 * and clouds. a_2 is the per-tick update: it moves the player or the cursor, scrolls the shared
 * view through adjustViewport, updates every world object and drifts the clouds, and a(Graphics)
 * paints that same state. d(keyCode) and the pointer methods send input to the menu or the level,
 * while b() drops the level's objects and cached images; d calls b() before moving on to the next
 * level. Best scores per level and the lastlevel value that enables menu entries are kept in the
 * settings store.
 */
package com;

import com.jarbull.efw.manager.EMidlet;
import com.jarbull.efw.manager.ag;
import com.jarbull.efw.manager.ah;
import com.jarbull.efw.manager.u;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

import unnamed.ImageCache;
import unnamed.LevelData;
import unnamed.Scoring;
import unnamed.SceneManager;
import unnamed.Actor;
import unnamed.MenuItem;
import unnamed.SettingEntry;
import unnamed.Dialog;
import unnamed.ScreenMetrics;
import unnamed.Language;
import unnamed.MenuPanel;
import unnamed.Background;

final class GameScreen extends u {

   /**
    * Its finished flag drives the end of a level: d waits for it before accepting the advance key,
    * a_2 stops player input, and the paint code shows the completion dialog.
    */
   private Jumper finishSprite;
   /**
    * cloudDirection is the horizontal pixel step every cloud takes per tick, -1 or 1 once chosen;
    * cloudTimer counts ticks down to the next random direction change, the first after 100 ticks.
    */
   private int cloudDirection = -1, cloudTimer = 100;
   private Dialog completeDialog;
   public static final int flagOn[] = {1}, flagOff[] = {0};
   /**
    * Mode 1 sends keys to the player and makes the view follow the player; mode 2 sends keys to
    * the cursor and follows it at cursorSpeed. Key 212 in d toggles between them, and the fire key
    * in a_2 returns to 1.
    */
   private int cursorMode = 1;
   private PlayScreen levelMenu;
   /**
    * Index passed to every LevelData lookup in loadLevel.
    */
   private static int currentLevel = 0;
   /**
    * Pixel steps adjustViewport takes per tick when following the cursor and the player.
    */
   public static int cursorSpeed = 10, cameraSpeed = 2;
   /**
    * Holds every sprite of the level and gets the same view window as the tile map.
    */
   private LayerManager spriteGroup;              
   /**
    * spriteLayers holds only the tile map and backLayers only the background tile layer, so the
    * background can be given its own, slower view window.
    */
   private LayerManager spriteLayers, backLayers;    
   /**
    * Every tile index from 1 to 45; index 0, which a TiledLayer treats as an empty cell, is left
    * out.
    */
   public static int solidTiles[] = {1, 2, 3, 4, 5, 6, 7, 8, 9,
                                       10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
                                       20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 
                                       30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 
                                       40, 41, 42, 43, 44, 45};    
   /**
    * mapLayer uses 20x20 tiles and backgroundLayer 50x50 tiles, so the map's pixel width is its
    * column count times 20.
    */
   private TiledLayer mapLayer, backgroundLayer;
   private Image mapImage, backgroundImage;
   public static MummyPlayer player;
   private static Player cursor;
   /**
    * Size of the play area from ScreenMetrics, which can be smaller than the display; the paint
    * code centres it.
    */
   public static int screenHeight, screenWidth;
   /**
    * Top-left corner, in map pixels, of the window shown from the map and sprites; adjustViewport
    * moves it and a_2 applies it.
    */
   private static int viewX, viewY;
   /**
    * Offset of the background's view window; it trails viewX at a slower rate.
    */
   private static int backgroundX, backgroundY; 
   /**
    * Pixel sizes read from the built tile layers in loadLevel; adjustViewport clamps the view with
    * mapWidth and mapHeight, and the cloud code keeps clouds above backgroundHeight.
    */
   public static int mapWidth, mapHeight, backgroundHeight;
   /**
    * Ticks left before the fire key can switch modes again, counted down once per tick in a_2.
    */
   public static int keyDelay;
   public static final Random random = new Random();
   /**
    * The static initialiser reads level 0's cells; loadLevel replaces both arrays with the current
    * level's and b() sets them to null. Rows index y and columns index x.
    */
   public static int mapCells[][] = LevelData.getMapCells(currentLevel);
   private int[][] backgroundCells = LevelData.getBackgroundCells(0);
   private boolean running = false;   
   public static Vector barriers;
   private static Vector barrierButtons, gunButtons, cannons;
   private Vector clouds;
   /**
    * True only while a level is loaded; the tick and paint code act on a level only while both
    * running and playing are true.
    */
   public static boolean playing = false;   
   public static Seesaw balance;
   /**
    * Raised once every 36 ticks by the blinkTimer countdown in a_2 and reset to 0 in loadLevel.
    */
   public static int frameCount = 0;    
   private byte blinkTimer = 0;   

   /**
    * State 0 builds the level-select menu. Any positive state loads the level held by
    * Scoring, which counts from 1 while currentLevel counts from 0. `running` is cleared
    * while the level is being built, so the tick and paint code skip a half-built level.
    */
   public final void c(int state) {
      if (state == 0) {
         SceneManager.getInstance().setFont(SceneManager.getInstance().getFont("space"));
         running = false;
         levelMenu = new PlayScreen("level");
         levelMenu.initialize();
         levelMenu.setFontName("space");
         MenuPanel mPanel = new MenuPanel();
         mPanel.setBounds(40, 90, 100, 570);
         mPanel.setItemsPerPage(6);
         levelMenu.setPanel(mPanel);
         levelMenu.setScrollBar(true, 270, 310);
         levelMenu.rightButton = new Actor("/img/level_close.png");
         levelMenu.leftButton = new Actor("/img/level_open.png");

         // Builds exactly 15 entries, with item i standing for level i + 1.
         for (int i = 0; i < 15; i++) {
            MenuItem menuItem = new MenuItem(i + "");
            StringBuffer temp = new StringBuffer(Language.getText("level") + " ");
            temp.append((i + 1));
            // When ag.a().a_3() returns 0, entries from the fourth on (i > 2) show BUY in place of
            // their stored best score.
            if (ag.a().a_3() == 0 && i > 2) {
               temp.append(" - ").append("BUY");
            } else {
               // loadLevelScore gives 0 for a level never scored, so such an entry shows -0 after
               // its number.
               temp.append("-").append(loadLevelScore(i + 1));
            }
            menuItem.setText("    " + temp);
            menuItem.setFocusImage(levelMenu.leftButton);
            // Entries below lastLevelValue are enabled with the open image; e.g. lastLevelValue 3
            // enables levels 1 to 3 (i = 0..2) and disables the rest with the closed image.
            if (i < MainMidlet.lastLevelValue) {
               menuItem.setImage(levelMenu.leftButton);
            } else {
               menuItem.setEnabled(false);
               menuItem.setImage(levelMenu.rightButton);
            }
            menuItem.setFont(2);
            menuItem.setTextColor(10371393);
            // The item is sized to hold the button image followed by its text, so its area grows
            // with the text length.
            int width = levelMenu.leftButton.getWidth() + SceneManager.getInstance().stringWidth(menuItem.getText());
            menuItem.setSize(width, levelMenu.leftButton.getHeight());

            // The action carries the one-based level number as text, so item 0 carries "1".
            com.jarbull.efw.manager.a action = new com.jarbull.efw.manager.a(menuItem, "SETCURRENTLEVEL", i + 1 + "");
            menuItem.setListener(new ReadyWatcher(levelMenu, menuItem, action));
            levelMenu.addItem(menuItem);
         }

         Background b = new Background("bg", "/res/framework/images/main_menu.png");
         b.setStretched(false);
         b.setPosition(0, 0);
         levelMenu.setBackground(b);
         // running is set only once the menu is complete, and playing stays false while the menu
         // is shown.
         running = true;
         playing = false;
      }
      if (state > 0) {
         SceneManager.getInstance().setFont(SceneManager.getInstance().getFont("space"));
         // Dropping the menu makes the pointer handlers, which test levelMenu for null, stop
         // forwarding to it.
         levelMenu = null;
         running = false;
         playing = false;
         currentLevel = Scoring.getInstance().getCurrentLevel() - 1;
         loadLevel();
         running = true;
         playing = true;
      }
   }

   /**
    * Builds every object of currentLevel from LevelData. Order matters: barriers come before
    * barrier buttons and cannons before gun buttons, because buttons find their target by index
    * into those vectors, and the tile layers must exist before mapWidth, mapHeight and
    * backgroundHeight are read from them.
    */
   private void loadLevel() {
      System.gc();
      // Images are loaded into ImageCache only when absent, so loading a level again reuses cached
      // images until b() removes them.
      if (ImageCache.getInstance().getImage("/images/cloud/cloud_1.png") == null) {
         ImageCache.getInstance().loadImage("/images/cloud/cloud_1.png");
      }
      if (ImageCache.getInstance().getImage("/images/cloud/cloud_2.png") == null) {
         ImageCache.getInstance().loadImage("/images/cloud/cloud_2.png");
      }
      if (ImageCache.getInstance().getImage("/images/cloud/cloud_3.png") == null) {
         ImageCache.getInstance().loadImage("/images/cloud/cloud_3.png");
      }
      frameCount = 0;
      screenHeight = ScreenMetrics.getInstance().getHeight();
      screenWidth = ScreenMetrics.getInstance().getWidth();
      mapCells = LevelData.getMapCells(currentLevel);
      backgroundCells = LevelData.getBackgroundCells(currentLevel);
      try {
         mapImage = Image.createImage("/images/bg.png");
         backgroundImage = Image.createImage("/images/secondBg/bg_second_1.png");
      } catch (IOException e) {
      }

      if (ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png") == null) {
         ImageCache.getInstance().loadImage("/images/mummy/mummyBHHLL.png");
      }
      if (ImageCache.getInstance().getImage("/images/finish/finish_1.png") == null) {
         ImageCache.getInstance().loadImage("/images/finish/finish_1.png");
      }
      if (ImageCache.getInstance().getImage("/images/cursor.png") == null) {
         ImageCache.getInstance().loadImage("/images/cursor.png");
      }
      // The level starts with the cursor in control, so player input is ignored until the fire key
      // or key 212 hands control back.
      cursorMode = 2;
      // The mummy strip holds 11 frames side by side, so each frame is one eleventh of the image
      // width; e.g. a 440-pixel strip gives 40-pixel frames.
      player = new MummyPlayer("/images/mummy/mummyBHHLL.png", ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png").getWidth() / 11, ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png").getHeight());
      // Reference pixel at the frame centre; on a 40x40 frame it is (20, 20).
      player.defineReferencePixel(player.getWidth() / 2, player.getHeight() / 2);
      // The start row from LevelData is x, y, then a mode value passed to setMode.
      player.setPosition(LevelData.getPlayerStart(currentLevel)[0], LevelData.getPlayerStart(currentLevel)[1]);
      player.setMode(LevelData.getPlayerStart(currentLevel)[2]);
      // The body-part sprites start hidden but are still appended to spriteGroup below.
      player.rightHand.setVisible(false);
      player.leftHand.setVisible(false);
      player.leftLeg.setVisible(false);
      player.rightLeg.setVisible(false);
      player.body.setVisible(false);

      // The finish image holds four frames side by side.
      finishSprite = new Jumper("/images/finish/finish_1.png", ImageCache.getInstance().getImage("/images/finish/finish_1.png").getWidth() / 4, ImageCache.getInstance().getImage("/images/finish/finish_1.png").getHeight());
      finishSprite.setPosition(LevelData.getFinishPosition(currentLevel)[0], LevelData.getFinishPosition(currentLevel)[1]);
      cursor = new Player("/images/cursor.png", ImageCache.getInstance().getImage("/images/cursor.png").getWidth(), ImageCache.getInstance().getImage("/images/cursor.png").getHeight());
      cursor.setPosition(LevelData.getCursorPosition(currentLevel)[0], LevelData.getCursorPosition(currentLevel)[1]);
      
      barriers = new Vector();
      barrierButtons = new Vector();
      gunButtons = new Vector();
      cannons = new Vector();
      clouds = new Vector();
      spriteGroup = new LayerManager();
      spriteLayers = new LayerManager();
      backLayers = new LayerManager();
      // TiledLayer takes columns then rows, so the width is mapCells[0].length, and setCell
      // likewise takes column j before row i. Every row is read up to the length of row 0.
      mapLayer = new TiledLayer(mapCells[0].length, mapCells.length, mapImage, 20, 20);
      for (int i = 0; i < mapCells.length; i++) {
         for (int j = 0; j < mapCells[0].length; j++) {
            mapLayer.setCell(j, i, mapCells[i][j]);
         }
      }

      // Same layout for the background, with 50-pixel tiles.
      backgroundLayer = new TiledLayer(backgroundCells[0].length, backgroundCells.length, backgroundImage, 50, 50);
      for (int i = 0; i < backgroundCells.length; i++) {
         for (int j = 0; j < backgroundCells[0].length; j++) {
            backgroundLayer.setCell(j, i, backgroundCells[i][j]);
         }
      }

      // Append order sets paint order, since LayerManager draws index 0 on top: the cursor is
      // drawn over everything, then the organ sprite, the player and its parts, the finish, then
      // barriers, buttons, cannons and seesaw plates in load order.
      spriteGroup.append(cursor);
      spriteGroup.append(player.organSprite);
      spriteGroup.append(player);
      spriteGroup.append(player.body);
      spriteGroup.append(player.rightHand);
      spriteGroup.append(player.leftHand);
      spriteGroup.append(player.leftLeg);
      spriteGroup.append(player.rightLeg);
      spriteGroup.append(finishSprite);
      int x, y, kind, orientation, forward;
      Barrier b;
      // Each barrier row is x, y, kind, orientation, forward, passed to Barrier in that order; its
      // position in the list becomes the index that barrier buttons use.
      for (int i = 0; i < LevelData.getBarriers(currentLevel).length; i++) {
         x = LevelData.getBarriers(currentLevel)[i][0];
         y = LevelData.getBarriers(currentLevel)[i][1];
         kind = LevelData.getBarriers(currentLevel)[i][2];
         orientation = LevelData.getBarriers(currentLevel)[i][3];
         forward = LevelData.getBarriers(currentLevel)[i][4];
         b = new Barrier(x, y, kind, orientation, forward);
         spriteGroup.append(b.sprite);
         barriers.addElement(b);
      }

      BarrierButton barrierButton;
      // Column 2 indexes barriers, so a barrier button can only point at a barrier built in the
      // loop above; an index past the vector's size makes elementAt throw.
      for (int i = 0; i < LevelData.getBarrierButtons(currentLevel).length; i++) {
         x = LevelData.getBarrierButtons(currentLevel)[i][0];
         y = LevelData.getBarrierButtons(currentLevel)[i][1];
         int barrierIndex = LevelData.getBarrierButtons(currentLevel)[i][2];
         orientation = LevelData.getBarrierButtons(currentLevel)[i][3];
         barrierButton = new BarrierButton(x, y, (Barrier) barriers.elementAt(barrierIndex), orientation);
         spriteGroup.append(barrierButton.sprite);
         barrierButtons.addElement(barrierButton);
      }
      Cannon cannon;
      for (int i = 0; i < LevelData.getCannons(currentLevel).length; i++) {
         // A cannon row has either 5 columns, or 6 when a shot speed is given. A row of any other
         // length is skipped silently.
         if (LevelData.getCannons(currentLevel)[i].length == 5) {
            x = LevelData.getCannons(currentLevel)[i][0];
            y = LevelData.getCannons(currentLevel)[i][1];
            int gunType = LevelData.getCannons(currentLevel)[i][2];
            int targetX = LevelData.getCannons(currentLevel)[i][3];
            int targetY = LevelData.getCannons(currentLevel)[i][4];
            cannon = new Cannon(x, y, gunType, targetX, targetY);
            spriteGroup.append(cannon.sprite);
            cannons.addElement(cannon);
         } else if (LevelData.getCannons(currentLevel)[i].length == 6) {
            x = LevelData.getCannons(currentLevel)[i][0];
            y = LevelData.getCannons(currentLevel)[i][1];
            int gunType = LevelData.getCannons(currentLevel)[i][2];
            int targetX = LevelData.getCannons(currentLevel)[i][3];
            int targetY = LevelData.getCannons(currentLevel)[i][4];
            int speed = LevelData.getCannons(currentLevel)[i][5];
            cannon = new Cannon(x, y, gunType, targetX, targetY, speed);
            spriteGroup.append(cannon.sprite);
            cannons.addElement(cannon);
         }
      }
      GunButton gunButton;
      for (int i = 0; i < LevelData.getGunButtons(currentLevel).length; i++) {
         x = LevelData.getGunButtons(currentLevel)[i][0];
         y = LevelData.getGunButtons(currentLevel)[i][1];
         int cannonIndex = LevelData.getGunButtons(currentLevel)[i][2];
         int direction = LevelData.getGunButtons(currentLevel)[i][3];
         // Column 2 of a gun-button row is an index into `cannons`, so the cannons must be
         // created before the gun buttons.
         gunButton = new GunButton(x, y, (Cannon) cannons.elementAt(cannonIndex), direction);
         spriteGroup.append(gunButton.sprite);
         gunButtons.addElement(gunButton);
      }

      // A seesaw is built only when its row is not empty; the row gives the left position and then
      // the right position, and each plate's top and bottom sprites join spriteGroup.
      if (LevelData.getSeesaw(currentLevel).length > 0) {
         x = LevelData.getSeesaw(currentLevel)[0];
         y = LevelData.getSeesaw(currentLevel)[1];
         int rightX = LevelData.getSeesaw(currentLevel)[2];
         int rightY = LevelData.getSeesaw(currentLevel)[3];
         balance = new Seesaw(x, y, rightX, rightY);
         spriteGroup.append(balance.leftPlateTop);
         spriteGroup.append(balance.leftPlateBottom);
         spriteGroup.append(balance.rightPlateTop);
         spriteGroup.append(balance.rightPlateBottom);
      }
      // Sizes come from the layers, so they are in pixels: a 40-column map gives mapWidth 800.
      mapHeight = mapLayer.getHeight();
      mapWidth = mapLayer.getWidth();
      backgroundHeight = backgroundLayer.getHeight();
      backgroundY = 0;
      backgroundX = 0;
      spriteLayers.append(mapLayer);
      backLayers.append(backgroundLayer);
      // Bottom-aligns the background: with screenHeight 320 and a 150-pixel background it sits at
      // y = 170, leaving the band above it for the clouds.
      backgroundLayer.setPosition(0, screenHeight - backgroundHeight);
      // Three clouds, which a_2 moves and wraps at the screen edges.
      Player cloud1 = new Player("/images/cloud/cloud_1.png");
      clouds.addElement(cloud1);
      Player cloud2 = new Player("/images/cloud/cloud_2.png");
      clouds.addElement(cloud2);
      Player cloud3 = new Player("/images/cloud/cloud_3.png");
      clouds.addElement(cloud3);
   }

   /**
    * Routes a key press. On the menu (Scoring level 0) it goes only to levelMenu. In a level it
    * first handles the end of the level, then reaches the mode toggle on key 212.
    */
   public final void d(int keyCode) {
      super.d(keyCode);
      if (Scoring.getInstance().getCurrentLevel() != 0) {
         // Reached while the level is unfinished, or on level 15; on level 15 a finished level
         // builds an OPENMENU action for youwinscreen and returns before the key switch.
         if (!finishSprite.finished || Scoring.getInstance().getCurrentLevel() == 15) {
            if (Scoring.getInstance().getCurrentLevel() == 15 && finishSprite.finished) {
               com.jarbull.efw.manager.a myTransition = new com.jarbull.efw.manager.a(this, "OPENMENU", "youwinscreen");
               myTransition.b();
               return;
            }
         } else if ((keyCode & 0x35) != 0) {
            // Raising lastLevelValue only when the current level is at or past it keeps a replay
            // of an earlier level from raising it; the new value is written under lastlevel.
            if (Scoring.getInstance().getCurrentLevel() >= MainMidlet.lastLevelValue) {
               MainMidlet.lastLevelValue++;
               EMidlet.getInstance().getSettings().a(new SettingEntry("lastlevel", Integer.toString(MainMidlet.lastLevelValue)));
            }
            // The transition is created before b() releases the level's objects and is run only
            // after it.
            com.jarbull.efw.manager.a transition = new com.jarbull.efw.manager.a(this, "SETCURRENTLEVEL", "next");
            b();
            transition.b();
         }
      } else {
         levelMenu.keyPressed(keyCode);
         return;
      }
      // Key 212 toggles control from the player (1) to the cursor (2), placing the cursor at the
      // player's position, and back again, hiding the cursor.
      switch (keyCode) {
         case 212:
            if (cursorMode != 1) {
               cursorMode = 1;
               cursor.setVisible(false);
            } else if (cursorMode != 2) {
               cursorMode = 2;
               cursor.setPosition(player.getX(), player.getY());
               cursor.setVisible(true);
            }
            break;
      }
   }

   /**
    * Pointer events reach the level menu only while it exists; during a level only the superclass
    * gets them.
    */
   public final void b(int pointerX, int pointerY) {
      super.b(pointerX, pointerY);
      if (levelMenu != null) {
         levelMenu.onPointerReleased(pointerX, pointerY);
      }
   }

   public final void a(int pointerX, int pointerY) {
      super.a(pointerX, pointerY);
      if (levelMenu != null) {
         levelMenu.onPointerPressed(pointerX, pointerY);
      }
   }

   public final void c(int pointerX, int pointerY) {
      super.c(pointerX, pointerY);
      if (levelMenu != null) {
         levelMenu.onPointerDragged(pointerX, pointerY);
      }
   }

   /**
    * Moves the view one step of factor pixels per axis toward centring the actor, then clamps it
    * at the map edges, so with factor 2 the view catches up over several ticks. The background
    * moves cameraSpeed - 1 pixels per horizontal step whatever the factor, which gives it a slower
    * scroll.
    */
   private static void adjustViewport(Actor actor, int factor) {
      // Scrolls right while the actor is right of centre and the view has room: with screenWidth
      // 240, mapWidth 800, the actor at x 300 and viewX 0, 300 - 120 = 180 > 0, so viewX becomes 2
      // and backgroundX 1.
      if (actor.getX() <= mapWidth - screenWidth / 2 && actor.getX() > screenWidth / 2) {
         if (viewX < mapWidth - screenWidth && actor.getX() - screenWidth / 2 > viewX) {
            viewX += factor;
            backgroundX += cameraSpeed - 1;
         }
      }

      if (actor.getX() >= screenWidth / 2 && actor.getX() < mapWidth - screenWidth / 2) {
         // The viewX > factor test stops a left step from taking viewX below zero; e.g. viewX 2
         // with factor 2 does not step.
         if (viewX > factor && actor.getX() - screenWidth / 2 < viewX) {
            viewX -= factor;
            backgroundX -= cameraSpeed - 1;
         }
      }

      // Vertical scrolling follows the same rule but leaves the background alone.
      if (actor.getY() <= mapHeight - screenHeight / 2 && actor.getY() >= screenHeight / 2) {
         if (viewY < mapHeight - screenHeight && actor.getY() - screenHeight / 2 > viewY) {
            viewY += factor;
         }
      }

      if (actor.getY() >= screenHeight / 2 && actor.getY() < mapHeight - screenHeight / 2) {
         if (actor.getY() - screenHeight / 2 < viewY) {
            viewY -= factor;
         }
      }
      // Hard clamps: near an edge the view snaps to it, e.g. actor x 100 with screenWidth 240 sets
      // viewX 0, and actor x 700 on an 800-wide map sets viewX 560.
      if (actor.getX() <= screenWidth / 2) {
         viewX = 0;
      }
      if (actor.getX() >= mapWidth - screenWidth / 2) {
         viewX = mapWidth - screenWidth;
      }
      if (actor.getY() <= screenHeight / 2) {
         viewY = 0;
      }
      if (actor.getY() >= mapHeight - screenHeight / 2) {
         viewY = mapHeight - screenHeight;
      }
      // Keeps the background window at or left of the map window and replaces a negative offset
      // with viewX.
      if (backgroundX < 0) {
         backgroundX = viewX;
      }
      if (backgroundX > viewX) {
         backgroundX = viewX;
      }
   }

   /**
    * Stores score under scorelevel plus the level, e.g. scorelevel3, only when it beats the stored
    * value; a missing or non-numeric entry counts as 0, so any positive score is then written.
    */
   public static void saveLevelScore(int level, int score) {
      int localScore = 0;
      String name = "scorelevel" + level;
      ah settings = EMidlet.getInstance().getSettings();
      try {
         String data = settings.a(name);
         localScore = Integer.parseInt(data);
      } catch (Exception e) {
      }
      if (score > localScore) {
         settings.a(new SettingEntry(name, Integer.toString(score)));
      }
   }

   /**
    * Returns the stored best score, or 0 when the entry is missing, is not a number or the
    * settings lookup throws.
    */
   public static int loadLevelScore(int level) {
      int localScore = 0;
      String name = "scorelevel" + level;
      try {
         ah settings = EMidlet.getInstance().getSettings();
         String data = settings.a(name);
         localScore = Integer.parseInt(data);
      } catch (Exception e) {
      }
      return localScore;
   }

   /**
    * Paints the menu on level 0, or the level while it is both running and playing; in any other
    * state nothing is painted.
    */
   public final void a(Graphics g) {
      // Centres the play area in the display: a 240-wide display with a 176-wide area shifts
      // drawing right by 32.
      g.translate((ScreenMetrics.getInstance().getDisplayWidth() - ScreenMetrics.getInstance().getWidth()) / 2, (ScreenMetrics.getInstance().getDisplayHeight() - ScreenMetrics.getInstance().getHeight()) / 2);
      SceneManager.getInstance().setFont(SceneManager.getInstance().getFont("space"));
      if (Scoring.getInstance().getCurrentLevel() == 0) {
         levelMenu.draw(g);
      } else if (running && playing) {
         // The sky colour fills the area first; clouds are then painted in screen coordinates,
         // outside any LayerManager, so they do not scroll with the view.
         g.setColor(102, 191, 255);
         g.fillRect(0, 0, screenWidth, screenHeight);
         if (!clouds.isEmpty()) {
            for (int i = 0; i < clouds.size(); i++) {
               Player c = (Player) clouds.elementAt(i);
               c.paint(g);
            }
         }
         // Back to front: background, tile map, then the sprite group, each through the view
         // window set in a_2.
         if (backLayers != null) {
            backLayers.paint(g, 0, 0);
         }
         if (spriteLayers != null) {
            spriteLayers.paint(g, 0, 0);
         }
         if (spriteGroup != null) {
            spriteGroup.paint(g, 0, 0);
         }  
         // A new dialog is built and painted on every frame while the finish sprite reports
         // finished, drawn over everything at a quarter of the screen height.
         if (finishSprite != null && finishSprite.finished) {
            SceneManager.getInstance().setFont(SceneManager.getInstance().getFont("space"));
            completeDialog = new Dialog("1", "task");
            completeDialog.setPosition(0, screenHeight / 4);
            completeDialog.setSize(screenWidth, 100);
            completeDialog.setText("LVLCOMPL", true);
            completeDialog.setAlignment(1);
            completeDialog.setBorderColor(-1);
            completeDialog.setBackgroundColor(-1);
            completeDialog.setPadding(0);
            completeDialog.setBackgroundStyle(10);
            completeDialog.setLineSpacing(1);
            completeDialog.setFont(1);
            completeDialog.paint(g);
         }
      }
   }

   /**
    * Releases the current level: empties and drops every object vector, clears the layers and
    * sprites, and removes the level's images from ImageCache. d calls it after building the
    * next-level transition.
    */
   public final void b() {
      if (levelMenu != null) {
         levelMenu = null;
      }
      spriteLayers = null;
      backLayers = null;
      spriteGroup = null;
      completeDialog = null;
      if (clouds != null) {
         clouds.removeAllElements();
         clouds = null;
      }

      if (barriers != null) {
         barriers.removeAllElements();
         barriers = null;
      }
      if (barrierButtons != null) {
         barrierButtons.removeAllElements();
         barrierButtons = null;
      }
      if (gunButtons != null) {
         gunButtons.removeAllElements();
         gunButtons = null;
      }
      if (cannons != null) {
         cannons.removeAllElements();
         cannons = null;
      }
      // The seesaw's plate sprites are cleared one by one and its image removed from the cache
      // before balance itself is dropped.
      if (balance != null) {
         if (balance.leftPlateTop != null) {
            balance.leftPlateTop = null;
         }
         if (balance.leftPlateBottom != null) {
            balance.leftPlateBottom = null;
         }
         if (balance.rightPlateTop != null) {
            balance.rightPlateTop = null;
         }
         if (balance.rightPlateBottom != null) {
            balance.rightPlateBottom = null;
         }
         if (ImageCache.getInstance().getImage("/images/balance/balance.png") != null) {
            ImageCache.getInstance().removeImage("/images/balance/balance.png");
         }
         balance = null;
      }
      cursor = null;
      finishSprite = null;
      player = null;
      mapImage = null;
      backgroundImage = null;

      // Each image is removed only if present, so a level that never loaded, for example, the
      // seesaw or gun images is unaffected by those steps.
      if (ImageCache.getInstance().getImage("/images/cloud/cloud_1.png") != null) {
         ImageCache.getInstance().removeImage("/images/cloud/cloud_1.png");
      }
      if (ImageCache.getInstance().getImage("/images/cloud/cloud_2.png") != null) {
         ImageCache.getInstance().removeImage("/images/cloud/cloud_2.png");
      }
      if (ImageCache.getInstance().getImage("/images/cloud/cloud_3.png") != null) {
         ImageCache.getInstance().removeImage("/images/cloud/cloud_3.png");
      }

      if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhhll.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/avulsion/bhhll.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhhl.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/avulsion/bhhl.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhh.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/avulsion/bhh.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bh.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/avulsion/bh.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bl.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/avulsion/bl.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/avulsion/b.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/avulsion/b.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhl.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/avulsion/bhl.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bhll.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/avulsion/bhll.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/avulsion/bll.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/avulsion/bll.png");
      }

      if (ImageCache.getInstance().getImage("/images/mummy/mummyBHHLL.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/mummyBHHLL.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/mummyBHHL.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/mummyBHHL.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/mummyBHH.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/mummyBHH.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/mummyBH.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/mummyBH.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/mummyB.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/mummyB.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/mummyBL.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/mummyBL.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/mummyBHL.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/mummyBHL.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/mummyBHLL.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/mummyBHLL.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/mummyBLL.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/mummyBLL.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/mummyHead.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/mummyHead.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/Body.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/Body.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/Hand_Left.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/Hand_Left.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/Hand_Right.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/Hand_Right.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/Leg_Left.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/Leg_Left.png");
      }
      if (ImageCache.getInstance().getImage("/images/mummy/Leg_Right.png") != null) {
         ImageCache.getInstance().removeImage("/images/mummy/Leg_Right.png");
      }

      if (ImageCache.getInstance().getImage("/images/gun/button_1.png") != null) {
         ImageCache.getInstance().removeImage("/images/gun/button_1.png");
      }
      if (ImageCache.getInstance().getImage("/images/gun/button_2.png") != null) {
         ImageCache.getInstance().removeImage("/images/gun/button_2.png");
      }
      if (ImageCache.getInstance().getImage("/images/gun/button_3.png") != null) {
         ImageCache.getInstance().removeImage("/images/gun/button_3.png");
      }

      if (ImageCache.getInstance().getImage("/images/gun/gun_1.png") != null) {
         ImageCache.getInstance().removeImage("/images/gun/gun_1.png");
      }
      if (ImageCache.getInstance().getImage("/images/gun/gun_2.png") != null) {
         ImageCache.getInstance().removeImage("/images/gun/gun_2.png");
      }
      if (ImageCache.getInstance().getImage("/images/gun/gun_3.png") != null) {
         ImageCache.getInstance().removeImage("/images/gun/gun_3.png");
      }

      if (ImageCache.getInstance().getImage("/images/barrier/barrier_1.png") != null) {
         ImageCache.getInstance().removeImage("/images/barrier/barrier_1.png");
      }
      if (ImageCache.getInstance().getImage("/images/barrier/barrier_2.png") != null) {
         ImageCache.getInstance().removeImage("/images/barrier/barrier_2.png");
      }
      if (ImageCache.getInstance().getImage("/images/barrier/barrier_3.png") != null) {
         ImageCache.getInstance().removeImage("/images/barrier/barrier_3.png");
      }
      if (ImageCache.getInstance().getImage("/images/barrier/barrier_4.png") != null) {
         ImageCache.getInstance().removeImage("/images/barrier/barrier_4.png");
      }
      if (ImageCache.getInstance().getImage("/images/barrier/barrier_5.png") != null) {
         ImageCache.getInstance().removeImage("/images/barrier/barrier_5.png");
      }

      if (ImageCache.getInstance().getImage("/images/barrier/button_barrier_1.png") != null) {
         ImageCache.getInstance().removeImage("/images/barrier/button_barrier_1.png");
      }
      if (ImageCache.getInstance().getImage("/images/barrier/button_barrier_2.png") != null) {
         ImageCache.getInstance().removeImage("/images/barrier/button_barrier_2.png");
      }
      if (ImageCache.getInstance().getImage("/images/barrier/button_barrier_3.png") != null) {
         ImageCache.getInstance().removeImage("/images/barrier/button_barrier_3.png");
      }
      if (ImageCache.getInstance().getImage("/images/barrier/button_barrier_4.png") != null) {
         ImageCache.getInstance().removeImage("/images/barrier/button_barrier_4.png");
      }
      if (ImageCache.getInstance().getImage("/images/barrier/button_barrier_5.png") != null) {
         ImageCache.getInstance().removeImage("/images/barrier/button_barrier_5.png");
      }
      if (ImageCache.getInstance().getImage("/images/balance/balance.png") != null) {
         ImageCache.getInstance().removeImage("/images/balance/balance.png");
      }

      // The tile arrays and layers are cleared last, followed by a collection run.
      mapCells = null;
      backgroundCells = null;
      mapLayer = null;
      backgroundLayer = null;
      System.gc();
      SceneManager.getInstance().setFont(SceneManager.getInstance().getFont("space"));
   }

   /**
    * Per-tick update. On the menu, or before a level is running, it only calls a() and clears
    * playing. Otherwise it runs in a fixed order: animations, input, view, world objects, clouds,
    * and finally the view windows that the paint code uses.
    */
   public final void a_2() {
      try {
         if (Scoring.getInstance().getCurrentLevel() == 0 || !running) {
            a();
            playing = false;
            return;
         }
         if (running && playing) {
            // frameCount rises once every 36 ticks: one tick resets blinkTimer to 35 and 35 more
            // count it back to 0.
            if (blinkTimer == 0) {
               frameCount++;
               blinkTimer = 35;
            } else {
               blinkTimer--;
            }
            player.update();
            finishSprite.update();
            // The value of a() is treated as key-state bits, tested against
            // GameCanvas.FIRE_PRESSED and handed to the player or the cursor.
            int keyState = a();
            // The fire key hands control back from the cursor to the player.
            // keyDelay is set to 4 so the same press is not acted on again during the
            // next few ticks.
            if ((keyState & GameCanvas.FIRE_PRESSED) != 0) {
               if (keyDelay == 0 && cursorMode == 2) {
                  cursorMode = 1;
                  cursor.setVisible(false);
                  keyDelay = 4;
               }
            }
            // Input goes to exactly one of player and cursor, and the player gets none once the
            // level is finished.
            switch (cursorMode) {
               case 1:
                  if (!finishSprite.finished) {
                     player.handleInput(keyState);
                  }
                  break;
               case 2:
                  cursor.handleKeys(keyState);
                  break;
            }
            if (keyDelay > 0) {
               keyDelay--;
            }
            // The view follows whichever is in control, the player at cameraSpeed and the cursor
            // at cursorSpeed pixels per tick.
            switch (cursorMode) {
               case 1:
                  adjustViewport(player, cameraSpeed);
                  break;
               case 2:
                  adjustViewport(cursor, cursorSpeed);
                  break;
            }
            // Barriers move before their buttons update, and cannons before their gun buttons,
            // each list in load order.
            for (int i = 0; i < barriers.size(); i++) {
               ((Barrier) barriers.elementAt(i)).move();
            }
            for (int i = 0; i < barrierButtons.size(); i++) {
               ((BarrierButton) barrierButtons.elementAt(i)).updateState();
            }
            for (int i = 0; i < cannons.size(); i++) {
               ((Cannon) cannons.elementAt(i)).update();
            }
            for (int i = 0; i < gunButtons.size(); i++) {
               ((GunButton) gunButtons.elementAt(i)).update();
            }
            if (balance != null) {
               balance.update();
            }
            // A cloud past the edge it is heading for is placed back beyond the opposite edge at a
            // random offset and a random height above the background; with screenWidth 240 a
            // left-moving cloud restarts at x 240 to 359, because the remainder is halved.
            if (!clouds.isEmpty()) {
               for (int i = 0; i < clouds.size(); i++) {
                  Player c = (Player) clouds.elementAt(i);
                  if (c.getX() <= -c.getWidth() && cloudDirection < 0) {
                     c.setPosition(screenWidth + Math.abs(random.nextInt() % screenWidth / 2), Math.abs(random.nextInt() % (screenHeight - backgroundHeight - c.getHeight())));
                  }
                  if (c.getX() > screenWidth && cloudDirection > 0) {
                     c.setPosition(-screenWidth + Math.abs(random.nextInt() % screenWidth / 2), Math.abs(random.nextInt() % (screenHeight - backgroundHeight - c.getHeight())));
                  }
                  c.move(cloudDirection, 0);
               }
            }
            // When cloudTimer reaches 0 it restarts at 500 to 999 ticks and a new direction is
            // drawn: nextInt() % 2 gives -1, 0 or 1, and the loop repeats until it is not 0.
            if (cloudTimer > 0) {
               cloudTimer--;
               if (cloudTimer == 0) {
                  cloudTimer = 500 + Math.abs(random.nextInt() % 500);
                  cloudDirection = 0;
                  while (cloudDirection == 0) {
                     cloudDirection = random.nextInt() % 2;
                  }
               }
            }
            // View windows are set last so the next paint shows this tick's scrolling; the
            // background window uses backgroundX and always starts at y 0.
            spriteGroup.setViewWindow(viewX, viewY, screenWidth, screenHeight);
            spriteLayers.setViewWindow(viewX, viewY, screenWidth, screenHeight);
            backLayers.setViewWindow(backgroundX, 0, screenWidth, screenHeight);
         }
      } catch (NullPointerException npe) {
         com.jarbull.efw.manager.a myTransition = new com.jarbull.efw.manager.a(this, "OPENMENU", "mainmenuscreen");
         myTransition.b();
         return;
      } catch (Error err) {
         com.jarbull.efw.manager.a myTransition = new com.jarbull.efw.manager.a(this, "OPENMENU", "mainmenuscreen");
         myTransition.b();
         return;
      }
   }
}

/*
 * Runs a ball-jumping puzzle on a full-screen MIDP canvas. A background thread polls the shared
 * GameState every 20 ms: it advances the timed logo and splash screens, judges the board for a win
 * or loss, and sorts best times, then asks for a repaint. paint draws whichever screen
 * GameState.currentState names and records it in screenState, and showNotify reads that value to
 * choose where to return after the canvas was hidden. Pointer and key handlers move cursors and
 * menu indexes on press and mostly act on release. Board jumps are written under the canvas lock,
 * which the polling thread also takes, and best times and the chosen theme persist through
 * RecordStorage.
 */
package hello;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/*
 * Screen states held in GameState.currentState:
 * 0 logo, 1 splash, 2 game board, 3 level completed, 4 level failed,
 * 5 pause menu, 6 help, 7 high scores, 8 theme select, 9 about,
 * 10 level select, 11 main menu.
 */
public final class GameCanvas extends Canvas implements Runnable  {
	/**
	 * Handed to the ad manager that is built when the player picks EXIT.
	 */
	private MIDlet midlet;
	/**
	 * Each themed array has six entries indexed by themeIndex (0 to 5), and loadImages fills entry
	 * i from the file numbered i + 1. Layout sizes are read from entry 0, so every theme is placed
	 * as if its images matched theme 0.
	 */
	private  Image ballImages [] = new Image[6] ;
	private  Image  backgroundImages[] = new Image[6];
	private  Image menuBarImages[] = new Image[6];
	private  Image menuBarFocusImages[] = new Image[6];
	private  Image popupImages[] = new Image[6];
	private  Image ballButtonImages[] = new Image[6];
	private  Image ballButtonGlowImages[] = new Image[6];
 
	private Image holeImage = null;
	private Image holeSelectionImage = null;
	private Image logoImage 				= null;
	private Image splashImage				= null;
	private Image lockImage				= null;
	private Image nextButtonImage		= null;
	private Image pauseButtonImage		= null;
	private Image replayButtonImage		= null;
	private Image arrowUpImage			= null;
	private Image arrowUpFocusImage		= null;

	/**
	 * Start of the logo or splash wait, in milliseconds. It is reset when the logo gives way to
	 * the splash.
	 */
	private long lastTickMillis 			= 0;

	/**
	 * Game time shown on the board, in seconds. Each board paint recomputes it as the timer's
	 * total less timeOffset.
	 */
	private long elapsedSeconds			= 0;
 
	/**
	 * Holds different units on different screens. During logo and splash it is milliseconds: first
	 * the moment of hiding, then the time spent hidden. During play it is seconds of timer time
	 * left out of the score. While paused it is the score frozen at the moment of pausing.
	 */
	private long timeOffset = 0;

	/**
	 * Last state painted. showNotify reads it to pick the screen to restore, and it changes only
	 * when paint runs.
	 */
	private int screenState 				= 0;

	/**
	 * Best time in seconds for each of the 32 levels. run fills and sorts it while the high score
	 * screen shows, and paint lists the first five.
	 */
	private int topScores[] = new int[32]; 

	private RecordStorage recordStorage		= null;

	/**
	 * Created by resetBoard. Board and pause paints call update on it, so those screens can only
	 * be drawn after a level has been started.
	 */
	private ElapsedTimer gameTimer 			= null;
	/**
	 * True when the probe canvas reports pointer events. Menus then show their focus bar only
	 * after a tap, and the board hides the key cursor.
	 */
	private boolean pointerSupported		= false;
	private FontRenderer textPainter;
 
	/**
	 * Pixels subtracted from the y of each menu label, which lifts it on its bar.
	 */
	private  int textBaseline			= 2;
	/**
	 * Highest help scroll offset, counted in text lines.
	 */
	private int maxPage 					= 23; 

	/**
	 * Set while a help arrow is held, by tap or key, so that it is drawn with its focused image. A
	 * tap release pages only if the press started on the same arrow, and every release clears it.
	 */
	private boolean arrowRightHeld;
	private boolean arrowLeftHeld;

//variable for logic

	private int selectedRow;
	/**
	 * Together with selectedRow, the board cell of the selected ball. Jump distances are measured
	 * from this cell.
	 */
	private int selectedCol ;

 	/**
 	 * Value written into the landing hole of a jump. It is set when a ball is tapped, and that
 	 * tapped value is always 1.
 	 */
 	private int pickedBall = 0 ;

 	/**
 	 * Counts board taps and FIRE presses. A ball is selected only on an even count, so taps
 	 * alternate between selecting a ball and trying a move. restartLevel resets it.
 	 */
 	private int moveCount = 0 ;

	/**
	 * Set when a pointer press lands on a menu item or an unlocked level. The matching release
	 * acts only while this is set for the same item, and the focus highlight is drawn while it is
	 * set.
	 */
	private boolean hasSelection = false;

//variable for Game canvas UI		 

	private int mainMenuIndex = 0;
	private int pauseMenuIndex = 0;
	/**
	 * Focused cell of the 4 by 4 level grid, as row and column.
	 */
	private int gridRow 					= 0;
	private int gridCol 					= 0;

	private boolean paused						= false;
	/**
	 * Chosen theme, 0 to 5. It is saved through RecordStorage and indexes every themed image
	 * array.
	 */
	private int themeIndex 					= 0;

	//for board
	private int frameCount = 0;
	//for  key management
	private int lastAction				= 0;
	/**
	 * Key cursor on the board. Arrows and keypad keys wrap it at the edges.
	 */
	private int cursorRow					= 0;
	private int cursorCol					= 0;

	//variable for main menu
	private int mainMenuX					= 0;
	/**
	 * Top-left of the main menu's first bar. paint recomputes it every frame and the pointer
	 * handlers reuse it, so a tap is tested against the layout drawn last; the pause popup's
	 * corner works the same way.
	 */
	private int mainMenuY 					= 0;
	private String mainMenuItems[] 		= {"PLAY", "SELECT THEME", "HELP", "HIGH SCORE", "ABOUT", "EXIT"};

	// variable for theme
	private int gridX 						= 0;
	private int gridY						= 0;
	/**
	 * Gaps between theme tiles, in pixels.
	 */
	private int spacingX 					= 20;
	private int spacingY 					= 20;
	/**
	 * The theme grid has 2 columns and 3 rows. Tiles are numbered down each column, so tile =
	 * column * 3 + row.
	 */
	private int gridCols 					= 2;
	private int gridRows 					= 3;
	/**
	 * Column and row of the theme tile that carries the selection ring. The constructor, the tap
	 * handler and keyReleased keep it in step with themeIndex.
	 */
	private int cursorTileX 				= 0;
	private int cursorTileY 				= 0;
	/**
	 * Counts theme screen paints. The ring is shown on even counts.
	 */
	private int blinkCounter 				= 0;

	//variable for help
	private String helpLines[] = {

		"In the Game Board",
		"Some Balls & Holes",
		"are Present.",
		"User Win the Level",
		"If at the end of",
		"the level only one",
		"ball is remaining",
		"at the centre,",
		"otherwise user loss",
		"the level.",
		"",

		"Rules -",
		"",

		"User  pick any ball",
		"and move in left,",
		"right, up & down",
		"direction but ball",
		"will move 1 step",
		"extra from its picked,",
		"position after move",
		"one ball remove",
		"from the board which",
		"is placed just next of",
		"picked ball.",
		"",

		"User can allowed move",
		"ball if its picked",
		"ball\u2019s next or previous",
		"position having already",
		"one ball otherwise user",
		"can not move the ball."

	};
	
	/**
	 * Number of help lines scrolled off the top, from 0 to maxPage. About exit also resets it.
	 */
	private int pageOffset = 0;
	//variable for about
	private String aboutLines[] = {
		"Brain Logic",
		"",
		"Info and Support:", 
		"", 
		"Version 1.0.0",
		"\u00a92013 Bright Games",
		"www.brightgames.example",
		"support@brightgames.example",
		"Developed and published by",
		"Bright Games, Inc." 
	};

	//variable for popupmenu
	private int popupMenuX 					= 0;
	private int popupMenuY 					= 0;
	private String pauseItems[] 			= {"RESUME", "REPLAY", "CHANGE THEME", "HOME", "EXIT"};

	//variables for levelselect
	private int levelGridX 					= 0;
	private int levelGridY 					= 0;
	/**
	 * The level grid is 4 by 4, so one page holds 16 levels. Level index = levelPage + row * 4 +
	 * column.
	 */
	private int levelRows 					= 4;
	private int levelCols 					= 4;
	private int levelSpacingX 				= 10;
	private int levelSpacingY 				= 10;
	/**
	 * First level on the page shown. It is 0 or 16 (levelRows * levelCols).
	 */
	private int levelPage 					= 0;
	/**
	 * Corner of the back button, at the bottom right. The replay button shares that spot, and the
	 * next and pause buttons sit at the bottom left.
	 */
	private int backX 						= 0;
	private int backY 						= 0;
	private int nextX 						= 0;
	private int nextY 						= 0;
	private int pauseX 						= 0;
	private int replayX 					= 0;
	private int replayY 					= 0;
	private int pauseY 						= 0;

	/**
	 * Ad settings, built afresh each time EXIT is chosen from a menu.
	 */
	static Hashtable adConfig;
	public GameCanvas(MIDlet midlet) {
		this.midlet = midlet;
		// Full-screen mode is set before width and height are read, so the sizes cover the whole
		// screen.
		setFullScreenMode(true);
		GameState.screenWidth     = getWidth();
		GameState.screenHeight    = getHeight();
		recordStorage     		  = new RecordStorage();
		textPainter				  = new FontRenderer();
 		// Level 0 is unlocked on every start, so the first level can always be played.
 		RecordStorage.unlockLevel(0, true);
		themeIndex=RecordStorage.getThemeValue(0);
		 
		// Maps the saved theme to its tile in the 2 by 3 grid; for example, theme 4 is column 1,
		// row 1. Any value outside 0 to 5 leaves the cursor at (0, 0).
		switch(themeIndex){
		case 0:
			cursorTileX= 0;
			cursorTileY=  0;
			break;
		case 1:
			cursorTileX=   0;
			cursorTileY= 1;
			break;
		case 2:
			cursorTileX=0;
			cursorTileY=   2;
			break;
		case 3:
			cursorTileX= 1;
			cursorTileY=   0;
			break;
		case 4:
			cursorTileX=   1;
			cursorTileY=  1;
			break;
		case 5:
			cursorTileX=  1;
			cursorTileY=  2;
			break;
		default:
			;
		}
		// Images must be loaded before the button corners below, because those are derived from
		// image sizes.
		loadImages();
		
		// Example: on a 240 by 320 screen with a 40 by 30 button, the back button sits at (196,
		// 286), four pixels in from the bottom and right edges.
		backX                     = GameState.screenWidth  -4 - nextButtonImage.getWidth();
		backY                     = GameState.screenHeight -4 -nextButtonImage.getHeight();
		replayX                   = GameState.screenWidth  -4 -replayButtonImage.getWidth();
		replayY                   = GameState .screenHeight- 4 -replayButtonImage.getHeight();
		
		nextX 					  = 4;
		nextY 					  = GameState .screenHeight   - 4 -nextButtonImage.getHeight();

		pauseX 					  = 4;
		pauseY 					  = GameState .screenHeight   - 4 -pauseButtonImage.getHeight();

		// A separate canvas is asked whether the device delivers pointer events. pointerSupported
		// ends up true exactly when that canvas reports them.
		BlankCanvas probe 		  = new BlankCanvas(this);
		boolean pointerSupport 	  = probe.hasPointerEvents();
		boolean repeatEventSupport = probe.hasRepeatEvents();
		if (pointerSupport) {
			pointerSupported = true;																 
		}
		if (repeatEventSupport && pointerSupport) {
			pointerSupported = true;
		}

	lastTickMillis = System.currentTimeMillis();
	
	// Ball size is taken from theme 0's image. It is used for board hit tests and drawing with
	// every theme.
	GameState.ballHeight = ballImages[0].getHeight();
	GameState.ballWidth=  ballImages[0].getWidth();
	
	// The polling thread starts last, after images and layout fields are set, because its repaint
	// calls draw with them.
	try {
		
		Thread thread = new Thread(this);
		thread.start();
	} catch (Exception e) {
	}
}
	/**
	 * Loads every image from the application's resources. On an IOException the remaining loads
	 * are skipped and those fields stay null, so the constructor's size reads that follow would
	 * then throw a NullPointerException.
	 */
	private void loadImages() {
		try {
			
			logoImage                  = Image.createImage("/logo.png");
			splashImage                = Image.createImage("/splash.png");
			lockImage                  = Image.createImage("/lock.png");
			nextButtonImage            = Image.createImage("/nextbtn.png");
			replayButtonImage          = Image.createImage("/replaybtn.png");
			pauseButtonImage           = Image.createImage("/pausebtn.png");
			 Image.createImage("/bg/6.png");
			
			holeImage =  Image.createImage("/hole/hole.png");
			holeSelectionImage = Image.createImage("/hole/hole_selection.png");
			arrowUpImage			   = Image.createImage("/arrow_up.png");
			arrowUpFocusImage			   = Image.createImage("/arrow_up_focus.png");
			
			// Entry i of each themed array comes from the file numbered i + 1; for example, theme
			// 0's ball is /ball/1.png.
			for (int i = 0; i < ballImages.length; i++){
				ballImages[i] = Image.createImage("/ball/"+ (1+ i)+".png");
				backgroundImages[i] = Image.createImage("/bg/"+ (1+ i)+".png");
				menuBarFocusImages[i] = Image.createImage("/menubarfocus/"+ (1+ i)+".png");
				menuBarImages[i] = Image.createImage("/menubar/"+ (1+ i)+".png");
				popupImages[i]        = Image.createImage("/popup/"+ (1+ i)+".png");
				ballButtonImages[i]        = Image.createImage("/buttonsboll/"+ (1+ i)+".png");
				ballButtonGlowImages[i] = Image.createImage("/buttonsbollglow/"+ (1+ i)+".png");
			}
		}
		catch (IOException exception) {
			 
		}
	}

	
	/**
	 * A press records intent. Board jumps happen here, while menus and the level grid only mark an
	 * item, and pointerReleased acts on the marked item.
	 */
	protected final void pointerPressed(int x, int y) {
		
		switch (GameState.currentState) {
		case 2: // game board
		 
			// Each cell is hit-tested over a ball-sized box centred in it. Example: with boardX
			// 20, cellWidth 30 and ballWidth 20, column 2 spans x from 85 to 105, with both ends
			// excluded.
			for(int i = 0; i< GameState.boardRows; i++){
				for(int j = 0; j< GameState.boardCols; j++){
					if(x > (GameState.boardX +j*GameState.cellWidth+((GameState.cellWidth-GameState.ballWidth)/2)) && x<(GameState.boardX +j*GameState.cellWidth+((GameState.cellWidth-GameState.ballWidth)/2))+ GameState.ballWidth){
						if(y>(GameState.boardY  +i*GameState.cellHeight+((GameState.cellHeight-GameState.ballHeight)/2))&&y<(GameState.boardY  +i*GameState.cellHeight+((GameState.cellHeight-GameState.ballHeight)/2))+GameState.ballHeight){

							synchronized (this) {
							// Cells holding 2 lie outside the playing area and ignore taps.
							if( GameState.board[i][j]!=2){
								int rowOffset = selectedRow-i;
								int colOffset = selectedCol-j;

								// Tapping a ball only remembers its value for the next move.
								// Tapping a hole two cells from the selected ball, in line with
								// it, tries a jump.
								if( GameState.board[i][j]==1){
									pickedBall = GameState.board[i][j];
								} 
								else if( (rowOffset==-2 || rowOffset==2||colOffset==2 || colOffset==-2)&&  GameState.selected[selectedRow][selectedCol]){

									 // The selection is cleared before the direction checks, so a
									 // tap on a hole two cells away ends the selection even when
									 // no jump is made.
									 GameState.selected[selectedRow][selectedCol] =false;

									// colOffset 2 means the tapped hole is two columns left of
									// the selected ball, and the ball between them at
									// selectedCol-1 must be present. The selected cell takes the
									// hole's value, the hole takes the ball, and the jumped ball
									// at j+1 is cleared.
									if(colOffset==2 && rowOffset==0&& GameState.board[selectedRow][selectedCol-1]==1){
										GameState.board[selectedRow][selectedCol]= GameState.board[i][j];
										GameState.board[i][j] = pickedBall;
										GameState.board [i][j+1]=0;
									}
									// The other three directions mirror the case above. colOffset
									// -2 jumps right over selectedCol+1, rowOffset -2 jumps down
									// over selectedRow+1, and rowOffset 2 jumps up over
									// selectedRow-1. In each, the cell cleared is the one between
									// the hole and the ball.
									if(colOffset==-2 && rowOffset==0&& GameState.board[selectedRow][selectedCol+1]==1){
										GameState.board[selectedRow][selectedCol]= GameState.board[i][j];
										GameState.board[i][j] = pickedBall;
										GameState.board [i][j-1]=0;
									}
									if(rowOffset==-2 && colOffset==0&& GameState.board[selectedRow+1][selectedCol]==1){
										GameState.board[selectedRow][selectedCol]= GameState.board[i][j];
										GameState.board[i][j] = pickedBall;
										GameState.board [i-1][j]=0;
									}
									if(rowOffset==2 && colOffset==0&& GameState.board[selectedRow-1][selectedCol]==1){
										GameState.board[selectedRow][selectedCol]= GameState.board[i][j];
										GameState.board[i][j] = pickedBall;
										GameState.board [i+1][j]=0;
									}
								}
							}
							}
							// After any tap on a ball or hole, a ball becomes selected only on an
							// even moveCount; otherwise the last selection is cleared. Example: a
							// ball tap at count 0 selects it, a hole tap at count 1 clears it, and
							// a ball tap at count 2 selects again.
							if( moveCount%2 == 0 && GameState.board[i][j]==1){
								selectedRow=i;
						    	selectedCol=j;
								 GameState.selected[i][j] = true;

							}
							else {
								 GameState.selected[selectedRow][selectedCol] = false;
							}
							moveCount++;
						}
					}

				}
			}
			break;
		case 3: // level completed
			
			if(x>nextX&&x<nextX+nextButtonImage.getWidth()&&y>nextY&&y<nextY+nextButtonImage.getHeight()){
 
			}
			
			if(x>backX&&x<backX+nextButtonImage.getWidth()&&y>backY&&y<backY+nextButtonImage.getHeight()){
			
			}
			
			 break;
		case 4: // level failed
		
			if(x>backX&&x<backX+nextButtonImage.getWidth()&&y>backY&&y<backY+nextButtonImage.getHeight()){
			
			}
			
			break;
		case 5: // pause menu
		
			// Bars are spaced 1.5 bar heights apart. With 20-pixel bars, item 2 spans y from
			// popupMenuY + 60 to popupMenuY + 80.
			for ( int i = 0; i < pauseItems.length; i++){
				if (x > popupMenuX && x < popupMenuX + menuBarImages[0].getWidth() && y > popupMenuY + i * (menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2) && y < popupMenuY + i *(menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2) + menuBarImages[0].getHeight()) {
					switch (i) {
					case 0:
						pauseMenuIndex = 0;
						hasSelection = true;
						break;
					case 1:
						pauseMenuIndex = 1;
						hasSelection = true;
						break;
					case 2:
						pauseMenuIndex = 2;
						hasSelection = true;
						break;
					case 3:
						pauseMenuIndex = 3;
						hasSelection = true;
						break;
					case 4:
						pauseMenuIndex = 4;
						hasSelection = true;
						break;
					}
				}
			}
			break;
		case 6: // help
			
			// The left (page up) arrow sits left of centre on the popup's bottom edge. The press
			// only marks it held, and pointerReleased does the paging.
			if(x>GameState.screenWidth /2-this.arrowUpImage.getWidth()-this.arrowUpImage.getWidth()/4&&x<GameState.screenWidth/2-this.arrowUpImage.getWidth()-this.arrowUpImage.getWidth()/4+this.arrowUpImage.getHeight()&&y>(GameState.screenHeight+popupImages[0].getHeight())/2-this.arrowUpImage.getHeight()/2&&y<(GameState.screenHeight+popupImages[0].getHeight())/2-this.arrowUpImage.getHeight()/2+this.arrowUpImage.getWidth()){
				arrowLeftHeld =true;
			}
			if(x>GameState.screenWidth /2+this.arrowUpImage.getWidth()/2&&x<GameState.screenWidth/2+this.arrowUpImage.getWidth()/2+this.arrowUpImage.getHeight()&&y>(GameState.screenHeight+popupImages[0].getHeight())/2-this.arrowUpImage.getHeight()/2&&y<(GameState.screenHeight+popupImages[0].getHeight())/2-this.arrowUpImage.getHeight()/2+this.arrowUpImage.getWidth()){

				arrowRightHeld =true;
			}

			break;

		case 8: // theme select
			// tile counts down each column, matching the way paint numbers the theme tiles.
			int tile = 0;
			for (int i = 0; i < gridCols; i++) { 
				for (int j = 0; j < gridRows; j++) {
					if (x > gridX + i * (ballButtonImages[0].getWidth() + spacingX) && x < gridX + i *(ballButtonImages[0].getWidth() + spacingX) + ballButtonImages[0].getWidth() && y > gridY + j * (ballButtonImages[0].getHeight() + spacingY) && y < gridY + j *(ballButtonImages[0].getHeight() + spacingY) + ballButtonImages[0].getHeight()) {

						themeIndex = tile;
						cursorTileX = i;
						cursorTileY = j;

						// A tap saves the chosen theme at once.
						RecordStorage.saveThemeValue(0, themeIndex);
					}
					tile++;
				}
			}

			break;
		case 10: // level select
			// level counts row by row. Only a tap on an unlocked level marks its cell for the
			// release.
			int level = 0;
			for (int i = 0; i < levelRows; i++) {
				for (int j = 0; j < levelCols; j++) {
					if ( x > levelGridX + j * (ballButtonImages[0].getWidth() + levelSpacingX) && x < levelGridX + j *(ballButtonImages[0].getWidth() + levelSpacingX) + ballButtonImages[0].getWidth() && y > levelGridY + i * (ballButtonImages[0].getHeight() + levelSpacingY) && y < levelGridY + i *(ballButtonImages[0].getHeight() + levelSpacingY) + ballButtonImages[0].getHeight() && RecordStorage.isLevelUnlocked(levelPage + level)) {
						hasSelection = true;
						gridRow = i;
						gridCol = j;
					}
					level++;
				}
			}
			break;
		case 11: // main menu
			for (int i = 0; i < mainMenuItems.length; i++) {
				if (x > mainMenuX && x < mainMenuX + menuBarImages[0].getWidth() && y > mainMenuY + i * (menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2) && y < mainMenuY + i	* (menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2)+ menuBarImages[0].getHeight()) {
					switch (i) {
					
					case 0:
						mainMenuIndex = 0;
						hasSelection = true;
						break;
					case 1:
						mainMenuIndex= 1;
						hasSelection = true;
						break;
					case 2:
						mainMenuIndex = 2;
						hasSelection = true;
						break;
					case 3:
						mainMenuIndex = 3;
						hasSelection = true;
						break;
					case 4:
						mainMenuIndex = 4;
						hasSelection = true;
						break;
					case 5:
						mainMenuIndex = 5;
						hasSelection = true;
						break;
					}
				}
			}
			break;
		}
		}
		 /**
		  * Acts on the item marked by pointerPressed only when the release lands on that same
		  * item, and then clears hasSelection. A press on one item and a release on another
		  * therefore does nothing.
		  */
		 protected final void pointerReleased(int x, int y) {
			 
		switch (GameState.currentState) {
		case 2: // game board
		
			if(x>pauseX&&x<pauseX+pauseButtonImage.getWidth()&&y>pauseY&&y<pauseY+pauseButtonImage.getHeight()){ 
				// keep the elapsed time so the timer can resume from it

				timeOffset = elapsedSeconds;
				GameState.currentState = 5; 

			}
			 break;
		case 3: // level completed
			
			// Next works only below level 31, the last of the 32 levels. It unlocks the following
			// level and starts it.
			if(x>nextX&&x<nextX+nextButtonImage.getWidth()&&y>nextY&&y<nextY+nextButtonImage.getHeight() && GameState.currentLevel < 31){
 
				RecordStorage.unlockLevel(++GameState.currentLevel, true);
				restartLevel();
				
				GameState.currentState = 2;
				 
			}
			
			// Back on this screen replays the same level.
			if(x>backX&&x<backX+nextButtonImage.getWidth()&&y>backY&&y<backY+nextButtonImage.getHeight()){

				restartLevel();
				GameState.currentState = 2;
				 
			}
			
			 break;
		case 4: // level failed
		 
			if(x>backX&&x<backX+nextButtonImage.getWidth()&&y>backY&&y<backY+nextButtonImage.getHeight()){
				restartLevel();
				GameState.currentState = 2;
			}
			
			break;
		case 5: // pause menu
			for (int i = 0; i < pauseItems.length; i++) {
				// pauseMenuIndex == i requires the release to land on the item that the press
				// chose.
				if (x > popupMenuX && x < popupMenuX + menuBarImages[0].getWidth() && y > popupMenuY + i * (menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2) && y < popupMenuY + i	* (menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2)+ menuBarImages[0].getHeight() && pauseMenuIndex == i) {
					switch (i) {
					case 0:
						// Resume turns the frozen score into an offset, so time spent paused is
						// left out. Example: paused at 50 s, with the timer reaching 80 s while
						// paused, the offset becomes |80 - 50| = 30, and the board shows 80 - 30 =
						// 50 s again.
						timeOffset = Math.abs(gameTimer.elapsedSeconds+(gameTimer.elapsedMinutes * 60)-timeOffset);
						GameState.currentState = 2;
						
						break;
					case 1:	
						restartLevel();
						GameState.currentState = 2;
						 
						break;
					case 2:
						GameState.currentState = 8;
						
						break;
					case 3:
						GameState.currentState = 11;
						
						break;
					case 4:
				
						// Exit hands the midlet and these settings to the ad manager and calls
						// showAtEnd. The return skips the hasSelection reset below.
						adConfig = new Hashtable();
						adConfig.put("staticAdOnlyOnFailure", "false");
						adConfig.put("zoneId", "YOUR_ZONE_ID");	
						adConfig.put("viewMandatory","true");
						adConfig.put("showAt", "both");
						adConfig.put("staticAdResource","Your_Resource_Name.Extention");
						adConfig.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
						adConfig.put("staticAdPosition", "0");
						adConfig.put("staticAdTemplate", "staticAd_end.txt");
						adConfig.put("showAds", "true");

						VservManager manager = new VservManager(midlet,adConfig);
						manager.showAtEnd();
						
						return;
					}
				}
			}
			hasSelection = false;
			break;
		case 6: // help

			// Paging happens only if the release is on the same arrow that the press marked held.
			// Both flags are cleared afterwards whatever was hit.
			if(x>GameState.screenWidth /2-this.arrowUpImage.getWidth()-this.arrowUpImage.getWidth()/4&&x<GameState.screenWidth/2-this.arrowUpImage.getWidth()-this.arrowUpImage.getWidth()/4+this.arrowUpImage.getHeight()&&y>(GameState.screenHeight+popupImages[0].getHeight())/2-this.arrowUpImage.getHeight()/2&&y<(GameState.screenHeight+popupImages[0].getHeight())/2-this.arrowUpImage.getHeight()/2+this.arrowUpImage.getWidth()){
				if( pageOffset>0&& arrowLeftHeld){
					pageOffset--;
				}

			}
			if(x>GameState.screenWidth /2+this.arrowUpImage.getWidth()/2&&x<GameState.screenWidth/2+this.arrowUpImage.getWidth()/2+this.arrowUpImage.getHeight()&&y>(GameState.screenHeight+popupImages[0].getHeight())/2-this.arrowUpImage.getHeight()/2&&y<(GameState.screenHeight+popupImages[0].getHeight())/2-this.arrowUpImage.getHeight()/2+this.arrowUpImage.getWidth()){
				if( pageOffset<maxPage&&  arrowRightHeld){
					pageOffset++;
				}
			}
			arrowLeftHeld =false;
			arrowRightHeld =false;
			if(x>backX&&x<backX+nextButtonImage.getWidth()&&y>backY&&y<backY+nextButtonImage.getHeight()){
				GameState.currentState = 11;
			}
			break;
		case 7: // high scores

			if(x>backX&&x<backX+nextButtonImage.getWidth()&&y>backY&&y<backY+nextButtonImage.getHeight()){
				GameState.currentState = 11;
			}
			break;
		case 8: // theme select

			if(x>backX&&x<backX+nextButtonImage.getWidth()&&y>backY&&y<backY+nextButtonImage.getHeight()){
				// Back returns to whichever menu, pause or main, was painted last, as recorded in
				// GameState.returnState.
				if(GameState.returnState==5)
					GameState.currentState = 5;
				else
					GameState.currentState = 11;
			}
			break;
		case 9: // about
			if(x>backX&&x<backX+nextButtonImage.getWidth()&&y>backY&&y<backY+nextButtonImage.getHeight()){
				GameState.currentState = 11;
			}
			break;
		case 10: // level select

			int level = 0;
			for (int i = 0; i < levelRows; i++) {
				for (int j = 0; j < levelCols; j++) {
					// Starts the level only when the release lands on the same unlocked cell that
					// the press marked.
					if (x > levelGridX + j * (ballButtonImages[0].getWidth() + levelSpacingX) && x < levelGridX + j	*(ballButtonImages[0].getWidth() + levelSpacingX)+ ballButtonImages[0].getWidth() && y > levelGridY + i * (ballButtonImages[0].getHeight() + levelSpacingY) && y < levelGridY + i *(ballButtonImages[0].getHeight() + levelSpacingY)+ ballButtonImages[0].getHeight() && RecordStorage.isLevelUnlocked(levelPage + level) && hasSelection && gridRow == i && gridCol == j) {
						GameState.currentLevel = levelPage + level;

						resetBoard();
						GameState.currentState = 2;
					}
					level++;
				}
			}
			hasSelection = false;
			// Back on the second page returns to the first page. On the first page it goes to the
			// main menu.
			if(x>backX&&x<backX+nextButtonImage.getWidth()&&y>backY&&y<backY+nextButtonImage.getHeight()){
				if(levelPage== 0)
					GameState.currentState = 11;
				else
					levelPage= 0;
			}
			// Next is active only on the first page, and it moves to levels 16 to 31.
			if(x>nextX&&x<nextX+nextButtonImage.getWidth()&&y>nextY&&y<nextY+nextButtonImage.getHeight() && levelPage== 0){
				levelPage=  levelRows* levelCols;
			} 
			break;

	case 11: // main menu
		for (int i = 0; i < mainMenuItems.length; i++) {
			if (x > mainMenuX && x < mainMenuX + menuBarImages[0].getWidth() && y > mainMenuY + i * (menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2) && y < mainMenuY + i	* (menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2)+ menuBarImages[0].getHeight() && mainMenuIndex == i) {
				switch (i) {

				case 0:
					GameState.currentState = 10;
					break;
				case 1:
					GameState.currentState = 8;
					break;
				case 2:
					GameState.currentState = 6;
					break;
				case 3:
					GameState.currentState = 7;
					break;
				case 4:
					GameState.currentState = 9;
					break;
				case 5:
					adConfig = new Hashtable();
					adConfig.put("staticAdOnlyOnFailure", "false");
					adConfig.put("zoneId", "YOUR_ZONE_ID");	
					adConfig.put("viewMandatory","true");
					adConfig.put("showAt", "both");
					adConfig.put("staticAdResource","Your_Resource_Name.Extention");
					adConfig.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
					adConfig.put("staticAdPosition", "0");
					adConfig.put("staticAdTemplate", "staticAd_end.txt");
					adConfig.put("showAds", "true");
				 
					VservManager manager = new VservManager(midlet,adConfig);
					
					manager.showAtEnd();
					return;
				}
			}
		}
		hasSelection = false;
		break;
		}
	}
		 protected final void hideNotify() {
		
		// paused makes the next showNotify restore a screen.
		paused = true;
		// The logo and splash keep the moment they were hidden, so that showNotify turns it into
		// the time spent hidden and their wait leaves it out.
		if (screenState < 2) {
			timeOffset = System.currentTimeMillis() - timeOffset;
		}
	}
	
		 protected final void showNotify() {
		
		// Example for the logo: hidden at t = 1000 ms with offset 0 stores 1000, and shown at 4000
		// gives |1000 - 4000| = 3000 ms to add to the wait. A second hide and show adds to that:
		// offset 3000, hide at 5000 stores 2000, and show at 7000 gives 5000.
		if (paused) {
			switch (screenState) {
			case 0:
				timeOffset = Math.abs(timeOffset-System.currentTimeMillis());
				GameState.currentState = 0;
				break;
			case 1:
				timeOffset = Math.abs(timeOffset-System.currentTimeMillis());
				GameState.currentState = 1;
				break;
			case 2:
				
				// Freezes the score and falls through to case 5, just as pressing pause does.
				timeOffset = elapsedSeconds;
				// a running game resumes in the pause menu
			case 5:

				GameState.currentState = 5;
				
				break;

			// Every other state is restored as it was.
			case 3:
				GameState.currentState = 3;
				break;
			case 4:
				GameState.currentState = 4;
				break;
			case 6:
				GameState.currentState = 6;
				break;
			case 7:
				GameState.currentState = 7;
				break;
			case 8:
				GameState.currentState = 8;
				break;
			case 9:
				GameState.currentState = 9;
				break;
			case 10:
				GameState.currentState = 10;
				break;
			case 11:
				GameState.currentState = 11;
				break;
			}
			paused = false;
		}
	}
	
	/**
	 * Each case first sets screenState to its own state, so showNotify knows what was on screen.
	 */
	protected final void paint(Graphics graphics) {
		switch (GameState.currentState) {
		case 0: // logo
			
			screenState = 0;
			graphics.setColor(255,255,255);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			graphics.drawImage(logoImage,(GameState.screenWidth-logoImage.getWidth())/2, (GameState.screenHeight-logoImage.getHeight())/2, 0);
			 
			break;
		case 1: // splash
	  
			screenState = 1;
			graphics.drawImage(splashImage,0, 0,0);
			 
			break;
		case 2: // game board
		  
			screenState = 2;
			
			// Game time is taken before update is called, so the board shows the value from the
			// previous update.
			this.elapsedSeconds = (this.gameTimer.elapsedSeconds+(this.gameTimer.elapsedMinutes * 60))-this.timeOffset;
 		
			gameTimer.update();
			
			drawBoard(graphics);
			 
			graphics.drawImage(pauseButtonImage, pauseX, pauseY, 0);
			
			break;
			
		case 3: // level completed

			screenState = 3; 
			//draw the background
			graphics.drawImage(backgroundImages[themeIndex],0, 0,0);
			//draw popup
			graphics.drawImage(popupImages[themeIndex],(getWidth()-popupImages[0].getWidth())/2,(getHeight()-popupImages[0].getHeight())/2,0);
			//draw the text Your score and Hi Score
			long seconds = this.elapsedSeconds % 60;
			long minutes = this.elapsedSeconds / 60;
			String timeString= "Your Score "+minutes+":"+seconds+" sec";
			textPainter.drawText(graphics,timeString, (GameState.screenWidth-textPainter.measureText(timeString, 1))/2,  GameState.screenHeight/2-textPainter.getHeight( 1)-(textPainter.getHeight( 1)/2),1);
			timeString= "High Score "+(RecordStorage.getHighScore(GameState.currentLevel)/60)+":"+(RecordStorage.getHighScore(GameState.currentLevel)%60)+" sec";
			textPainter.drawText(graphics,timeString, (GameState.screenWidth-textPainter.measureText(timeString, 1))/2,  GameState.screenHeight/2+(textPainter.getHeight( 1)/2),1);
			
			drawNextButton(graphics);
			drawReplayButton(graphics);
			
			break;
			
		case 4: // level failed

			screenState = 4; 
			//draw the background
			graphics.drawImage(backgroundImages[themeIndex],0, 0,0);
			//draw popup
			graphics.drawImage(popupImages[themeIndex],(getWidth()-popupImages[0].getWidth())/2,(getHeight()-popupImages[0].getHeight())/2,0);
			timeString= "Level Failed!" ;
			textPainter.drawText(graphics,timeString, (GameState.screenWidth-textPainter.measureText(timeString, 1))/2,  GameState.screenHeight/2-textPainter.getHeight( 1)-(textPainter.getHeight( 1)/2),1);
			timeString= "Try Again";
			textPainter.drawText(graphics,timeString, (GameState.screenWidth-textPainter.measureText(timeString, 1))/2,  GameState.screenHeight/2+(textPainter.getHeight(1)/2),1);
			
			drawReplayButton(graphics);
			
			break;

		case 6: // help
 
			screenState = 6;
			graphics.drawImage(backgroundImages[themeIndex],0, 0,0);
			graphics.drawImage(popupImages[themeIndex],(GameState.screenWidth-popupImages[0].getWidth())/2,(GameState.screenHeight-popupImages[0].getHeight())/2,0);
			
			// The clip keeps scrolled lines inside the popup. It starts one text height below the
			// popup top and is 2.5 text heights shorter than the popup, which leaves room for the
			// arrows.
			graphics.setClip((GameState.screenWidth-popupImages[0].getWidth())/2,(GameState.screenHeight-popupImages[0].getHeight())/2+textPainter.getHeight( 1),popupImages[0].getWidth(), popupImages[0].getHeight()-(5*textPainter.getHeight( 1)/2));
			int y = (GameState.screenHeight-popupImages[0].getHeight())/2+textPainter.getHeight(1);
			    for (int i = 0; i < helpLines.length; i++) {
			         // Each step of pageOffset moves all lines up by one text height.
			         textPainter.drawText(graphics, helpLines[i],(GameState.screenWidth-popupImages[0].getWidth())/2+15,y+i*textPainter.getHeight(1)-pageOffset*textPainter.getHeight(1), 1);
			    }
			    // The clip is reset so the arrows and back button can be drawn outside the text
			    // area.
			    graphics.setClip(0,0,GameState.screenWidth,GameState.screenHeight); 
				// The up arrow shows only when pageOffset is above 0, and the down arrow only
				// below maxPage. The down arrow is the up image turned 180 degrees, and the
				// focused version is nudged 5 pixels.
				if(pageOffset>0){
					if(arrowLeftHeld){
						graphics.drawRegion(arrowUpFocusImage,0,0, arrowUpImage.getWidth(),arrowUpImage.getHeight(),Sprite.TRANS_NONE, GameState.screenWidth /2-this.arrowUpImage.getWidth()-this.arrowUpImage.getWidth()/4,(GameState.screenHeight+popupImages[0].getHeight())/2-this.arrowUpImage.getHeight()/2-5, 0);
					}else{
						graphics.drawRegion(arrowUpImage,0,0, arrowUpImage.getWidth(),arrowUpImage.getHeight(),Sprite.TRANS_NONE, GameState.screenWidth /2-this.arrowUpImage.getWidth()-this.arrowUpImage.getWidth()/4,(GameState.screenHeight+popupImages[0].getHeight())/2-this.arrowUpImage.getHeight()/2, 0);

					}

				}
				 if(pageOffset<maxPage){
					 if(arrowRightHeld){
					  graphics.drawRegion(arrowUpFocusImage,0,0, arrowUpImage.getWidth(),arrowUpImage.getHeight(),Sprite.TRANS_ROT180, GameState.screenWidth/2+this.arrowUpImage.getWidth()/2,(GameState.screenHeight+popupImages[0].getHeight())/2-this.arrowUpImage.getHeight()/2+5,0);
					 }else{
						 graphics.drawRegion(arrowUpImage,0,0, arrowUpImage.getWidth(),arrowUpImage.getHeight(),Sprite.TRANS_ROT180, GameState.screenWidth/2+this.arrowUpImage.getWidth()/2,(GameState.screenHeight+popupImages[0].getHeight())/2-this.arrowUpImage.getHeight()/2,0);
					 }
				 }
				
				 drawBackButton(graphics);
			
			break;
		case 7: // high scores

			screenState = 7;
			graphics.drawImage(backgroundImages[themeIndex],0, 0,0);

			// vertical offsets of the score lines, in half text heights
			int[] lineOffsets = {-9, -5, -1, 3, 7};
			// The title sits 6.5 text heights above centre. The score lines sit at -4.5, -2.5,
			// -0.5, 1.5 and 3.5 text heights, two heights apart.
			textPainter.drawText(graphics, "HIGH SCORE",(GameState.screenWidth-textPainter.measureText("HIGH SCORE", 1))/2,GameState.screenHeight/2-13*textPainter.getHeight(1)/2,1);
			for (int i = 0; i < 5; i++) {
			  textPainter.drawText(graphics, ""+ (topScores[i]/60)+":"+(topScores[i]%60)+"  Secs", (GameState.screenWidth-textPainter.measureText(""+ (topScores[i]/60)+":"+(topScores[i]%60)+" Secs", 1))/2, GameState.screenHeight/2+lineOffsets[i]*textPainter.getHeight(1)/2, 1); 
			}

			drawBackButton(graphics);
			 
			break;
		case 8: // theme select
 
			screenState = 8;
			graphics.drawImage(backgroundImages[themeIndex],0, 0,0);
			// Centres the tile grid. With a 240-pixel width, 60-pixel tiles and spacing 20: (240 -
			// 2 * 80) / 2 + 10 = 50, so tiles sit at x 50 and 130 with a 50-pixel margin on each
			// side.
			gridX = (GameState.screenWidth - gridCols * (ballButtonImages[0].getWidth() + spacingX)) / 2 + spacingX / 2;
			gridY = (GameState.screenHeight - gridRows * (ballButtonImages[0].getHeight() + spacingY)) / 2 + spacingY / 2;

			int tile = 0;
			for (int i = 0; i < gridCols; i++) {
				for (int k = 0; k < gridRows; k++) {
					graphics.drawImage(ballButtonImages[tile], gridX + i * (ballButtonImages[0].getWidth() + spacingX), gridY + k * (ballButtonImages[0].getHeight() + spacingY), 0);
					tile++;
				}
			}
			graphics.setColor(0xffffff);
			// the selection ring blinks every other frame
			if (blinkCounter % 2 == 0) {
				// The ring starts 3 pixels up and left of the tile and is 2 pixels larger than it.
				graphics.drawArc(gridX + cursorTileX * (ballButtonImages[0].getWidth() + spacingX) - 3, gridY + cursorTileY * (ballButtonImages[0].getHeight() + spacingY) - 3, ballButtonImages[0].getWidth() + 2, ballButtonImages[0].getHeight() + 2, 0, 360);
			}
			blinkCounter++;
			
			drawBackButton(graphics);
	
			break;
		case 9: // about

			screenState = 9;
			drawAbout(graphics);
			drawBackButton(graphics);
			 
			break;
		case 10: // level select

			screenState = 10;
			drawLevelSelect(graphics);
			if(levelPage== 0){
				drawNextButton(graphics);
			} 
			drawBackButton(graphics);

			break;

		case 11: // main menu

			screenState = 11;
			GameState.returnState=11;
			
			// The splash field is set to null when the menu shows, so the splash image is no
			// longer held by this canvas.
			splashImage  = null;
			graphics.drawImage(backgroundImages[themeIndex],0, 0,0);
			mainMenuX = (GameState.screenWidth - menuBarImages[0].getWidth()) / 2;
			// Centres the block of bars, each taking 1.5 bar heights, then shifts the block down a
			// quarter bar.
			mainMenuY = (GameState.screenHeight - mainMenuItems.length * (menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2))/ 2 + menuBarImages[0].getHeight() / 4;

			graphics.setColor(0xffffff);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			for (int i = 0; i < mainMenuItems.length; i++) {
							
				graphics.drawImage(menuBarImages[themeIndex], mainMenuX, mainMenuY + i * (menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2), 0 );
				textPainter.drawText(graphics, mainMenuItems[i],(getWidth()-textPainter.measureText(mainMenuItems[i], 1))/2,mainMenuY+ i *(menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2)+textPainter.getHeight(1)/4-textBaseline, 1);
			}
			// The focus bar is centred on the chosen item even when the focus image is taller.
			// Without a pointer it is always shown, so keys have a visible cursor.
			if (hasSelection || !pointerSupported) {
				graphics.drawImage(menuBarFocusImages[themeIndex], (GameState.screenWidth - menuBarFocusImages[0].getWidth()) / 2,
						mainMenuY + mainMenuIndex * (menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2)-(menuBarFocusImages[0].getHeight() - menuBarImages[0].getHeight()) / 2, 0);
				textPainter.drawText(graphics, mainMenuItems[mainMenuIndex],(getWidth()-textPainter.measureText(mainMenuItems[mainMenuIndex], 1))/2,  mainMenuY + mainMenuIndex *(menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2)+textPainter.getHeight(1)/4-textBaseline, 1);
			}

			break;
		case 5: // pause menu

			screenState = 5;
			GameState.returnState=5;
			
			// The timer keeps updating while paused. Resume later takes that time out through
			// timeOffset.
			gameTimer.update();
			graphics.drawImage(backgroundImages[themeIndex],0, 0,0);
			graphics.drawImage(popupImages[themeIndex], (GameState.screenWidth - popupImages[0].getWidth()) / 2, (GameState.screenHeight - popupImages[0].getHeight())/ 2, 0);

			popupMenuX =(GameState.screenWidth - menuBarImages[0].getWidth()) / 2;
			popupMenuY =(GameState.screenHeight - pauseItems.length * (menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2))/ 2 + menuBarImages[0].getHeight() / 4;
			
			for (int i = 0; i < pauseItems.length; i++) {
				graphics.drawImage(menuBarImages[themeIndex], popupMenuX, popupMenuY + i * (menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2), 0 );
				textPainter.drawText(graphics, pauseItems[i], (GameState.screenWidth-textPainter.measureText(pauseItems[i], 1))/2, popupMenuY + i *(menuBarImages[0].getHeight() + menuBarImages[0].getHeight()/ 2)+textPainter.getHeight(1)/4-textBaseline,1);
			}

			if (hasSelection || !pointerSupported) {
				graphics.drawImage(menuBarFocusImages[themeIndex], (GameState.screenWidth - menuBarFocusImages[0].getWidth()) / 2,popupMenuY + pauseMenuIndex *(menuBarImages[0].getHeight() + menuBarImages[0].getHeight() / 2)- (menuBarFocusImages[0].getHeight() - menuBarImages[0].getHeight()) / 2, 0);
				textPainter.drawText(graphics, pauseItems[pauseMenuIndex], (GameState.screenWidth-textPainter.measureText(pauseItems[pauseMenuIndex], 1))/2, popupMenuY + pauseMenuIndex *(menuBarImages[0].getHeight() + menuBarImages[0].getHeight()/ 2)+textPainter.getHeight(1)/4-textBaseline,1);
			}

			break;
		}
	}
	
	/**
	 * Draws the time and level text, then each cell: a grid square, the selection ring when the
	 * cell is selected, and a ball or a hole. Cells holding 2 get only the square. frameCount
	 * drives the centre flash.
	 */
	private void drawBoard(Graphics graphics) {

		this.frameCount++;
		graphics.drawImage(backgroundImages[themeIndex],0, 0,0);
		String timeString= "Time "+ (this.elapsedSeconds/60)+":"+(this.elapsedSeconds%60);
		textPainter.drawText(graphics,timeString, getWidth()-textPainter.measureText(timeString, 1)-4, 1*getHeight()/100, 1);
		textPainter.drawText(graphics,"Level "+(GameState.currentLevel+1), 1*getWidth()/100, 1*getHeight()/100, 1);
		// Recomputed each frame, and pointerPressed hit-tests against the same values.
		GameState.boardX = (GameState.screenWidth - (GameState.cellWidth * GameState.boardRows)) / 2;
		GameState.boardY = (GameState.screenHeight - (GameState.cellHeight * GameState.boardCols)) / 2;
		// The key cursor is drawn only on devices without pointer input, and not over a cell that
		// is already selected.
		if(!GameState.selected[cursorRow][cursorCol]&&!pointerSupported){
			graphics.drawImage(holeSelectionImage,GameState.boardX +cursorCol*GameState.cellWidth+((GameState.cellWidth-holeSelectionImage.getWidth())/2), GameState.boardY + cursorRow*GameState.cellHeight+((GameState.cellHeight-holeSelectionImage.getHeight())/2),0);
		} 
		for (int k = 0; k < GameState.boardCols; k++) {
			for (int l = 0; l < GameState.boardRows; l++) {
				
				graphics.setColor(0x8b8386);
				graphics.drawRect(GameState.boardX + k*GameState.cellWidth, GameState.boardY + l*GameState.cellHeight, GameState.cellWidth, GameState.cellHeight);
				if(GameState.selected[k][l]){
					graphics.drawImage(holeSelectionImage,GameState.boardX +l*GameState.cellWidth+((GameState.cellWidth-holeSelectionImage.getWidth())/2), GameState.boardY + k*GameState.cellHeight+((GameState.cellHeight-holeSelectionImage.getHeight())/2),0);
 
				}
				
				// the centre cell flashes every fifth frame
				if(GameState.board[k][l] == 1){
					if(k==3&&l==3&&this.frameCount%5==0)
						graphics.drawImage(holeSelectionImage,GameState.boardX +l*GameState.cellWidth+((GameState.cellWidth-holeSelectionImage.getWidth())/2), GameState.boardY + k*GameState.cellHeight+((GameState.cellHeight-holeSelectionImage.getHeight())/2),0);
					graphics.drawImage(ballImages[themeIndex],GameState.boardX +l*GameState.cellWidth+((GameState.cellWidth-GameState.ballWidth)/2), GameState.boardY + k*GameState.cellHeight+((GameState.cellHeight-GameState.ballHeight)/2),0);
				}
				else if(GameState.board[k][l] == 0){
					if(k==3&&l==3&&this.frameCount%5==0)
						graphics.drawImage(holeSelectionImage,GameState.boardX +l*GameState.cellWidth+((GameState.cellWidth-holeSelectionImage.getWidth())/2), GameState.boardY + k*GameState.cellHeight+((GameState.cellHeight-holeSelectionImage.getHeight())/2),0);
					graphics.drawImage(holeImage,GameState.boardX +l*GameState.cellWidth+((GameState.cellWidth-holeImage.getWidth())/2), GameState.boardY + k*GameState.cellHeight+((GameState.cellHeight-holeImage.getHeight())/2),0) ;
				}

			}

		}

	}
	/**
	 * Starts a new timer with both offsets at zero, then copies the level's flat layout into the
	 * board. Cell (j, k) takes entry j * boardRows + k. moveCount is reset by restartLevel, not
	 * here.
	 */
	private void resetBoard() {
		this.gameTimer        									= new ElapsedTimer();
		timeOffset												= 0;
		elapsedSeconds 											= 0;
		int i = 0;

		for(int j = 0; j < GameState.boardCols; j++) {
			for(int k = 0; k < GameState.boardRows; k++) {

				GameState.board[j][k]=GameState.levelLayouts[GameState.currentLevel][i];
				i++;
			}
		} 
	}
	
	/**
	 * Presses move cursors and menu indexes and make board jumps. Confirming menu choices is left
	 * to keyReleased.
	 */
	protected final void keyPressed(int keyCode) {
		boolean keyMapped = false;

		// without number keys, QWERTY letters stand in for the keypad
		if ((getGameAction(KEY_NUM0) == 0) && (getGameAction(KEY_NUM1) == 0) && (getGameAction(KEY_NUM2) == 0) && (getGameAction(KEY_NUM3) == 0) && (getGameAction(KEY_NUM4) == 0) && (getGameAction(KEY_NUM5) == 0) && (getGameAction(KEY_NUM6) == 0) && (getGameAction(KEY_NUM7) == 0) && (getGameAction(KEY_NUM8) == 0) && (getGameAction(KEY_NUM9) == 0)) {

			// Each fixed code is rewritten to a keypad code. From the fourth test on, keyMapped
			// stops a match once an earlier code has been rewritten.
			if (keyCode == 106) {
				keyCode = KEY_POUND;
				keyMapped = true;
			}
			
			if (keyCode == 117) {
				keyCode = KEY_STAR;
				keyMapped = true;
			}
			
			if (keyCode == 109) {
				keyCode = KEY_NUM0;
				keyMapped = true;
			}

			if (keyCode == 114) {
				keyCode = KEY_NUM1;
				keyMapped = true;
			}

			if (keyCode == 116) {
				keyCode = KEY_NUM2;
				keyMapped = true;
			}

			if ((keyCode == 121) && !keyMapped) {
				keyCode = KEY_NUM3;
				keyMapped = true;
			}

            if ((keyCode == 102) && !keyMapped) {
				keyCode = KEY_NUM4;
				keyMapped = true;
			}

			if ((keyCode == 103) && !keyMapped) {
				keyCode = KEY_NUM5;
				keyMapped = true;
			}

			if ((keyCode == 104) && !keyMapped) {
				keyCode = KEY_NUM6;
				keyMapped = true;
			}

			if ((keyCode == 118) && !keyMapped) {
				keyCode = KEY_NUM7;
				keyMapped = true;
			}

			if ((keyCode == 98) && !keyMapped) {
				keyCode = KEY_NUM8;
				keyMapped = true;
			}

			if ((keyCode == 110) && !keyMapped) {
				keyCode = KEY_NUM9;
			}
		}

		// The game action is read after remapping, so it reflects the rewritten code.
		lastAction = getGameAction(keyCode);
		
		switch (GameState.currentState) {
		case 2: // game board
			
			// The keypad keys 4, 6, 2, 8 and 5 work alongside the game actions. The cursor wraps at
			// each edge; for example, left from column 0 goes to boardCols - 1.
			if (this.lastAction == Canvas.LEFT||keyCode == KEY_NUM4) {
				this.cursorCol--;
				if (this.cursorCol < 0) this.cursorCol = GameState.boardCols - 1;
			}
			if (this.lastAction == Canvas.RIGHT||keyCode == KEY_NUM6) {
				this.cursorCol++;
				if (this.cursorCol > GameState.boardCols - 1) this.cursorCol = 0;
			}
			if (this.lastAction == Canvas.UP||keyCode == KEY_NUM2) {
				this.cursorRow--;
				if (this.cursorRow < 0) this.cursorRow = GameState.boardRows - 1;
			}
			if (this.lastAction == Canvas.DOWN||keyCode == KEY_NUM8) {
				this.cursorRow++;
				if (this.cursorRow > GameState.boardRows - 1) this.cursorRow = 0;
			}
			// FIRE runs the same jump rules as a board tap, with the key cursor standing in for
			// the tapped cell.
			if(this.lastAction == Canvas.FIRE||keyCode == KEY_NUM5){
				synchronized (this) {
				if( GameState.board[cursorRow][cursorCol]!=2){
					int rowOffset = selectedRow-cursorRow;
					int colOffset = selectedCol-cursorCol;
					if( GameState.board[cursorRow][cursorCol]==1){
						pickedBall = GameState.board[cursorRow][cursorCol];
					} 
					else if( (rowOffset==-2 || rowOffset==2||colOffset==2 || colOffset==-2)&&  GameState.selected[selectedRow][selectedCol]){
						GameState.selected[selectedRow][selectedCol] =false;
						if(colOffset==2 && rowOffset==0&& GameState.board[selectedRow][selectedCol-1]==1){
							GameState.board[selectedRow][selectedCol]= GameState.board[cursorRow][cursorCol];
							GameState.board[cursorRow][cursorCol] = pickedBall;
							GameState.board [cursorRow][cursorCol+1]=0;
						}
						if(colOffset==-2 && rowOffset==0&& GameState.board[selectedRow][selectedCol+1]==1){
							GameState.board[selectedRow][selectedCol]= GameState.board[cursorRow][cursorCol];
							GameState.board[cursorRow][cursorCol] = pickedBall;
							GameState.board [cursorRow][cursorCol-1]=0;
						}
						if(rowOffset==-2 && colOffset==0&& GameState.board[selectedRow+1][selectedCol]==1){
							GameState.board[selectedRow][selectedCol]= GameState.board[cursorRow][cursorCol];
							GameState.board[cursorRow][cursorCol] = pickedBall;
							GameState.board [cursorRow-1][cursorCol]=0;
						}
						if(rowOffset==2 && colOffset==0&& GameState.board[selectedRow-1][selectedCol]==1){
							GameState.board[selectedRow][selectedCol]= GameState.board[cursorRow][cursorCol];
							GameState.board[cursorRow][cursorCol] = pickedBall;
							GameState.board [cursorRow+1][cursorCol]=0;
						}
					}
				}
				}
				if( moveCount%2 == 0 && GameState.board[cursorRow][cursorCol]==1){
					selectedRow=cursorRow;
			    	selectedCol=cursorCol;
					 GameState.selected[cursorRow][cursorCol] = true;

				}
				else {
					 GameState.selected[selectedRow][selectedCol] = false;

				}
				moveCount++;

			}
			  
			break;
		case 5: // pause menu
			
			KeyMap.rightSoftKey(this);
			KeyMap.leftSoftKey(this);
			// The menu index wraps: down from the last item goes to 0, and up from 0 goes to the
			// last item.
			if (keyCode == KEY_NUM8 || lastAction == Canvas.DOWN) {
				pauseMenuIndex = (pauseMenuIndex + 1);
				if(pauseMenuIndex > pauseItems.length - 1){
					pauseMenuIndex = 0;
				}
			}

			if (keyCode == KEY_NUM2 || lastAction == Canvas.UP) {
				pauseMenuIndex = pauseMenuIndex - 1;
				if(pauseMenuIndex < 0){
					pauseMenuIndex = pauseItems.length - 1;
				}
			 
			}
			
			break;
		case 6: // help

			// Keys only mark an arrow held here. keyReleased does the paging.
			if (keyCode == KEY_NUM2 || lastAction == Canvas.UP) {
				arrowLeftHeld =true;
				 
			}
			if (keyCode == KEY_NUM8 || lastAction == Canvas.DOWN) {
				arrowRightHeld =true;
				 
			}
			
			break;
			
		case 10: // level select
			
			// Left moves back in reading order; for example, from row 2, column 0 it goes to row
			// 1, column 3. At (0, 0) it stays put. Column 3 is the last of the 4 columns.
			if (keyCode == KEY_NUM4 || lastAction == Canvas.LEFT) {
				if(gridRow == 0 &&gridCol <=0)
					gridCol = gridCol;
				else
					gridCol=gridCol-1;
				if(gridCol < 0 && gridRow !=0&&this.gridRow>0){
					gridRow    = gridRow-1;
					gridCol =   3;

				}
				 
			}
			
			// Down walks column by column; for example, from row 3, column 1 it goes to row 0,
			// column 2. At (3, 3) it stays put.
			if (keyCode == KEY_NUM8 || lastAction == Canvas.DOWN) {

				if(gridCol ==3 &&gridRow >= 3)
					gridRow = gridRow;
				else
					gridRow=gridRow+1;
				if(gridRow > 3 && gridCol != 3 && gridCol<3){
					gridCol = gridCol+1;
					gridRow    = 0;
				}
				 
			}

			  // Up walks that order in reverse; for example, from row 0, column 2 it goes to row
			  // 3, column 1. At (0, 0) it stays put.
			  if (keyCode == KEY_NUM2 || lastAction == Canvas.UP) {
					
					 if(gridCol == 0 &&gridRow  <= 0)
							gridRow  = gridRow ;
						else
						gridRow  =gridRow -1;
						if(this.gridRow<0 &&  gridCol!=0&&this.gridCol>0){

							gridCol =gridCol -1;
							gridRow    =    3;

						}
						 
				}
			// Right walks row by row; for example, from row 1, column 3 it goes to row 2, column
			// 0. At (3, 3) it stays put.
			if (keyCode == KEY_NUM6 || lastAction == Canvas.RIGHT) {
				
				if(gridRow ==3 &&gridCol >=  3)
					gridCol = gridCol;
				else
					gridCol=gridCol+1;
				if(gridCol> 3 && gridRow !=3&&gridRow<3){
					gridRow = gridRow+1;
					gridCol    = 0;
				}
				 
			}
			 break;
	 
		case 11: // main menu
			KeyMap.rightSoftKey(this);
			KeyMap.leftSoftKey(this);
			if (keyCode == KEY_NUM8 || lastAction == Canvas.DOWN) {
				mainMenuIndex = (mainMenuIndex + 1);
				if(mainMenuIndex > mainMenuItems.length - 1){
					mainMenuIndex = 0;
				}
			}

			if (keyCode == KEY_NUM2 || lastAction == Canvas.UP) {
				mainMenuIndex = mainMenuIndex - 1;
				if(mainMenuIndex < 0){
					mainMenuIndex = mainMenuItems.length - 1;
				}
			 
			}
			
			 break;
	} 
	}
	/**
	 * Releases confirm. Soft keys and FIRE change screens, start levels or page the help text,
	 * using the cursor that keyPressed left.
	 */
	protected final void keyReleased(int keyCode) {

		lastAction = getGameAction(keyCode);

		switch (GameState.currentState) {
		case 2: // game board
			
			// The right soft key pauses and freezes the score, as the pause button does.
			if (keyCode == KeyMap.rightSoftKey(this)) {
					this.timeOffset = elapsedSeconds;
				GameState.currentState = 5;
			}
			 
			break;
		case 3: // level completed

			if (keyCode == KeyMap.leftSoftKey(this)) {
				restartLevel();
				GameState.currentState = 2;

			}
		
			if (keyCode == KeyMap.rightSoftKey(this)) {
				// On level 31, the last one, the right soft key returns to the main menu instead.
				if(GameState.currentLevel<31){
					RecordStorage.unlockLevel(++GameState.currentLevel, true);
					restartLevel();
					GameState.currentState = 2;
				}else{
					GameState.currentState = 11;
				}

			}
			
			 break;
		case 4: // level failed
		
			if (keyCode == KeyMap.leftSoftKey(this)) {
				 
				restartLevel();
				GameState.currentState = 2;
			} 
			
			break;
	 
		case 5: // pause menu
			if (keyCode == KeyMap.rightSoftKey(this)||keyCode == KEY_NUM5 || lastAction == Canvas.FIRE) {
				switch (pauseMenuIndex) {
				case 0:
					timeOffset = Math.abs(gameTimer.elapsedSeconds+(gameTimer.elapsedMinutes * 60)-timeOffset);
					GameState.currentState = 2;
					
					break;
				case 1:	
					restartLevel();
					GameState.currentState = 2;
					 
					break;
				case 2:
					GameState.currentState = 8;
					
					break;
				case 3:
					GameState.currentState = 11;
					
					break;
				case 4:
					 adConfig = new Hashtable();
						adConfig.put("staticAdOnlyOnFailure", "false");
						adConfig.put("zoneId", "YOUR_ZONE_ID");	
						adConfig.put("viewMandatory","true");
						adConfig.put("showAt", "both");
						adConfig.put("staticAdResource","Your_Resource_Name.Extention");
						adConfig.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
						adConfig.put("staticAdPosition", "0");
						adConfig.put("staticAdTemplate", "staticAd_end.txt");
						adConfig.put("showAds", "true");
					 
						VservManager manager = new VservManager(midlet,adConfig);
						manager.showAtEnd();
					
					break;
				default:
					break;
				}

			}
			
			 break;
		
		case 6: // help
			// Help pages one line per key release. The held flags set on press are cleared first.
			arrowRightHeld =false;
			arrowLeftHeld =false;

			if (keyCode == KEY_NUM2 || lastAction == Canvas.UP) {
				if( pageOffset>0){
					pageOffset--;
				}
				 
			}
			if (keyCode == KEY_NUM8 || lastAction == Canvas.DOWN) {
				if( pageOffset<maxPage){
					pageOffset++;
				}
  			}
			if (keyCode == KeyMap.leftSoftKey(this)) {
			 
				GameState.currentState = 11;
			
			}
			
			break;
		case 7: // high scores
			if (keyCode == KeyMap.leftSoftKey(this)) {
				GameState.currentState = 11;
			}
			break;
		case 10: // level select
			if (keyCode == KEY_NUM5 || lastAction == Canvas.FIRE) {

				int level = 0;
				for (int i = 0; i < levelRows; i++) {
					for (int j = 0; j < levelCols; j++) {

						// Finds the focused cell's level. A locked level does nothing.
						if (i == gridRow && j == gridCol &&  RecordStorage.isLevelUnlocked(levelPage + level)) {

							GameState.currentLevel = levelPage + level;
							resetBoard();
							GameState.currentState = 2;
						}
						level++;
					}
				}

			}
			
			if (keyCode == KeyMap.leftSoftKey(this)) {
				if(levelPage== 0)
					GameState.currentState = 11;
				else
					levelPage= 0;
			} 
			if (keyCode == KeyMap.rightSoftKey(this)) {
				if(levelPage== 0){
					levelPage=  levelRows* levelCols; 
				}
			}
			 break;
			
		case 9: // about
			
			if (keyCode == KeyMap.leftSoftKey(this)) {
				 // pageOffset is shared with the help screen, so leaving About scrolls help back
				 // to the top.
				 pageOffset = 0;

				GameState.currentState = 11;
			
			} 
			 break;
		case 8: // theme select
		
		// Left or up steps back through the themes in reading order across the 2 by 3 grid: 0, 3,
		// 1, 4, 2, 5. For example, from tile (1, 0), theme 3, it moves to (0, 0), theme 0; from
		// (0, 0) it wraps to (1, 2), theme 5.
		if (keyCode == KEY_NUM4 || lastAction == Canvas.LEFT||keyCode == KEY_NUM2 || lastAction == Canvas.UP) {
			if(cursorTileX == 1&& cursorTileY== 0){
				cursorTileX=   0;
				cursorTileY=  0;
				themeIndex = 0;
			}else if(cursorTileX == 0&& cursorTileY== 1){
				 
				cursorTileX=   1;
				cursorTileY=  0;
				themeIndex = 3;
				
			}else if(cursorTileX == 1&& cursorTileY== 1){

				cursorTileX=   0;
				cursorTileY=  1;
				themeIndex = 1;
			}else if(cursorTileX == 0&& cursorTileY== 2){
				cursorTileX=   1;
				cursorTileY=  1;
				themeIndex = 4;
			}else if(cursorTileX == 1&& cursorTileY== 2){
				cursorTileX=   0;
				cursorTileY=  2;
				themeIndex = 2;
			}else if(cursorTileX == 0&& cursorTileY== 0){
				cursorTileX= 1;
				cursorTileY= 2;
				themeIndex = 5;
			}
		 
		}
		  
		// Right or down steps forward through the same order, wrapping from theme 5 back to theme
		// 0.
		if (keyCode == KEY_NUM6 || lastAction == Canvas.RIGHT||keyCode == KEY_NUM8 || lastAction == Canvas.DOWN) {
			if(cursorTileX == 0 &&cursorTileY== 0){
				cursorTileX= 1;
				cursorTileY= 0;
				themeIndex = 3;
				
			}else if(cursorTileX == 1&& cursorTileY== 0){
				cursorTileX=   0;
				cursorTileY=  1;
				themeIndex = 1;
				
			}else if(cursorTileX == 0&& cursorTileY== 1){
				cursorTileX=   1;
				cursorTileY=  1;
				themeIndex = 4;
			}else if(cursorTileX == 1&& cursorTileY== 1){
				cursorTileX=   0;
				cursorTileY=  2;
				themeIndex = 2;
			}else if(cursorTileX == 0&& cursorTileY== 2){
				cursorTileX= 1;
				cursorTileY= 2;
				themeIndex = 5;
			}else if(cursorTileX == 1&& cursorTileY== 2){
				cursorTileX=   0;
				cursorTileY=  0;
				themeIndex = 0;
			}
		
		}

		if (keyCode == KeyMap.leftSoftKey(this)) {
			 if(GameState.returnState==5)
			GameState.currentState = 5;
			else
				GameState.currentState = 11;
		}
		// The theme is saved on every key release on this screen, whether or not it changed.
		RecordStorage.saveThemeValue(0, themeIndex);
		
		 break;
		
		case 11: // main menu
			if (keyCode == KeyMap.rightSoftKey(this)||keyCode == KEY_NUM5 || lastAction == Canvas.FIRE) {
				switch (mainMenuIndex) {

				case 0:
					GameState.currentState = 10;
					break;
				case 1:
					GameState.currentState = 8;
					break;
				case 2:
					GameState.currentState = 6;
				 
					break;
				case 3:
					GameState.currentState = 7;
					break;
				case 4:
					GameState.currentState = 9;
					break;
				case 5:
					 adConfig = new Hashtable();
						adConfig.put("staticAdOnlyOnFailure", "false");
						adConfig.put("zoneId", "YOUR_ZONE_ID");	
						adConfig.put("viewMandatory","true");
						adConfig.put("showAt", "both");
						adConfig.put("staticAdResource","Your_Resource_Name.Extention");
						adConfig.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
						adConfig.put("staticAdPosition", "0");
						adConfig.put("staticAdTemplate", "staticAd_end.txt");
						adConfig.put("showAds", "true");
					 
						VservManager manager = new VservManager(midlet,adConfig);
						manager.showAtEnd();
					break;
				
				}
			}
			
			break;
	}

}
	/**
	 * Loops with a 20 ms sleep on each pass, plus however long the state work takes. It advances
	 * the logo and splash, judges the board, sorts scores and then asks for a repaint. The loop
	 * has no exit.
	 */
	public final void run() {
		while (true) {

			switch (GameState.currentState) {
			case 0: // logo
				// Example: with the logo starting at t = 0 and 3000 ms spent hidden, timeOffset is
				// 3000 and the splash comes after t = 6000. The splash reuses the same timeOffset,
				// so time hidden during the logo also lengthens the splash.
				if(lastTickMillis + 3000+timeOffset < System.currentTimeMillis()){
					lastTickMillis = System.currentTimeMillis();
					GameState.currentState = 1;
				}
				break;
			case 1: // splash
				if(lastTickMillis + 3000+timeOffset < System.currentTimeMillis()){
				 
					GameState.currentState = 11;
				}
				break;
			case 2: // game board
				
				int ballCount = 0;
				int pairCount = 0 ;
				// Counts the balls, and counts the cells whose right or lower neighbour also holds
				// a ball.
				// A jump writes three cells; the handlers make it under the same lock, so the scan
				// sees the board before or after it, never halfway.
				synchronized (this) {
				for(int s = 0; s < GameState.board.length; s++){
					for(int t = 0; t < GameState.board[s].length; t++){
						if(GameState.board[s][t] == 1 ) {
							ballCount++;
						}
						// A right neighbour is looked at only outside the last column, and a lower
						// one only outside the last row, which keeps the t+1 and s+1 reads inside
						// the array.
						if(( t != GameState.board[s].length -1 && GameState.board[s][t]==1&& GameState.board[s][t+1] == 1 )||( s != GameState.board.length -1 && GameState.board[s][t]==1&& GameState.board[s+1][t] == 1 )){
							 
							pairCount++;
						}
					}
				}
				}
				// one ball left wins only if it sits in the centre hole
				if(ballCount==1){
					if(GameState.board[3][3]==1){
						// The score saved is the elapsed game time in seconds.
						RecordStorage.saveHighScore(GameState.currentLevel, (int)elapsedSeconds, "");
						GameState.currentState = 3;
					}
					else{
						GameState.currentState = 4;
					}
				}else if(pairCount==0){
					GameState.currentState = 4;
				}
				break;
			case 7: // high scores
				int temp;
	            // All 32 best times are reloaded on every pass while this screen shows.
	            for (int i = 0 ; i < 32 ; i++){

	                topScores[i] = RecordStorage.getHighScore(i);
	            }

	                // Exchange sort into ascending order. A zero in a later slot is never swapped
	                // forward. Example: {0, 50, 30} keeps 0 first, then becomes 30, 50.
	                for (int i = 0 ; i < 31 ; i++) {
	                    for (int j=i+1; j<32; j++){
	                        if(topScores[i]>topScores[j] && topScores[j] != 0){
	                            temp = topScores[i];
	                            topScores[i] = topScores[j];
	                            topScores[j] = temp;
	                    }
	                }
	            }
				break;
			}

			try {
				Thread.sleep(20);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			repaint();

		}

	}
	/**
	 * Centres the about lines vertically as one block, with each line centred horizontally.
	 */
	private void drawAbout(Graphics graphics) {

		int aboutTop = (GameState.screenHeight-(aboutLines.length*textPainter.getHeight(1)))/2;
		graphics.drawImage(backgroundImages[themeIndex],0, 0,0);
		
		for (int i = 0; i < aboutLines.length; i++) {
			textPainter.drawText(graphics, aboutLines[i],(GameState.screenWidth-textPainter.measureText(aboutLines[i], 1))/2, aboutTop+i*textPainter.getHeight(1), 1);
		}

		}

	
	/**
	 * Draws 16 buttons and the glow on the focused one. Each button then gets a lock if its level
	 * is locked, or else its 1-based number; for example, row 1, column 2 on the second page shows
	 * 16 + 7 = 23.
	 */
	private void drawLevelSelect(Graphics graphics) {
		graphics.drawImage(backgroundImages[themeIndex],0, 0,0);
		levelGridX = (GameState.screenWidth - (levelRows * (ballButtonImages[0].getWidth()+levelSpacingX ))) / 2+levelSpacingX/2;
		levelGridY = (GameState.screenHeight - (levelCols * (ballButtonImages[0].getHeight()+levelSpacingY ))) / 2+levelSpacingY/2;

		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

		for (int i = 0; i < levelRows; i++) {
			for (int j = 0; j < levelCols; j++) {
				graphics.drawImage(ballButtonImages[themeIndex], levelGridX + j * (ballButtonImages[0].getWidth() + levelSpacingX), levelGridY + i * (ballButtonImages[0].getHeight() + levelSpacingY), 0);
			}
		}
		
		if (hasSelection || !pointerSupported) {
			graphics.drawImage(ballButtonGlowImages[themeIndex], levelGridX + gridCol * (ballButtonImages[0].getWidth() + levelSpacingX),levelGridY+ gridRow	* (ballButtonImages[0].getHeight() + levelSpacingY), 0);

		}
		
		int number = 1;
		for (int i = 0; i < levelRows; i++) {
			
			for (int j = 0; j < levelCols; j++) {
				
				if ( !RecordStorage.isLevelUnlocked(levelPage + (number-1))){
					graphics.drawImage(lockImage,levelGridX+ j*(ballButtonImages[0].getWidth()+levelSpacingX)+(ballButtonImages[0].getWidth()-lockImage.getWidth())/2, levelGridY+i*(ballButtonImages[0].getHeight()+levelSpacingY)+(ballButtonImages[0].getHeight()-lockImage.getHeight())/2, 0);
				}else{
					textPainter.drawText(graphics, ""+(levelPage+number),levelGridX+ j*(ballButtonImages[0].getWidth()+levelSpacingX)+(ballButtonImages[0].getWidth()-textPainter.measureText(""+(levelPage+number), 1))/2,levelGridY+ i*(ballButtonImages[0].getHeight()+levelSpacingY)+(ballButtonImages[0].getHeight()-textPainter.getHeight(1))/2, 1);
				}
				
				number++;
			}
			
		}
	}
	
	/**
	 * The back button is the next-button image mirrored.
	 */
	private void drawBackButton(Graphics graphics) {
		graphics.drawRegion(nextButtonImage,0,0, nextButtonImage.getWidth(),nextButtonImage.getHeight(), Sprite.TRANS_MIRROR, backX, backY, 0);
	} 
	
	private void drawNextButton(Graphics graphics) {
		graphics.drawImage(nextButtonImage,nextX,nextY,0);
	}

	
	private void drawReplayButton(Graphics graphics) {
		graphics.drawImage(replayButtonImage,replayX,replayY,0);
	}
	
	/**
	 * Also resets moveCount, so the next tap or FIRE can select a ball.
	 */
	private void restartLevel() {
		resetBoard();
		 
		moveCount=0;
	}
	
}

package com.briberix.kanjimemory;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.bugsense.trace.BugSenseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Main game activity.
 * 
 * Two-people card matching game with optional computer play.
 */
public class PlayActivity extends Activity {

    public Cards cards;

    public Bitmap closedImage;    // For face-down cards
    public Bitmap openImage;      // For face-up cards
    public Bitmap openImage1;     // For face-up cards, with color
	public Bitmap openImage2;     // For face-up cards, with color

	public Game game;
    public Computer computer;

	/**
	 * Set to false in onPause and true in onResume and init.
	 */
	public boolean inForeground;  // Whether app is shown on screen (i.e. if it's active)
	private OrientationListener orientationListener;
	
	public Sound sound;           // Turn and finish sounds

	private int rows, cols;       // The rows and columns of the game board
	private int cardSize;         // The card size in pixel

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, BugSense.KEY);
		setWindowFullscreen();
		setContentView(R.layout.activity_play);
    	setBackgroundColor(Color.BLACK);

    	// A restored instance continues the saved game; a new one builds it from the contents
    	// extra sent by MainActivity.
    	if (savedInstanceState != null) {
			cards = savedInstanceState.getParcelable("com.briberix.kanjimemory.CARDS");
			computer = savedInstanceState.getParcelable(Computer.NAME);
			game = savedInstanceState.getParcelable(Game.NAME);
        }
        else {
        	Contents contents = getIntent().getParcelableExtra(Contents.NAME);
    		cards = new Cards(contents);
    		computer = new Computer();	
    		// The score is sized by the card count so it can tell when all pairs are matched.
    		game = new Game(cards.size(), SettingsActivity.getSinglePlayer(this));
        }
		// init must run before fillGrid, which relies on rows, cols, cardSize and
		// orientationListener.
		init(cards.size());
		fillGrid(cards);
	}

	/**
	 * Save activity state as Bundle to be used by the Android operating system.
     */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putParcelable("com.briberix.kanjimemory.CARDS", cards);
		savedInstanceState.putParcelable(Computer.NAME, computer);
		savedInstanceState.putParcelable(Game.NAME, game);
	}

	@Override
	protected void onResume() {
		super.onResume();
		inForeground = true;
		orientationListener.enable();
	}

	@Override
    protected void onPause() {
    	super.onPause();
    	inForeground = false;
		orientationListener.disable();
      }

	@Override
	protected void onDestroy() {
		if (sound != null) {
			sound.release();
		}
		super.onDestroy();
	}

    /**
	 * Returns player name according to local settings.
	 * @param player1   True if requesting name for Player 1, else False.
	 * @param activity  The current activity.
     * @return          Player name according to settings (ready to use in strings). 
	 */
	public static String getPlayerName(boolean player1, Activity activity) {	
		String name = "";
		// Against the computer: first name is "You", next one is "Computer"
		if (SettingsActivity.getComputer(activity)) {
			name = player1 ? activity.getResources().getString(R.string.player_you) : 
					         activity.getResources().getString(R.string.player_computer);
		// Two players
		} else {
			name = player1 ? activity.getResources().getString(R.string.player1) : 
				             activity.getResources().getString(R.string.player2);
		}
		return name;
	}
	
	/**
	 * Returns player color according to resources.
	 * @param player1   True if requesting color for Player 1, else False.
	 * @param activity  The current activity.
     * @return          Player color. 
	 */
	public static int getPlayerColor(boolean player1, Activity activity) {		
	    int color = player1 ? activity.getResources().getColor(R.color.player1) : 
	    	                  activity.getResources().getColor(R.color.player2);
	    return color;
	}	
	
	/**
	 * Initializes the app, extracts several properties of the initial game setup.
     */	
	private void init(int cards_length) {
		try {
			// Get window size and calculate relevant parameters
			Point window_size = windowSize();
			// A 10-pixel margin is kept on each axis.
			int window_width = window_size.x - 10;
			int window_height = window_size.y - 10;
			cols = calcColNumber(window_width, window_height, cards_length);
			// The division is exact, because calcColNumber only returns divisors of the card count
			// (or 1).
			rows = cards_length / cols;
			// One extra row of height stays free for other content. Example: a 1080x1920 window
			// with 20 cards gives 1070x1910, 4 columns and 5 rows, and a card size of min(267,
			// 318) = 267.
			cardSize = Math.min(window_width / cols, window_height / (rows+1));

			// Initialize computer player
			computer.init(this);

        	// The back image is chosen in the settings
			closedImage = SettingsActivity.getCardBack(this, cardSize);
			openImage = loadBitmap(cardSize, "tiles/open/white_simple.png");
			openImage1 = loadBitmap(cardSize, "tiles/open/red_simple.png");
			openImage2 = loadBitmap(cardSize, "tiles/open/blue_simple.png");
			
			// Initialize orientation listener
			orientationListener = createOrientationListener();
			
			// Whether the activity is active (true) or not (false)
			inForeground = true;
			
			// Load game sounds
			sound = new Sound(this);
			sound.add("CLOSE", "close0");
			sound.add("OPEN", "open0");
			sound.add("MATCH", "match0");
			sound.add("FINISHED", "finished0");
			sound.add("ERROR", "error0");
			sound.add("NEXT", "next0");
		}
		catch (Exception e) {
			Error.alert(this, "Initializing board failed!", e);
		}
	}

	/**
	 * Listens to tablet rotation and orients board cards accordingly 
	 */
	private OrientationListener createOrientationListener() {
		OrientationListener c = new OrientationListener(this) {
				@Override
				public void changeOrientation(int newrotation) {
					// Every cell in the grid is rotated, not just the open cards.
					GridLayout grid = (GridLayout) findViewById(R.id.play_cards);
					for (int i=0; i<grid.getChildCount(); i++) {
						android.widget.RelativeLayout button = (android.widget.RelativeLayout) grid.getChildAt(i);
						button.setRotation(newrotation);
					}
				}
			};
		return c;
	}

	private void showWaitScreen(boolean show) {
        findViewById(R.id.play_main).setVisibility(show ? View.GONE : View.VISIBLE);
        findViewById(R.id.play_wait).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Finds the column number for which the card grid's aspect ratio is
	 * closest to the screen's aspect ratio.
	 * @param window_width the available window width in pixels.
	 * @param window_height the available window height in pixels.
	 * @param cards_n the number of cards.
	 * @return the optimized columns number
	 */
	private int calcColNumber(int window_width, int window_height, int cards_n) {
		float r_screen = (float)window_width / (float)window_height;
		// Float.MIN_VALUE is the smallest positive float, so the first divisor with a positive q
		// always wins.
		float q_max = Float.MIN_VALUE;
		int found_cols = 1;
		// Only divisors up to half the count are tried, so there are at least two rows; with fewer
		// than two cards the loop is skipped and 1 is returned.
		for (int nc = 1; nc <= cards_n/2; nc++) {
			int nr = -1;
			if ((cards_n % nc) == 0) {
				nr = cards_n / nc;
				float r_factor = (float)nc / (float)nr;
				// Taking the smaller of the ratio and its inverse gives a score in (0, 1], where 1
				// is an exact aspect match, whether the grid is wider or narrower.
				float q = Math.min(r_screen/r_factor,r_factor/r_screen);
				if (q > q_max) {
					q_max = q;
					found_cols = nc;
				}
			}
		}
		return found_cols;
	}

	/**
	 * Returns the window size as point (width, height) in pixels.
     */
	private Point windowSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
	}

	private Bitmap loadBitmap(int cardSize, String filepath) throws IOException {
		InputStream open = getAssets().open(filepath);
		Bitmap orig = BitmapFactory.decodeStream(open);
		open.close();
		// Every face image is scaled to a square of cardSize pixels.
		return Bitmap.createScaledBitmap(orig, cardSize, cardSize, true);
	}

	/**
	 * Sets the background color of the window (affects mainly the Activity).
	 */
	private void setBackgroundColor(int color) {
		getWindow().getDecorView().setBackgroundColor(color);
	}

	/**
	 * Sets the color of the grid background.
	 */
    public void setGridColor(int color) {
    	LinearLayout ll = (LinearLayout) findViewById(R.id.play_main);
    	ll.setBackgroundColor(color);
    }    
    
	/**
	 * Changes the Window to a fullscreen view.
	 */
	private void setWindowFullscreen() {
		// requestWindowFeature has to come before setContentView, which onCreate keeps by calling
		// this first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/**
	 * Creates the views (each view is a CardView) for the game board grid using the cards set.
     */
    private List<CardView> createCardViews(Cards cards) {
		List<CardView> cardViews = new ArrayList<CardView>();
    	try {		
			Iterator<Card> cardsIter = cards.iterator();
			// Locations are row-major: location = r * cols + c.
			int location = 0;
			for (int r=0; r < rows; r++) {
				for (int c=0; c < cols; c++) {
					// The iterator must yield rows * cols cards, which equals cards.size() because
					// cols divides it.
					Card card = cardsIter.next();
					GridLayout.LayoutParams params = gridLayoutParams(r, c, cardSize);
					cardViews.add(new CardView(this, card.setLocation(location++), params, cardSize));
				}
			}
		} catch (Exception e) {
        	Error.alert(this, "Loading cards failed!", e);
		}
		return cardViews;
	}

    private GridLayout.LayoutParams gridLayoutParams(int r, int c, int cardSize) {
    	GridLayout.LayoutParams params = new GridLayout.LayoutParams();
    	if (SettingsActivity.getBorder(this)) {
    		// The 1-pixel margin is added only when borders are enabled in the settings.
    		params.setMargins(1, 1, 1, 1);
    	}
		params.width = cardSize;
		params.height = cardSize;
		params.columnSpec = GridLayout.spec(c);
		params.rowSpec = GridLayout.spec(r);
    	return params;
    }
    
    // Creates the card views on a worker thread and adds them to the grid on the UI thread
    private void fillGrid(final Cards cards) {
        showWaitScreen(true);
    	
        final GridLayout gridLayout = (GridLayout)findViewById(R.id.play_cards);
        // The grid is cleared first so that rebuilding it never duplicates views.
        gridLayout.removeAllViews();
    	gridLayout.setColumnCount(cols);
    	gridLayout.setRowCount(rows);
    	new Thread(new Runnable() {
    		@Override	
    		public void run() {
    			final List<CardView> cardViews = createCardViews(cards);
    			runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
    			    	for (CardView cardView : cardViews) {
    			    		gridLayout.addView(cardView);
    			    	}
        		        // The grid starts in player 1's color.
        		        setGridColor(getResources().getColor(R.color.player1));
        		        showWaitScreen(false);
        				// Enabled only after the card views exist, since the listener rotates the
        				// grid's children.
        				orientationListener.enable();       		        
    				}
    	       });
    		}
    	}).start();
    }
}

/*
 * Runs the settings screen and exposes the stored choices to the rest of the app through static
 * getters. On creation it binds a card-back gallery, three spinners and six toggles to the default
 * SharedPreferences. Each widget writes its own key as soon as it changes. Spinner and gallery
 * choices are stored as list positions rather than values, and the static getters turn those
 * positions back into values through the same arrays. Reordering an array therefore changes what
 * already-saved settings mean. RATED and SHOWN have no widget here and are changed only through
 * their static setters.
 */
package com.briberix.kanjimemory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Gallery;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.bugsense.trace.BugSenseHandler;

import java.io.IOException;

public class SettingsActivity extends Activity {

    /**
     * Keys in the default SharedPreferences, shared by the activity's listeners and the static
     * getters and setters.
     */
    public static final String SINGLEPLAYER   = "SINGLEPLAYER";
    public static final String COMPUTER   = "COMPUTER";
    public static final String RATED    = "RATED";
    public static final String SHOWN    = "SHOWN";
    public static final String SOUND    = "SOUND";
    public static final String SPEECH    = "SPEECH";
    public static final String BORDER    = "BORDER";
    public static final String TEXT    = "TEXT";
    public static final String CARD_BACK    = "CARD_BACK";
    public static final String CARD_NUMBER    = "CARD_NUMBER";
    public static final String DIFFICULTY    = "DIFFICULTY";
    public static final String ANIMATION_SPEED    = "ANIMATION_SPEED";

    /**
     * Spinner labels only; the saved value is the position, so getAnimationSpeed tests positions,
     * not these strings.
     */
    public static final String ANIMATION_FAST   = "Fast";
    public static final String ANIMATION_MEDIUM   = "Medium";
    public static final String ANIMATION_SLOW     = "Slow";

    /**
     * getDifficulty returns one of these exact strings, so callers compare against these
     * constants.
     */
    public static final String DIFFICULTY_TRIVIAL     = "Trival";
    public static final String DIFFICULTY_EASY   = "Easy";
    public static final String DIFFICULTY_MEDIUM   = "Medium";
    public static final String DIFFICULTY_HARD = "Hard";
    public static final String DIFFICULTY_EXTREM = "Extrem";

    /**
     * Order matters: position 0 maps to the long animation time, 1 to medium and any other
     * position to short.
     */
    private static final String[] animation_speeds =
    {
        ANIMATION_SLOW,
        ANIMATION_MEDIUM,
        ANIMATION_FAST,
    };

    /**
     * The saved CARD_NUMBER is an index into this array; the default index 1 gives 4 cards, and
     * every entry is even.
     */
    private static final Integer[] card_numbers =
    {
        2,
        4,
        6,
        10,
        12,
        14,
        18,
        20,
        22,
        24,
        26,
        28,
        30,
        36,
        42,
        48,
        54,
        60,
        64,
    };

    /**
     * The default index 2 selects DIFFICULTY_MEDIUM.
     */
    private static final String[] difficulties =
    {
        DIFFICULTY_TRIVIAL,
        DIFFICULTY_EASY,
        DIFFICULTY_MEDIUM,
        DIFFICULTY_HARD,
        DIFFICULTY_EXTREM,
    };

    /**
     * The gallery shows this array and getCardBack decodes from it, so a saved CARD_BACK position
     * refers to the same drawable in both.
     */
    private static final int[] card_backs =
    {
        R.drawable.back_fish,
        R.drawable.back_black_raindrops,
        R.drawable.back_black_shiny,
        R.drawable.back_little_tiles,
        R.drawable.back_black_satin,
        R.drawable.back_black_sparkle,
        R.drawable.back_celtic,
        R.drawable.back_cube,
        R.drawable.back_flower,
        R.drawable.back_roman3,
        R.drawable.back_scarabs,
        R.drawable.back_stones,
        R.drawable.back_black_swirl,
        R.drawable.back_stones2,
        R.drawable.back_black,
        R.drawable.back_white,
    };

	/**
	 * One editor is shared by all the listeners, and each listener commits its own key right away.
	 */
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(SettingsActivity.this, BugSense.KEY);
        setContentView(R.layout.activity_settings);

        try
        {
			// The editor must exist before the widgets are built, because their listeners write
			// through it.
			settings = PreferenceManager.getDefaultSharedPreferences(this);
			editor = settings.edit();

            createTileGallery();

            // These default positions match the ones in getCardNumber, getDifficulty and
            // getAnimationSpeed, so a fresh install shows what the getters return.
            createSpinner(CARD_NUMBER, R.id.setting_card_number, card_numbers, 1);
            createSpinner(DIFFICULTY, R.id.setting_difficulty, difficulties, 2);
            createSpinner(ANIMATION_SPEED, R.id.setting_animation_speed, animation_speeds, 1);

            // The toggle defaults likewise match the defaults in the boolean getters below.
            createToggle(SPEECH, R.id.settings_speech, true);
            createToggle(SOUND, R.id.settings_sound, true);
            createToggle(TEXT, R.id.settings_text, true);
            createToggle(BORDER, R.id.settings_border, true);
            createToggle(COMPUTER, R.id.settings_computer, true);
            createToggle(SINGLEPLAYER, R.id.settings_singleplayer, false);

        }
        catch(Exception e)
        {
			// If one widget fails to set up, the widgets after it in this block are skipped and
			// the error is reported to the user.
			Error.alert(this, "Invalid settings:", e);
        }
    }

    private void createTileGallery() throws IOException
    {
        final Gallery g = (Gallery)findViewById(R.id.setting_tilegallery);
        g.setSpacing(6);
        g.setAdapter(new TileGallery(this, card_backs));

        g.setOnItemClickListener(
            new AdapterView.OnItemClickListener()
            {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id)
                {
                    // The position equals the card_backs index, because TileGallery serves the
                    // same array in order.
                    editor.putInt(CARD_BACK, position).commit();
                }
            }
        );
    }

    private void createToggle(final String name, final int viewId, boolean defaultValue)
    {
        final ToggleButton button = (ToggleButton)findViewById(viewId);
        // The saved state is applied before the listener is attached, so restoring the value does
        // not trigger a write.
        button.setChecked(settings.getBoolean(name, defaultValue));

        button.setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener()
            {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                editor.putBoolean(name, button.isChecked()).commit();
            }
            }
        );
    }

    /**
     * Works for any element type, because only the chosen position is saved, never the item
     * itself.
     */
    private <T> void createSpinner(final String name, final int viewId, T[] data, int defaultValue)
    {
		final int ITEM = android.R.layout.simple_spinner_dropdown_item;
		final Spinner spinner = (Spinner)findViewById(viewId);

		spinner.setAdapter(new ArrayAdapter(this, ITEM, data));
		spinner.setSelection(settings.getInt(name, defaultValue));

		spinner.setOnItemSelectedListener(
			new AdapterView.OnItemSelectedListener()
			{
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
				{
					// Saves the position; the static getters map it back through the same array.
					editor.putInt(name, pos).commit();
				}

				public void onNothingSelected(AdapterView<?> parent) {}
			}
		);
    }

    /**
     * Reads the same store as the activity, so any Context sees the values the screen wrote.
     */
    private static SharedPreferences getSettings(Context c)
    {
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    private static SharedPreferences.Editor getEditor(Context c)
    {
        return PreferenceManager.getDefaultSharedPreferences(c).edit();
    }

    public static Bitmap getCardBack(Context c, int size)
    {
        int pos = getSettings(c).getInt(CARD_BACK, 0);
        Bitmap bm = BitmapFactory.decodeResource(c.getResources(), card_backs[pos]);
        // Scales to a size×size square without filtering, so the image's aspect ratio is not kept.
        return Bitmap.createScaledBitmap(bm, size, size, false);
    }

    public static int getCardNumber(Context c)
    {
        int pos = getSettings(c).getInt(CARD_NUMBER, 1);
        // A saved position past the end is clamped to the last entry; for example, a stored 25
        // gives index 18, which is 64 cards.
        pos = Math.min(pos, card_numbers.length-1);

        return card_numbers[pos];
    }

    public static String getDifficulty(Context c)
    {
        int pos = getSettings(c).getInt(DIFFICULTY, 2);
        // Clamped the same way; for example, a stored 9 gives index 4, which is DIFFICULTY_EXTREM.
        pos = Math.min(pos, difficulties.length-1);

        return difficulties[pos];
    }

    public static int getAnimationSpeed(Context c)
    {
        int pos = getSettings(c).getInt(ANIMATION_SPEED, 1);

        // Returns an Android resource id, not milliseconds, so the caller must resolve it with
        // getResources().getInteger.
        return  pos == 0? android.R.integer.config_longAnimTime
              : pos == 1? android.R.integer.config_mediumAnimTime
              : android.R.integer.config_shortAnimTime;
    }

    public static boolean getSpeech(Context c)
    {
        return getSettings(c).getBoolean(SPEECH, true);
    }

    public static boolean getSound(Context c)
    {
        return getSettings(c).getBoolean(SOUND, true);
    }

    public static boolean getBorder(Context c)
    {
        return getSettings(c).getBoolean(BORDER, true);
    }

    public static boolean getText(Context c)
    {
        return getSettings(c).getBoolean(TEXT, true);
    }

    public static boolean getComputer(Context c)
    {
        return getSettings(c).getBoolean(COMPUTER, true);
    }

    public static boolean getSinglePlayer(Context c)
    {
        return getSettings(c).getBoolean(SINGLEPLAYER, false);
    }

    public static boolean getRated(Context c)
    {
        return getSettings(c).getBoolean(RATED, false);
    }

    public static void setRated(Context c, boolean val)
    {
        // Each setter builds a new editor and commits at once.
        getEditor(c).putBoolean(RATED, val).commit();
    }

    public static int getShown(Context c)
    {
        return getSettings(c).getInt(SHOWN, 0);
    }

    public static void setShown(Context c, int val)
    {
        getEditor(c).putInt(SHOWN, val).commit();
    }

}

/*
 * Plays short sound effects on the music stream through a SoundPool that allows up to 5 sounds at
 * once. Sounds are loaded from the app's assets and registered under a name that maps to their
 * SoundPool id. They can then be played by name or by id. Playback uses one volume, read from the
 * system when the object is created. Call release when the owner is done with it.
 */
package com.briberix.kanjimemory;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

// wrapper that simplifies loading/playing sounds
public class Sound
{
	private SoundPool soundPool;
	private HashMap<String, Integer> sounds;
	private float soundVolume;
	private Context context;

	public Sound(Context c) throws IOException
	{
		context = c;
		// The volume is read only once, so system volume changes made later are not picked up.
		soundVolume = getSoundVolume();
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		sounds = new HashMap<String, Integer>();
	}

	public void add(String name, String path) throws IOException
	{
		// For example, add("x", "click") loads the asset "sound/click.mp3".
		addPath(name, "sound/" + path + ".mp3");
	}

	public void addPath(String name, String path) throws IOException
	{
		sounds.put(name, load(path));
	}

	public int getId(String name)
	{
		// An unregistered name makes get return null, and unboxing it throws a
		// NullPointerException.
		return sounds.get(name);
	}

	// the music stream's volume as a 0..1 gain
	private float getSoundVolume()
	{
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
			/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	// return reference to sound
	public int load(String path) throws IOException
	{
		AssetFileDescriptor fd = context.getAssets().openFd(path);
		// SoundPool loads in the background, so playing right after loading may produce no sound
		// yet.
		int id = soundPool.load(fd, 1);
		fd.close();
		return id;
	}

	// frees the sound pool; call when the owner is destroyed
	public void release()
	{
		soundPool.release();
	}

	// plays at low priority
	public void play(String name)
	{
		play(sounds.get(name));
	}

	public void play(int soundID)
	{
		// The same gain goes to both channels, with priority 0, no looping and normal rate.
		soundPool.play(soundID, soundVolume, soundVolume, 0, 0, 1f);
	}
}

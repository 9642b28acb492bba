package cn.zaldelor.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

/**
 * Plays the game's sounds from "data/". Channel 0 is the music: one looping file at a time, the
 * files that scripts registered as music tracks (game.loadSound); every other file is a sound
 * effect (channel 1). While disabled nothing plays.
 */
public final class SoundManager {
	private static SoundManager instance;
	private final HashMap<Integer, String> tracks = new HashMap<Integer, String>();
	private final HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	private Music music;
	private String musicFile;
	private final float[] volumes = {1, 1};
	private boolean enabled = true;

	public static SoundManager getInstance(){
		if(instance == null)
			instance = new SoundManager();
		return instance;
	}

	/** Makes file music track number track (1 menu, 2 in game). */
	public void setTrack(int track, String file){
		tracks.put(Integer.valueOf(track), file);
	}

	public void play(String file){
		if(!enabled || file == null)
			return;
		// A file registered as a music track goes to the music channel, even through play().
		if(tracks.containsValue(file)){
			playMusic(file);
			return;
		}
		Sound sound = sounds.get(file);
		// Each effect is loaded once and kept until release().
		if(sound == null){
			sound = Gdx.audio.newSound(Gdx.files.internal("data/" + file));
			sounds.put(file, sound);
		}
		sound.play(volumes[1]);
	}

	public void playSound(String file){
		play(file);
	}

	public void playMusic(int track, float volume){
		// The volume is kept even when disabled or the track is unknown, for the next music
		// played.
		volumes[0] = volume;
		String file = tracks.get(Integer.valueOf(track));
		if(enabled && file != null)
			playMusic(file);
	}

	private void playMusic(String file){
		// The same file still playing goes on uninterrupted; otherwise the old music is disposed
		// and the file starts from the top.
		if(music != null && file.equals(musicFile) && music.isPlaying())
			return;
		stopMusic();
		music = Gdx.audio.newMusic(Gdx.files.internal("data/" + file));
		musicFile = file;
		music.setLooping(true);
		music.setVolume(volumes[0]);
		music.play();
	}

	private void stopMusic(){
		if(music != null){
			music.stop();
			music.dispose();
			music = null;
		}
	}

	/** Sets a channel's volume: 0 the music, any other the sound effects. */
	public void setVolume(int channel, float volume){
		// Effects already playing keep their volume; it applies to later play() calls.
		volumes[channel == 0 ? 0 : 1] = volume;
		if(channel == 0 && music != null)
			music.setVolume(volume);
	}

	/** Turns a channel down (or up) to volume. */
	public void fade(int channel, float volume){
		setVolume(channel, volume);
	}

	/** Stops every sound effect; the music goes on. */
	public void stopAll(){
		for(Sound sound : sounds.values())
			sound.stop();
	}

	public boolean isEnabled(){
		return enabled;
	}

	public void enable(){
		enabled = true;
	}

	public void disable(){
		enabled = false;
		stopAll();
		stopMusic();
	}

	/** Frees every sound and the music. */
	public void release(){
		stopMusic();
		for(Sound sound : sounds.values())
			sound.dispose();
		sounds.clear();
	}
}

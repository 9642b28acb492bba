/*
 * Runs a script that registers bgm0.ogg as a music track through game.loadSound, then plays one
 * registered and one unregistered file through SoundManager. Gdx.audio is mocked so newMusic and
 * newSound hand back mocks. The test checks that the registered file loops as Music while the
 * other plays as a Sound at volume 1. stopAll stops the effect but does not call stop on the
 * music.
 */
package cn.zaldelor.animation;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.ScriptEngine;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void registeredTrackIsMusicOtherFilesAreEffects() {
		TestGdx gdx = new TestGdx(folder.getRoot());
		// The script only runs once game.loadSound is bound below, so the function must be in
		// globals before execute.
		gdx.write("sounds.luac", "game.loadSound(2, 'bgm0.ogg')");
		Music music = mock(Music.class);
		Sound click = mock(Sound.class);
		// Gdx.audio is replaced with a mock so no device is needed. Every Music or Sound loaded
		// comes back as the mocks above.
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newMusic(any(FileHandle.class))).thenReturn(music);
		when(Gdx.audio.newSound(any(FileHandle.class))).thenReturn(click);
		ScriptEngine engine = new ScriptEngine(System.out);
		DataNode game = new DataNode();
		game.call("loadSound", new LoadSoundFunction());
		engine.getGlobals().set("game", game);
		engine.execute(ScriptEngine.compile("sounds.luac", engine.getGlobals()), null, null, null);
		SoundManager sounds = SoundManager.getInstance();

		sounds.play("bgm0.ogg");
		// click.ogg was never registered, so it goes through newSound and plays once at full
		// volume.
		sounds.play("click.ogg");
		sounds.stopAll();

		verify(music).setLooping(true);
		verify(music).play();
		verify(click).play(1f);
		verify(click).stop();
		// stopAll called stop on the effect but not on the looping track.
		verify(music, never()).stop();
	}
}

package cn.zaldelor.animation;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;

/**
 * Test helper: libGDX without a device. Files come from a folder, the screen is 640x480, GL calls do
 * nothing; and tiny game files are written on the spot.
 */
public final class TestGdx {
	private final File root;

	public TestGdx(File root){
		this.root = root;
		// Natives are loaded first; png needs them for Pixmap.
		GdxNativesLoader.load();
		Gdx.files = stub(Files.class, root);
		Gdx.graphics = stub(Graphics.class, root);
		Gdx.gl = Gdx.gl20 = stub(GL20.class, root);
		Gdx.app = stub(Application.class, root);
	}

	@SuppressWarnings("unchecked")
	private static <T> T stub(Class<T> type, final File root){
		return (T)Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
			Class<?> result = method.getReturnType();
			switch(method.getName()){
			// hashCode and equals work by identity, so each proxy compares equal only to itself.
			case "hashCode": return System.identityHashCode(proxy);
			case "equals": return proxy == args[0];
			case "getWidth": return 640;
			case "getHeight": return 480;
			}
			// Every file lookup resolves under the test folder, whatever kind of file is asked
			// for.
			if(result == FileHandle.class)
				return new FileHandle(new File(root, (String)args[0]));
			if(result == boolean.class)
				return false;
			// Primitive return types get a zero, since returning null for them would throw when
			// unboxed.
			if(result == int.class || result == long.class || result == float.class)
				return result == int.class ? (Object)0 : result == long.class ? (Object)0L : (Object)0f;
			return null;
		});
	}

	public void write(String path, byte[] data){
		// Stored under data/; the game loads them by their bare names, such as hero.xani.
		new FileHandle(new File(root, "data/" + path)).writeBytes(data, false);
	}

	public void write(String path, String text){
		write(path, text.getBytes());
	}

	/** A width x 4 image. */
	void png(String path, int width){
		Pixmap pixmap = new Pixmap(width, 4, Pixmap.Format.RGBA8888);
		PixmapIO.writePNG(new FileHandle(new File(root, "data/" + path)), pixmap);
		pixmap.dispose();
	}

	/**
	 * A .xani on atlas "atlas": action a shows frames[a] (one sheet each: sheet s draws part s),
	 * with one collision box {x, y, w, h} for every frame.
	 */
	void xani(String path, String atlas, int[][] frames, int[] box) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		// The atlas name is prefixed by a one-byte length, so it must stay under 256 bytes.
		out.writeByte(atlas.length());
		out.writeBytes(atlas);
		// One more than the highest sheet any frame uses: {{0, 1, 0}, {1}} gives 2.
		int sheets = 0;
		for(int[] action : frames)
			for(int sheet : action)
				sheets = Math.max(sheets, sheet + 1);
		out.writeShort(sheets);
		for(int s = 0; s < sheets; s++){
			// Each sheet holds one part, part s, at offset 0, 0.
			out.writeShort(1);
			out.writeShort(s);
			out.writeShort(0);
			out.writeShort(0);
		}
		out.writeShort(frames.length);
		for(int[] action : frames){
			out.writeByte(0);
			out.writeByte(1);
			out.writeLong(-1L);
			// Four 16-bit fields with x in the top bits: {2, 10, 6, 20} packs to
			// 0x0002000A00060014.
			out.writeLong((long)box[0] << 48 | (long)box[1] << 32 | (long)box[2] << 16 | box[3]);
			out.writeShort(action.length);
			for(int sheet : action){
				out.writeShort(sheet);
				out.writeByte(1);
			}
		}
		write(path, bytes.toByteArray());
	}
}

/*
 * Loads a binary animation description from the internal data folder and plays it: sheets are
 * lists of atlas blocks with offsets, and each animation is a sequence of sheet indices with
 * per-step tick counts plus optional frame-masked hit and bounds boxes. Each animation has a
 * packed short play state holding its current frame and remaining ticks. advance moves every
 * animation on one shared timer, and draw, getPolygon and getCollisionBox read that state. The
 * atlas must be attached, through load or setAtlas, before draw or loadPages. Instances that read
 * their file fully are kept in a static registry that resetAll walks and dispose leaves.
 */
package cn.zaldelor.animation;

import util.collection.CollectionFactory;
import cn.zaldelor.texture.TextureToPixmap;

import com.badlogic.gdx.Gdx;

import java.io.DataInputStream;

public class Animation implements com.badlogic.gdx.utils.Disposable{
	/**
	 * Registry of live instances: the constructor adds an object only after reading the whole
	 * file, and dispose removes it.
	 */
	private static final CollectionFactory instances = new CollectionFactory(); 
	private short animationCount;
	private short sheetCount;
	/**
	 * Per sheet, the number of blocks; frameRefs, offsetX and offsetY hold one entry per block at
	 * matching positions.
	 */
	private short[] frameCounts;
	/**
	 * Each block packs its atlas part index in the low 13 bits and its transform index (0 to 7) in
	 * bits 13 to 15.
	 */
	private short[][] frameRefs;
	private short[][] offsetX;
	private short[][] offsetY;
	private short[] frameTotals;
	/**
	 * Per animation, the sheet index shown at each step; frameSpeeds gives the tick count for the
	 * same step.
	 */
	private short[][] frameSequences;
	private byte[][] frameSpeeds;
	/**
	 * Packed play state per animation; zero marks an animation that advance skips, and every entry
	 * starts at zero until reset or setFrame sets it.
	 */
	private short[] playState;
	/**
	 * Per animation, pairs of longs read from the file (frame mask, packed box), or null when the
	 * file gives none; boundsRects has the same layout.
	 */
	private long[][][] hitPolygons;
	private long[][][] boundsRects;
	private ModelAsset atlas;
	private String name;
	/**
	 * Seconds gathered toward the next 0.1 s tick, shared by every animation of this object.
	 */
	private float frameTimer;
	/**
	 * Per-animation pixel data built by loadPages; null until then, which lets resetAll skip
	 * objects that were never prepared.
	 */
	private com.badlogic.gdx.utils.Array[] pages;
	
	Animation(String name){
		DataInputStream input = null;
		try{
			// Reads in order: one ignored byte, a name length and the name bytes, the sheet table,
			// then the animation table. Any exception stops reading, leaves later arrays unset and
			// skips registration.
			input = new DataInputStream(Gdx.files.internal("data/" + name).read());
			input.readByte();
			int length = input.readUnsignedByte();
			byte[] chars = new byte[length];
			input.read(chars, 0, length);
			this.name = new String(chars, 0, length);
			sheetCount = input.readShort();
			frameCounts = new short[sheetCount];
			frameRefs = new short[sheetCount][]; 
			offsetX = new short[sheetCount][];
			offsetY = new short[sheetCount][];
			for(int i = 0; i < sheetCount; i++){
				frameCounts[i] = input.readShort();
				frameRefs[i] = new short[frameCounts[i]]; 
				offsetX[i] = new short[frameCounts[i]];
				offsetY[i] = new short[frameCounts[i]];
				for(int j = 0; j < frameCounts[i]; j++){
					frameRefs[i][j] = input.readShort();
					offsetX[i][j] = input.readShort();
					offsetY[i][j] = input.readShort();
				}
			}
			animationCount = input.readShort();
			playState = new short[animationCount];
			frameTotals = new short[animationCount];
			frameSequences = new short[animationCount][];
			frameSpeeds = new byte[animationCount][];
			hitPolygons = new long[animationCount][][];
			boundsRects = new long[animationCount][][];
			for(int i = 0; i < animationCount; i++){
				// readByte is signed, so a count byte of 128 or more reads as negative and leaves
				// this animation without boxes.
				int polygonCount = input.readByte();
				if(polygonCount > 0){
					hitPolygons[i] = new long[polygonCount][2];
					for(int j = 0; j < polygonCount; j++){
						hitPolygons[i][j][0] = input.readLong();
						hitPolygons[i][j][1] = input.readLong();
					}
				}
				int rectCount = input.readByte();
				if(rectCount > 0){
					boundsRects[i] = new long[rectCount][2];
					for(int j = 0; j < rectCount; j++){
						boundsRects[i][j][0] = input.readLong();
						boundsRects[i][j][1] = input.readLong();
					}
				}
				// Each step is a sheet index short followed by a tick-count byte.
				frameTotals[i] = input.readShort();
				frameSequences[i] = new short[frameTotals[i]];
				frameSpeeds[i] = new byte[frameTotals[i]];
				for(int j = 0; j < frameTotals[i]; j++){
					frameSequences[i][j] = input.readShort();
					frameSpeeds[i][j] = input.readByte();
				}
			}
			Animation.instances.add(this);
		}catch(Exception e){
		}finally{
			if(input != null){
				try{
					input.close();
				}catch(Exception ex){
					
				}
			}
		}
	}
	
	public static Animation load(String name){
		Animation animation = new Animation(name);
		// The atlas is looked up under the name read from the file, not under the file name passed
		// in.
		animation.atlas = (ModelAsset)GameBase.getRenderer().get(animation.name, ModelAsset.class);
		
		return animation;
	}
	
	// the low 10 bits of a play state hold the frame index, the next 6 bits the remaining ticks
	public static short extractFrameIndex(short playState){
		return (short)(playState & 0x03ff);
	}
	
	public final int getPlayState(int index){
		return playState[index];
	}
	
	public static void unload(Animation animation){
		// Drops the atlas entry by the stored name before clearing this object's arrays.
		GameBase.getRenderer().remove(animation.name);
		animation.dispose();
	}
	
	/**
	 * Builds a rotated, scaled rectangle from the first hit box whose frame mask covers the
	 * current frame. It returns null when there are no boxes at all or when none matches.
	 */
	public final com.badlogic.gdx.math.Polygon getPolygon(int index, float x, float y, float originX, float originY, float rotation, boolean flipped){
		float[] boxBounds = null;
		if(hitPolygons != null && hitPolygons.length != 0){
			if(hitPolygons[index] != null){
				int frameIndex = playState[index] & 0x03ff;
				for(int i = 0; i < hitPolygons[index].length; i++){
					// the first long is a bit mask of the frames the box applies to,
					// the second packs x, y, width and height as 16-bit values
					if((1L << frameIndex & hitPolygons[index][i][0]) != 0){
						boxBounds = new float[4];
						// Each 16-bit field is cast to short, so values above 32767 become
						// negative.
						boxBounds[0] = (short)((hitPolygons[index][i][1] >> 48) & 0x000000000000ffffL);
						boxBounds[1] = (short)((hitPolygons[index][i][1] >> 32) & 0x000000000000ffffL);
						boxBounds[2] = (short)((hitPolygons[index][i][1] >> 16) & 0x000000000000ffffL);
						boxBounds[3] = (short)(hitPolygons[index][i][1] & 0x000000000000ffffL);
						// Turns the stored top edge into the lower edge in a y-up system: y 10 and
						// height 20 give -30, so the box spans -30 to -10.
						boxBounds[1] = -(boxBounds[1] + boxBounds[3]);
						
						break;
					}
				}
			}
		}else{
			return null;
		}
		
		if(boxBounds == null)
			return null;
		// Mirrors across x = 0: x 5 and width 10 become -15, so the span 5..15 maps to -15..-5.
		if(flipped)
			boxBounds[0] = -boxBounds[0] - boxBounds[2];
		// The corners go around the box starting at the left edge and lower y, each shifted by (x,
		// y).
		float[] boxPositions = new float[8];
		boxPositions[0] = boxBounds[0] + x;
		boxPositions[1] = boxBounds[1] + y;
		boxPositions[2] = boxBounds[0] + boxBounds[2] + x;
		boxPositions[3] = boxBounds[1] + y;
		boxPositions[4] = boxBounds[0] + boxBounds[2] + x;
		boxPositions[5] = boxBounds[1] + boxBounds[3] + y;
		boxPositions[6] = boxBounds[0] + x;
		boxPositions[7] = boxBounds[1] + boxBounds[3] + y;
		com.badlogic.gdx.math.Polygon object = new com.badlogic.gdx.math.Polygon(boxPositions);
		object.setRotation(rotation);
		// The corners already include the position; rotation and scale turn them about (x, y).
		object.setScale(originX, originY);
		object.setOrigin(x, y);
		
		return object;
		
	}
	
	/**
	 * Uses the same rectangle construction as the other overload, but takes the bounds boxes and
	 * can also mirror vertically. getCollisionBox returns a new array, so flipping it in place
	 * changes no stored data.
	 */
	public final com.badlogic.gdx.math.Polygon getPolygon(int index, float x, float y, float originX, float originY, float rotation, boolean flipX, boolean flipY){
		float[] boxBounds = getCollisionBox(index);
		
		if(boxBounds == null)
			return null;
		if(flipX)
			boxBounds[0] = -boxBounds[0] - boxBounds[2];
		if(flipY)
			boxBounds[1] = -boxBounds[1] - boxBounds[3];
		float[] boxPositions = new float[8];
		boxPositions[0] = boxBounds[0] + x;
		boxPositions[1] = boxBounds[1] + y;
		boxPositions[2] = boxBounds[0] + boxBounds[2] + x;
		boxPositions[3] = boxBounds[1] + y;
		boxPositions[4] = boxBounds[0] + boxBounds[2] + x;
		boxPositions[5] = boxBounds[1] + boxBounds[3] + y;
		boxPositions[6] = boxBounds[0] + x;
		boxPositions[7] = boxBounds[1] + boxBounds[3] + y;
		com.badlogic.gdx.math.Polygon object = new com.badlogic.gdx.math.Polygon(boxPositions);
		object.setRotation(rotation);
		object.setScale(originX, originY);
		object.setOrigin(x, y);
		
		return object;
		
	}
	
	static void resetAll(){
		// Only objects whose pages were built get their atlas reloaded.
		for(Animation animation : (Iterable<Animation>)instances){
			if(animation.pages != null){
				animation.atlas.reload();
			}
		}
	}
	
	final void loadPages(){
		// prepare runs on every call; pages are built only once.
		atlas.prepare();
		if(pages == null){
			pages = new com.badlogic.gdx.utils.Array[animationCount];
			for(int i = 0; i < animationCount; i++){
				// Takes the sheet at each animation's current frame and converts the atlas texture
				// of that sheet's first block.
				short sequenceIndex = frameSequences[i][playState[i] & 0x03ff];
				int pageIndex = frameRefs[sequenceIndex][0] & 0x1fff;
				pages[i] = TextureToPixmap.toPixmap(atlas.getTexture(pageIndex));
			}
		}
	}
	
	/**
	 * Returns {x, lower y, width, height} from the first bounds box whose frame mask includes the
	 * current frame, unpacked as in getPolygon, or null if no box matches.
	 */
	public final float[] getCollisionBox(int index){
		if(boundsRects == null || boundsRects.length == 0 || boundsRects[index] == null)
			return null;
		int frameIndex = playState[index] & 0x03ff;
		float[] boxBounds = null;
		for(int i = 0; i < boundsRects[index].length; i++){
			if((1L << frameIndex & boundsRects[index][i][0]) != 0){
				boxBounds = new float[4];
				boxBounds[0] = (short)((boundsRects[index][i][1] >> 48) & 0x000000000000ffffL);
				boxBounds[1] = (short)((boundsRects[index][i][1] >> 32) & 0x000000000000ffffL);
				boxBounds[2] = (short)((boundsRects[index][i][1] >> 16) & 0x000000000000ffffL);
				boxBounds[3] = (short)(boundsRects[index][i][1] & 0x000000000000ffffL);
				boxBounds[1] = -(boxBounds[1] + boxBounds[3]);
				break;
			}
		}
		
		return boxBounds;
	}
	
	public final short getFrameTotal(int index){
		return frameTotals[index];
	}
	
	/**
	 * True only on the last frame with at most one tick left, which is the step just before
	 * advance wraps to frame 0.
	 */
	public final boolean isFinished(int index){
		int frame = playState[index] & 0x03ff;
		int frameInterval = playState[index] >> 10 & 0x003f;
		if(frame != frameTotals[index] - 1 || frameInterval > 1)
			return false;
		return true;
	}
	
	public final void reset(){
		for(int i = 0; i < playState.length; i++){
			if(frameSpeeds[i] == null || frameSpeeds[i].length == 0)
				continue;
			// Restarts at frame 0 with the first step's tick count plus one; animations with no
			// steps keep their state.
			playState[i] = (short)((frameSpeeds[i][0] + 1) << 10);
		}
	}
	
	/**
	 * Ticks at most once per call: time past 0.1 s is dropped rather than carried over, so a 0.25
	 * s delta counts as a single tick.
	 */
	public final void advance(float delta){
		frameTimer += delta;
		if(frameTimer < 0.1f)
			return;
		frameTimer = 0;
		for(int i = 0; i < playState.length; i++){
			if(playState[i] == 0 || i >= animationCount)
				continue;
			// Example: 3 ticks on frame 2 is stored as 3074; the next ticks give 2050, then 1026,
			// then frame 3 with that step's tick count.
			int frameInterval = playState[i] >> 10 & 0x003f;
			short frame = (short)(playState[i] & 0x03ff);
			--frameInterval;
			if(frameInterval <= 0){
				if(++frame >= frameTotals[i])
					frame = 0;
				playState[i] = (short)(frame | frameSpeeds[i][frame] << 10);
				// A new state of zero would make advance skip this animation from then on, so one
				// tick on frame 0 is stored instead.
				if(playState[i] == 0)
					playState[i] = (short)(1 << 10);
			}else{
				playState[i] = (short)((frameInterval << 10) | frame);
			}
		}
	}
	
	public final void setFrame(int index, int frame){
		if(index >= animationCount)
			return;
		// A frame past the end restarts the animation at frame 0.
		if(frame >= frameTotals[index])
			playState[index] = (short)((frameSpeeds[index][0] + 1) << 10);
		else
			playState[index] = (short)(((frameSpeeds[index][frame] + 1) << 10) | frame);
	}
	
	public final void draw(int index, com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float x, float y, float originX, float originY, float rotation, boolean flipX, boolean flipY){
		try{
			// Draws every block of the current sheet through the atlas, mirroring each block's
			// transform and offset when flipped. Any exception stops drawing silently, and blocks
			// already drawn stay drawn.
			short sequenceIndex = frameSequences[index][playState[index] & 0x03ff];
			short blockCount = frameCounts[sequenceIndex];
			for(int i = 0; i < blockCount; i++){
				int polygonIndex = (frameRefs[sequenceIndex][i] >> 13) & 0x0007;
				int pageIndex = frameRefs[sequenceIndex][i] & 0x1fff;
				float offX = offsetX[sequenceIndex][i];
				float offY = offsetY[sequenceIndex][i];
				if(flipX){
					// swap the block's transform for its horizontally mirrored counterpart
					switch(polygonIndex){
					case 0:
						polygonIndex = 2;
						break;
					case 1:
						polygonIndex = 3;
						break;
					case 2:
						polygonIndex = 0;
						break;
					case 3:
						polygonIndex = 1;
						break;
					case 4:
						polygonIndex = 5;
						break;
					case 5:
						polygonIndex = 4;
						break;
					case 6:
						polygonIndex = 7;
						break;
					case 7:
						polygonIndex = 6;
						break;
					default:
						polygonIndex = 0;
						break;
					}
					offX = -offX;
				}
				// With both flips the two maps compose, so transform 0 ends as 3 and transform 4
				// ends as 7.
				if(flipY){
					// swap the block's transform for its vertically mirrored counterpart
					switch(polygonIndex){
					case 0:
						polygonIndex = 1;
						break;
					case 1:
						polygonIndex = 0;
						break;
					case 2:
						polygonIndex = 3;
						break;
					case 3:
						polygonIndex = 2;
						break;
					case 4:
						polygonIndex = 6;
						break;
					case 5:
						polygonIndex = 7;
						break;
					case 6:
						polygonIndex = 4;
						break;
					case 7:
						polygonIndex = 5;
						break;
					default:
						polygonIndex = 0;
						break;
					}
					offY = -offY;
				}
				atlas.drawPart(batch, x, y, offX, offY, originX, originY, rotation, pageIndex, polygonIndex);
			}
		}catch(Exception e){
			
		}
		
	}
	
	public final void draw(int index, com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float x, float y, boolean flipped){
		// Draws unscaled and unrotated, flipping horizontally only.
		draw(index, batch, x, y, 1, 1, 0, flipped, false);
	}
	
	/**
	 * Clears the loaded tables and leaves the registry. advance, setFrame and the box queries
	 * index arrays that are null afterwards, so they must not be called after this.
	 */
	@Override
	public final void dispose(){
		if(frameSequences != null){
			for(int i = 0; i < frameSequences.length; i++){
				frameSequences[i] = null;
				frameSpeeds[i] = null;
			}
			frameSequences = null;
		}
		if(frameRefs != null){
			for(int i = 0; i < frameRefs.length; i++){
				frameRefs[i] = null;
				offsetX[i] = null;
				offsetY[i] = null;
			}
			frameRefs = null;
		}
		playState = null;
		if(hitPolygons != null){
			for(int i = 0; i < hitPolygons.length; i++)
				hitPolygons[i] = null;
			hitPolygons = null;
		}
		if(boundsRects != null){
			for(int i = 0; i < boundsRects.length; i++)
				boundsRects[i] = null;
			boundsRects = null;
		}
		Animation.instances.remove(this);
	}
	
	/**
	 * The loader attaches the atlas through this once the asset manager holds it.
	 */
	final void setAtlas(ModelAsset atlas){
		this.atlas = atlas;
	}
	
	final String getName(){
		return name;
	}
}

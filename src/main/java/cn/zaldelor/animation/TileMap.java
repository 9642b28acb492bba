package cn.zaldelor.animation;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A tile map (.xmap): a grid of tile codes over a tile image. Row 0 is the top row; in the world
 * the map spans 0..getWidth() across and 0..getHeight() up, so rows count down from getOriginY().
 * A code's low 6 bits are the tile's type; code n draws cell n of the tile image (0: nothing).
 * The format is in README.md.
 */
public class TileMap {
	private final Texture image;
	private final int tileWidth;
	private final int tileHeight;
	private final int columns;
	private final int rows;
	private final byte[] fileTiles;
	private byte[] tiles;
	private int firstColumn, lastColumn, firstRow, lastRow;

	TileMap(Texture image, int tileWidth, int tileHeight, int columns, int rows, byte[] tiles){
		this.image = image;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.columns = columns;
		this.rows = rows;
		this.fileTiles = tiles;
		// tiles is the working copy; fileTiles keeps the file's codes so each build() starts over
		// from them.
		this.tiles = tiles.clone();
	}

	/**
	 * Builds the map from the file's tiles: codes given by the script replace them cell by cell
	 * (row by row from the top-left), then flipped mirrors the map left to right.
	 */
	public void build(boolean flipped, byte[] codes){
		tiles = fileTiles.clone();
		if(codes != null)
			System.arraycopy(codes, 0, tiles, 0, Math.min(codes.length, tiles.length));
		if(flipped){
			for(int row = 0; row < rows; row++){
				// E.g. 5 columns, row 1: cells 5 and 9, then 6 and 8 swap; 7 stays.
				for(int left = row * columns, right = left + columns - 1; left < right; left++, right--){
					byte tile = tiles[left];
					tiles[left] = tiles[right];
					tiles[right] = tile;
				}
			}
		}
	}

	/** The code at row, column; outside the map every cell is empty (0). */
	public int getTile(int row, int column){
		if(row < 0 || row >= rows || column < 0 || column >= columns)
			return 0;
		return tiles[row * columns + column] & 0xff;
	}

	public int getColumn(float x){
		// floor, not a cast, so x -1 gives column -1, not 0.
		return (int)Math.floor(x / tileWidth);
	}

	public int getRow(float y){
		// E.g. 10 rows of height 16: y 150 is row 0, y 144 row 1.
		return (int)Math.floor((getOriginY() - y) / tileHeight);
	}

	public float getTileWidth(){
		return tileWidth;
	}

	public float getTileHeight(){
		return tileHeight;
	}

	public float getWidth(){
		return columns * tileWidth;
	}

	public float getHeight(){
		return rows * tileHeight;
	}

	/** The y of the map's top edge, where row 0 begins. */
	public float getOriginY(){
		return getHeight();
	}

	/** Finds the cells the camera sees; draw() draws those. */
	public void update(OrthographicCamera camera){
		float halfWidth = camera.viewportWidth * camera.zoom / 2;
		float halfHeight = camera.viewportHeight * camera.zoom / 2;
		firstColumn = Math.max(0, getColumn(camera.position.x - halfWidth));
		lastColumn = Math.min(columns - 1, getColumn(camera.position.x + halfWidth));
		// The view's top, the higher y, holds the smaller row.
		firstRow = Math.max(0, getRow(camera.position.y + halfHeight));
		lastRow = Math.min(rows - 1, getRow(camera.position.y - halfHeight));
	}

	public void draw(OrthographicCamera camera, SpriteBatch batch){
		// Cells number left to right, top to bottom: in a 64 wide image of 16 wide tiles, code 6
		// is at 32, 16. Codes past the last cell are skipped.
		int cellsAcross = image.getWidth() / tileWidth;
		int cells = cellsAcross * (image.getHeight() / tileHeight);
		// Draws the cells the last update() found; before any update, only cell 0, 0.
		for(int row = firstRow; row <= lastRow; row++){
			for(int column = firstColumn; column <= lastColumn; column++){
				int code = getTile(row, column);
				if(code == 0 || code >= cells)
					continue;
				batch.draw(image, column * tileWidth, getOriginY() - (row + 1) * tileHeight,
						code % cellsAcross * tileWidth, code / cellsAcross * tileHeight, tileWidth, tileHeight);
			}
		}
	}
}

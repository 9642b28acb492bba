/*
 * Screen-shake and water-ripple effect with a static registry. register adds an instance,
 * updateAll acts on each one and drops it once its age passes lifetime, and drawAll draws only
 * instances in Over_Water mode. The shake modes move, rotate or zoom the given orthographic camera
 * by speed, switching sign on each act call. The ripple runs a damped height-field simulation in
 * fixed 0.033 s steps, seeded once at region, and blends the last two steps before rendering the
 * mesh with the scene camera.
 */
package cn.zaldelor.game.screen;

import cn.zaldelor.animation.GameBase;
import cn.zaldelor.scene.Group;
import cn.zaldelor.scene.Node;
import util.collection.CollectionFactory;

/**
 * 摄像机摇晃及水面涟漪效果
 */
public final class RippleWater extends Group implements Node {
	
	/**
	 * Holds the instances that updateAll and drawAll iterate over.
	 */
	private static final CollectionFactory instances = new CollectionFactory();
	
	static public void register (RippleWater that) {
		instances.add(that);
	}
	
	static public void clearAll () {
		instances.clear();
	}
	
	/**
	 * Example: lifetime 10 with ageStep 1 gives act calls at ages 0 through 10, which is eleven
	 * camera moves. Once age reaches 11 it exceeds lifetime and the instance is dropped.
	 */
	static public void updateAll (float delta) {
		for (Object this_ : instances) {
			RippleWater that = (RippleWater) this_;
			that.act(delta);
			if (that.age > that.lifetime)
				instances.remove(that);
		}
	}
	
	/**
	 * Only Over_Water effects are rendered; the shake modes only move the camera.
	 */
	static public void drawAll (float delta) {
		for (Object this_ : instances)
			if (((RippleWater )this_).mode == Over_Water)
				((RippleWater )this_).draw(delta);
	}
	
	private static final byte Ping_Pong_X = 1; //! 沿X轴来回摇摆
	private static final byte Ping_Pong_Y = 2; //! 沿Y轴来回摇摆
	/**
	 * Ping_Pong_Z rotates the camera by speed and Ping_Pong_R changes its zoom, alternating sign
	 * the same way as the X and Y modes.
	 */
	private static final byte Ping_Pong_Z = 3;
	private static final byte Ping_Pong_R = 4;
	private static final byte Over_Water = 5; //! 浮动在水面
	
	/*! 阻尼 */
	private float damping = 0.9F;
	/*! 幅度限制 */
	private float clampLimit = -10.0f;
	/*! 时间段 */
	private float stepTime = 0.033F;
	/*! 累积时间 */
	private float accumulator;
	/*! 涟漪半径 */
	private int radius = 3;
	/*! 水面摄像机 */
	com.badlogic.gdx.graphics.PerspectiveCamera sceneBuffer;
	/*! 上次高度 */
	private float[ ][ ] prevHeights;
	/*! 本次高度 */
	private float[ ][ ] curHeights;
	/*! 输出高度 */
	private float[ ][ ] outHeights;
	/*! 顶点坐标 */
	private float[ ] vertices;
	/*! 网格渲染器 */
	private com.badlogic.gdx.graphics.Mesh mesh;
	/*! Shader that draws the mesh with the scene camera's matrix (GL20 has no fixed-function matrices) */
	private com.badlogic.gdx.graphics.glutils.ShaderProgram shader;
	/*! 水面平面 */
	private com.badlogic.gdx.math.Plane plane = new com.badlogic.gdx.math.Plane(new com.badlogic.gdx.math.Vector3(),
		new com.badlogic.gdx.math.Vector3(1.0F, 0.0F, 0.0F), new com.badlogic.gdx.math.Vector3(0.0F, 1.0F, 0.0F));
	/*! 是否已经初始化 */
	private boolean initialized;
	/*! 临时顶点坐标 */
	private com.badlogic.gdx.math.Vector3 tempVector;
	/*! 网格长宽 */
	private short gridWidth, gridHeight;
	/*! 年龄 */
	private float age;
	/*! 涟漪所在区域 */
	private com.badlogic.gdx.math.Vector2 region;
	/*! 摄像机 */
	private com.badlogic.gdx.graphics.OrthographicCamera viewport;
	/*! 模式 */
	private byte mode;
	/*! 速度 */
	private float speed;
	/*! 存活时间 */
	private float lifetime;
	/*! 增长速度 */
	private float ageStep;
	
	/**
	 * 构造函数
	 * 
	 * @param viewport 摄像机
	 * @param speed 速度
	 * @param lifetime 存活时间
	 */
	public RippleWater (com.badlogic.gdx.graphics.OrthographicCamera viewport, float speed, float lifetime) {
		this.viewport = viewport;
		// New instances start in Ping_Pong_X, and ageStep 1 makes age count act calls rather than
		// seconds.
		this.mode = Ping_Pong_X;
		this.speed = speed;
		this.lifetime = lifetime;
		this.ageStep = 1.0f;
	}
	
	@Override
	public final void act (float delta) {
		// 还有剩余生命
		if (age <= lifetime) {
			switch (mode) {
			case Ping_Pong_X:
				// With ageStep 1, age runs 0, 1, 2, ..., so age % 2 == 0 alternates: +speed on
				// even calls and -speed on odd ones. Example: speed 2 from x 100 gives 102, 100,
				// 102, ...
				if (age % 2.0f == 0)
					viewport.position.set(viewport.position.x + speed, viewport.position.y, 0.0f);
				else
					viewport.position.set(viewport.position.x - speed, viewport.position.y, 0.0f);
				break;
			case Ping_Pong_Y:
				if (age % 2.0f == 0)
					viewport.position.set(viewport.position.x, viewport.position.y + speed, 0.0f);
				else
					viewport.position.set(viewport.position.x, viewport.position.y - speed, 0.0f);
				break;
			case Ping_Pong_Z:
				if (age % 2.0f == 0)
					viewport.rotate(speed);
				else
					viewport.rotate(-speed);
				break;
			case Ping_Pong_R:
				if (age % 2.0f == 0)
					viewport.zoom += speed;
				else
					viewport.zoom -= speed;
				break;
			default:
				break;
			}
			// Once age passes lifetime the camera is no longer moved, and updateAll removes the
			// instance.
			age += ageStep;
		}
	}
	
	@Override
	public final void draw (float delta) {
		// Sets the full-screen viewport and hands the scene camera's combined matrix to the shader.
		com.badlogic.gdx.graphics.GL20 gl = com.badlogic.gdx.Gdx.gl;
		gl.glViewport(0, 0, com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
		viewport.update();
		// 更新场景摄像机
		sceneBuffer.update();
		// 设置摄像机投影矩阵
		shader.bind();
		shader.setUniformMatrix("u_projTrans", sceneBuffer.combined);
		// Fixed-step loop in which leftover time carries over between frames. Example: 0.05 s
		// accumulated runs one 0.033 s step and keeps 0.017 s.
		accumulator += delta;
		// 到达指定时间
		while (accumulator > stepTime) {
			for (int i = 0; i < 5; i++)
				// 未初始化?
				if (!initialized) {
					com.badlogic.gdx.math.Vector3 vec = tempVector;
					// The region point, with y flipped to a bottom-left origin, is cast as a pick
					// ray onto the z = 0 plane to find the grid cell to disturb.
					com.badlogic.gdx.math.Intersector.intersectRayPlane(sceneBuffer.getPickRay(region.x, GameBase.screenHeight - region.y, 0, 0, com.badlogic.gdx.Gdx.graphics.getWidth(),
						com.badlogic.gdx.Gdx.graphics.getHeight()), plane, vec);
					System.out.println(vec);
					// Cells within radius of the hit get clampLimit times cos(pi/2 * distance /
					// radius) added, then are clamped to [-10, 10]. With radius 3, distance 0
					// lowers a cell by 10, distance 1.5 by about 7.07, and distance 3 not at all.
					for (int dy = Math.max(0, (int) vec.y - radius); dy < Math.min(gridHeight, (int) vec.y + radius); dy++)
						for (int dx = Math.max(0, (int) vec.x - radius); dx < Math.min(gridWidth, (int) vec.x + radius); dx++) {
							float current = curHeights[dx][dy] + clampLimit * Math.max(0,
								(float) Math.cos(Math.PI / 2.0f * Math.sqrt(vec.dst2(dx, dy, 0)) / (float) radius));
							if (current < clampLimit)
								current = clampLimit;
							else if (current > (-clampLimit))
								current = -clampLimit;
							curHeights[dx][dy] = current;
						}
					// Set after the first seed, so an instance's region is disturbed only once.
					initialized = true;
				}
			// Interior cells take the average of their four neighbours in prevHeights minus their
			// own current height. Every cell, edges included, is then damped by 0.9.
			for (int y = 0; y < gridHeight + 1; y++) {
				for (int x = 0; x < gridWidth + 1; x++) {
					if (x > 0 && x < gridWidth && y > 0 && y < gridHeight)
						curHeights[x][y] = (prevHeights[x - 1][y] + prevHeights[x + 1][y] + prevHeights[x][y + 1] + prevHeights[x][y - 1])
							/ 4.0f - curHeights[x][y];
					curHeights[x][y] *= damping;
				}
			}
			// Swaps the buffers so this step's result becomes prevHeights for the next step.
			float[ ][ ] temp = curHeights;
			curHeights = prevHeights;
			prevHeights = temp;
			accumulator -= stepTime;
		}
		// rest is the fraction of a step left over, e.g. 0.017 / 0.033 ≈ 0.52. It weights
		// prevHeights against curHeights in outHeights.
		float rest = accumulator / stepTime;
		for (int y = 0; y < gridHeight; y++) {
			for (int x = 0; x < gridWidth; x++)
				outHeights[x][y] = prevHeights[x][y] * rest + (1.0f - rest) * curHeights[x][y];
		}
		float[ ][ ] heights = outHeights;
		// Writes one x, y, 0 triple for each of the (gridWidth+1)*(gridHeight+1) grid points, row
		// by row, before the mesh is drawn as triangles with the shader.
		for (int y = 0, i = 0; y <= gridHeight; y++)
			for (int x = 0; x <= gridWidth; x++) {
				vertices[i++] = x;
				vertices[i++] = y;
				vertices[i++] = 0;
			}
		mesh.setVertices(vertices);
		mesh.render(shader, com.badlogic.gdx.graphics.GL20.GL_TRIANGLES);
	}
}

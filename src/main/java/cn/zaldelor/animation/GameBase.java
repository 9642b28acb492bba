/*
 * Root application object. create builds the asset manager, the screen statics and the script
 * engine, and registers native functions under the script global game. fire with code 0 flattens
 * the node tree into a list, marks where acting and drawing start, and schedules only the last
 * active node. Each render frame updates assets, clears the screen, then acts and draws the listed
 * nodes from those start positions. saveToFile writes subclass state to external storage.
 */
package cn.zaldelor.animation;

import util.collection.CollectionFactory;
import cn.zaldelor.script.util.DataUtil;
import cn.zaldelor.script.runtime.DataNode;
import cn.zaldelor.script.runtime.DataTable;
import cn.zaldelor.script.runtime.ScriptEngine;
import cn.zaldelor.script.runtime.ScriptFunction;
import cn.zaldelor.script.engine.ScriptListener;
import cn.zaldelor.scene.Group;
import cn.zaldelor.scene.Node;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;

public abstract class GameBase extends Group implements Node, ApplicationListener{
	private ScriptEngine scriptEngine;
	private DataNode gameBridge;
	private ScriptListener scriptListener;
	/**
	 * Result of running the compiled string script; getStringConstant reads from it.
	 */
	private static DataNode luaGlobals;
	private Collection nodes;
	/**
	 * List positions from which render acts (updateStartIndex) and draws (drawStartIndex);
	 * registerNode sets them to the last active node and the last dirty node.
	 */
	private int updateStartIndex;
	private int drawStartIndex;
	public static int screenWidth;
	public static int screenHeight;
	public static float scaleX;
	public static float scaleY;
	static AssetManager renderer;
	
	public static String getStringConstant(int index){	
		return (luaGlobals != null && index <= luaGlobals.size()? DataUtil.toText(luaGlobals.get(index)) : null);
	}
	
	public static AssetManager getRenderer(){
		return renderer;
	}
	
	/**
	 * Walks depth-first, parent before children, skipping the root itself. Example: A active, B, C
	 * dirty gives the list A, B, C, with updates from 0 and drawing from 2.
	 */
	private void registerNode(Node node){
		if(node != this){
			nodes.add(node);
			if(node.isDirty()){
				drawStartIndex = nodes.size() - 1;
			}
			if(node.isActive()){
			    updateStartIndex = nodes.size() - 1;
			}
		}
		if(node.getChildren() == null || node.getChildren().isEmpty())
			return;
		for(Object curNode : node.getChildren()){
			this.registerNode((Node)curNode);
		}
	}
	
	@Override
	public void create(){
		// The asset manager is created here and handed to Texture before anything loads.
		Texture.setAssetManager((renderer = new AssetManager()).getManager());
		nodes = new CollectionFactory().newCollection();
		updateStartIndex = drawStartIndex = 0;
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		scaleX = 1;
		scaleY = 1;
		scriptEngine = new ScriptEngine(System.out);
		DataTable closure = ScriptEngine.compile("string.luac", scriptEngine.getGlobals());
		luaGlobals = (DataNode)scriptEngine.execute(closure, null, null, null);
		// callScript does nothing while gameBridge is null, so the registrations below must come
		// after this line.
		gameBridge = new DataNode();
		scriptEngine.getGlobals().set("game", gameBridge);
		this.callScript("wait", new WaitFunction(this));
		this.callScript("preLoad", new PreLoadFunction());
		this.callScript("loadSound", new LoadSoundFunction());
		this.callScript("init", new InitFunction());
		this.callScript("getScreenInfo", new GetScreenInfoFunction());
		this.callScript("save", new SaveFunction(this));
	}
	
	public abstract void writeState(DataOutputStream outputStream);
	public abstract void readState(DataInputStream inputStream);
	
	@Override
	public final void act(float timeDelta){
	}
	
	@Override
	public final void fire(int arg, Object arg1, Object arg2){
		if(arg != 0){
			return;
		}
		// Input is detached first, then the list is rebuilt from the current tree.
		Gdx.input.setInputProcessor(null);
		nodes.clear();
		updateStartIndex = 0;
		drawStartIndex = 0;
		registerNode(this);
		int index = 0;
		Node active = null;
		Node playable = null;
		for(Object curNode : nodes){
			// index is raised before the test, so the range matches the list positions render acts
			// on. active ends as the last active node there, and playable as the last node of any
			// kind.
			index++;
			if(index > updateStartIndex){
				if(((Node)curNode).isActive()){
					active = (Node)curNode;
					playable = active;
				}else{
					playable = (Node)curNode;
				}
			}
		}
		// Every other node is unscheduled, so at most one node stays scheduled.
		for(Object curNode : nodes){
			if(curNode == active)
				continue;
			if(((Node)curNode).isScheduled())
				((Node)curNode).setScheduled(false);
		}
		if(active != null && !active.isScheduled())
			active.setScheduled(true);
		if(playable != null){
			Gdx.input.setCatchBackKey(false);
			Gdx.input.setInputProcessor(null);
			Gdx.input.cancelVibrate();
			playable.reset();
		}

	}
	
	public final void setScriptListener(ScriptListener listener){
		this.scriptListener = listener;
	}
	
	public final void callScript(String apiName, ScriptFunction function){
		if(gameBridge != null){
			gameBridge.call(apiName, function);
		}
	}
	
	@Override
	public void resize(int width, int height){
	}
	
	@Override
	public void pause(){
	}
	
	@Override
	public void resume(){
		renderer.resume();
		renderer.flushAll();
	}
	
	@Override
	public final void render(){
		renderer.update();
		// GL_COLOR_BUFFER_BIT
		Gdx.gl.glClear(16384);
		float delta = Gdx.graphics.getDeltaTime();
		// Frames longer than half a second advance nothing, so a stall does not make animations
		// jump.
		if(delta > 0.5f)
			delta = 0;
		int index = 0;
		for(Object curNode : nodes){
			if(index >= updateStartIndex)
				((Node)curNode).act(delta);
			index++;
		}
		index = 0;
		for(Object curNode : nodes){
			if(index >= drawStartIndex)
				((Node)curNode).draw(delta);
			index++;
		}
	}
	
	@Override
	public void dispose(){
		renderer.dispose();
	}
	
	public final ScriptEngine getScriptEngine(){
		return scriptEngine;
	}
	
	public final void saveToFile(){
		DataOutputStream output = null;
		
		try{
			// Writes to an external file named after the concrete class, overwriting it; any
			// failure is ignored and the stream is still closed.
			output = new DataOutputStream(Gdx.files.external("data_" + this.getClass().getName()).write(false));
			writeState(output);
		}catch(Throwable e){
		}finally{
			if(output != null){
				try {
					output.close();
				} catch (IOException e) {
				
				}
			}
		}
	}
}

package cn.zaldelor.animation;

import com.badlogic.gdx.a.a.b_2;
import com.badlogic.gdx.a.a.e;
import com.badlogic.gdx.a.a_2;
import com.badlogic.gdx.a.c;
import com.badlogic.gdx.a.f;

/**
 * A two-phase asset loader. The dependency phase parses the file and declares the atlas as a
 * dependency. The load phase attaches the loaded atlas.
 */
public final class AnimationLoader extends b_2{
	private Animation animation;
	
	public AnimationLoader(e fileHandleResolver) {
		super(fileHandleResolver);
	}

	@Override
	public final Object a(f asset, String fileName, c parameters) {
		AnimationParameter param = (AnimationParameter)parameters;
		// This relies on the dependency phase having already set animation for this same load.
		animation.setAtlas((ModelAsset)asset.b(animation.getName(), ModelAsset.class));
		if(param != null && param.preload){
			animation.loadPages();
		}
		
		return animation;
	}

	@Override
	public final void a(String fileName, c parameters) {

	}

	@Override
	public final com.badlogic.gdx.utils.a_2 b(String name, c parameters) {
		com.badlogic.gdx.utils.a_2 result = new com.badlogic.gdx.utils.a_2();
		// The parsed animation is kept in a field, so one loader handles one load at a time.
		animation = new Animation(name);
		result.a(new a_2(animation.getName(), ModelAsset.class));
		
		return result;
	}

}

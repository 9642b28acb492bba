/*
 * A LinearLayout that only stores the context it was built with; it adds no behaviour of its own.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScoreRankView extends LinearLayout
{
	
	private Context context;
	
	public ScoreRankView(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	    this.context = context;
    }
	
}

/*
 * Builds a row of equal-width tab buttons from string resource ids and keeps one optional click
 * listener slot per tab. setTabsWithMargin sizes and styles the row, then wraps each button in its
 * own weighted LinearLayout and gives it a TabClickListener carrying its index.
 * setTabClickListener fills the slot for a tab, selectTab simulates a click on a button, and
 * setActiveTab restyles the buttons so only one looks selected.
 */
package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.telvebex.gamecommunity.util.ResourceIds;

public class TabView extends LinearLayout
{
	
	/**
	 * buttons and listeners are created together by setTabsWithMargin, with one slot per tab; both
	 * are null until then.
	 */
	Button[] buttons;
	View.OnClickListener[] listeners;
	
	private Context context;
	
	public TabView(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	    this.context = context;
    }
	
	// marks the tab at the given index as selected and resets the others
	void setActiveTab(int index){
		// Every button is restyled on each call, so an index outside the range leaves all tabs
		// unselected.
		for(int i = 0; i<buttons.length; i++){
			if(i==index){
				buttons[i].setBackgroundResource(ResourceIds.getDrawableId("gc_icon_tab_selected"));
				buttons[i].setTextColor(getResources().getColor(ResourceIds.getColorId("gc_font_color_4")));
			}
			else{
				buttons[i].setBackgroundColor(getResources().getColor(ResourceIds.getColorId("gc_transparent")));
				buttons[i].setTextColor(getResources().getColor(ResourceIds.getColorId("gc_font_color_3")));
			}
		}
	}
	
	public final void removeTabs(){
		removeAllViews();
	}
	
	/**
	 * Ignores calls made before setTabs and out-of-range indexes; otherwise performClick runs the
	 * button's TabClickListener as a real tap would.
	 */
	public final void selectTab(int index){
		if(buttons==null) return;
		if(index<0||index>=buttons.length) return;
		buttons[index].performClick();
	}
	
	/**
	 * Must follow setTabs, since the listener array is created there; earlier calls are silently
	 * dropped.
	 */
	public final void setTabClickListener(int index, OnClickListener listener){
		if(listeners==null) return;
		if(index<0||index>=listeners.length) return;
		listeners[index] = listener;
	}
	
	public final void setTabs(int[] textIds){
		setTabsWithMargin(textIds, false);
	}
	
	/**
	 * Calling this again builds new arrays and adds more buttons after those already shown;
	 * removeTabs clears the old views.
	 */
	public final void setTabsWithMargin(int[] textIds, boolean margin){
		LayoutParams parent = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	int crackWidth = (int)context.getResources().getDimensionPixelSize(ResourceIds.getDimenId("gc_common_margin_2.5"));
    	parent.height = (int)context.getResources().getDimensionPixelSize(ResourceIds.getDimenId("gc_normal_banner_height"));
    	parent.leftMargin = crackWidth;
    	parent.rightMargin = crackWidth;
    	if(margin){
    		parent.topMargin = context.getResources().getDimensionPixelSize(ResourceIds.getDimenId("gc_common_margin_2"));
    	}
    	else{
    		parent.topMargin = 0;
    	}
    	setLayoutParams(parent);
    	setPadding(crackWidth, 0, crackWidth, 0);
    	setGravity(Gravity.BOTTOM);
    	setBackgroundResource(ResourceIds.getDrawableId("gc_normal_banner_background"));
    	buttons = new Button[textIds.length];
    	listeners = new OnClickListener[textIds.length];
    	// The size is already in pixels, so setTextSize is given COMPLEX_UNIT_PX to keep it from
    	// being scaled again.
    	float textSize = (float)context.getResources().getDimensionPixelSize(ResourceIds.getDimenId("gc_button_text_size_m"));
    	int color = context.getResources().getColor(ResourceIds.getColorId("gc_font_color_3"));
    	LayoutParams child = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	LayoutParams grand = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	// Weight 1 on every wrapper splits the row width evenly; for example, four tabs each get a
    	// quarter.
    	child.weight = 1;
    	child.gravity = Gravity.CENTER|Gravity.BOTTOM;
    	grand.gravity = Gravity.CENTER_HORIZONTAL;
    	for(int i = 0; i<textIds.length; i++){
    		LinearLayout linear = new LinearLayout(context);
    		linear.setLayoutParams(child);
    		Button btn = new Button(context);
    		btn.setText(textIds[i]);
    		btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    		btn.setTextColor(color);
    		btn.setGravity(Gravity.CENTER);
    		btn.setLayoutParams(grand);
    		btn.setOnClickListener(new TabClickListener(this, i));
    		buttons[i] = btn;
    		linear.addView(btn);
    		this.addView(linear);
    	}
	}
	
}

/*
 * Callback for code that must hear when a selected index changes.
 */
package cn.telvebex.gamecommunity.view;

public interface OnIndexSelectedListener {
	
	public void onIndexChanged(int index);
}

/*
 * Common contract the game uses to drive any ad or offer provider: timed showing, placement,
 * cancelling, resuming and disposal.
 */
package cn.zaldelor.game.ads;

public interface AdController {
    public void show();
    public void update(float delta);
    public void schedule(boolean animate, int waitTime, int duration);
    public void setAlignment(int alignment);
    public void cancel();
    public void resume();
    public void dispose();
}

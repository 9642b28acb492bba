/*
 * Snaps a flip layout to a page given one-based, so index 1 goes to screen 0. Any running scroll
 * is stopped first so the snap starts from the current position.
 */
package cn.telvebex.gamecommunity.view;

final class PageScrollRunnable implements Runnable {

    final FlipLayout flipLayout;

    private final int index;

    PageScrollRunnable(FlipLayout _flipLayout, int _index) {
      flipLayout = _flipLayout;
      index = _index;
    }

    @Override
    public final void run() {
      flipLayout.scroller.forceFinished(true);
      flipLayout.snapToScreen(index - 1);
    }
  }

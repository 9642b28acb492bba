/*
 * Shows an alert dialog with the given message and one OK button that only closes it.
 * CommunityManager.showDialog posts it to the main-thread handler, because Android dialogs are
 * built on the UI thread.
 */
package cn.telvebex.gamecommunity.login;

import android.app.AlertDialog;

import cn.telvebex.gamecommunity.util.ResourceIds;

final class DialogRunnable implements Runnable {

  final CommunityManager manager;
  private final CharSequence message;

  DialogRunnable(CommunityManager mgr, CharSequence msg) {
    manager = mgr;
    message = msg;
  }

  @Override
  public void run() {
    new AlertDialog.Builder(manager.getContext()).setMessage(message).setNegativeButton(
        CommunityManager.getString(ResourceIds.getStringId("gc_ok")), null).show();
  }
}

/*
 * Closes UserRegisterActivity when its view is clicked, without touching the OK button or the
 * progress state.
 */
package cn.telvebex.gamecommunity.activity;

import android.view.View;

final class RegisterCloseListener implements View.OnClickListener
{
     final UserRegisterActivity activity;

     RegisterCloseListener(final UserRegisterActivity userRegisterActivity)
     {

          this.activity = userRegisterActivity;
     }

     @Override
     public final void onClick(final View v)
     {
          this.activity.finish();
     }
}

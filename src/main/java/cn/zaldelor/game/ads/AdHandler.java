/*
 * Applies visibility requests to a GoogleAdBanner's views on the thread whose Looper the handler
 * was bound to when it was created. A message with what 0 hides both the ad and the close button.
 * A message with what 1 shows the ad and uses arg1 to hide or show the close button.
 */
package cn.zaldelor.game.ads;

import android.os.Handler;
import android.os.Message;

final class AdHandler extends Handler {
    final GoogleAdBanner owner;

    AdHandler(GoogleAdBanner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 0: {
                // 8 is View.GONE, so hidden views also give up their layout space; the 0 used
                // below is View.VISIBLE.
                owner.adView.setVisibility(8);
                owner.closeButton.setVisibility(8);
                break;
            }
            case 1: {
                owner.adView.setVisibility(0);
                switch(msg.arg1) {
                    case 0: {
                        owner.closeButton.setVisibility(8);
                        break;
                    }
                    case 1: {
                        owner.closeButton.setVisibility(0);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            default: {
                break;
            }
            
        }
    }
}

/*
 * Android entry activity that runs the singleton game in a full-screen window with no title. The
 * libGDX view sits in a RelativeLayout held in a public static field, which other code can reach.
 */
package cn.zaldelor.game.barbariangirl;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class BarbarianGirlActivity extends AndroidApplication {
    public static RelativeLayout layout;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static layout is replaced on each onCreate, so a recreated activity gets a new one.
        layout = new RelativeLayout(this);
        // Window features must be requested before setContentView, which is why the content view
        // is set last.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        BarbarianGirlGame game = BarbarianGirlGame.getInstance();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Builds the GL view for the game with a default configuration.
        View view = initializeForView(game, config);
        layout.addView(view);
        this.setContentView(layout);
    }

}

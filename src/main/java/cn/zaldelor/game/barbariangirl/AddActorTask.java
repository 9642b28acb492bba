package cn.zaldelor.game.barbariangirl;

import cn.zaldelor.game.ads.GoogleAdBanner;
import cn.zaldelor.game.ads.KuguoAdController;
import cn.zaldelor.game.ads.TencentAdBanner;
import cn.zaldelor.game.ads.WapsPointsController;

/**
 * Builds the ad controller chosen by type and stores it in game.layers under that same type. An
 * unknown type is ignored.
 */
final class AddActorTask implements Runnable {
    final InitAdCallback owner;
    private final int type;
    private final String key;
    private final String pre;

    AddActorTask(InitAdCallback owner, int type, String key, String pre) {
        this.owner = owner;
        this.type = type;
        this.key = key;
        this.pre = pre;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                owner.game.layers.put(0, new GoogleAdBanner(key));
                break;
            case 1:
                owner.game.layers.put(1, new TencentAdBanner());
                break;
            case 2:
                // Type 2 uses the third script argument, read while the script call was live.
                // A first instance is made and resumed at once, but it is not kept; a second
                // instance is stored in layers.
                new WapsPointsController(this.key, pre).resume();
                owner.game.layers.put(2, new WapsPointsController(this.key, pre));
                break;
            case 3:
                owner.game.layers.put(3, new KuguoAdController(this.key));
        }

    }
}

// Stand-in for AdMob's ad size (com.google.ads.f): only the banner size the game asks for.
package com.google.ads;

public final class f {
    public static final f a = new f(320, 50);

    final int width;
    final int height;

    private f(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

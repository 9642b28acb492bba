// Stand-in for AdMob's ad request (com.google.ads.c): carries nothing, as nothing is fetched.
package com.google.ads;

public class c {
    public c() {
    }
}

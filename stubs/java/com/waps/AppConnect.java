// Stand-in for the WAPS offer wall (com.waps.AppConnect), which can't be had. It keeps the points
// it was given (none at first) and refuses to spend more than it holds. Its wall has no offers, so
// nothing in the program earns points: only a test's own call to award() gives some.
package com.waps;

import android.content.Context;
import android.util.Log;

public class AppConnect {
    static final String CURRENCY = "points";
    private static AppConnect instance;
    private int points;

    public static synchronized AppConnect getInstance(String appId, String appPid, Context ctx) {
        return getInstance(ctx);
    }

    public static synchronized AppConnect getInstance(Context ctx) {
        if (instance == null) {
            instance = new AppConnect();
        }
        return instance;
    }

    /** For tests only: gives points, as a completed offer would. */
    public synchronized void award(int amount) {
        points += amount;
    }

    public void showOffers(Context ctx) {
        Log.i("AppConnect", "offer wall stand-in: no offers");
    }

    public void spendPoints(int amount, UpdatePointsNotifier notifier) {
        int total;
        synchronized (this) {
            if (amount < 0 || amount > points) {
                total = -1;
            } else {
                points -= amount;
                total = points;
            }
        }
        if (total < 0) {
            notifier.getUpdatePointsFailed("not enough " + CURRENCY);
        } else {
            notifier.getUpdatePoints(CURRENCY, total);
        }
    }

    public void getPoints(UpdatePointsNotifier notifier) {
        int total;
        synchronized (this) {
            total = points;
        }
        notifier.getUpdatePoints(CURRENCY, total);
    }

    /** Closes the session; the points stay. */
    @Override
    public void finalize() {
    }
}

/*
 * Sensor listener that sets GameScreen2's tilt to the second value of each event times 10, but
 * only while owner.player is set; accuracy changes are ignored.
 */
package cn.zaldelor.game.screen;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 手机翻转侦听器
 */
final class TiltListener implements SensorEventListener {
    final GameScreen2 owner;

    TiltListener(GameScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (owner.player != null) {
            float dz = event.values[1];
            // Example: values[1] of 0.5 gives tilt 5.0.
            owner.tilt = dz * 10.0f;
        }
    }
}

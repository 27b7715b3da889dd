package com.briberix.kanjimemory;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Base listener for device rotation; subclasses orient board cards.
 */
public abstract class OrientationListener extends OrientationEventListener {
    private int currentAngle = 0;

    public OrientationListener(Context context) {
        // SENSOR_DELAY_UI gives an update rate suited to user interface changes.
        super(context, SensorManager.SENSOR_DELAY_UI);
    }
    @Override
    public void onOrientationChanged(int angle) {
        if (angle == ORIENTATION_UNKNOWN) {
            return;
        }
        // Rounds to the nearest quarter turn; the cards turn back by the device's angle to stay upright.
        int newAngle = (angle + 45) / 90 * 90 % 360;
        if (newAngle != currentAngle) {
            currentAngle = newAngle;
            changeOrientation((360 - newAngle) % 360);
        }
    }
    /**
     * The angle is passed straight to View.setRotation, so it is in degrees.
     */
    public abstract void changeOrientation(int angle);
}

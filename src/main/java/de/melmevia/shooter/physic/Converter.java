/*
 * Converts between pixels and physics units at 160 pixels per unit; 0.00625 is 1/160.
 */
package de.melmevia.shooter.physic;

import com.badlogic.gdx.math.Vector2;

public class Converter {
    public static float toPixels(float physicsUnit) {
        return physicsUnit * 160.0F;
    }

    public static float toPhysicUnits(float pixels) {
        return pixels * 0.00625F;
    }

    public static Vector2 toPixels(Vector2 physicsUnit) {
        // Vector2.scl scales in place, so the argument vector itself is changed and returned.
        return physicsUnit.scl(160.0F);
    }

    public static Vector2 toPhysicUnits(Vector2 pixels) {
        return pixels.scl(0.00625F);
    }
}

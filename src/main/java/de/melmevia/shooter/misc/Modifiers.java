/*
 * Turns point values into fractional bonuses: 3% damage, 2% velocity and 10% ammo per point.
 */
package de.melmevia.shooter.misc;

import de.melmevia.shooter.util.Randoms;

public class Modifiers {
    public float damageModifier = 0;
    public float velocityModifier = 0;
    public float ammoModifier = 0;

    public Modifiers(float damage, float velocity, float ammo) {
        // Float arithmetic, so nothing is truncated: 2 damage points give 0.06.
        damageModifier = damage * 3/100;
        ammoModifier = ammo * 10/100;
        velocityModifier = velocity * 2/100;
    }

    public Modifiers() {
        this(Randoms.getInt(1,3), Randoms.getInt(1,6), 0);
    }
}

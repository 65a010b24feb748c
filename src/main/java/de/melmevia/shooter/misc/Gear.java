/*
 * Holds one loadout: primary and secondary weapon stats, a bag and armor, each given to the
 * constructor, plus per-weapon extra ammo counters.
 */
package de.melmevia.shooter.misc;

import de.melmevia.shooter.reference.Constants;

public class Gear {
    public Constants.Stats.WeaponStats primaryWeapon;
    public Constants.Stats.WeaponStats secondaryWeapon;
    public Constants.Stats.ItemStats bag;
    public Constants.Stats.ArmorStats armor;

    /**
     * The extra ammo counters start at zero; the constructor does not set them.
     */
    public int primaryExtraAmmo = 0;
    public int secondaryExtraAmmo = 0;

    public Gear(Constants.Stats.WeaponStats primaryWeapon, Constants.Stats.WeaponStats secondaryWeapon, Constants.Stats.ItemStats bag, Constants.Stats.ArmorStats armor) {
        this.primaryWeapon = primaryWeapon;
        this.secondaryWeapon = secondaryWeapon;
        this.bag = bag;
        this.armor = armor;
    }
}

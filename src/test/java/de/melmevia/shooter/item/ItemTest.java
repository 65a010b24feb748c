/*
 * Tests weapon and bag items inside a running Arena game by calling tryUsing, update and reload
 * directly. Each check reads getStatus as rounds in the magazine, then spare magazines.
 */
package de.melmevia.shooter.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.Vector2;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.melmevia.shooter.Headless;
import de.melmevia.shooter.component.PlayerComponent;
import de.melmevia.shooter.misc.Modifiers;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.Constants.Stats.WeaponStats;
import de.melmevia.shooter.reference.References;

class ItemTest {

	private WeaponItem pistol;

	@BeforeEach
	void start() {
		Headless.start();
		Headless.run(Constants.Gamemode.ARENA);
		// A fresh pistol with no modifiers for each test.
		pistol = new WeaponItem(WeaponStats.Pistol, new Modifiers(0, 0, 0), 0, 0);
	}

	/**
	 * A shot after the delay between shots has passed.
	 */
	private boolean shootLater(AbstractItem item) {
		// Moving the last use 1000 back puts the delay between shots behind it, so only ammo and
		// reloading decide.
		item.lastInteractTime -= 1000;
		// Fired by the player from 2560, 1440, aiming up.
		return item.tryUsing(References.player, 2560f, 1440f, new Vector2(0, 1));
	}

	private static void update(AbstractItem item, int ticks) {
		// Each tick is 0.1 s, so 10 ticks stand for a second.
		for (int i = 0; i < ticks; i++)
			item.update(0.1f);
	}

	@Test
	void aWeaponFiresAfterItsDelayWhileARoundIsLeftAndNotWhileReloading() {
		assertTrue(shootLater(pistol));
		// An immediate second shot falls inside the delay and fails.
		assertFalse(pistol.tryUsing(References.player, 2560f, 1440f, new Vector2(0, 1)));
		// One round gone: 7 in the magazine, 6 spare.
		assertEquals("7|6", pistol.getStatus());
		assertEquals(1, References.player.getComponent(PlayerComponent.class).shotsPerWeapon[WeaponStats.Pistol.getId()]);

		// Seven more empty the magazine of 8, and the next shot fails.
		for (int i = 0; i < 7; i++)
			assertTrue(shootLater(pistol));
		assertFalse(shootLater(pistol));
		// The empty pistol starts reloading at its next update.
		update(pistol, 1);
		assertEquals("Reloading", pistol.getStatus());
		assertFalse(shootLater(pistol));
		update(pistol, 10);
		assertEquals("Reloading", pistol.getStatus());
		update(pistol, 10);
		// The reload is still running after 1.1 s and done by 2.1 s, with one spare magazine used.
		assertEquals("8|5", pistol.getStatus());
	}

	@Test
	void reloadingNeedsAMagazineAndRoomInTheCurrentOne() {
		// A full magazine cannot be reloaded, so inUse stays false.
		pistol.tryReloading();
		assertFalse(pistol.inUse);
		shootLater(pistol);
		pistol.tryReloading();
		assertTrue(pistol.inUse);
		update(pistol, 20);
		// After one shot the reload fills the magazine to 8 and uses a whole spare magazine, 6 to
		// 5.
		assertEquals("8|5", pistol.getStatus());

		WeaponItem rpg = new WeaponItem(WeaponStats.Rpg, new Modifiers(0, 0, 0), 0, 0);
		// The rocket launcher holds one round, so four shots and reloads leave 1|0.
		for (int i = 0; i < 4; i++) {
			shootLater(rpg);
			update(rpg, 30);
		}
		assertEquals("1|0", rpg.getStatus());
		shootLater(rpg);
		update(rpg, 30);
		assertEquals("0|0", rpg.getStatus());
		// refill gives back 4 spare magazines but no round in the magazine.
		rpg.refill();
		assertEquals("0|4", rpg.getStatus());
		// At the maximum no magazine can be added.
		assertFalse(rpg.addMagazine());
		// a magazine bought in the shop puts the count above the maximum, and no pickup adds more
		assertFalse(new WeaponItem(WeaponStats.Rpg, new Modifiers(0, 0, 0), 1, 0).addMagazine());
	}

	@Test
	void anEnemyWeaponRefillsItselfAndABagIsNeverRefilled() {
		WeaponItem rpg = new WeaponItem(WeaponStats.Rpg, new Modifiers(0, 0, 0), 0, 0);
		// Five shots and reloads without the ammo limit leave 1|3, where the limited launcher
		// above is at 0|0 after five.
		rpg.ammoLimit = false;
		rpg.playReloadSound = false;
		for (int i = 0; i < 5; i++) {
			shootLater(rpg);
			update(rpg, 30);
		}
		assertEquals("1|3", rpg.getStatus());

		BagItem bag = new BagItem(Constants.Stats.ItemStats.Medpack);
		assertTrue(shootLater(bag));
		// After its one use, neither instaReload nor refill changes the bag from 1|0.
		bag.instaReload();
		assertEquals("1|0", bag.getStatus());
		bag.refill();
		assertEquals("1|0", bag.getStatus());
	}
}

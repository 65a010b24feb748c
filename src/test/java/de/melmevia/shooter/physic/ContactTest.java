/*
 * Tests what happens when bodies touch in an Arena game, moving the player with Headless input and
 * frames. Each test builds a game with the armor it needs and removes obstacles. It keeps the
 * player's inventory and health for its checks. Pickups are found again by the class of their
 * listener, so a null result means the entity was used up.
 */
package de.melmevia.shooter.physic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.artemis.Entity;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.melmevia.shooter.Headless;
import de.melmevia.shooter.component.BulletComponent;
import de.melmevia.shooter.component.DamageComponent;
import de.melmevia.shooter.component.HealthComponent;
import de.melmevia.shooter.component.InventoryComponent;
import de.melmevia.shooter.component.PhysicsComponent;
import de.melmevia.shooter.item.AbstractItem;
import de.melmevia.shooter.item.WeaponItem;
import de.melmevia.shooter.misc.Gear;
import de.melmevia.shooter.misc.Modifiers;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.Constants.Stats.WeaponStats;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.screen.GameScreen;
import de.melmevia.shooter.system.BulletDamageDropSystem;
import de.melmevia.shooter.system.SpriteRenderSystem;
import de.melmevia.shooter.world.EntityFactory;

/**
 * Contacts in a run of Arena, where no enemy comes before the first wave.
 */
class ContactTest {

	private InventoryComponent inv;
	private HealthComponent health;

	@BeforeEach
	void start() {
		// Empty saved state for each test, so a skill set in one test does not carry over into the
		// next.
		Headless.start();
	}

	private void run(Constants.Stats.ArmorStats armor) {
		// The gear fixes the slots used below: items[0] is the sniper and items[2] is the medpack.
		References.game.setScreen(new GameScreen(new Gear(WeaponStats.Sniper, WeaponStats.Pistol, Constants.Stats.ItemStats.Medpack, armor),
				Constants.Gamemode.ARENA, Constants.Difficulty.NORMAL, "CLIENT_1"));
		// Trees and stones are removed so none blocks a bullet or the player's path.
		Headless.clearObstacles();
		inv = References.player.getComponent(InventoryComponent.class);
		health = References.player.getComponent(HealthComponent.class);
	}

	/**
	 * Returns the first sprite entity whose listener is of the given class, or null once none is
	 * left.
	 */
	private static Entity lying(Class<?> listener) {
		for (Entity e : Headless.entities(SpriteRenderSystem.class)) {
			PhysicsComponent phy = e.getComponent(PhysicsComponent.class);
			if (phy != null && listener.isInstance(phy.listener))
				return e;
		}
		return null;
	}

	/**
	 * One shot and a reload with R: one magazine short.
	 */
	private static void reloadedOnce(AbstractItem weapon) {
		// A zero last use lets the shot go at once; the 160 frames after R, about 2.7 s, finish
		// the reload.
		weapon.lastInteractTime = 0;
		Headless.shoot(0, 100);
		Headless.key(Keys.R);
		Headless.frames(160);
		// The sniper starts at 5|5, so one shot and a reload leave 5|4.
		assertEquals("5|4", weapon.getStatus());
	}

	@Test
	void armorAndTheArmorSkillResistABullet() {
		// Two armor skill levels at 3 % each add 6 % resistance.
		References.preferencesHandler.setInt("armorSkill", 2);
		run(Constants.Stats.ArmorStats.A3);
		// The enemy stands to the right of the player, who starts at 2560, 1440.
		EntityFactory.createEnemy(4000f, 1440f, Constants.Gamemode.ARENA, Constants.Difficulty.NORMAL);
		Headless.frames(1);
		Entity enemy = Headless.entities(de.melmevia.shooter.system.EnemyAiSystem.class).get(0);
		// Its weapon is taken away so only the bullet made below can hit the player.
		enemy.getComponent(InventoryComponent.class).deleteEquippedItem();
		// A sniper bullet starting at 2700 flies left toward the player, with the enemy as sender.
		EntityFactory.createBullet(2700f, 1440f, new Vector2(-1, 0), enemy, WeaponStats.Sniper, 0, 0);
		float before = health.health;
		// Frames run until health changes, at most 10.
		for (int i = 0; i < 10 && health.health == before; i++)
			Headless.frames(1);
		// A damage of 72, less 22 % for A3 and 6 % for skill: 72 × 0.72 ≈ 51.8.
		assertEquals(72f * (1 - 0.22f - 0.06f), before - health.health, 0.1f);
		// A hit records the bullet's sender as the damage source.
		assertSame(enemy, health.damageSource);
	}

	@Test
	void aBulletLosesDamageByItsWeaponUntilItIsGone() {
		run(Constants.Stats.ArmorStats.A1);
		// Both bullets fly upward through the cleared arena, so nothing stops them.
		EntityFactory.createBullet(2560f, 1440f, new Vector2(0, 1), References.player, WeaponStats.Pistol, 0, 0);
		EntityFactory.createBullet(2400f, 1440f, new Vector2(0, 1), References.player, WeaponStats.Rpg, 0, 0);
		// 60 frames make one second.
		Headless.frames(60);
		Entity pistol = null, rpg = null;
		for (Entity e : Headless.entities(BulletDamageDropSystem.class)) {
			if (e.getComponent(BulletComponent.class).type == WeaponStats.Pistol)
				pistol = e;
			else
				rpg = e;
		}
		// After one second the pistol bullet has lost about 12.5 of 32 and the rocket about 0.6 of
		// 115.
		assertEquals(32f - 12.5f, pistol.getComponent(DamageComponent.class).damage, 0.3f);
		assertEquals(115f - 0.6f, rpg.getComponent(DamageComponent.class).damage, 0.1f);
		// Two more seconds, three in all.
		Headless.frames(120);
		// the rocket loses 7.5 a second more once it has lost 1.1
		assertEquals(115f - 0.6f * 3 - 7.5f * (3 - 1.1f / 0.6f), rpg.getComponent(DamageComponent.class).damage, 0.2f);
		// By then the pistol bullet is gone and only the rocket is left.
		assertEquals(1, Headless.entities(BulletDamageDropSystem.class).size());
	}

	@Test
	void aThrownMedpackHealsAndAnAmmobagRefillsTheWeapons() {
		run(Constants.Stats.ArmorStats.A1);
		// Health is lowered so that the heal can be seen.
		health.health = 20f;
		// Lets the medpack be used at once.
		inv.items[2].lastInteractTime = 0;
		// Aims 60 pixels above the middle of the screen.
		Headless.player1().mouseMoved(640, 300);
		// NUM_3 throws the medpack from slot 3 toward the aim point.
		Headless.key(Keys.NUM_3);
		assertEquals("1|0", inv.items[2].getStatus());
		Entity medpack = lying(MedpackPhysicsListener.class);
		// Walking onto the medpack heals to full and uses it up.
		Headless.moveTo(Headless.pixels(medpack).x, Headless.pixels(medpack).y);
		assertEquals(health.maxHealth, health.health);
		assertNull(lying(MedpackPhysicsListener.class));

		AbstractItem sniper = inv.items[0];
		reloadedOnce(sniper);
		EntityFactory.createAmmobag(3500f, 2000f);
		Headless.moveTo(3500f, 2000f);
		// The ammobag brings the sniper back to 5|5 but leaves the used medpack at 1|0.
		assertEquals("5|5", sniper.getStatus());
		assertEquals("1|0", inv.items[2].getStatus());
		assertNull(lying(AmmobagPhysicsListener.class));
	}

	@Test
	void anAmmoPileAddsAMagazineToItsWeaponOnlyBelowTheMaximum() {
		run(Constants.Stats.ArmorStats.A1);
		EntityFactory.createAmmopile(3500f, 2000f, WeaponStats.Sniper);
		Headless.moveTo(3500f, 2000f);
		// A full sniper takes nothing from the pile.
		assertEquals("5|5", inv.items[0].getStatus());
		Entity pile = lying(AmmopilePhysicsListener.class);
		assertFalse(pile == null, "a full weapon leaves the pile");

		// Back at the start to shoot and reload, then onto the pile again.
		Headless.moveTo(2560f, 1440f);
		reloadedOnce(inv.items[0]);
		Headless.moveTo(3500f, 2000f);
		// Below the maximum the pile adds the used magazine back, 5|4 to 5|5, and is used up.
		assertEquals("5|5", inv.items[0].getStatus());
		assertNull(lying(AmmopilePhysicsListener.class));
	}

	@Test
	void aDroppedWeaponGoesIntoTheFirstEmptySlotAndAFullInventoryLeavesIt() {
		run(Constants.Stats.ArmorStats.A1);
		AbstractItem sniper = inv.items[0];
		// Aims 200 pixels right of the middle; G drops the equipped sniper.
		Headless.player1().mouseMoved(840, 360);
		Headless.key(Keys.G);
		assertNull(inv.items[0]);
		Entity dropped = lying(ItemPickupPhysicsListener.class);
		// The sniper lands 180 pixels right of the player at 2560, short of the aim point 200
		// away.
		assertEquals(2560f + 180f, Headless.pixels(dropped).x, 1f);

		// A rocket launcher is dropped at 3500, 2000 for the full-inventory case.
		new WeaponItem(WeaponStats.Rpg, new Modifiers(0, 0, 0), 0, 0).tryDropping(3500f, 2000f, 0, 0);
		// Walking onto the sniper puts it back into the empty first slot.
		Headless.moveTo(Headless.pixels(dropped).x, Headless.pixels(dropped).y);
		assertSame(sniper, inv.items[0]);
		// With all three slots filled again, the launcher is not picked up.
		Headless.moveTo(3500f, 2000f);
		assertSame(sniper, inv.items[0]);
		assertFalse(lying(ItemPickupPhysicsListener.class) == null, "a full inventory leaves the rocket launcher lying");
	}
}

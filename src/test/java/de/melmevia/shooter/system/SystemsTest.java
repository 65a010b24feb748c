/*
 * Tests for the entity systems: health regeneration, enemy deaths with their blood and drops, and
 * where each mode spawns enemies and pickups. Runs are started with Headless.run. Spawning is
 * forced by spawn(), which calls SpawnerSystem.process() with a large delta, and count() tallies
 * pickups by the type of their physics listener.
 */
package de.melmevia.shooter.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.artemis.Entity;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.melmevia.shooter.Headless;
import de.melmevia.shooter.component.HealthComponent;
import de.melmevia.shooter.component.PhysicsComponent;
import de.melmevia.shooter.component.PlayerComponent;
import de.melmevia.shooter.component.SpriteComponent;
import de.melmevia.shooter.physic.AmmobagPhysicsListener;
import de.melmevia.shooter.physic.AmmopilePhysicsListener;
import de.melmevia.shooter.physic.ItemPickupPhysicsListener;
import de.melmevia.shooter.physic.MedpackPhysicsListener;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.Constants.Gamemode;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.world.EntityFactory;

class SystemsTest {

	@BeforeEach
	void start() {
		Headless.start();
	}

	/**
	 * Counts the rendered entities whose physics listener is an instance of any listed class. An
	 * entity without physics is skipped, and one matching two of the listed classes is counted
	 * twice.
	 */
	private static int count(Class<?>... listeners) {
		int n = 0;
		for (Entity e : Headless.entities(SpriteRenderSystem.class)) {
			PhysicsComponent phy = e.getComponent(PhysicsComponent.class);
			for (Class<?> listener : listeners)
				if (phy != null && listener.isInstance(phy.listener))
					n++;
		}
		return n;
	}

	@Test
	void theRegenerationSkillHealsEverySecondUpToTheMaximum() {
		References.preferencesHandler.setInt("regenSkill", 5);
		Headless.run(Gamemode.ARENA);
		HealthComponent health = References.player.getComponent(HealthComponent.class);
		// Regen level 5 heals once per second: 61 frames give one heal of 1.55 * 1.2. The second
		// heal, starting 1 below the maximum, must stop exactly at the maximum.
		health.health = health.maxHealth - 10f;
		Headless.frames(61);
		assertEquals(health.maxHealth - 10f + 1.55f * 1.2f, health.health, 1e-3f);
		health.health = health.maxHealth - 1f;
		Headless.frames(60);
		assertEquals(health.maxHealth, health.health);
	}

	/**
	 * Places 30 enemies 200 px apart on one row, sets all of their health to 0 in the same frame,
	 * and returns how many medpack, ammo-pile and item pickups were dropped.
	 */
	private static int killThirtyEnemies(Gamemode mode) {
		Headless.run(mode);
		for (int i = 0; i < 30; i++)
			EntityFactory.createEnemy(3000f + 200f * i, 5000f, mode, Constants.Difficulty.NORMAL);
		Headless.frames(1);
		List<Entity> enemies = Headless.entities(EnemyAiSystem.class);
		for (Entity enemy : enemies) {
			enemy.getComponent(HealthComponent.class).health = 0;
			enemy.getComponent(HealthComponent.class).damageSource = References.player;
		}
		// The first enemy's last damage is credited to another enemy, so only 29 of the 30 deaths
		// count as kills for the player.
		enemies.get(0).getComponent(HealthComponent.class).damageSource = enemies.get(1);
		Headless.frames(1);
		assertTrue(Headless.entities(EnemyAiSystem.class).isEmpty());
		int blood = 0;
		for (Entity e : Headless.entities(SpriteRenderSystem.class))
			if (e.getComponent(SpriteComponent.class).layer == Constants.Layer.LAYER_2)
				blood++;
		assertEquals(30, blood);
		// a kill counts for the player whose bullet hit last
		assertEquals(29, References.player.getComponent(PlayerComponent.class).kills);
		return count(MedpackPhysicsListener.class, AmmopilePhysicsListener.class, ItemPickupPhysicsListener.class);
	}

	@Test
	void deadEnemiesLeaveBloodAndDropsOutsideClassic() {
		assertTrue(killThirtyEnemies(Gamemode.ENDLESS_NORMAL) > 0);
		assertEquals(0, killThirtyEnemies(Gamemode.CLASSIC));
	}

	/**
	 * Lets the spawner's timers run for the given seconds at once, then one frame.
	 */
	private static void spawn(float seconds) {
		// The delta is set before process() so every spawner timer advances by the whole span in
		// one call. Timers keep their progress between calls in the same run, so 2.5 s and then
		// 2.4 s add up to the second enemy.
		References.entityWorld.setDelta(seconds);
		References.entityWorld.getSystem(SpawnerSystem.class).process();
		Headless.frames(1);
	}

	@Test
	void eachModeSpawnsWhereItsRulesSay() {
		Headless.run(Gamemode.ENDLESS_NORMAL);
		spawn(2.5f);
		List<Entity> enemies = Headless.entities(EnemyAiSystem.class);
		assertEquals(1, enemies.size());
		// The endless enemy must appear at least 1090 px (1100 minus a 10 px margin) from (2560,
		// 1440).
		assertTrue(Headless.pixels(enemies.get(0)).dst(2560f, 1440f) >= 1100f - 10f);
		spawn(2.4f);
		assertEquals(2, Headless.entities(EnemyAiSystem.class).size());
		// After 42.5 s, endless mode has spawned no medpack or ammo bag, whereas Classic spawns
		// exactly one in the same span.
		spawn(42.5f);
		assertEquals(0, count(MedpackPhysicsListener.class, AmmobagPhysicsListener.class));

		Headless.run(Gamemode.INTEL);
		spawn(3.72f);
		enemies = Headless.entities(EnemyAiSystem.class);
		assertEquals(1, enemies.size());
		// The Intel enemy must appear within 1685 px of (8448, 4752).
		assertTrue(Headless.pixels(enemies.get(0)).dst(8448f, 4752f) <= 1675f + 10f);

		Headless.run(Gamemode.CLASSIC);
		spawn(42.5f);
		assertEquals(1, count(MedpackPhysicsListener.class, AmmobagPhysicsListener.class));
	}
}

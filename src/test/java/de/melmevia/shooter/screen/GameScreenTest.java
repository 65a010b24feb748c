/*
 * End-to-end tests that start a headless game in one mode, drive it with simulated keys, mouse
 * shots and frame steps, and then check the player and health components and the values saved in
 * the preferences handler. Each test begins with Headless.start() from the @BeforeEach method, and
 * each run begins with Headless.run(mode), which sets References.player. The tests then read the
 * player through the player() and health() helpers. Several steps sleep in real time because
 * weapon delays are timed by the wall clock rather than by frames.
 */
package de.melmevia.shooter.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.artemis.Entity;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.melmevia.shooter.Headless;
import de.melmevia.shooter.component.DamageComponent;
import de.melmevia.shooter.component.HealthComponent;
import de.melmevia.shooter.component.InventoryComponent;
import de.melmevia.shooter.component.PhysicsComponent;
import de.melmevia.shooter.component.PlayerComponent;
import de.melmevia.shooter.component.SkillComponent;
import de.melmevia.shooter.component.SpriteComponent;
import de.melmevia.shooter.item.WeaponItem;
import de.melmevia.shooter.physic.FlagPhysicsListener;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.Constants.Gamemode;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.system.BulletDamageDropSystem;
import de.melmevia.shooter.system.EnemyAiSystem;
import de.melmevia.shooter.system.SpriteRenderSystem;
import de.melmevia.shooter.world.EntityFactory;

class GameScreenTest {

	@BeforeEach
	void start() {
		Headless.start();
	}

	private static PlayerComponent player() {
		return References.player.getComponent(PlayerComponent.class);
	}

	private static HealthComponent health(Entity e) {
		return e.getComponent(HealthComponent.class);
	}

	/**
	 * One run covers a full endless game: a sniper kill, enemy damage to the player, the debug
	 * kill, and the statistics and cash written when Space ends the run.
	 */
	@Test
	void aShotKillsTheEnemyInFrontEnemiesWoundThePlayerAndTheRunIsSaved() throws InterruptedException {
		Headless.run(Gamemode.ENDLESS_NORMAL);
		// Obstacles are removed so nothing blocks the bullet or the enemy's line of fire.
		Headless.clearObstacles();
		EntityFactory.createEnemy(2860f, 1440f, Gamemode.ENDLESS_NORMAL, Constants.Difficulty.NORMAL);
		Headless.frames(1);
		Thread.sleep(950); // the sniper's delay between shots
		Headless.shoot(200, 0);
		// The loop waits up to 40 frames for the bullet to reach the enemy and stops as soon as a
		// kill is counted, so a slow bullet does not fail the test early.
		for (int i = 0; i < 40 && player().kills == 0; i++)
			Headless.frames(1);
		assertEquals(1, player().kills);
		// Index 0 of the per-weapon counters is the sniper, the first inventory slot in this mode.
		assertEquals(1, player().shotsPerWeapon[0]);
		assertEquals(1, player().hitsPerWeapon[0]);
		boolean blood = false;
		// A dead enemy leaves a sprite on LAYER_2, which the test treats as the blood mark.
		for (Entity e : Headless.entities(SpriteRenderSystem.class))
			blood |= e.getComponent(SpriteComponent.class).layer == Constants.Layer.LAYER_2;
		assertTrue(blood);

		EntityFactory.createEnemy(2560f, 2100f, Gamemode.ENDLESS_NORMAL, Constants.Difficulty.NORMAL);
		// Up to 300 frames, each followed by a 10 ms sleep, give the second enemy enough real time
		// to fire; the loop ends once health drops below full.
		for (int i = 0; i < 300 && health(References.player).getRatio() == 1f; i++) {
			Headless.frames(1);
			Thread.sleep(10);
		}
		assertTrue(health(References.player).getRatio() < 1f);
		assertNotNull(health(References.player).damageSource);

		Headless.press(Keys.SPACE);
		assertTrue(Headless.screen() instanceof GameScreen, "Space does nothing while the player lives");
		Headless.player1().keyDown(Keys.F3);
		assertTrue(health(References.player).health > 0, "F3 kills only in the debug view");
		// F2 turns the debug view on, F3 kills the player there, and the second F2 turns the view
		// off again, so the rest of the test sees a normal screen.
		Headless.player1().keyDown(Keys.F2);
		Headless.player1().keyDown(Keys.F3);
		Headless.player1().keyDown(Keys.F2);
		// lifeTime is read before Space because the saved playedTime must equal the time of the
		// run that just ended.
		float lifeTime = player().lifeTime;
		Headless.press(Keys.SPACE);
		assertTrue(Headless.screen() instanceof MenuScreen);
		assertEquals(1, References.preferencesHandler.getInt("tries"));
		assertEquals(1, References.preferencesHandler.getInt("totalKills"));
		assertEquals(1, References.preferencesHandler.getInt("mostKills"));
		assertEquals(1, References.preferencesHandler.getInt("totalHitsSniper"));
		assertEquals(1, References.preferencesHandler.getInt("totalShots"));
		assertEquals(lifeTime, References.preferencesHandler.getFloat("playedTime"));
		// base 0.9 * 1.1 + one kill / 1.2 * 1.1 + time, and at least 0.1 of the random share
		assertTrue(References.preferencesHandler.getFloat("cash") >= 0.99f + 0.91f + 0.1f);
	}

	@Test
	void arenaSpawnsItsFirstWaveAfterItsSpawnTime() {
		// Arena mode waits SPAWNTIME before its first wave. The loop allows up to 700 frames and
		// stops when the wave counter leaves 0.
		Headless.run(Gamemode.ARENA);
		for (int i = 0; i < 700 && player().wave == 0; i++)
			Headless.frames(1);
		assertEquals(1, player().wave);
		assertTrue(player().lifeTime >= Gamemode.ARENA.SPAWNTIME);
		// One more frame lets the wave's enemies enter EnemyAiSystem before they are counted. All
		// 4 must lie within 1585 px (1575 plus a 10 px margin) of (5120, 5270).
		Headless.frames(1);
		assertEquals(4, Headless.entities(EnemyAiSystem.class).size());
		for (Entity enemy : Headless.entities(EnemyAiSystem.class))
			assertTrue(Headless.pixels(enemy).dst(5120f, 5270f) <= 1575f + 10f);
	}

	/**
	 * Plays one Intel run that lasts framesBefore frames before the player jumps onto the flag.
	 * The flag is found as the rendered entity whose physics listener is a FlagPhysicsListener.
	 * After the capture the test checks that lifeTime stops advancing, then leaves to the menu so
	 * the run's result is saved.
	 */
	private static void captureIntel(int framesBefore) {
		Headless.run(Gamemode.INTEL);
		Headless.frames(framesBefore);
		Entity flag = null;
		for (Entity e : Headless.entities(SpriteRenderSystem.class))
			if (e.getComponent(PhysicsComponent.class) != null && e.getComponent(PhysicsComponent.class).listener instanceof FlagPhysicsListener)
				flag = e;
		Headless.moveTo(Headless.pixels(flag).x, Headless.pixels(flag).y);
		assertTrue(player().hasIntel);
		float lifeTime = player().lifeTime;
		Headless.frames(10);
		assertEquals(lifeTime, player().lifeTime, "the run ends with the intel taken");
		Headless.press(Keys.SPACE);
		assertTrue(Headless.screen() instanceof MenuScreen);
	}

	@Test
	void intelEndsWhenTheFlagIsTouchedAndKeepsTheShortestCapture() {
		// After 30 frames the capture time lands between 0.5 and 0.6. A 60-frame run is slower and
		// must leave the stored record unchanged. A 5-frame run is faster and must replace it.
		captureIntel(30);
		float first = References.preferencesHandler.getFloat("shortestIntelTime");
		assertTrue(first > 0.5f && first < 0.6f);
		assertTrue(References.preferencesHandler.getFloat("cash") >= 9.5f);
		captureIntel(60);
		assertEquals(first, References.preferencesHandler.getFloat("shortestIntelTime"));
		captureIntel(5);
		assertTrue(References.preferencesHandler.getFloat("shortestIntelTime") < first);
	}

	@Test
	void hardcoreStartsAtOneHealthAndClassicHasNoBagAndNoSkills() {
		// The saved kills and skill levels are high enough that any scaling would show, yet
		// Hardcore still sets maximum health to 1.
		References.preferencesHandler.setInt("totalKills", 1000);
		References.preferencesHandler.setInt("armorSkill", 2);
		References.preferencesHandler.setInt("healthSkill", 2);
		Headless.run(Gamemode.HARDCORE);
		assertEquals(1f, health(References.player).maxHealth);

		Headless.run(Gamemode.CLASSIC);
		InventoryComponent inv = References.player.getComponent(InventoryComponent.class);
		assertEquals(2, inv.items.length);
		assertEquals(0f, References.player.getComponent(SkillComponent.class).resistanceModifier);
		// A health-skill level of 2 gives the 1.06 factor here, where level 1 gives 1.03 in
		// SkillScreenTest. Classic keeps that factor even though the resistance modifier stays 0.
		assertEquals(167.5f * 1.06f * 0.9f, health(References.player).maxHealth, 0.01f);
		// With only two slots, pressing 3 has no slot to select, so the used slot stays at 0.
		Headless.key(Keys.NUM_3); // no bag to throw
		assertEquals(0, inv.currentUsedSlot);
	}

	@Test
	void weaponLevelsFromSavedHitsGiveTheirRewardsToThatWeaponAlone() throws InterruptedException {
		// The saved hit counts set each weapon's level before the run starts. The sniper's level
		// shows as a larger magazine, the laser pointer and the 3% damage bonus. None of these may
		// carry over to the pistol.
		References.preferencesHandler.setInt("totalHitsSniper", 360);
		References.preferencesHandler.setInt("totalHitsPistol", 90);
		Headless.run(Gamemode.ENDLESS_NORMAL);
		Headless.clearObstacles();
		InventoryComponent inv = References.player.getComponent(InventoryComponent.class);
		WeaponItem sniper = (WeaponItem) inv.items[0];
		WeaponItem pistol = (WeaponItem) inv.items[1];
		assertEquals("6|5", sniper.getStatus());
		assertEquals("8|6", pistol.getStatus());
		assertTrue(sniper.showLaserpointer);
		// C switches the sniper's pointer colour to green, and F hides the pointer.
		Headless.key(Keys.C);
		assertEquals(Color.GREEN, sniper.laserpointerColor);
		Headless.key(Keys.F);
		assertFalse(sniper.showLaserpointer);

		// The 950 ms sleep covers the sniper's shot delay, as in the first test, so the shot is
		// actually fired.
		Thread.sleep(950);
		Headless.shoot(200, 0);
		float damage = Headless.entities(BulletDamageDropSystem.class).get(0).getComponent(DamageComponent.class).damage;
		assertEquals(72f * 1.03f, damage, 0.1f);

		Headless.key(Keys.NUM_2);
		Headless.key(Keys.C);
		assertEquals(Color.RED, pistol.laserpointerColor);
		// Sixty frames pass before the pistol fires, and then the first bullet in the system is
		// expected to be the pistol's. Its damage is 32 with no weapon-level bonus.
		Headless.frames(60);
		Headless.shoot(-200, 0);
		Entity bullet = Headless.entities(BulletDamageDropSystem.class).get(0);
		assertEquals(32f, bullet.getComponent(DamageComponent.class).damage, 0.3f);
	}
}

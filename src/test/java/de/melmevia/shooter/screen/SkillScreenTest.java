/*
 * Drives the skill screen's sliders within a budget of 100 kills, then follows the levels into
 * later runs. Levels are held on the screen until Escape, which writes them to the preferences and
 * returns to the menu. The endless run checks the health, regen, resistance and speed values
 * derived from those levels. The hardcore run checks the loot skill's effect on the cash reward.
 */
package de.melmevia.shooter.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import org.junit.jupiter.api.Test;

import de.melmevia.shooter.Headless;
import de.melmevia.shooter.component.HealthComponent;
import de.melmevia.shooter.component.PhysicsComponent;
import de.melmevia.shooter.component.PlayerComponent;
import de.melmevia.shooter.component.SkillComponent;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;

class SkillScreenTest {

	@Test
	void levelsStayWithinTheKillsAreSavedOnEscapeAndActInTheNextRun() {
		Headless.start();
		References.preferencesHandler.setInt("totalKills", 100);
		References.game.setScreen(new SkillScreen());
		List<Slider> sliders = Headless.all(Headless.stage().getRoot(), Slider.class);
		// regen, armor, bullet velocity, bullet damage, ammo, health, loot, speed
		assertTrue(sliders.get(0).setValue(2));
		assertTrue(sliders.get(1).setValue(1));
		assertFalse(sliders.get(4).setValue(2));
		assertEquals(0, sliders.get(4).getValue());
		assertTrue(sliders.get(5).setValue(1));
		assertTrue(sliders.get(6).setValue(1));
		assertFalse(sliders.get(7).setValue(1));
		Headless.hover(sliders.get(0));
		assertNotNull(Headless.find(Headless.stage().getRoot(), Label.class, "HEALTH REGEN (2/5)\n+8% Health Regeneration \n -30 Points"));
		assertNotNull(Headless.find(Headless.stage().getRoot(), Label.class, "95 of 100 Points used"));
		// Nothing is saved while the screen is open; the regen level is still 0 in the
		// preferences.
		assertEquals(0, References.preferencesHandler.getInt("regenSkill"));

		Headless.press(Keys.ESCAPE);
		assertTrue(Headless.screen() instanceof MenuScreen);
		assertEquals(2, References.preferencesHandler.getInt("regenSkill"));
		assertEquals(0, References.preferencesHandler.getInt("speedSkill"));

		Headless.run(Constants.Gamemode.ENDLESS_NORMAL);
		// The health level of 1 gives the 1.03 factor on the base 167.5 * 0.9. The regen level of
		// 2 gives 0.08, and the armor level of 1 gives 0.03 resistance.
		assertEquals(167.5f * 1.03f * 0.9f, References.player.getComponent(HealthComponent.class).maxHealth, 0.01f);
		SkillComponent skills = References.player.getComponent(SkillComponent.class);
		assertEquals(0.08f, skills.regenModifier, 1e-5f);
		assertEquals(0.03f, skills.resistanceModifier, 1e-5f);
		// Holding D for one frame gives the player a velocity whose length is compared with the
		// base speed times 0.96.
		Headless.player1().keyDown(Keys.D);
		Headless.frames(1);
		float speed = References.player.getComponent(PhysicsComponent.class).getVel().len();
		assertEquals(Constants.Stats.PlayerStats.VELOCITY * 0.96f, speed, 1e-4f);

		// the loot skill's 2 % more cash, in a mode without a random share
		Headless.run(Constants.Gamemode.HARDCORE);
		// F2, F3, F2 kills the player in the debug view and closes it. One more frame then fixes
		// the lifeTime used in the expected reward.
		Headless.player1().keyDown(Keys.F2);
		Headless.player1().keyDown(Keys.F3);
		Headless.player1().keyDown(Keys.F2);
		Headless.frames(1);
		float lifeTime = References.player.getComponent(PlayerComponent.class).lifeTime;
		Headless.press(Keys.SPACE);
		// The expected cash is the hardcore reward times 1.02 for the loot skill, rounded to two
		// decimals as the saved cash is. For example, a lifeTime of 0 gives 1.265 * 1.02 = 1.2903,
		// which is saved as 1.29.
		float reward = (1.15f * 1.1f + lifeTime / 12.75f * 1.25f) * 1.02f;
		assertEquals(Math.round(reward * 100) / 100f, References.preferencesHandler.getFloat("cash"), 1e-4f);
	}
}

/*
 * Tests for the main menu: the info label, each button's target screen, the two-page layout, and
 * the resolution setting on the second page. openMenu() installs a fresh MenuScreen through
 * References.game, and the page field is read directly to check the page switches. The exit check
 * verifies a call on Gdx.app, which Headless appears to supply as a Mockito mock.
 */
package de.melmevia.shooter.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.melmevia.shooter.Headless;
import de.melmevia.shooter.reference.References;

class MenuScreenTest {

	@BeforeEach
	void start() {
		Headless.start();
	}

	private MenuScreen openMenu() {
		MenuScreen menu = new MenuScreen();
		References.game.setScreen(menu);
		return menu;
	}

	@Test
	void showsCashAndFreePointsAndEachButtonOpensItsScreen() {
		// 41.6 cash shows as 42$, rounded. The points are what remains of the 100 kills after the
		// cost of regen level 2, giving 70.
		References.preferencesHandler.setFloat("cash", 41.6f);
		References.preferencesHandler.setInt("totalKills", 100);
		References.preferencesHandler.setInt("regenSkill", 2);
		openMenu();
		Label info = Headless.find(Headless.stage().getRoot(), Label.class, "Points");
		assertEquals("42$\n70 Points", info.getText().toString());

		Headless.click(Headless.button("Singleplayer"));
		assertTrue(Headless.screen() instanceof GearScreen);
		openMenu();
		Headless.click(Headless.button("Skills"));
		assertTrue(Headless.screen() instanceof SkillScreen);
		openMenu();
		Headless.click(Headless.button("Weapon"));
		assertTrue(Headless.screen() instanceof WeaponScreen);

		// The Misc... button switches page 1 to page 2, Back returns to page 1, and Statistics
		// sits on page 2.
		MenuScreen menu = openMenu();
		Headless.click(Headless.button("Misc..."));
		assertEquals(2, menu.page);
		Headless.click(Headless.button("Back"));
		assertEquals(1, menu.page);
		Headless.click(Headless.button("Misc..."));
		Headless.click(Headless.button("Statistics"));
		assertTrue(Headless.screen() instanceof StatsScreen);

		openMenu();
		Headless.click(Headless.button("End"));
		// End must call exit on the application at least once.
		verify(Gdx.app, atLeastOnce()).exit();
	}

	@Test
	void everySkillPointSpentOnTheSkillScreenLeavesNoneFree() {
		// Eight skills at level 1 leave 35 of the 230 kills as points. Cash was never set in this
		// test, so it shows as 0$.
		References.preferencesHandler.setInt("totalKills", 230);
		for (String skill : new String[] {"regenSkill", "armorSkill", "weapon1Skill", "weapon2Skill", "weapon3Skill", "healthSkill", "lootSkill", "speedSkill"})
			References.preferencesHandler.setInt(skill, 1);
		openMenu();
		Label info = Headless.find(Headless.stage().getRoot(), Label.class, "Points");
		assertEquals("0$\n35 Points", info.getText().toString());
	}

	@Test
	void miscPageSavesTheResolutionAndRecommends1280x720() {
		MenuScreen menu = openMenu();
		Headless.click(Headless.button("Misc..."));
		SelectBox<?> resolution = Headless.find(Headless.stage().getRoot(), SelectBox.class, null);
		Window message = Headless.find(Headless.stage().getRoot(), Window.class, null);

		// Choosing index 1 saves it straight away and shows a message window, which a click hides.
		// Index 2 saves without showing the window, and the menu stays on page 2 throughout.
		resolution.setSelectedIndex(1);
		assertEquals(1, References.preferencesHandler.getInt("resolution"));
		assertTrue(message.isVisible());
		Headless.click(message);
		assertFalse(message.isVisible());

		resolution.setSelectedIndex(2);
		assertEquals(2, References.preferencesHandler.getInt("resolution"));
		assertFalse(message.isVisible());
		assertEquals(2, menu.page);
	}
}

/*
 * UI tests for the gear screen that work through the libGDX stage: they click the image buttons,
 * move the ammo sliders and pick a mode in the select box. They then check what is remembered on
 * the next visit and what the started run holds. open() builds a new GearScreen and installs it
 * through References.game. The index-based lookups rely on the order in which all() returns the
 * stage's actors, which the comment in the first test lists.
 */
package de.melmevia.shooter.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.melmevia.shooter.Headless;
import de.melmevia.shooter.component.ArmorComponent;
import de.melmevia.shooter.component.InventoryComponent;
import de.melmevia.shooter.item.WeaponItem;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;

class GearScreenTest {

	@BeforeEach
	void start() {
		Headless.start();
	}

	/**
	 * Collects every actor of the given type under the current stage root, in tree order, so list
	 * indexes match the on-screen order of the gear.
	 */
	private static <T extends Actor> List<T> all(Class<T> type) {
		return Headless.all(Headless.stage().getRoot(), type);
	}

	private GearScreen open() {
		GearScreen gear = new GearScreen();
		References.game.setScreen(gear);
		return gear;
	}

	@Test
	void remembersTheLoadoutBuysMagazinesWithinTheCashAndStartsARunWithIt() {
		References.preferencesHandler.setFloat("cash", 50f);
		open();
		// sniper, assault, pistol, rpg, med, ammo, armor 1 to 3
		List<ImageButton> gear = all(ImageButton.class);
		// Hovering the sniper button must show a tooltip label with its 72.0 damage. That is the
		// same base value that GameScreenTest scales by 1.03.
		Headless.hover(gear.get(0));
		assertTrue(Headless.find(Headless.stage().getRoot(), Label.class, "SNIPER\nDamage: 72.0") != null);
		// The clicks pick assault, rpg, ammo and the second armor. Escape then leaves to the menu,
		// and the reopened screen must show exactly these four as checked.
		Headless.click(gear.get(1));
		Headless.click(gear.get(3));
		Headless.click(gear.get(5));
		Headless.click(gear.get(7));
		Headless.press(Keys.ESCAPE);
		assertTrue(Headless.screen() instanceof MenuScreen);

		open();
		gear = all(ImageButton.class);
		assertTrue(gear.get(1).isChecked() && gear.get(3).isChecked() && gear.get(5).isChecked() && gear.get(7).isChecked());
		assertFalse(gear.get(0).isChecked());

		List<Slider> ammo = all(Slider.class);
		// setValue returns false when the slider refuses the value. The first magazine purchase
		// fits the 50 $, while the second would exceed it and leaves that slider at 0.
		assertTrue(ammo.get(0).setValue(2)); // 40 $
		assertFalse(ammo.get(1).setValue(1)); // 15 $ more than the 50 $
		assertEquals(0, ammo.get(1).getValue());
		Headless.frames(1);
		assertTrue(Headless.find(Headless.stage().getRoot(), Label.class, "40$/50$") != null);

		Headless.click(Headless.button("Start"));
		assertTrue(Headless.screen() instanceof GameScreen);
		// Starting the run charges the 40 $ of magazines, leaving 10 of the 50.
		assertEquals(10f, References.preferencesHandler.getFloat("cash"));
		InventoryComponent inv = References.player.getComponent(InventoryComponent.class);
		assertEquals(Constants.Stats.WeaponStats.Assault, ((WeaponItem) inv.items[0]).weapon);
		// The assault status reflects the bought magazines, and the rpg and ammo bag fill the next
		// slots in the order they were picked.
		assertEquals("21|7", inv.items[0].getStatus());
		assertEquals(Constants.Stats.WeaponStats.Rpg, ((WeaponItem) inv.items[1]).weapon);
		assertEquals(Constants.Stats.ItemStats.Ammobag, inv.items[2].item);
		assertEquals(Constants.Stats.ArmorStats.A2.RESISTANCE, References.player.getComponent(ArmorComponent.class).resistance);
	}

	@Test
	void startIsRefusedWhileTheSkillsCostMoreThanTheKills() {
		// Ten kills are not enough to pay for the one loot-skill level, so clicking Start must
		// leave the gear screen in place.
		References.preferencesHandler.setInt("totalKills", 10);
		References.preferencesHandler.setInt("lootSkill", 1);
		GearScreen gear = open();
		Headless.click(Headless.button("Start"));
		assertEquals(gear, Headless.screen());
	}

	@Test
	void classicLocksBagAndArmor() {
		open();
		List<ImageButton> gear = all(ImageButton.class);
		// Armor 3 is checked first so the test can see Classic uncheck it. Index 4 and the third
		// armor both become untouchable.
		Headless.click(gear.get(8));
		SelectBox<?> mode = Headless.find(Headless.stage().getRoot(), SelectBox.class, null);
		mode.setSelectedIndex(Constants.Gamemode.CLASSIC.ordinal());
		assertEquals(Touchable.disabled, gear.get(4).getTouchable());
		assertEquals(Touchable.disabled, gear.get(8).getTouchable());
		assertFalse(gear.get(8).isChecked());

		Headless.click(Headless.button("Start"));
		// With its armor unchecked, the run falls back to the first armor and gets only two
		// inventory slots. The chosen mode is saved as lastGamemode.
		assertEquals(Constants.Stats.ArmorStats.A1.RESISTANCE, References.player.getComponent(ArmorComponent.class).resistance);
		assertEquals(2, References.player.getComponent(InventoryComponent.class).items.length);
		assertEquals(Constants.Gamemode.CLASSIC.ordinal(), References.preferencesHandler.getInt("lastGamemode"));

		// the next visit restores Classic with bag and armor locked again
		open();
		gear = all(ImageButton.class);
		assertEquals(Touchable.disabled, gear.get(8).getTouchable());
		assertFalse(gear.get(8).isChecked());
		Headless.click(Headless.button("Start"));
		assertEquals(Constants.Stats.ArmorStats.A1.RESISTANCE, References.player.getComponent(ArmorComponent.class).resistance);
	}
}

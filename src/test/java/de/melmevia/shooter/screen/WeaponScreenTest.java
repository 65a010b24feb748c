/*
 * Checks the weapon screen's progress bars and reward labels against saved hit counts for three
 * weapons. The bar is found as the first ProgressBar on the stage and the labels by their order in
 * the tree.
 */
package de.melmevia.shooter.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import org.junit.jupiter.api.Test;

import de.melmevia.shooter.Headless;
import de.melmevia.shooter.reference.References;

class WeaponScreenTest {

	@Test
	void barsAndNextRewardsFollowTheSavedHits() {
		Headless.start();
		References.preferencesHandler.setInt("totalHitsSniper", 200);
		References.preferencesHandler.setInt("totalHitsAssault", 275);
		References.preferencesHandler.setInt("totalHitsPistol", 360);
		References.game.setScreen(new WeaponScreen());
		Group root = Headless.stage().getRoot();
		ProgressBar sniper = Headless.find(root, ProgressBar.class, null);
		// With 200 sniper hits the bar reads 20.
		assertEquals(20, sniper.getValue());

		List<Label> next = Headless.all(root, Label.class);
		// Labels 0 to 3 give the next reward in stage order. The third shows that its weapon has
		// reached the last reward.
		assertEquals("Next Reward:\nMore Damage (3%)", next.get(0).getText().toString());
		assertEquals("Next Reward:\nExtended Magazine", next.get(1).getText().toString());
		assertEquals("No more Rewards :/", next.get(2).getText().toString());
		assertEquals("Next Reward:\nLaserpointer (Red)", next.get(3).getText().toString());

		// Hovering the bar shows a tooltip with the level, the progress towards the next unlock
		// and the list of rewards gained so far.
		Headless.hover(sniper);
		assertNotNull(Headless.find(root, Label.class,
				"LEVEL 2\n22% Progress to Next Unlock\nGained Rewards:\n-Laserpointer (Red)\n-Laserpointer (Green)"));
	}
}

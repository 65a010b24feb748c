package de.melmevia.shooter.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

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
		assertEquals(20, sniper.getValue());

		Label[] next = new Label[4];
		int i = 0;
		for (com.badlogic.gdx.scenes.scene2d.Actor a : ((Group) root.getChildren().first()).getChildren())
			if (a instanceof Label)
				next[i++] = (Label) a;
		assertEquals("Next Reward:\nMore Damage (3%)", next[0].getText().toString());
		assertEquals("Next Reward:\nExtended Magazine", next[1].getText().toString());
		assertEquals("No more Rewards :/", next[2].getText().toString());
		assertEquals("Next Reward:\nLaserpointer (Red)", next[3].getText().toString());

		Headless.hover(sniper);
		assertNotNull(Headless.find(root, Label.class,
				"LEVEL 2\n22% Progress to Next Unlock\nGained Rewards:\n-Laserpointer (Red)\n-Laserpointer (Green)"));
	}
}

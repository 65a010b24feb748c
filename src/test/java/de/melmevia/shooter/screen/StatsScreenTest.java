/*
 * Fills the preferences with known statistics and checks that the statistics screen turns them
 * into one label of formatted and derived values.
 */
package de.melmevia.shooter.screen;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.jupiter.api.Test;

import de.melmevia.shooter.Headless;
import de.melmevia.shooter.handler.PreferencesHandler;
import de.melmevia.shooter.reference.References;

class StatsScreenTest {

	@Test
	void showsTheSavedStatistics() {
		Headless.start();
		PreferencesHandler prefs = References.preferencesHandler;
		prefs.setInt("tries", 4);
		prefs.setFloat("playedTime", 3725.5f);
		prefs.setInt("mostWaves", 3);
		prefs.setFloat("shortestIntelTime", 95f);
		prefs.setInt("mostKills", 12);
		prefs.setInt("totalKills", 30);
		prefs.setFloat("longestLifeTime", 1500f);
		prefs.setInt("totalShots", 200);
		prefs.setInt("totalHits", 50);
		prefs.setInt("totalShotsAssault", 200);
		prefs.setInt("totalHitsAssault", 50);
		StatsScreen screen = new StatsScreen();
		References.game.setScreen(screen);
		// the statistics screen takes no input, so its stage is read from the screen
		assertNotNull(Headless.find(Headless.<Stage>field(screen, "stage").getRoot(), Label.class, "\nTotal Games: 4\nPlayed Time: 1:02:05"
				+ "\nHighest  Absolved Wave: 3\nShortest Time to Capture Intel: 01:35\nMost Kills: 12\nTotal Kills: 30"
				+ "\nLongest Life Time: 25:00\nAverage Life Time: 15:31\nAverage Kills: 8\nKills per Minute: 0"
				+ "\nPrecision: 25%\nPrecision Assault: 25%"));
	}
}

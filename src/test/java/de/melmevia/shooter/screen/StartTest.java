/*
 * Covers startup: the real Main game loads every asset behind the loading screen, the intro moves
 * to the menu on a touch, and Escape on the intro quits. A separate test checks that each font's
 * recorded glyphs point at inked pixels.
 */
package de.melmevia.shooter.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import org.junit.jupiter.api.Test;

import de.melmevia.shooter.Headless;
import de.melmevia.shooter.core.Main;
import de.melmevia.shooter.reference.Assets;
import de.melmevia.shooter.reference.References;

class StartTest {

	@Test
	void loadingScreenLoadsEveryAssetThenTheIntroLeadsToTheMenu() {
		Headless.start();
		Main game = new Main();
		game.create();
		assertTrue(game.getScreen() instanceof LoadingScreen);
		// render() is called until the loading screen hands over to the next screen, so the test
		// depends on loading finishing.
		while (game.getScreen() instanceof LoadingScreen)
			game.render();
		assertTrue(game.getScreen() instanceof IntroScreen);
		assertEquals(1f, Assets.getLoadingProgress());
		// every texture is there: none falls back to the undefined one
		assertTrue(Assets.getTexture("entity/player.png") != Assets.getTexture("misc/undefined.png"));
		assertTrue(Assets.getSound("shot1.wav") != null);
		assertEquals(2, References.preferencesHandler.getInt("resolution"));

		// The flag is set only for one frame, which simulates a single tap on the intro.
		Headless.touched = true;
		Headless.frames(1);
		Headless.touched = false;
		assertTrue(Headless.screen() instanceof MenuScreen);
	}

	@Test
	void everyFontHasInkWhereItsGlyphsAreRecorded() {
		Headless.start();
		for (int size = 0; size < Assets.fontSize.length; size++) {
			BitmapFont font = Assets.getFont(size);
			for (char c : "Beta v0.6.1 Click anywhere to start! Time: 00:04".replace(" ", "").toCharArray()) {
				BitmapFont.Glyph g = font.getData().getGlyph(c);
				// Reads each glyph's rectangle from its page pixmap. getPixel returns RGBA8888, so
				// the low byte is alpha, and a glyph passes when any pixel in its rectangle has
				// nonzero alpha.
				Pixmap page = font.getRegions().get(g.page).getTexture().getTextureData().consumePixmap();
				boolean ink = false;
				for (int x = g.srcX; x < g.srcX + g.width; x++)
					for (int y = g.srcY; y < g.srcY + g.height; y++)
						ink |= (page.getPixel(x, y) & 0xff) != 0;
				assertTrue(ink, "font " + size + " draws '" + c + "' from a blank spot");
			}
		}
	}

	@Test
	void escapeOnTheIntroQuits() {
		Headless.start();
		References.game.setScreen(new IntroScreen());
		Headless.press(Keys.ESCAPE);
		verify(Gdx.app, atLeastOnce()).exit();
	}
}

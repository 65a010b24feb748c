/*
 * Starts asset loading through Assets, then on each frame advances it while drawing a progress bar
 * and a percentage. The bar sprite and the font are created here directly from files, not through
 * Assets. Both are freed in dispose once loading finishes and the intro screen takes over.
 */
package de.melmevia.shooter.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import de.melmevia.shooter.reference.Assets;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;

public class LoadingScreen extends ScreenAdapter {
	
	/**
	 * Progress in percent with one decimal, recomputed each frame.
	 */
	private float percentage;
	
	private Sprite loading;
	private BitmapFont font;
	
	public LoadingScreen() {
		loading = new Sprite(new Texture(Gdx.files.internal("textures/gui/loading.png")));
		loading.setSize(4000, 1000);
		
		Assets.loadRessources();
		FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/arial.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// The size comes from the Assets size table. The generator is freed as soon as the font
		// has been generated.
		fontParameter.size = Assets.fontSize[4];
		fontParameter.packer = Assets.newFontPacker();
		font = fontGenerator.generateFont(fontParameter);
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontGenerator.dispose();
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Rounds to one decimal: a progress of 0.4567 gives 456.7, which rounds to 457 and is
		// divided to 45.7.
		percentage = Math.round(Assets.getLoadingProgress()*1000)/10f;
		
		References.mainCamera.update();
		References.batch.setProjectionMatrix(References.mainCamera.combined);
		
		References.batch.begin();
		loading.setPosition((Constants.Screen.resolutionX-loading.getWidth())/2, 200);
		loading.draw(References.batch);
		// The batch is ended before the shape renderer begins, and is begun again afterwards so
		// the percentage is drawn over the black cover.
		References.batch.end();
		
		// Covers the not yet loaded part of the bar
		References.shapeRenderer.setProjectionMatrix(References.mainCamera.combined);
		References.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		References.shapeRenderer.setColor(Color.BLACK);
		// With a bar 4000 wide at progress 0.25, the black rectangle starts 1000 past the bar's
		// left edge and is 3000 wide, leaving the loaded quarter visible. At progress 1 its width
		// is 0.
		References.shapeRenderer.rect((Constants.Screen.resolutionX-loading.getWidth())/2 + loading.getWidth() * 
				Assets.getLoadingProgress(), 200, loading.getWidth() * (1 - Assets.getLoadingProgress()), loading.getHeight());
		References.shapeRenderer.end();
		
		References.batch.setProjectionMatrix(References.mainCamera.combined);
		References.batch.begin();
		font.draw(References.batch, percentage+"%", 2260, 700);
		References.batch.end();
		
		// update returns true once every queued asset is loaded. Only after that are the skins
		// built and the intro screen shown, and then this screen frees its font and bar.
		if(Assets.update()) {
			Assets.initSkins();
			References.game.setScreen(new IntroScreen());
			dispose();
		}
	}
	
	@Override
	public void dispose() {
		// Frees the generated font and the bar texture, both of which this screen created in its
		// constructor.
		font.dispose();
		loading.getTexture().dispose();
	}

}

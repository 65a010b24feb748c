/*
 * Builds a read-only statistics page. The constructor lays out a title and one text label on a
 * full-screen table, reads the stored counters from References.preferencesHandler once, and writes
 * a single multi-line summary into that label. The text is built only in the constructor, so
 * counters that change later show up only in a new instance. render draws the stage each frame
 * and, on Escape, hands control to a new MenuScreen before freeing its own stage.
 */
package de.melmevia.shooter.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.melmevia.shooter.reference.Assets;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.util.Formatter;

public class StatsScreen extends ScreenAdapter{

	/**
	 * Owns the table, title and summary label, and is released in dispose.
	 */
	private Stage stage;
	/**
	 * Starts with placeholder text, which the constructor's last step replaces with the finished
	 * summary.
	 */
	private Label stats;
	
	private int totalKills;
	private int mostKills;
	private int tries;
	private int totalShots;
	private int totalHits;
	private int mostWaves;
	
	private float playedTime;
	private float longestLifeTime;
	private float shortestIntelTime;
	
	/**
	 * Both arrays are indexed by weapon and filled in the constructor. A hit count is only ever
	 * divided by the shot count at the same index.
	 */
	private int[] totalHitsPerWeapon = new int[4];
	private int[] totalShotsPerWeapon = new int[4];
	
	public StatsScreen(){
		stage = new Stage();
		Label title = new Label("Statistics", Assets.getSkin(), "2");
		
		stats = new Label("Loading...", Assets.getSkin(), "0");
		
		Table table = new Table();
		table.setFillParent(true);
		table.setBackground(Assets.getDrawable("paper"));
		table.add(title).padBottom(-50F);
		table.row();
		table.add(stats).padBottom(65F);
		stage.addActor(table);
		
		// Sets a fixed world size, applies the screen size to the viewport, then places the camera
		// at the middle of the world. WeaponScreen repeats the same three steps.
		stage.getViewport().setWorldSize(Constants.Screen.stageResolutionX, Constants.Screen.stageResolutionY);
		stage.getViewport().update(Constants.Screen.screenWidth, Constants.Screen.screenHeight, true);
		stage.getViewport().getCamera().position.set(Constants.Screen.stageResolutionX/2F, Constants.Screen.stageResolutionY/2F, 0);
		
		// Get Data
		totalKills = References.preferencesHandler.getInt("totalKills");
		mostKills = References.preferencesHandler.getInt("mostKills");
		tries = References.preferencesHandler.getInt("tries");
		playedTime = References.preferencesHandler.getFloat("playedTime");
		shortestIntelTime = References.preferencesHandler.getFloat("shortestIntelTime");
		mostWaves = References.preferencesHandler.getInt("mostWaves");
		longestLifeTime = References.preferencesHandler.getFloat("longestLifeTime");
		
		// Weapon indices: 0 = sniper, 1 = assault, 2 = pistol, 3 = rpg
		totalHitsPerWeapon[0] = References.preferencesHandler.getInt("totalHitsSniper");
		totalHitsPerWeapon[1] = References.preferencesHandler.getInt("totalHitsAssault");
		totalHitsPerWeapon[2] = References.preferencesHandler.getInt("totalHitsPistol");
		totalHitsPerWeapon[3] = References.preferencesHandler.getInt("totalHitsRpg");
		
		totalShotsPerWeapon[0] = References.preferencesHandler.getInt("totalShotsSniper");
		totalShotsPerWeapon[1] = References.preferencesHandler.getInt("totalShotsAssault");
		totalShotsPerWeapon[2] = References.preferencesHandler.getInt("totalShotsPistol");
		totalShotsPerWeapon[3] = References.preferencesHandler.getInt("totalShotsRpg");
		
		totalShots = References.preferencesHandler.getInt("totalShots");
		totalHits = References.preferencesHandler.getInt("totalHits");
		
		// Every entry begins with a newline, so the text opens with one blank line above the first
		// statistic. Float times are cast to int before formatting, which drops any fraction.
		StringBuilder tmp = new StringBuilder();
		tmp.append("\nTotal Games: " + tries);
		tmp.append("\nPlayed Time: " + Formatter.formatTime((int)playedTime, true));
		tmp.append("\nHighest  Absolved Wave: " + mostWaves);
		tmp.append("\nShortest Time to Capture Intel: "+Formatter.formatTime((int)shortestIntelTime));
		tmp.append("\nMost Kills: " + mostKills);
		tmp.append("\nTotal Kills: " + totalKills);
		tmp.append("\nLongest Life Time: "+Formatter.formatTime((int)longestLifeTime));
		// Both averages are skipped while tries is zero, so a fresh profile shows no average
		// lines. Example: 7 total kills over 3 tries gives 2.33, which prints as 2.
		if(tries > 0) tmp.append("\nAverage Life Time: "+Formatter.formatTime((int)(playedTime/tries)));
		if(tries > 0) tmp.append("\nAverage Kills: " + Math.round((float)totalKills/tries));
		tmp.append("\nKills per Minute: " + Math.round(((float)totalKills/playedTime*60)));
		// Precision lines appear only once any shot is recorded, and each weapon line also needs
		// its own shot count above zero. For example, 45 hits from 60 shots prints 75%.
		if(totalShots > 0) {
			tmp.append("\nPrecision: " + Math.round(((float)totalHits/totalShots*100))+"%");
			if(totalShotsPerWeapon[0] > 0) tmp.append("\nPrecision Sniper: " + Math.round(((float)totalHitsPerWeapon[0]/totalShotsPerWeapon[0]*100))+"%");
			if(totalShotsPerWeapon[1] > 0) tmp.append("\nPrecision Assault: " + Math.round(((float)totalHitsPerWeapon[1]/totalShotsPerWeapon[1]*100))+"%");
			if(totalShotsPerWeapon[2] > 0) tmp.append("\nPrecision Pistol: " + Math.round(((float)totalHitsPerWeapon[2]/totalShotsPerWeapon[2]*100))+"%");
			if(totalShotsPerWeapon[3] > 0) tmp.append("\nPrecision Rpg: " + Math.round(((float)totalHitsPerWeapon[3]/totalShotsPerWeapon[3]*100))+"%");
		}
		
		stats.setText(tmp.toString());
	}
	
	@Override
	public void render(float delta){
		stage.act(delta);
		stage.draw();
		
		// The check runs after drawing, so the frame that sees Escape is still shown before the
		// switch.
		if(Gdx.input.isKeyPressed(Keys.ESCAPE)){
			// Escape swaps to a new MenuScreen and frees this screen.
			References.game.setScreen(new MenuScreen());
			dispose();
		}
	}
	
	@Override
	public void dispose() {
		stage.dispose();
	}
}

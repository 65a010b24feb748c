/*
 * Shows hit-based progress for four weapons, one row each with an image, a progress bar and a
 * label naming the next reward. The constructor builds the layout and gives each bar a
 * WeaponTooltipListener; all four listeners share one info label. show() reads the stored hit
 * totals and fills in the bar values and reward texts, so they are refreshed each time this screen
 * becomes current. render clears to light grey, draws the stage, and on Escape switches to a new
 * MenuScreen and disposes this stage.
 */
package de.melmevia.shooter.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.melmevia.shooter.reference.Assets;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.ui.WeaponTooltipListener;

public class WeaponScreen extends ScreenAdapter{
	
	/**
	 * show() makes this stage the input processor, so it also delivers the events the bars'
	 * listeners react to.
	 */
	private Stage stage;
	
	/**
	 * Kept as fields because show() sets their values after construction.
	 */
	private ProgressBar sniperProgress;
	private ProgressBar assaultProgress;
	private ProgressBar pistolProgress;
	private ProgressBar rpgProgress;
	
	/**
	 * These start as placeholders, and show() overwrites each one with the reward text.
	 */
	private Label sniperNextUnlock;
	private Label assaultNextUnlock;
	private Label pistolNextUnlock;
	private Label rpgNextUnlock;
	
	public WeaponScreen(){
		stage = new Stage();
		
		// A single empty label shared by all four listeners. It is added to the stage outside the
		// table, so its position is independent of the rows.
		Label info = new Label("", Assets.getSkin(), "0");
		sniperNextUnlock = new Label("Loading...", Assets.getSkin(), "0");
		assaultNextUnlock = new Label("Loading...", Assets.getSkin(), "0");
		pistolNextUnlock = new Label("Loading...", Assets.getSkin(), "0");
		rpgNextUnlock = new Label("Loading...", Assets.getSkin(), "0");
		
		Image sniperImage = new Image(Assets.getDrawable("sniperUsed"));
		Image assaultImage = new Image(Assets.getDrawable("assaultUsed"));
		Image pistolImage = new Image(Assets.getDrawable("pistolUsed"));
		Image rpgImage = new Image(Assets.getDrawable("rpgUsed"));
		
		// Each bar spans one block of levelUpLimit (90) hits, the block size used in show().
		sniperProgress = new ProgressBar(0, Constants.Misc.levelUpLimit, 1, false, Assets.getSkin(), "progress");
		assaultProgress = new ProgressBar(0, Constants.Misc.levelUpLimit, 1, false, Assets.getSkin(), "progress");
		pistolProgress = new ProgressBar(0, Constants.Misc.levelUpLimit, 1, false, Assets.getSkin(), "progress");
		rpgProgress = new ProgressBar(0, Constants.Misc.levelUpLimit, 1, false, Assets.getSkin(), "progress");
		
		// Weapon indices: 0 = sniper, 1 = assault, 2 = pistol, 3 = rpg
		sniperProgress.addListener(new WeaponTooltipListener(info,sniperProgress, 0));
		assaultProgress.addListener(new WeaponTooltipListener(info,assaultProgress, 1));
		pistolProgress.addListener(new WeaponTooltipListener(info,pistolProgress, 2));
		rpgProgress.addListener(new WeaponTooltipListener(info,rpgProgress, 3));
		
		// Builds four identical rows of image, bar and label. Each bar cell gets a minimum width
		// of 1010 with 75 padding on both sides so the rows line up, and each label cell is
		// left-aligned.
		Table mainTable = new Table();
		mainTable.setFillParent(true);
		mainTable.setBackground(Assets.getDrawable("paper2"));
		mainTable.add(sniperImage);
		mainTable.add(sniperProgress).minWidth(1010F).padLeft(75F).padRight(75F).prefHeight(210F);
		mainTable.add(sniperNextUnlock).left();
		mainTable.row();
		mainTable.add(assaultImage);
		mainTable.add(assaultProgress).minWidth(1010F).padLeft(75F).padRight(75F).prefHeight(210F);
		mainTable.add(assaultNextUnlock).left();
		mainTable.row();
		mainTable.add(pistolImage);
		mainTable.add(pistolProgress).minWidth(1010F).padLeft(75F).padRight(75F).prefHeight(210F);
		mainTable.add(pistolNextUnlock).left();
		mainTable.row();
		mainTable.add(rpgImage);
		mainTable.add(rpgProgress).minWidth(1010F).padLeft(75F).padRight(75F).prefHeight(210F);
		mainTable.add(rpgNextUnlock).left();
		mainTable.row();
		// The bottom padding shifts the whole block of rows upward within the full-screen table.
		mainTable.padBottom(270F);
		
		// info is added after mainTable, so it is drawn on top of the rows.
		stage.addActor(mainTable);
		stage.addActor(info);
		
		stage.getViewport().setWorldSize(Constants.Screen.stageResolutionX, Constants.Screen.stageResolutionY);
		stage.getViewport().update(Constants.Screen.screenWidth, Constants.Screen.screenHeight, true);
		stage.getViewport().getCamera().position.set(Constants.Screen.stageResolutionX/2F, Constants.Screen.stageResolutionY/2F, 0);
	}
	
	@Override
	public void show() {
		// Setting the input processor here rather than in the constructor means it takes effect
		// every time the screen is shown.
		Gdx.input.setInputProcessor(stage);
		
		// Every 90 hits with a weapon count as one reward level
		sniperProgress.setValue(References.preferencesHandler.getInt("totalHitsSniper")%Constants.Misc.levelUpLimit);
		assaultProgress.setValue(References.preferencesHandler.getInt("totalHitsAssault")%Constants.Misc.levelUpLimit);
		pistolProgress.setValue(References.preferencesHandler.getInt("totalHitsPistol")%Constants.Misc.levelUpLimit);
		rpgProgress.setValue(References.preferencesHandler.getInt("totalHitsRpg")%Constants.Misc.levelUpLimit);
		
		// Reused and overwritten by each weapon's check in turn.
		int level = 0;
		
		// The level is whole blocks of 90 hits. A reward is listed while level is below
		// rewards.length. Example: 200 hits gives level 2, showing rewards[2].
		if((level = References.preferencesHandler.getInt("totalHitsSniper")/Constants.Misc.levelUpLimit) < Constants.Misc.Rewards.rewards.length){
			sniperNextUnlock.setText("Next Reward:\n" + Constants.Misc.Rewards.rewards[level]);
		} else {
			sniperNextUnlock.setText("No more Rewards :/");
		}
		
		System.out.println(level);
		
		// The assault, pistol and rpg checks below follow the same rule, each reading its own
		// stored hit total.
		if((level = References.preferencesHandler.getInt("totalHitsAssault")/Constants.Misc.levelUpLimit) < Constants.Misc.Rewards.rewards.length){
			assaultNextUnlock.setText("Next Reward:\n" + Constants.Misc.Rewards.rewards[level]);
		} else {
			assaultNextUnlock.setText("No more Rewards :/");
		}
			
		
		if((level = References.preferencesHandler.getInt("totalHitsPistol")/Constants.Misc.levelUpLimit) < Constants.Misc.Rewards.rewards.length){
			pistolNextUnlock.setText("Next Reward:\n" + Constants.Misc.Rewards.rewards[level]);
		} else {
			pistolNextUnlock.setText("No more Rewards :/");
		}
		
		if((level = References.preferencesHandler.getInt("totalHitsRpg")/Constants.Misc.levelUpLimit) < Constants.Misc.Rewards.rewards.length){
			rpgNextUnlock.setText("Next Reward:\n" + Constants.Misc.Rewards.rewards[level]);
		} else {
			rpgNextUnlock.setText("No more Rewards :/");
		}
		
	}
	
	@Override
	public void render(float delta){
		// Unlike StatsScreen, this screen clears the colour buffer every frame before the stage
		// draws.
		Gdx.gl.glClearColor(0.9F, 0.9F, 0.9F, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.act(delta);
		stage.draw();
		
		// isKeyPressed polls the held state, so the switch happens on the first drawn frame in
		// which Escape is down.
		if(Gdx.input.isKeyPressed(Keys.ESCAPE)){
			// Escape swaps straight to a new MenuScreen and frees this screen.
			References.game.setScreen(new MenuScreen());
			dispose();
		}
	}
	
	@Override
	public void dispose() {
		stage.dispose();
	}
}

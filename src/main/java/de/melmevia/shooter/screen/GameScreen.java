/*
 * Builds one match and runs it frame by frame, sharing its state through the static fields in
 * References. The constructor sizes the cameras, creates the world generator and registers the
 * systems. It then generates the world, physics, bounds and terrain, and creates the player with
 * skills and weapon levels read from preferences. render draws the map, then calls each render
 * system itself with its own projection and batch session. While the run is live and not paused,
 * it steps the physics and the entity world. Once the run has ended, pressing SPACE saves the
 * run's statistics in endGame and returns to the menu.
 */
package de.melmevia.shooter.screen;

import com.artemis.EntitySystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

import de.melmevia.shooter.component.HealthComponent;
import de.melmevia.shooter.component.PlayerComponent;
import de.melmevia.shooter.component.SkillComponent;
import de.melmevia.shooter.misc.Gear;
import de.melmevia.shooter.misc.Skills;
import de.melmevia.shooter.physic.Converter;
import de.melmevia.shooter.reference.Assets;
import de.melmevia.shooter.reference.Constants.Difficulty;
import de.melmevia.shooter.reference.Constants.Gamemode;
import de.melmevia.shooter.reference.Constants.Misc;
import de.melmevia.shooter.reference.Constants.Screen;
import de.melmevia.shooter.reference.Constants.Stats;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.system.HealthRenderSystem;
import de.melmevia.shooter.system.HudRenderSystem;
import de.melmevia.shooter.system.LaserpointerRenderSystem;
import de.melmevia.shooter.system.PeripheralDotRenderSystem;
import de.melmevia.shooter.system.ScreenMoveSystem;
import de.melmevia.shooter.system.ScreenShakeSystem;
import de.melmevia.shooter.system.SpriteRenderSystem;
import de.melmevia.shooter.util.Randoms;
import de.melmevia.shooter.world.EntityFactory;
import de.melmevia.shooter.world.WorldGenerator;

public class GameScreen extends ScreenAdapter {
	
	/**
	 * Full-screen overlay, drawn in HUD coordinates while paused.
	 */
	private Sprite pause;
	/**
	 * Covers the whole world: the screen resolution times the game mode's WORLD_LENGTH_MULTIPLIER
	 * in each axis.
	 */
	private Sprite map;
	// Debug stuff
	private Box2DDebugRenderer debugRenderer = new Box2DDebugRenderer();
	
	/**
	 * These are registered as passive, so entityWorld.process skips them and render calls each one
	 * in a fixed draw order.
	 */
	private EntitySystem spriteRenderSystem;
	private EntitySystem healthRenderSystem;
	private EntitySystem hudRenderSystem;
	private EntitySystem laserPointerRenderSystem;
	private EntitySystem peripheralDotRenderSystem;
	/**
	 * Flipped by togglePause and read only while the run is live.
	 */
	private boolean paused = false;
	
	public final Gamemode gamemode;
	
	/**
	 * Kept so render can remove the camera offset the shake has added, which it stores in reverse.
	 */
	private ScreenShakeSystem screenShakeSystem;

	/**
	 * References.entityWorld must point to a world before the setSystem calls, and the player is
	 * created only after the world, physics, bounds and terrain have been generated.
	 */
	public GameScreen(Gear gear, Gamemode gamemode, Difficulty difficulty, String name){
		References.mainCamera.setToOrtho(false, Screen.resolutionX, Screen.resolutionY);
		References.debugCamera.setToOrtho(false, Screen.resolutionX, Screen.resolutionY);
		this.gamemode = gamemode;
		
		pause = new Sprite(Assets.getTexture("screen/pause.png"));
		pause.setSize(Screen.resolutionX, Screen.resolutionY);
		
		References.worldGenerator = new WorldGenerator(gamemode, difficulty);
		References.worldGenerator.initEntityWorld(name);
		
		// The true flag makes the system passive in Artemis, so it runs only when render calls its
		// process method.
		laserPointerRenderSystem = References.entityWorld.setSystem(new LaserpointerRenderSystem(), true);
		spriteRenderSystem = References.entityWorld.setSystem(new SpriteRenderSystem(), true);
		healthRenderSystem = References.entityWorld.setSystem(new HealthRenderSystem(), true);
		peripheralDotRenderSystem = References.entityWorld.setSystem(new PeripheralDotRenderSystem(), true);
		hudRenderSystem = References.entityWorld.setSystem(new HudRenderSystem(name, gamemode), true);
		// Registered as active, so it runs inside entityWorld.process each frame.
		screenShakeSystem = References.entityWorld.setSystem(new ScreenShakeSystem(name));
		
		References.entityWorld.setSystem(new ScreenMoveSystem(name, gamemode));
		
		References.worldGenerator.generateEntityWorld();
		References.worldGenerator.generatePhysics();
		References.worldGenerator.generateBoundings(gamemode);
		References.worldGenerator.generateTerrain();
		
		// Spawns the player at pixel position 2560, 1440. Each weapon level is the stored
		// totalHits count for that weapon's stats name divided by Misc.levelUpLimit.
		References.player = EntityFactory.createPlayer(2560.0F, 1440.0F, gear, 
				new Skills(References.preferencesHandler.getInt("regenSkill"),
						References.preferencesHandler.getInt("armorSkill"), 
						References.preferencesHandler.getInt("weapon1Skill"),
						References.preferencesHandler.getInt("weapon2Skill"),
						References.preferencesHandler.getInt("weapon3Skill"),
						References.preferencesHandler.getInt("healthSkill"),
						References.preferencesHandler.getInt("lootSkill"),
						References.preferencesHandler.getInt("speedSkill")),
				name,
				References.preferencesHandler.getInt("totalHits" + Stats.WeaponStats.get(gear.primaryWeapon.getId()).toString()) / Misc.levelUpLimit,
				References.preferencesHandler.getInt("totalHits" + Stats.WeaponStats.get(gear.secondaryWeapon.getId()).toString()) / Misc.levelUpLimit,
				gamemode, difficulty);
		
		// The map texture file is chosen by the mapId the generator picked.
		map = new Sprite(Assets.getTexture("terrain/map" + References.worldGenerator.mapId + ".png"));
		map.setSize(Screen.resolutionX * gamemode.WORLD_LENGTH_MULTIPLIER, Screen.resolutionY * gamemode.WORLD_LENGTH_MULTIPLIER);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Cameras are updated before their combined matrices are read below.
		References.mainCamera.update();
		References.hudCamera.update();
		// The debug camera follows the main camera only in debug mode.
		if(References.game.debug) {
			References.debugCamera.position.set(References.mainCamera.position);
			References.debugCamera.update();
		}
		
		// The map is drawn first so all sprites appear on top of it.
		References.batch.setProjectionMatrix(References.mainCamera.combined); //global coordinate system
		References.batch.begin();
		map.draw(References.batch);
		References.batch.end();

		// Runs between batch sessions, outside any begin and end of the batch.
		laserPointerRenderSystem.process();
		
		References.batch.setProjectionMatrix(References.mainCamera.combined); //global coordinate system
		References.batch.begin();
		spriteRenderSystem.process();
		References.batch.end();
		
		// Also runs outside a batch session, between the sprite and peripheral dot passes.
		healthRenderSystem.process();
		
		References.batch.setProjectionMatrix(References.mainCamera.combined); //global coordinate system
		References.batch.begin();
		peripheralDotRenderSystem.process();
		References.batch.end();
		
		// The HUD uses its own camera, so it stays fixed while the main camera moves or shakes.
		References.batch.setProjectionMatrix(References.hudCamera.combined);
		References.batch.begin();
		hudRenderSystem.process();
		References.batch.end();
		
		// The run is live only while a player exists with health above zero and, in INTEL mode,
		// has not yet taken the intel; otherwise the run has ended.
		if(References.player != null && References.player.getComponent(HealthComponent.class).health > 0 && (gamemode != Gamemode.INTEL || !References.player.getComponent(PlayerComponent.class).hasIntel)) {
			if(!paused) {
				// step the physics simulation forward at a rate of 60hz
				References.physicsWorld.step(1f/60f, 10, 10);
				
				// Entity systems get the real frame delta, unlike the fixed physics step above.
				References.entityWorld.setDelta(delta);
				References.entityWorld.process();

				// track lifetime
				References.player.getComponent(PlayerComponent.class).lifeTime += delta;
			} else {
				// draw paused-screen
				References.batch.setProjectionMatrix(References.hudCamera.combined);
				References.batch.begin();
				pause.draw(References.batch);
				// Removes the shake offset so the paused view rests at the unshaken position;
				// zeroing reverse stops the same offset being subtracted again next frame.
				References.mainCamera.position.x -= screenShakeSystem.reverse.x;
				References.mainCamera.position.y -= screenShakeSystem.reverse.y;
				screenShakeSystem.reverse.x = 0;
				screenShakeSystem.reverse.y = 0;
				References.batch.end();
			}
		} else {
			// Pause has no effect after the run ends, so the flag is cleared every frame here.
			paused = false;
			References.mainCamera.position.x -= screenShakeSystem.reverse.x;
			References.mainCamera.position.y -= screenShakeSystem.reverse.y;
			screenShakeSystem.reverse.x = 0;
			screenShakeSystem.reverse.y = 0;
			// SPACE saves the run before switching to the menu.
			if(Gdx.input.isKeyPressed(Keys.SPACE)) {
				endGame();
				References.game.setScreen(new MenuScreen());
				// Frees this screen; the return skips the debug view, whose renderer is gone.
				dispose();
				return;
			}
		}

		if(References.game.debug) {
			// Physics bodies are in world units, so the debug matrix is scaled by
			// Converter.toPixels(1). scl changes combined in place, and debugCamera.update
			// rebuilds it at the top of every debug frame.
			debugRenderer.render(References.physicsWorld, References.debugCamera.combined.scl(Converter.toPixels(1)));
		}
	}
	
	/**
	 * The flag matters only while the run is live; after the run ends render clears it each frame.
	 */
	public void togglePause() {
		this.paused = !paused;
	}
	
	@Override
	public void dispose() {
		debugRenderer.dispose();
	}
	
	/**
	 * Folds the run into the stored statistics: totals are added, and records are replaced only
	 * when beaten. The array indices map 0 to sniper, 1 to assault, 2 to pistol and 3 to rpg. The
	 * arena record stores the player's wave minus one.
	 */
	private void endGame() {
		int kills = References.player.getComponent(PlayerComponent.class).kills;
		int[] hitsPerWeapon = References.player.getComponent(PlayerComponent.class).hitsPerWeapon;
		int[] shotsPerWeapon = References.player.getComponent(PlayerComponent.class).shotsPerWeapon;
		float lifeTime = References.player.getComponent(PlayerComponent.class).lifeTime;
		
		// set total kills
		References.preferencesHandler.addInt("totalKills", kills);
		
		// set most kills
		if(kills > References.preferencesHandler.getInt("mostKills"))
			References.preferencesHandler.setInt("mostKills", kills);
		
		// set tries
		References.preferencesHandler.addInt("tries", 1);
		
		// set playedTime
		References.preferencesHandler.addFloat("playedTime", lifeTime);
		
		// set longestLifeTime
		if(lifeTime > References.preferencesHandler.getFloat("longestLifeTime"))
			References.preferencesHandler.setFloat("longestLifeTime", lifeTime);
		
		// set hits per weapon
		References.preferencesHandler.addInt("totalHitsSniper", hitsPerWeapon[0]);
		References.preferencesHandler.addInt("totalHitsAssault", hitsPerWeapon[1]);
		References.preferencesHandler.addInt("totalHitsPistol", hitsPerWeapon[2]);
		References.preferencesHandler.addInt("totalHitsRpg", hitsPerWeapon[3]);
		
		// set shots per weapon
		References.preferencesHandler.addInt("totalShotsSniper", shotsPerWeapon[0]);
		References.preferencesHandler.addInt("totalShotsAssault", shotsPerWeapon[1]);
		References.preferencesHandler.addInt("totalShotsPistol", shotsPerWeapon[2]);
		References.preferencesHandler.addInt("totalShotsRpg", shotsPerWeapon[3]);
		
		// set total shots
		References.preferencesHandler.addInt("totalShots", shotsPerWeapon[0] + shotsPerWeapon[1] + shotsPerWeapon[2] + shotsPerWeapon[3]);
		
		// set total hits
		References.preferencesHandler.addInt("totalHits", hitsPerWeapon[0] + hitsPerWeapon[1] + hitsPerWeapon[2] + hitsPerWeapon[3]);

		// put reward on account, rounded to two decimals
		Gamemode.RewardFactors r = gamemode.REWARD_FACTORS;
		// Reward example with every factor at 1, 12 kills, lifeTime 25.5, lootModifier 0.5 and a
		// random roll of 3: (1.1 + 10 + 2) × 1.5 = 19.65, plus the random term 0.3 = 19.95. Times
		// 100, rounded and divided by 100, this stays 19.95. The random term is added after the
		// loot scaling, so loot does not affect it.
		References.preferencesHandler.addFloat(
				"cash", Math.round((
						((r.BASE_MULTIPLIER * 1.1F) + (kills / 1.2F * r.KILL_MULTIPLIER) + (lifeTime / 12.75F * r.LIFE_TIME_MULTIPLIER)) * 
						(1 + References.player.getComponent(SkillComponent.class).lootModifier) + 
						(0.1f * Randoms.getInt(1, 5) * r.RANDOM_MULTIPLIER)) * 100.0F) / 100.0F);
				
		// update arena values
		if(gamemode == Gamemode.ARENA && References.preferencesHandler.getInt("mostWaves") < References.player.getComponent(PlayerComponent.class).wave - 1) {
			// set most waves
			References.preferencesHandler.setInt("mostWaves", References.player.getComponent(PlayerComponent.class).wave - 1);
		}
		
		// update intel values
		if(gamemode == Gamemode.INTEL && References.player.getComponent(PlayerComponent.class).hasIntel) {
			// Capturing the intel adds a flat 9.5 cash on top of the reward above.
			References.preferencesHandler.addFloat("cash", 9.5F);
			// The first capture is recorded, later ones only when shorter.
			if(!References.preferencesHandler.hasValue("shortestIntelTime") || References.preferencesHandler.getFloat("shortestIntelTime") > lifeTime)
				References.preferencesHandler.setFloat("shortestIntelTime", lifeTime);
		}
	}

}

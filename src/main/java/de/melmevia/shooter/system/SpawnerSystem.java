/*
 * Spawns enemies and pickups from timers chosen in the constructor. The gamemode's spawn mode
 * decides the enemy timers, and the gamemode itself decides whether a pickup timer is added.
 * processSystem advances every timer by the world delta, and each timer's execute calls
 * EntityFactory with a position from GameRandoms. Positions are centred on References.player's
 * sprite or on fixed fractions of the world size. Several timers read References.player, so it
 * must be set before they fire.
 */
package de.melmevia.shooter.system;

import com.artemis.systems.VoidEntitySystem;
import com.artemis.utils.Timer;
import com.badlogic.gdx.math.Vector2;

import de.melmevia.shooter.component.PlayerComponent;
import de.melmevia.shooter.component.SpriteComponent;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.util.GameRandoms;
import de.melmevia.shooter.util.Randoms;
import de.melmevia.shooter.world.EntityFactory;

import java.util.LinkedList;

public class SpawnerSystem extends VoidEntitySystem {
	
	private LinkedList<Timer> spawnerList = new LinkedList<Timer>();
	
	public SpawnerSystem(Constants.Gamemode gamemode, Constants.Difficulty difficulty) {
		if (gamemode.SPAWNMODE == Constants.Gamemode.Spawnmode.NORMAL) {
			// NORMAL mode adds a repeating enemy spawn every SPAWNTIME, placed outside a 900-pixel
			// radius around the player.
			spawnerList.add(new Timer(gamemode.SPAWNTIME, true) {
				@Override
				public void execute() {
					Vector2 tmp = GameRandoms.getPositionOutsideOfRadius((int)References.player.getComponent(SpriteComponent.class).x,
							(int)References.player.getComponent(SpriteComponent.class).y, 900, gamemode.WORLD_LENGTH_MULTIPLIER);
					EntityFactory.createEnemy(tmp.x, tmp.y, gamemode, difficulty);
				}
			});
			// This timer does not repeat: it adds one extra enemy after 2.5 seconds, outside a
			// 1100-pixel radius.
			spawnerList.add(new Timer(2.5f, false) {
				@Override
				public void execute() {
					Vector2 tmp = GameRandoms.getPositionOutsideOfRadius((int)References.player.getComponent(SpriteComponent.class).x, 
								(int)References.player.getComponent(SpriteComponent.class).y, 1100, gamemode.WORLD_LENGTH_MULTIPLIER);
					EntityFactory.createEnemy(tmp.x, tmp.y, gamemode, difficulty);
				}
			});
		}
		else if (gamemode.SPAWNMODE == Constants.Gamemode.Spawnmode.WAVE) {
			spawnerList.add(new Timer(gamemode.SPAWNTIME, true) {
				@Override
				public void execute() {
					// The wave counter is raised before it sets the enemy count. Wave 1 spawns 1 +
					// round(2.8) = 4 enemies, and wave 2 spawns 1 + round(5.6) = 7.
					References.player.getComponent(PlayerComponent.class).wave++;
					for (int i = 0; i < 1+Math.round(2.8f*References.player.getComponent(PlayerComponent.class).wave); i++) {
						// Wave enemies are centred at half the world width and 0.915 of its
						// height, within a 1575 radius.
						Vector2 tmp = GameRandoms.getPositionInsideOfRadius((int)(Constants.Screen.resolutionX*gamemode.WORLD_LENGTH_MULTIPLIER*0.500f), 
								(int)(Constants.Screen.resolutionY*gamemode.WORLD_LENGTH_MULTIPLIER*0.915f), 1575, gamemode.WORLD_LENGTH_MULTIPLIER);
						EntityFactory.createEnemy(tmp.x, tmp.y, gamemode, difficulty);
						
					}
					// Each wave lengthens the next delay, truncated to an int. For example, a
					// SPAWNTIME of 10 at wave 2 gives 13.2, which becomes 13.
					setDelay((int)(gamemode.SPAWNTIME+1.6f*References.player.getComponent(PlayerComponent.class).wave));
				}
			});
		}
		else if (gamemode.SPAWNMODE == Constants.Gamemode.Spawnmode.CORNER) {
			spawnerList.add(new Timer(gamemode.SPAWNTIME, true) {
				@Override
				public void execute() {
					// CORNER mode centres spawns at 0.825 of both world dimensions, within a 1675
					// radius.
					Vector2 tmp = GameRandoms.getPositionInsideOfRadius((int)(Constants.Screen.resolutionX*gamemode.WORLD_LENGTH_MULTIPLIER*0.825f), 
							(int)(Constants.Screen.resolutionY*gamemode.WORLD_LENGTH_MULTIPLIER*0.825f), 1675, gamemode.WORLD_LENGTH_MULTIPLIER);
					EntityFactory.createEnemy(tmp.x, tmp.y, gamemode, difficulty);
				}
			});
		}
		
		
		// Only CLASSIC and ARENA get a pickup every 42.5 seconds, placed within 1500 pixels of the
		// player.
		if (gamemode == Constants.Gamemode.CLASSIC || gamemode == Constants.Gamemode.ARENA) {
			spawnerList.add(new Timer(42.5f, true) {
				@Override
				public void execute() {
					Vector2 tmp = GameRandoms.getPositionInsideOfRadius((int)References.player.getComponent(SpriteComponent.class).x, 
							(int)References.player.getComponent(SpriteComponent.class).y, 1500, gamemode.WORLD_LENGTH_MULTIPLIER);
					// When checkChance(2) succeeds an ammobag is created; otherwise a medpack is
					// created.
					if(Randoms.checkChance(2)) {
						EntityFactory.createAmmobag(tmp.x, tmp.y);
					}
					else {
						EntityFactory.createMedpack(tmp.x, tmp.y);
					}
				}
			});
		}
	}
	
	@Override
	protected void processSystem() {
		// The loop is indexed, and the list is only filled in the constructor, so its size is
		// fixed here.
		for (int i = 0; i < spawnerList.size(); i++) {
			spawnerList.get(i).update(world.delta);
		}
		
	}
	
}

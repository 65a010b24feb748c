/*
 * Makes the main camera follow the local player's physics body, converted to pixels. Each axis is
 * followed independently, and only while the player is more than 2560 pixels horizontally or 1440
 * pixels vertically from the world's edges. As a result the camera stops at those margins. The
 * world size is fixed at construction.
 */
package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Wire;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.Vector2;

import de.melmevia.shooter.component.PhysicsComponent;
import de.melmevia.shooter.component.PlayerComponent;
import de.melmevia.shooter.physic.Converter;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;

public class ScreenMoveSystem extends EntityProcessingSystem {
	
	private String clientName;
	
	private float worldWidth;
	private float worldHeight;
	
	@Wire
	ComponentMapper<PlayerComponent> playerMapper;
	@Wire
	ComponentMapper<PhysicsComponent> physicsMapper;
	
	@SuppressWarnings("unchecked")
	public ScreenMoveSystem(String name, Constants.Gamemode gamemode) {
		super(Aspect.getAspectForAll(PlayerComponent.class));
		
		this.clientName = name;
		
		// World size is the screen resolution times the gamemode multiplier. For example, a
		// resolutionX of 2560 and a multiplier of 4 give a width of 10240.
		this.worldWidth = Constants.Screen.resolutionX*gamemode.WORLD_LENGTH_MULTIPLIER;
		this.worldHeight = Constants.Screen.resolutionY*gamemode.WORLD_LENGTH_MULTIPLIER;
	}

	@Override
	protected void process(Entity e) {
		PlayerComponent player = playerMapper.getSafe(e);
		// Only the entity whose name equals the client name moves the camera. Every other player
		// entity is skipped.
		if (!player.name.equals(clientName)) {
			return;
		}
		PhysicsComponent phy = physicsMapper.getSafe(e);
		Vector2 pos = Converter.toPixels(phy.getPos());
		// With a width of 10240, a player at x 9000 fails the check against 7680. The camera's x
		// is not updated and stays wherever it was last set.
		if (pos.x > 2560 && pos.x < worldWidth-2560) {
			References.mainCamera.position.x = pos.x;
		}
		if (pos.y > 1440 && pos.y < worldHeight-1440) {
			References.mainCamera.position.y = pos.y;
		}
	}
	
}

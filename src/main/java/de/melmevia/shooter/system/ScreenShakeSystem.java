/*
 * Shakes the main camera for the local player, using the timer, radius and randomAngle fields on
 * that player's component. Each step shifts the camera by a shrinking offset and adds the same
 * shift to reverse. Once the timer passes 0.11, the camera is shifted back by the accumulated
 * total.
 */
package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Wire;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.Vector2;

import de.melmevia.shooter.component.PlayerComponent;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.util.Randoms;

public class ScreenShakeSystem extends EntityProcessingSystem {
	
	private Vector2 offset = new Vector2();
	/**
	 * Running sum of the shifts applied to the camera during the current shake, kept so the camera
	 * can be restored.
	 */
	public Vector2 reverse = new Vector2();
	private String clientName;
	
	@Wire
	ComponentMapper<PlayerComponent> playerMapper;
	
	@SuppressWarnings("unchecked")
	public ScreenShakeSystem(String name) {
		super(Aspect.getAspectForAll(PlayerComponent.class));
		
		this.clientName = name;
	}

	@Override
	protected void process(Entity e) {
		PlayerComponent player = playerMapper.getSafe(e);
		
		if (!player.name.equals(clientName)) {
			return;
		}
		
		// A timer of exactly 0 starts a shake with a random angle and a radius of 15.
		if (player.timer == 0) {
			player.randomAngle = Randoms.getInt(0, 360);
			player.radius = 15f;
		}
		// A timer of -1 means no shake step is applied.
		if (player.timer != -1) {
			player.timer += world.delta;
			
			// The radius shrinks by 16 percent per frame: 15, then 12.6, then about 10.58.
			player.radius *= 0.84f;
			player.randomAngle += 150 + Randoms.getInt(0, 52);
			
			offset.set((float) Math.sin(player.randomAngle)*player.radius, (float) Math.cos(player.randomAngle)*player.radius);
			// The sine/cosine offset is scaled down to 56 percent before it is applied.
			offset.scl(0.56f);
			
			References.mainCamera.position.x -= offset.x;
			reverse.x -= offset.x;
			
			References.mainCamera.position.y -= offset.y;
			reverse.y -= offset.y;
		}
		// Subtracting reverse undoes the accumulated shift. Setting the radius to -1 keeps this
		// block from repeating on the very next frame.
		if (player.timer > 0.11f && player.radius != -1) {
			References.mainCamera.position.x -= reverse.x;
			References.mainCamera.position.y -= reverse.y;
			reverse.x  = 0f;
			reverse.y = 0f;
			player.radius = -1f;
		}
	}
}

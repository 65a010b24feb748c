/*
 * Copies each physics body's position, converted from physics units to pixels, into the sprite
 * component's x and y. Other systems, such as the spawner and the edge-marker renderer, read these
 * fields. They therefore see this frame's position only if this system runs before them.
 */
package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Wire;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.Vector2;

import de.melmevia.shooter.component.PhysicsComponent;
import de.melmevia.shooter.component.SpriteComponent;
import de.melmevia.shooter.physic.Converter;

public class SpritePositionUpdateSystem extends EntityProcessingSystem {

	@Wire
	ComponentMapper<SpriteComponent> renderingMapper;
	@Wire
	ComponentMapper<PhysicsComponent> physicsMapper;
	
	@SuppressWarnings("unchecked")
	public SpritePositionUpdateSystem() {
		super(Aspect.getAspectForAll(SpriteComponent.class, PhysicsComponent.class));
	}

	@Override
	protected void process(Entity e) {
		Vector2 pos = physicsMapper.getSafe(e).getPos();
		SpriteComponent rendering = renderingMapper.getSafe(e);
		
		// Each coordinate is converted on its own and written back into the sprite component.
		rendering.x = Converter.toPixels(pos.x);
		rendering.y = Converter.toPixels(pos.y);
	}

}

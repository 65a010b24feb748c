package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Wire;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.utils.Array;

import de.melmevia.shooter.component.SpriteComponent;
import de.melmevia.shooter.reference.References;

/**
 * Draws every sprite with the shared batch, which must be begun: layer by layer in the order of
 * Constants.Layer, and within a layer from the back of the world to the front, by the y of the
 * sprite's foot, so that nearer things cover farther ones.
 */
public class SpriteRenderSystem extends EntityProcessingSystem {

	@Wire
	ComponentMapper<SpriteComponent> renderingMapper;

	private Array<SpriteComponent> sprites = new Array<SpriteComponent>();

	@SuppressWarnings("unchecked")
	public SpriteRenderSystem() {
		super(Aspect.getAspectForAll(SpriteComponent.class));
	}

	@Override
	protected void process(Entity e) {
		// Only collected here; drawing waits for end so all sprites sort together.
		sprites.add(renderingMapper.getSafe(e));
	}

	@Override
	protected void end() {
		// Layers ascend by id; within one a higher foot y draws first, e.g. foot 300 before foot
		// 100, so the lower sprite covers.
		sprites.sort((a, b) -> a.layer != b.layer ? a.layer.getLayerId() - b.layer.getLayerId()
				: Float.compare(b.y - b.layerYDelta, a.y - a.layerYDelta));
		for (SpriteComponent s : sprites) {
			s.sprite.setCenter(s.x, s.y);
			s.sprite.setRotation(s.rotation);
			s.sprite.draw(References.batch);
		}
		// Cleared so the next frame collects afresh.
		sprites.clear();
	}
}

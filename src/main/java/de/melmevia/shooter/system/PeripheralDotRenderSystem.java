/*
 * Draws an edge marker for every entity that has both enemy and sprite components and whose sprite
 * position lies outside a region around the main camera. process takes the offset from the camera
 * to the enemy and rescales it onto one of four edges of that region. draw then shifts the point
 * back into world coordinates and renders the shared dot sprite through References.batch. The
 * camera and batch in References must be set before this system runs.
 */
package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Wire;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import de.melmevia.shooter.component.EnemyComponent;
import de.melmevia.shooter.component.SpriteComponent;
import de.melmevia.shooter.reference.Assets;
import de.melmevia.shooter.reference.References;

public class PeripheralDotRenderSystem extends EntityProcessingSystem{
	
	/**
	 * A single sprite is reused for every dot, so each draw call moves it before rendering.
	 */
	private Sprite dot = new Sprite (Assets.getTexture("gui/peripheral_dot.png"));
	
	@Wire
	ComponentMapper<SpriteComponent> renderingMapper;
	
	@SuppressWarnings("unchecked")
	public PeripheralDotRenderSystem() {
		super(Aspect.getAspectForAll(EnemyComponent.class, SpriteComponent.class));
	}
	
	@Override
	protected void process(Entity e) {
		SpriteComponent rendering = renderingMapper.getSafe(e);
		Vector2 pos = new Vector2(rendering.x, rendering.y);
		Vector2 dir = pos.cpy();
		
		dir.sub(References.mainCamera.position.x, References.mainCamera.position.y);
		// The slope of the offset, x over y. If the enemy is level with the camera, dy is zero and
		// float division gives an infinite or NaN slope. Example: an offset of (5120, 1000) gives
		// 5.12, and the first branch then places the dot at (2560, 500).
		float tmp = dir.x/dir.y;
		
		// The extra 50 pixels mean an enemy just past an edge gets no dot. The four checks are
		// independent, so an enemy beyond a corner satisfies two of them and gets two dots.
		if (pos.x > References.mainCamera.position.x + 2560+50) {
			dir.set(2560, 2560/tmp);
			draw(dir);
		}
		if (pos.x < References.mainCamera.position.x - 2560-50) {
			dir.set(-2560, -2560/tmp);
			draw(dir);
		}
		if (pos.y > References.mainCamera.position.y + 1440+50) {
			dir.set(1440*tmp, 1440);
			draw(dir);
		}
		if (pos.y < References.mainCamera.position.y - 1440-50) {
			dir.set(-1440*tmp, -1440);
			draw(dir);
		}
	}
	
	private void draw (Vector2 dir) {
		// dir is relative to the camera until here. Subtracting half the sprite's size centres the
		// dot on the computed point.
		dir.add(References.mainCamera.position.x, References.mainCamera.position.y);
		dot.setPosition(dir.x - dot.getWidth()/2, dir.y - (dot.getHeight()/2));
		dot.draw(References.batch);
	}
	
}

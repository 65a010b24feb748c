/*
 * Draws a health bar above each sprite entity whose HealthComponent has render set. A green filled
 * part shows the remaining health ratio and a red part shows the rest, drawn in world coordinates
 * through the main camera's projection.
 */
package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Wire;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import de.melmevia.shooter.component.HealthComponent;
import de.melmevia.shooter.component.SpriteComponent;
import de.melmevia.shooter.reference.References;

public class HealthRenderSystem extends EntityProcessingSystem {
	@Wire
	ComponentMapper<SpriteComponent> renderingMapper;
	
	@Wire
	ComponentMapper<HealthComponent> healthMapper;
	
	@SuppressWarnings("unchecked")
	public HealthRenderSystem() {
		super(Aspect.getAspectForAll(SpriteComponent.class, HealthComponent.class));
	}

	@Override
	protected void process(Entity e) {
		HealthComponent health = healthMapper.getSafe(e);
		
		if(health.render) {
			SpriteComponent rendering = renderingMapper.getSafe(e);
			
			// The bar spans twice the sprite's horizontal offset, centred on the sprite x. It is
			// capped at 160 wide with offX 80 so it stays centred: a sprite with offX 100 gets a
			// 160-wide bar from x-80 to x+80.
			float barWidth = rendering.offX * 2f;
			float offX = rendering.offX;
			float offY = rendering.offY;
			if(barWidth > 160f) {
				barWidth = 160f;
				offX = 80f;
			}
			
			References.shapeRenderer.setProjectionMatrix(References.mainCamera.combined);
			// Each entity opens and closes its own filled ShapeRenderer pass, so no other pass on
			// the shared renderer may be open while this system runs.
			References.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
			References.shapeRenderer.setColor(Color.GREEN);
			// The bar sits 20 above the sprite's vertical offset and is 16 high. With ratio 0.25
			// and width 160, green covers 40 and red starts 40 in and covers 120.
			References.shapeRenderer.rect(rendering.x - offX, rendering.y + offY + 20, barWidth * health.getRatio(), 16f);
			References.shapeRenderer.setColor(Color.RED);
			References.shapeRenderer.rect(rendering.x - offX + (barWidth * health.getRatio()), rendering.y + offY + 20, barWidth * (1f - health.getRatio()), 16f);
			References.shapeRenderer.end();
		}
		
	}

}

/*
 * Draws a line from each sprite entity's position to its inventory aim point. It does so only when
 * the equipped item is a WeaponItem of level 1 or higher with its laser pointer switched on, using
 * the weapon's chosen color in world coordinates.
 */
package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Wire;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import de.melmevia.shooter.component.InventoryComponent;
import de.melmevia.shooter.component.SpriteComponent;
import de.melmevia.shooter.item.WeaponItem;
import de.melmevia.shooter.reference.References;

public class LaserpointerRenderSystem extends EntityProcessingSystem {
	@Wire
	ComponentMapper<InventoryComponent> invMapper;
	@Wire
	ComponentMapper<SpriteComponent> renderingMapper;
	
	@SuppressWarnings("unchecked")
	public LaserpointerRenderSystem() {
		super(Aspect.getAspectForAll(InventoryComponent.class, SpriteComponent.class));
	}

	@Override
	protected void process(Entity e) {
		InventoryComponent inv = invMapper.getSafe(e);
		SpriteComponent rendering = renderingMapper.getSafe(e);
		
		if(inv.getEquippedItem() instanceof WeaponItem) {
			// A weapon of level 0 never shows a pointer, even when showLaserpointer is true.
			if(((WeaponItem) inv.getEquippedItem()).level >= 1) {
				if(((WeaponItem) inv.getEquippedItem()).showLaserpointer) {
					References.shapeRenderer.setProjectionMatrix(References.mainCamera.combined);
					References.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
					References.shapeRenderer.setColor(((WeaponItem) inv.getEquippedItem()).laserpointerColor);
					// aimPos is in world pixels, matching the sprite position and the camera
					// projection set above. Each line gets its own begin and end pair.
					References.shapeRenderer.line(rendering.x, rendering.y, inv.aimPos.x, inv.aimPos.y);
					References.shapeRenderer.end();
				}
			}
		}
		
	}

}

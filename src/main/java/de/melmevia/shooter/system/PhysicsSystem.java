/*
 * Manages the lifetime of entity physics bodies: a body is activated when its entity joins, and
 * queued when its entity leaves. Queued bodies are destroyed at the start of the next processing
 * pass. Per-entity processing is empty.
 */
package de.melmevia.shooter.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;

import de.melmevia.shooter.component.PhysicsComponent;
import de.melmevia.shooter.reference.References;

import java.util.LinkedList;

public class PhysicsSystem extends EntityProcessingSystem {
	
	private LinkedList<PhysicsComponent> remove = new LinkedList<PhysicsComponent>();
	
	@SuppressWarnings("unchecked")
	public PhysicsSystem() {
		super(Aspect.getAspectForAll(PhysicsComponent.class));
	}
	
	@Override
	protected boolean checkProcessing() {
		// Always true, so begin still runs and empties the queue after the last matching entity
		// has been removed.
		return true;
	}

	@Override
	protected void inserted(Entity e) {
		PhysicsComponent physicsComponent = e.getComponent(PhysicsComponent.class);
		physicsComponent.body.setActive(true);
	}
	
	@Override
	protected void removed(Entity e) {
		PhysicsComponent physicsComponent = e.getComponent(PhysicsComponent.class);
		
		// An entity with no component or no body is never queued, so begin never touches a null
		// body.
		if (physicsComponent == null) {
			return;
		}
		if (physicsComponent.body == null) {
			return;
		}
		
		remove.add(physicsComponent);
	}
	
	@Override
	protected void begin() {
		for(PhysicsComponent p : remove) {
			// Each body is deactivated and its user data cleared before destroyBody is called.
			p.body.setActive(false);
			p.body.setUserData(null);
			References.physicsWorld.destroyBody(p.body);
		}
		// Clearing the queue means each body is destroyed only once.
		remove.clear();
	}
	
	@Override
	protected void process(Entity e) {
		
	}
	
}

/*
 * Each Box2D callback is turned into one Event and routed through dispatch. Dispatch reads both
 * bodies' user data as entities and calls each entity's PhysicsListener with the other entity and
 * a flag telling whether its own body holds fixture A.
 */
package de.melmevia.shooter.physic;

import com.artemis.Entity;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import de.melmevia.shooter.component.PhysicsComponent;

/**
 * Hands each contact to the PhysicsListener of both bodies' entities, its own entity first. A body
 * without an entity takes no part.
 */
public class PhysicsContactListener implements ContactListener {

	private enum Event {
		BEGIN, END, PRE_SOLVE
	}

	@Override
	public void beginContact(Contact contact) {
		dispatch(contact, Event.BEGIN);
	}

	@Override
	public void endContact(Contact contact) {
		dispatch(contact, Event.END);
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		dispatch(contact, Event.PRE_SOLVE);
	}

	/**
	 * Impulses after solving are not handed on to any listener.
	 */
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	/**
	 * Any non-null user data is cast to Entity, so a body's user data must be either null or an
	 * Entity.
	 */
	private void dispatch(Contact contact, Event event) {
		Object a = contact.getFixtureA().getBody().getUserData();
		Object b = contact.getFixtureB().getBody().getUserData();
		// Both bodies must carry an entity, or neither side hears of the contact.
		if (a == null || b == null)
			return;
		// The same contact reaches each side with its own entity as e and the flag flipped, so a
		// listener knows which fixture of the contact is its own.
		dispatch((Entity) a, (Entity) b, contact, true, event);
		dispatch((Entity) b, (Entity) a, contact, false, event);
	}

	private void dispatch(Entity e, Entity other, Contact contact, boolean isFixtureA, Event event) {
		PhysicsComponent phy = e.getComponent(PhysicsComponent.class);
		// An entity with no physics component or no listener is skipped, while the other side
		// still gets the event.
		if (phy == null || phy.listener == null)
			return;
		if (event == Event.BEGIN)
			phy.listener.beginContact(e, other, contact, isFixtureA);
		else if (event == Event.END)
			phy.listener.endContact(e, other, contact, isFixtureA);
		else
			phy.listener.preSolve(e, other, contact, isFixtureA);
	}
}

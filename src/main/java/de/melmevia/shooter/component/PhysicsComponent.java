package de.melmevia.shooter.component;

import com.artemis.Component;
import com.artemis.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.melmevia.shooter.physic.Converter;
import de.melmevia.shooter.physic.PhysicsListener;
import de.melmevia.shooter.reference.References;

/**
 * The entity's Box2D body, placed at x, y given in pixels with the entity as its user data. It
 * stays inactive until PhysicsSystem activates it. The listener, if any, receives the body's
 * contacts through PhysicsContactListener.
 */
public class PhysicsComponent extends Component {
	public Body body;
	public PhysicsListener listener;

	public PhysicsComponent(BodyDef.BodyType type, PhysicsListener listener, float x, float y, Entity e, Vector2 velocity, FixtureDef... fixtureDefs) {
		this.listener = listener;

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;
		// Box2D works in physics units, so pixel positions are converted first.
		bodyDef.position.set(Converter.toPhysicUnits(x), Converter.toPhysicUnits(y));
		// Fixed rotation keeps contacts from turning the body.
		bodyDef.fixedRotation = true;
		// Inactive bodies take part in no collision until PhysicsSystem activates them.
		bodyDef.active = false;
		// given in pixels per second
		bodyDef.linearVelocity.set(Converter.toPhysicUnits(velocity.cpy()));

		// References.physicsWorld must exist before any component is built.
		body = References.physicsWorld.createBody(bodyDef);
		for (FixtureDef fixtureDef : fixtureDefs) {
			body.createFixture(fixtureDef);
		}
		// PhysicsContactListener finds the entity here; without user data the body's contacts
		// reach no listener.
		body.setUserData(e);
	}

	public PhysicsComponent(BodyDef.BodyType type, PhysicsListener listener, float x, float y, Entity e, FixtureDef... fixtureDefs) {
		// Starts at rest.
		this(type, listener, x, y, e, new Vector2(), fixtureDefs);
	}

	public PhysicsComponent(BodyDef.BodyType type, float x, float y, Entity e, FixtureDef... fixtureDefs) {
		// Without a listener the body's contacts are handed to no one.
		this(type, null, x, y, e, fixtureDefs);
	}

	/**
	 * A copy of the position in physics units.
	 */
	public Vector2 getPos() {
		return body.getPosition().cpy();
	}

	/**
	 * A copy of the velocity in physics units a second.
	 */
	public Vector2 getVel() {
		return body.getLinearVelocity().cpy();
	}

	/**
	 * Moves along dir at speed physics units a second, whatever dir's length; a zero dir stops.
	 */
	public void setVel(Vector2 dir, float speed) {
		// cpy leaves the caller's vector unchanged.
		body.setLinearVelocity(dir.cpy().nor().scl(speed));
	}

	public void stop() {
		body.setLinearVelocity(0f, 0f);
	}
}

/*
 * Adapts raw contact callbacks to entity-level overloads: each final method casts both objects to
 * Entity, orders the fixtures so the first belongs to e, then calls the four-argument and
 * two-argument overloads in that order. Subclasses override only the overloads they need; the rest
 * are empty.
 */
package de.melmevia.shooter.physic;

import com.artemis.Entity;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

public abstract class PhysicsListenerImpl implements PhysicsListener {

    @Override
    public final void beginContact(Object a, Object b, Contact contact, boolean isFixtureA) {
        // When e owns fixture B, the fixtures are swapped, so fixtureEntity is always e's own
        // fixture.
        if (isFixtureA) beginContact((Entity) a, (Entity) b, contact.getFixtureA(), contact.getFixtureB());
        else beginContact((Entity) a, (Entity) b, contact.getFixtureB(), contact.getFixtureA());
        // Both overloads run for every contact, so a subclass that overrides both gets two calls.
        beginContact((Entity) a, (Entity) b);
    }

    public void beginContact(Entity e, Entity otherEntity, Fixture fixtureEntity, Fixture fixtureOtherEntity) {}

    public void beginContact(Entity e, Entity otherEntity) {}

    @Override
    public final void endContact(Object a, Object b, Contact contact, boolean isFixtureA) {
        if (isFixtureA) endContact((Entity) a, (Entity) b, contact.getFixtureA(), contact.getFixtureB());
        else endContact((Entity) a, (Entity) b, contact.getFixtureB(), contact.getFixtureA());
        endContact((Entity) a, (Entity) b);
    }

    public void endContact(Entity e, Entity otherEntity, Fixture fixtureEntity, Fixture fixtureOther) {}

    public void endContact(Entity e, Entity otherEntity) {}

    @Override
    public final void preSolve(Object a, Object b, Contact contact, boolean isFixtureA) {
        if (isFixtureA) preSolve((Entity) a, (Entity) b, contact.getFixtureA(), contact.getFixtureB());
        else preSolve((Entity) a, (Entity) b, contact.getFixtureB(), contact.getFixtureA());
        preSolve((Entity) a, (Entity) b);
    }

    public void preSolve(Entity e, Entity otherEntity, Fixture fixtureEntity, Fixture fixtureOther) {}

    public void preSolve(Entity e, Entity otherEntity) {}

}

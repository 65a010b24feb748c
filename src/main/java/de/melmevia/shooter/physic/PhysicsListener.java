/*
 * Contact callbacks that receive both bodies' user objects, the Box2D contact and whether the
 * first object owns fixture A.
 */
package de.melmevia.shooter.physic;

import com.badlogic.gdx.physics.box2d.Contact;

public interface PhysicsListener {

    void beginContact(Object a, Object b, Contact contact, boolean isFixtureA);

    void endContact(Object a, Object b, Contact contact, boolean isFixtureA);

    void preSolve(Object a, Object b, Contact contact, boolean isFixtureA);

}

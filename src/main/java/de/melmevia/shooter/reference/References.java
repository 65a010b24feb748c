/*
 * Holds static handles to the game, player entity, preferences, entity and physics worlds, world
 * generator, cameras, shape renderer and sprite batch, so screens and systems share one set of
 * objects without passing them around.
 */
package de.melmevia.shooter.reference;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import de.melmevia.shooter.core.Main;
import de.melmevia.shooter.handler.PreferencesHandler;
import de.melmevia.shooter.world.WorldGenerator;

public class References {
	
	public static Main game;
	public static Entity player;
	public static PreferencesHandler preferencesHandler;
	public static World entityWorld;
	public static WorldGenerator worldGenerator;
	public static com.badlogic.gdx.physics.box2d.World physicsWorld;
	public static ShapeRenderer shapeRenderer;
	public static OrthographicCamera mainCamera;
	public static OrthographicCamera hudCamera;
	public static OrthographicCamera debugCamera;
	public static SpriteBatch batch;
	
	/**
	 * The private constructor stops instantiation, so the class is used only through its static
	 * fields.
	 */
	private References(){}
	
}

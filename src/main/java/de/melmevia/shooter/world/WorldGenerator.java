/*
 * Builds the game world in stages. The constructor makes a terrain generator for the chosen mode
 * and copies its map id. Separate calls then create the Box2D physics world, register Artemis
 * entity systems, initialize the entity world, add four boundary bars around the map and run
 * terrain generation. The worlds are stored in the static fields of References, not returned. The
 * two public flags are read only in initEntityWorld and generateTerrain, so they must be set
 * before those calls to have any effect.
 */
package de.melmevia.shooter.world;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import de.melmevia.shooter.handler.Client1InputHandler;
import de.melmevia.shooter.physic.PhysicsContactListener;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.system.BulletDamageDropSystem;
import de.melmevia.shooter.system.DeathCheckSystem;
import de.melmevia.shooter.system.EnemyAiSystem;
import de.melmevia.shooter.system.HealthRegenerationSystem;
import de.melmevia.shooter.system.InputSystem;
import de.melmevia.shooter.system.InventoryUpdateSystem;
import de.melmevia.shooter.system.PhysicsSystem;
import de.melmevia.shooter.system.SpawnerSystem;
import de.melmevia.shooter.system.SpritePositionUpdateSystem;

public class WorldGenerator {
    
    public final int mapId;
    
    private final Constants.Gamemode gamemode;
    
    private TerrainGenerator terrainGenerator;
    
    public boolean doEntitySpawning = true;
    
    public boolean doTerrainGen = true;
    
    private final Constants.Difficulty difficulty;
    
    
    public WorldGenerator(final Constants.Gamemode mode, final Constants.Difficulty difficulty) {
        
        terrainGenerator = new TerrainGenerator(mode);
        mapId = terrainGenerator.mapId;
        this.gamemode = mode;
        this.difficulty = difficulty;
    }
    
    public void generatePhysics() {
        
        // A zero gravity vector means bodies get no constant pull, and the true argument lets
        // resting bodies sleep.
        References.physicsWorld = new World(new Vector2(0, 0), true);
        // With auto clearing off, forces applied to bodies are not reset after each step; they
        // last until clearForces is called on the world.
        References.physicsWorld.setAutoClearForces(false);
        References.physicsWorld.setContactListener(new PhysicsContactListener());
    }
    
    public void initEntityWorld(final String name) {
        
        References.entityWorld = new com.artemis.World();
        References.entityWorld.setSystem(new InputSystem(name, new Client1InputHandler()));
        References.entityWorld.setSystem(new SpritePositionUpdateSystem());
        References.entityWorld.setSystem(new PhysicsSystem());
        // The spawner is added only if doEntitySpawning is true at this moment. Changing the flag
        // afterwards does not alter a world already set up.
        if (doEntitySpawning)
            References.entityWorld.setSystem(new SpawnerSystem(gamemode, difficulty));
        References.entityWorld.setSystem(new BulletDamageDropSystem());
        References.entityWorld.setSystem(new EnemyAiSystem());
        References.entityWorld.setSystem(new InventoryUpdateSystem());
        References.entityWorld.setSystem(new DeathCheckSystem(gamemode));
        References.entityWorld.setSystem(new HealthRegenerationSystem());
    }
    
    public void generateEntityWorld() {
        
        // Depends on initEntityWorld having run first, because it acts on the world assigned
        // there.
        References.entityWorld.initialize();
    }
    
    /**
     * The parameter hides the gamemode field, so the mode passed in here, not the constructor's,
     * sets the map size.
     */
    public void generateBoundings(final Constants.Gamemode gamemode) {
        
        final float w = Constants.Screen.resolutionX;
        final float h = Constants.Screen.resolutionY;
        final float size = gamemode.WORLD_LENGTH_MULTIPLIER;
        // Each bar sits just outside one edge, centred along it: bottom at y = -1, left at x = -1,
        // right at x = w*size+1, top at y = h*size+1. For example, w = 800 with a multiplier of 2
        // centres the bottom bar at x = 800.
        EntityFactory.createBounding(w * size / 2f, -1f, w * size / 2f, 1f);
        EntityFactory.createBounding(-1f, h * size / 2f, 1f, h * size / 2f);
        EntityFactory.createBounding(w * size + 1f, h * size / 2f, 1f, h * size / 2f);
        EntityFactory.createBounding(w * size / 2f, h * size + 1f, w * size / 2f, 1f);
    }
    
    public void generateTerrain() {
        
        // When doTerrainGen is false, terrain generation is skipped, but mapId was still taken
        // from the generator in the constructor.
        if (doTerrainGen)
            terrainGenerator.generate();
    }
    
}

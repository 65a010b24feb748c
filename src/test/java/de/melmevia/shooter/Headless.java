package de.melmevia.shooter;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import org.mockito.stubbing.Answer;

import de.melmevia.shooter.component.HealthComponent;
import de.melmevia.shooter.component.PhysicsComponent;
import de.melmevia.shooter.core.Main;
import de.melmevia.shooter.handler.Client1InputHandler;
import de.melmevia.shooter.misc.Gear;
import de.melmevia.shooter.physic.Converter;
import de.melmevia.shooter.reference.Constants;
import de.melmevia.shooter.reference.References;
import de.melmevia.shooter.screen.GameScreen;
import de.melmevia.shooter.screen.IntroScreen;
import de.melmevia.shooter.system.SpriteRenderSystem;

/**
 * Runs the game without a display: a HeadlessApplication whose GL is a mock that compiles every
 * shader, a 1280x720 screen, and an input whose keys and touch the tests set.
 */
public final class Headless {

	/**
	 * The keys isKeyPressed reports as held; tests add and remove them.
	 */
	public static final Set<Integer> keys = new HashSet<>();
	public static boolean touched;
	private static InputProcessor processor;
	private static Main main;

	private Headless() {
	}

	/**
	 * Boots the game once to its intro screen, then gives every test empty saved state.
	 */
	public static synchronized Main start() {
		// The application is built once per JVM; later calls only reset state.
		if (main == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// A negative rate stops the application's own loop from rendering, so frames run only
			// when a test asks.
			config.updatesPerSecond = -1;
			// Keeps the tests' preferences in their own directory.
			config.preferencesDirectory = ".prefs/shooter-reloaded-tests/";
			// An empty listener: the game is created by hand in boot.
			new HeadlessApplication(new ApplicationAdapter() {}, config);
			// Spied so single methods are overridden while the rest stays real.
			Gdx.app = spy(Gdx.app);
			// scene2d tracks the mouse over actors on the desktop only
			doReturn(ApplicationType.Desktop).when(Gdx.app).getType();
			// Headless has no GL; the mock answers every call with defaults.
			Gdx.gl = Gdx.gl20 = mockGl();
			Gdx.graphics = spy(Gdx.graphics);
			// A fixed size keeps screen points stable, the middle being 640, 360.
			doReturn(1280).when(Gdx.graphics).getWidth();
			doReturn(720).when(Gdx.graphics).getHeight();
			Gdx.input = mockInput();
			main = boot();
		}
		// Cleared on every call so no test sees another's saved values.
		Gdx.app.getPreferences("shooter-reloaded").clear();
		keys.clear();
		touched = false;
		return main;
	}

	/**
	 * Main.create, then frames until the loading screen hands over to the intro.
	 */
	private static Main boot() {
		Main game = new Main();
		game.create();
		// Bounded so a loading screen that never finishes fails the assertion instead of hanging.
		for (int i = 0; i < 100000 && !(game.getScreen() instanceof IntroScreen); i++)
			game.render();
		assertTrue(game.getScreen() instanceof IntroScreen);
		return game;
	}

	private static GL20 mockGl() {
		// stubOnly records no invocations, so memory stays flat over the many GL calls of each
		// frame.
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		// Nonzero handles, since libGDX treats 0 as a failed create.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Compile and link status read 1 so every shader succeeds; any other query reads 0.
		Answer<Void> status = i -> {
			int name = i.getArgument(1);
			((IntBuffer) i.getArgument(2)).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		};
		doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		return gl;
	}

	private static Input mockInput() {
		Input input = mock(Input.class, withSettings().stubOnly());
		// Remembers the processor the game sets, so tests reach the current screen's input.
		doAnswer(i -> processor = i.getArgument(0)).when(input).setInputProcessor(any());
		when(input.getInputProcessor()).thenAnswer(i -> processor);
		// Answers from the shared fields, so a change applies on the next frame.
		when(input.isKeyPressed(anyInt())).thenAnswer(i -> keys.contains(i.getArgument(0)));
		when(input.isTouched()).thenAnswer(i -> touched);
		return input;
	}

	public static Screen screen() {
		return References.game.getScreen();
	}

	/**
	 * Renders the current screen for the given frames of 1/60 s, following screen changes.
	 */
	public static void frames(int n) {
		// A fixed 1/60 s step keeps timers repeatable; screen() is read each frame, so a switch
		// mid-loop is followed.
		for (int i = 0; i < n; i++)
			screen().render(1 / 60f);
	}

	/**
	 * The stage that has the input, laid out by one frame.
	 */
	public static Stage stage() {
		// A frame first, so a new screen has set its processor and laid out its actors.
		frames(1);
		// Throws ClassCastException when the processor is no Stage, as in a run.
		return (Stage) Gdx.input.getInputProcessor();
	}

	/**
	 * A run as the gear screen starts it, with the default gear on Normal.
	 */
	public static GameScreen run(Constants.Gamemode mode) {
		GameScreen run = new GameScreen(new Gear(Constants.Stats.WeaponStats.Sniper, Constants.Stats.WeaponStats.Pistol,
				Constants.Stats.ItemStats.Medpack, Constants.Stats.ArmorStats.A1), mode, Constants.Difficulty.NORMAL, "CLIENT_1");
		References.game.setScreen(run);
		return run;
	}

	/**
	 * The entities that a system of the running world holds.
	 */
	public static List<Entity> entities(Class<? extends EntitySystem> system) {
		// Copied into a list, so callers may delete entities while walking it.
		ImmutableBag<Entity> bag = References.entityWorld.getSystem(system).getActives();
		List<Entity> list = new ArrayList<>();
		for (int i = 0; i < bag.size(); i++)
			list.add(bag.get(i));
		return list;
	}

	/**
	 * Takes the trees and stones out of the run, so that nothing random stands in a shot's way.
	 */
	public static void clearObstacles() {
		// A frame first, so freshly created obstacles are in the system.
		frames(1);
		for (Entity e : entities(SpriteRenderSystem.class)) {
			PhysicsComponent phy = e.getComponent(PhysicsComponent.class);
			// Obstacles are bodies with no listener and no health; pickups, bullets and living
			// things stay.
			if (phy != null && phy.listener == null && e.getComponent(HealthComponent.class) == null)
				e.deleteFromWorld();
		}
		// Another frame, so the deletions take effect.
		frames(1);
	}

	public static Vector2 pixels(Entity e) {
		return Converter.toPixels(e.getComponent(PhysicsComponent.class).getPos());
	}

	/**
	 * Puts the player at x, y in pixels and lets it walk on for a frame, as if it had walked there:
	 * a body at rest falls asleep and starts no contact with a static one.
	 */
	public static void moveTo(float x, float y) {
		// Angle 0 changes nothing, as the body's rotation is fixed.
		References.player.getComponent(PhysicsComponent.class).body.setTransform(Converter.toPhysicUnits(x), Converter.toPhysicUnits(y), 0);
		key(Keys.D);
		frames(2);
	}

	/**
	 * Aims with the mouse at the screen point dx, dy pixels from the middle, and clicks for a frame.
	 */
	public static void shoot(float dx, float dy) {
		// Screen y grows downward: dy 100 aims at 640, 260.
		player1().mouseMoved((int) (640 + dx), (int) (360 - dy));
		player1().touchDown(0, 0, 0, Buttons.LEFT);
		frames(1);
		// Released after the frame, so a semi-automatic weapon fires once.
		player1().touchUp(0, 0, 0, Buttons.LEFT);
	}

	/**
	 * A key of the run pressed for a frame.
	 */
	public static void key(int key) {
		// Sent straight to the handler as an event, not through the key set.
		player1().keyDown(key);
		frames(1);
		player1().keyUp(key);
	}

	public static Client1InputHandler player1() {
		return (Client1InputHandler) Gdx.input.getInputProcessor();
	}

	/**
	 * Presses a key for the next frame.
	 */
	public static void press(int key) {
		// Held through the frame through isKeyPressed, unlike key, which sends events.
		keys.add(key);
		frames(1);
		keys.remove(key);
	}

	/**
	 * The actors of the type under the group, parents before their children.
	 */
	public static <T extends Actor> List<T> all(Group group, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Depth first, each parent before its children.
		for (Actor a : group.getChildren()) {
			if (type.isInstance(a))
				found.add(type.cast(a));
			if (a instanceof Group)
				found.addAll(all((Group) a, type));
		}
		return found;
	}

	/**
	 * The first actor of the type under the group whose text holds the given text, if one is given.
	 */
	public static <T extends Actor> T find(Group group, Class<T> type, String text) {
		for (T a : all(group, type))
			if (text == null || textOf(a).contains(text))
				return a;
		return null;
	}

	/**
	 * A private field of an object, for what a screen keeps to itself.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		try {
			// Only fields declared on the object's own class; inherited ones fail.
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			// Turns a missing field into a test failure.
			throw new AssertionError(e);
		}
	}

	private static String textOf(Actor a) {
		if (a instanceof TextButton)
			return ((TextButton) a).getText().toString();
		// Other actors have no text and match only a null or empty filter.
		return a instanceof Label ? ((Label) a).getText().toString() : "";
	}

	public static TextButton button(String text) {
		Stage stage = stage();
		return find(stage.getRoot(), TextButton.class, text);
	}

	private static Vector2 middle(Actor actor) {
		// Stage to screen coordinates flips y, since touchDown and touchUp take screen points.
		return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
	}

	/**
	 * A left click on the middle of the actor, through its stage.
	 */
	public static void click(Actor actor) {
		Stage stage = actor.getStage();
		Vector2 v = middle(actor);
		// A button fires only on a down followed by an up.
		stage.touchDown((int) v.x, (int) v.y, 0, Buttons.LEFT);
		stage.touchUp((int) v.x, (int) v.y, 0, Buttons.LEFT);
	}

	/**
	 * The mouse moved onto the middle of the actor, through its stage.
	 */
	public static void hover(Actor actor) {
		Vector2 v = middle(actor);
		// scene2d sends enter events on the desktop only, hence the getType override in start.
		actor.getStage().mouseMoved((int) v.x, (int) v.y);
		frames(1);
	}
}

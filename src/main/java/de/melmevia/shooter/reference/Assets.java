/*
 * Queues every texture, sound and generated font of the game on one shared AssetManager, then
 * builds a scene2d Skin from the loaded results and serves lookups by relative path or font index.
 * loadRessources must run first, since it creates the manager. It only queues work, so update must
 * be polled until it returns true before initSkins or the getters are used. initSkins reads
 * textures through getTexture and fonts through getFont, so the skin depends on the same path
 * prefixes and font names the loader used. All state lives in two static fields, so the class acts
 * as one process-wide cache.
 */
package de.melmevia.shooter.reference;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Assets {

    /**
     * Created by initSkins and replaced on each call. Until initSkins has run, getSkin returns
     * null and getDrawable fails.
     */
    private static Skin skin;
    /**
     * Replaced by every call to loadRessources. Every other method dereferences it, so calling any
     * of them first fails with a NullPointerException.
     */
    private static AssetManager assetManager;

    private Assets() {

    }

    /**
     * Point sizes of the generated fonts. The index into this array, not the size itself, becomes
     * the asset name: index 2 is loaded as "2.ttf" at 96 pixels, and getFont(2) returns it.
     */
    public static int[] fontSize = new int[]{54, 72, 96, 144, 192, 240};

    public static void loadRessources() {
        assetManager = new AssetManager();

        final FileHandleResolver resolver = new InternalFileHandleResolver();
        // The generator loader must be registered because the FreeType font loader asks the
        // manager for a FreeTypeFontGenerator dependency built from the font file. The second
        // loader claims only BitmapFont names ending in ".ttf", which is why the queued names
        // below end in that suffix.
        assetManager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        // Each pass queues the same arial file under a different synthetic name, "0.ttf" to
        // "5.ttf", so six separate fonts are generated. Each one gets its own packer, so glyph
        // pages are never shared between sizes.
        for (int i = 0; i < fontSize.length; i++) {
            final FreetypeFontLoader.FreeTypeFontLoaderParameter fontParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
            fontParams.fontFileName = "fonts/arial.ttf";
            fontParams.fontParameters.size = fontSize[i];
            fontParams.fontParameters.packer = newFontPacker();

            assetManager.load(i + ".ttf", BitmapFont.class, fontParams);
        }

        // This placeholder is also the readiness marker that getTexture checks before any lookup,
        // and its fallback for missing files.
        assetManager.load("textures/misc/undefined.png", Texture.class);

        assetManager.load("textures/screen/logo.png", Texture.class);
        assetManager.load("textures/screen/pause.png", Texture.class);
        assetManager.load("textures/screen/paper.png", Texture.class);
        assetManager.load("textures/screen/paper2.png", Texture.class);

        assetManager.load("textures/gui/ammo_auto.png", Texture.class);
        assetManager.load("textures/gui/ammo_semi.png", Texture.class);

        assetManager.load("textures/screen/dead.png", Texture.class);
        assetManager.load("textures/screen/blood.png", Texture.class);
        assetManager.load("textures/screen/intel_win.png", Texture.class);

        assetManager.load("textures/gui/peripheral_dot.png", Texture.class);

        assetManager.load("textures/entity/player.png", Texture.class);

        for (int i = 1; i <= 2; i++) {
            assetManager.load("textures/terrain/stone" + i + ".png", Texture.class);
        }

        assetManager.load("textures/entity/ammobag.png", Texture.class);
        assetManager.load("textures/entity/medpack.png", Texture.class);
        assetManager.load("textures/entity/medicine.png", Texture.class);

        // The loops build numbered names; for example, i = 2 and j = 3 gives
        // "textures/terrain/tree2-3.png". A caller asking for a number outside these ranges gets
        // the placeholder texture from getTexture.
        for (int i = 1; i <= 4; i++) {
            for (int j = 1; j <= 3; j++) {
                assetManager.load("textures/terrain/tree" + i + "-" + j + ".png", Texture.class);
            }
        }

        for (int i = 1; i <= 4; i++) {
            for (int j = 1; j <= 5; j++) {
                assetManager.load("textures/terrain/grass" + i + "-" + j + ".png", Texture.class);
            }
        }

        for (int i = 1; i <= 4; i++) {
            for (int j = 1; j <= 2; j++) {
                assetManager.load("textures/entity/enemy" + i + "-" + j + ".png", Texture.class);
            }
        }

        for (int i = 1; i <= 4; i++) {
            assetManager.load("textures/entity/bullet" + i + ".png", Texture.class);
        }

        for (int i = 1; i <= 4; i++) {
            assetManager.load("textures/entity/ammopile" + i + ".png", Texture.class);
        }

        for (int i = 1; i <= 4; i++) {
            assetManager.load("textures/entity/weapon" + i + ".png", Texture.class);
        }

        assetManager.load("textures/entity/flag.png", Texture.class);

        for (int i = 1; i <= 5; i++) {
            assetManager.load("textures/misc/blood" + i + ".png", Texture.class);
        }

        for (int i = 1; i <= 4; i++) {
            assetManager.load("textures/terrain/map" + i + ".png", Texture.class);
        }

        for (int i = 1; i <= 4; i++) {
            assetManager.load("textures/terrain/gen" + i + ".png", Texture.class);
        }

        assetManager.load("textures/gui/button_up.png", Texture.class);
        assetManager.load("textures/gui/button_down.png", Texture.class);
        assetManager.load("textures/gui/list_unselected.png", Texture.class);
        assetManager.load("textures/gui/window_background.png", Texture.class);
        assetManager.load("textures/gui/slider_background.png", Texture.class);
        assetManager.load("textures/gui/slider_knob.png", Texture.class);
        assetManager.load("textures/gui/progress_background.png", Texture.class);

        assetManager.load("textures/gui/ammo_unused.png", Texture.class);
        assetManager.load("textures/gui/ammo_used.png", Texture.class);
        assetManager.load("textures/gui/med_unused.png", Texture.class);
        assetManager.load("textures/gui/med_used.png", Texture.class);
        assetManager.load("textures/gui/assault_unused.png", Texture.class);
        assetManager.load("textures/gui/assault_used.png", Texture.class);
        assetManager.load("textures/gui/pistol_unused.png", Texture.class);
        assetManager.load("textures/gui/pistol_used.png", Texture.class);
        assetManager.load("textures/gui/rpg_unused.png", Texture.class);
        assetManager.load("textures/gui/rpg_used.png", Texture.class);
        assetManager.load("textures/gui/sniper_unused.png", Texture.class);
        assetManager.load("textures/gui/sniper_used.png", Texture.class);

        // Armor tiers 1 to 3 each need a used and an unused image because createImageButtonStyle
        // reads both for "armor1" to "armor3".
        for (int i = 1; i <= 3; i++) {
            assetManager.load("textures/gui/armor" + i + "_unused.png", Texture.class);
            assetManager.load("textures/gui/armor" + i + "_used.png", Texture.class);
        }

        // Sounds are looked up through getSound with the "sounds/" prefix left off, e.g.
        // getSound("shot3.wav").
        assetManager.load("sounds/flare.wav", Sound.class);
        assetManager.load("sounds/change.wav", Sound.class);

        for (int i = 1; i <= 4; i++) {
            assetManager.load("sounds/reload" + i + ".wav", Sound.class);
        }

        for (int i = 1; i <= 4; i++) {
            assetManager.load("sounds/shot" + i + ".wav", Sound.class);
        }
    }

    /**
     * A packer for one font's glyph pages. The FreeType generator records every glyph as lying on
     * the last page, so the packer must never go back to an earlier one, as the guillotine strategy
     * does not.
     */
    public static PixmapPacker newFontPacker() {
        // Pages are 1024 by 1024 RGBA8888 pixels, with one pixel of padding between glyphs and no
        // duplicated border.
        return new PixmapPacker(1024, 1024, Pixmap.Format.RGBA8888, 1, false, new PixmapPacker.GuillotineStrategy());
    }

    /**
     * Must run after update has returned true: getTexture returns null while the placeholder is
     * not yet loaded, and getFont needs the generated fonts. Skin keeps resources per type, so a
     * font, a texture and a style can share a name such as "0" or "2" without clashing.
     */
    public static void initSkins() {
        skin = new Skin();

        // The textures are stored as plain Texture resources. The getDrawable calls below let the
        // skin wrap each one in a drawable on demand.
        skin.add("menuButton", getTexture("gui/button_up.png"));
        skin.add("menuButton", getTexture("gui/button_down.png"));
        skin.add("buttonUp", getTexture("gui/button_up.png"));
        skin.add("buttonDown", getTexture("gui/button_down.png"));
        skin.add("logo", getTexture("screen/logo.png"));
        skin.add("paper", getTexture("screen/paper.png"));
        skin.add("paper2", getTexture("screen/paper2.png"));
        skin.add("sliderBackground", getTexture("gui/slider_background.png"));
        skin.add("progressBackground", getTexture("gui/progress_background.png"));
        skin.add("sliderKnob", getTexture("gui/slider_knob.png"));

        skin.add("listUnselected", getTexture("gui/list_unselected.png"));
        skin.add("windowBackground", getTexture("gui/window_background.png"));

        // Only the three smallest fonts (54, 72 and 96 pixels) are registered in the skin. The
        // larger sizes are reachable only through getFont.
        skin.add("0", getFont(0));
        skin.add("1", getFont(1));
        skin.add("2", getFont(2));

        // The white and black button styles differ only in text colour. Both show the pressed
        // image while hovered as well as while pressed.
        final TextButton.TextButtonStyle whiteTextButtonStyle = new TextButton.TextButtonStyle();
        whiteTextButtonStyle.up = skin.getDrawable("buttonUp");
        whiteTextButtonStyle.down = skin.getDrawable("buttonDown");
        whiteTextButtonStyle.over = skin.getDrawable("buttonDown");
        whiteTextButtonStyle.font = skin.getFont("2");
        whiteTextButtonStyle.fontColor = Color.WHITE;
        skin.add("buttonWhite", whiteTextButtonStyle);

        final TextButton.TextButtonStyle blackTextButtonStyle = new TextButton.TextButtonStyle();
        blackTextButtonStyle.up = skin.getDrawable("buttonUp");
        blackTextButtonStyle.down = skin.getDrawable("buttonDown");
        blackTextButtonStyle.over = skin.getDrawable("buttonDown");
        blackTextButtonStyle.font = skin.getFont("2");
        blackTextButtonStyle.fontColor = Color.BLACK;
        skin.add("buttonBlack", blackTextButtonStyle);

        // Label styles reuse the font names. "0g" is the same 54-pixel font drawn in gray.
        skin.add("0", new Label.LabelStyle(skin.getFont("0"), Color.BLACK));
        skin.add("0g", new Label.LabelStyle(skin.getFont("0"), Color.GRAY));
        skin.add("1", new Label.LabelStyle(skin.getFont("1"), Color.BLACK));
        skin.add("2", new Label.LabelStyle(skin.getFont("2"), Color.BLACK));

        final Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.titleFont = skin.getFont("1");
        windowStyle.titleFontColor = Color.BLACK;
        windowStyle.background = skin.getDrawable("windowBackground");
        skin.add("window", windowStyle);

        // Each name must match a pair of gui/<name>_used.png and gui/<name>_unused.png files
        // queued in loadRessources; otherwise the placeholder image is shown.
        skin.add("sniper", createImageButtonStyle("sniper"));
        skin.add("assault", createImageButtonStyle("assault"));
        skin.add("pistol", createImageButtonStyle("pistol"));
        skin.add("rpg", createImageButtonStyle("rpg"));
        skin.add("ammo", createImageButtonStyle("ammo"));
        skin.add("med", createImageButtonStyle("med"));
        skin.add("armor1", createImageButtonStyle("armor1"));
        skin.add("armor2", createImageButtonStyle("armor2"));
        skin.add("armor3", createImageButtonStyle("armor3"));

        final Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
        sliderStyle.background = skin.getDrawable("sliderBackground");
        sliderStyle.knob = skin.getDrawable("sliderKnob");
        skin.add("slider", sliderStyle);

        final ProgressBar.ProgressBarStyle progressBarStyle = new ProgressBar.ProgressBarStyle();
        progressBarStyle.background = skin.getDrawable("progressBackground");
        progressBarStyle.knob = skin.getDrawable("sliderKnob");
        skin.add("progress", progressBarStyle);

        // The box text uses the 96-pixel font while its drop-down list uses the 72-pixel one. The
        // list style and scroll pane style are built below and attached before the style is
        // registered as "select".
        final SelectBox.SelectBoxStyle whiteSelectBoxStyle = new SelectBox.SelectBoxStyle();
        whiteSelectBoxStyle.background = skin.getDrawable("buttonUp");
        whiteSelectBoxStyle.backgroundOver = skin.getDrawable("buttonDown");
        whiteSelectBoxStyle.font = skin.getFont("2");
        whiteSelectBoxStyle.fontColor = Color.WHITE;

        final List.ListStyle whiteListStyle = new List.ListStyle();
        whiteListStyle.font = skin.getFont("1");
        whiteListStyle.selection = skin.getDrawable("buttonUp");
        whiteListStyle.fontColorSelected = Color.WHITE;
        whiteListStyle.fontColorUnselected = Color.GRAY;
        whiteSelectBoxStyle.listStyle = whiteListStyle;

        final ScrollPane.ScrollPaneStyle whiteScrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        whiteScrollPaneStyle.background = skin.getDrawable("listUnselected");
        whiteSelectBoxStyle.scrollStyle = whiteScrollPaneStyle;

        skin.add("select", whiteSelectBoxStyle);

        // Same layout as "select", but in black and with the 72-pixel font for both the box and
        // the list.
        final SelectBox.SelectBoxStyle blackSelectBoxStyle = new SelectBox.SelectBoxStyle();
        blackSelectBoxStyle.background = skin.getDrawable("buttonUp");
        blackSelectBoxStyle.backgroundOver = skin.getDrawable("buttonDown");
        blackSelectBoxStyle.font = skin.getFont("1");
        blackSelectBoxStyle.fontColor = Color.BLACK;

        final List.ListStyle blackListStyle = new List.ListStyle();
        blackListStyle.font = skin.getFont("1");
        blackListStyle.selection = skin.getDrawable("buttonUp");
        blackListStyle.fontColorSelected = Color.BLACK;
        blackListStyle.fontColorUnselected = Color.GRAY;
        blackSelectBoxStyle.listStyle = blackListStyle;

        final ScrollPane.ScrollPaneStyle blackScrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        blackScrollPaneStyle.background = skin.getDrawable("listUnselected");
        blackSelectBoxStyle.scrollStyle = blackScrollPaneStyle;

        skin.add("select2", blackSelectBoxStyle);
    }

    /**
     * Registers the two textures as "<name>Used" and "<name>Unused"; for example, "rpg" reads
     * gui/rpg_used.png and gui/rpg_unused.png. newDrawable returns a fresh drawable per call, so
     * the four states do not share one instance, while down, checked and over all show the used
     * image.
     */
    private static ImageButton.ImageButtonStyle createImageButtonStyle(String name) {
        skin.add(name + "Used", getTexture("gui/" + name + "_used.png"));
        skin.add(name + "Unused", getTexture("gui/" + name + "_unused.png"));

        final ImageButton.ImageButtonStyle imageButtonStyle = new ImageButton.ImageButtonStyle();
        imageButtonStyle.up = skin.newDrawable(name + "Unused");
        imageButtonStyle.down = skin.newDrawable(name + "Used");
        imageButtonStyle.checked = skin.newDrawable(name + "Used");
        imageButtonStyle.over = skin.newDrawable(name + "Used");

        return imageButtonStyle;
    }

    /**
     * Delegates to the skin, so it fails before initSkins has run.
     */
    public static Drawable getDrawable(String name) {
        return skin.getDrawable(name);
    }

    /**
     * Takes a path relative to "textures/", e.g. "gui/slider_knob.png".
     */
    public static Texture getTexture(String filename) {
        // Until the placeholder has finished loading, the manager is treated as not ready and null
        // is returned instead of a texture.
        if (!assetManager.isLoaded("textures/misc/undefined.png")) {
            return null;
        }
        if (assetManager.isLoaded("textures/" + filename)) {
            return assetManager.get("textures/" + filename, Texture.class);
        } else {
            // A missing or still-loading file is logged and replaced by the placeholder, so
            // drawing code keeps working with a visible substitute.
            System.out.println("textures/" + filename + " not loaded!");
            return assetManager.get("textures/misc/undefined.png", Texture.class);
        }
    }

    /**
     * Unlike getTexture, there is no placeholder here. A missing sound yields null, so callers
     * must check before playing.
     */
    public static Sound getSound(String filename) {
        if (assetManager.isLoaded("sounds/" + filename)) {
            return assetManager.get("sounds/" + filename, Sound.class);
        } else {
            System.out.println("sounds/" + filename + " not loaded!");
            return null;
        }
    }

    public static Skin getSkin() {
        return skin;
    }

    /**
     * The argument is an index into fontSize, not a point size. Any index that is not loaded, such
     * as 6 or -1, falls back to "1.ttf", the 72-pixel font, and AssetManager.get throws if that
     * one is not loaded either.
     */
    public static BitmapFont getFont(int size) {
        if (assetManager.isLoaded(size + ".ttf")) {
            return assetManager.get(size + ".ttf", BitmapFont.class);
        } else {
            return assetManager.get("1.ttf", BitmapFont.class);
        }
    }

    /**
     * The fraction, from 0 to 1, of queued assets already loaded; suited to a loading bar driven
     * alongside update.
     */
    public static float getLoadingProgress() {
        return assetManager.getProgress();
    }

    /**
     * Loads a slice of the queue per call and returns true once everything queued is loaded, so
     * call it each frame until then.
     */
    public static boolean update() {
        return assetManager.update();
    }
}

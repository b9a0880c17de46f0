/*
 * Runs libGDX without a window so the game's screens can be tested: start builds a headless
 * application with mocked GL and graphics, keeps the preferences in a temporary folder and loads
 * the assets, once per JVM. The other helpers act as a player on an EqualPanel: click presses and
 * releases at a button's centre, key sends down and up, and pass renders frames of 20 ms. answer
 * and play build on these to play whole games. await polls a condition for work that finishes on
 * another thread.
 */
package com.dalredor.equal;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.dalredor.equal.entity.ApoButton;
import com.dalredor.equal.entity.EqualTerms;
import com.dalredor.equal.game.EqualGame;
import com.dalredor.equal.game.EqualPanel;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.mockito.stubbing.Answer;

/**
 * libGDX without a window for the tests: a headless application with a mocked GL20 and a
 * 480 x 800 screen, the preferences in a temporary folder, the assets loaded; and a player's
 * clicks, keys and time.
 */
public final class Headless {

    /**
     * One store for all names: getPreferences returns it whatever name is asked, and the name only
     * sets the file path on first use.
     */
    private static Preferences preferences;

    /**
     * Synchronized and returning early once Gdx.app is set, so every test class can call it and
     * only the first call builds anything.
     */
    public static synchronized void start() throws Exception {
        if (Gdx.app != null) {
            return;
        }
        final File folder = Files.createTempDirectory("equal").toFile();
        new HeadlessApplication(new ApplicationAdapter() {}, new HeadlessApplicationConfiguration()) {
            @Override
            public Preferences getPreferences(String name) {
                if (preferences == null) {
                    preferences = new HeadlessPreferences(Gdx.files.absolute(new File(folder, name).getPath()));
                }
                return preferences;
            }
        };
        // A stub-only mock records no invocations; unstubbed GL calls return 0 or do nothing.
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        // Shader and program creation return handle 1, and the compile and link status queries
        // write 1 into the first slot of the passed buffer, so a shader program built afterwards
        // reads as compiled and linked.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        Answer<Void> success = invocation -> {
            invocation.<IntBuffer>getArgument(2).put(0, 1);
            return null;
        };
        doAnswer(success).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(success).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(480);
        when(graphics.getHeight()).thenReturn(800);
        Gdx.graphics = graphics;
        // Runs last, after GL and graphics are installed, so loading uses them.
        AssetLoader.load();
    }

    /** A first start: nothing stored. */
    public static EqualPanel newPanel() {
        // Clearing the shared store before building the panel makes it start with no stored
        // options or scores.
        Gdx.app.getPreferences("equal").clear();
        return new EqualPanel();
    }

    public static void click(EqualPanel panel, int button) {
        ApoButton apoButton = panel.getButtons()[button];
        // The centre of the button's bounds, so the press lands inside it.
        int x = (int) (apoButton.getX() + apoButton.getWidth() / 2);
        int y = (int) (apoButton.getY() + apoButton.getHeight() / 2);
        panel.touchDown(x, y, 0, Input.Buttons.LEFT);
        panel.touchUp(x, y, 0, Input.Buttons.LEFT);
    }

    public static void key(EqualPanel panel, int keycode) {
        panel.keyDown(keycode);
        panel.keyUp(keycode);
    }

    /** Lets ms pass as the window does, a frame every 20 ms. */
    public static void pass(EqualPanel panel, int ms) {
        // One 0.02 s frame per started 20 ms: 2100 gives 105 frames, and 30 gives 2 because the
        // count rounds up.
        for (int i = 0; i < ms; i += 20) {
            panel.render(0.02f);
        }
    }

    public static EqualTerms terms(EqualPanel panel) throws Exception {
        // Reads EqualGame's private field currentTerms by reflection; panel.model must be an
        // EqualGame, or Field.get throws IllegalArgumentException.
        Field field = EqualGame.class.getDeclaredField("currentTerms");
        field.setAccessible(true);
        return (EqualTerms) field.get(panel.model);
    }

    /** Clicks equal or not equal, rightly or wrongly, and waits until the next terms are in. */
    public static void answer(EqualPanel panel, boolean bRight) throws Exception {
        // The answer is equal (4) when the terms' equality matches bRight; otherwise it is not
        // equal (5). For example, equal terms with bRight false click 5.
        click(panel, (terms(panel).isEqual() == bRight) ? 4 : 5);
        pass(panel, 800);
    }

    /** Starts a game from the menu and plays it to game over with rights right answers. */
    public static void play(EqualPanel panel, boolean bChallenge, int rights) throws Exception {
        // Button 0 starts a challenge game and button 1 a time game, and the final wait of 6000 or
        // 30000 ms plays the game on to game over.
        click(panel, bChallenge ? 0 : 1);
        pass(panel, 2100);
        for (int i = 0; i < rights; i++) {
            answer(panel, true);
        }
        pass(panel, bChallenge ? 6000 : 30000);
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 checks 50 ms apart, about 5 s, before the final assertion fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}

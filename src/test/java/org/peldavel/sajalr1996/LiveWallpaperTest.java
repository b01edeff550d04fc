/*
 * Boots LiveWallpaper under Robolectric, walks its engine through Android's create, surface and
 * visibility calls, then plays the GL thread by hand with the StandInGL proxy as GPU, since the
 * EGL stub gives GLSurfaceView no display. Every test but the picker one calls start first, which
 * also resets StandInGL's counts; frames run only when a test calls onDrawFrame.
 */
package org.peldavel.sajalr1996;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.StandInGL;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Runs the wallpaper as Android and its GL thread do, with the GPU stand-in of stubs/. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveWallpaperTest.UnloadingSoundPool.class)
public class LiveWallpaperTest {
    private WallpaperService.Engine engine;
    private GLSurfaceView.Renderer renderer;
    private GL10 gl;

    /** Robolectric's sound pool, which also counts the sounds unloaded. */
    @Implements(SoundPool.class)
    public static class UnloadingSoundPool extends ShadowSoundPool {
        /**
         * Static and never reset in this class; the dispose test expects it to read one after
         * disposing.
         */
        static int unloaded;

        @Implementation
        protected boolean unload(int soundId) {
            unloaded++;
            return true;
        }
    }

    private void start(int width, int height) {
        engine = Robolectric.setupService(LiveWallpaper.class).onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        engine.onVisibilityChanged(true);
        renderer = (GLSurfaceView.Renderer) Gdx.graphics;
        gl = (GL10) StandInGL.create();
        Gdx.graphics.setGL20((GL20) gl);
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, width, height);
    }

    /**
     * Reads libGDX's private soundPool and the shadow's playedSounds list by field name; each play
     * adds one entry, so the size is the play count.
     */
    private List<?> playedSounds() {
        SoundPool pool = ReflectionHelpers.getField(Gdx.audio, "soundPool");
        return ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
    }

    @Test
    public void startsAndDrawsTenSpritesEachFrame() {
        start(480, 800);
        assertEquals(14, (int) StandInGL.calls.get("glGenTexture"));
        for (int frame = 1; frame <= 3; frame++) {
            renderer.onDrawFrame(gl);
            // draws only grows after create, so frame n brings the total to 10n: 10, 20, 30.
            assertEquals(10 * frame, StandInGL.draws.size());
        }
    }

    @Test
    public void wallpaperPickerListsTheService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packages = context.getPackageManager();
        List<ResolveInfo> found = packages.queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        // Android binds a wallpaper service only if it requires BIND_WALLPAPER.
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
        // WallpaperInfo reads the service's entry, @xml/livewallpaper.
        WallpaperInfo wallpaper = new WallpaperInfo(context, found.get(0));
        assertEquals(LiveWallpaper.class.getName(), wallpaper.getServiceName());
        assertNotNull(wallpaper.loadThumbnail(packages));
        ApplicationInfo app = context.getApplicationInfo();
        assertEquals(R.string.app_name, app.labelRes);
        assertEquals(R.drawable.ic_launcher, app.icon);
        assertEquals(R.style.GdxTheme, app.theme);
    }

    @Test
    public void touchPlaysTheToneOnceOnTheNextFrame() {
        start(480, 800);
        // A clear FLAG_NOT_TOUCHABLE bit means the window takes touches, as
        // getTouchEventsForLiveWallpaper asks.
        int flags = ReflectionHelpers.getField(engine, "mWindowFlags");
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        renderer.onDrawFrame(gl);
        assertEquals(0, playedSounds().size());
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The touch itself plays nothing; the tone comes on the next frame, and a further frame
        // must not replay it.
        renderer.onDrawFrame(gl);
        assertEquals(1, playedSounds().size());
        renderer.onDrawFrame(gl);
        assertEquals(1, playedSounds().size());
    }

    @Test
    public void disposeFreesTexturesSoundAndBatch() {
        start(480, 800);
        renderer.onDrawFrame(gl);
        Gdx.app.getApplicationListener().dispose();
        // Equal counts mean every texture made at start was deleted.
        assertEquals(StandInGL.calls.get("glGenTexture"), StandInGL.calls.get("glDeleteTexture"));
        assertEquals(1, (int) StandInGL.calls.get("glDeleteProgram"));
        assertEquals(1, UnloadingSoundPool.unloaded);
    }

    /**
     * Draws are seen by their centres (the art is 16 px, half is 8); the hero ship is the ninth draw of a frame, the
     * UFO the tenth. The UFO's step past the edges is not drawn: it restarts in that frame.
     */
    @Test
    public void heroAndUfoComeBackOnlyWhenOffScreen() {
        // A 64 px square screen lets both sprites leave and return within the 90 frames.
        int size = 64, half = 8;
        start(size, size);
        float[] hero = null, ufo = null;
        int heroReturns = 0, ufoRestarts = 0;
        for (int frame = 0; frame < 90; frame++) {
            renderer.onDrawFrame(gl);
            // draws keeps all frames' entries, so this frame's hero and UFO are the last two.
            int last = StandInGL.draws.size() - 1;
            float[] nextHero = StandInGL.draws.get(last - 1), nextUfo = StandInGL.draws.get(last);
            // The hero moves left, so its x rises only on a wrap: from a centre below -8 to 71,
            // whose left edge 63 is the last pixel column.
            if (hero != null && nextHero[0] > hero[0]) {
                heroReturns++;
                assertTrue(hero[0] + half < 0);
                assertEquals(size - 1, nextHero[0] - half, 0);
            }
            // The UFO's y falls only on a restart: its last centre was at least 72 on both axes,
            // fully past the far edges, and it returns with its bottom edge at 0 and its left edge
            // at most 32.
            if (ufo != null && nextUfo[1] < ufo[1]) {
                ufoRestarts++;
                assertTrue(ufo[0] - half >= size && ufo[1] - half >= size);
                assertEquals(0, nextUfo[1] - half, 0);
                assertTrue(nextUfo[0] - half <= size / 2);
            }
            hero = nextHero;
            ufo = nextUfo;
        }
        assertEquals(1, heroReturns);
        assertEquals(1, ufoRestarts);
    }
}

package org.peldavel.sajalr1996;

import static org.junit.Assert.assertEquals;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.StandInGL;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs the wallpaper as Android and its GL thread do, with the GPU stand-in of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
    private WallpaperService.Engine engine;
    private GLSurfaceView.Renderer renderer;
    private GL10 gl;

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

    @Test
    public void startsAndDrawsTenSpritesEachFrame() {
        start(480, 800);
        assertEquals(14, (int) StandInGL.calls.get("glGenTexture"));
        for (int frame = 1; frame <= 3; frame++) {
            renderer.onDrawFrame(gl);
            assertEquals(10 * frame, StandInGL.draws.size());
        }
    }
}

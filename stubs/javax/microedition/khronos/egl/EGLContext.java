/*
 * getEGL returns one shared proxy in place of Android's native EGLImpl; unlisted calls return
 * false, 0 or null.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for Android's EGLContext, whose EGL needs native code: its EGL has no display (GLSurfaceView's own
 * GL thread ends there), reports one config when asked and does nothing else.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglGetDisplay": return EGL10.EGL_NO_DISPLAY;
                    case "eglChooseConfig": ((int[]) args[4])[0] = 1; return true;
                    default: return method.getReturnType() == boolean.class ? false
                            : method.getReturnType() == int.class ? 0 : null;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}

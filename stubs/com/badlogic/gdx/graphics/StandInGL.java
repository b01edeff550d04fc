/*
 * create() clears the shared counts and draw list and returns a fresh proxy, so counts start from
 * zero; any GL call not listed changes nothing and returns false, 0 or null, where a real GPU
 * would act.
 */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU: one object answers libGDX's GL20 and Android's GL10. It draws nothing; shaders compile
 * and link, with the one attribute a_position; it counts the calls by name and keeps the centre of the first
 * quad of each draw (its first and third vertex, five floats apart, in the position buffer).
 */
public final class StandInGL {
    public static final Map<String, Integer> calls = new HashMap<>();
    public static final List<float[]> draws = new ArrayList<>();
    private static FloatBuffer positions;
    private static int handles;

    public static Object create() {
        calls.clear();
        draws.clear();
        return Proxy.newProxyInstance(StandInGL.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    calls.merge(name, 1, Integer::sum);
                    switch (name) {
                        case "glCreateShader": case "glCreateProgram": case "glGenTexture": case "glGenBuffer":
                            return ++handles;
                        case "glGetShaderiv": case "glGetProgramiv":
                            int pname = (int) args[1];
                            ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS
                                    || pname == GL20.GL_ACTIVE_ATTRIBUTES ? 1 : 0);
                            return null;
                        case "glGetActiveAttrib": return ShaderProgram.POSITION_ATTRIBUTE;
                        case "glGetString": return "OpenGL ES 2.0";
                        case "glVertexAttribPointer":
                            if (args[5] instanceof FloatBuffer) positions = (FloatBuffer) args[5];
                            return null;
                        case "glDrawElements":
                            draws.add(new float[] {(positions.get(0) + positions.get(10)) / 2, (positions.get(1) + positions.get(11)) / 2});
                            return null;
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? false : type == int.class ? 0 : type == String.class ? "" : null;
                    }
                });
    }
}

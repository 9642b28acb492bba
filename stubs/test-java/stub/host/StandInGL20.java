/*
 * Stand-in for the GPU's OpenGL ES 2.0 (libGDX's GL20), which can't be had here. It accepts every
 * call and draws nothing; it hands out fresh ids for textures, buffers, frame/render buffers,
 * shaders, programs and uniform/attribute locations, reports shaders compiled and programs linked,
 * framebuffers complete and no error. GameHost installs it (see README).
 */
package stub.host;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

public final class StandInGL20 {
    private StandInGL20() {
    }

    public static GL20 create() {
        int[] nextId = {1};
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, m, a) -> {
            String name = m.getName();
            switch (name) {
                case "glCreateProgram": case "glCreateShader": case "glGenBuffer": case "glGenTexture":
                case "glGenFramebuffer": case "glGenRenderbuffer":
                // Unlike real GL, asking for the same name twice gives a new location each time,
                // and an unknown name never gives -1.
                case "glGetUniformLocation": case "glGetAttribLocation":
                    return nextId[0]++;
                case "glGenBuffers": case "glGenTextures": case "glGenFramebuffers": case "glGenRenderbuffers":
                    IntBuffer ids = (IntBuffer) a[1];
                    for (int i = 0; i < (Integer) a[0]; i++) ids.put(ids.position() + i, nextId[0]++);
                    return null;
                case "glGetShaderiv": case "glGetProgramiv":
                    int pname = (Integer) a[1];
                    ((IntBuffer) a[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == a[0];
                default: // glGetError: GL_NO_ERROR (0); info logs and strings empty; everything else does nothing
                    Class<?> type = m.getReturnType();
                    return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false
                            : type == float.class ? (Object) 0f : type == String.class ? "" : null;
            }
        });
    }
}

/* Stand-in for ModLauncher's TransformingClassLoader: defines the project's own classes (class folders) itself, woven by Mixin once it is up. */
package cpw.mods.modlauncher;

import java.io.*;
import java.net.URL;

public class TransformingClassLoader extends ClassLoader {
    static TransformingClassLoader instance;

    public TransformingClassLoader(ClassLoader parent) { super(parent); instance = this; }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        URL url = getResource(name.replace('.', '/') + ".class");
        if (url == null || !url.getProtocol().equals("file") || name.startsWith("cpw.mods.")) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            try (InputStream in = url.openStream()) {
                byte[] bytes = in.readAllBytes();
                if (MixinService.transformer != null) bytes = MixinService.transformer.transformClassBytes(name, name, bytes);
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}

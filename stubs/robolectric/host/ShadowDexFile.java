// Host part for Robolectric, not app code: a shadow of dalvik.system.DexFile. Robolectric runs no
// APK, so ARouter's scan of the APK's dex files for its route tables finds nothing; this shadow lists
// the class names of the JVM class path instead, and ARouter picks its own tables from them.
package host;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {

    /**
     * Unlike the real DexFile, which opens the named file and throws when it cannot, this
     * constructor ignores fileName.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    /**
     * outputPathName and flags are ignored here, whereas the real method writes the optimized dex
     * data to outputPathName.
     */
    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() {
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                collect(file, "", names);
            } else if (entry.endsWith(".jar") && file.isFile()) {
                try (JarFile jar = new JarFile(file)) {
                    jar.stream().map(e -> e.getName())
                            .filter(n -> n.endsWith(".class"))
                            .forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
                } catch (IOException ignored) {
                    // an unreadable class path entry holds no route tables
                }
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    private static void collect(File dir, String prefix, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, prefix + f.getName() + ".", names);
            } else if (f.getName().endsWith(".class")) {
                names.add(prefix + f.getName().substring(0, f.getName().length() - 6));
            }
        }
    }
}

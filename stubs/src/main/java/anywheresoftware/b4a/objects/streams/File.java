// Stand-in for the B4J runtime's File keyword: files in folders, and the assets folder
// (File.DirAssets) read from the classpath folder Files/.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
    }

    public String getDirAssets() {
        return ASSETS;
    }

    public String getDirTemp() {
        return System.getProperty("java.io.tmpdir");
    }

    private static URL asset(String file) throws FileNotFoundException {
        URL u = File.class.getResource("/Files/" + file);
        if (u == null) throw new FileNotFoundException(file);
        return u;
    }

    private static InputStream open(String dir, String file) throws IOException {
        return ASSETS.equals(dir) ? asset(file).openStream() : Files.newInputStream(Path.of(dir, file));
    }

    public String GetUri(String dir, String file) throws IOException {
        return ASSETS.equals(dir) ? asset(file).toExternalForm() : Path.of(dir, file).toUri().toString();
    }

    public byte[] ReadBytes(String dir, String file) throws IOException {
        try (InputStream in = open(dir, file)) {
            return in.readAllBytes();
        }
    }

    public String ReadString(String dir, String file) throws IOException {
        return new String(ReadBytes(dir, file), StandardCharsets.UTF_8);
    }

    public void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        try (InputStream in = open(dirSource, fileSource)) {
            Files.copy(in, Path.of(dirTarget, fileTarget), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public boolean Exists(String dir, String file) {
        if (ASSETS.equals(dir)) return File.class.getResource("/Files/" + file) != null;
        return Files.exists(Path.of(dir, file));
    }

    public long Size(String dir, String file) throws IOException {
        return ASSETS.equals(dir) ? ReadBytes(dir, file).length : Files.size(Path.of(dir, file));
    }

    public long LastModified(String dir, String file) throws IOException {
        return Files.getLastModifiedTime(Path.of(dir, file)).toMillis();
    }
}

/*
 * Reads every AAR in target/aars in one pass. Each AAR's jars are unpacked into target/classes,
 * its res files are copied with XML passed through fix, its manifest package joins the set, and an
 * AAR that had res adds a -S to the aapt command. Only after that loop does the single aapt run
 * start, so it sees all res at once. Its one R.java is then copied under every package, and the
 * properties file is written last.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run in `initialize` as `java AndroidBuild.java BASEDIR PACKAGES`:
 * unpacks each AAR of target/aars (classes.jar and libs/*.jar into target/classes, res/ into
 * target/aar-res with three fixes for Debian's aapt), links the app's res with them against
 * framework-res.apk into target/resources.ap_, writes the R class for each of the app's PACKAGES and
 * for each AAR's package (one aapt run, so the ids agree), and the test_config.properties through
 * which Robolectric loads that manifest and resources file.
 */
public class AndroidBuild {
    /**
     * Passed to aapt as -I so that framework attributes and ids resolve; aapt fails if no file is
     * at this path.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = base.resolve("target");
        Path classes = target.resolve("classes"), aarRes = target.resolve("aar-res");
        // A LinkedHashSet keeps the command-line order and drops repeats, so a package named both
        // here and in an AAR manifest gets one R file.
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(args[1].split(",")));
        // The app's own manifest and res go in first; --auto-add-overlay lets resources defined
        // only in the -S directories appended later be added rather than rejected.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(target.resolve("aars"), "*.aar")) {
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replace(".aar", "");
                Path res = aarRes.resolve(name);
                boolean hasRes = false;
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String entryName = e.getName();
                        if (entryName.equals("classes.jar") || (entryName.startsWith("libs/") && entryName.endsWith(".jar"))) {
                            unjar(zip.getInputStream(e), classes);
                        } else if (entryName.startsWith("res/") && !e.isDirectory()) {
                            hasRes = true;
                            // entryName keeps its res/ prefix, so a file lands under
                            // aar-res/<name>/res/..., the directory that the -S below points at.
                            Path file = res.resolve(entryName);
                            Files.createDirectories(file.getParent());
                            byte[] data = zip.getInputStream(e).readAllBytes();
                            // Only .xml entries are decoded, fixed and re-encoded as UTF-8; images
                            // and other files are written byte for byte.
                            Files.write(file, entryName.endsWith(".xml") ? fix(entryName, new String(data, "UTF-8")).getBytes("UTF-8") : data);
                        } else if (entryName.equals("AndroidManifest.xml")) {
                            // Takes the first package attribute in the manifest text; a manifest
                            // without one adds nothing.
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                            if (m.find()) packages.add(m.group(1));
                        }
                    }
                }
                // An AAR with no res files gets no -S, because its res directory was never
                // created.
                if (hasRes) {
                    cmd.add("-S");
                    cmd.add(res.resolve("res").toString());
                }
            }
        }
        Path gen = target.resolve("aapt-gen");
        Files.createDirectories(gen);
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        String rSource;
        try (var files = Files.walk(gen)) {
            // The one aapt run writes a single R.java, found here by walking aapt-gen; orElseThrow
            // fails the build if there is none.
            rSource = Files.readString(files.filter(f -> f.endsWith("R.java")).findFirst().orElseThrow());
        }
        Path rOut = target.resolve("generated-sources/r");
        for (String pkg : packages) {
            Path f = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            // Only the first package line changes, so every package's R holds the same ids; for
            // example, package a.b is written to generated-sources/r/a/b/R.java.
            Files.writeString(f, rSource.replaceFirst("package [\\w.]+;", "package " + pkg + ";"));
        }
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.obveto.android1\n");
    }

    /** The three edits aapt v1 needs in copied AAR res; none changes what a resource means. */
    static String fix(String name, String xml) {
        if (name.startsWith("res/values")) {
            // For example, <id name="x"/> becomes <item type="id" name="x"/>.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Drops the format from a redeclared android: attribute, so <attr format="color"
            // name="android:textColor" becomes <attr name="android:textColor"; this matches only
            // when format comes before name.
            xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        } else if (name.startsWith("res/layout")) {
            // With @+id/, a layout declares the id itself instead of needing it declared in
            // values.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    static void unjar(InputStream jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(jar)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/MANIFEST")) continue;
                // An entry whose normalized path would leave out, such as ../x, fails the check
                // below and is skipped.
                Path file = out.resolve(entry.getName()).normalize();
                if (!file.startsWith(out)) continue;
                Files.createDirectories(file.getParent());
                // Copies only the current entry, because the ZipInputStream reports end of stream
                // at each entry's end.
                Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}

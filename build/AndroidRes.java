/*
 * Produces generated R sources, a resources package and unpacked classes under target, in a fixed
 * order. First the AARs are unpacked and their res is rewritten, then aapt reads those rewritten
 * copies. Every extra R is built last from aapt's own output, so all of them share the app's ids.
 * The stamp is written last, so only a run that finished can be skipped; a failed run is redone in
 * full.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by the JDK's source launcher (exec-maven-plugin, generate-sources).
 * 1. Unpacks each AAR of target/aars.txt: classes.jar and libs/*.jar into target/classes, res/ (rewritten where
 *    Debian's aapt (Android 10) does not read the aapt2-only forms) into target/aar/.
 * 2. Runs one aapt package over src/main/res and the libraries' res: R.java for the app, resources.ap_ for Robolectric.
 * 3. Writes the app's R under the other packages the code imports it from, and one R per library package.
 * 4. Unpacks the test-only AARs of target/test-aars.txt into target/test-classes.
 */
public class AndroidRes {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Each of these gets the app's R.java with only the package line changed, so their ids always
     * match the app's.
     */
    static final String[] EXTRA_APP_PACKAGES = {"policylib", "app.base.res", "app.cps.core"};

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        List<Path> aars = list(target.resolve("aars.txt"));
        Path stamp = target.resolve("aar/.stamp");
        // The run is skipped only when all of these hold: the stamp exists, target/classes still
        // holds androidx/core/R.class, nothing under src/main/res is newer than the stamp, the
        // manifest is not newer either, and the stamp's text equals aars.txt followed by
        // test-aars.txt. Adding or removing an AAR changes that text and forces a full run.
        if (Files.exists(stamp) && Files.exists(target.resolve("classes/androidx/core/R.class"))
                && newest(base.resolve("src/main/res")) < Files.getLastModifiedTime(stamp).toMillis()
                && Files.getLastModifiedTime(base.resolve("src/main/AndroidManifest.xml")).toMillis()
                    < Files.getLastModifiedTime(stamp).toMillis()
                && Files.readString(stamp).equals(Files.readString(target.resolve("aars.txt"))
                    + Files.readString(target.resolve("test-aars.txt")))) {
            return;
        }
        Path classes = Files.createDirectories(target.resolve("classes"));
        List<String> resDirs = new ArrayList<>();
        // Keyed by manifest package in AAR order; a later AAR with the same package replaces the
        // earlier R.txt but keeps the earlier position.
        Map<String, Path> libraryRTxt = new LinkedHashMap<>();
        for (Path aar : aars) {
            // Every ".aar" is dropped from the file name, so foo-1.0.aar unpacks into
            // target/aar/foo-1.0.
            Path dir = target.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
            // Cleared first, so files from an earlier unpack that this AAR no longer contains do
            // not linger.
            deleteTree(dir);
            unzip(aar, dir);
            unpackJars(dir, classes);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                Path fixed = dir.resolve("res-fixed");
                rewriteRes(res, fixed);
                resDirs.add(fixed.toString());
            }
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            if (pkg != null && Files.exists(dir.resolve("R.txt"))) {
                libraryRTxt.put(pkg, dir.resolve("R.txt"));
            }
        }
        Path rOut = target.resolve("generated-sources/r");
        deleteTree(rOut);
        Files.createDirectories(rOut);
        Path symbols = Files.createDirectories(target.resolve("aapt-symbols"));
        // -m puts R.java under folders named after the manifest package, and --auto-add-overlay
        // lets the library folders add resources the app lacks. src/main/res comes first, so on a
        // name clash aapt takes the app's value.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // -J receives the R sources, --output-text-symbols the final R.txt, and -F the packaged
        // resources.
        cmd.addAll(List.of("-J", rOut.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // A non-zero exit stops the run before any R copy or the stamp is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Path appR = rOut.resolve("com/ralvifen/pet/R.java");
        String appRSource = Files.readString(appR);
        for (String pkg : EXTRA_APP_PACKAGES) {
            Path out = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            // Only the package declaration changes; the body, and with it every id, stays the
            // same.
            Files.writeString(out, appRSource.replaceFirst("package com\\.ralvifen\\.pet;", "package " + pkg + ";"));
        }
        Map<String, String> appSymbols = readSymbols(symbols.resolve("R.txt"));
        for (Map.Entry<String, Path> lib : libraryRTxt.entrySet()) {
            // The app's own package already has aapt's R.java, so a library declaring that package
            // would only overwrite it.
            if (lib.getKey().equals("com.ralvifen.pet")) {
                continue;
            }
            writeLibraryR(lib.getKey(), lib.getValue(), appSymbols, rOut);
        }
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        // A test AAR that is also in the main list is skipped, because its classes are already in
        // target/classes.
        Set<Path> mainAars = new HashSet<>(aars);
        for (Path aar : list(target.resolve("test-aars.txt"))) {
            if (mainAars.contains(aar)) {
                continue;
            }
            Path dir = target.resolve("aar-test").resolve(aar.getFileName().toString().replace(".aar", ""));
            deleteTree(dir);
            unzip(aar, dir);
            unpackJars(dir, testClasses);
        }
        Files.writeString(stamp, Files.readString(target.resolve("aars.txt"))
                + Files.readString(target.resolve("test-aars.txt")));
    }

    /**
     * Splits on the platform path separator, so a.aar:b.aar on Unix gives two paths. A missing or
     * blank file gives an empty list.
     */
    static List<Path> list(Path file) throws IOException {
        if (!Files.exists(file)) {
            return List.of();
        }
        String text = Files.readString(file).trim();
        if (text.isEmpty()) {
            return List.of();
        }
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    /**
     * Returns the newest modification time in ms over the folder and everything in it, folders
     * included, so a deleted file still counts through its folder. Returns 0 when the folder is
     * absent.
     */
    static long newest(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return 0;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    /**
     * Reverse order puts a child such as a/b before its parent a, so each folder is already empty
     * by the time it is deleted.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(f);
            }
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            unzip(in, dir, false);
        }
    }

    /**
     * Existing files are replaced, so when several jars share one tree the last jar to hold a path
     * wins. With classesOnly, the jar manifest and the signature files directly under META-INF are
     * left out, so no jar's manifest overwrites another's.
     */
    static void unzip(ZipInputStream in, Path dir, boolean classesOnly) throws IOException {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String name = e.getName();
            if (e.isDirectory() || (classesOnly && (name.equals("META-INF/MANIFEST.MF")
                    || name.matches("META-INF/[^/]*\\.(SF|RSA|DSA)")))) {
                continue;
            }
            Path out = dir.resolve(name).normalize();
            // Entries whose normalized path leaves dir, such as ../x, are skipped.
            if (!out.startsWith(dir)) {
                continue;
            }
            Files.createDirectories(out.getParent());
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * classes.jar goes first and the libs jars follow in name order, so on a clash a libs jar's
     * file wins.
     */
    static void unpackJars(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) {
            jars.add(aarDir.resolve("classes.jar"));
        }
        if (Files.isDirectory(aarDir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(aarDir.resolve("libs"))) {
                s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                unzip(in, classes, true);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) {
            return null;
        }
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** Copies res/ rewriting the aapt2-only forms into the ones aapt reads, with the same meaning. */
    static void rewriteRes(Path res, Path fixed) throws IOException {
        // Cleared first, because the plain Files.copy below throws if a file from an earlier run
        // is still there.
        deleteTree(fixed);
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = fixed.resolve(res.relativize(f).toString());
                Files.createDirectories(out.getParent());
                String folder = f.getParent().getFileName().toString();
                if (!f.toString().endsWith(".xml")) {
                    Files.copy(f, out);
                } else if (folder.startsWith("values")) {
                    Files.writeString(out, fixValues(Files.readString(f, StandardCharsets.UTF_8)));
                } else {
                    // Quoted @id/ references become @+id/, so "@id/title" turns into "@+id/title"
                    // and aapt creates ids that are only referenced.
                    Files.writeString(out, Files.readString(f, StandardCharsets.UTF_8)
                            .replaceAll("\"@id/", "\"@+id/"));
                }
            }
        }
    }

    static String fixValues(String xml) {
        Map<String, String> macros = new HashMap<>();
        Matcher mm = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>").matcher(xml);
        while (mm.find()) {
            macros.put(mm.group(1), mm.group(2).trim());
        }
        xml = xml.replaceAll("<macro\\s+name=\"[^\"]+\"\\s*>[^<]*</macro>", "");
        for (Map.Entry<String, String> e : macros.entrySet()) {
            xml = xml.replace("@macro/" + e.getKey(), e.getValue());
        }
        // Both the self-closing and the empty form of <id name="x"> become an id item.
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // Only a dimen whose value ends in % changes: 50% becomes a dimen item with format
        // fraction, and other dimens stay as they are.
        xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",
                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // The format attribute is removed from attr tags naming an android: attribute, so <attr
        // name="android:textColor" format="color"/> becomes <attr name="android:textColor"/>.
        Matcher at = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>").matcher(xml);
        StringBuilder ab = new StringBuilder();
        while (at.find()) {
            at.appendReplacement(ab, Matcher.quoteReplacement(at.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
        }
        at.appendTail(ab);
        xml = ab.toString();
        // In each declare-styleable, only the first attr of a given name is kept; later ones are
        // removed along with their body. Text outside the blocks passes through unchanged.
        Matcher ds = Pattern.compile("(?s)<declare-styleable[^>]*>(.*?)</declare-styleable>").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (ds.find()) {
            String block = ds.group();
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("(?s)<attr\\s+name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(block);
            StringBuilder nb = new StringBuilder();
            while (a.find()) {
                a.appendReplacement(nb, Matcher.quoteReplacement(seen.add(a.group(1)) ? a.group() : ""));
            }
            a.appendTail(nb);
            ds.appendReplacement(sb, Matcher.quoteReplacement(nb.toString()));
        }
        ds.appendTail(sb);
        return sb.toString();
    }

    /** "type name" -> "javaType|value" from the app's final R.txt. */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        // A limit of four keeps an int[] value whole: "int[] styleable Foo { 0x7f040001,
        // 0x7f040002 }" maps "styleable Foo" to "int[]|{ 0x7f040001, 0x7f040002 }". Lines with
        // fewer parts are ignored.
        Map<String, String> map = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                map.put(parts[1] + " " + parts[2], parts[0] + "|" + parts[3]);
            }
        }
        return map;
    }

    /**
     * Takes names from the library's R.txt but values from the app's, so the library's ids match
     * what aapt assigned. A name the app lacks is skipped, and the inner classes come out sorted
     * by type.
     */
    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> app, Path rOut) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 4) {
                continue;
            }
            String found = app.get(parts[1] + " " + parts[2]);
            if (found == null) {
                continue;
            }
            String[] jv = found.split("\\|", 2);
            // An int[] value such as { 0x1, 0x2 } needs the new int[] prefix to be a valid field
            // initializer.
            String value = jv[0].equals("int[]") ? "new int[]" + jv[1] : jv[1];
            types.computeIfAbsent(parts[1], t -> new StringBuilder())
                    .append("    public static final ").append(jv[0]).append(' ').append(parts[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("  public static final class ").append(t.getKey()).append(" {\n")
                    .append(t.getValue()).append("  }\n");
        }
        src.append("}\n");
        Path out = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src);
    }
}

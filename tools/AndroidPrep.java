/*
 * Prepares an Android build by unpacking library archives, merging their class files into the
 * compile and test class output directories with support-library names rewritten inside those
 * class files, and then running aapt to produce R sources and a resource package. main parses the
 * key=value arguments and clears the previous unpack and generated-source directories. It then
 * walks the main list and the test list in order, filling three shared collections (used directory
 * names, resource directories and extra R packages) that the final aapt command line is built
 * from. Each jar must be unzipped before jetify runs, because jetify rewrites the copies already
 * written to disk.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Build step for an Android app built by Maven without Gradle (Java 11+ single-file program,
 * run by maven-antrun-plugin as `java tools/AndroidPrep.java key=value ...`).
 *
 * <ol>
 *   <li>Unpacks every AAR named in the main/test lists (written by dependency:build-classpath,
 *       Maven resolution order) into aarDir/NAME/.
 *   <li>Copies the classes of each AAR (classes.jar and libs/*.jar) into classesDir (main AARs)
 *       or testClassesDir (test-only AARs), i.e. onto Maven's compile/test class path, renaming
 *       the support-library classes that pre-AndroidX AARs (SmartRefreshLayout 2.0.x) name to
 *       their AndroidX names, as Gradle's Jetifier does.
 *   <li>Rewrites the aapt2-only {@code <id name="x"/>} shorthand to {@code <item type="id" .../>}
 *       so that aapt 1 accepts the AAR's values.
 *   <li>Runs aapt 1 over the app res plus every AAR res (app first, so it wins), with
 *       --extra-packages for every AAR that has a non-empty R.txt; writes R.java files to genDir
 *       and the compiled resources (resources.arsc, binary XML, manifest, assets) to apk.
 * </ol>
 */
public class AndroidPrep {
  public static void main(String[] args) throws Exception {
    Map<String, String> opt = new LinkedHashMap<>();
    for (String a : args) {
      int eq = a.indexOf('=');
      if (eq < 0) throw new IllegalArgumentException("expected key=value, got " + a);
      // Only the first '=' splits, so a value may itself contain '='; a repeated key keeps its
      // last value.
      opt.put(a.substring(0, eq), a.substring(eq + 1));
    }
    Path aarDir = Path.of(req(opt, "aarDir"));
    Path manifest = Path.of(req(opt, "manifest"));
    Path genDir = Path.of(req(opt, "genDir"));
    Path apk = Path.of(req(opt, "apk"));

    // Only the unpack and R-source trees are wiped; the class directories are kept and overwritten
    // entry by entry.
    deleteTree(aarDir);
    deleteTree(genDir);
    Files.createDirectories(genDir);
    Files.createDirectories(apk.getParent());

    List<Path> resDirs = new ArrayList<>();
    List<String> extraPackages = new ArrayList<>();
    String appPackage = manifestPackage(manifest);
    Set<String> usedNames = new HashSet<>();

    int count = 0;
    for (String[] kind : new String[][] {{"mainAars", "classesDir"}, {"testAars", "testClassesDir"}}) {
      Path classesDir = Path.of(req(opt, kind[1]));
      Files.createDirectories(classesDir);
      for (Path aar : readList(Path.of(req(opt, kind[0])))) {
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        // usedNames spans both lists, so equal file names get suffixes: a first core.aar unpacks
        // to "core", a second to "core~2", and a third fails at "core" and "core~2", strips "~2"
        // and settles on "core~3".
        for (int i = 2; !usedNames.add(name); i++) name = name.replaceFirst("~\\d+$", "") + "~" + i;
        Path dir = aarDir.resolve(name);
        // A null skip name matches no entry, so the whole archive is extracted.
        unzip(aar, dir, null);
        count++;

        // classes: classes.jar plus any libs/*.jar
        List<Path> jars = new ArrayList<>();
        if (Files.isRegularFile(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
          try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
            // Sorting fixes the order across runs, which matters because a later jar's entry
            // replaces an earlier one with the same path.
            s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
          }
        }
        for (Path jar : jars) {
          // The per-jar manifest is left out of the shared class directory.
          unzip(jar, classesDir, "META-INF/MANIFEST.MF");
          // jetify reads back the files unzip just wrote, so it must follow it.
          jetify(jar, classesDir);
        }

        // resources (main AARs only; test AARs such as androidx.test:monitor carry none that matter)
        if (kind[0].equals("mainAars")) {
          Path res = dir.resolve("res");
          // Empty res directories are not passed to aapt and are not rewritten.
          if (Files.isDirectory(res) && !isEmptyDir(res)) {
            fixValuesForAapt1(res);
            resDirs.add(res);
          }
          Path rTxt = dir.resolve("R.txt");
          // The manifest is parsed for every main archive before the R.txt test, so a main archive
          // without a package attribute stops the build here.
          String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
          // The app's own package already gets an R class, and duplicates are dropped, so each
          // package appears once in the colon-joined list.
          if (Files.isRegularFile(rTxt) && Files.size(rTxt) > 0
              && !pkg.equals(appPackage) && !extraPackages.contains(pkg)) {
            extraPackages.add(pkg);
          }
        }
      }
    }

    // bundled SDK code that reads the app's resources through an R class of its own package
    for (String pkg : opt.getOrDefault("extraPackages", "").split(":")) {
      // Splitting an absent option gives a single empty string, which this check discards.
      if (!pkg.isEmpty() && !extraPackages.contains(pkg)) extraPackages.add(pkg);
    }

    List<String> cmd = new ArrayList<>();
    cmd.add(opt.getOrDefault("aapt", "aapt"));
    cmd.add("package");
    cmd.add("-f");
    cmd.add("-m");
    // Lets a later -S directory define resources that earlier ones lack, instead of treating them
    // as errors.
    cmd.add("--auto-add-overlay");
    cmd.add("-M");
    cmd.add(manifest.toString());
    Path appRes = Path.of(req(opt, "res"));
    if (Files.isDirectory(appRes)) {
      cmd.add("-S");
      cmd.add(appRes.toString());
    }
    for (Path r : resDirs) {
      cmd.add("-S");
      cmd.add(r.toString());
    }
    Path assets = Path.of(req(opt, "assets"));
    if (Files.isDirectory(assets)) {
      cmd.add("-A");
      cmd.add(assets.toString());
    }
    cmd.add("-I");
    cmd.add(req(opt, "androidJar"));
    cmd.add("-J");
    cmd.add(genDir.toString());
    cmd.add("-F");
    cmd.add(apk.toString());
    if (!extraPackages.isEmpty()) {
      cmd.add("--extra-packages");
      cmd.add(String.join(":", extraPackages));
    }
    System.out.println("[android-prep] unpacked " + count + " AARs; " + resDirs.size()
        + " with res; R classes for " + appPackage + " + " + extraPackages);
    if (Boolean.parseBoolean(opt.getOrDefault("verbose", "false"))) {
      System.out.println("[android-prep] " + String.join(" ", cmd));
    }
    // The platform jar is checked only after the command is built, so the summary line above is
    // still printed when it is missing.
    if (!Files.isRegularFile(Path.of(req(opt, "androidJar")))) {
      throw new IllegalStateException(req(opt, "androidJar")
          + " is missing: apt-get install -y aapt android-framework-res");
    }
    Process p;
    try {
      // inheritIO sends aapt's own messages straight to the build log.
      p = new ProcessBuilder(cmd).inheritIO().start();
    } catch (IOException e) {
      throw new IllegalStateException(
          "cannot run " + cmd.get(0) + ": apt-get install -y aapt android-framework-res", e);
    }
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println("[android-prep] aapt failed (exit " + rc + "): " + String.join(" ", cmd));
      // Exiting with aapt's code makes the invoking build step fail with the same status.
      System.exit(rc);
    }
  }

  private static String req(Map<String, String> opt, String key) {
    String v = opt.get(key);
    if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing " + key + "=...");
    return v;
  }

  /** The list file holds paths joined by the platform path separator (dependency:build-classpath). */
  private static List<Path> readList(Path listFile) throws IOException {
    List<Path> out = new ArrayList<>();
    // A missing or blank list file means no archives of that kind.
    if (!Files.isRegularFile(listFile)) return out;
    String text = Files.readString(listFile, StandardCharsets.UTF_8).trim();
    if (text.isEmpty()) return out;
    // File.pathSeparator is ':' or ';', and neither has a special meaning in the regex split.
    for (String s : text.split(File.pathSeparator)) {
      if (!s.isBlank()) out.add(Path.of(s.trim()));
    }
    return out;
  }

  private static String manifestPackage(Path manifest) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    // getAttribute yields an empty string when the attribute is absent, which the next line turns
    // into an error.
    String pkg = f.newDocumentBuilder().parse(manifest.toFile()).getDocumentElement().getAttribute("package");
    if (pkg.isEmpty()) throw new IllegalStateException("no package attribute in " + manifest);
    return pkg;
  }

  /** aapt 1 knows {@code <item type="id" name="x"/>} but not aapt 2's {@code <id name="x"/>}. */
  private static void fixValuesForAapt1(Path res) throws IOException {
    try (Stream<Path> dirs = Files.list(res)) {
      // Only values directories are scanned, including qualified ones such as values-v21.
      for (Path d : (Iterable<Path>) dirs.filter(p -> p.getFileName().toString().startsWith("values"))::iterator) {
        try (Stream<Path> files = Files.list(d)) {
          for (Path x : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml"))::iterator) {
            String s = Files.readString(x, StandardCharsets.UTF_8);
            // Handles the self-closing form and the empty open/close pair, e.g. <id name="a" />
            // becomes <item type="id" name="a"/>; id elements with other attributes are left
            // untouched.
            String t = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Files are rewritten only when a replacement happened.
            if (!t.equals(s)) Files.writeString(x, t, StandardCharsets.UTF_8);
          }
        }
      }
    }
  }

  private static void unzip(Path zip, Path dest, String skip) throws IOException {
    Files.createDirectories(dest);
    Path root = dest.toAbsolutePath().normalize();
    try (InputStream in = Files.newInputStream(zip); ZipInputStream z = new ZipInputStream(in)) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        // The skip name is compared with the full entry path.
        if (e.getName().equals(skip)) continue;
        Path out = root.resolve(e.getName()).normalize();
        // Normalizing and checking the prefix rejects entries such as "../x" that would land
        // outside dest.
        if (!out.startsWith(root)) throw new IOException("bad zip entry " + e.getName() + " in " + zip);
        if (e.isDirectory()) {
          Files.createDirectories(out);
        } else {
          Files.createDirectories(out.getParent());
          // Copies from the zip stream up to the end of the current entry only.
          Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /** Support-library names used by pre-AndroidX AARs and their AndroidX names (prefixes). */
  private static final String[][] JETIFY = {
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/v4/view/NestedScrolling", "androidx/core/view/NestedScrolling"},
    {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
    {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/view/animation/FastOutSlowInInterpolator",
      "androidx/interpolator/view/animation/FastOutSlowInInterpolator"},
    {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
  };

  /** Rewrites, in the class files of jar already unpacked into dir, the names in JETIFY. */
  private static void jetify(Path jar, Path dir) throws IOException {
    try (InputStream in = Files.newInputStream(jar); ZipInputStream z = new ZipInputStream(in)) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
        Path file = dir.resolve(e.getName());
        byte[] b = Files.readAllBytes(file);
        // ISO-8859-1 maps each byte to one char, so this byte-level search skips class files with
        // no support names without parsing them.
        if (!new String(b, StandardCharsets.ISO_8859_1).contains("android/support/")) continue;
        java.io.DataInputStream din = new java.io.DataInputStream(new java.io.ByteArrayInputStream(b));
        // Extra room because most replacement names are longer than the originals.
        java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream(b.length + 256);
        java.io.DataOutputStream out = new java.io.DataOutputStream(bout);
        // Copies the magic number, then the minor and major version.
        out.writeInt(din.readInt());
        out.writeInt(din.readInt());
        // Pool entries are numbered from 1 to count-1, so the loop starts at 1.
        int count = din.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
          int tag = din.readUnsignedByte();
          out.writeByte(tag);
          int size;
          switch (tag) {
            case 1:
              // Tag 1 is a Utf8 entry; readUTF and writeUTF use the same two-byte length and
              // modified UTF-8 as the class file format. Descriptors such as
              // Landroid/support/v4/app/Fragment; are rewritten too, since replacement works on
              // substrings.
              String s = din.readUTF();
              String t = s;
              // The replacements run in table order as prefix substitutions, e.g.
              // android/support/v4/view/NestedScrollingChild becomes
              // androidx/core/view/NestedScrollingChild; no replacement output contains
              // android/support/, so one mapping cannot feed another.
              for (String[] m : JETIFY) t = t.replace(m[0], m[1]);
              changed |= !t.equals(s);
              out.writeUTF(t);
              continue;
            // Long and Double entries take two pool slots, so the index skips one.
            case 5: case 6: size = 8; i++; break;
            // Integer, Float, the three member references, NameAndType, Dynamic and InvokeDynamic
            // each carry four bytes.
            case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
            // MethodHandle carries a one-byte kind and a two-byte index.
            case 15: size = 3; break;
            // Class, String, MethodType, Module and Package each carry one two-byte index.
            case 7: case 8: case 16: case 19: case 20: size = 2; break;
            default: throw new IOException("bad constant pool tag " + tag + " in " + file);
          }
          byte[] v = new byte[size];
          din.readFully(v);
          out.write(v);
        }
        // Unchanged files are left on disk exactly as unzipped.
        if (!changed) continue;
        // The rest of the class is copied verbatim; the rest of the class refers to pool entries
        // by index, not by byte offset, so longer strings shift nothing it depends on.
        din.transferTo(out);
        out.flush();
        Files.write(file, bout.toByteArray());
      }
    }
  }

  private static boolean isEmptyDir(Path d) throws IOException {
    try (Stream<Path> s = Files.list(d)) {
      // The directory counts as empty when listing finds no entry at all.
      return s.findAny().isEmpty();
    }
  }

  private static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse path order puts children before their parents, so each directory is already empty
      // when it is deleted.
      for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
    }
  }
}

#!/usr/bin/env python3
"""Build step run by Maven before javac (see pom.xml).

1. Unzips the AARs that maven-dependency-plugin copied to target/aar: main ones into their own
   folders (their res/ goes to aapt) with their classes into target/classes, test ones' classes
   into target/test-classes.
2. Pins every resource that the committed R.java names and src/main/res defines to its number
   there (public.xml; ids made only by @+id/ are declared in ids.xml), so numbers in the code
   keep their values.
3. Runs Debian's aapt, which writes target/resources.ap_ and the R classes of the libraries that
   look their resources up through their own R; the app's own R is the committed one.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET = sys.argv[1] if len(sys.argv) > 1 else "target"
AAR_DIR = os.path.join(TARGET, "aar")
UNPACKED = os.path.join(AAR_DIR, "unpacked")
RES = "src/main/res"
OUT = os.environ.get("AAPT_OUT", os.path.join(TARGET, "aapt"))
GEN_RES = os.path.join(OUT, "res")
GEN_JAVA = os.path.join(OUT, "java")
SOURCES = os.path.join(TARGET, "generated-sources", "aapt")
R_JAVA = "src/main/java/com/brireno/sample/R.java"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
EXTRA_PACKAGES = ["android.support.v7.recyclerview", "com.facebook.drawee"]
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "array": "array",
              "string-array": "array", "integer-array": "array", "style": "style",
              "plurals": "plurals", "attr": "attr", "declare-styleable": None, "item": None}


NAMES = {}  # R.java's names of value resources whose own names hold dots ("Theme.Transparent")


def unzip_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as f, zipfile.ZipFile(f) as jar:
                    for entry in jar.namelist():
                        if entry.endswith(".class"):
                            out = os.path.join(dest, entry)
                            os.makedirs(os.path.dirname(out), exist_ok=True)
                            with open(out, "wb") as o:
                                o.write(jar.read(entry))


def unpack_aars():
    res_dirs = []
    for aar in sorted(glob.glob(os.path.join(AAR_DIR, "main", "*.aar"))):
        folder = os.path.join(UNPACKED, os.path.basename(aar)[:-4])
        if not os.path.isdir(folder):
            zipfile.ZipFile(aar).extractall(folder)
            unzip_classes(aar, os.path.join(TARGET, "classes"))
        if os.path.isdir(os.path.join(folder, "res")) and os.listdir(os.path.join(folder, "res")):
            res_dirs.append(os.path.join(folder, "res"))
    for aar in sorted(glob.glob(os.path.join(AAR_DIR, "test", "*.aar"))):
        unzip_classes(aar, os.path.join(TARGET, "test-classes"))
    return res_dirs


def committed_ids():
    ids = {}
    kind = None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
        if m and kind not in ("styleable",):
            ids[(kind, m.group(1))] = "0x%08x" % int(m.group(2), 0)
    return ids


def defined_resources():
    defined = set()
    new_ids = set()
    for folder in glob.glob(os.path.join(RES, "*")):
        kind = os.path.basename(folder).split("-")[0]
        for path in glob.glob(os.path.join(folder, "*")):
            name = os.path.basename(path).split(".")[0]
            if kind != "values":
                defined.add((kind, name))
            if path.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                new_ids.update(re.findall(r'@\+id/(\w+)', text))
                if kind == "values":
                    for tag, attrs in re.findall(r"<([\w-]+)\s+([^>]*)>", text):
                        n = re.search(r'name="([\w.]+)"', attrs)
                        if not n:
                            continue
                        t = re.search(r'type="(\w+)"', attrs)
                        rtype = t.group(1) if tag == "item" and t else VALUE_TAGS.get(tag)
                        if rtype:
                            defined.add((rtype, n.group(1).replace(".", "_")))
                            NAMES[(rtype, n.group(1).replace(".", "_"))] = n.group(1)
    return defined, new_ids


def write_values(ids):
    defined, new_ids = defined_resources()
    declared = sorted(n for n in new_ids if ("id", n) not in defined)
    os.makedirs(os.path.join(GEN_RES, "values"), exist_ok=True)
    with open(os.path.join(GEN_RES, "values", "ids.xml"), "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for n in declared:
            f.write('    <item type="id" name="%s"/>\n' % n)
        f.write("</resources>\n")
    defined |= {("id", n) for n in declared}
    with open(os.path.join(GEN_RES, "values", "public.xml"), "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (kind, name), value in sorted(ids.items()):
            if (kind, name) in defined:
                f.write('    <public type="%s" name="%s" id="%s"/>\n'
                        % (kind, NAMES.get((kind, name), name), value))
        f.write("</resources>\n")


def main():
    res_dirs = unpack_aars() if "AAPT_OUT" not in os.environ else \
        [d for d in sorted(glob.glob(os.path.join(UNPACKED, "*", "res"))) if os.listdir(d)]
    write_values(committed_ids())
    shutil.rmtree(GEN_JAVA, ignore_errors=True)
    os.makedirs(GEN_JAVA)
    cmd = ["aapt", "package", "-f", "-m", "-M", "src/main/AndroidManifest.xml",
           "-S", RES, "-S", GEN_RES]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["--auto-add-overlay", "-A", "src/main/assets", "-I", FRAMEWORK, "-J", GEN_JAVA,
            "--extra-packages", ":".join(EXTRA_PACKAGES), "-F", os.path.join(OUT, "resources.ap_") if "AAPT_OUT" in os.environ else os.path.join(TARGET, "resources.ap_")]
    result = subprocess.run(cmd)
    if result.returncode != 0 or "AAPT_OUT" in os.environ:
        sys.exit(result.returncode)
    shutil.rmtree(SOURCES, ignore_errors=True)
    for package in EXTRA_PACKAGES:
        rel = os.path.join(package.replace(".", "/"), "R.java")
        os.makedirs(os.path.dirname(os.path.join(SOURCES, rel)), exist_ok=True)
        shutil.copy(os.path.join(GEN_JAVA, rel), os.path.join(SOURCES, rel))


if __name__ == "__main__":
    main()

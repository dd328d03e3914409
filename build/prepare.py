#!/usr/bin/env python3
"""Build tool: unpacks the AARs that Maven copied, and links all resources with Debian's aapt.

Usage: prepare.py <project dir> <build dir>
- Each AAR's classes.jar (and libs/*.jar) is unzipped into <build>/classes, so the AARs' classes are on the
  compile and test class paths (Maven puts no AAR there).
- Each AAR's res/ is copied to <build>/aar-res/<name>, rewritten where aapt v1 (Android 10) rejects newer forms.
- One aapt run links the app's res/ with every AAR's res/ and writes R for the app and for each library package
  whose R some class uses, the resource APK, and the test_config.properties that Robolectric reads.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.midalio.reverso.synonyms"
MAX_API = 29


def newest(paths):
    t = 0
    for p in paths:
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
        for root, _, files in os.walk(p):
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(root, f)))
    return t


def unpack_classes(aar, classes_dir, refs):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for name in jars:
            data = z.read(name)
            tmp = classes_dir + ".jar.tmp"
            with open(tmp, "wb") as f:
                f.write(data)
            with zipfile.ZipFile(tmp) as j:
                for entry in j.namelist():
                    if entry.endswith("/") or entry.startswith("META-INF/"):
                        continue
                    body = j.read(entry)
                    if entry.endswith(".class"):
                        refs.update(re.findall(rb"([A-Za-z0-9_/]+)/R\$[a-z]+", body))
                    out = os.path.join(classes_dir, entry)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(body)
            os.remove(tmp)


def expand_macros(text, macros):
    return re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)


def rewrite_res(res_dir, macros):
    """Rewrites one library's res/ in place into forms that aapt v1 accepts."""
    for d in os.listdir(res_dir):
        m = re.search(r"-v(\d+)(-|$)", d)
        if m and int(m.group(1)) > MAX_API:
            shutil.rmtree(os.path.join(res_dir, d))
    for root, _, files in os.walk(res_dir):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(root, f)
            with open(p, encoding="utf-8") as fh:
                t = fh.read()
            o = t
            t = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>\s*", "", t)
            t = expand_macros(t, macros)
            t = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', t)
            t = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', t)
            t = re.sub(r"(<attr name=\"android:[A-Za-z]+\") format=\"[^\"]+\"", r"\1", t)
            t = re.sub(r"<attr format=\"[^\"]+\" (name=\"android:[A-Za-z]+\")", r"<attr \1", t)
            t = re.sub(r"<attr name=\"android:lStar\"\s*/>", '<attr name="android_lStar" format="float"/>', t)
            t = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", t)
            t = re.sub(r"<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                       r'<item type="dimen" name="\1" format="fraction">\2</item>', t)
            if "/layout" in root:
                t = re.sub(r"\"@id/", "\"@+id/", t)
            if t != o:
                with open(p, "w", encoding="utf-8") as fh:
                    fh.write(t)


def main():
    project, build = sys.argv[1], sys.argv[2]
    aars_dir = os.path.join(build, "aars")
    classes_dir = os.path.join(build, "classes")
    res_root = os.path.join(build, "aar-res")
    gen = os.path.join(build, "generated-sources", "r")
    apk = os.path.join(build, "resources.ap_")
    manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
    app_res = os.path.join(project, "src", "main", "res")
    assets = os.path.join(project, "src", "main", "assets")
    aars = sorted(os.path.join(aars_dir, a) for a in os.listdir(aars_dir) if a.endswith(".aar"))

    stamp = os.path.join(build, "aars.stamp")
    packages = {}
    refs = set()
    key = "aars " + " ".join(os.path.basename(a) for a in aars)
    if not os.path.exists(stamp) or open(stamp).readline().rstrip("\n") != key:
        shutil.rmtree(res_root, ignore_errors=True)
        os.makedirs(classes_dir, exist_ok=True)
        macros = {}
        for aar in aars:
            name = os.path.basename(aar)[:-4]
            unpack_classes(aar, classes_dir, refs)
            with zipfile.ZipFile(aar) as z:
                pkg = re.search(r"package=\"([^\"]+)\"", z.read("AndroidManifest.xml").decode()).group(1)
                res = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
                if res:
                    z.extractall(os.path.join(res_root, name), res)
                    packages[name] = pkg
        for name in packages:
            for root, _, files in os.walk(os.path.join(res_root, name)):
                for f in files:
                    if f.endswith(".xml"):
                        with open(os.path.join(root, f), encoding="utf-8") as fh:
                            for m in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", fh.read()):
                                macros[m.group(1)] = m.group(2).strip()
        for name in packages:
            rewrite_res(os.path.join(res_root, name, "res"), macros)
        with open(stamp, "w") as f:
            f.write(key + "\n")
            f.write("\n".join("%s %s" % kv for kv in sorted(packages.items())) + "\n")
            f.write("refs " + " ".join(sorted(r.decode().replace("/", ".") for r in refs)) + "\n")
    with open(stamp) as f:
        lines = f.read().splitlines()
    packages = dict(l.split(" ", 1) for l in lines[1:-1])
    refs = set(lines[-1].split(" ")[1:])
    src = os.path.join(project, "src", "main", "java")
    for root, _, files in os.walk(src):
        for f in files:
            with open(os.path.join(root, f), encoding="utf-8", errors="replace") as fh:
                refs.update(re.findall(r"([a-z][a-z0-9_]*(?:\.[a-z][a-z0-9_]*)+)\.R\b", fh.read()))
    extra = sorted(p for p in set(packages.values()) if p in refs and p != APP_PACKAGE)

    inputs = [manifest, app_res, assets, stamp]
    if not os.path.exists(apk) or newest(inputs) > os.path.getmtime(apk):
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen, exist_ok=True)
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest, "-I", FRAMEWORK, "-S", app_res]
        for name in sorted(packages):
            cmd += ["-S", os.path.join(res_root, name, "res")]
        if os.path.isdir(assets):
            cmd += ["-A", assets]
        cmd += ["-J", gen, "-F", apk + ".tmp", "--extra-packages", ":".join(extra)]
        r = subprocess.run(cmd)
        if r.returncode != 0:
            sys.exit("aapt failed")
        os.replace(apk + ".tmp", apk)

    config = os.path.join(build, "test-config", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, APP_PACKAGE))


if __name__ == "__main__":
    main()

#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}-files: their
classes.jar and libs/*.jar go into target/classes or target/test-classes, their res folders are
brought into a form that Debian's aapt (Android 10) reads, and aapt links them with src/main/res
against framework-res.apk into target/generated-sources/r (R.java) and target/app.ap_. Last it
writes the test_config.properties that Robolectric reads to find the manifest and resources.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.dramevik.dealstracker.ebay'


def unpack_jars(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                tmp = os.path.join(dest, '.jar.tmp')
                with open(tmp, 'wb') as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(tmp) as j:
                    for e in j.namelist():
                        if e.endswith('/') or e.startswith('META-INF/') and not (
                                e.startswith('META-INF/services/') or e.endswith('.kotlin_module')):
                            continue
                        j.extract(e, dest)
                os.remove(tmp)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = text.replace('android:lStar', 'android_lStar')
    return text


def fix_res(src, dest):
    shutil.rmtree(dest, ignore_errors=True)
    shutil.copytree(src, dest)
    macros = {}
    for d in sorted(os.listdir(dest)):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(dest, d))
            continue
        for fn in os.listdir(os.path.join(dest, d)):
            if not fn.endswith('.xml'):
                continue
            p = os.path.join(dest, d, fn)
            with open(p, encoding='utf-8') as f:
                text = f.read()
            if d.startswith('values'):
                for name, body in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[name] = body.strip()
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
                text = fix_values(text)
            else:
                text = text.replace('"@id/', '"@+id/').replace('android:lStar', 'app:android_lStar')
                if 'app:android_lStar' in text and 'xmlns:app=' not in text:
                    text = re.sub(r'(<[A-Za-z.]+)', r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', text, count=1)
            with open(p, 'w', encoding='utf-8') as f:
                f.write(text)
    if macros:
        for root, _, files in os.walk(dest):
            for fn in files:
                p = os.path.join(root, fn)
                if not fn.endswith('.xml'):
                    continue
                with open(p, encoding='utf-8') as f:
                    text = f.read()
                new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                if new != text:
                    with open(p, 'w', encoding='utf-8') as f:
                        f.write(new)


def newest(paths):
    t = 0
    for top in paths:
        if os.path.isfile(top):
            t = max(t, os.path.getmtime(top))
        for root, _, files in os.walk(top):
            for fn in files:
                t = max(t, os.path.getmtime(os.path.join(root, fn)))
    return t


# Foreground service types that Android 10's framework (the one Debian's aapt links against)
# knows; a later one (shortService, API 34) is left out of the copy of the manifest aapt gets.
KNOWN_FGS_TYPES = {'dataSync', 'mediaPlayback', 'phoneCall', 'location', 'connectedDevice', 'mediaProjection'}


def aapt_manifest(manifest, target):
    with open(manifest, encoding='utf-8') as f:
        text = f.read()

    def known(m):
        types = [t for t in m.group(1).split('|') if t in KNOWN_FGS_TYPES]
        return ' android:foregroundServiceType="%s"' % '|'.join(types) if types else ''
    out = os.path.join(target, 'aapt-manifest', 'AndroidManifest.xml')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w', encoding='utf-8') as f:
        f.write(re.sub(r'\s+android:foregroundServiceType="([^"]*)"', known, text))
    return out


def main():
    base, target = sys.argv[1], sys.argv[2]
    aar_root = os.path.join(target, 'aar')
    res_dirs, packages = [], []
    for kind, classes in (('main', 'classes'), ('test', 'test-classes')):
        files_dir = os.path.join(aar_root, kind + '-files')
        dest = os.path.join(target, classes)
        os.makedirs(dest, exist_ok=True)
        for fn in sorted(os.listdir(files_dir)) if os.path.isdir(files_dir) else []:
            aar = os.path.join(files_dir, fn)
            name = fn[:-4]
            out = os.path.join(aar_root, kind, name)
            stamp = os.path.join(out, '.stamp')
            if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
                shutil.rmtree(out, ignore_errors=True)
                os.makedirs(out)
                with zipfile.ZipFile(aar) as z:
                    for e in z.namelist():
                        if e.startswith('res/') or e in ('AndroidManifest.xml', 'R.txt'):
                            z.extract(e, out)
                if os.path.isdir(os.path.join(out, 'res')):
                    fix_res(os.path.join(out, 'res'), os.path.join(out, 'fixed-res'))
                open(stamp, 'w').close()
            classes_stamp = os.path.join(dest, '.aar2-' + name)
            if not os.path.exists(classes_stamp) or os.path.getmtime(classes_stamp) < os.path.getmtime(aar):
                unpack_jars(aar, dest)
                open(classes_stamp, 'w').close()
            if kind == 'main' and os.path.isdir(os.path.join(out, 'fixed-res')):
                res_dirs.append(os.path.join(out, 'fixed-res'))
                rtxt = os.path.join(out, 'R.txt')
                if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
                    with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
                        packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))

    # The local attribute that stands for android:lStar, which API 29's framework-res lacks.
    extra = os.path.join(aar_root, 'extra-res')
    os.makedirs(os.path.join(extra, 'values'), exist_ok=True)
    if not os.path.exists(os.path.join(extra, 'values', 'attrs.xml')):
        with open(os.path.join(extra, 'values', 'attrs.xml'), 'w') as f:
            f.write('<resources><attr name="android_lStar" format="float"/></resources>\n')
    res_dirs.append(extra)
    manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
    app_res = os.path.join(base, 'src/main/res')
    r_dir = os.path.join(target, 'generated-sources/r')
    apk = os.path.join(target, 'app.ap_')
    if not os.path.exists(apk) or newest([manifest, app_res] + res_dirs) > os.path.getmtime(apk) \
            or not os.path.isdir(r_dir):
        shutil.rmtree(r_dir, ignore_errors=True)
        os.makedirs(r_dir)
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', aapt_manifest(manifest, target), '-I', FRAMEWORK,
               '-S', app_res]
        for d in res_dirs:
            cmd += ['-S', d]
        pk = sorted(set(p for p in packages if p != APP_PACKAGE))
        if pk:
            cmd += ['--extra-packages', ':'.join(pk)]
        cmd += ['-J', r_dir, '-F', apk]
        r = subprocess.run(cmd)
        if r.returncode:
            if os.path.exists(apk):
                os.remove(apk)
            sys.exit(r.returncode)

    cfg_dir = os.path.join(target, 'test-classes/com/android/tools')
    os.makedirs(cfg_dir, exist_ok=True)
    with open(os.path.join(cfg_dir, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, apk, APP_PACKAGE))


if __name__ == '__main__':
    main()

#!/usr/bin/env python3
"""Android build step for Maven (generate-sources): puts the AAR classes on the class path,
links the resources with Debian's aapt and writes the R classes and Robolectric's test config.
Usage: python3 build/android.py <target dir>   (run from the project root)"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
root = os.getcwd()

APP_PACKAGE = 'com.orange.mysosh'
# the project's own code also uses these R packages; they all share the app's R
OWN_R_PACKAGES = ['com.orange.ob1', 'com.orange.ob1.asset', 'com.orange.ob1.compose', 'com.orange.authentication.manager',
                  'com.orange.care.djingo', 'com.orange.essentials.otb']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MAX_API = 29  # API level of FRAMEWORK
LSTAR_ID = '0x01010647'  # android.R.attr.lStar in android-all, missing from FRAMEWORK

MANIFEST = os.path.join(root, 'src/main/AndroidManifest.xml')
RES = os.path.join(root, 'src/main/res')
ASSETS = os.path.join(root, 'src/main/assets')

DEFAULT_MANIFEST = '''<?xml version="1.0" encoding="utf-8"?>
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.orange.mysosh">
    <uses-sdk android:minSdkVersion="24" android:targetSdkVersion="34" />
    <application android:label="@string/app_name" />
</manifest>
'''
DEFAULT_STRINGS = '''<?xml version="1.0" encoding="utf-8"?>
<resources>
    <string name="app_name">Sosh</string>
</resources>
'''


def extract_classes(aar_dir, out_dir):
    """Unpacks classes.jar and libs/*.jar of every AAR in aar_dir into out_dir."""
    os.makedirs(out_dir, exist_ok=True)
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not name.endswith('.aar'):
            continue
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with aar.open(entry) as jar_file, zipfile.ZipFile(jar_file) as jar:
                        for item in jar.infolist():
                            # META-INF is skipped, except the Kotlin module files that make the
                            # libraries' top-level functions visible to kotlinc
                            if item.is_dir() or (item.filename.startswith('META-INF/')
                                                 and not item.filename.endswith('.kotlin_module')):
                                continue
                            jar.extract(item, out_dir)


def stamp(path, inputs):
    """True when inputs changed since the last run (and records them)."""
    digest = hashlib.sha1('\n'.join(sorted(inputs)).encode()).hexdigest()
    old = open(path).read() if os.path.exists(path) else ''
    if old == digest:
        return False
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write(digest)
    return True


def listing(folder):
    return [name for name in os.listdir(folder)] if os.path.isdir(folder) else []


def file_states(folder):
    """Path and mtime of every file under folder."""
    return ['%s %s' % (os.path.join(d, f), os.path.getmtime(os.path.join(d, f)))
            for d, _, files in os.walk(folder) for f in files]


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as out:
        out.write(text)


# ---- AAR resources: fix-ups so that aapt v1 links them against API 29 ----

def framework_names():
    """Public 'type/name' resources of FRAMEWORK (cached under target)."""
    cache = os.path.join(target, 'framework-res.txt')
    if not os.path.exists(cache):
        dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], check=True,
                              capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'spec resource 0x\w+ android:(\S+): flags=0x4', dump)))
        write(cache, '\n'.join(names) + '\n')
    return set(open(cache).read().split())


def unpack_res(aar, out_dir):
    """Extracts res/ of an AAR into out_dir; returns the package of its manifest."""
    with zipfile.ZipFile(aar) as zf:
        for entry in zf.namelist():
            if entry.startswith('res/') and not entry.endswith('/'):
                zf.extract(entry, out_dir)
        manifest = zf.read('AndroidManifest.xml').decode('utf-8')
    return re.search(r'package="([^"]+)"', manifest).group(1)


ANDROID_REF = re.compile(r'[?@]android:(?:(\w+)/)?([\w.]+)')
ANDROID_ATTR = re.compile(r'\s+android:(\w+)="([^"]*)"')


def known(names, kind, name):
    return '%s/%s' % (kind or 'attr', name) in names


def refs_known(names, text):
    return all(known(names, kind, name) for kind, name in ANDROID_REF.findall(text))


def fix_values(text, names):
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>\s*', '', text)
    text = re.sub(r'<id\b', '<item type="id"', text)
    text = re.sub(r'<dimen (name="[^"]*")>([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" \1>\2</item>', text)
    # redeclared framework attrs in a styleable: no format, and only those API 29 has
    def styleable_attr(m):
        return re.sub(r'\s+format="[^"]*"', '', m.group(0)) if known(names, 'attr', m.group(1)) else ''
    text = re.sub(r'\s*<attr\b[^>]*\bname="android:(\w+)"[^>]*/>', styleable_attr, text)
    # style items setting or referring to what API 29 lacks
    def item(m):
        attr = m.group(1)
        return m.group(0) if (attr is None or known(names, 'attr', attr)) and refs_known(names, m.group(0)) else ''
    return re.sub(r'\s*<item name="(?:android:(\w+)|[^"]*)"[^>]*>[^<]*</item>', item, text)


def fix_xml(text, names, layout):
    """Layouts, drawables, colors...: drops android: attributes API 29 lacks."""
    def attribute(m):
        return m.group(0) if known(names, 'attr', m.group(1)) and refs_known(names, m.group(2)) else ''
    text = ANDROID_ATTR.sub(attribute, text)
    if layout:
        text = re.sub(r'"@id/(?!android:)', '"@+id/', text)
    return text


def api_level(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def fix_res(res_dirs, names):
    """Rewrites the extracted AAR resources in place (they are copies)."""
    macro_def = re.compile(r'<macro name="([^"]*)">([^<]*)</macro>')
    files = []
    for res in res_dirs:
        for folder in sorted(os.listdir(res)):
            if api_level(folder) > MAX_API:
                shutil.rmtree(os.path.join(res, folder))
                continue
            for name in os.listdir(os.path.join(res, folder)):
                if name.endswith('.xml'):
                    files.append((folder, os.path.join(res, folder, name)))
    texts = {path: open(path, encoding='utf-8').read() for _, path in files}
    macros = {}
    for text in texts.values():
        macros.update(macro_def.findall(text))
    for folder, path in files:
        text = original = texts[path]
        if macros:
            text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
        if folder.startswith('values'):
            text = fix_values(text, names)
        else:
            text = fix_xml(text, names, folder.startswith('layout'))
        if text != original:
            write(path, text)


# ---- R classes ----

def put_back_lstar(r_java):
    """Adds ColorStateListItem_android_lStar (dropped with API 29) back into the styleable."""
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)\};', r_java)
    if not m or 'ColorStateListItem_android_lStar' in r_java:
        return r_java
    old = [v.strip() for v in m.group(2).split(',') if v.strip()]
    new = sorted(old + [LSTAR_ID], key=lambda v: int(v, 16))
    r_java = re.sub(r'(public static final int ColorStateListItem_\w+ = )(\d+);',
                    lambda f: '%s%d;' % (f.group(1), new.index(old[int(f.group(2))])), r_java)
    return r_java.replace(m.group(0), '%s\n            %s\n        };\n'
                          '        public static final int ColorStateListItem_android_lStar = %d;'
                          % (m.group(1), ', '.join(new), new.index(LSTAR_ID)))


def write_r_classes(gen_dir, packages):
    r_dir = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    app_path = APP_PACKAGE.replace('.', '/') + '/R.java'
    r_java = open(os.path.join(gen_dir, app_path), encoding='utf-8').read()
    r_java = put_back_lstar(r_java.replace('public static final class ', 'public static class '))
    # aapt v1 has no res/navigation: navigation graphs live in res/xml as nav_*.xml and R.navigation
    # names their ids (NavInflater reads any XML resource).
    xml_class = re.search(r'public static class xml \{([^}]*)\}', r_java)
    navs = re.findall(r'public static final int (nav_\w+)=(\w+);', xml_class.group(1)) if xml_class else []
    r_java = r_java[:r_java.rindex('}')] + '    public static class navigation {\n%s    }\n}\n' % ''.join(
        '        public static final int %s=%s;\n' % n for n in navs)
    write(os.path.join(r_dir, app_path), r_java)
    inner = re.findall(r'public static class (\w+) \{', r_java)
    for package in sorted(set(packages + OWN_R_PACKAGES) - {APP_PACKAGE}):
        body = ''.join('    public static class %s extends %s.R.%s {}\n' % (c, APP_PACKAGE, c) for c in inner)
        write(os.path.join(r_dir, package.replace('.', '/'), 'R.java'),
              'package %s;\n\npublic final class R {\n%s}\n' % (package, body))


# ---- the resource step ----

def link_resources(aar_dir):
    names = framework_names()
    work = os.path.join(target, 'aar-res')
    shutil.rmtree(work, ignore_errors=True)
    res_dirs, packages = [], []
    for name in sorted(listing(aar_dir)):
        if name.endswith('.aar'):
            out = os.path.join(work, name[:-len('.aar')])
            packages.append(unpack_res(os.path.join(aar_dir, name), out))
            if os.path.isdir(os.path.join(out, 'res')):
                res_dirs.append(os.path.join(out, 'res'))
    fix_res(res_dirs, names)

    gen_dir = os.path.join(target, 'aapt-gen')
    shutil.rmtree(gen_dir, ignore_errors=True)
    os.makedirs(gen_dir)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', MANIFEST, '-S', RES]
    for res in res_dirs:
        command += ['-S', res]
    if os.path.isdir(ASSETS):
        command += ['-A', ASSETS]
    command += ['-I', FRAMEWORK, '-J', gen_dir, '--custom-package', APP_PACKAGE,
                '-F', os.path.join(target, 'resources.ap_')]
    if subprocess.run(command).returncode != 0:
        sys.exit('android.py: aapt package failed (see the errors above)')
    write_r_classes(gen_dir, packages)


def write_test_config():
    write(os.path.join(target, 'test-classes/com/android/tools/test_config.properties'),
          'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\n'
          'android_custom_package=%s\n' % (MANIFEST, ASSETS, os.path.join(target, 'resources.ap_'),
                                           APP_PACKAGE))


if __name__ == '__main__':
    main_aars = os.path.join(target, 'aars', 'main')
    test_aars = os.path.join(target, 'aars', 'test')
    script = ['%s %s' % (__file__, os.path.getmtime(__file__))]
    if stamp(os.path.join(target, 'android-stamps', 'classes'), listing(main_aars) + script) \
            or not os.path.isdir(os.path.join(target, 'classes', 'androidx')):
        extract_classes(main_aars, os.path.join(target, 'classes'))
    if stamp(os.path.join(target, 'android-stamps', 'test-classes'), listing(test_aars) + script) \
            or not os.path.isdir(os.path.join(target, 'test-classes', 'androidx')):
        extract_classes(test_aars, os.path.join(target, 'test-classes'))

    if not os.path.exists(MANIFEST):
        write(MANIFEST, DEFAULT_MANIFEST)
    if not os.path.exists(os.path.join(RES, 'values', 'strings.xml')):
        write(os.path.join(RES, 'values', 'strings.xml'), DEFAULT_STRINGS)
    inputs = listing(main_aars) + file_states(RES) + file_states(ASSETS) \
        + ['%s %s' % (MANIFEST, os.path.getmtime(MANIFEST))] + script
    apk = os.path.join(target, 'resources.ap_')
    app_r = os.path.join(target, 'generated-sources/r', APP_PACKAGE.replace('.', '/'), 'R.java')
    if stamp(os.path.join(target, 'android-stamps', 'resources'), inputs) \
            or not os.path.exists(apk) or not os.path.exists(app_r):
        if os.path.exists(apk):
            os.remove(apk)  # a failed link leaves no apk, so the next run retries
        link_resources(main_aars)
    write_test_config()

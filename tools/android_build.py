#!/usr/bin/env python3
"""Android part of the Maven build (generate-sources), for aapt v1 and Robolectric.

1. Unpacks each AAR of target/aar-files: its classes.jar and libs/*.jar into target/classes,
   its res into target/aar-res/<name> (aapt2-only syntax rewritten for aapt v1).
2. Runs aapt over src/main/res and the AARs' res: R.java for com.fennoria.zhanshang and
   target/resources.ap_ (resources, manifest and assets for Robolectric).
3. Writes an R for com.yang.base (same symbols) and for each AAR package that reads its own R
   (the symbols of its R.txt, with the app's ids).
4. Writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
Usage: android_build.py <project dir>
"""
import os, re, shutil, subprocess, sys, zipfile

APP_PACKAGE = 'com.fennoria.zhanshang'
SAME_R_PACKAGES = ['com.yang.base']
# Committed with fixed ids (src/main/java/com/mx/oblenex/R.java): never generated.
KEEP_R = {'com.mx.oblenex'}
# SmartRefreshLayout's AARs on Maven Central still name the old support library: their classes
# are pointed at the AndroidX classes on the class path as they are unpacked.
SUPPORT_TO_ANDROIDX = [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/app/', 'androidx/fragment/app/'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/', 'androidx/core/widget/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack_aars(target, classes, res_root):
    libs = []
    aar_dir = os.path.join(target, 'aar-files')
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not name.endswith('.aar'):
            continue
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            names = aar.namelist()
            for jar in [n for n in names if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]:
                extract_jar(aar.read(jar), classes)
            package = None
            if 'AndroidManifest.xml' in names:
                m = re.search(r'package="([^"]+)"', aar.read('AndroidManifest.xml').decode('utf-8'))
                package = m.group(1) if m else None
            rtxt = aar.read('R.txt').decode('utf-8') if 'R.txt' in names else ''
            res_files = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            res_dir = None
            if res_files:
                res_dir = os.path.join(res_root, name[:-4], 'res')
                for n in res_files:
                    folder = n.split('/')[1]
                    m = re.search(r'-v(\d+)$', folder)
                    if m and int(m.group(1)) >= 30:
                        continue
                    out = os.path.join(res_root, name[:-4], n)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    data = aar.read(n)
                    if n.endswith('.xml'):
                        data = rewrite_for_aapt1(data.decode('utf-8'), folder).encode('utf-8')
                    with open(out, 'wb') as f:
                        f.write(data)
            libs.append((package, rtxt, res_dir))
    return libs


def extract_jar(data, classes):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for n in jar.namelist():
            if n.endswith('/') or n.startswith('META-INF/') or n.endswith('module-info.class'):
                continue
            out = os.path.join(classes, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = jar.read(n)
            if n.endswith('.class') and b'android/support/' in data:
                data = to_androidx(data)
            with open(out, 'wb') as f:
                f.write(data)


def to_androidx(data):
    """Rewrites the support-library names in a class file's constant pool."""
    import struct
    count = struct.unpack('>H', data[8:10])[0]
    out, i, index = [data[:10]], 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in SUPPORT_TO_ANDROIDX:
                text = text.replace(old.encode(), new.encode())
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            i += 3 + length
        else:
            out.append(data[i:i + 1 + sizes[tag]])
            i += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b''.join(out)


def rewrite_for_aapt1(text, folder):
    if folder.startswith('values'):
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'(<attr\s[^>]*name="android:[^"]+")([^>]*?)\sformat="[^"]*"', r'\1\2', text)
        text = re.sub(r'(<attr\s)format="[^"]*"\s([^>]*name="android:[^"]+")', r'\1\2', text)
    else:
        text = text.replace('"@id/', '"@+id/')
    return text


def run_aapt(base, target, libs):
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(base, 'src/main/res')]
    for _, _, res_dir in libs:
        if res_dir:
            cmd += ['-S', res_dir]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', gen, '-F', os.path.join(target, 'resources.ap_')]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stdout.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    return gen


def parse_r(path):
    """{type: {name: 'int value' or 'int[] value'}} from aapt's R.java."""
    symbols, kind = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+) \{', line)
        if m:
            kind = m.group(1)
            symbols[kind] = {}
            continue
        m = re.match(r'\s*public static final (int(?:\[\])?) (\w+)\s*=\s*(.*?);?\s*$', line)
        if m and kind:
            symbols[kind][m.group(2)] = (m.group(1), m.group(3).rstrip(';'))
    return symbols


def parse_multiline_arrays(path):
    """aapt writes styleable arrays over several lines; join them into one value each."""
    text = open(path, encoding='utf-8').read()
    return dict((m.group(1), re.sub(r'\s+', '', m.group(2)))
                for m in re.finditer(r'public static final int\[\] (\w+) = \{(.*?)\};', text, re.S))


def write_r(gen, package, symbols, arrays, wanted=None):
    lines = ['package %s;' % package, '', 'public final class R {']
    for kind, entries in symbols.items():
        names = entries.keys() if wanted is None else [n for n in entries if n in wanted.get(kind, ())]
        body = []
        for name in names:
            typ, value = entries[name]
            if typ == 'int[]':
                body.append('    public static final int[] %s = {%s};' % (name, arrays.get(name, '')))
            else:
                body.append('    public static final int %s = %s;' % (name, value))
        if body or wanted is None:
            lines.append('  public static final class %s {' % kind)
            lines += body
            lines.append('  }')
    lines.append('}')
    out = os.path.join(gen, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')


def rtxt_symbols(rtxt):
    wanted = {}
    for line in rtxt.splitlines():
        parts = line.split()
        if len(parts) >= 3:
            wanted.setdefault(parts[1], set()).add(parts[2])
    return wanted


def main():
    base = os.path.abspath(sys.argv[1])
    target = os.path.join(base, 'target')
    classes = os.path.join(target, 'classes')
    res_root = os.path.join(target, 'aar-res')
    shutil.rmtree(res_root, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    libs = unpack_aars(target, classes, res_root)
    gen = run_aapt(base, target, libs)
    app_r = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
    symbols = parse_r(app_r)
    arrays = parse_multiline_arrays(app_r)
    for package in SAME_R_PACKAGES:
        write_r(gen, package, symbols, arrays)
    written = {APP_PACKAGE} | set(SAME_R_PACKAGES) | KEEP_R
    for package, rtxt, _ in libs:
        if package and rtxt and package not in written:
            written.add(package)
            write_r(gen, package, symbols, arrays, rtxt_symbols(rtxt))
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)
    print('android resources: %d AARs, R for %d packages' % (len(libs), len(written)))


if __name__ == '__main__':
    main()

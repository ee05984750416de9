#!/usr/bin/env python3
"""The Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. links the sources to compile into target/app-src: src/main/java less the excluded list, and stubs/;
2. unpacks each AAR that Maven resolved (target/aars.txt) and puts its classes on the class path;
3. makes R and the resource apk with Debian's aapt v1 from src/main/res and the libraries' res;
4. writes the test config that points Robolectric at the merged manifest and the resource apk.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
PKG = 'com.prisaren.videoeffect'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_ALL = os.path.expanduser(
    '~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar')
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
ET.register_namespace('android', ANDROID_NS)
ET.register_namespace('tools', 'http://schemas.android.com/tools')


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('failed: %s\n%s%s' % (' '.join(cmd), r.stdout, r.stderr))
    return r.stdout


def link_sources(excluded):
    out = os.path.join(TARGET, 'app-src')
    shutil.rmtree(out, ignore_errors=True)
    for root in ('src/main/java', 'stubs'):
        top = os.path.join(BASE, root)
        for path in glob.glob(top + '/**/*.*', recursive=True):
            rel = os.path.relpath(path, top)
            if root == 'src/main/java' and rel in excluded or not rel.endswith(('.java', '.kt')):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)


def unpack_aars():
    aars = []
    for line in open(os.path.join(TARGET, 'aars.txt')):
        m = re.match(r'\s*([^:\s]+):([^:]+):aar:([^:]+):(\w+):(\S+\.aar)', line)
        if m:
            aars.append((m.group(2), m.group(4), m.group(5)))
    result = []
    for name, scope, path in sorted(aars):
        d = os.path.join(TARGET, 'aar', name)
        if not os.path.exists(d + '.done'):
            shutil.rmtree(d, ignore_errors=True)
            zipfile.ZipFile(path).extractall(d)
            dest = os.path.join(TARGET, 'test-classes' if scope == 'test' else 'classes')
            for jar in [d + '/classes.jar'] + glob.glob(d + '/libs/*.jar'):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            if n.endswith('/') or n.startswith('META-INF/') and not n.endswith('.kotlin_module'):
                                continue
                            z.extract(n, dest)
            fix_res(d + '/res')
            open(d + '.done', 'w').close()
        result.append((name, scope, d))
    return result


def fix_res(res):
    """Rewrites the aapt2-only syntax of library resources into what aapt v1 reads."""
    if not os.path.isdir(res):
        return
    macros = {}
    for f in glob.glob(res + '/values*/*.xml'):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()):
            macros[m.group(1)] = m.group(2).strip()
    for f in glob.glob(res + '/*/*.xml'):
        s = open(f).read()
        t = s
        if '/values' in f:
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', t)
            t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', t)
            t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
            t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', t)
        else:
            t = t.replace('"@id/', '"@+id/')
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
        if t != s:
            open(f, 'w').write(t)


def android_addon():
    """A package 'android' with the public resources of android-all 15 that API-29 framework-res lacks."""
    apk = os.path.join(TARGET, 'android-addon.apk')
    if os.path.exists(apk):
        return apk
    dump = run('aapt', 'dump', 'resources', FRAMEWORK)
    have = {t + '/' + n for t, n in re.findall(r'spec resource 0x[0-9a-f]+ android:\^?(\w+?)(?:-private)?/([\w.]+):', dump)}
    types = ['attr', 'color', 'dimen', 'style', 'string', 'drawable', 'integer', 'bool', 'id']
    out = run('javap', '-constants', '-cp', ANDROID_ALL, *['android.R$' + t for t in types])
    public, defs = [], []
    kind = None
    for line in out.splitlines():
        m = re.match(r'public final class android\.R\$(\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+) = (-?\d+);', line)
        if not m or kind is None:
            continue
        name = m.group(1) if kind != 'style' else m.group(1).replace('_', '.')
        if kind + '/' + name in have:
            continue
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, int(m.group(2)) & 0xffffffff))
        defs.append({
            'attr': '<attr name="%s" format="reference|string|color|dimension|boolean|integer|float|fraction"/>',
            'color': '<color name="%s">#ff000000</color>', 'dimen': '<dimen name="%s">0dp</dimen>',
            'style': '<style name="%s" parent=""/>', 'string': '<string name="%s">-</string>',
            'drawable': '<drawable name="%s">#00000000</drawable>', 'integer': '<integer name="%s">0</integer>',
            'bool': '<bool name="%s">false</bool>', 'id': '<item type="id" name="%s"/>'}[kind] % name)
    d = os.path.join(TARGET, 'android-addon')
    os.makedirs(d + '/res/values', exist_ok=True)
    open(d + '/res/values/public.xml', 'w').write('<resources>\n%s\n</resources>\n' % '\n'.join(public))
    open(d + '/res/values/values.xml', 'w').write('<resources>\n%s\n</resources>\n' % '\n'.join(defs))
    open(d + '/AndroidManifest.xml', 'w').write('<manifest xmlns:android="%s" package="android"/>\n' % ANDROID_NS)
    run('aapt', 'package', '-f', '-x', '-M', d + '/AndroidManifest.xml', '-S', d + '/res', '-I', FRAMEWORK, '-F', apk)
    return apk


def merge_manifests(aars):
    """The app's manifest with the libraries' permissions and components, ${applicationId} filled in."""
    app = ET.parse(os.path.join(BASE, 'src/main/AndroidManifest.xml'))
    root = app.getroot()
    application = root.find('application')
    perms = {p.get('{%s}name' % ANDROID_NS) for p in root.findall('uses-permission')}
    names = {c.get('{%s}name' % ANDROID_NS): c for c in application}
    for name, scope, d in aars:
        f = d + '/AndroidManifest.xml'
        if scope == 'test' or not os.path.exists(f):
            continue
        lib = ET.fromstring(open(f).read().replace('${applicationId}', PKG))
        for p in lib.findall('uses-permission'):
            n = p.get('{%s}name' % ANDROID_NS)
            if n not in perms:
                perms.add(n)
                root.insert(0, p)
        lib_application = lib.find('application')
        for c in (lib_application if lib_application is not None else []):
            n = c.get('{%s}name' % ANDROID_NS)
            if c.get('{http://schemas.android.com/tools}node') == 'remove':
                continue
            if n not in names:
                names[n] = c
                application.append(c)
            else:  # the same component from several libraries: join their meta-data
                have = {m.get('{%s}name' % ANDROID_NS) for m in names[n]}
                names[n].extend(m for m in c if m.get('{%s}name' % ANDROID_NS) not in have)
    out = os.path.join(TARGET, 'merged', 'AndroidManifest.xml')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    app.write(out, encoding='utf-8', xml_declaration=True)
    return out


def make_resources(aars, manifest, addon):
    final = os.path.join(TARGET, 'generated-sources', 'r')
    gen = final + '.new'
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-S', os.path.join(BASE, 'src/main/res')]
    libs = []
    for name, scope, d in aars:
        if scope != 'test' and os.path.isdir(d + '/res'):
            cmd += ['-S', d + '/res']
        f = d + '/AndroidManifest.xml'
        if scope != 'test' and os.path.exists(f):
            libs.append(ET.parse(f).getroot().get('package'))
    assets = os.path.join(BASE, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-I', addon, '--custom-package', PKG, '-J', gen, '-F', apk]
    run(*cmd)
    rpath = os.path.join(gen, *PKG.split('.'), 'R.java')
    r = open(rpath).read().replace('public static final class', 'public static class')
    open(rpath, 'w').write(r)
    nested = re.findall(r'public static class (\w+) \{', r)
    for lib in sorted(set(libs) - {PKG, None}):
        body = ''.join('    public static class %s extends %s.R.%s {}\n' % (n, PKG, n) for n in nested)
        p = os.path.join(gen, *lib.split('.'), 'R.java')
        os.makedirs(os.path.dirname(p), exist_ok=True)
        open(p, 'w').write('package %s;\n\npublic final class R {\n%s}\n' % (lib, body))
    shutil.rmtree(final, ignore_errors=True)
    os.rename(gen, final)
    return apk


def test_config(manifest, apk):
    d = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    merged_res = os.path.join(BASE, 'src/main/res')
    open(os.path.join(d, 'test_config.properties'), 'w').write(
        'android_merged_manifest=%s\nandroid_merged_resources=%s\nandroid_merged_assets=%s\n'
        'android_resource_apk=%s\nandroid_custom_package=%s\n'
        % (manifest, merged_res, os.path.join(BASE, 'src/main/assets'), apk, PKG))


def main():
    excluded = set(sys.argv[1].split()) if len(sys.argv) > 1 else set()
    link_sources(excluded)
    aars = unpack_aars()
    addon = android_addon()
    manifest = merge_manifests(aars)
    apk = make_resources(aars, manifest, addon)
    test_config(manifest, apk)


if __name__ == '__main__':
    main()

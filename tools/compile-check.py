#!/usr/bin/env python3
"""Finds which sources of src/main/java compile: compiles them all with javac, leaves out each file
with an error, and repeats until what is left compiles. Prints the errors of the files named on the
command line (or of all files with --all), from whichever pass left each out, and the files left out.

  python3 tools/compile-check.py [--all] [--write-pom] [FILE ...]

--write-pom rewrites the exclusion list in pom.xml with the files left out, and --write-readme the list
in README.md (between its "<!-- left out -->" markers), each with the first error that left it out.
Needs target/ from one `mvn -q test-compile` (the unpacked AARs and generated R).
"""
import os
import re
import subprocess
import sys
import tempfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
args = [a for a in sys.argv[1:] if not a.startswith('--')]
flags = [a for a in sys.argv[1:] if a.startswith('--')]
cpfile = os.path.join(base, 'target', 'classpath.txt')
if not os.path.exists(cpfile):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.includeScope=test',
                    '-Dmdep.outputFile=' + cpfile], cwd=base, check=True)
jars = [p for p in open(cpfile).read().strip().split(':') if not p.endswith('.aar')]
cp = ':'.join([os.path.join(base, 'target', 'classes')] + jars)

def find(*dirs):
    out = []
    for d in dirs:
        for root, _, files in os.walk(os.path.join(base, d)):
            out += [os.path.relpath(os.path.join(root, f), base) for f in files
                    if f.endswith('.java') and not f.startswith('R$')]
    return sorted(out)

sources = find('src/main/java')
extra = find('target/generated-sources/r', 'stubs/lib')
excluded = set()
work = tempfile.mkdtemp()
first = None
while True:
    included = [f for f in sources if f not in excluded and os.path.exists(os.path.join(base, f))]
    with open(os.path.join(work, 'srcs'), 'w') as fh:
        fh.write('\n'.join(included + extra))
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '--release', '17', '-Xmaxerrs', '100000',
                        '-encoding', 'UTF-8', '-d', os.path.join(work, 'out'), '-cp', cp,
                        '@' + os.path.join(work, 'srcs')], cwd=base, capture_output=True, text=True)
    first = (first or '') + '\n' + r.stderr
    bad = set(re.findall(r'^(src/main/java/[^:]+\.java):\d+: error', r.stderr, re.M))
    others = set(re.findall(r'^((?:stubs|target)/[^:]+\.java):\d+: error', r.stderr, re.M))
    if others or (r.returncode != 0 and not bad):
        print(r.stderr[-5000:])
        sys.exit('errors outside src/main/java')
    print('%d files, %d with errors' % (len(included), len(bad)), flush=True)
    if not bad:
        break
    excluded |= bad

seen = set()
for b in re.split(r'\n(?=src/main/java/)', first):
    if b in seen:
        continue
    seen.add(b)
    if '--all' in flags or any(b.startswith(a) or b.startswith('src/main/java/' + a) for a in args):
        print(b)
print('left out: %d' % len(excluded))
for f in sorted(excluded):
    print('  ' + f)
if '--write-pom' in flags:
    pom = open(os.path.join(base, 'pom.xml')).read()
    lines = ''.join('            <exclude>%s</exclude>\n' % f[len('src/main/java/'):] for f in sorted(excluded))
    pom = re.sub(r'(<!-- Files kept out of javac[^\n]*\n\s*<exclude>\*\*/R\$\*\.java</exclude>\n)(.*?)(\s*</excludes>)',
                 lambda m: m.group(1) + lines.rstrip('\n') + m.group(3), pom, flags=re.S)
    open(os.path.join(base, 'pom.xml'), 'w').write(pom)
if '--write-readme' in flags:
    reasons = {}
    for b in re.split(r'\n(?=src/main/java/)', first):
        m = re.match(r'(src/main/java/\S+?\.java):\d+: error: (.*)', b)
        if not m or m.group(1) in reasons:
            continue
        sym = re.search(r'symbol:\s+(\S+) (\S+)', b)
        loc = re.search(r'location: (?:class|interface|package|variable \S+ of type) (\S+)', b)
        reason = m.group(2)
        if sym:
            reason += ': %s %s' % sym.groups() + (' in %s' % loc.group(1) if loc else '')
        reasons[m.group(1)] = reason.replace('|', '/')
    rows = ''.join('- `%s`: %s\n' % (f[len('src/main/java/'):], reasons.get(f, 'uses files left out'))
                   for f in sorted(excluded))
    readme = open(os.path.join(base, 'README.md')).read()
    readme = re.sub(r'(<!-- left out -->\n).*?(<!-- /left out -->)', lambda m: m.group(1) + rows + m.group(2),
                    readme, flags=re.S)
    open(os.path.join(base, 'README.md'), 'w').write(readme)

#!/usr/bin/env python3
"""Finds the files whose whole dependency closure compiles and writes them as the compiler's includes in pom.xml.

Compiles src/main/java, stubs/ and the generated R with javac, drops every file that has an error, and again,
until a pass has none. Run after `mvn -q generate-sources` (it needs target/aar/classes.jar and the R sources):
    mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt && python3 tools/includes.py
"""
import os, re, subprocess, sys

roots = ['src/main/java', 'stubs', 'target/generated-sources/r']
files = [os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith('.java')]
cp = open('target/cp.txt').read().strip() + ':target/aar/classes.jar'
while True:
    with open('target/files.txt', 'w') as out:
        out.write('\n'.join(files))
    run = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000', '-proc:none',
                          '-d', 'target/includes-out', '-cp', cp, '@target/files.txt'], capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', run.stderr, re.M))
    print(f'{len(files)} files, {len(bad)} with errors', file=sys.stderr)
    if not bad:
        break
    files = [f for f in files if f not in bad]
kept = sorted(os.path.relpath(f, r) for f in files for r in roots[:2] if f.startswith(r + '/'))
pom = open('pom.xml').read()
lines = ''.join(f'            <include>{f}</include>\n' for f in kept)
pom = re.sub(r'(<!-- the files that are in the build -->\n).*?(          </includes>)', lambda m: m.group(1) + lines + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(kept)} files in the build', file=sys.stderr)

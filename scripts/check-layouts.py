#!/usr/bin/env python3
"""Checks src/main/res/layout against the code: every R.layout / R.id name that Java code uses is in
the aapt-made R (run `mvn generate-sources` first), and each databinding class's root and field types
match its layout's tags (ids looked up through <include>d layouts too)."""
import os, re, sys, glob
import xml.etree.ElementTree as ET
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java/in/fensaro/teamtask')
RES = os.path.join(ROOT, 'src/main/res/layout')
A = '{http://schemas.android.com/apk/res/android}'
bad = []

gen = open(os.path.join(ROOT, 'target/r/in/fensaro/teamtask/R.java')).read()
def names(kind):
    m = re.search(r'class %s \{(.*?)\n    \}' % kind, gen, re.S)
    return set(re.findall(r'int (\w+)=', m.group(1))) if m else set()
have = {'layout': names('layout'), 'id': names('id')}
for path in glob.glob(SRC + '/**/*.java', recursive=True):
    if path.endswith('/R.java'):
        continue
    for kind, name in re.findall(r'(?<![\w.])R\.(layout|id)\.(\w+)', open(path).read()):
        if name not in have[kind]:
            bad.append('%s: R.%s.%s not in generated R' % (os.path.relpath(path, SRC), kind, name))

def tag(el):
    t = el.tag
    return t if '.' in t else ('android.view.View' if t == 'View' else 'android.widget.' + t)

def views(layout):
    """(root, {id: class}) of a layout, following <include>s (an include's android:id renames its root)."""
    tree = ET.parse(os.path.join(RES, layout + '.xml')).getroot()
    found = {}
    def walk(el):
        for c in el:
            if c.tag == 'include':
                sub = c.get('layout').split('/')[-1]
                r, ids = views(sub)
                found.update(ids)
                if c.get(A + 'id'):
                    found[c.get(A + 'id').split('/')[-1]] = tag(r)
                continue
            if c.get(A + 'id'):
                found[c.get(A + 'id').split('/')[-1]] = tag(c)
            walk(c)
    walk(tree)
    if tree.get(A + 'id'):
        found[tree.get(A + 'id').split('/')[-1]] = tag(tree)
    return tree, found

for path in sorted(glob.glob(SRC + '/databinding/*Binding.java')):
    s = open(path).read()
    imports = {m.split('.')[-1]: m for m in re.findall(r'^import ([\w.]+);', s, re.M)}
    full = lambda t: imports.get(t, t)
    layout = re.search(r'R\.layout\.(\w+)', s).group(1)
    root, ids = views(layout)
    want = full(re.search(r'private final (\w+) rootView;', s).group(1))
    if tag(root) != want:
        bad.append('%s: root %s, binding wants %s' % (layout, tag(root), want))
    pairs = re.findall(r'id = R\.id\.(\w+);\s*(?://[^\n]*\s*)*(\w+) \w+ = ', s)
    if len(pairs) != len(re.findall(r'public final \w+ \w+;', s)) - len(re.findall(r'= \(\w+\) rootView;', s)):
        bad.append('%s: could not read every field of %s' % (layout, os.path.basename(path)))
    for idn, typ in pairs:
        if ids.get(idn) != full(typ):
            bad.append('%s: @id/%s is %s, binding wants %s' % (layout, idn, ids.get(idn), full(typ)))
print('\n'.join(bad) or 'layouts OK')
sys.exit(1 if bad else 0)

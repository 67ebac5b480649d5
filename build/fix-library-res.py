#!/usr/bin/env python3
"""Makes an AAR's res/ readable by Debian's aapt v1, which links against API 29's framework:
folders for API 30 and newer go, a layout's
@id/ reference declares the id, <id/> becomes <item type="id"/>, an attr named twice in one
declare-styleable is kept once (a platform attr that API 29 lacks, not at all), and a platform attr in one loses its format."""
import os, re, shutil, sys

res, known = sys.argv[1], set(open(sys.argv[2]).read().split())
for name in os.listdir(res):
    m = re.search(r'-v(\d+)(-|$)', name)
    if m and int(m.group(1)) >= 30:
        shutil.rmtree(os.path.join(res, name))
for folder, _, files in os.walk(res):
    if not os.path.basename(folder).startswith('values'):
        # aapt v1 does not see an id that a layout names before it declares it.
        for file in files:
            path = os.path.join(folder, file)
            if file.endswith('.xml'):
                text = open(path, encoding='utf-8').read()
                if '"@id/' in text:
                    open(path, 'w', encoding='utf-8').write(text.replace('"@id/', '"@+id/'))
        continue
    for file in files:
        path = os.path.join(folder, file)
        text = open(path, encoding='utf-8').read()
        # A platform attr is only referred to; a format given to it redefines it.
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
        new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', new)

        def dedupe(match):
            seen, out = set(), []
            for line in match.group(0).split('\n'):
                attr = re.match(r'\s*<attr name="([^"]+)"\s*/>\s*$', line)
                if attr and (attr.group(1) in seen or attr.group(1).startswith('android:')
                             and attr.group(1)[8:] not in known):
                    continue
                if attr:
                    seen.add(attr.group(1))
                out.append(line)
            return '\n'.join(out)

        new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, new, flags=re.S)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)

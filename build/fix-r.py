#!/usr/bin/env python3
"""Gives the generated R classes the styleable entries for platform attrs newer than API 29, which
aapt v1 drops (fix-library-res.py) but the libraries' code reads: an R.styleable array gains the
attr's id in sorted order, its index fields follow, and <Styleable>_android_<attr> is added.
usage: fix-r.py BUILD_SRC"""
import os, re, sys

# Styleable -> platform attrs to restore, with their ids in android-all 15 (API 35).
MISSING = {'ColorStateListItem': {'lStar': 0x01010647}}

for folder, _, files in os.walk(sys.argv[1]):
    if 'R.java' not in files:
        continue
    path = os.path.join(folder, 'R.java')
    text = open(path, encoding='utf-8').read()
    for styleable, attrs in MISSING.items():
        array = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, text)
        if not array:
            continue
        old = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', array.group(1))]
        new = sorted(old + list(attrs.values()))

        def index(match):
            return '%s%d;' % (match.group(1), new.index(old[int(match.group(2))]))

        text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % styleable, index, text)
        array = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, text)
        fields = ''.join('\n        public static final int %s_android_%s = %d;' % (styleable, name, new.index(value))
                         for name, value in attrs.items())
        text = (text[:array.start(1)] + ' ' + ', '.join('0x%08x' % v for v in new) + ' };' + fields
                + text[array.end(0):])
    open(path, 'w', encoding='utf-8').write(text)

#!/usr/bin/env python3
"""Rewrites the served AARs' res folders (unpacked under target/) so that Debian's aapt 1 reads them.

aapt 1 (Android 10) does not know four forms that newer AARs use:
1. <id name="x"/>                          -> <item type="id" name="x"/>
2. <attr name="android:x" format="..."/>   -> no format on android: attrs inside a declare-styleable
3. <macro name="m">V</macro>               -> dropped, and every @macro/m replaced by V
4. <dimen name="d">30%</dimen>             -> <item type="dimen" format="fraction" name="d">30%</item>;
   in layouts, ="@id/x" -> ="@+id/x" (an id used before another file declares it)
Usage: fix_aar_res.py RES_DIR...
"""
import pathlib, re, sys

ID = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ID_OPEN = re.compile(r'<id\s+name="([^"]+)"\s*>\s*</id>')
ANDROID_ATTR_FORMAT = re.compile(r'(<attr\s+[^>]*?name="android:[^"]+"[^>]*?)\s+format="[^"]*"')
ANDROID_ATTR_FORMAT2 = re.compile(r'(<attr\s+)format="[^"]*"\s+([^>]*?name="android:[^"]+")')
MACRO = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
PERCENT_DIMEN = re.compile(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>')
LAYOUT_ID = re.compile(r'="@id/')


def fix(res):
    files = [p for p in pathlib.Path(res).rglob("*.xml")]
    macros = {}
    texts = {}
    for p in files:
        t = p.read_text(encoding="utf-8")
        if p.parent.name.startswith("values"):
            for m in MACRO.finditer(t):
                macros[m.group(1)] = m.group(2).strip()
            t = MACRO.sub("", t)
            t = ID.sub(r'<item type="id" name="\1"/>', t)
            t = ID_OPEN.sub(r'<item type="id" name="\1"/>', t)
            t = ANDROID_ATTR_FORMAT.sub(r'\1', t)
            t = ANDROID_ATTR_FORMAT2.sub(r'\1\2', t)
            t = PERCENT_DIMEN.sub(r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
        elif p.parent.name.startswith("layout"):
            t = LAYOUT_ID.sub('="@+id/', t)
        texts[p] = t
    for p, t in texts.items():
        if macros:
            for _ in range(5):  # macros may name other macros
                new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
                if new == t:
                    break
                t = new
        p.write_text(t, encoding="utf-8")


if __name__ == "__main__":
    for d in sys.argv[1:]:
        fix(d)

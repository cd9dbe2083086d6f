#!/usr/bin/env python3
# Adds to the build list every file that imports a class or function defined only in listed files
# (it cannot compile while they are out), to a fixpoint. Usage: closure.py SRC LIST
import os,re,sys
src,lst=sys.argv[1],sys.argv[2]
listed=set(l.strip() for l in open(lst) if l.strip())
defs={}   # fqn -> set(files)
imports={} # file -> set(fqn)
decl=re.compile(r'^(?:(?:public|private|internal|protected|open|abstract|sealed|data|final|inline|value|enum|annotation|fun|static|expect|actual|suspend|operator|infix|tailrec|const|inner|lateinit|external)\s+)*(?:class|interface|object|typealias|fun|val|var|enum\s+class|@interface)(?:\s+|\s*(?=<))(?:<[^>]*>\s*)?(?:[A-Za-z_][\w.]*(?:<[^()=]*>)?\??\.)?([A-Za-z_]\w*)',re.M)
for root,_,files in os.walk(src):
    for f in files:
        if not f.endswith(('.kt','.java')): continue
        p=os.path.join(root,f); rel=os.path.relpath(p,src)
        t=open(p,encoding='utf-8',errors='replace').read()
        m=re.search(r'^\s*package\s+([\w.]+)',t,re.M); pkg=m.group(1) if m else ''
        for name in decl.findall('\n'.join(l for l in t.splitlines() if not l.startswith((' ','\t')) or f.endswith('.java'))):
            defs.setdefault(pkg+'.'+name,set()).add(rel)
        imports[rel]=set(re.findall(r'^import\s+(?:static\s+)?([\w.]+)',t,re.M))
changed=True
while changed:
    changed=False
    for f,imps in imports.items():
        if f in listed: continue
        for i in imps:
            d=defs.get(i)
            if d and d<=listed:
                listed.add(f); changed=True; break
open(lst,'w').write('\n'.join(sorted(listed))+'\n')

#!/bin/bash
# Developer aid: compiles the whole tree with javac into a scratch folder and prints the errors
# of the files whose paths contain any of the given words (all errors when none is given).
cd "$(dirname "$0")/.."
[ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
out=$(mktemp -d)
find src/main/java stubs/java stubs/server/java target/generated-sources/r -name '*.java' 2>/dev/null > $out/files
javac -nowarn -encoding UTF-8 -proc:none -Xmaxerrs 100000 -d $out/classes -cp "$(cat target/cp.txt):target/classes" @$out/files > $out/log 2>&1
if [ $# -eq 0 ]; then cat $out/log; else
  python3 - "$out/log" "$@" <<'PY'
import sys, re
log = open(sys.argv[1]).read().split('\n'); words = sys.argv[2:]
blocks, cur = [], []
for l in log:
    if re.match(r'^\S+\.java:\d+: ', l):
        if cur: blocks.append(cur)
        cur = [l]
    elif cur: cur.append(l)
if cur: blocks.append(cur)
sel = [b for b in blocks if any(w in b[0] for w in words)]
for b in sel: print('\n'.join(b))
print(len(sel), 'errors shown of', len(blocks))
PY
fi
rm -rf $out

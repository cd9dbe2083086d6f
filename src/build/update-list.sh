#!/bin/bash
# Rebuilds src/build/excluded-sources.txt: compiles the whole tree with nothing kept out, lists the
# files with errors, then grows the list (files importing listed classes, then the files that fail
# in each compile) until the build compiles. Prints the first-commit files that were not on the
# list before: the list only shrinks, so each of those is to be mended, not kept out.
set -u
cd "$(dirname "$0")/../.."
list=src/build/excluded-sources.txt
cp $list target/old-list.txt 2>/dev/null || { mkdir -p target; cp $list target/old-list.txt; }
: > $list
mvn -q -B -o compile > target/update-list.log 2>&1
here=$(pwd)
grep -oE "^\[ERROR\] $here/target/app-src/main/[^:]+\.(kt|java)" target/update-list.log | sed "s#^\[ERROR\] $here/target/app-src/main/##" | sort -u > $list
for i in $(seq 1 80); do
  python3 src/build/closure.py src/main/java $list
  mvn -q -B -o compile > target/update-list.log 2>&1 && break
  grep -oE "^\[ERROR\] $here/target/app-src/main/[^:]+\.(kt|java)" target/update-list.log | sed "s#^\[ERROR\] $here/target/app-src/main/##" | sort -u > target/bad.txt
  [ -s target/bad.txt ] || { grep ERROR target/update-list.log | head -20; exit 1; }
  sort -u $list target/bad.txt -o $list
  echo "round $i: $(wc -l < $list) kept out"
done
first=$(git rev-list --max-parents=0 HEAD | tail -1)
git ls-tree -r --name-only "$first" src/main/java | sed 's#^src/main/java/##' | sort > target/first.txt
echo "kept out: $(wc -l < $list); first-commit files newly kept out:"
comm -23 <(sort $list) <(sort target/old-list.txt) | comm -12 - target/first.txt

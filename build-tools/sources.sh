#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources: lays target/sources/main as links to every file of src/main/java
# except those listed in build-tools/excluded-sources.txt (one path a line, relative to src/main/java; # comments).
#   $1 = project basedir, $2 = project build directory (target)
set -euo pipefail
BASE=$1
mkdir -p "$2/sources"
OUT=$(cd "$2" && pwd)/sources/main
rm -rf "$OUT"
mkdir -p "$OUT"
cd "$BASE/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort \
  | grep -vxF -f <(grep -v '^#' "$BASE/build-tools/excluded-sources.txt" | sed '/^$/d') \
  | while read -r f; do mkdir -p "$OUT/$(dirname "$f")"; ln -s "$BASE/src/main/java/$f" "$OUT/$f"; done

#!/usr/bin/env bash
# Copies src/main/java to BUILD/included-src less the files named in src/build/excluded.txt (one path a line,
# relative to src/main/java; '#' starts a comment). Both compilers read only BUILD/included-src, so a file on
# the list is left out of the build for Java and Kotlin alike. Run by exec-maven-plugin at generate-sources.
# Usage: included-src.sh BUILD_DIR PROJECT_DIR
set -euo pipefail
build=$1
project=$2
rm -rf "$build/included-src"
mkdir -p "$build"
cp -r "$project/src/main/java" "$build/included-src"
cd "$build/included-src"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$project/src/build/excluded.txt" | { grep -v '^$' || true; } | tr '\n' '\0' | xargs -0 -r rm -f

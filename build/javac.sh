#!/usr/bin/env bash
# Compiles for Maven (exec-maven-plugin): "main" builds exactly the files listed in
# build/sources.txt, together with stubs/ and the generated R classes; "test" builds src/test/java.
# No source path is given, so a file outside the list is never compiled on the side.
# Usage: build/javac.sh main|test CLASSPATH
set -eu
cd "$(dirname "$0")/.."
kind=$1 cp=$2
cp="$cp:target/aar-classes.jar"
files=target/javac-$kind.txt
if [ "$kind" = main ]; then
  out=target/classes
  grep -v '^#' build/sources.txt | sed '/^$/d' >"$files"
  find stubs target/generated-sources -name '*.java' 2>/dev/null >>"$files" || true
else
  out=target/test-classes
  find src/test/java -name '*.java' >"$files"
fi
mkdir -p "$out"
[ -s "$files" ] || exit 0
exec javac -nowarn -encoding UTF-8 --release 17 -proc:none -implicit:none -sourcepath "" \
  -d "$out" -cp "$cp" @"$files"

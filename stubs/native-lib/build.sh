#!/bin/sh
# Builds the native-lib stand-in (see native-lib.c): build.sh <outdir> writes <outdir>/libnative-lib.so.
set -e
out="${1:?usage: build.sh <outdir>}"
if [ -z "$JAVA_HOME" ]; then
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out/libnative-lib.so" "$(dirname "$0")/native-lib.c"

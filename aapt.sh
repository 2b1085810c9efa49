#!/usr/bin/env bash
# Build step that Maven runs before compiling: unpacks the AARs that copy-dependencies put in
# target/aar, puts their classes on the class paths, and compiles the app's resources and assets
# with theirs through Debian's aapt, which writes R.java for the app and for every library.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r

unpack() { # $1: a folder of AARs, $2: where their classes go
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$2"; fi
    done
  done
}
unpack $t/aar/main $t/classes
unpack $t/aar/test $t/test-classes

res=()
packages=()
for dir in $t/aar/main/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"

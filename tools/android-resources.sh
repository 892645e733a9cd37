#!/bin/bash
# Build step: unpacks the AAR dependencies (copied to target/aarfiles by maven-dependency-plugin)
# and runs aapt once, making R.java for the app and for every library package that has resources,
# and the resource APK that Robolectric loads (target/resources.ap_).
set -e
FRAMEWORK_RES="$1"
T=target
mkdir -p $T/aars $T/generated-sources/r
pkgs=""
res_dirs=""
for aar in $T/aarfiles/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "../../aarfiles/$name.aar")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs="$res_dirs -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    pkgs="$pkgs${pkgs:+:}$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$pkgs" \
  -M src/main/AndroidManifest.xml -S src/main/res $res_dirs \
  -I "$FRAMEWORK_RES" \
  -J $T/generated-sources/r -F $T/resources.ap_

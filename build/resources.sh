#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# target/aars, puts their classes on the class path, links the app's and the libraries' resources
# with aapt into R classes and the resource apk, and writes the config Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
main=$base/src/main
gen=$target/generated-sources/r
out=$target/aar
mkdir -p "$gen" "$out" "$target/classes" "$target/test-classes/com/android/tools"

# Framework resources to link against: android-all 14's manifest, resources.arsc and res/.
fw=$target/framework/framework-res.apk
if [ ! -f "$fw" ]; then
  rm -rf "$target/framework/x" && mkdir -p "$target/framework/x"
  (cd "$target/framework/x" && unzip -q -o ../android-all-14.jar AndroidManifest.xml resources.arsc 'res/*' \
    && zip -q -r -0 "$fw" AndroidManifest.xml resources.arsc res)
fi

packages=()
res_args=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
    done
    # aapt 1 knows only the long form of an id declaration.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
    fi
  fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$main/AndroidManifest.xml" -S "$main/res" "${res_args[@]}" -A "$main/assets" \
  -I "$fw" -J "$gen" -F "$target/resources.ap_" \
  --custom-package com.example.cleartb6 --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.example.cleartb6
PROPS

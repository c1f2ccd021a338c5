#!/usr/bin/env bash
# Android side of the build, run by Maven (exec-maven-plugin) in generate-sources:
#  1. unpacks each aar from target/aars: its classes.jar into target/classes (compile and test
#     class path), its res/ for aapt, its package for an R class;
#  2. runs Debian's aapt over src/main/res and the aars' res to write R.java for the app's
#     packages and the aars' into target/generated-sources/r, and the resource apk;
#  3. unpacks Robolectric's own aars (androidx.test) into target/test-classes;
#  4. writes com/android/tools/test_config.properties, through which Robolectric loads them.
set -euo pipefail
framework="$1"
base=$(cd "$(dirname "$0")/.." && pwd)
target="${2:-$base/target}"
aars="$target/aars"
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$gen"

# R classes the app's own code imports besides com.quatatec.finance.R
packages="com.quatatec.finance.business:com.quatatec.finance.core:com.quatatec.finance.core.user:com.quatatec.finance.fixed:com.quatatec.finance.fund:com.quatatec.library"
res_args=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$aars/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

# Robolectric's own aars: classes for the tests only
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  unzip -p "$aar" classes.jar > "$target/test-aars/$(basename "$aar" .aar).jar"
  unzip -q -o "$target/test-aars/$(basename "$aar" .aar).jar" -d "$target/test-classes" -x 'META-INF/*' 2>/dev/null || true
done

aapt package -f -m --auto-add-overlay \
  -J "$gen" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  --extra-packages "$packages" \
  -I "$framework" \
  -F "$target/resources.ap_"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.quatatec.finance
PROPS

#!/bin/bash
# Runs aapt for one module: its R classes (and those of the support AARs) into a source folder,
# its resource package, and Robolectric's test_config.properties on the test class path.
# A module whose own R.java is written by hand keeps it: the generated one is dropped.
# usage: aapt.sh <module dir> <package> <R source dir> [extra res dir ...]
set -e
module=$1; package=$2; gen=$3; shift 3
root=$(cd "$(dirname "$0")/.." && pwd)
target="$module/target"
libs="$root/support-libs/target/aar-res"
args=()
for res in "$module/src/main/res" "$@"; do [ -d "$res" ] && args+=(-S "$res"); done
for res in "$libs"/*/res; do args+=(-S "$res"); done
extra=$(grep -v "^$package\$" "$libs/packages.txt" | sort -u | paste -sd: -)
mkdir -p "$gen" "$target/test-classes/com/android/tools"
aapt package -f -m -J "$gen" -M "$module/src/main/AndroidManifest.xml" "${args[@]}" --auto-add-overlay \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
own="$module/src/main/java/${package//.//}/R.java"
[ -f "$own" ] && rm -f "$gen/${package//.//}/R.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$module/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$package
PROPS

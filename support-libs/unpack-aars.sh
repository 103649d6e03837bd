#!/bin/bash
# Unpacks every AAR in $1/aars: classes.jar into $1/classes, res/ (support and easypermissions only)
# into $1/aar-res/<aar>/res, and lists the AARs' manifest packages in $1/aar-res/packages.txt.
set -e
target=$1
mkdir -p "$target/classes" "$target/aar-res"
: > "$target/aar-res/packages.txt"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    work="$target/aar-work/$name"
    rm -rf "$work" && mkdir -p "$work"
    unzip -q -o "$aar" -d "$work"
    [ -f "$work/classes.jar" ] && unzip -q -o "$work/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? = 11 ]
    case "$name" in androidx.*) continue ;; esac
    if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
        rm -rf "$target/aar-res/$name" && mkdir -p "$target/aar-res/$name"
        cp -r "$work/res" "$target/aar-res/$name/res"
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1 >> "$target/aar-res/packages.txt"
    fi
done

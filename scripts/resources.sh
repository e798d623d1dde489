#!/usr/bin/env bash
# Run by Maven in generate-sources (exec-maven-plugin). Maven puts no AAR on a class path and aapt is
# not part of Maven, so this script:
#   1. unzips each AAR that maven-dependency-plugin copied into target/aar, and its classes.jar and
#      libs/*.jar into target/classes (javac and surefire both read that folder);
#   2. compiles src/main/res with every AAR's res/ through Debian's aapt v1 (the app's res first, so it
#      wins overlays), which writes the R.java of the app and of each AAR package, and the resource APK;
#   3. compiles those R.java files into target/classes;
#   4. writes test_config.properties, so that Robolectric loads these compiled resources.
# Argument: the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
target=$PWD/target
classes=$target/classes
mkdir -p "$classes" "$target/test-classes/com/android/tools" "$target/aar-unpacked" "$target/aar-res"

packages=()
res_args=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" "$target/aar-res/$name"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 reads only the long form of an id item.
            cp -r "$dir/res" "$target/aar-res/$name"
            grep -rlE '<id name=' "$target/aar-res/$name" | while read -r f; do
                sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$f"
            done || true
        fi
        touch "$dir/.done"
    fi
    if [ -d "$target/aar-res/$name" ] && [ -n "$(ls -A "$target/aar-res/$name")" ]; then
        res_args+=(-S "$target/aar-res/$name")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

rm -rf "$target/r"
mkdir -p "$target/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -I "$framework" \
    -J "$target/r" \
    ${extra:+--extra-packages "$extra"} \
    -F "$target/resources.ap_"

find "$target/r" -name R.java > "$target/r-sources.txt"
javac -nowarn -d "$classes" @"$target/r-sources.txt"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
EOF

#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes onto the class
# paths (target/classes), their res/ into the aapt run. Makes R.java for the app, for every other R
# package that the code imports and for every AAR that has an R.txt, and the resource apk that
# Robolectric reads (target/resources.ap_).
# Usage: tools/aapt.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
target=target
gen=$target/generated-sources/r
mkdir -p "$target/aar" "$target/classes" "$gen"

# R packages that the code imports besides the app's own.
packages=com.example.library_video:com.example.umshare:com.obdavex.app:obdavex.common_dialog_sdk
res_args=()
for aar in "$target"/aars/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages=$packages:$package
    fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -F "$target/resources.ap_" --extra-packages "$packages"

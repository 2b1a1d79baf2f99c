#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to $1/aars, puts their classes in $1/classes,
# makes R for the app and for every library package with one aapt call (Debian's aapt, linked
# against Debian's framework-res.apk) and writes Robolectric's test_config.properties.
set -eu
build=$1
base=$(cd "$(dirname "$0")/../.." && pwd)
aar_dir=$build/aar
mkdir -p "$aar_dir" "$build/classes" "$build/generated-sources/r" "$build/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$build"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    out=$aar_dir/$name
    if [ ! -d "$out" ]; then
        unzip -qo "$aar" -d "$out"
        for jar in "$out"/classes.jar "$out"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$build/classes"
        done
    fi
    pkg=$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages+=("$pkg")
    # The support-library and android.arch AARs define the same attributes as androidx in other
    # formats, which stops aapt; their packages still get an R with the merged ids.
    case "$name" in
        com.android.support.*|android.arch.*) ;;
        *) [ -d "$out/res" ] && res_args+=(-S "$out/res") ;;
    esac
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -J "$build/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$build/cdiaapp.ap_"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$build/cdiaapp.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.cyvivia.cdiaapp
PROPS

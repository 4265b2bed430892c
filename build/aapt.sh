#!/usr/bin/env bash
# Build step of pom.xml (generate-sources): Maven puts no AAR on a class path, so this merges each
# unpacked AAR's classes into the output directories, then runs Debian's aapt over the app's res/
# and every AAR's res/ to write R (for the app and each library package) and the binary resources
# that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml

merge() { # merge <aar file> <classes dir>: unpack it beside itself, its classes into the dir
    local dir=${1%.aar} stamp=$2/.aar-$(basename "$1")
    [ -f "$stamp" ] && [ "$stamp" -nt "$1" ] && return 0
    rm -rf "$dir"; mkdir -p "$dir" "$2"
    unzip -qo "$1" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$2"; fi
    done
    touch "$stamp"
}
for aar in "$target"/aars/*.aar; do merge "$aar" "$target/classes"; done
for aar in "$target"/test-aars/*.aar; do [ -f "$aar" ] && merge "$aar" "$target/test-classes"; done

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*/; do
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
    # The androidx AARs (brought by the DFU library) repeat the support library's resources under
    # other formats: their R is generated from the support library's copies.
    case "$pkg" in androidx.*) continue ;; esac
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "${aar}res")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

gen=$target/generated-sources/r
mkdir -p "$gen" "$target/test-classes/com/android/tools"
assets=$base/src/main/assets
[ -d "$assets" ] || assets=$target/no-assets
mkdir -p "$assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" "${res_args[@]}" \
    --extra-packages "$extra" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_" -A "$assets"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=com.brisario.smartapartment
PROPS

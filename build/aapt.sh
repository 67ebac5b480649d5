#!/usr/bin/env bash
# Links the app's resources with those of its AAR libraries (Debian's aapt v1), writes R for the
# app and for each library package, puts the libraries' classes into the class output, and writes
# the test_config.properties through which Robolectric finds the linked resources.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/build-src" "$target/test-classes/com/android/tools"

rm -rf "$aar"; mkdir -p "$aar"
aapt dump resources "$framework" | grep -oE 'android:attr/[A-Za-z_0-9]+' | sed 's|android:attr/||' | sort -u \
    > "$target/framework-attrs.txt"
for file in "$target"/aar-files/*.aar; do
    name=$(basename "$file" .aar)
    mkdir -p "$aar/$name" && unzip -qo "$file" -d "$aar/$name"
    [ -d "$aar/$name/res" ] && python3 "$root/build/fix-library-res.py" "$aar/$name/res" "$target/framework-attrs.txt"
done

res_args=(-S "$root/src/main/res")
packages=()
for dir in "$aar"/*/; do
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" 
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    if [ -f "$dir/AndroidManifest.xml" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" \
    "${res_args[@]}" \
    $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets" ) \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$target/build-src" \
    -F "$target/resources.ap_"

python3 "$root/build/fix-r.py" "$target/build-src"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=net.selvovex.smarter
PROPS

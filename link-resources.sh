#!/usr/bin/env bash
# Puts the classes of each AAR that Maven copied to target/aars into target/classes (those of
# target/test-aars into target/test-classes), and links the app's resources with theirs through Debian's aapt: the R sources and target/resources.ap_, which
# Robolectric finds through test_config.properties. Argument: the build folder (target).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
res=(-S "$base/src/main/res")
packages=com.obnero.plugin.ads
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
for aar in "$target"/test-aars/*.aar; do
    unzip -q -o -p "$aar" classes.jar > "$target/test-aar.jar"
    unzip -q -o "$target/test-aar.jar" -d "$target/test-classes" -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
    "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.obnero.transfer
END

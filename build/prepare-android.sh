#!/usr/bin/env bash
# Android build steps that Maven lacks, run in generate-sources: unpacks each AAR that Maven copied
# to target/aar (its classes.jar and libs/*.jar into target/classes, its assets into one folder),
# then runs aapt over src/main/res and the AARs' res/ to write R.java (for the app and for every
# library package) and the resource apk that Robolectric loads through its test config.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
rm -rf "$out/aar-x" "$out/assets" "$out/generated-sources/r"
mkdir -p "$out/aar-x" "$out/assets" "$out/generated-sources/r" "$out/classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for aar in "$out"/aar/*.aar; do
    dir="$out/aar-x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
    done
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$out/assets/"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] || continue
    pkgs+=("$pkg")
    # androidx resources repeat support 28's under other formats, which aapt refuses; their R
    # classes are still written from the support resources of the same names.
    if [ -d "$dir/res" ] && [[ "$pkg" != androidx.* ]]; then
        res+=(-S "$dir/res")
    fi
done
# The libraries' jar manifests are not the app's.
rm -rf "$out/classes/META-INF"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A "$out/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    --extra-packages "$extra" -F "$out/resources.ap_"
# The project keeps its own Manifest.java.
rm -f "$out/generated-sources/r/com/talnevel/direcrtlymsg/Manifest.java"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.talnevel.direcrtlymsg
PROPS

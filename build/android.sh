#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aar (main and test), puts their classes
# on the class path, and runs aapt once over the app's and the libraries' resources: it writes R
# for every package, the resource table with the assets, and Robolectric's test configuration.
set -euo pipefail
top=$(pwd)
out=$top/target
mkdir -p "$out/classes" "$out/aar/test-classes/com/android/tools" "$out/generated-sources/r"
res_args=()
packages=()
for aar in "$out"/aar/main/*.aar; do
    dir=$out/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "$out"/aar/test/*.aar; do
    [ -f "$out/aar/main/$(basename "$aar")" ] && continue
    dir=$out/aar/unpacked-test/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/aar/test-classes" -x 'META-INF/*'
done
extra=$(IFS=:; echo "${packages[*]}")
# aapt refuses asset names outside ASCII: it skips them, and they are added to the package after.
odd=()
ignore='!.svn:!.git:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*.scc:*~'
while IFS= read -r -d '' name; do
    odd+=("${name#./}")
    ignore="$ignore:$(basename "$name")"
done < <(cd src/main/assets && LC_ALL=C find . -type f -name '*[! -~]*' -print0)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets --ignore-assets "$ignore" \
    --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
if [ ${#odd[@]} -gt 0 ]; then
    python3 -c 'import sys, zipfile
with zipfile.ZipFile(sys.argv[1], "a") as apk:
    for name in sys.argv[2:]:
        apk.write("src/main/assets/" + name, "assets/" + name)' "$out/resources.ap_" "${odd[@]}"
fi
cat > "$out/aar/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.zennofen.app
PROPS

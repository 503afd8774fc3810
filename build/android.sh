#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (main ones onto target/classes, test-only ones
# onto target/test-classes), then runs Debian's aapt on src/main/res and the AARs' res: R.java for
# every package that imports an R, the resource APK, and the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OWN_PACKAGES=cn.com.elrotor.mobile.common:cn.com.elrotor.mobile.xhnnews:com.evnedor.wxhn.newslist:com.evnedor.wxhn.activity:cn.com.elrotor.loginutil:com.elrotor.xhn.social_sdk_library:cn.com.elrotor.mobile.base

rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

packages=$OWN_PACKAGES
res_args=()
unpack() { # aar, classes folder
    local dir=$T/aar-unpacked/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dir/classes" -x 'META-INF/*'
    done
    # some served AARs still name android.support classes: point them at androidx
    [ -d "$dir/classes" ] && python3 build/jetify.py "$dir/classes" && cp -r "$dir/classes/." "$2/"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # This aapt wants <item type="id" name="x"/> where newer AARs write <id name="x"/>.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[^/>]*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        packages=$packages:$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
}
for aar in "$T"/aar/main/*.aar; do [ -f "$aar" ] && unpack "$aar" "$T/classes"; done
for aar in "$T"/aar/test/*.aar; do
    [ -f "$aar" ] && [ ! -f "$T/aar/main/$(basename "$aar")" ] && unpack "$aar" "$T/test-classes"
done

# androidx.core uses android:lStar, which this framework-res lacks: a tiny "android" package
# declares it with its id in SDK 35.
LSTAR=$T/lstar
mkdir -p "$LSTAR/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$LSTAR/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > "$LSTAR/res/values/attrs.xml"
aapt package -f -x -M "$LSTAR/AndroidManifest.xml" -S "$LSTAR/res" -I "$FRAMEWORK" -F "$LSTAR/lstar.apk"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -I "$LSTAR/lstar.apk" \
    -S src/main/res "${res_args[@]}" "${assets[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$packages"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=cn.com.elrotor.mobile.xhnnews
PROPS

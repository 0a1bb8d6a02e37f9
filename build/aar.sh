#!/bin/bash
# Unpacks the support AARs that Maven copied to target/aars: their classes go into target/classes,
# their resources are linked with src/main/res by Debian's aapt, which writes one R class into each
# of the app's four packages. It also tells Robolectric where the resources and the manifest are.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/aar-x
RES=()
PKGS="com.lanbenex.ssfw_business:com.lanbenex.ssfw_commonlib:com.elrotro.eden.gdjanusclient"
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        (cd "$dir" && unzip -qo "$OLDPWD/$aar")
        if [ -f "$dir/classes.jar" ]; then (cd $T/classes && unzip -qo "../../$dir/classes.jar" -x "META-INF/*" 2>/dev/null || true); fi
        for j in "$dir"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "../../$j" -x "META-INF/*" 2>/dev/null || true); done
    fi
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    $( [ -d src/main/assets ] && echo -A src/main/assets ) \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$PKGS"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lanbenex.ssfw_wx
android_merged_assets=$PWD/src/main/assets
P

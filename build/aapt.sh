#!/bin/bash
# Build step run by Maven at generate-sources: unpacks the AARs onto the class paths, links the
# resources with Debian's aapt into R and the resources apk Robolectric reads, and writes
# Robolectric's test config. Arguments: the application id, then the ids of the other flavours
# (another flavour renames the package); each id gets its apk and its own test config folder.
set -e
APP_ID=${1:-gk.gkcurrentaffairs}
shift || true
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
rm -rf $T/aar $GEN
mkdir -p $T/aar $T/classes $T/test-classes $GEN
rm -rf $T/flavours $T/test-classes/com/android/tools

res=()
pkgs=(com.video com.norlevan)
unpack() { # aar, classes dir, link its resources (yes/no)
    local d=$T/aar/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; done
    if [ "$3" = yes ] && [ -d "$d/res" ]; then
        # aapt 1 rejects some of the newer library resource forms
        grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g'
        grep -rl 'format="[a-z|]*" name="android:' "$d/res" | xargs -r sed -i 's/<attr format="[a-z|]*" name="\(android:[a-zA-Z]*\)"\/>/<attr name="\1"\/>/g'
        [ -d "$d/res/layout" ] && sed -i 's/"@id\//"@+id\//g' "$d"/res/layout*/*.xml
        res+=(-S "$d/res")
    fi
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes yes; done
for a in $T/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes no; done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
package() { # application id, apk, more aapt arguments
    local rename=()
    [ "$1" != gk.gkcurrentaffairs ] && rename=(--rename-manifest-package "$1")
    # aapt renames no provider authority: each id's manifest names its own.
    mkdir -p $T/manifests/$1
    sed "s/\${applicationId}/$1/g" src/main/AndroidManifest.xml > $T/manifests/$1/AndroidManifest.xml
    aapt package -f --auto-add-overlay "${rename[@]}" -M $T/manifests/$1/AndroidManifest.xml -I $FRAMEWORK \
        -S src/main/res "${res[@]}" "${assets[@]}" -F "$2" "${@:3}"
    # Robolectric reads the first test_config.properties on the test class path: one folder per id.
    mkdir -p $T/flavours/$1/com/android/tools
    cat > $T/flavours/$1/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$T/manifests/$1/AndroidManifest.xml
android_resource_apk=$PWD/$2
android_custom_package=gk.gkcurrentaffairs
EOF
}
package "$APP_ID" $T/app.apk -m -J $GEN
for id in "$@"; do package "$id" $T/app-$id.apk; done

# Each library package reads its own R: a small R whose classes extend the app's.
R=$GEN/gk/gkcurrentaffairs/R.java
sed -i 's/public static final class/public static class/' $R
kinds=$(sed -n 's/^ *public static class \([a-z]*\) {/\1/p' $R)
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
    [ "$p" = gk.gkcurrentaffairs ] && continue
    dir=$GEN/$(echo "$p" | tr . /)
    mkdir -p "$dir"
    { echo "package $p;"; echo "public final class R {"
      for k in $kinds; do echo "    public static final class $k extends gk.gkcurrentaffairs.R.$k {}"; done
      echo "}"; } > "$dir/R.java"
done

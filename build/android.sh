#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run in generate-sources, see pom.xml):
# unpack the AARs, link their resources with the app's through aapt (R classes and the
# resource apk that Robolectric loads), put their classes on the class path and build the
# native-lib stand-in.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aar
assets=$target/assets
rm -rf "$unpacked" "$assets" "$target/generated-sources/r"
mkdir -p "$unpacked" "$assets" "$target/generated-sources/r" "$target/classes" "$target/test-classes" "$target/native"

# Test-only AARs (androidx.test:monitor and the like): classes only, for the tests.
for aar in "$target"/test-aars/*.aar; do
    [ -e "$aar" ] && [ ! -e "$target/aars/$(basename "$aar")" ] || continue
    d=$(mktemp -d)
    unzip -qo "$aar" classes.jar -d "$d" 2>/dev/null || true
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/test-classes" -x 'META-INF/*' 2>/dev/null || true
    rm -rf "$d"
done

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
    done
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$assets/"
    # The old support library's resources clash with androidx.core's: its classes alone are used.
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ $name != support-* ]]; then
        # aapt 10 predates three pieces of syntax that newer AARs use, and API 29's framework
        # lacks android:lStar (androidx.core 1.8): it becomes an app attr whose R field keeps
        # the name that core's classes read (ColorStateListItem_android_lStar).
        find "$dir/res" -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]+")\s+format="[^"]+"#\1#g' \
            -e 's#<attr format="[^"]+"\s+(name="android:[^"]+")#<attr \1#g' \
            -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

# The app's assets, and the FontAwesome font that IconAutoCompleteEditText loads by this name.
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
font=$(find "$unpacked" -path '*iconify-fontawesome*' -name '*.ttf' | head -n 1)
[ -n "$font" ] && cp "$font" "$assets/fontawesome_webfont.ttf"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
# The app's R ids are constants compiled into its classes: when they change, the app's classes
# are removed so that Maven compiles them again.
r_sum=$(cat "$target/generated-sources/r/com/quaranix/activesafety/R.java" | md5sum)
if [ "$r_sum" != "$(cat "$target/r.md5" 2>/dev/null)" ]; then
    rm -rf "$target/classes/com/quaranix" "$target/classes/com/mirevex" "$target/test-classes/com/quaranix"
    echo "$r_sum" > "$target/r.md5"
fi
# R classes are compiled here, apart from the sources: the tree holds stale copies of two of them.
find "$target/generated-sources/r" -name R.java > "$target/r-sources.txt"
javac -nowarn --release 17 -encoding UTF-8 -d "$target/classes" @"$target/r-sources.txt"

# native-lib: the stand-in for the app's own native library (stubs/native).
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" \
    "$base"/stubs/native/*.c -o "$target/native/libnative-lib.so"

#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# <target>/deps, puts their classes on the class path, makes R with Debian's aapt from the app's
# and the AARs' resources, tells Robolectric where those resources are, and builds native-lib.
set -euo pipefail
base=$1
target=$2
app_pkg=love.funny.helpful.chejinjing
# R packages besides the app's own: the AARs' (added below)
extra=()

mkdir -p "$target/aar" "$target/classes" "$target/r" "$target/native" "$target/test-classes/com/android/tools"
res_args=()
for aar in "$target"/deps/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt v1 does not know the <id> tag
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} + 2>/dev/null || true
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null; done
    # the support library's resources clash with AndroidX core's: only its classes are used (by arouter-api)
    [[ $name == support-compat-* ]] && continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && extra+=("$pkg")
done

extra_pkgs=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$target/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra_pkgs" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$app_pkg
PROPS

gcc -shared -fPIC -o "$target/native/libnative-lib.so" "$base/src/main/cpp/native-lib.c"

#!/bin/bash
# Makes com.symeren.app.R, the AARs' own R classes and the linked resource table with Debian's aapt, tells
# Robolectric where they are (test_config.properties), and joins the AARs' classes.jar files into one jar for the class path (the tests' AARs into another).
set -e
target=$1
aars=$target/aar
out=$target/generated-sources/r
rm -rf "$out" "$aars/x"
mkdir -p "$out" "$aars/x/classes"
res=()
pkgs=()
for f in "$aars"/*.aar; do
  d=$aars/x/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$aars/x/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -d "$d/res" ] && pkgs+=("$pkg")
done
(cd "$aars/x/classes" && jar cf ../../classes.jar .)
mkdir -p "$aars/x/test-classes"
for f in "$aars"/test/*.aar; do
  [ -f "$f" ] || continue
  unzip -qo "$f" classes.jar -d "$aars/x/t" && unzip -qo "$aars/x/t/classes.jar" -d "$aars/x/test-classes"
done
(cd "$aars/x/test-classes" && jar cf ../../test-classes.jar .)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$out" -F "$target/resources.ap_"
config=$target/test-classes/com/android/tools
mkdir -p "$config"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.symeren.app\n' \
  "$PWD/src/main/AndroidManifest.xml" "$target/resources.ap_" "$PWD/src/main/assets" > "$config/test_config.properties"

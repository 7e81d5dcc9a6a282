#!/bin/bash
# Run by Maven (antrun, generate-sources) from a module dir as android-prep.sh EXTRA_R_PACKAGES|- BUILD_DIR,
# after dependency:copy-dependencies put the AARs in BUILD_DIR/aar-files.
# 1) unzip each AAR to target/aar/<name>/ and explode its classes.jar and libs/*.jar into target/classes;
# 2) for an app module (src/main/AndroidManifest.xml), compile src/main/res plus every AAR's res/ with Debian's aapt (v1)
#    against framework-res.apk (API 29): R.java (app package, every AAR package and the packages given in $1)
#    to target/generated-sources/r, target/res.apk, and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
B=$(pwd); T=${2:-$B/target}; AAR=$T/aar; FIX=$T/aar-res; EXTRA_R=${1:--}
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$AAR"; mkdir -p "$AAR" "$T/classes" "$T/generated-sources/r"
for f in "$T"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar); mkdir -p "$AAR/$n"
  unzip -q -o "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$AAR/$n" 2>/dev/null || true
  for j in "$AAR/$n"/classes.jar "$AAR/$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d "$T/classes"
  done
done
[ -f "$B/src/main/AndroidManifest.xml" ] || { echo "android-prep: classes only"; exit 0; }
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
rm -rf "$FIX" "$T/generated-sources/r"; mkdir -p "$FIX" "$T/generated-sources/r" "$B/src/main/res"
S=(-S "$B/src/main/res"); PKGS=()
[ "$EXTRA_R" != "-" ] && PKGS+=(${EXTRA_R//:/ })
HAS_X=$(ls "$AAR" | grep -v '^androidx\.test\.' | grep -c '^androidx\.' || true)
for d in "$AAR"/*/; do
  n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ] || continue
  # beside androidx, support library / android.arch res clash: their R classes come from --extra-packages only
  case "$n" in com.android.support.*|android.arch.*) [ "$HAS_X" -gt 0 ] && continue;; esac
  cp -r "$d/res" "$FIX/$n"
  # aapt v1 does not know three aapt2 idioms found in AAR res:
  find "$FIX/$n" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  find "$FIX/$n" -type f -name '*.xml' ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  S+=(-S "$FIX/$n")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -v "^$APP\$" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${S[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/res.apk"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/res.apk
android_custom_package=$APP
P
echo "aapt: $(( ${#S[@]} / 2 )) res dirs, $(find "$T/generated-sources/r" -name R.java | wc -l) R.java"

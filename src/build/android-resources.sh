#!/bin/bash
# Called by exec-maven-plugin in generate-sources (cwd = project basedir).
# 1. puts the classes of every unpacked AAR on the class path (target/classes, or
#    target/test-classes for test-only AARs),
# 2. lays out the assets in target/assets: src/main/assets plus the two fonts the code names, each a
#    copy of a font of Debian's fonts-dejavu-core under the given name,
# 3. runs Debian's aapt (aapt1, Android 10) over app + AAR resources -> R.java for the app
#    package and every library package, and target/resources.ap_ (arsc + binary xml + assets),
# 4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode;
#    Robolectric 4.18.1's DefaultManifestFactory reads only these three keys; assets come from the .ap_),
# 5. builds an empty libmarsxlog.so for ICAFLog's System.loadLibrary("marsxlog").
set -euo pipefail
APP_PKG="$1"
FRAMEWORK_RES="$2"
BASE="$(pwd)"
T="$BASE/target"
GEN="$T/generated-sources/r"
FONTS=/usr/share/fonts/truetype/dejavu
mkdir -p "$GEN" "$T/classes" "$T/test-classes/com/android/tools" "$T/native" "$T/assets/fonts"

# aapt1 (Android 10) cannot read two things that aapt2-era AARs contain; rewrite them
# with the same meaning:
#   <id name="x"/>                          -> <item type="id" name="x"/>
#   <attr name="android:x" format="..."/>   -> <attr name="android:x"/>  (in declare-styleable)
sanitize_res() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;'
}

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

unpack_classes() { # $1 = unpacked aar dir, $2 = destination class dir
  local jars=("$1/classes.jar")
  [ -d "$1/libs" ] && jars+=("$1"/libs/*.jar)
  for j in "${jars[@]}"; do
    [ -f "$j" ] || continue
    local stamp="$T/aar-stamps/$(echo "$j" | md5sum | cut -c1-16)"
    if [ ! -f "$stamp" ] || [ "$j" -nt "$stamp" ]; then
      unzip -qo "$j" -d "$2"
      mkdir -p "$T/aar-stamps"; touch "$stamp"
    fi
  done
}

for kind in main test; do
  out="$T/aars"; [ "$kind" = test ] && out="$T/aars-test"
  mkdir -p "$out"
  for f in "$T/aar-files/$kind"/*.aar; do
    [ -f "$f" ] || continue
    d="$out/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; unzip -qo "$f" -d "$d"
      [ -d "$d/res" ] && sanitize_res "$d/res"
    fi
  done
done

RES_ARGS=()
EXTRA_PKGS=()
for d in "$T"/aars/*/; do
  d="${d%/}"
  unpack_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  p="$(manifest_package "$d/AndroidManifest.xml")"
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && EXTRA_PKGS+=("$p")
done
if [ -d "$T/aars-test" ]; then
  for d in "$T"/aars-test/*/; do unpack_classes "${d%/}" "$T/test-classes"; done
fi

[ -d "$BASE/src/main/assets" ] && cp -rpu "$BASE/src/main/assets/." "$T/assets/"
[ -f "$T/assets/fonts/MiSans-Normal.ttf" ] || cp -p "$FONTS/DejaVuSans.ttf" "$T/assets/fonts/MiSans-Normal.ttf"
[ -f "$T/assets/fonts/GravityBold.otf" ] || cp -p "$FONTS/DejaVuSans-Bold.ttf" "$T/assets/fonts/GravityBold.otf"

EXTRA="$(IFS=:; echo "${EXTRA_PKGS[*]}")"
AAPT=(aapt package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version 21 --target-sdk-version 29 \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$T/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$T/resources.ap_")
# skip aapt when the command and all inputs are unchanged, so that R.java keeps its mtime and
# maven-compiler-plugin does not recompile the generated R classes on every run
CMD="$(printf '%q ' "${AAPT[@]}")"
if [ -f "$T/resources.ap_" ] && [ -f "$T/aapt-command.txt" ] && [ "$CMD" = "$(cat "$T/aapt-command.txt")" ] \
   && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$T/assets" "$T/aars" \
                  -newer "$T/resources.ap_" -print -quit 2>/dev/null)" ]; then
  echo "aapt: resources up to date" > "$T/aapt.log"
else
  printf '%s' "$CMD" > "$T/aapt-command.txt"
  "${AAPT[@]}" > "$T/aapt.log" 2>&1 || { cat "$T/aapt.log"; rm -f "$T/resources.ap_"; exit 1; }
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS

[ -f "$T/native/libmarsxlog.so" ] || gcc -shared -fPIC -o "$T/native/libmarsxlog.so" -x c /dev/null

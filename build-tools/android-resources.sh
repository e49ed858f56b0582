#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the resolved AARs to
# target/aar-files/{main,test}/ and the Jetifier jars to target/jetifier-lib/.
#   $1 = project basedir, $2 = project build directory (target), $3 = app package,
#   $4 = the code's other R packages (colon-separated): each gets an R with the app's ids
# 1. jetifies AARs that still use android.support.* / android.arch.*
# 2. unpacks every AAR; its classes.jar (+ libs/*.jar) is unzipped into target/classes (main scopes)
#    or target/test-classes (test-only AARs, e.g. androidx.test:monitor) - that is how they reach the class paths
# 3. runs aapt: R.java for the app package and every library package + the resource APK for Robolectric
# 4. writes com/android/tools/test_config.properties (found by Robolectric on the test class path)
# Needs: apt-get install aapt android-framework-res (and unzip, present on Debian images).
set -euo pipefail
BASE=$1
TARGET=$2
PKG=$3
OWN_R=${4:-}
AAPT=${AAPT:-aapt}
ANDROID_JAR=${ANDROID_JAR:-/usr/share/android-framework-res/framework-res.apk}
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-29}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$ANDROID_JAR" ] || { echo "$ANDROID_JAR not found: apt-get install android-framework-res" >&2; exit 1; }

# Debian's aapt is aapt v1; AARs are built by aapt2. Rewrite the aapt2-only forms met so far:
#  - <id name="x"/>                        -> <item type="id" name="x"/>   (aapt: "Found tag id where item is expected")
#  - <attr format=".." name="android:x"/>  -> <attr name="android:x"/>     (aapt: "Attribute "android:x" has already been defined")
#  - forward reference "@id/x" in layout/menu/xml -> "@+id/x"              (aapt: "No resource found that matches the given name")
normalize_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/ s/[[:space:]]format="[^"]*"//'
  find "$1" -name '*.xml' -type f ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

# Jetifier (what AGP's android.enableJetifier=true does): rewrite android.support.* / android.arch.* to AndroidX in
# the AARs that still use them (arouter-api, rxbus, rxlifecycle-android-lifecycle ...); their support-library
# dependencies are excluded in the POM. AndroidX AARs are skipped (androidx.core keeps android.support.v4 AIDL classes).
jetify_main() {
  local src="$TARGET/aar-files/main" todo=() tmp
  tmp=$(mktemp)
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    case "${aar##*/}" in androidx.*|com.google.android.material.*) continue ;; esac
    unzip -p "$aar" classes.jar > "$tmp" 2>/dev/null || continue
    # (no grep -q: with pipefail an early exit would make unzip fail on SIGPIPE)
    if unzip -p "$tmp" '*.class' 2>/dev/null | grep -a -E 'android/(support|arch)/' >/dev/null; then todo+=("$aar"); fi
  done
  rm -f "$tmp"
  [ ${#todo[@]} -gt 0 ] || return 0
  printf '%s\n' "${todo[@]##*/}" > "$TARGET/aar-files/jetified.txt"
  java -cp "$TARGET/jetifier-lib/*" "$BASE/build-tools/Jetify.java" "$TARGET/aar-files/jetified" "${todo[@]}" 2>&1 \
    | { grep -v '^Note: ' || true; }
  cp -f "$TARGET/aar-files/jetified"/*.aar "$src/"
}

unpack_aars() { # $1 = main|test, $2 = class output dir
  local src="$TARGET/aar-files/$1" dst="$TARGET/aar/$1"
  rm -rf "$dst"; mkdir -p "$dst" "$2"
  [ -d "$src" ] || return 0
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    local d="$dst/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    normalize_res "$d/res"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
  rm -rf "$2/module-info.class" "$2/META-INF/versions"
}

jetify_main
unpack_aars main "$TARGET/classes"
unpack_aars test "$TARGET/test-classes"

OUT="$TARGET/aapt"
GEN="$TARGET/generated-sources/aapt"
rm -rf "$OUT" "$GEN"
mkdir -p "$OUT" "$GEN"

# The manifest for aapt and Robolectric: src/main/AndroidManifest.xml as is (needs package=; uses-sdk optional).
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
# The app's res is staged and normalized too (aapt errors then name target/aapt/res/...).
cp -r "$BASE/src/main/res" "$OUT/res"
normalize_res "$OUT/res"

# -S order = precedence: app res first, then every AAR's res as overlays (--auto-add-overlay);
# --extra-packages: one R class per library package (androidx.appcompat.R ...) with the same ids.
args=(-S "$OUT/res")
extra="$OWN_R"
while read -r manifest; do
  dir=$(dirname "$manifest")
  lib_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then args+=(-S "$dir/res"); fi
  if [ -n "$lib_pkg" ] && [ "$lib_pkg" != "$PKG" ]; then
    case ":$extra:" in *":$lib_pkg:"*) ;; *) extra="${extra:+$extra:}$lib_pkg" ;; esac
  fi
done < <(find "$TARGET/aar/main" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml -type f | sort)

# The app's assets (Lottie animations the code loads by name) go into the resource package.
ASSETS=""
if [ -d "$BASE/src/main/assets" ]; then ASSETS="$BASE/src/main/assets"; fi

cmd=("$AAPT" package -f -m --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$OUT/AndroidManifest.xml" "${args[@]}" \
  -I "$ANDROID_JAR" ${ASSETS:+-A "$ASSETS"} \
  -J "$GEN" --custom-package "$PKG" ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"
"${cmd[@]}"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
EOF
if [ -n "$ASSETS" ]; then echo "android_merged_assets=$ASSETS" >> "$TARGET/test-classes/com/android/tools/test_config.properties"; fi

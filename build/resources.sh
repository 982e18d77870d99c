#!/usr/bin/env bash
# Makes R and the resources apk with Debian's aapt (v1): the app's res/ plus every unpacked AAR's.
# Each AAR's classes go on the class path; Robolectric learns the apk and manifest from
# com/android/tools/test_config.properties on the test class path.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$target/.." && pwd)
aars=$target/aars; work=$target/aapt; gen=$target/generated-sources/r
rm -rf "$work" "$gen"; mkdir -p "$work/aar" "$work/ids/values" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

resdirs=(); packages=()
for file in "$aars"/*.aar; do
  name=$(basename "$file" .aar); aar=$work/aar/$name
  unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    resdirs+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done

# aapt v1 knows neither <id name=".."/> in values nor format= on android: attrs of a styleable
find "$work" -path '*/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
  -e 's#<attr format="[^"]*"\s+(name="android:[^"]+")#<attr \1#g' {} +
# library layouts refer to ids before they declare them: declare every id up front
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$work" "$base/src/main/res" | sed -E 's#@\+?id/##' | sort -u |
    sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$work/ids/values/ids.xml"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" -S "$work/ids" -I "$framework" \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=sysatec.vigovideostatus.videostatus
PROPS

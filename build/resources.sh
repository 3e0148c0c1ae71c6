#!/usr/bin/env bash
# Unpacks the AARs that the build copied into aar/, links src/main/res with their res into R (generated-sources/r) and the resource APK that
# Robolectric reads, and puts the AARs' classes into classes/ (androidx.test:monitor's, for Robolectric,
# into test-classes/). Called by the build: $1 = target dir.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
res_args=() packages=()
for f in "$aar"/*.aar; do
  [ -d "${f%.aar}" ] && continue
  unzip -q "$f" -d "${f%.aar}"
  # this aapt knows ids only in the <item type="id"> form
  find "${f%.aar}" -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
done
for d in "$aar"/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "com.welvetra.base:${packages[*]}")

mkdir -p "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

for d in "$aar"/*/; do
  out=$target/classes; [ "$(basename "$d")" = monitor ] && out=$target/test-classes
  stamp=$out/.aar-$(basename "$d")
  [ -f "$stamp" ] && continue
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$out" >/dev/null
  done
  touch "$stamp"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.belviria.mall
PROPS

#!/bin/sh
# Unpacks the support library and Facebook AARs that Maven copied to target/aar, puts their classes
# beside the app's, and runs Debian's aapt to make R for the app and for each library package.
set -e
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
RES="" PKGS=""
for aar in "$T"/aar/*/*.aar; do
  [ -f "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")")
  dir="$T/aar-unpacked/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  dest="$T/classes"
  [ "$scope" = test ] && dest="$T/test-classes"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES="$RES -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    PKGS="${PKGS:+$PKGS:}$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$PKGS" \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_custom_package=com.dramedor.mitreso
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
PROPS

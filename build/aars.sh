#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the class path and links all resources with aapt.
# $1: the build directory (default target).
set -euo pipefail
t=${1:-target}
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/generated-sources/r
res=(); pk=()
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); pk+=("$p")
  fi
done
pk+=(com.leo.afbaselibrary)
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
# BuildConfig.java and Manifest.java of the source tree stay; aapt's own Manifest.java goes
rm -f $t/generated-sources/r/com/dradarel/expertclient/Manifest.java
mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $t && pwd)/resources.ap_
android_custom_package=com.dradarel.expertclient
android_merged_assets=$PWD/src/main/assets
P

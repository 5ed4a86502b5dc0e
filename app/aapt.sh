#!/bin/bash
# Makes R.java for the app and for each library package, and the resource apk that Robolectric
# reads in its binary resource mode, with Debian's aapt against Debian's framework-res.apk.
# usage: aapt.sh <unpacked AARs> <src/main> <target>
set -e
aar=$1; main=$2; out=$3
mkdir -p "$out/gen" "$out/test-classes/com/android/tools"
res=(); packages=()
for d in "$aar"/*/; do
  # Debian's aapt can't read <id name="..."/>: write it as <item type="id" .../>
  [ -f "$d/res/values/values.xml" ] && sed -i "s|<id name=\(\"[^\"]*\"\)/>|<item type=\"id\" name=\1/>|" "$d/res/values/values.xml"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && packages+=("$p")
done
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay --non-constant-id -J "$out/gen" -M "$main/AndroidManifest.xml" \
  -S "$main/res" "${res[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.garrilia.studio.apps.wifi.password.hacker
P

# Unpacks each AAR given (classes into target/classes) and makes R and target/resources.ap_ with Debian's aapt.
set -eu
T=target; GEN=$T/generated-sources/r
# framework attrs newer than Debian's framework-res.apk (API 29) used by the resources: name:id:format
NEW_ANDROID_ATTRS="lStar:0x01010647:float"
rm -rf $T/aar $GEN; mkdir -p $T/aar $T/classes $GEN
S=(); PKGS=()
for aar in "$@"; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if unzip -p "$d/classes.jar" 2>/dev/null | grep -a "${pkg//./\/}/R\\$" >/dev/null; then PKGS+=("$pkg"); fi
done
# Debian's aapt (Android 10) rejects two aapt2-only forms that newer AARs use
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
# a second "android" package (-x: package id 0x01) that declares the newer framework attrs under their real ids
X=$T/aapt-android-extra; mkdir -p $X/res/values
echo '<manifest package="android"/>' > $X/AndroidManifest.xml
{ echo '<resources>'
  for a in $NEW_ANDROID_ATTRS; do IFS=: read -r n id f <<< "$a"
    echo "<attr name=\"$n\" format=\"$f\"/><public type=\"attr\" name=\"$n\" id=\"$id\"/>"; done
  echo '</resources>'; } > $X/res/values/attrs.xml
aapt package -f -x -M $X/AndroidManifest.xml -S $X/res -F $X/android-extra.apk
aapt package -f -m --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -I $X/android-extra.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J $GEN -F $T/resources.ap_ 2> >(grep -v '^ResourceType W' >&2)
